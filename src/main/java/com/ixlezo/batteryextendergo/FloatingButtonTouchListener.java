/*
 * Drives a FloatingButton from raw screen touches. ACTION_DOWN records the finger and the button's
 * start position, and ACTION_MOVE switches to dragging past the touch slop and shows the trash.
 * ACTION_UP ends the touch as a tap, a trash drop or a saved move.
 */
package com.ixlezo.batteryextendergo;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A touch that stays within the touch slop is a tap; beyond it, the button follows the finger.
 */
class FloatingButtonTouchListener implements View.OnTouchListener {

	final FloatingButton button;
	float downX, downY;
	/**
	 * The button position at ACTION_DOWN; each move adds the finger's total offset to it instead
	 * of adding up per-event deltas.
	 */
	int startX, startY;
	boolean dragging;

	FloatingButtonTouchListener(FloatingButton button) {
		this.button = button;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getRawX();
				downY = event.getRawY();
				startX = button.params.x;
				startY = button.params.y;
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = event.getRawX() - downX;
				float dy = event.getRawY() - downY;
				// The slop is measured from the down point, so a 10 px wiggle against a 16 px slop
				// stays a tap.
				if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
					dragging = true;
					button.showTrash();
				}
				if (dragging)
					button.moveTo(startX + (int) dx, startY + (int) dy);
				break;
			case MotionEvent.ACTION_UP:
				if (!dragging) {
					button.callback.onButtonClick();
				} else if (button.isOverTrash(event.getRawX(), event.getRawY())) {
					button.onDrop();
				} else {
					button.hideTrash();
					button.savePosition();
				}
				break;
		}
		// Consuming every event keeps the MOVE and UP events coming to this listener.
		return true;
	}
}
