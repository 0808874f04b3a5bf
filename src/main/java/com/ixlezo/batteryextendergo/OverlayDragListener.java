/*
 * Drag listener held by an InactivityTimer. It returns false for every drag event and does not
 * touch the timer.
 */
package com.ixlezo.batteryextendergo;

import android.view.DragEvent;
import android.view.View;

class OverlayDragListener implements View.OnDragListener {

	final InactivityTimer owner;

	OverlayDragListener(InactivityTimer owner) {
		this.owner = owner;
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {

		return false;
	}

}
