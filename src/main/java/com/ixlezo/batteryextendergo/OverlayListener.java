/*
 * Implemented by the PatternOverlay's owner; dismiss calls it after the window is removed and any
 * mute is undone, and destroy suppresses the call.
 */
package com.ixlezo.batteryextendergo;

/**
 * Told when the PatternOverlay has been dismissed.
 */
public interface OverlayListener {

	void onOverlayHidden();

}
