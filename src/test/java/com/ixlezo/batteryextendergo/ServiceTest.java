/*
 * Exercises AppService and AppAccessibilityService through the fixture and helpers of OverlayTest.
 * prefs sets preferences, send and service deliver actions, views lists the windows the services
 * added, and touch, taps and idle drive them. Each test changes preferences first and then sends
 * the matching action, so the service sees the new values when it reacts.
 * ThemeManager.getInstance() is shared state: its blocked and paused flags are the tests' view of
 * whether the overlay covers the screen and of the timer's state. Broadcasts, started services and
 * notifications are read back from the Robolectric shadows of the application.
 */
package com.ixlezo.batteryextendergo;

import static com.ixlezo.batteryextendergo.OverlayTest.app;
import static com.ixlezo.batteryextendergo.OverlayTest.idle;
import static com.ixlezo.batteryextendergo.OverlayTest.prefs;
import static com.ixlezo.batteryextendergo.OverlayTest.send;
import static com.ixlezo.batteryextendergo.OverlayTest.service;
import static com.ixlezo.batteryextendergo.OverlayTest.taps;
import static com.ixlezo.batteryextendergo.OverlayTest.touch;
import static com.ixlezo.batteryextendergo.OverlayTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    @Before
    public void setUp() throws Exception {
        // Runs OverlayTest's setUp on a throwaway instance, so the static fixture imported above
        // is prepared for these tests.
        new OverlayTest().setUp();
    }

    static void drag(View view, float x, float y) {
        // A drag is a down at the origin, one move and an up at the target. So drag(view, 0, 0)
        // has no movement and counts as a tap.
        touch(view, MotionEvent.ACTION_DOWN, 0, 0);
        touch(view, MotionEvent.ACTION_MOVE, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    static boolean broadcast(String action) {
        // Searches every broadcast the application has sent so far, not only the latest one.
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    @Test
    public void floatingButtonMovesCoversAndOnTheTrashAsksToDeactivate() {
        prefs().put("SETTING_FLOATING_BUTTON", true);
        service("FLOATINGBUTTON_SETTING_CHANGED");
        View button = views().get(0);
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        drag(button, 50, 100);
        assertEquals(1, views().size());
        // The stored X is the drag distance, while the stored Y is the drag plus 100 dp in pixels.
        // At density 1.0, a 100 px drag stores 200.
        assertEquals(50, (int) prefs().getInt("SETTING_FLOATING_BUTTON_X", 0));
        assertEquals(100 + (int) (100 * screen.density), (int) prefs().getInt("SETTING_FLOATING_BUTTON_Y", 0));
        drag(button, 0, 0); // a tap
        // The tap covers the screen: blocked turns on and a second view is added.
        assertTrue(ThemeManager.getInstance().blocked);
        assertEquals(2, views().size());

        // Dropping at the bottom centre, 64 dp above the lower edge, hits the trash. The button is
        // removed, its setting is saved as off, FLOATINGBUTTON_CHANGED is broadcast and
        // FloatingViewFinishAlert is started.
        drag(button, screen.widthPixels / 2f, screen.heightPixels - 64 * screen.density);
        assertFalse(views().contains(button));
        assertFalse(prefs().getBoolean("SETTING_FLOATING_BUTTON", true));
        assertTrue(broadcast("batteryextendergo.action.FLOATINGBUTTON_CHANGED"));
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityAlerts.FloatingViewFinishAlert.class.getName(), alert.getComponent().getClassName());
        // Building the alert activity from the captured intent shows its dialog. Confirming it
        // stops AppService and broadcasts UI_FINISH.
        Robolectric.buildActivity(ActivityAlerts.FloatingViewFinishAlert.class, alert).setup();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(AppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(broadcast("batteryextendergo.action.UI_FINISH"));
    }

    @Test
    public void coveringTheProximitySensorShowsTheOverlay() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // The maximum range of 5 serves as the far reading, and 0 as near.
        shadowOf(sensor).setMaximumRange(5);
        shadowOf(sensors).addSensor(sensor);
        AppService service = service();
        prefs().put("SETTING_PROXIMITY", true).put("SETTING_PROXIMITY_COVER", false);
        send(service, "PROXIMITY_SETTING_CHANGED");
        // near with the cover switch off, then far and near with it on
        for (float distance : new float[] {0, 5, 0}) {
            assertTrue(views().isEmpty());
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {distance}).build());
            // The cover switch turns on after the first reading. So only the third reading, near
            // again, finds it on. Before each reading the loop checks that no view has been added
            // yet.
            prefs().put("SETTING_PROXIMITY_COVER", true);
        }
        assertEquals(1, views().size());
        assertTrue(ThemeManager.getInstance().blocked);

        // onDestroy must unregister the proximity listener and leave the latest wake lock
        // released.
        service.onDestroy();
        assertFalse(shadowOf(sensors).hasListener(service.proximity));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    static List<Notification> notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    static void foreground(String packageName, long time) {
        // Each entry spans all time and differs only in its last-used time. Giving the watched
        // package the later time, 2 against 1, makes it the most recent.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder()
                .setPackageName(packageName).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE).setLastTimeUsed(time).build());
    }

    @Test
    public void autoModeShowsTheTimerForTheWatchedAppAndCoversAfterTheTimeout() {
        foreground("com.other", 1);
        AppService service = service();
        // The timeout "5" counts in seconds. After the outside touch the screen is still uncovered
        // 4 s later and covered by 6 s.
        prefs().put("SETTING_AUTO", true).put("SETTING_AUTO_STARTSERVICES", true).put("SETTING_AUTO_TIMEOUT", "5");
        send(service, "AUTOSTARTSERVICES_SETTING_CHANGED");
        send(service, "AUTO_SETTING_CHANGED");
        // While another app is in front there is neither a timer view nor a notification.
        assertTrue(notifications().isEmpty());
        foreground(AppService.POKEMON_GO_PACKAGE, 2);
        // A second of looper time lets the service notice the watched app: the timer view is
        // added, ThemeManager is paused and one notification is posted.
        idle(1000);
        assertEquals(1, views().size());
        assertTrue(ThemeManager.getInstance().paused);
        assertEquals(1, notifications().size());

        // Screen off removes the timer view, and screen on brings it back, which the touch on
        // views().get(0) depends on.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        assertTrue(views().isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(4000);
        // The outside touch restarts the timeout. Eight seconds after screen on the screen is
        // still uncovered, so the 5 s run from this touch, not from screen on.
        touch(views().get(0), MotionEvent.ACTION_OUTSIDE, 0, 0);
        idle(4000);
        assertFalse(ThemeManager.getInstance().blocked);
        idle(2000);
        assertTrue(ThemeManager.getInstance().blocked);
        View overlay = views().get(0);
        // A double tap on the covering overlay removes it, leaving exactly one other view.
        taps(overlay, 2);
        assertFalse(views().contains(overlay));
        assertEquals(1, views().size());
    }

    @Test
    public void accessibilityTracksTheWatchedAppAndBlocksKeysUnderTheOverlay() {
        prefs().put("SETTING_AUTO", true).put("SETTING_FIX_AUTO", true).put("SETTING_NO_RECENT", true);
        AppAccessibilityService accessibility = Robolectric.buildService(AppAccessibilityService.class).create().get();
        // The service is configured by calling onStartCommand directly with the
        // AUTO_SETTING_CHANGED action.
        accessibility.onStartCommand(new Intent("batteryextendergo.action.AUTO_SETTING_CHANGED"), 0, 1);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(AppService.POKEMON_GO_PACKAGE);
        // A window change to the watched package adds the timer view, pauses ThemeManager and
        // starts a service with the POKEMONGO_STATE_CHANGED action.
        accessibility.onAccessibilityEvent(event);
        assertEquals(1, views().size());
        assertTrue(ThemeManager.getInstance().paused);
        assertEquals("batteryextendergo.action.POKEMONGO_STATE_CHANGED", shadowOf(app).getNextStartedService().getAction());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Keys pass through, returning false, until the overlay covers. After COVER, Back and App
        // Switch are consumed while Volume Up still passes.
        assertFalse(accessibility.onKeyEvent(back));
        service("COVER");
        assertTrue(accessibility.onKeyEvent(back));
        assertTrue(accessibility.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_APP_SWITCH)));
        assertFalse(accessibility.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    static void battery(int level, int plugged) {
        // Sent sticky so that a receiver registered later, like that of the service started after
        // the first call, still gets the last level.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        idle(0);
    }

    @Test
    public void batteryWarningPostsOneNotificationPerDropWhileUnplugged() {
        // SETTING_NOTIFICATION is off before the service starts, and the counts below expect only
        // battery warnings.
        prefs().put("SETTING_NOTIFICATION", false);
        battery(50, 0);
        AppService service = service();
        prefs().put("SETTING_BATTERYWARNING", true).put("SETTING_BATTERYLEVEL", "10%");
        send(service, "BATTERYWARNING_SETTING_CHANGED");
        // Trace with the threshold at "10%": 5 unplugged drops below 10 and warns. 4 is still
        // below, so there is no second warning. 50 goes back above, and 5 while plugged into USB
        // doesn't warn, which leaves one notification.
        battery(5, 0);
        battery(4, 0);
        battery(50, 0);
        battery(5, BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals(1, notifications().size());
        assertEquals(app.getString(R.string.low_battery), notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        // With the warning switched off, a new drop from 70 to 5 posts nothing.
        prefs().put("SETTING_BATTERYWARNING", false);
        send(service, "BATTERYWARNING_SETTING_CHANGED");
        battery(70, 0);
        battery(5, 0);
        assertEquals(1, notifications().size());
    }
}
