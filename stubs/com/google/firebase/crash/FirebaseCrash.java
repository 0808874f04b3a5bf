/* Stand-in for Firebase crash reporting: reports go to the device log. */
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    static final String TAG = "FirebaseCrash";

    public static void report(Throwable error) {
        // Only logged; Firebase sends the report to its service.
        Log.e(TAG, "reported", error);
    }

    public static void log(String message) {
        Log.w(TAG, message);
    }
}
