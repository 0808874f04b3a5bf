/*
 * Checks how premium and donation purchases pass through MainActivity, the billing state kept by
 * Device.billing, and the switches that need premium. A purchase begins from a drawer row: row 0
 * buys premium and row 2 donates. It shows a PurchaseProgressDialog, and Device.purchaseScreen
 * answers it, returning a token for an item paid with Device.billing.pay and null otherwise. The
 * outcome is read from the stored SETTING_PREMIUM_TOKEN preference, the ad banner's visibility and
 * the latest toast. The static helpers here are also used by the other tests in the package.
 */
package com.ixlezo.batteryextendergo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import core.util.Preferences;
import core.widget.SwitchSetting;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Before
    public void setUp() throws Exception {
        Device.setUp();
    }

    /**
     * Opens the drawer and clicks the given child of nav_view. With the NavigationView in stubs
     * each child is one menu row, so row indexes follow the menu's order, including submenu rows.
     */
    static void nav(MainActivity activity, int row) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).open();
        ((ViewGroup) activity.findViewById(R.id.nav_view)).getChildAt(row).performClick();
    }

    static void idle() {
        // Runs only the tasks already due on the main looper. It doesn't move the clock forward,
        // so delayed tasks stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String token(MainActivity activity) {
        // An empty string means that no premium token has been stored.
        return Preferences.of(activity).getString("SETTING_PREMIUM_TOKEN", "");
    }

    @Test
    public void startRestoresOwnedPremiumAndTheNextStartHasNoBanner() {
        MainActivity activity = MainScreenTest.start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals("", token(activity));
        // Premium is owned on the billing side without the app buying it. The next start has to
        // find it and store its token.
        String token = Device.billing.own("premium");
        MainScreenTest.start();
        // token(activity) reads the preferences through the first activity, yet it sees the token
        // saved during the second start. A third start then comes up without the banner.
        assertEquals(token, token(activity));
        assertEquals(View.GONE, MainScreenTest.start().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void premiumIsBoughtOnlyWhenThePurchaseScreenIsPaid() {
        MainActivity activity = MainScreenTest.start();
        nav(activity, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PurchaseProgressDialog && dialog.isShowing());
        // Draining the looper doesn't end the purchase: the dialog stays until the purchase screen
        // is answered.
        idle();
        assertTrue(dialog.isShowing());
        // Unpaid, the purchase screen yields null. The dialog closes without storing a token or
        // hiding the banner.
        assertNull(Device.purchaseScreen(activity));
        assertFalse(dialog.isShowing());
        assertEquals("", token(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        Device.billing.pay("premium");
        nav(activity, 0);
        idle();
        String token = Device.purchaseScreen(activity);
        // Idling after the screen lets the result's handling run before the checks.
        idle();
        assertEquals(token, token(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(activity.getString(R.string.thanks_for_buying), ShadowToast.getTextOfLatestToast());
        // With premium held, row 0 answers with a toast, which is read right after the click
        // without idling.
        nav(activity, 0);
        assertEquals(activity.getString(R.string.you_have_premium), ShadowToast.getTextOfLatestToast());
    }

    static void awaitDonationThanks(MainActivity activity) throws InterruptedException {
        String thanks = activity.getString(R.string.thanks_for_donation);
        // Consuming a donation finishes asynchronously, so this polls for the thanks toast up to
        // 500 times at 10 ms. The assertion after the loop catches a timeout.
        for (int i = 0; i < 500 && !thanks.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(thanks, ShadowToast.getTextOfLatestToast());
        // After the thanks, the bundle from this call must hold an empty INAPP_PURCHASE_ITEM_LIST.
        assertTrue(Device.billing.a(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST").isEmpty());
    }

    @Test
    public void donationIsBoughtThenConsumedWithThanksAndAnUnconsumedOneIsConsumedNextTime() throws Exception {
        MainActivity activity = MainScreenTest.start();
        Device.billing.pay("donate");
        nav(activity, 2);
        idle();
        assertNotNull(Device.purchaseScreen(activity));
        awaitDonationThanks(activity);

        // The reset keeps the wait below from passing on the first round's toast.
        ShadowToast.reset();
        // This donation is owned but not consumed. Opening row 2 must consume it and thank again,
        // with no purchase screen answered.
        Device.billing.own("donate");
        nav(activity, 2);
        awaitDonationThanks(activity);
    }

    @Test
    public void premiumSwitchesStopAtThePurchaseCheckUntilPremium() {
        MainActivity activity = MainScreenTest.start();
        SwitchSetting auto = activity.findViewById(R.id.set_auto), noRecent = activity.findViewById(R.id.set_no_recent);
        // Without premium a premium switch stays off and starts a purchase instead. Answering the
        // purchase screen with nothing paid leaves it off and stores no token.
        auto.switchControl.performClick();
        assertFalse(auto.isChecked());
        idle();
        Device.purchaseScreen(activity);
        noRecent.switchControl.performClick();
        assertFalse(noRecent.isChecked());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseProgressDialog);
        idle();
        Device.purchaseScreen(activity);
        assertEquals("", token(activity));

        Device.billing.own("premium");
        activity = MainScreenTest.start();
        // With premium the switches go on to their permission checks. Usage access is set to
        // ignored so that set_auto asks for it, and set_no_recent asks for the accessibility
        // service.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_IGNORED);
        ((SwitchSetting) activity.findViewById(R.id.set_auto)).switchControl.performClick();
        assertEquals(activity.getString(R.string.usagestats_permission_desc), message());
        ((SwitchSetting) activity.findViewById(R.id.set_no_recent)).switchControl.performClick();
        assertEquals(activity.getString(R.string.accessibility_permission_desc), message());
        // Once premium is owned, neither switch may leave a purchase dialog showing.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PurchaseProgressDialog && d.isShowing()));
    }

    static String message() {
        // Needs an alert dialog to have been shown, since it reads the latest one.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
