/*
 * Raises a one-shot low-battery notification when the level drops below a user-set percentage
 * while unplugged. refresh reads the settings and, on init, starts battery updates with this
 * object as listener. onBatteryChanged then arms at or above the threshold and fires once on the
 * next unplugged reading below it.
 */
package com.ixlezo.batteryextendergo;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.app.NotificationCompat;

import core.BatteryListener;
import core.BatteryMonitor;
import core.BatteryStatus;
import core.util.Preferences;

public class BatteryLevelMonitor extends BatteryMonitor implements BatteryListener {

    /**
     * armed is set while the level is at or above the threshold, for one warning.
     */
    boolean enabled, armed = false;
    /**
     * Percentage parsed from SETTING_BATTERYLEVEL; for example "10%" becomes 10.0.
     */
    float threshold;
    /**
     * Incremented after each warning so every notification gets its own id and earlier ones are
     * not replaced; it starts at 10.
     */
    int notificationCounter = 10;
    Context context;
    Preferences settings;

    public BatteryLevelMonitor(Context context) {
        super(context);
        this.context = context;
        this.settings = Preferences.of(context);
    }

    /**
     * With init false and the warning on, only the threshold is updated and monitoring is not
     * started.
     */
    public void refresh(boolean init) {
        enabled = settings.getBoolean("SETTING_BATTERYWARNING", false);
        if (enabled) {
            String level = settings.getString("SETTING_BATTERYLEVEL", "10%");
            threshold = Float.parseFloat(level.replace("%", ""));
            if (init)
                checkLevel();
        } else {
            stop();
        }
    }

    public void checkLevel() {
        if (enabled) {
            start(this);
        }
    }

    public void clearWarning() {
        if (enabled) {
            stop();
        }
    }

    @Override
    public void onBatteryChanged(BatteryStatus batteryStatus) {
        // Trace with threshold 10: readings 12, 9 unplugged and 8 arm, then notify and disarm,
        // then do nothing until a reading of 10 or more re-arms. A reading below 10 while plugged
        // keeps it armed, so the warning waits for unplugging. Starting below 10 gives no warning,
        // because armed begins false.
        if (batteryStatus.percent >= threshold && !armed) {
            armed = true;
        } else if (batteryStatus.percent < threshold && armed && !batteryStatus.plugged) {
            showLowBatteryNotification();
            armed = false;
        }
    }

    void showLowBatteryNotification() {
        String level = settings.getString("SETTING_BATTERYLEVEL", "10%");
        String message = String.format(context.getString(R.string.battery_below_level), level);
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.low_battery))
                .setContentText(message)
                .setTicker(message)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true);
        Notification notification = nBuilder.build();
        NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nManager.notify(notificationCounter++, notification);
    }

    /**
     * Stops monitoring before dropping the context, which showLowBatteryNotification needs.
     */
    public void destroy() {
        clearWarning();
        context = null;
    }
}
