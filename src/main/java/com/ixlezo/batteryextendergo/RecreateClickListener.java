/*
 * Dialog button handler that calls recreate on MainActivity, so the activity is destroyed and
 * rebuilt.
 */
package com.ixlezo.batteryextendergo;

import android.content.DialogInterface;

class RecreateClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	RecreateClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.recreate();
	}

}
