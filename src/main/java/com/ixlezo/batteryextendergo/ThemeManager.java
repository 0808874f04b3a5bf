/*
 * Process-wide singleton that holds the settings and the flags other controllers read. applyTheme
 * overlays the team style chosen in SETTING_TEAM onto an activity's theme.
 */
package com.ixlezo.batteryextendergo;

import android.app.Activity;

import core.util.Preferences;

public class ThemeManager {
    /**
     * Created when the class loads, so Application.getAppContext() must already return a context
     * by then.
     */
    private static ThemeManager instance = new ThemeManager();
    public Preferences settings;
    /**
     * Plain mutable flags; the notification, keep-screen-on and proximity controllers read paused
     * together with needsAutoFix.
     */
    public boolean serviceActive, paused, blocked, pollingEnabled;

    public static ThemeManager getInstance() {
        return instance;
    }

    private ThemeManager() {
        settings = Preferences.of(Application.getAppContext());
    }

    public void applyTheme(Activity activity) {
        // Defaults to 1; values outside 0 to 2 leave the theme unchanged.
        switch (settings.getInt("SETTING_TEAM", 1)) {
            case 0:
                activity.getTheme().applyStyle(R.style.OverlayInstinct, true);
                break;
            case 1:
                activity.getTheme().applyStyle(R.style.OverlayMystic, true);
                break;
            case 2:
                activity.getTheme().applyStyle(R.style.OverlayValor, true);
                break;
        }
    }

    /**
     * True only while the service is active and either the setting or polling is on.
     */
    public boolean needsAutoFix() {
        return (settings.getBoolean("SETTING_FIX_AUTO", false) || pollingEnabled) && serviceActive;
    }
}
