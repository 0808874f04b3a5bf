/*
 * Screen for the compatibility setting SETTING_FIX_AUTO, which switches auto mode from polling to
 * the accessibility service. The switch is loaded from preferences, and its changes go to
 * AutoFixToggleListener together with the switch. A banner ad is loaded only when no premium token
 * is stored. The ad's pause, resume and destroy follow the activity lifecycle.
 */
package com.ixlezo.batteryextendergo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import core.PermissionHelper;
import core.util.Preferences;
import core.widget.SwitchSetting;

public class CompatibilityActivity extends AppCompatActivity
{
    PermissionHelper helper;
    Preferences settings;

    private AdView adView;

    @Override protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        // The theme is applied before setContentView so the layout is inflated with it.
        ThemeManager.getInstance ().applyTheme (this);
        setContentView (R.layout.activity_compatibility);
        this.settings = Preferences.of (this);

        this.getSupportActionBar ().setDisplayHomeAsUpEnabled (true);

        // Auto system setting
        SwitchSetting fixAutoSet = (SwitchSetting)findViewById (R.id.set_fix_auto);
        // The saved state is set before the listener is attached below, so loading it does not
        // trigger the listener.
        fixAutoSet.setChecked (settings.getBoolean ("SETTING_FIX_AUTO", false));

        // Load the permission helper
        this.helper = new PermissionHelper (this);

        // Listen for changes of the switch
        fixAutoSet
            .switchControl
            .setOnCheckedChangeListener (new AutoFixToggleListener (this, fixAutoSet));


        // Show the ads unless premium
        this.adView = (AdView)this.findViewById (R.id.adView);
        String premiumPayload = this.settings.getString ("SETTING_PREMIUM_TOKEN", "");
        // A missing token defaults to "", which shows the ad; any non-empty stored token hides it.
        if (premiumPayload.isEmpty ())
        {
            this.adView.loadAd (new AdRequest.Builder ().build ());
            this.adView.setVisibility (View.VISIBLE);
        }
        else
        {
            // Hide the ad if premium
            this.adView.setVisibility (View.GONE);
        }
    }

    @Override public boolean onSupportNavigateUp ()
    {
        this.finish ();
        return true;
    }

    @Override protected void onResume ()
    {
        super.onResume ();

        // adView is null when onCreate did not reach the findViewById call, so each lifecycle hook
        // checks it first.
        if (this.adView != null)
            this.adView.resume ();
    }

    @Override protected void onPause ()
    {
        // The ad is paused before super.onPause, and in onDestroy it is destroyed before
        // super.onDestroy.
        if (this.adView != null)
            this.adView.pause ();
        super.onPause ();
    }

    @Override protected void onDestroy ()
    {
        if (this.adView != null)
            this.adView.destroy ();
        super.onDestroy ();
    }
}
