/*
 * Forwards a dialog's cancel event to the wrapped alert's onConfirmDisable, passing along the same
 * dialog interface.
 */
package com.ixlezo.batteryextendergo;

import android.content.DialogInterface;

class AlertCancelListener implements DialogInterface.OnCancelListener {

    final ActivityAlerts.FloatingViewFinishAlert alert;

    AlertCancelListener(ActivityAlerts.FloatingViewFinishAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        alert.onConfirmDisable(dialogInterface);
    }
}
