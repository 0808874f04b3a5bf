/*
 * Runnable that passes index to the billing helper's reportError, tagged with the Consume request
 * type.
 */
package com.ixlezo.batteryextendergo;

class ConsumeTask implements Runnable {

	final InAppBillingHelper billing;
	final int index;

	ConsumeTask(InAppBillingHelper billing, int index) {
		this.billing = billing;
		this.index = index;
	}

	@Override
	public void run() {
		billing.reportError(BillingRequestType.Consume, index);
	}

}
