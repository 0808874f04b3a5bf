/* Stand-in for a remote logging library, under the obfuscated name the app calls: writes to the device log. */
package com.b.a;

import android.content.Context;
import android.util.Log;

public class z {

    static final String TAG = "RemoteLog";

    /** Initialises with the API key. */
    public static void a(Context context, String key) {
        Log.i(TAG, "initialised");
    }

    public static void a(String message, ad level) {
        if (level == ad.Error)
            Log.e(TAG, message);
        else
            Log.w(TAG, message);
    }
}
