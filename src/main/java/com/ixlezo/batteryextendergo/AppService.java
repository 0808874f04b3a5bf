/*
 * Sticky background service behind the auto mode and the other battery features;
 * ScreenStateService supplies the screen on and off callbacks. It builds a polling
 * ForegroundAppPoller, an InactivityTimer, the PatternOverlay, a battery monitor, a keep-screen-on
 * controller, the floating button and a proximity controller. When a watched app is in front,
 * onPollEntered shows the timer; timer expiry, a floating button click or a COVER intent from
 * AppAccessibilityService leads to stopAutoMode, which stops polling and shows the overlay;
 * onOverlayHidden starts polling again. Settings screens send action intents that onStartCommand
 * maps to reloads, and the flags pollingEnabled, blocked, paused and serviceActive live in the
 * shared ThemeManager.
 */
package com.ixlezo.batteryextendergo;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import core.AppUtils;
import core.DelegatingList;
import core.service.ScreenStateService;
import core.task.EventHandler;
import core.util.Preferences;

import java.util.ArrayList;
import java.util.List;

public class AppService extends ScreenStateService
    implements InactivityListener, PollingAppListener, OverlayListener, FloatingButtonListener
{
    //
    // Defs
    //

    public static String POKEMON_GO_PACKAGE = "com.nianticlabs.pokemongo";

	//
	// Properties
	//
    ThemeManager appState;
    Preferences settings;
    ForegroundAppPoller autoController;
    PatternOverlay overlay;
    InactivityTimer timer;
    BatteryLevelMonitor batteryWarning;
    KeepScreenOnController keepScreenOn;
    FloatingButton floatingButton;

	/**
	 * Set on the first onCreate so the setup block runs only once for this instance.
	 */
	boolean started;
    ProximitySensorController proximity;
    /**
     * Built when the instance is created, so it exists before onCreate registers it with the
     * proximity notifier.
     */
    EventHandler stateListener = new ProximityCoverListener (this);

    //
	// onCreate
	//

	@Override
	public void onCreate ()
	{
		super.onCreate ();
        if (!this.started)
        {
            this.started = true;
            this.appState = ThemeManager.getInstance ();

            Context context = Application.getAppContext ();
            this.settings = Preferences.of (context);

            // Create the overlay
            this.overlay = new PatternOverlay (context);
            this.overlay.setListener (this);

            // Create auto controller
            this.autoController = new ForegroundAppPoller (context)
                .setWatchedPackages (new ArrayList<String> ())
                .setIntervalMs (1000)
                .setListener (this);
            // Needs autoController to exist, since it writes the watched packages into it.
            this.updateAutoApps ();

            // Create the timer button
            this.timer = new InactivityTimer (context, 10000);
            // The timer has to exist before applyAutoSettings below, which sets its interval and
            // may show it.
            this.timer.setListener (this);

            // Battery warning
            this.batteryWarning = new BatteryLevelMonitor (context);

            // Keep screen on
            this.keepScreenOn = new KeepScreenOnController (context);

            // Floating buttons
            this.floatingButton = new FloatingButton (context, this);
            this.proximity = new ProximitySensorController (context);
            this.proximity.notifier.register (stateListener);

            // Apply new settings
            this.applyAutoSettings ();
            // serviceActive is read from the setting before refreshFeatures so the first refresh
            // uses it.
            this.appState.serviceActive = this.settings.getBoolean ("SETTING_AUTO_STARTSERVICES", false);
            this.refreshFeatures ();
        }

	}

    //
    // Screen receiver
    //

	@Override
    public void onScreenOn (Context context)
    {
        // Polling only resumes if auto polling is enabled and the screen is not blocked; if a
        // watched app is already in front, the timer is shown again at once.
        if (this.appState.pollingEnabled && !this.appState.blocked)
        {
            this.autoController.start ();

            if (this.autoController.isWatched ())
            {
                this.timer.show ();
            }
        }

        // Check the battery level
        this.batteryWarning.checkLevel ();
    }

	@Override
    public void onScreenOff (Context context)
    {
        // Uses the same condition as onScreenOn, so stop and hide pair with the earlier start and
        // show.
        if (this.appState.pollingEnabled && !this.appState.blocked)
        {
            // Disable the auto and timer button
            this.autoController.stop ();
            this.timer.hide ();
        }

        // Clear the battery warning
        this.batteryWarning.clearWarning ();
    }

    //
    // onBind()
    //

	@Override
	public IBinder onBind (Intent intent)
	{
		// Returning null means clients cannot bind; the service is driven only by startService
		// intents.
		return null;
	}

	//
	// Intent handlers
	//

    @Override
	public int onStartCommand (Intent intent, int flags, int startId) {
		
		// START_STICKY below lets the system restart the service with a null intent, so the null
		// checks are required.
		if (intent != null && intent.getAction () != null)
        {
            switch (intent.getAction ())
            {
                case "batteryextendergo.action.COVER":
                    // Sent by AppAccessibilityService when its inactivity timer runs out.
                    this.stopAutoMode ();
                    break;
                case "batteryextendergo.action.AUTO_SETTING_CHANGED":
                    // Flags and timer come first, then the package list, then the features that
                    // depend on the new flags.
                    this.applyAutoSettings ();
                    this.updateAutoApps ();
                    this.refreshFeatures ();
                    break;
                case "batteryextendergo.action.BATTERYWARNING_SETTING_CHANGED":
                    // screenOn comes from ScreenStateService and tells the monitor the current
                    // screen state.
                    this.batteryWarning.refresh (this.screenOn);
                    break;
                case "batteryextendergo.action.KEEPSCREEN_SETTING_CHANGED":
                    this.keepScreenOn.refresh ();
                    break;
                case "batteryextendergo.action.PROXIMITY_SETTING_CHANGED":
                    this.proximity.update ();
                    break;
                case "batteryextendergo.action.FLOATINGBUTTON_SETTING_CHANGED":
                    this.floatingButton.show ();
                    break;
                case "batteryextendergo.action.AUTOSTARTSERVICES_SETTING_CHANGED":
                    this.appState.serviceActive = this.settings.getBoolean ("SETTING_AUTO_STARTSERVICES", false);
                    this.refreshFeatures ();
                    break;
                case "batteryextendergo.action.POKEMONGO_STATE_CHANGED":
                {
                    // Feature refresh on a game state change only happens when services are set to
                    // start automatically.
                    if (this.appState.serviceActive)
                        this.refreshFeatures ();
                    break;
                }
                case "batteryextendergo.action.HIDE_NOTIFICATION":
                {
                    // Turn off the setting
                    this.settings.putBoolean ("SETTING_NOTIFICATION", false);

                    // SETTING_NOTIFICATION is written before NotificationHelper.show runs, so the
                    // change is already stored when it is called.
                    Context context = Application.getAppContext ();
                    NotificationHelper.show (context);

                    // Send request
                    this.sendBroadcast (new Intent ("batteryextendergo.action.NOTIFICATION_CHANGED"));
                    break;
                }

            }
		}
		// Asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

    /**
     * Called by the poller when a watched app enters the foreground; marks auto mode paused and
     * starts the inactivity countdown.
     */
    @Override public void onPollEntered ()
    {
        this.timer.show ();
        this.appState.paused = true;
        if (this.appState.serviceActive)
            this.refreshFeatures ();
    }

    /**
     * Undoes onPollEntered: hides the timer and clears paused.
     */
    @Override public void onPollExited ()
    {
        this.timer.hide ();
        this.appState.paused = false;
        if (this.appState.serviceActive)
            this.refreshFeatures ();
    }

    public void applyAutoSettings ()
    {
        this.appState.pollingEnabled = this.settings.getBoolean ("SETTING_AUTO", false);
        // The setting holds seconds, so the default "10" gives a 10000 ms interval.
        int delay = Integer.parseInt (this.settings.getString ("SETTING_AUTO_TIMEOUT", "10"));
        this.timer.setInterval (delay*1000);

        // pollingEnabled ends true only with SETTING_AUTO on and SETTING_FIX_AUTO off. With
        // the fix on, AppAccessibilityService tracks instead.
        if (this.appState.pollingEnabled &&
            this.settings.getBoolean ("SETTING_FIX_AUTO", false))
            this.appState.pollingEnabled = false;

        // Notify the accessibility
        if (AppUtils.isServiceRunning (this, AppAccessibilityService.class))
            AppAccessibilityService.sendAction (this, "batteryextendergo.action.AUTO_SETTING_CHANGED");
        // With polling off the poller is stopped and the timer hidden, so switching modes leaves
        // no leftover timer.
        if (this.appState.pollingEnabled)
        {
            android.util.Log.d ("GO", "APPSERVICE HANDLED");
            this.autoController.start ();
            
            // Shows the timer right away if a watched app is already in front when polling starts.
            if (this.autoController.isWatched ())
                this.timer.show ();
        }
        else
        {
            this.autoController.stop ();
            this.timer.hide ();
        }
    }

    @Override
    public void onInactive ()
    {
        this.stopAutoMode ();
    }

    /**
     * Shared end point for timer expiry, the COVER intent and the floating button click.
     */
    void stopAutoMode ()
    {
        // Disable the auto and timer button
        this.autoController.stop ();
        this.timer.hide ();

        // Show the patterns overlay
        try
        {
            // The overlay is shown only while the screen is on and not blocked; any failure while
            // showing it is reported instead of thrown.
            if (this.screenOn && !this.appState.blocked)
                this.overlay.showOverlay ();
        }
        catch (Exception ex)
        {
            com.google.firebase.crash.FirebaseCrash.report (ex);
        }
    }

    @Override public void onOverlayHidden ()
    {
        // Resumes the cycle after the overlay closes, but only when polling mode is on; in
        // accessibility mode the poller stays stopped.
        if (this.appState.pollingEnabled)
        {
            this.autoController.start ();

            if (this.autoController.isWatched ())
            {
                this.timer.show ();
            }
        }
    }

    public static void sendAction (Context context, String action)
    {
        // Explicit intent to this service, handled in onStartCommand.
        Intent intent = new Intent (context, AppService.class);
        intent.setAction (action);
        context.startService (intent);
    }

    @Override public void onDestroy ()
    {
        // Disable the auto
        if (this.appState.pollingEnabled)
        {
            // When polling is off, applyAutoSettings has already stopped the poller and hidden the
            // timer.
            this.autoController.stop ();
            this.timer.hide ();
        }

        // Hide the notification
        NotificationHelper.hide (this);

        // Destroy overlay and battery warning monitor
        this.overlay.destroy ();
        this.batteryWarning.destroy ();
        this.keepScreenOn.destroy ();
        this.floatingButton.hide ();
        this.proximity.release ();

        // super.onDestroy runs last, after every owned component has been released.
        super.onDestroy ();
    }

    /**
     * Called after any change to serviceActive, paused or the auto settings, so each feature
     * reflects the current shared flags.
     */
    void refreshFeatures ()
    {
        // Show or hide the notification
        Context context = Application.getAppContext ();
        NotificationHelper.show (context);
        
        // These can all be simply updated
        this.keepScreenOn.refresh ();
        this.floatingButton.show ();
        // Passes the current screen state, the same as the BATTERYWARNING_SETTING_CHANGED handler.
        this.batteryWarning.refresh (this.screenOn);
        this.proximity.update ();
    }

    @Override public void onButtonClick ()
    {
        // A click on the floating button covers the screen at once, the same path as timer expiry.
        this.stopAutoMode ();
    }

    @Override
    public void onTrashDrop ()
    {
        // Get the preferences
        Context context = Application.getAppContext ();
        // Writes the same setting and sends the same broadcast as the confirm action in
        // ActivityAlerts.
        Preferences s = Preferences.of (context);

        // Disable the floating button
        s.putBoolean ("SETTING_FLOATING_BUTTON", false);
        this.sendBroadcast (new Intent ("batteryextendergo.action.FLOATINGBUTTON_CHANGED"));
    }

    //
    // Helpers
    //

    void updateAutoApps ()
    {
        // Same list building as AppAccessibilityService.updateAutoApps, but the result goes to the
        // polling controller.
        String[] items = this.settings.getObject ("SETTING_AUTO_APPS", String[].class);
        List<String> packages = DelegatingList.of (items == null ? new String[] {AppService.POKEMON_GO_PACKAGE} : items);
        packages.add (AppService.POKEMON_GO_PACKAGE);
        this.autoController.setWatchedPackages (packages);
    }
}
