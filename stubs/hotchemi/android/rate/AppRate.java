/* Stand-in for the AppRate rate-this-app prompt library. */
package hotchemi.android.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * The one settings object, with the launch counts and dates kept in the "rate_this_app"
 * preferences: install_date, launch_times, remind_date (set by "Later") and never.
 */
public class AppRate {
    static final long DAY = 24 * 60 * 60 * 1000L;
    static final AppRate options = new AppRate();
    int installDays = 10, launchTimes = 10, remindDays = 1;
    boolean showLater = true, debug;
    Context context;

    public static AppRate with(Context context) {
        options.context = context.getApplicationContext();
        return options;
    }

    /** Days after install before the first prompt. */
    public AppRate setInstallDays(int days) {
        installDays = days;
        return this;
    }

    /** Launches before the prompt. */
    public AppRate setLaunchTimes(int times) {
        launchTimes = times;
        return this;
    }

    /** Days after "Later" before the next prompt. */
    public AppRate setRemindInterval(int days) {
        remindDays = days;
        return this;
    }

    public AppRate setShowLaterButton(boolean showLaterButton) {
        showLater = showLaterButton;
        return this;
    }

    /** Debug shows the prompt on every check. */
    public AppRate setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Counts this launch; the first one stamps the install date. */
    public void monitor() {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putLong("install_date", prefs.getLong("install_date", System.currentTimeMillis()))
                .putInt("launch_times", prefs.getInt("launch_times", 0) + 1)
                .apply();
    }

    /** Shows the prompt once the launches and days are reached, unless it was rated or declined. */
    public static void showRateDialogIfMeetsConditions(Activity activity) {
        SharedPreferences prefs = prefs(activity);
        boolean reminded = prefs.contains("remind_date");
        long since = System.currentTimeMillis() - prefs.getLong(reminded ? "remind_date" : "install_date", 0);
        long days = reminded ? options.remindDays : options.installDays;
        if (!options.debug && (prefs.getBoolean("never", false)
                || prefs.getInt("launch_times", 0) < options.launchTimes || since < days * DAY))
            return;
        DialogInterface.OnClickListener click = (dialog, which) -> {
            if (which == DialogInterface.BUTTON_NEUTRAL) {
                prefs.edit().putLong("remind_date", System.currentTimeMillis()).apply();
                return;
            }
            if (which == DialogInterface.BUTTON_POSITIVE)
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
            prefs.edit().putBoolean("never", true).apply();
        };
        // The library takes its title, message and labels from string resources an app can
        // override; here they are fixed English with no title.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage("Rate this app?")
                .setPositiveButton("Rate now", click)
                .setNegativeButton("No, thanks", click);
        if (options.showLater)
            builder.setNeutralButton("Later", click);
        builder.show();
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("rate_this_app", Context.MODE_PRIVATE);
    }
}
