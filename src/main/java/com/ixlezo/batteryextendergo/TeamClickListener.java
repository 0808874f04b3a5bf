/*
 * Stores the row index picked in the team dialog list as the raw position. No action is sent.
 */
package com.ixlezo.batteryextendergo;

import android.content.DialogInterface;

class TeamClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	TeamClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.settings.put("SETTING_TEAM", which);
	}

}
