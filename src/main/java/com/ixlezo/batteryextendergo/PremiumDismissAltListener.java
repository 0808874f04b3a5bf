/*
 * After the premium dialog closes with a purchase, stores its purchase data as the premium token,
 * hides the ad view and thanks the user. Otherwise it does nothing.
 */
package com.ixlezo.batteryextendergo;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

class PremiumDismissAltListener implements DialogInterface.OnDismissListener {

	final MainActivity activity;

	PremiumDismissAltListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity.premiumDialog.purchased) {
			// This stores purchaseData under the same key that PremiumPurchaseListener fills with
			// a purchase token.
			activity.settings.put("SETTING_PREMIUM_TOKEN", activity.premiumDialog.purchaseData);
			activity.adView.setVisibility(View.GONE);
			Toast.makeText(activity, R.string.thanks_for_buying, Toast.LENGTH_SHORT).show();
		}
	}

}
