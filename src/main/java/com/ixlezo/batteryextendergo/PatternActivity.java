/*
 * Hosts a PatternView whose detections go to a PatternSavedListener built with this activity. The
 * result stays RESULT_CANCELED unless something later changes it, and the up arrow simply
 * finishes.
 */
package com.ixlezo.batteryextendergo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.eftimoff.patternview.PatternView;

import core.util.Preferences;

public class PatternActivity extends AppCompatActivity {

    PatternView patternView;
    Preferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ThemeManager.getInstance().applyTheme(this);

        setContentView(R.layout.activity_pattern);

        settings = Preferences.of(this);

        // Set before any interaction, so leaving by back or up reports RESULT_CANCELED to the
        // caller.
        setResult(Activity.RESULT_CANCELED);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        patternView = (PatternView) findViewById(R.id.patternView);

        patternView.setOnPatternDetectedListener(new PatternSavedListener(this));
    }

    @Override
    public boolean onSupportNavigateUp() {

        finish();

        return true;
    }
}
