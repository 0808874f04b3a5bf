/*
 * Predicate for StreamOps.findFirst that matches purchase records whose productId equals "premium"
 * exactly. A null productId would throw.
 */
package com.ixlezo.batteryextendergo;

import core.functional.Function;

class PremiumProductFilter implements Function<PurchaseRecord, Boolean> {

	final PremiumPurchaseListener parent;

	PremiumProductFilter(PremiumPurchaseListener parent) {
		this.parent = parent;
	}

	@Override
	public Boolean apply(PurchaseRecord purchaseRecord) {
		return purchaseRecord.productId.equals("premium");
	}

}
