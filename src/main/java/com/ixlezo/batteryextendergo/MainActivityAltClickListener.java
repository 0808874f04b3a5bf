package com.ixlezo.batteryextendergo;

import android.view.View;

class MainActivityAltClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainActivityAltClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Same action as MainActivityClickListener.
     */
    @Override
    public void onClick(View v) {
        activity.showTeamPicker();
    }
}
