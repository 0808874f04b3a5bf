/*
 * Used once per pass by AppChooserTask. The index field counts calls, so it equals each app's
 * position only if apply runs exactly once per app, in list order, on a fresh instance.
 */
package com.ixlezo.batteryextendergo;

import core.AppInfo;
import core.functional.Function;

import java.util.List;

// Maps each app to its label and records the indexes of the already selected apps
class SelectedIndexCollector implements Function<AppInfo, String> {
    final AppChooserTask task;
    final List<String> selectedPackages;
    final List<Integer> selectedIndexes;
    int index;

    SelectedIndexCollector(AppChooserTask task, List<String> selectedPackages, List<Integer> selectedIndexes) {
        this.task = task;
        this.selectedPackages = selectedPackages;
        this.selectedIndexes = selectedIndexes;
        this.index = 0;
    }

    @Override
    public String apply(AppInfo info) {
        // Example: apps with packages [p, q, r] and selected {r} add index 2 and return the three
        // labels in order.
        if (selectedPackages.contains(info.packageName))
            selectedIndexes.add(index);
        ++index;
        return info.label;
    }
}
