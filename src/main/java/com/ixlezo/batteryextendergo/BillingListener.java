/*
 * Callbacks a billing helper uses to report readiness, per-request results and the end of purchase
 * loading.
 */
package com.ixlezo.batteryextendergo;

public interface BillingListener {

	void onReady();

	void onResult(BillingRequestType requestType, int responseCode, String responseMessage, int associatedObject);

	void onPurchasesLoaded(boolean succeeded);

}
