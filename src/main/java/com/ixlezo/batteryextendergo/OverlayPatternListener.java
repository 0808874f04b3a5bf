/*
 * Passes PatternView's detected event on to PatternOverlay.onPatternDrawn, which compares the
 * drawn pattern with the saved one.
 */
package com.ixlezo.batteryextendergo;

import com.eftimoff.patternview.PatternView;

class OverlayPatternListener implements PatternView.OnPatternDetectedListener {

	final PatternOverlay overlay;

	OverlayPatternListener(PatternOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onPatternDetected() {
		overlay.onPatternDrawn();
	}
}
