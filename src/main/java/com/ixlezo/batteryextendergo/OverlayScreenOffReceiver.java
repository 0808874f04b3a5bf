/*
 * Passes the ACTION_SCREEN_OFF broadcast on to PatternOverlay.onScreenOff; showOverlay registers
 * this receiver and dismiss unregisters it.
 */
package com.ixlezo.batteryextendergo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered only while the overlay shows.
 */
class OverlayScreenOffReceiver extends BroadcastReceiver {

	final PatternOverlay overlay;

	OverlayScreenOffReceiver(PatternOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		overlay.onScreenOff();
	}
}
