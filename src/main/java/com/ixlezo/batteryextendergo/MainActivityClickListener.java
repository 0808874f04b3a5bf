package com.ixlezo.batteryextendergo;

import android.view.View;

class MainActivityClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainActivityClickListener(MainActivity activity) {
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
