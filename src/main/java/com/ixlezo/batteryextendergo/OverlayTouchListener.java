package com.ixlezo.batteryextendergo;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class OverlayTouchListener implements View.OnTouchListener {

	final FloatingButtonOverlay owner;

	OverlayTouchListener(FloatingButtonOverlay owner) {
		this.owner = owner;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each touch restarts the timer. Returning false leaves the event unconsumed.
		owner.floatingController.restart();
		return false;
	}

}
