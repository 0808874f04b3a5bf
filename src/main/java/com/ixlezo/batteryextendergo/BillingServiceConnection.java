/*
 * Receives the asynchronous result of InAppBillingHelper.bindBillingService and writes into that
 * helper's fields. On connect it stores the service built from the binder, makes one version-3
 * "inapp" call, and calls onPurchasesLoaded(true) if that call returned 0 or onReady otherwise. On
 * disconnect it clears billingService, so unbindBillingService then skips unbinding.
 */
package com.ixlezo.batteryextendergo;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

class BillingServiceConnection implements ServiceConnection {

    final InAppBillingHelper helper;

    BillingServiceConnection(InAppBillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        helper.billingService = null;
        helper.listener.onPurchasesLoaded(false);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        helper.billingService = com.a.a.a.b_2.a(service);
        try {
            int checkBillingSupportedResult = helper.billingService
                    .a(3, helper.activity.getPackageName(), "inapp");
            if (checkBillingSupportedResult == 0) {
                helper.listener.onPurchasesLoaded(true);
            } else {
                helper.listener.onReady();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed remote call during setup is reported with handle 0, because no caller
            // handle exists yet.
            helper.reportError(BillingRequestType.Init, 0);
        }
    }
}
