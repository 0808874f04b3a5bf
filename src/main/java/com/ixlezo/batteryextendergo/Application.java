/*
 * Keeps the application context in a static field from onCreate so the services and helpers can
 * get it through getAppContext().
 */
package com.ixlezo.batteryextendergo;

import android.content.Context;

//
// Application
//

public class Application extends android.app.Application
{
	private static Context appContext;
	public static Context getAppContext() {return appContext;}

	//
	// onCreate
	//

	@Override
    public void onCreate ()
	{
		super.onCreate();
		appContext = this.getApplicationContext();
	}
}
