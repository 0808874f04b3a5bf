/*
 * Receives the picker's checked positions and maps each one back to a package name through the
 * ordered app list. It saves the result as SETTING_AUTO_APPS and tells the service the auto
 * setting changed.
 */
package com.ixlezo.batteryextendergo;

import core.AppInfo;
import core.DelegatingList;
import core.functional.StreamOps;
import core.task.BaseEventHandler;
import core.widget.MultiSelection;

class AppSelectionCallback extends BaseEventHandler<MultiSelection> {
    final AppChooserTask task;
    final DelegatingList<AppInfo> selected;

    AppSelectionCallback(AppChooserTask task, DelegatingList<AppInfo> selected) {
        this.task = task;
        this.selected = selected;
    }

    @Override
    protected void handle(Object sender, MultiSelection args) {
        // Example: checked positions [0, 2] over apps [A, B, C] store the packages of A and C, in
        // that order.
        DelegatingList<String> selectedPackages = StreamOps.of(args.getSelectedIndices())
                .map(new IndexToPackageMapper(this))
                .toList();
        task.activity.settings.putObject("SETTING_AUTO_APPS", selectedPackages.toArray(String.class));
        AppService.sendAction(task.activity, "batteryextendergo.action.AUTO_SETTING_CHANGED");
    }
}
