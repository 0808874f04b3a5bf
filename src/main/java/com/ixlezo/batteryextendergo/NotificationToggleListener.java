/*
 * Saves the notification switch and immediately calls NotificationHelper.show, which posts or
 * cancels the notification to match the new value.
 */
package com.ixlezo.batteryextendergo;

import android.widget.CompoundButton;

class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {

    final MainActivity activity;

    NotificationToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.settings.putBoolean("SETTING_NOTIFICATION", activity.notificationSwitch.isChecked());
        NotificationHelper.show(activity);
    }
}
