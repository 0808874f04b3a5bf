/*
 * When the power-button alert's dialog closes, drops the activity's dialog reference and finishes
 * the activity unless it is already finishing.
 */
package com.ixlezo.batteryextendergo;

import android.content.DialogInterface;

class PowerButtonDismissListener implements DialogInterface.OnDismissListener {
    final ActivityAlerts.PowerButtonAlert alert;

    PowerButtonDismissListener(ActivityAlerts.PowerButtonAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        alert.dialog = null;
        if (!alert.isFinishing()) {
            alert.finish();
        }
    }
}
