/*
 * Reacts to three actions: one closes the activity, and the other two re-sync the floating button
 * and notification switches from the stored settings.
 */
package com.ixlezo.batteryextendergo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainBroadcastReceiver extends BroadcastReceiver {

	final MainActivity activity;

	MainBroadcastReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent or action returns early, because a switch on a null String would throw a
		// NullPointerException.
		if (intent == null || intent.getAction() == null)
			return;

		switch (intent.getAction()) {
			case "batteryextendergo.action.UI_FINISH":
				activity.finish();
				break;
			case "batteryextendergo.action.FLOATINGBUTTON_CHANGED":
				// A missing setting reads as off for the floating button and as on for the
				// notification. Actions other than these three are ignored.
				activity.floatingButtonSwitch.setChecked(activity.settings.get("SETTING_FLOATING_BUTTON", false));
				break;
			case "batteryextendergo.action.NOTIFICATION_CHANGED":
				activity.notificationSwitch.setChecked(activity.settings.get("SETTING_NOTIFICATION", true));
				break;
		}
	}

}
