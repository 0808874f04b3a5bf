/*
 * When the alert's dialog closes, clears the activity's reference to it and finishes the activity
 * unless it is already finishing.
 */
package com.ixlezo.batteryextendergo;

import android.content.DialogInterface;

class FloatingViewDismissListener implements DialogInterface.OnDismissListener {
    final ActivityAlerts.FloatingViewFinishAlert alert;

    FloatingViewDismissListener(ActivityAlerts.FloatingViewFinishAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        alert.dialog = null;
        if (!alert.isFinishing())
            alert.finish();
    }
}
