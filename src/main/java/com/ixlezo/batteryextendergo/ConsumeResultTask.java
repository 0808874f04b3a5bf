/*
 * Runnable that hands a Consume result to the billing helper's listener. index serves as the
 * response code, its message comes from getResponseMessage, and extra is the associated object.
 */
package com.ixlezo.batteryextendergo;

class ConsumeResultTask implements Runnable {

	final InAppBillingHelper billing;
	final int index;
	final int extra;

	ConsumeResultTask(InAppBillingHelper billing, int index, int extra) {
		this.billing = billing;
		this.index = index;
		this.extra = extra;
	}

	@Override
	public void run() {
		billing.listener.onResult(BillingRequestType.Consume, index, InAppBillingHelper.getResponseMessage(index), extra);
	}

}
