/*
 * ScreenStateService is an abstract Service that tracks whether the screen is interactive. In
 * onCreate it reads the current state into the static screenOn and registers screenReceiver for
 * the screen on and off broadcasts. onDestroy unregisters the receiver, so the receiver lives
 * exactly as long as the service. Subclasses supply onScreenOn and onScreenOff.
 */
package core.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

public abstract class ScreenStateService extends Service{

	/**
	 * This field is static, so every instance and any other class share one value.
	 */
	public static boolean screenOn = false;
	/**
	 * The receiver is given this service when it is created.
	 */
	BroadcastReceiver screenReceiver = new ScreenReceiver(this);

	@Override
	public void onCreate() {
		super.onCreate();
		PowerManager powerManager = (PowerManager)getSystemService(POWER_SERVICE);
		// isInteractive exists from API 20; older releases fall back to the deprecated isScreenOn.
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
			screenOn = powerManager.isInteractive();
		else
			//noinspection deprecation
			screenOn = powerManager.isScreenOn();

		IntentFilter f = new IntentFilter();
		f.addAction(Intent.ACTION_SCREEN_ON);
		f.addAction(Intent.ACTION_SCREEN_OFF);
		// Android delivers these two screen broadcasts only to receivers registered at run time,
		// so they cannot be declared in the manifest.
		registerReceiver(screenReceiver, f);
	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver before super.onDestroy, to pair with the registration in
		// onCreate.
		unregisterReceiver(screenReceiver);
		super.onDestroy();
	}

	public abstract void onScreenOn(Context context);

	public abstract void onScreenOff(Context context);

}
