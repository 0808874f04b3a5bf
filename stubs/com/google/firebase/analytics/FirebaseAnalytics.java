/* Stand-in for Firebase analytics: events go to the device log. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String event, Bundle params) {
        // Only the device log; Firebase sends the event to its analytics service.
        Log.i("FirebaseAnalytics", event + " " + params);
    }
}
