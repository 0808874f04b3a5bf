/*
 * Dialog button handler that stops AppService and broadcasts UI_FINISH, so receivers registered
 * for that action are told to close as well.
 */
package com.ixlezo.batteryextendergo;

import android.content.DialogInterface;
import android.content.Intent;

class FloatingViewFinishListener implements DialogInterface.OnClickListener {
    final ActivityAlerts.FloatingViewFinishAlert alert;

    FloatingViewFinishListener(ActivityAlerts.FloatingViewFinishAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        alert.stopService(new Intent(alert, AppService.class));
        alert.sendBroadcast(new Intent("batteryextendergo.action.UI_FINISH"));
    }
}
