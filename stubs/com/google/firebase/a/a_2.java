/* Stand-in for Firebase analytics, under the obfuscated name the app calls: events go to the device log. */
package com.google.firebase.a;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class a_2 {

    static final a_2 instance = new a_2();

    /** Gives the analytics instance. */
    public static a_2 a(Context context) {
        return instance;
    }

    /** Logs the event. */
    public void a(String event, Bundle params) {
        Log.i("FirebaseAnalytics", event + " " + params);
    }
}
