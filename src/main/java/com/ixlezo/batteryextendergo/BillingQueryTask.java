/*
 * Background step of a restore: consumes the given purchase token through the billing helper, then
 * posts the outcome to the main thread, where PurchaseResultRunnable updates and closes the
 * dialog.
 */
package com.ixlezo.batteryextendergo;

import core.task.Callback;
import core.task.TaskRunner;

class BillingQueryTask implements Callback<TaskRunner> {
    final PurchaseProgressDialog dialog;
    final String productId;

    BillingQueryTask(PurchaseProgressDialog dialog, String productId) {
        this.dialog = dialog;
        this.productId = productId;
    }

    @Override
    public void onResult(TaskRunner runner) {
        boolean purchased = dialog.billing.consumePurchase(productId, 6);
        // Dialog state is changed on the main thread, not on the worker that ran consumePurchase.
        runner.postToMain(new PurchaseResultRunnable(this, purchased));
    }
}
