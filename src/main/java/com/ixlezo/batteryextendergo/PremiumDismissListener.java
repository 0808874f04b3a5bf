/*
 * When the premium dialog closes and reports a purchase, saves its purchase data as the premium
 * token, hides the ad banner and shows a thank-you toast.
 */
package com.ixlezo.batteryextendergo;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

class PremiumDismissListener implements DialogInterface.OnDismissListener {

	final MainActivity activity;

	PremiumDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity.premiumDialog.purchased) {
			activity.settings.put("SETTING_PREMIUM_TOKEN", activity.premiumDialog.purchaseData);
			// The ad view is set to GONE right away, so it disappears without the activity being
			// rebuilt.
			activity.adView.setVisibility(View.GONE);
			Toast.makeText(activity, R.string.thanks_for_buying, Toast.LENGTH_SHORT).show();
		}
	}

}
