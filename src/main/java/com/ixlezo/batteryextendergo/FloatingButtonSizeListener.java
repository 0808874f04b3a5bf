/*
 * Saves the floating button size from a seek bar and notifies the service on every progress
 * change. The touch start and stop callbacks do nothing.
 */
package com.ixlezo.batteryextendergo;

import android.widget.SeekBar;

class FloatingButtonSizeListener implements SeekBar.OnSeekBarChangeListener {

	final MainActivity activity;

	FloatingButtonSizeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// fromUser is not checked, so programmatic progress changes also write the setting and
		// send the action.
		activity.settings.put("SETTING_FLOATING_BUTTONSIZE", progress);
		AppService.sendAction(activity, "batteryextendergo.action.FLOATINGBUTTON_SETTING_CHANGED");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
