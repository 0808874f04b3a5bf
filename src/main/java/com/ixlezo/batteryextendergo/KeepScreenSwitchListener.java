/*
 * Stores the keep-screen switch state and sends the keep-screen change action through AppService.
 */
package com.ixlezo.batteryextendergo;

import android.widget.CompoundButton;

import core.widget.SwitchSetting;

class KeepScreenSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final MainActivity activity;
	final SwitchSetting keepScreenSwitch;

	KeepScreenSwitchListener(MainActivity activity, SwitchSetting keepScreenSwitch) {
		this.activity = activity;
		this.keepScreenSwitch = keepScreenSwitch;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The value is read from the switch widget instead of the callback's isChecked argument.
		activity.settings.put("SETTING_KEEPSCREEN", keepScreenSwitch.isChecked());
		AppService.sendAction(activity, "batteryextendergo.action.KEEPSCREEN_SETTING_CHANGED");
	}

}
