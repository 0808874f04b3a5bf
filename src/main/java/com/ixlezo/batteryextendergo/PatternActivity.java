package com.ixlezo.batteryextendergo;

import android.app.Activity;
import android.os.Bundle;

import com.eftimoff.patternview.PatternView;

import core.util.Preferences;

public class PatternActivity extends android.support.v7.a.ag {

    PatternView patternView;
    Preferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ThemeManager.getInstance().applyTheme(this);

        setContentView(R.layout.activity_pattern);

        settings = Preferences.of(this);

        setResult(Activity.RESULT_CANCELED);
        g().a(true);

        patternView = (PatternView) findViewById(R.id.patternView);

        patternView.setOnPatternDetectedListener(new PatternSavedListener(this));
    }

    @Override
    public boolean h() {

        finish();

        return true;
    }
}
