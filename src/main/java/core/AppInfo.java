/*
 * AppInfo holds one installed app's label, package name and version data, plus two static helpers
 * that read from the system. getForegroundPackage finds the app on top of the screen. On releases
 * before Lollipop it scans the running processes. On later releases it asks UsageStatsManager for
 * recent usage and picks an entry by its last-used time through LastTimeUsedMapper.
 * getInstalledApps walks PackageManager's package list and builds one AppInfo per kept package
 * into an ItemList. toString turns an entry into a single tab-separated row.
 */
package core;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import core.functional.StreamOps;
import core.time.MutableCalendar;

import java.util.List;

public class AppInfo {
    public String label = "";
    public String packageName = "";
    public String versionName = "";
    public int versionCode = 0;

    public ApplicationInfo appInfo;
    public PackageManager packageManager;

    @Override
    public String toString() {
        // For label "Notes", package "a.b", version "1.2" and code 5, this gives
        // "Notes\ta.b\t1.2\t5".
        return label + "\t" + packageName + "\t" + versionName + "\t" + versionCode;
    }

    public static String getForegroundPackage(Context context) {
        /* get the package name of the running app on the top */

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
            // Returns the processName of the first process with foreground importance, in the
            // order the list gives. It returns null if none is in the foreground.
            for ( ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return appProcess.processName;
                }
            }
            return null;
        } else {
            // The query window starts at calendar, moved by addDays(-1), and ends at the time held
            // by now.
            MutableCalendar calendar = new MutableCalendar();
            calendar.addDays(-1);
            MutableCalendar now = new MutableCalendar();
            UsageStatsManager mUsageStatsManager = (UsageStatsManager)context.getSystemService(Context.USAGE_STATS_SERVICE);
            // Android fills this list only when the user has granted usage access, so without that
            // access the empty-list branch below returns null.
            List stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST,
                   calendar.getMillis(), now.getMillis());

            if(stats == null || stats.size() == 0)
                return null;

            // Orders the entries by getLastTimeUsed and takes the last one. If the order is
            // ascending, that is the package used most recently.
            Object lastElement = StreamOps.from(stats).orderBy(new LastTimeUsedMapper()).last();
            // The raw List yields Object, so the element is cast back to UsageStats.
            return ((UsageStats)lastElement).getPackageName();
        }
    }

    /**
     * With includeSystemApps false, packages flagged FLAG_SYSTEM are left out. The PackageManager
     * is kept on each entry so it can load more later.
     */
    public static ItemList<AppInfo> getInstalledApps(Context context, boolean includeSystemApps) {
        ItemList<AppInfo> res = new ItemList<AppInfo>();
        PackageManager pm = context.getPackageManager();
        // Flags 0 asks for the basic PackageInfo fields only, which is all the loop reads.
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo packageInfo = packs.get(i);
            // FLAG_SYSTEM is the lowest bit, so the masked value is 1 exactly when the flag is
            // set. For example, flags 0x81 & 1 = 1, so that package is skipped unless
            // includeSystemApps is true.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1 && !includeSystemApps) {
                continue;
            } else {
                AppInfo appInfo = new AppInfo();
                appInfo.label = packageInfo.applicationInfo.loadLabel(pm).toString();
                appInfo.packageName = packageInfo.packageName;
                appInfo.versionName = packageInfo.versionName;
                appInfo.versionCode = packageInfo.versionCode;
                appInfo.appInfo = packageInfo.applicationInfo;
                appInfo.packageManager = pm;
                res.add(appInfo);
            }
        }
        return res;
    }

}
