/*
 * Implemented by the button's owner; FloatingButtonTouchListener decides which of the two calls a
 * touch ends in.
 */
package com.ixlezo.batteryextendergo;

/**
 * Receives the FloatingButton's tap and its drop on the trash target.
 */
public interface FloatingButtonListener {

	void onButtonClick();

	void onTrashDrop();

}
