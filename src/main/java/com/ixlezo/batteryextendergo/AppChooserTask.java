/*
 * Loads installed apps off the main thread, ordered by label, then opens a multi-choice picker
 * with the saved packages pre-checked. The same ordered list is handed to AppSelectionCallback, so
 * the checked positions the picker reports map back to the right apps.
 */
package com.ixlezo.batteryextendergo;

import android.os.AsyncTask;

import core.AppInfo;
import core.DelegatingList;
import core.widget.SpinnerSetting;

import java.util.ArrayList;
import java.util.List;

class AppChooserTask extends AsyncTask<Void, Void, DelegatingList<AppInfo>> {

    final MainActivity activity;
    final SpinnerSetting setting;

    AppChooserTask(MainActivity activity, SpinnerSetting setting) {
        this.activity = activity;
        this.setting = setting;
    }

    @Override
    protected DelegatingList<AppInfo> doInBackground(Void... params) {
        return loadApps(params);
    }

    @Override
    protected void onPostExecute(DelegatingList<AppInfo> result) {
        showChooser(result);
    }

    protected DelegatingList<AppInfo> loadApps(Void... params) {
        return AppInfo.getInstalledApps(activity, true)
                .orderBy(new AppNameExtractor(this))
                .toList();
    }

    protected void showChooser(DelegatingList<AppInfo> apps) {
        super.onPostExecute(apps);
        // With no saved list, only the package constant from AppService is preselected.
        String[] autoApps = activity.settings.getObject("SETTING_AUTO_APPS", String[].class);
        DelegatingList<String> selectedPackages;
        if (autoApps == null)
            selectedPackages = DelegatingList.of(AppService.POKEMON_GO_PACKAGE);
        else
            selectedPackages = DelegatingList.of(autoApps);
        // Filled as a side effect while toArray runs SelectedIndexCollector, so it is complete
        // before setMultiChoice receives it.
        List<Integer> selectIndices = new ArrayList<>();
        // Example: apps [A, B, C] with saved packages {C} give appNames of the three labels and
        // selectIndices [2].
        String[] appNames = apps
                .map(new SelectedIndexCollector(this, selectedPackages, selectIndices))
                .toArray(String.class);
        setting.spinner
                .setPositiveSelection(activity.getString(R.string.ok), new AppSelectionCallback(this, apps))
                .setNegativeButton(activity.getString(R.string.cancel), null)
                .setMultiChoice(
                        setting.titleView.getText().toString(),
                        activity.getString(R.string.choose_apps),
                        appNames,
                        selectIndices);
    }
}
