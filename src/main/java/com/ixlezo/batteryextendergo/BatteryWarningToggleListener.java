/*
 * Saves the battery warning switch, tells the service to re-read it, and enables the level spinner
 * only while the warning is on.
 */
package com.ixlezo.batteryextendergo;

import android.widget.CompoundButton;

import core.widget.SpinnerSetting;
import core.widget.SwitchSetting;

class BatteryWarningToggleListener implements CompoundButton.OnCheckedChangeListener {

    final MainActivity activity;
    final SwitchSetting toggle;
    final SpinnerSetting spinner;

    BatteryWarningToggleListener(MainActivity activity, SwitchSetting toggle, SpinnerSetting spinner) {
        this.activity = activity;
        this.toggle = toggle;
        this.spinner = spinner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Written before sendAction so the setting is already stored when the service is told it
        // changed.
        activity.settings.putBoolean("SETTING_BATTERYWARNING", toggle.isChecked());
        AppService.sendAction(activity, "batteryextendergo.action.BATTERYWARNING_SETTING_CHANGED");
        spinner.setEnabled(toggle.isChecked());
    }
}
