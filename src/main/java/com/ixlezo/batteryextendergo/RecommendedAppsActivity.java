/*
 * Shows three tappable recommended-app entries: two open web pages and one opens a store listing,
 * each through IntentHelper. The up arrow just finishes, and the result this screen returns is
 * always RESULT_CANCELED, since nothing here sets another result.
 */
package com.ixlezo.batteryextendergo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import core.IntentHelper;
import core.util.Preferences;

public class RecommendedAppsActivity extends AppCompatActivity implements View.OnClickListener {

    Preferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeManager.getInstance().applyTheme(this);

        setContentView(R.layout.activity_recommendedapps);

        settings = Preferences.of(this);

        setResult(Activity.RESULT_CANCELED);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // All three views share this activity as their click listener, and onClick tells them
        // apart by id.
        findViewById(R.id.ad_1).setOnClickListener(this);
        findViewById(R.id.ad_2).setOnClickListener(this);
        findViewById(R.id.ad_3).setOnClickListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        // A view id not matched below is ignored.
        switch (v.getId()) {

            case R.id.ad_1:
                IntentHelper.openUrl(this, "https://link.example/app-one");
                break;

            case R.id.ad_2:
                IntentHelper.openPlayStore(this, "com.example.guide");
                break;

            case R.id.ad_3:
                IntentHelper.openUrl(this, "https://link.example/app-two");
                break;
        }
    }
}
