/*
 * Stores only the proximity cover switch state and sends no action. ProximitySwitchListener
 * enables or disables this switch.
 */
package com.ixlezo.batteryextendergo;

import android.widget.CompoundButton;

import core.widget.SwitchSetting;

class ProximityCoverSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final MainActivity activity;
	final SwitchSetting coverSwitch;

	ProximityCoverSwitchListener(MainActivity activity, SwitchSetting coverSwitch) {
		this.activity = activity;
		this.coverSwitch = coverSwitch;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.settings.put("SETTING_PROXIMITY_COVER", coverSwitch.isChecked());
	}

}
