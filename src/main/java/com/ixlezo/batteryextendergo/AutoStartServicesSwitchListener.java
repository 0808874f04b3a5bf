/*
 * Writes the auto-start-services switch state to the activity's settings, then sends a change
 * action through AppService so the service side can pick up the new value.
 */
package com.ixlezo.batteryextendergo;

import android.widget.CompoundButton;

import core.widget.SwitchSetting;

class AutoStartServicesSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final MainActivity activity;
	final SwitchSetting autoStartServicesSwitch;

	AutoStartServicesSwitchListener(MainActivity activity, SwitchSetting autoStartServicesSwitch) {
		this.activity = activity;
		this.autoStartServicesSwitch = autoStartServicesSwitch;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The value comes from the switch widget rather than the isChecked argument, and it is
		// stored before the action is sent.
		activity.settings.put("SETTING_AUTO_STARTSERVICES", autoStartServicesSwitch.isChecked());
		AppService.sendAction(activity, "batteryextendergo.action.AUTOSTARTSERVICES_SETTING_CHANGED");
	}

}
