/*
 * Saves the activation method picked in a dialog: the clicked row index selects a key from
 * methodList, and that key is parsed as an integer and stored.
 */
package com.ixlezo.batteryextendergo;

import android.content.DialogInterface;

import core.StringPairList;

class ActivationMethodListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final StringPairList methodList;

    ActivationMethodListener(MainActivity activity, StringPairList methodList) {
        this.activity = activity;
        this.methodList = methodList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the row position, so the key order must match the dialog rows; a non-numeric
        // key throws NumberFormatException.
        int method = Integer.parseInt(methodList.getKeys().get(which));
        activity.settings.putInt("SETTING_ACTIVATION_METHOD", method);
    }
}
