/*
 * Each time the dialog is dismissed, by a button or by cancelling, calls the activity's
 * denyPermissionAndExit.
 */
package com.ixlezo.batteryextendergo;

import android.content.DialogInterface;

class RefreshOnDismissListener implements DialogInterface.OnDismissListener {

	final MainActivity activity;

	RefreshOnDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.denyPermissionAndExit();
	}

}
