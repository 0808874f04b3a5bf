/*
 * Static helpers for the app's own process: a running-service lookup, its package version and
 * requested permissions, a shared Gson and vibration patterns. ownPackageInfo backs the version
 * and permission queries.
 */
package core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Vibrator;

import com.google.gson.Gson;

import java.util.Arrays;

public class AppUtils {

    /**
     * One instance for the whole process, handed out by getGson.
     */
    private static final Gson gson = new Gson();

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares fully qualified class names across every running service the system reports.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    public static String getVersionName(Context context) {
        return ownPackageInfo(context, 0).versionName;
    }

    /**
     * True when the app's manifest asks for the billing permission.
     */
    public static boolean hasPermission(Context context) {
        String[] requested = ownPackageInfo(context, PackageManager.GET_PERMISSIONS).requestedPermissions;
        // requestedPermissions is null when the manifest asks for none, and that counts as false.
        return requested != null && Arrays.asList(requested).contains("com.android.vending.BILLING");
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * Vibrates times times for duration ms each, with pause ms between them; no repeat.
     */
    public static void vibratePattern(Context context, long duration, int times, long pause) {
        // The pattern starts with the delay before the first vibration, then alternates on and off.
        long[] pattern = new long[times * 2];
        // Odd indices get duration and even ones pause; times 2, duration 100 and pause 50 give
        // {0, 100, 50, 100}, ending on a vibration.
        for (int i = 1; i < pattern.length; i++)
            pattern[i] = i % 2 == 1 ? duration : pause;
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(pattern, -1);
    }

    static PackageInfo ownPackageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new RuntimeException(e);
        }
    }
}
