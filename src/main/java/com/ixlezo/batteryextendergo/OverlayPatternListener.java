package com.ixlezo.batteryextendergo;

class OverlayPatternListener implements com.eftimoff.patternview.e {

	final PatternOverlay overlay;

	OverlayPatternListener(PatternOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public void a() {
		overlay.onPatternDrawn();
	}
}
