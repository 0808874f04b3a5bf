/*
 * Drives the drawer's promotion-code query from end to end on Robolectric. Each test opens the
 * prompt, types an order number, confirms it, and waits until a result dialog replaces the
 * progress dialog. Device.promo supplies the answers. An order registered with it yields a dialog
 * with its code, and any other order ends in a failure dialog whose message depends on what went
 * wrong. Every test starts from a fresh MainActivity from MainScreenTest.start, after
 * Device.setUp.
 */
package com.ixlezo.batteryextendergo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PromoCodeTest {

    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        activity = MainScreenTest.start();
    }

    /** Enters the order number in the drawer's "had premium" prompt and returns the dialog that ends the query. */
    AlertDialog query(String order) throws Exception {
        // Row 1 of the navigation drawer opens the prompt, so the latest alert dialog is taken to
        // be that prompt.
        PurchaseTest.nav(activity, 1);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        field(prompt).setText(order);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PurchaseTest.idle();
        // The answer comes back off the main thread, so the loop sleeps and drains the main looper
        // until the latest dialog is no longer a ProgressDialog. It gives up after 500 rounds of
        // 10 ms, about 5 seconds. On a timeout the progress dialog itself is returned, and the
        // caller's assertions then fail.
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog; i++) {
            Thread.sleep(10);
            PurchaseTest.idle();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static EditText field(AlertDialog dialog) {
        // Expects the dialog's custom view to be a ViewGroup whose first child is the EditText.
        // Any other layout makes the casts fail.
        return (EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
    }

    void assertShows(String title, String message, AlertDialog dialog) {
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void registeredOrderShowsItsCodeToCopyAndHowToUse() throws Exception {
        Device.promo.register("GPA.1234-5678", "PROMO-42");
        AlertDialog dialog = query("GPA.1234-5678");
        assertShows(activity.getString(R.string.your_promotion_code), activity.getString(R.string.your_promotion_code_msg), dialog);
        // The result dialog's field can be edited, and the positive button copies what it holds at
        // click time. So the edited text reaches the clipboard, not the registered code.
        field(dialog).setText("PROMO-43");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PurchaseTest.idle();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("PROMO-43", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A second query of the same order shows the registered code again. The neutral button
        // both copies that code and opens the usage page as an ACTION_VIEW intent.
        query("GPA.1234-5678").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        PurchaseTest.idle();
        assertEquals("PROMO-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals(activity.getString(R.string.how_to_use_promo_url), help.getDataString());
    }

    @Test
    public void failedQueriesEndInTheirOwnMessages() throws Exception {
        String failed = activity.getString(R.string.query_failed);
        // An unregistered order and an empty one fail differently: the first shows the
        // could-not-verify text, and the empty one shows the HTTP status line as its message.
        assertShows(failed, activity.getString(R.string.we_could_not_verify), query("GPA.0000-0000"));
        assertShows(failed, "HTTP 404: Not Found", query(""));
        // With Device.promo stopped the query cannot connect. The finally block restarts it even
        // when the assertion fails.
        Device.promo.stop();
        try {
            assertShows(failed, activity.getString(R.string.check_your_connection), query("GPA.0000-0000"));
        } finally {
            Device.promo.start();
        }
    }
}
