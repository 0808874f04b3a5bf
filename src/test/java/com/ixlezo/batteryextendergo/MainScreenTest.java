/*
 * Robolectric tests of MainActivity's settings rows. Each test resets the device through
 * Device.setUp, often seeds Preferences first, and starts the activity with start. It then drives
 * rows by clicking their switch, spinner or seek bar, and checks the saved preference, the dialog
 * shown, or the resulting intent, notification or window view. The static helpers are shared with
 * DrawerTest, which also starts the screen through start.
 */
package com.ixlezo.batteryextendergo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import core.util.Preferences;
import core.widget.SeekBarSetting;
import core.widget.SpinnerSetting;
import core.widget.SwitchSetting;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * JUnit makes a new instance for each test, so these fields are bound to that test's
     * application.
     */
    android.app.Application app = RuntimeEnvironment.getApplication();
    Preferences settings = Preferences.of(app);

    @Before
    public void setUp() throws Exception {
        Device.setUp();
    }

    static MainActivity start() {
        // setup runs create, start, post-create, resume and visible. idle then runs the work
        // posted to the main looper in the meantime, such as dialogs and service starts, before
        // the test asserts anything.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The generic findViewById casts on return, so an id whose view is not a SwitchSetting throws
     * ClassCastException here.
     */
    static SwitchSetting row(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Idles after the click so that anything the positive button posts has already run.
     */
    static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Opens the spinner of the row, picks the item and presses OK. */
    static void choose(Activity activity, int id, int item) {
        ((SpinnerSetting) activity.findViewById(id)).spinner.performClick();
        // Relies on the spinner click showing an AlertDialog; item indices count from 0 in that
        // dialog's list.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        ok(dialog);
    }

    @Test
    public void startShowsAdsPicksTeamAndStartsTheService() {
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.pick_your_team), shadowOf(picker).getTitle().toString());
        // A default of -1 tells an unset key apart from team 1.
        assertEquals(1, (int) settings.getInt("SETTING_TEAM", -1));
        // Intents without a component are skipped by the null check, so only a start naming
        // AppService counts.
        assertTrue(shadowOf(activity).getAllStartedServices().stream().anyMatch(
                i -> i.getComponent() != null && i.getComponent().getClassName().equals(AppService.class.getName())));
    }

    @Test
    public void withoutOverlayPermissionPromptsAndCancelExits() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = start();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.overlay_request_desc), shadowOf(prompt).getMessage().toString());
        // The test expects cancelling the dialog, not pressing a button, to finish the activity.
        prompt.cancel();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationSwitchAndHideAction() {
        MainActivity activity = start();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        SwitchSetting sw = row(activity, R.id.set_notification);
        // The notification is on by default here: one click removes notification 1, and the second
        // click posts it again.
        sw.switchControl.performClick();
        assertNull(shadowOf(nm).getNotification(1));
        sw.switchControl.performClick();
        Notification n = shadowOf(nm).getNotification(1);
        assertNotNull(n);
        assertEquals("batteryextendergo.action.COVER", shadowOf(n.contentIntent).getSavedIntent().getAction());
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());

        // The saved intent of the second action is run through a separately built AppService, and
        // the activity's switch must follow the change.
        Intent hide = shadowOf(n.actions[1].actionIntent).getSavedIntent();
        Robolectric.buildService(AppService.class, hide).create().startCommand(0, 1);
        idle();
        assertFalse(sw.isChecked());
        assertNull(shadowOf(nm).getNotification(1));
    }

    @Test
    public void patternSwitchSavesDrawnPatternAndCancelTurnsOff() {
        MainActivity activity = start();
        SwitchSetting sw = row(activity, R.id.set_pattern);
        sw.switchControl.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent intent = started.intent;
        // 7 is the request code the pattern row must use for PatternActivity.
        assertEquals(7, started.requestCode);
        assertEquals(PatternActivity.class.getName(), intent.getComponent().getClassName());

        PatternActivity pattern = Robolectric.buildActivity(PatternActivity.class, intent).setup().get();
        View view = pattern.findViewById(R.id.patternView);
        // A 300 by 300 layout gives 100-pixel cells, so a point maps to column x/100 and row
        // y/100, and the cell number is row*3+column: (50,50)→0, (150,50)→1, (250,150)→5, which
        // gives "015".
        view.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        int[][] cells = {{50, 50}, {150, 50}, {250, 150}};
        for (int i = 0; i < cells.length; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, cells[i][0], cells[i][1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250, 150, 0));
        assertEquals("015", settings.getString("SETTING_PATTERN_STRING", null));
        assertEquals(Activity.RESULT_OK, shadowOf(pattern).getResultCode());
        assertTrue(pattern.isFinishing());

        // Cancelling the request turns the switch and the preference off, even though a pattern
        // string was saved.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertFalse(sw.isChecked());
        assertFalse(settings.getBoolean("SETTING_PATTERN", true));
    }

    @Test
    public void batteryWarningAndSpinnersSaveChoice() {
        // a stored level the list no longer offers
        settings.putBoolean("SETTING_AUTO", true).putString("SETTING_BATTERYLEVEL", "12%");
        MainActivity activity = start();
        SpinnerSetting level = activity.findViewById(R.id.set_battery_level);
        // The level spinner starts disabled, and turning on the battery warning switch enables it.
        assertFalse(level.spinner.isEnabled());
        row(activity, R.id.set_batterywarning).switchControl.performClick();
        assertTrue(settings.getBoolean("SETTING_BATTERYWARNING", false));
        assertTrue(level.spinner.isEnabled());

        // Item 3 of each list gives "20%" and "30"; the level and the timeout are stored as
        // strings, while the activation method is stored as an int.
        choose(activity, R.id.set_battery_level, 3);
        assertEquals("20%", settings.getString("SETTING_BATTERYLEVEL", null));
        choose(activity, R.id.set_auto_timeout, 3);
        assertEquals("30", settings.getString("SETTING_AUTO_TIMEOUT", null));
        choose(activity, R.id.set_activate_method, 1);
        assertEquals(1, (int) settings.getInt("SETTING_ACTIVATION_METHOD", 0));

        // auto mode turns off without usage access
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_IGNORED);
        row(activity, R.id.set_auto).switchControl.performClick();
        assertFalse(settings.getBoolean("SETTING_AUTO", true));
    }

    /**
     * Builds the least a PackageInfo needs for this test; nonLocalizedLabel is what the label
     * lookup returns, since the package has no resources.
     */
    static PackageInfo pkg(String name, String label) {
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = name;
        p.applicationInfo.nonLocalizedLabel = label;
        return p;
    }

    @Test
    public void autoAppsChooserListsAppsAndSavesChecked() throws Exception {
        // Bravo is installed first, so finding Alpha ahead of it shows the list is ordered by
        // label rather than by install order.
        shadowOf(app.getPackageManager()).installPackage(pkg("com.example.b", "Bravo"));
        shadowOf(app.getPackageManager()).installPackage(pkg("com.example.a", "Alpha"));
        settings.putObject("SETTING_AUTO_APPS", new String[]{"com.example.b"});
        settings.putBoolean("SETTING_AUTO", true);
        MainActivity activity = start();
        SpinnerSetting apps = activity.findViewById(R.id.set_auto_apps);
        // Polls up to 500 times with 10 ms sleeps, about 5 s in all, for the spinner to show
        // choose_apps, because the list becomes ready only after work outside the main looper.
        for (int i = 0; i < 500 && !apps.spinner.getText().toString().equals(activity.getString(R.string.choose_apps)); i++) {
            Thread.sleep(10);
            idle();
        }
        apps.spinner.performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> items = Arrays.asList(shadowOf(dialog).getItems());
        int a = items.indexOf("Alpha"), b = items.indexOf("Bravo");
        assertTrue(a >= 0 && b > a);
        assertFalse(dialog.getListView().isItemChecked(a));
        assertTrue(dialog.getListView().isItemChecked(b));
        // Checking Alpha on top of the saved Bravo must save both, in list order.
        shadowOf(dialog).clickOnItem(a);
        ok(dialog);
        assertArrayEquals(new String[]{"com.example.a", "com.example.b"}, settings.getObject("SETTING_AUTO_APPS", String[].class));
    }

    @Test
    public void proximityNeedsSensorAndCoverSwitchSaves() {
        MainActivity activity = start();
        SwitchSetting proximity = row(activity, R.id.set_proximity);
        // There is no proximity sensor yet, so the switch stays off and not_supported is shown.
        proximity.switchControl.performClick();
        assertFalse(proximity.isChecked());
        assertEquals(activity.getString(R.string.not_supported),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The switch needs both a proximity sensor and support for the proximity wake lock; the
        // test adds both before the second click.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, true);
        proximity.switchControl.performClick();
        assertTrue(settings.getBoolean("SETTING_PROXIMITY", false));
        SwitchSetting cover = row(activity, R.id.set_proximity_cover);
        assertTrue(cover.switchControl.isEnabled());
        // The cover row starts on, so one click stores false.
        cover.switchControl.performClick();
        assertFalse(settings.getBoolean("SETTING_PROXIMITY_COVER", true));
    }

    @Test
    public void keepScreenWindowFollowsSwitchAndMuteSaves() {
        MainActivity activity = start();
        AppService service = Robolectric.buildService(AppService.class).create().get();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        SwitchSetting keep = row(activity, R.id.set_keepscreen);
        for (boolean on : new boolean[]{true, false}) {
            // Clearing first makes getNextStartedService return the intent from this click.
            shadowOf(app).clearStartedServices();
            keep.switchControl.performClick();
            Intent sent = shadowOf(app).getNextStartedService();
            assertEquals("batteryextendergo.action.KEEPSCREEN_SETTING_CHANGED", sent.getAction());
            // The intent is handed to the directly built service by hand, because nothing delivers
            // started intents to it in this test.
            service.onStartCommand(sent, 0, 1);
            // On the first pass a window view with keepScreenOn must exist; on the second pass
            // there must be none.
            assertEquals(on, ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().stream().anyMatch(View::getKeepScreenOn));
        }
        row(activity, R.id.set_mute).switchControl.performClick();
        assertTrue(settings.getBoolean("SETTING_MUTE", false));
    }

    @Test
    public void floatingButtonSwitchAndSize() {
        // X is seeded so the test can see it read back as -1 once the floating button is turned
        // on.
        settings.putInt("SETTING_FLOATING_BUTTON_X", 5);
        MainActivity activity = start();
        SeekBarSetting size = activity.findViewById(R.id.set_floatingButtonSize);
        assertFalse(size.seekBar.isEnabled());
        row(activity, R.id.set_floatingButton).switchControl.performClick();
        assertTrue(settings.getBoolean("SETTING_FLOATING_BUTTON", false));
        assertTrue(size.seekBar.isEnabled());
        assertEquals(-1, (int) settings.getInt("SETTING_FLOATING_BUTTON_X", -1));
        // setProgress alone saves the value; no release of the thumb is needed.
        size.seekBar.setProgress(15);
        assertEquals(15, (int) settings.getInt("SETTING_FLOATING_BUTTONSIZE", 0));
    }

    @Test
    public void teamPickerSavesTeamAndRecreatesInItsStyle() {
        settings.putInt("SETTING_TEAM", 1);
        // The controller is kept so that the toolbar is read through controller.get() after the
        // team change recreates the activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        ((SpinnerSetting) activity.findViewById(R.id.set_theme)).spinner.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(2);
        ok(picker);
        assertEquals(2, (int) settings.getInt("SETTING_TEAM", -1));
        // Picking item 2 saves team 2, and the toolbar then shows that team's colour.
        assertEquals(0xFFD32F2F, ((ColorDrawable) controller.get().findViewById(R.id.toolbar).getBackground()).getColor());
    }
}
