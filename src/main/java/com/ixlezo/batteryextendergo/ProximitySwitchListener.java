/*
 * Guards the proximity switch. If ProximitySensorController reports no sensor when the switch is
 * turned on, the switch is reverted and a not-supported alert is shown. Otherwise the state is
 * saved, the cover switch is enabled to match, and the proximity change action is sent.
 */
package com.ixlezo.batteryextendergo;

import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;

import core.widget.SwitchSetting;

class ProximitySwitchListener implements CompoundButton.OnCheckedChangeListener {

	final MainActivity activity;
	final SwitchSetting proximitySwitch;
	final SwitchSetting coverSwitch;

	ProximitySwitchListener(MainActivity activity, SwitchSetting proximitySwitch, SwitchSetting coverSwitch) {
		this.activity = activity;
		this.proximitySwitch = proximitySwitch;
		this.coverSwitch = coverSwitch;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A new controller is built for each check, and the sensor check runs only when the switch
		// is being turned on.
		if (proximitySwitch.isChecked() && !new ProximitySensorController(activity).isAvailable()) {
			proximitySwitch.setChecked(false);
			new AlertDialog.Builder(activity)
					.setMessage(R.string.not_supported)
					.setPositiveButton(R.string.ok, null)
					.show();
		} else {
			activity.settings.put("SETTING_PROXIMITY", proximitySwitch.isChecked());
			// Turning proximity off disables the cover switch but keeps the cover switch's stored
			// value.
			coverSwitch.setEnabled(proximitySwitch.isChecked());
			AppService.sendAction(activity, "batteryextendergo.action.PROXIMITY_SETTING_CHANGED");
		}
	}

}
