/*
 * Feeds View touches into TapDetector and dismisses the PatternOverlay when a finished run of taps
 * has exactly requiredTaps taps.
 */
package com.ixlezo.batteryextendergo;

import android.view.MotionEvent;
import android.view.View;

import core.gesture.TapDetector;

/**
 * Dismisses the overlay once a tap sequence of the required length ends.
 */
class OverlayTapDetector extends TapDetector implements View.OnTouchListener {

	final PatternOverlay overlay;
	final int requiredTaps;

	OverlayTapDetector(PatternOverlay overlay, int requiredTaps) {
		this.overlay = overlay;
		this.requiredTaps = requiredTaps;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return onTouch(event);
	}

	@Override
	protected void onTaps(int count) {
		// The match is exact: with requiredTaps 2, a run of three taps does not dismiss.
		if (count == requiredTaps)
			overlay.dismiss();
	}
}
