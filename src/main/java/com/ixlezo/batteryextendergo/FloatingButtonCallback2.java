package com.ixlezo.batteryextendergo;

/**
 * Receives the FloatingButton's tap and its drop on the trash target.
 */
public interface FloatingButtonCallback2 {

	void onButtonClick();

	void onTrashDrop();

}
