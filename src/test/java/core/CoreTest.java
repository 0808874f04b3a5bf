/*
 * Unit tests for the core package on a bare Activity: StringPairList and DelegatingList,
 * TapDetector, DialogSpinner, PermissionHelper, BatteryMonitor, CoreUtils.urlEncodeUtf8 and
 * RepeatingTimer. Each test records its callbacks in calls and asserts on that list, so both the
 * values and their order are checked. Time moves by idling the main looper for a given number of
 * milliseconds. Only TapDetector's long press needs a real sleep.
 */
package core;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ixlezo.batteryextendergo.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import core.gesture.TapDetector;
import core.time.RepeatingTimer;
import core.widget.DialogSpinner;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /**
     * JUnit builds a new CoreTest for every test method, so activity and calls start fresh each
     * time.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<Object> calls = new ArrayList<>();

    static void idle(long ms) {
        // idleFor moves the looper's clock forward and runs everything due by then, so delayed
        // posts fire at exact times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(0);
    }

    @Test
    public void pairListsSplitKeysFromLabelsAndListsKeepOrder() {
        // activation_methods holds key-label pairs. Keys come back as a list and labels as an
        // array, and a missing key gives -1.
        StringPairList methods = StringPairList.loadFromResources(activity, R.array.activation_methods);
        assertEquals(Arrays.asList("0", "1"), methods.getKeys());
        assertArrayEquals(new String[] {"Double tap", "Triple tap"}, methods.getValues());
        assertEquals(1, methods.indexOfKey("1"));
        assertEquals(-1, methods.indexOfKey("2"));
        DelegatingList<String> list = DelegatingList.of("bb", "a", "cc", "d");
        list.add("e");
        // orderBy keeps insertion order among equal lengths, so a, d and e (length 1) come before
        // bb and cc. map still sees the original order, so orderBy returns a new ordering and
        // leaves the list unchanged.
        assertEquals(Arrays.asList("a", "d", "e", "bb", "cc"), list.orderBy(String::length));
        assertEquals(Arrays.asList(2, 1, 2, 1, 1), list.map(String::length));
        // findFirst gives null when nothing matches.
        assertNull(list.findFirst(String::isEmpty));
        assertEquals("e", list.last());
    }

    @Test
    public void tapsReportTheirCountOnceAndALongPressResets() throws Exception {
        TapDetector detector = new TapDetector() {
            protected void onTaps(int count) {
                calls.add(count);
            }
        };
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        for (MotionEvent e : new MotionEvent[] {down, up, down, up})
            detector.onTouch(e);
        // Two quick taps followed by the double-tap timeout report the count 2.
        idle(ViewConfiguration.getDoubleTapTimeout());
        detector.onTouch(down);
        detector.onTouch(up);
        // This down is held longer than the tap timeout, so the up after it ends a long press.
        detector.onTouch(down);
        // TapDetector reads the wall clock
        Thread.sleep(ViewConfiguration.getTapTimeout() + 50);
        detector.onTouch(up);
        detector.onTouch(down);
        detector.onTouch(up);
        idle(ViewConfiguration.getDoubleTapTimeout());
        // the long press drops the pending count, and the tap after it counts from 1
        assertEquals(Arrays.asList(2, 1), calls);
    }

    @Test
    public void singleChoiceCommitsOnlyAConfirmedPick() {
        DialogSpinner spinner = new DialogSpinner(activity);
        // The positive listener receives the committed index as which.
        spinner.setPositiveButton("OK", (d, which) -> calls.add(which));
        spinner.setSingleChoice("Pick", new String[] {"a", "b", "c"}, 0);
        spinner.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking item 2 only picks it, and cancelling the dialog discards the pick.
        shadowOf(dialog).clickOnItem(2);
        dialog.cancel();
        // OK on the next open keeps the committed item, not the cancelled pick
        spinner.performClick();
        click(BUTTON_POSITIVE);
        spinner.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Trace: the first OK commits 0 and the second commits the clicked 1, giving [0, 1], and
        // the spinner shows "b".
        click(BUTTON_POSITIVE);
        assertEquals(Arrays.asList(0, 1), calls);
        assertEquals(1, spinner.getSelectedItem());
        assertEquals("b", spinner.getText().toString());
    }

    @Test
    public void multiChoiceOpensWithTheChecksOfTheLatestList() {
        DialogSpinner spinner = new DialogSpinner(activity).setPositiveButton("OK", null);
        spinner.setMultiChoice("Pick", "hint", new String[] {"a", "b"}, Arrays.asList(0));
        spinner.performClick();
        // The list is replaced while the first dialog is open. The next dialog must show only the
        // new checks: item 2 on and item 0 off.
        spinner.setMultiChoice("Pick", "hint", new String[] {"a", "b", "c"}, Arrays.asList(2));
        spinner.performClick();
        idle(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(dialog.getListView().isItemChecked(0));
        assertTrue(dialog.getListView().isItemChecked(2));
    }

    @Test
    public void permissionPromptOpensSettingsForResultReportsFailureAndCancels() {
        PermissionHelper helper = new PermissionHelper(activity)
                .setCancelListener(d -> calls.add("cancel"))
                .setErrorCallback((e, code) -> calls.add(e.getClass().getSimpleName() + code));
        ShadowSettings.setCanDrawOverlays(true);
        // With the overlay permission already granted the check returns true and shows no dialog.
        assertTrue(helper.checkOverlayPermission("t", "x", 5));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(helper.checkOverlayPermission("t", "x", 5));
        // The positive button starts ACTION_MANAGE_OVERLAY_PERMISSION for a result with the
        // caller's request code.
        click(BUTTON_POSITIVE);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.intent.getAction());
        assertEquals(5, started.requestCode);
        // With checkActivities(true), starting an activity that nothing handles throws
        // ActivityNotFoundException. The helper passes it, with request code 6, to the error
        // callback.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(helper.checkOverlayPermission("t", "x", 6));
        click(BUTTON_POSITIVE);
        assertFalse(helper.checkOverlayPermission("t", "x", 6));
        // The negative button cancels the dialog, and that cancel reaches the cancel listener.
        click(BUTTON_NEGATIVE);
        assertEquals(Arrays.asList(ActivityNotFoundException.class.getSimpleName() + 6, "cancel"), calls);
    }

    @Test
    public void batteryMonitorReportsPercentAndPlugUntilStopped() {
        BatteryMonitor monitor = new BatteryMonitor(activity);
        // Stopping a monitor that never started must not throw.
        monitor.stop();
        monitor.start(status -> calls.add(status.percent + " " + status.plugged));
        // Level 30 on a scale of 200 is 15 percent, and wireless charging counts as plugged,
        // giving "15 true". The same broadcast after stop adds nothing.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30)
                .putExtra(BatteryManager.EXTRA_SCALE, 200).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_WIRELESS);
        activity.sendBroadcast(battery);
        idle(0);
        monitor.stop();
        activity.sendBroadcast(battery);
        idle(0);
        assertEquals(Arrays.asList("15 true"), calls);
    }

    @Test
    public void orderNumberStaysOnePathSegment() {
        // Slash, space and plus are all escaped, with the space as %20 rather than +, so an order
        // number cannot split a URL path.
        assertEquals("GPA.1%2F2%203%2B4", CoreUtils.urlEncodeUtf8("GPA.1/2 3+4"));
    }

    @Test
    public void restartPostponesTheTickAndStopEndsThem() {
        RepeatingTimer timer = new RepeatingTimer(1000);
        timer.setListener(calls::add);
        timer.start();
        // Trace: restarting at 900 ms starts a full 1000 ms period again. So there is no tick at
        // 1800 ms, the first comes at 2000 ms, and after stop 3 s more add none.
        idle(900);
        timer.restart();
        idle(900);
        assertTrue(calls.isEmpty());
        idle(200);
        assertEquals(1, calls.size());
        timer.stop();
        idle(3000);
        assertEquals(1, calls.size());
    }
}
