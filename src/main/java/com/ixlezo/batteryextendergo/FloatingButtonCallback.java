package com.ixlezo.batteryextendergo;

/**
 * Receives FloatingButtonOverlay timer ticks, which touches restart.
 */
public interface FloatingButtonCallback {

	void onEvent();

}
