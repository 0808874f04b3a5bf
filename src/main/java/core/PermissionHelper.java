/*
 * Checks for the overlay, accessibility and usage-access permissions and, when one is missing,
 * asks for it through a dialog leading to the matching system settings screen. The setters return
 * this so the listeners can be chained before a check. Both listeners are read only when a dialog
 * is built or clicked, so set them first. The static checks need only a Context and show nothing.
 */
package core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

/**
 * Each check returns true when the permission is there. Otherwise it shows a dialog whose OK opens
 * the settings screen for it with startActivityForResult(requestCode), so the result arrives in
 * the activity's onActivityResult; Cancel and back go to the cancel listener.
 */
public class PermissionHelper {

    final Activity activity;
    /**
     * May be null; then cancelling only closes the dialog.
     */
    DialogInterface.OnCancelListener cancelListener;
    ErrorCallback errorCallback;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public PermissionHelper setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Gets the exception when the settings screen cannot be opened.
     */
    public PermissionHelper setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    @SuppressLint("NewApi")
    public boolean checkOverlayPermission(String title, String text, int requestCode) {
        // Before M the overlay permission is granted at install time, so only newer devices check
        // canDrawOverlays.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity))
            return true;
        // The package: URI opens the overlay setting for this app directly instead of the list of
        // all apps.
        showRequest(title, text, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())), requestCode);
        return false;
    }

    public boolean checkAccessibilityPermission(Class<?> serviceClass, String title, String text, int requestCode) {
        if (isAccessibilityEnabled(activity, serviceClass))
            return true;
        showRequest(title, text, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), requestCode);
        return false;
    }

    @SuppressLint("InlinedApi")
    public boolean requestUsageStatsPermission(String title, String text, int requestCode) {
        if (hasUsageStats(activity))
            return true;
        // This settings action exists from Lollipop on, and hasUsageStats returns true before
        // that, so the intent is only built on devices that have it.
        showRequest(title, text, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), requestCode);
        return false;
    }

    /**
     * Usage stats only exist from Lollipop on, so older devices count as granted.
     */
    @SuppressLint("NewApi")
    public static boolean hasUsageStats(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return true;
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing; only MODE_ALLOWED counts, so
        // MODE_DEFAULT and every other mode read as not granted.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * The secure setting lists enabled services as "package/class" joined by ':'; the class may
     * be written in full or relative to the package (".Class").
     */
    public static boolean isAccessibilityEnabled(Context context, Class<?> serviceClass) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // Null when no service has been enabled; this counts as not enabled.
        if (enabled == null)
            return false;
        ComponentName service = new ComponentName(context, serviceClass);
        // For example, "a.b/.Svc:c.d/c.d.Other" splits into two entries, each parsed and compared
        // by package and class.
        for (String entry : enabled.split(":")) {
            // unflattenFromString gives null for an entry it cannot parse, and equals(null) is
            // false, so such entries are skipped.
            if (service.equals(ComponentName.unflattenFromString(entry)))
                return true;
        }
        return false;
    }

    void showRequest(String title, String text, Intent settingsIntent, int requestCode) {
        PermissionDialogListener listener = new PermissionDialogListener(this, settingsIntent, requestCode);
        // The same listener serves both buttons; show returns at once, so the check has already
        // returned false by the time the user answers.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .setOnCancelListener(cancelListener)
                .show();
    }
}
