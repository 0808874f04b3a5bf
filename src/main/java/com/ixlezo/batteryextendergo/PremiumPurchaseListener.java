/*
 * Billing listener that acts only once purchases are loaded. It queries the purchases, finds the
 * first "premium" record and stores its purchase token, or stores an empty token when none
 * matches. The ready and result callbacks do nothing.
 */
package com.ixlezo.batteryextendergo;

import com.google.firebase.crash.FirebaseCrash;

import java.util.List;

import core.functional.StreamOps;

class PremiumPurchaseListener implements BillingListener {

	final MainActivity activity;
	final InAppBillingHelper billing;

	PremiumPurchaseListener(MainActivity activity, InAppBillingHelper billing) {
		this.activity = activity;
		this.billing = billing;
	}

	@Override
	public void onReady() {
	}

	@Override
	public void onResult(BillingRequestType requestType, int responseCode, String responseMessage, int associatedObject) {
	}

	@Override
	public void onPurchasesLoaded(boolean succeeded) {
		// A failed load leaves the stored token untouched rather than clearing it.
		if (!succeeded) return;
		try {
			final List<PurchaseRecord> purchases = billing.queryPurchases(0);
			// A null list also keeps the previously stored token.
			if (purchases == null)
				return;
			final PurchaseRecord premiumPurchase = StreamOps.of(purchases).findFirst(new PremiumProductFilter(this));
			if (premiumPurchase == null)
				activity.settings.put("SETTING_PREMIUM_TOKEN", "");
			else
				activity.settings.put("SETTING_PREMIUM_TOKEN", premiumPurchase.purchaseToken);
		} catch (Exception e) {
			// Any exception is sent to crash reporting, and the stored token keeps its earlier
			// value.
			FirebaseCrash.report(e);
		}
	}

}
