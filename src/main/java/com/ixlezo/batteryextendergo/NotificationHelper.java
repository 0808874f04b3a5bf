/*
 * Shows or cancels the app's persistent notification depending on SETTING_NOTIFICATION and
 * ThemeManager state. Tapping it sends the COVER action to AppService. Its two actions either open
 * MainActivity or send HIDE_NOTIFICATION to AppService.
 */
package com.ixlezo.batteryextendergo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.NotificationCompat;

import core.IntentHelper;
import core.util.Preferences;

public class NotificationHelper {

    /**
     * Shared id, so show and hide address the same notification; it is also the content intent's
     * request code.
     */
    static int notificationId = 1;

    public static void show(Context context) {
        Preferences settings = Preferences.of(context);
        NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean showNotification = settings.getBoolean("SETTING_NOTIFICATION", true);
        // Same gate as the keep-screen-on overlay: the notification is shown when enabled (default
        // true) and either auto-fix is off or the service is paused. Otherwise it is cancelled,
        // which also removes one posted earlier.
        if ((ThemeManager.getInstance().needsAutoFix() && showNotification && ThemeManager.getInstance().paused) || (!ThemeManager.getInstance().needsAutoFix() && showNotification)) {
            Intent intent = new Intent(context, AppService.class);
            intent.setAction("batteryextendergo.action.COVER");

            // Both service PendingIntents use request code 1 but differ by action, so Android
            // keeps them distinct rather than merging them.
            Intent notificationIntent = new Intent(context, AppService.class);
            notificationIntent.setAction("batteryextendergo.action.HIDE_NOTIFICATION");

            // The launcher mipmap must resolve to a BitmapDrawable or the cast throws. setOngoing
            // keeps the notification from being swiped away, and setWhen(0) gives it a fixed time
            // instead of the post time.
            NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(((BitmapDrawable) context.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap())
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.tap_to_save))
                    .setContentIntent(PendingIntent.getService(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setOngoing(true)
                    .setWhen(0)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .addAction(R.drawable.ic_launch_black_24dp, context.getString(R.string.open_app), PendingIntent.getActivity(context, 1, IntentHelper.intentFor(context, MainActivity.class), 0))
                    .addAction(R.drawable.ic_close, context.getString(R.string.hide), PendingIntent.getService(context, 1, notificationIntent, 0));
            Notification notification = nBuilder.build();
            nManager.notify(notificationId, notification);
        } else {
            nManager.cancel(notificationId);
        }
    }

    /**
     * Cancels without checking the setting or ThemeManager state.
     */
    public static void hide(Context context) {
        NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nManager.cancel(notificationId);
    }

}
