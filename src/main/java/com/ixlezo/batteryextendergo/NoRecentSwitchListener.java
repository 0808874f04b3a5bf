/*
 * Guards the no-recent switch. Enabling it needs premium and then accessibility permission for
 * AppAccessibilityService, and if either check fails the switch is reverted. Otherwise the state
 * is saved without sending any action.
 */
package com.ixlezo.batteryextendergo;

import android.widget.CompoundButton;

import core.widget.SwitchSetting;

class NoRecentSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final MainActivity activity;
	final SwitchSetting noRecentSwitch;

	NoRecentSwitchListener(MainActivity activity, SwitchSetting noRecentSwitch) {
		this.activity = activity;
		this.noRecentSwitch = noRecentSwitch;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (noRecentSwitch.isChecked() && !activity.checkPremium()) {
			noRecentSwitch.setChecked(false);
		} else if (noRecentSwitch.isChecked() &&
				!activity.permissionHelper.checkAccessibilityPermission(AppAccessibilityService.class, activity.getString(R.string.permission_request), activity.getString(R.string.accessibility_permission_desc),
						2020)) {
			noRecentSwitch.setChecked(false);
		} else {
			// Turning the switch off skips both checks and lands here.
			activity.settings.put("SETTING_NO_RECENT", noRecentSwitch.isChecked());
		}
	}

}
