/*
 * Turns a stream of accessibility events into enter and exit callbacks for a set of watched
 * packages. Each event's package is compared with the last one seen, and the listener fires only
 * when the watched status flips. setWatchedPackages must run before the first event, because
 * onEvent reads the list without a null check.
 */
package com.ixlezo.batteryextendergo;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

public class AccessibilityPackageTracker {
    /**
     * Last package seen; it starts empty, so the first event in a watched package counts as
     * entering.
     */
    public String currentPackage;
    List<String> watchedPackages;
    AccessibilityAppListener listener;
    Context context;

    public AccessibilityPackageTracker(Context context) {
        currentPackage = "";
        this.context = context;
    }

    public AccessibilityPackageTracker setWatchedPackages(List<String> watchedPackages) {
        this.watchedPackages = watchedPackages;
        return this;
    }

    void onEvent(AccessibilityEvent event) {
        if (event == null || event.getPackageName() == null)
            return;
        String packageName = event.getPackageName().toString();
        if (packageName == null)
            packageName = "";
        // Example with watched {A}: "" then A fires enter, A then B fires exit, and A then A fires
        // nothing. Moving between two watched packages also fires nothing.
        if (watchedPackages.contains(packageName) && !watchedPackages.contains(currentPackage)) {    // switched into a watched package
            if (listener != null)
                listener.onForegroundEntered();
        } else if (watchedPackages.contains(currentPackage) && !watchedPackages.contains(packageName)) {    // switched away from a watched package
            if (listener != null)
                listener.onForegroundExited();
        }
        // Updated on every event, watched or not, so the next comparison uses the latest package.
        currentPackage = packageName;
    }

    public AccessibilityPackageTracker setListener(AccessibilityAppListener listener) {
        this.listener = listener;
        return this;
    }
}
