/*
 * Forwards a dialog button click to the floating-view finish alert's onConfirmDisable, passing the
 * dialog along.
 */
package com.ixlezo.batteryextendergo;

import android.content.DialogInterface;

class FloatingViewFinishClickListener implements DialogInterface.OnClickListener {

	final ActivityAlerts.FloatingViewFinishAlert alert;

	FloatingViewFinishClickListener(ActivityAlerts.FloatingViewFinishAlert alert) {
		this.alert = alert;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		alert.onConfirmDisable(dialog);
	}

}
