/*
 * Supplies an app's label as the sort key, so the chooser is ordered by label rather than by
 * package name.
 */
package com.ixlezo.batteryextendergo;

import core.AppInfo;
import core.functional.Function;

class AppNameExtractor implements Function<AppInfo, String> {
    final AppChooserTask task;

    AppNameExtractor(AppChooserTask task) {
        this.task = task;
    }

    @Override
    public String apply(AppInfo info) {
        return info.label;
    }
}
