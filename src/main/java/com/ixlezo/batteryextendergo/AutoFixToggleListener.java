/*
 * Persists the auto-fix switch, but only after accessibility permission is confirmed when the
 * switch is turned on.
 */
package com.ixlezo.batteryextendergo;

import android.widget.CompoundButton;

import core.widget.SwitchSetting;

class AutoFixToggleListener implements CompoundButton.OnCheckedChangeListener {
    final CompatibilityActivity activity;
    final SwitchSetting toggle;

    AutoFixToggleListener(CompatibilityActivity activity, SwitchSetting toggle) {
        this.activity = activity;
        this.toggle = toggle;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When the switch is turned on and the permission check fails (request code 2020), the
        // switch is reverted instead of saving true.
        if (toggle.isChecked() && !activity.helper.checkAccessibilityPermission(AppAccessibilityService.class, activity.getString(R.string.permission_request), activity.getString(R.string.accessibility_permission_desc), 2020)) {
            toggle.setChecked(false);
        } else {
            activity.settings.putBoolean("SETTING_FIX_AUTO", toggle.isChecked());
            // The service is only notified while SETTING_AUTO is on.
            if (activity.settings.getBoolean("SETTING_AUTO", false)) {
                AppService.sendAction(activity, "batteryextendergo.action.AUTO_SETTING_CHANGED");
            }
        }
    }
}
