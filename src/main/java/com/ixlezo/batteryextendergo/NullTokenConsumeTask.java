/*
 * Runnable that reports a Consume result to the billing listener with response code -98 and
 * message "null token", carrying index as the associated object.
 */
package com.ixlezo.batteryextendergo;

class NullTokenConsumeTask implements Runnable {

	final InAppBillingHelper billing;
	final int index;

	NullTokenConsumeTask(InAppBillingHelper billing, int index) {
		this.billing = billing;
		this.index = index;
	}

	@Override
	public void run() {
		billing.listener.onResult(BillingRequestType.Consume, -98, "null token", index);
	}

}
