/*
 * Stores the mute switch state in the activity's settings. No action is sent to the service,
 * unlike the neighbouring switch listeners.
 */
package com.ixlezo.batteryextendergo;

import android.widget.CompoundButton;

import core.widget.SwitchSetting;

class MuteSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final MainActivity activity;
	final SwitchSetting muteSwitch;

	MuteSwitchListener(MainActivity activity, SwitchSetting muteSwitch) {
		this.activity = activity;
		this.muteSwitch = muteSwitch;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.settings.put("SETTING_MUTE", muteSwitch.isChecked());
	}

}
