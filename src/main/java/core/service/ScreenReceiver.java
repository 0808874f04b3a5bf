/*
 * Handles screen-on and screen-off broadcasts by updating a static flag and forwarding the event
 * to the ScreenStateService it was built with; any other action is ignored.
 */
package core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps ScreenStateService.screenOn current and tells the service of each change.
 */
class ScreenReceiver extends BroadcastReceiver {

	final ScreenStateService service;

	ScreenReceiver(ScreenStateService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			// The flag is written before the callback, so the service already sees the new state
			// inside onScreenOn; onScreenOff works the same way.
			ScreenStateService.screenOn = true;
			service.onScreenOn(context);
		} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			ScreenStateService.screenOn = false;
			service.onScreenOff(context);
		}
	}
}
