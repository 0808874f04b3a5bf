/*
 * Implemented by whatever must react after an interval passes with no touch.
 */
package com.ixlezo.batteryextendergo;

/**
 * Receives InactivityTimer ticks, which touches restart.
 */
public interface InactivityListener {

	void onInactive();

}
