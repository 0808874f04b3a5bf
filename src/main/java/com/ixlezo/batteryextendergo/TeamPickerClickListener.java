/*
 * Holds the MainActivity so that a view's click can call its showTeamPicker; attach it with
 * setOnClickListener.
 */
package com.ixlezo.batteryextendergo;

import android.view.View;

class TeamPickerClickListener implements View.OnClickListener {
    final MainActivity activity;

    TeamPickerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the team picker.
     */
    @Override
    public void onClick(View v) {
        activity.showTeamPicker();
    }
}
