/*
 * When the premium dialog is dismissed, shows a long thank-you toast only if that dialog recorded
 * a purchase. Nothing is stored here.
 */
package com.ixlezo.batteryextendergo;

import android.content.DialogInterface;
import android.widget.Toast;

class DonationDismissListener implements DialogInterface.OnDismissListener {

	final MainActivity activity;

	DonationDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity.premiumDialog.purchased) {
			Toast.makeText(activity, R.string.thanks_for_donation, Toast.LENGTH_LONG).show();
		}
	}

}
