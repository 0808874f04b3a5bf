/*
 * Stores the battery warning level picked from a dialog list and sends the battery-warning change
 * action.
 */
package com.ixlezo.batteryextendergo;

import android.content.DialogInterface;

class BatteryLevelClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	final String[] levels;

	BatteryLevelClickListener(MainActivity activity, String[] levels) {
		this.activity = activity;
		this.levels = levels;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes levels directly, so the array order must match the dialog's item order.
		activity.settings.put("SETTING_BATTERYLEVEL", levels[which]);
		AppService.sendAction(activity, "batteryextendergo.action.BATTERYWARNING_SETTING_CHANGED");
	}

}
