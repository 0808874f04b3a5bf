/*
 * Saves the timeout picked in a dialog list and notifies the service with the same action the auto
 * switch sends.
 */
package com.ixlezo.batteryextendergo;

import android.content.DialogInterface;

import core.StringPairList;

class AutoTimeoutClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	final StringPairList items;

	AutoTimeoutClickListener(MainActivity activity, StringPairList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the clicked row index, and the stored value is the key of that pair.
		activity.settings.put("SETTING_AUTO_TIMEOUT", items.get(which).key);
		AppService.sendAction(activity, "batteryextendergo.action.AUTO_SETTING_CHANGED");
	}

}
