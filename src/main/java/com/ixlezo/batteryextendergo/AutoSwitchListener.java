/*
 * Guards the automatic-mode switch. Turning it on needs premium and then usage-access permission,
 * and if either check fails the switch is set back off. Otherwise the state is saved, the service
 * is notified, and the timeout, auto-start and interval controls are enabled or disabled to match.
 */
package com.ixlezo.batteryextendergo;

import android.widget.CompoundButton;

import core.widget.SpinnerSetting;
import core.widget.SwitchSetting;

class AutoSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final MainActivity activity;
	final SwitchSetting autoSwitch;
	final SpinnerSetting timeoutSpinner;
	final SwitchSetting autoStartSwitch;
	final SpinnerSetting intervalSpinner;

	AutoSwitchListener(MainActivity activity, SwitchSetting autoSwitch, SpinnerSetting timeoutSpinner, SwitchSetting autoStartSwitch, SpinnerSetting intervalSpinner) {
		this.activity = activity;
		this.autoSwitch = autoSwitch;
		this.timeoutSpinner = timeoutSpinner;
		this.autoStartSwitch = autoStartSwitch;
		this.intervalSpinner = intervalSpinner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Premium and usage access are checked only when turning on.
		if (autoSwitch.isChecked() && !activity.checkPremium()) {
			// The switch is reverted before anything is stored, so SETTING_AUTO keeps its old
			// value when premium is missing.
			autoSwitch.setChecked(false);
		} else if (autoSwitch.isChecked() && !activity.permissionHelper.requestUsageStatsPermission(activity.getString(R.string.permission_request), activity.getString(R.string.usagestats_permission_desc), MainActivity.permissionRequestCode)) {
			// A false result from the usage-stats request also reverts the switch without saving.
			// The request takes the dialog title, the description and the activity's request code.
			autoSwitch.setChecked(false);
		} else {
			activity.settings.put("SETTING_AUTO", autoSwitch.isChecked());
			AppService.sendAction(activity, "batteryextendergo.action.AUTO_SETTING_CHANGED");
			// Turning the switch off skips both checks and reaches this branch, so the three
			// dependent controls are disabled together with the stored false.
			timeoutSpinner.setEnabled(autoSwitch.isChecked());
			autoStartSwitch.setEnabled(autoSwitch.isChecked());
			intervalSpinner.setEnabled(autoSwitch.isChecked());
		}
	}

}
