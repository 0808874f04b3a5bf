/*
 * Restarts the owner's inactivity timer on every touch event, then returns false so the touch is
 * not consumed.
 */
package com.ixlezo.batteryextendergo;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class OverlayTouchListener implements View.OnTouchListener {

	final InactivityTimer owner;

	OverlayTouchListener(InactivityTimer owner) {
		this.owner = owner;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		owner.timer.restart();
		return false;
	}

}
