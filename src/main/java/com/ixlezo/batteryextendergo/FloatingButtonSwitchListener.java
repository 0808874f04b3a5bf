/*
 * Saves the floating-button switch, enables the size control to match, and sends the change
 * action. Turning the switch on also clears the button's saved position.
 */
package com.ixlezo.batteryextendergo;

import android.widget.CompoundButton;

import core.widget.SeekBarSetting;

class FloatingButtonSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final MainActivity activity;
	final SeekBarSetting sizeSetting;

	FloatingButtonSwitchListener(MainActivity activity, SeekBarSetting sizeSetting) {
		this.activity = activity;
		this.sizeSetting = sizeSetting;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The state is read from the activity's floatingButtonSwitch field, not from buttonView.
		activity.settings.put("SETTING_FLOATING_BUTTON", activity.floatingButtonSwitch.isChecked());
		sizeSetting.setEnabled(activity.floatingButtonSwitch.isChecked());
		// The position is cleared only when enabling, and this happens before the action is sent.
		if (activity.floatingButtonSwitch.isChecked()) {
			FloatingButton.clearPosition(activity);
		}
		AppService.sendAction(activity, "batteryextendergo.action.FLOATINGBUTTON_SETTING_CHANGED");
	}

}
