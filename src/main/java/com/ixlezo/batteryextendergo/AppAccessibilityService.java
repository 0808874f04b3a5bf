/*
 * Accessibility service used for the auto mode when SETTING_AUTO and SETTING_FIX_AUTO are both on.
 * In that mode it forwards accessibility events to an AccessibilityPackageTracker, whose callbacks
 * onForegroundEntered and onForegroundExited show or hide the inactivity timer, set the shared
 * paused flag and notify AppService. When the timer expires, onInactive asks AppService to cover
 * the screen. autoEnabled stays false until an AUTO_SETTING_CHANGED intent arrives, so events are
 * ignored until then. While the shared blocked flag and SETTING_NO_RECENT are both set, it also
 * swallows every key except volume.
 */
package com.ixlezo.batteryextendergo;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

import core.AppUtils;
import core.DelegatingList;
import core.util.Preferences;

import java.util.List;

public class AppAccessibilityService extends AccessibilityService
    implements InactivityListener, AccessibilityAppListener
{
    //
    // Objects
    //
    ThemeManager appState;
    /**
     * Preferences for this service, read again on each key event and settings change.
     */
    Preferences settings;
    /**
     * Tracks which package is in the foreground from accessibility events and calls back into this
     * service.
     */
    AccessibilityPackageTracker monitor;

    // Data
    boolean autoEnabled = false;

    /**
     * Calls onInactive when its interval runs out; the interval comes from SETTING_AUTO_TIMEOUT
     * through applyTimeout.
     */
    InactivityTimer timeoutTimer;

    //
    // onCreate()
    //

    @Override
    public void onCreate ()
    {
        super.onCreate ();
        try
        {
            // Flags in ThemeManager (blocked, paused) are also read and written by AppService,
            // which is how the two services share state.
            this.appState = ThemeManager.getInstance ();

            Context context = Application.getAppContext ();
            this.settings = Preferences.of (this);

            // Create the timeout button
            this.timeoutTimer = new InactivityTimer (context, 10000);
            this.timeoutTimer.setListener (this);
            // Replaces the 10000 ms passed to the constructor with the value from
            // SETTING_AUTO_TIMEOUT.
            this.applyTimeout ();

            // Create the monitor
            this.monitor = new AccessibilityPackageTracker (context);
            this.monitor.setListener (this);

            // Listen to pokemon go
            this.updateAutoApps ();
        }
        catch (Exception ex)
        {
            com.google.firebase.crash.FirebaseCrash.report (ex);
        }
    }

    //
    // onAccessibilityEvent()
    //

    @Override
    public void onAccessibilityEvent (AccessibilityEvent event)
    {
        try
        {
            // Events are dropped unless autoEnabled, which only onStartCommand sets.
            if (this.autoEnabled)
                this.monitor.onEvent (event);
        }
        catch (Exception ex)
        {
            com.google.firebase.crash.FirebaseCrash.report (ex);
        }
    }

    @Override public void onInterrupt () {}

    //
    // onKeyEvent()
    //

    @Override
    protected boolean onKeyEvent (KeyEvent event)
    {
        try
        {

            // Returning true consumes the key. For example, with blocked and SETTING_NO_RECENT
            // both true, the back key is swallowed while volume up falls through to the default
            // handling.
            if (this.appState.blocked)
                if (this.settings.getBoolean ("SETTING_NO_RECENT", false))
                    switch (event.getKeyCode ())
                    {
                        case KeyEvent.KEYCODE_VOLUME_UP:
                        case KeyEvent.KEYCODE_VOLUME_DOWN:
                            return super.onKeyEvent (event);

                        default:
                            return true;
                    }


        }
        catch (Exception ex)
        {
            com.google.firebase.crash.FirebaseCrash.report (ex);
        }
        // Reached when not blocked, when the setting is off, or after an exception, so keys are
        // then handled normally.
        return super.onKeyEvent (event);
    }

    //
    // onStartCommand()
    //

    @Override
    public int onStartCommand (Intent intent, int flags, int startId)
    {
        try
        {
            if (intent!=null && intent.getAction () != null)
            {
                switch (intent.getAction ())
                {
                    case "batteryextendergo.action.AUTO_SETTING_CHANGED":
                        // Both settings must be true; AppService forces its polling off in exactly
                        // this case, so only one of the two trackers drives auto mode.
                        this.autoEnabled =
                        this.settings.getBoolean ("SETTING_AUTO", false) &&
                        this.settings.getBoolean ("SETTING_FIX_AUTO", false);
                        // Timeout and watched packages are reloaded as well, since the same intent
                        // is sent after any auto setting changes.
                        this.applyTimeout ();
                        this.updateAutoApps ();
                        break;
                }
            }
        }
        catch (Exception ex)
        {
            com.google.firebase.crash.FirebaseCrash.report (ex);
        }
        return super.onStartCommand (intent, flags, startId);
    }

    //
    // Life state
    //

    public static void sendAction (Context context, String action)
    {
        try
        {
            // Explicit intent to this service; the action arrives in onStartCommand.
            Intent intent = new Intent (context, AppAccessibilityService.class);
            intent.setAction (action);
            context.startService (intent);
        }
        catch (Exception ex)
        {
            com.google.firebase.crash.FirebaseCrash.report (ex);
        }
    }

    @Override
    public void onInactive ()
    {
        try
        {
            // Checked first because startService would otherwise launch AppService just to deliver
            // the cover request.
            if (AppUtils.isServiceRunning (this, AppService.class))
            {
                AppService.sendAction (this, "batteryextendergo.action.COVER");
            }
        }
        catch (Exception ex)
        {
            com.google.firebase.crash.FirebaseCrash.report (ex);
        }
    }

    void applyTimeout ()
    {
        // The setting holds seconds as a string, so the default "10" becomes 10000 ms; a
        // non-numeric value throws NumberFormatException, which the callers' catch blocks report.
        int delay = Integer.parseInt (this.settings.getString ("SETTING_AUTO_TIMEOUT", "10"));
        this.timeoutTimer.setInterval (delay*1000);

    }

    @Override
    public void onForegroundEntered ()
    {
        if (this.autoEnabled)
        {
            // Shows the timer, marks auto mode paused and asks AppService to refresh its features
            // for the new state.
            this.timeoutTimer.show();
            this.appState.paused = true;
            AppService.sendAction (this, "batteryextendergo.action.POKEMONGO_STATE_CHANGED");
        }
    }

    @Override
    public void onForegroundExited ()
    {
        // The timer is hidden even when autoEnabled is false, so a timer shown before auto was
        // turned off is still removed.
        this.timeoutTimer.hide ();
        if (this.autoEnabled)
        {
            this.appState.paused = false;
            AppService.sendAction (this, "batteryextendergo.action.POKEMONGO_STATE_CHANGED");
        }
    }

    //
    // Helpers
    //

    void updateAutoApps ()
    {
        String[] items = this.settings.getObject ("SETTING_AUTO_APPS", String[].class);
        // With no saved list, the default is a list holding only the Pokemon GO package.
        List<String> packages = DelegatingList.of (items == null ? new String[] {AppService.POKEMON_GO_PACKAGE} : items);
        // The Pokemon GO package is appended in both cases, so it is watched even when the saved
        // list leaves it out.
        packages.add (AppService.POKEMON_GO_PACKAGE);
        this.monitor.setWatchedPackages (packages);
    }
}
