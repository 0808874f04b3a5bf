/*
 * Predicate matching a purchase record whose productId equals the dialog's, used to find that
 * product's token among the records queryPurchases returns.
 */
package com.ixlezo.batteryextendergo;

import core.functional.Function;

class ProductIdMatcher implements Function<PurchaseRecord, Boolean> {
    final PurchaseProgressDialog dialog;

    ProductIdMatcher(PurchaseProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Boolean apply(PurchaseRecord record) {
        return record.productId.equals(dialog.productId);
    }
}
