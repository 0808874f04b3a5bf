/*
 * Robolectric tests of the cover overlay that AppService adds to the WindowManager. Each test
 * seeds Preferences, builds the service and sends it actions with service and send, then acts on
 * the overlay view through touch, taps and draw, advancing the main looper with idle. views reads
 * what the window manager holds at that moment.
 */
package com.ixlezo.batteryextendergo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.eftimoff.patternview.PatternView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import core.util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {

    /**
     * Static so the static helpers can reach it; it is set again in every setUp.
     */
    static Application app;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        // Cast to the app's own Application class.
        app = (Application) RuntimeEnvironment.getApplication();
    }

    static Preferences prefs() {
        return Preferences.of(app);
    }

    static List<View> views() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs what falls due; 0 runs only what is
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Creates AppService as the system does (screen on) and hands it the app's actions. */
    static AppService service(String... actions) {
        AppService service = Robolectric.buildService(AppService.class).create().get();
        for (String action : actions)
            send(service, action);
        return service;
    }

    static void send(AppService service, String action) {
        // Each action is prefixed the way the app names its actions, so send(service, "COVER")
        // delivers the COVER action.
        service.onStartCommand(new Intent(app, AppService.class).setAction("batteryextendergo.action." + action), 0, 1);
        idle(0);
    }

    static void touch(View view, int action, float x, float y) {
        // Both down time and event time are 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void taps(View view, int count) {
        for (int i = 0; i < count; i++) {
            touch(view, MotionEvent.ACTION_DOWN, 10, 10);
            touch(view, MotionEvent.ACTION_UP, 10, 10);
        }
        // One second of looper time after the taps lets any delayed work they schedule run.
        idle(1000);
    }

    @Test
    public void coverShowsMutedOverlayThatTheChosenTapsDismiss() {
        prefs().put("SETTING_ACTIVATION_METHOD", 1).put("SETTING_MUTE", true);
        AppService service = service("COVER");
        AudioManager audio = app.getSystemService(AudioManager.class);
        assertEquals(1, views().size());
        assertTrue(ThemeManager.getInstance().blocked);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        // With SETTING_ACTIVATION_METHOD at 1, three taps must remove the overlay, clear blocked
        // and unmute music.
        taps(views().get(0), 3);
        assertTrue(views().isEmpty());
        assertFalse(ThemeManager.getInstance().blocked);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        // TapDetector times taps by the wall clock, so a short count comes on a new overlay
        send(service, "COVER");
        taps(views().get(0), 2);
        assertEquals(1, views().size());
    }

    static void draw(View view, int... cells) {
        // Sends cells.length + 1 events: a down on the first cell, moves over the rest, and an up
        // repeated on the last cell. For 0,1,2,4 the events are down (50,50), moves (150,50),
        // (250,50), (150,150), and up (150,150). An empty cells array throws, because the index
        // becomes -1.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            touch(view, i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    50 + 100 * (cell % 3), 50 + 100 * (cell / 3));
        }
    }

    @Test
    public void onlyTheSavedPatternDismissesThePatternOverlay() {
        prefs().put("SETTING_PATTERN", true).put("SETTING_PATTERN_STRING", "0124");
        service("COVER");
        View overlay = views().get(0);
        // The PatternView is the overlay's first child, and it needs a 300 by 300 layout for
        // draw's coordinates to land in its cells.
        PatternView pattern = (PatternView) ((ViewGroup) overlay).getChildAt(0);
        pattern.layout(0, 0, 300, 300);
        // Two taps must not dismiss the pattern overlay, and neither must the shorter pattern
        // 0,1,2.
        taps(overlay, 2);
        draw(pattern, 0, 1, 2);
        assertEquals(1, views().size());
        draw(pattern, 0, 1, 2, 4);
        assertTrue(views().isEmpty());
        assertFalse(ThemeManager.getInstance().blocked);
        // Once the overlay is dismissed, screen-off must not start the alarm activity.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void screenOffUnderTheOverlayRaisesThePowerButtonAlarm() {
        service("COVER");
        // With the overlay up, screen-off starts PowerButtonAlert.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityAlerts.PowerButtonAlert.class.getName(), alert.getComponent().getClassName());

        // ShadowMediaPlayer needs media info registered for the resource's URI before a player for
        // it can be prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.powerbutton_alarm),
                new ShadowMediaPlayer.MediaInfo());
        MediaPlayer[] player = new MediaPlayer[1];
        // The create listener captures the player the alert builds, since the test has no other
        // reference to it.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = mediaPlayer);
        Robolectric.buildActivity(ActivityAlerts.PowerButtonAlert.class, alert).setup();
        assertEquals(app.getString(R.string.power_button_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(player[0].isPlaying() && player[0].isLooping());
        // The pattern is 0 ms of waiting followed by 500 ms of vibration.
        assertArrayEquals(new long[] {0, 500}, shadowOf(app.getSystemService(Vibrator.class)).getPattern());
    }
}
