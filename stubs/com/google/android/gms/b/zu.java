/* Stand-in for Play Services' clearcut log request, under the obfuscated name zl builds. */
package com.google.android.gms.b;

import com.google.android.gms.clearcut.LogEventParcelable;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.q;

public class zu extends zt<Status> {

    public final LogEventParcelable event;
    zq callback;

    /** Fills the event's arrays and bytes. */
    zu(LogEventParcelable event, q client) {
        this.event = event;
        zl.b(event);
    }

    /** Sets the result callback. */
    void a(zq callback) {
        this.callback = callback;
    }
}
