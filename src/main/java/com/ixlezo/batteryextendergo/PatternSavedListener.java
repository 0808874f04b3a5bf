/*
 * Once a pattern is drawn, saves its string as SETTING_PATTERN_STRING, confirms with a toast, and
 * finishes PatternActivity with RESULT_OK for the activity that started it.
 */
package com.ixlezo.batteryextendergo;

import android.app.Activity;
import android.widget.Toast;

import com.eftimoff.patternview.PatternView;

class PatternSavedListener implements PatternView.OnPatternDetectedListener {
    final PatternActivity activity;

    PatternSavedListener(PatternActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPatternDetected() {
        String pattern = activity.patternView.getPatternString();
        activity.settings.putString("SETTING_PATTERN_STRING", pattern);
        Toast.makeText(activity, R.string.your_patter_saved, Toast.LENGTH_LONG).show();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
