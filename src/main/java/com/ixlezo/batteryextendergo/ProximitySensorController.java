/*
 * Holds a proximity screen-off wake lock and listens to the proximity sensor while
 * SETTING_PROXIMITY allows it. update decides from the setting and ThemeManager state whether to
 * acquire or release. While the lock is held, each near reading sets near and is dispatched
 * through notifier, and far readings only clear near.
 */
package com.ixlezo.batteryextendergo;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.PowerManager;

import com.google.firebase.crash.FirebaseCrash;

import core.task.EventArgs;
import core.task.ListenerBus;
import core.util.Preferences;

public class ProximitySensorController implements SensorEventListener {

    public ListenerBus notifier;
    public boolean near;
    private Context context;
    /**
     * True only after the wake lock is acquired and the listener registered. acquire and release
     * check it, so repeated calls do nothing.
     */
    boolean wakeLockHeld;
    PowerManager.WakeLock wakeLock;
    PowerManager powerManager;
    Preferences settings;
    private SensorManager sensorManager;
    private Sensor proximitySensor;

    public ProximitySensorController(Context context) {
        this.notifier = new ListenerBus();
        this.context = context;
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.settings = Preferences.of(context);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    public boolean isAvailable() {
        // Requires API 21, a proximity sensor, and device support for the proximity screen-off
        // lock level.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && proximitySensor != null && powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK);
    }

    public void update() {
        boolean preference = settings.getBoolean("SETTING_PROXIMITY", false);
        // Same gate as the notification and keep-screen-on logic: the setting is on and either
        // auto-fix is off or the service is paused.
        if (ThemeManager.getInstance().needsAutoFix() && preference && ThemeManager.getInstance().paused || (!ThemeManager.getInstance().needsAutoFix() && preference)) {
            acquire();
        } else {
            release();
        }
    }

    @TargetApi(21)
    public void acquire() {
        if (!wakeLockHeld) {
            // Any exception here is reported and leaves wakeLockHeld false.
            try {
                wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "");
                wakeLock.acquire();
                // The wake lock handles turning the screen off; the listener separately feeds near
                // and notifier.
                sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
                wakeLockHeld = true;
            } catch (Exception e) {
                FirebaseCrash.report(e);
            }
        }
    }

    public void release() {
        if (wakeLockHeld) {
            try {
                wakeLock.release();
                wakeLock = null;
                sensorManager.unregisterListener(this);
                wakeLockHeld = false;
            } catch (Exception e) {
                FirebaseCrash.report(e);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A reading below the sensor's maximum range counts as near. For example, with a maximum
        // range of 5, a reading of 0 is near and a reading of 5 is far.
        if (event.values[0] < proximitySensor.getMaximumRange()) {
            near = true;
            // Dispatched on every near reading, not only on a change from far to near.
            notifier.dispatch(this, EventArgs.DEFAULT);
        } else {
            near = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
