/*
 * Main settings screen: onCreate loads each switch, spinner and seek bar from Preferences, enables
 * dependent controls from their parent's stored state, and attaches listeners that receive this
 * activity plus the views they must update. It also starts permission checks and a billing
 * restore, shows ads unless a premium token is stored, sets up a rating prompt and starts
 * AppService. Results from permission screens, the purchase flow and the pattern screen return
 * through onActivityResult, keyed by request code. premiumDialog carries the purchase result to
 * the dialog that started it. A permission refusal ends in denyPermissionAndExit.
 */
package com.ixlezo.batteryextendergo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;

import core.AppUtils;
import core.ErrorCallback;
import core.IntentHelper;
import core.PermissionHelper;
import core.StringPairList;
import core.util.Preferences;
import core.widget.SeekBarSetting;
import core.widget.SpinnerSetting;
import core.widget.SwitchSetting;

import hotchemi.android.rate.AppRate;

public class MainActivity extends AppCompatActivity
        implements DialogInterface.OnCancelListener, NavigationView.OnNavigationItemSelectedListener, ErrorCallback {

    /**
     * Request code for the overlay check; onActivityResult and onError both compare against it.
     * The other codes are literals: 2020 for accessibility, 5 for purchases, 7 for the pattern
     * screen.
     */
    static int overlayRequestCode = 1;
    /**
     * Compared in onActivityResult to recheck usage-stats access.
     */
    static int permissionRequestCode = 2;

    /**
     * Kept as fields, unlike the other switches, which stay local to onCreate; onActivityResult
     * unticks patternSwitch for request code 7.
     */
    SwitchSetting notificationSwitch;
    SwitchSetting patternSwitch;
    SwitchSetting floatingButtonSwitch;

    Preferences settings;
    AdView adView;
    PermissionHelper permissionHelper;
    /**
     * The most recently shown purchase dialog, replaced each time one opens; onActivityResult with
     * request code 5 writes the outcome into it.
     */
    PurchaseProgressDialog premiumDialog;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver uiReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        com.b.a.z.a(getApplicationContext(), "YOUR_API_KEY");

        settings = Preferences.of(this);

        // Registered on every create, because onDestroy unregisters it without a check.
        registerUiReceiver();

        // The theme must be applied before setContentView inflates the views, or they would not
        // pick it up.
        ThemeManager.getInstance().applyTheme(this);

        setContentView(R.layout.activity_main);

        if (settings.getInt("SETTING_TEAM", -1) == -1) {
            // first time; the picker is not cancelable while no team is stored
            showTeamPicker();
            // Storing 1 right away means later launches skip the picker even if it is never
            // confirmed; the dialog has already read -1, so it stays non-cancelable.
            settings.putInt("SETTING_TEAM", 1);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.nav_open, R.string.nav_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // Cancelling one of PermissionHelper's request dialogs reaches onCancel and exits; errors
        // reach onError with their request code.
        permissionHelper = new PermissionHelper(this)
                .setCancelListener(this)
                .setErrorCallback(this);

        notificationSwitch = (SwitchSetting) findViewById(R.id.set_notification);
        patternSwitch = (SwitchSetting) findViewById(R.id.set_pattern);
        SwitchSetting batteryWarningSwitch = (SwitchSetting) findViewById(R.id.set_batterywarning);
        SwitchSetting autoSwitch = (SwitchSetting) findViewById(R.id.set_auto);
        SwitchSetting autoStartServicesSwitch = (SwitchSetting) findViewById(R.id.set_auto_startservices);
        SwitchSetting proximitySwitch = (SwitchSetting) findViewById(R.id.set_proximity);
        SwitchSetting proximityCoverSwitch = (SwitchSetting) findViewById(R.id.set_proximity_cover);
        SwitchSetting keepScreenSwitch = (SwitchSetting) findViewById(R.id.set_keepscreen);
        SwitchSetting muteSwitch = (SwitchSetting) findViewById(R.id.set_mute);
        SwitchSetting noRecentSwitch = (SwitchSetting) findViewById(R.id.set_no_recent);
        floatingButtonSwitch = (SwitchSetting) findViewById(R.id.set_floatingButton);
        SeekBarSetting floatingButtonSizeSetting = (SeekBarSetting) findViewById(R.id.set_floatingButtonSize);

        SpinnerSetting autoTimeoutSpinner = (SpinnerSetting) findViewById(R.id.set_auto_timeout);
        SpinnerSetting batteryLevelSpinner = (SpinnerSetting) findViewById(R.id.set_battery_level);
        SpinnerSetting activationMethodSpinner = (SpinnerSetting) findViewById(R.id.set_activate_method);
        SpinnerSetting themeSpinner = (SpinnerSetting) findViewById(R.id.set_theme);
        SpinnerSetting autoAppsSpinner = (SpinnerSetting) findViewById(R.id.set_auto_apps);

        notificationSwitch.setChecked(settings.getBoolean("SETTING_NOTIFICATION", true));

        patternSwitch.setChecked(settings.getBoolean("SETTING_PATTERN", false));

        autoSwitch.imageView.setImageResource(R.drawable.premium_feature);
        autoSwitch.setChecked(settings.getBoolean("SETTING_AUTO", false));

        autoStartServicesSwitch.setChecked(settings.getBoolean("SETTING_AUTO_STARTSERVICES", false));

        // Dependent controls start enabled only when their parent switch is stored on; the parent
        // listeners below receive these views so they can keep them in step.
        autoTimeoutSpinner.setEnabled(autoSwitch.isChecked());

        autoAppsSpinner.setEnabled(autoSwitch.isChecked());

        autoStartServicesSwitch.setEnabled(autoSwitch.isChecked());

        batteryWarningSwitch.setChecked(
                settings.getBoolean("SETTING_BATTERYWARNING", false));

        batteryLevelSpinner.setEnabled(batteryWarningSwitch.isChecked());

        proximitySwitch.setChecked(settings.getBoolean("SETTING_PROXIMITY", false));

        // The cover option depends on proximity, and it defaults to checked when nothing is
        // stored.
        proximityCoverSwitch.setEnabled(proximitySwitch.isChecked());

        proximityCoverSwitch.setChecked(
                settings.getBoolean("SETTING_PROXIMITY_COVER", true));

        keepScreenSwitch.setChecked(settings.getBoolean("SETTING_KEEPSCREEN", false));

        muteSwitch.setChecked(settings.getBoolean("SETTING_MUTE", false));

        floatingButtonSwitch.setChecked(settings.getBoolean("SETTING_FLOATING_BUTTON", false));

        floatingButtonSizeSetting.setEnabled(floatingButtonSwitch.isChecked());

        // The size range is 0 to 20, and the default of 10 sits in the middle.
        floatingButtonSizeSetting.seekBar.setMax(20);
        floatingButtonSizeSetting.setProgress(settings.getInt("SETTING_FLOATING_BUTTONSIZE", 10));

        noRecentSwitch.imageView.setImageResource(R.drawable.premium_feature);
        noRecentSwitch.setChecked(settings.getBoolean("SETTING_NO_RECENT", false));

        // The stored timeout is a key (default "10"); the dialog lists the values and preselects
        // the position of that key.
        final StringPairList timeoutValues = StringPairList.loadFromResources(this, R.array.autoclose_seconds);

        autoTimeoutSpinner.spinner.setPositiveButton(getString(R.string.ok), new AutoTimeoutClickListener(this, timeoutValues))
                .setNegativeButton(getString(R.string.cancel), null)
                .setSingleChoice(getString(R.string.choose_timeout),
                        timeoutValues.getValues(), timeoutValues.indexOfKey(settings.getString("SETTING_AUTO_TIMEOUT", "10")));

        String[] warningLevels = getResources().getStringArray(R.array.warning_levels);
        // Battery levels are matched by their display string, so the stored value (default "10%")
        // must equal an entry of warning_levels.
        batteryLevelSpinner.spinner.setPositiveButton(getString(R.string.ok), new BatteryLevelClickListener(this, warningLevels))
                .setNegativeButton(getString(R.string.cancel), null)
                .setSingleChoiceByValue(getString(R.string.battery_level), warningLevels,
                        settings.getString("SETTING_BATTERYLEVEL", "10%"));

        // The method is stored as an int but looked up as a string key, so a stored 0 selects the
        // entry keyed "0".
        StringPairList values = StringPairList.loadFromResources(this, R.array.activation_methods);
        int method = values.indexOfKey(
                String.valueOf(settings.getInt("SETTING_ACTIVATION_METHOD", 0)));

        activationMethodSpinner.spinner.setPositiveButton(getString(R.string.ok),
                new ActivationMethodListener(this, values))
                .setNegativeButton(getString(R.string.cancel), null)
                .setSingleChoice(activationMethodSpinner.titleView.getText().toString(),
                        values.getValues(),
                        method);

        // A single "Loading..." entry is shown until AppChooserTask, which is given this spinner,
        // changes it.
        autoAppsSpinner.spinner.setSingleChoice(autoAppsSpinner.titleView.getText().toString(),
                new String[]{"Loading..."}, 0);

        new AppChooserTask(this, autoAppsSpinner).execute();

        String[] teams = getResources().getStringArray(R.array.teams);

        // The stored team index, default 1, preselects the list; the same listener type is
        // attached to both the row and its inner spinner, so a click on either opens the picker.
        themeSpinner.spinner.setSingleChoice(themeSpinner.titleView.getText().toString(), teams,
                settings.getInt("SETTING_TEAM", 1));
        themeSpinner.spinner.setOnClickListener(new TeamPickerClickListener(this));

        themeSpinner.setOnClickListener(new TeamPickerClickListener(this));

        notificationSwitch.switchControl.setOnCheckedChangeListener(new NotificationToggleListener(this));

        batteryWarningSwitch.switchControl.setOnCheckedChangeListener(new BatteryWarningToggleListener(this, batteryWarningSwitch, batteryLevelSpinner));

        patternSwitch.switchControl.setOnCheckedChangeListener(new PatternToggleListener(this));

        proximitySwitch.switchControl.setOnCheckedChangeListener(new ProximitySwitchListener(this, proximitySwitch, proximityCoverSwitch));

        proximityCoverSwitch.switchControl.setOnCheckedChangeListener(new ProximityCoverSwitchListener(this, proximityCoverSwitch));

        keepScreenSwitch.switchControl.setOnCheckedChangeListener(new KeepScreenSwitchListener(this, keepScreenSwitch));

        muteSwitch.switchControl.setOnCheckedChangeListener(new MuteSwitchListener(this, muteSwitch));

        floatingButtonSwitch.switchControl.setOnCheckedChangeListener(new FloatingButtonSwitchListener(this, floatingButtonSizeSetting));

        floatingButtonSizeSetting.setOnSeekBarChangeListener(new FloatingButtonSizeListener(this));

        noRecentSwitch.switchControl.setOnCheckedChangeListener(new NoRecentSwitchListener(this, noRecentSwitch));

        autoSwitch.switchControl.setOnCheckedChangeListener(new AutoSwitchListener(this, autoSwitch, autoTimeoutSpinner, autoStartServicesSwitch, autoAppsSpinner));

        autoStartServicesSwitch.switchControl.setOnCheckedChangeListener(new AutoStartServicesSwitchListener(this, autoStartServicesSwitch));

        // Uses request code 1; a refusal ends in onActivityResult or onCancel, and both exit.
        permissionHelper.checkOverlayPermission(
                getString(R.string.permission_request),
                getString(R.string.overlay_request_desc),
                overlayRequestCode);

        // Accessibility access is only requested when one of the two settings that need it is on.
        // When access is already granted, the service is started if it is not running.
        if (settings.getBoolean("SETTING_FIX_AUTO", false) || settings.getBoolean("SETTING_NO_RECENT", false)) {
            if (permissionHelper.checkAccessibilityPermission(AppAccessibilityService.class,
                    getString(R.string.permission_request),
                    getString(R.string.accessibility_permission_desc),
                    2020)) {
                if (!AppUtils.isServiceRunning(this, AppAccessibilityService.class)) {
                    startService(new Intent(this, AppAccessibilityService.class));
                }
            }
        }

        // Binding is asynchronous, so anything it learns cannot change the ad decision below in
        // this same call.
        restorePurchases();

        adView = (AdView) findViewById(R.id.adView);
        // Ads are shown only when no premium token is stored.
        if (settings.getString("SETTING_PREMIUM_TOKEN", "").isEmpty()) {
            adView.loadAd(new AdRequest.Builder().build());
            adView.setVisibility(View.VISIBLE);
        } else {
            // hide ads
            adView.setVisibility(View.GONE);
        }

        // Prompts for a rating from the third launch with no install-day wait, reminding again
        // after 3 days.
        AppRate.with(this)
                .setInstallDays(0).setLaunchTimes(3)
                .setRemindInterval(3)
                .setShowLaterButton(true)
                .setDebug(false)
                .monitor();

        AppRate.showRateDialogIfMeetsConditions(this);

        // Logged only on a fresh start, not when the activity is recreated with saved state.
        if (savedInstanceState == null) {
            FirebaseAnalytics.getInstance(this).logEvent("app_open", null);
        }

        // Started on every create; calling startService on a running service only delivers another
        // start request.
        startService(new Intent(this, AppService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad view follows the lifecycle: resumed here, paused before super.onPause, destroyed
        // before the receiver is removed.
        if (adView != null)
            adView.resume();
    }

    @Override
    protected void onPause() {
        if (adView != null)
            adView.pause();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null)
            adView.destroy();

        unregisterReceiver(uiReceiver);

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any exception from the handling below is reported to crash reporting instead of escaping
        // this callback.
        try {

            // canDrawOverlays exists only from API 23; earlier releases grant overlays at install,
            // so the check is guarded by version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && requestCode == overlayRequestCode
                    && !Settings.canDrawOverlays(this)) {

                denyPermissionAndExit();

            }

            // Request code 2 rechecks usage-stats access after the settings screen; without it the
            // app exits.
            if (requestCode == permissionRequestCode
                    && !PermissionHelper.hasUsageStats(this)) {

                denyPermissionAndExit();

            } else if (requestCode == permissionRequestCode) {
                Toast.makeText(this, R.string.now_we_have_permission, Toast.LENGTH_LONG).show();
            }

            // Request code 5 carries a purchase result. Code 0 stores the token when the product
            // is "premium" and hands it to the open dialog: in restore mode the dialog checks the
            // token, otherwise it is marked purchased and dismissed, which runs the dismiss
            // listener attached when it was shown.
            if (requestCode == 5) {
                int responseCode = InAppBillingHelper.getIntentResponseCode(data);

                if (responseCode == 0) {
                    PurchaseRecord result = InAppBillingHelper.parsePurchase(data);
                    if (result.productId.equals("premium")) {
                        settings.putString("SETTING_PREMIUM_TOKEN", result.purchaseToken);
                    }

                    if (premiumDialog != null) {
                        premiumDialog.purchaseData = result.purchaseToken;
                        if (premiumDialog.restoreMode) {
                            premiumDialog.startPurchaseCheck(result.purchaseToken);
                        } else {
                            premiumDialog.purchased = true;
                            premiumDialog.dismiss();
                        }
                    }
                } else {
                    // Any other code, for example 1, dismisses the dialog as not purchased and
                    // logs "cancelled by user" to crash reporting.
                    if (premiumDialog != null) {
                        premiumDialog.purchased = false;
                        premiumDialog.dismiss();
                    }
                    FirebaseCrash.log(InAppBillingHelper.getResponseMessage(responseCode));
                }
            }

            // PatternActivity starts out with RESULT_CANCELED, so leaving it by back or up also
            // reverts the switch.
            if (requestCode == 7 && resultCode != Activity.RESULT_OK) {
                // user cancelled or failed to save pattern
                patternSwitch.setChecked(false);
            }

            // Only a granted accessibility service is acknowledged; a refusal here does nothing.
            if (requestCode == 2020
                    && PermissionHelper.isAccessibilityEnabled(this, AppAccessibilityService.class)) {
                Toast.makeText(this, R.string.now_we_have_permission, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ex) {
            FirebaseCrash.report(ex);
        }
    }

    /**
     * Shared exit for every refused permission: onCancel, onError and onActivityResult all end
     * here, and AppService is stopped before finishing.
     */
    void denyPermissionAndExit() {
        Toast.makeText(this, R.string.we_dont_have_permission, Toast.LENGTH_LONG).show();
        stopAppService();
        finish();
    }

    void stopAppService() {
        stopService(new Intent(this, AppService.class));
    }

    void showDonateDialog() {
        premiumDialog = new PurchaseProgressDialog(this, "donate", true);
        premiumDialog.setOnDismissListener(new DonationDismissListener(this));
        premiumDialog.show();
    }

    /**
     * Returns true at once when a token is stored. Otherwise it shows the purchase dialog and
     * returns false immediately, so the caller does not wait, and PremiumDismissListener handles
     * the outcome.
     */
    boolean checkPremium() {
        if (!settings.getString("SETTING_PREMIUM_TOKEN", "").isEmpty()) {
            return true;
        } else {
            premiumDialog = new PurchaseProgressDialog(this, "premium", false);
            premiumDialog.setOnDismissListener(new PremiumDismissListener(this));
            premiumDialog.show();
        }

        return false;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_premium:
                // Same token test as checkPremium, but the dialog gets its own dismiss listener,
                // PremiumDismissAltListener.
                if (settings.getString("SETTING_PREMIUM_TOKEN", "").isEmpty()) {
                    premiumDialog = new PurchaseProgressDialog(this, "premium", false);
                    premiumDialog.setOnDismissListener(new PremiumDismissAltListener(this));
                    premiumDialog.show();
                } else
                    Toast.makeText(this, R.string.you_have_premium, Toast.LENGTH_LONG).show();

                break;
            case R.id.nav_had_premium:
                new PromoCodeDialogs().showOrderNumberDialog(this);
                break;
            case R.id.nav_compatibility:
                startActivity(new Intent(this, CompatibilityActivity.class));
                break;
            case R.id.nav_feedback:
                IntentHelper.sendEmail(this,
                        "Email", String.format(getString(R.string.feedback_),
                        getString(R.string.app_name), AppUtils.getVersionName(this)),
                        "support@mail.example");
                break;
            case R.id.nav_share:
                IntentHelper.shareText(this,
                        getString(R.string.share),
                        getString(R.string.share),
                        getString(R.string.app_name) + " https://link.example/app");
                break;
            case R.id.nav_donate:
                showDonateDialog();
                break;
            case R.id.nav_recommended:
                startActivity(new Intent(this, RecommendedAppsActivity.class));
                break;
            case R.id.nav_exit:
                stopAppService();
                finish();
                break;
            case R.id.nav_facebook:
                IntentHelper.openUrl(this, "https://social.example/app-page");
                break;
            case R.id.nav_twitter:
                IntentHelper.openUrl(this, "https://microblog.example/app-page");
                break;
        }

        // The drawer closes after every item, including unmatched ids, and returning true marks
        // the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        denyPermissionAndExit();
    }

    @Override
    public void onError(Exception ex, int requestCode) {
        FirebaseCrash.report(ex);
        // An overlay error gets an explanatory dialog handled by RefreshOnDismissListener on
        // dismissal; an error for any other request exits.
        if (requestCode == overlayRequestCode)
            new AlertDialog.Builder(this)
                    .setTitle(R.string.permission_request)
                    .setMessage(R.string.please_grant_overlay_permission)
                    .setPositiveButton(R.string.ok, null)
                    .setOnDismissListener(new RefreshOnDismissListener(this))
                    .show();
        else
            denyPermissionAndExit();
    }

    /**
     * Cancelable only once a team is stored, and preselects the stored team or 1; the OK button is
     * handled by RecreateClickListener.
     */
    void showTeamPicker() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.pick_your_team)
                .setCancelable(settings.getInt("SETTING_TEAM", -1) > -1)
                .setSingleChoiceItems(R.array.teams, settings.getInt("SETTING_TEAM", 1), new TeamClickListener(this))
                .setPositiveButton(R.string.ok, new RecreateClickListener(this))
                .show();
    }

    /**
     * All three actions go to one MainBroadcastReceiver, which is given this activity.
     */
    void registerUiReceiver() {
        IntentFilter filter = new IntentFilter("batteryextendergo.action.UI_FINISH");
        filter.addAction("batteryextendergo.action.FLOATINGBUTTON_CHANGED");
        filter.addAction("batteryextendergo.action.NOTIFICATION_CHANGED");
        uiReceiver = new MainBroadcastReceiver(this);
        registerReceiver(uiReceiver, filter);
    }

    void restorePurchases() { // check premiums
        // Billing is bound only when AppUtils.hasPermission allows it; the helper is reachable
        // afterwards only through its listener.
        if (AppUtils.hasPermission(this)) {
            final InAppBillingHelper helper = new InAppBillingHelper();
            helper.bindBillingService(this, new PremiumPurchaseListener(this, helper));
        }
    }
}
