/*
 * Saves the pattern switch and, when it is turned on, opens PatternActivity for a result under
 * request code 7 so a pattern can be recorded.
 */
package com.ixlezo.batteryextendergo;

import android.content.Intent;
import android.widget.CompoundButton;

class PatternToggleListener implements CompoundButton.OnCheckedChangeListener {


    final MainActivity activity;

    PatternToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.settings.putBoolean("SETTING_PATTERN", activity.patternSwitch.isChecked());
        if (activity.patternSwitch.isChecked()) {
            activity.startActivityForResult(new Intent(activity, PatternActivity.class), 7);
        }
    }
}
