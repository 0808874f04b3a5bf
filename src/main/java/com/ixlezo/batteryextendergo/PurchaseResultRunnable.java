/*
 * Main-thread step that copies the background consume result into the dialog and closes it, ending
 * a restore.
 */
package com.ixlezo.batteryextendergo;

class PurchaseResultRunnable implements Runnable {
    final BillingQueryTask task;
    final boolean purchased;

    PurchaseResultRunnable(BillingQueryTask task, boolean purchased) {
        this.task = task;
        this.purchased = purchased;
    }

    @Override
    public void run() {
        task.dialog.purchased = purchased;
        task.dialog.dismiss();
    }
}
