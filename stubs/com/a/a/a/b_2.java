/* Stand-in for the Play billing service's AIDL stub, under the obfuscated name the app calls. */
package com.a.a.a;

import android.os.Binder;
import android.os.IBinder;

public abstract class b_2 extends Binder implements a_2 {

    static final String DESCRIPTOR = "com.a.a.a.a_2";

    public b_2() {
        attachInterface(this, DESCRIPTOR);
    }

    /** Gives the service behind the binder. */
    public static a_2 a(IBinder binder) {
        // A remote binder gives null here; the AIDL stub's method wraps it in a proxy.
        return (a_2) binder.queryLocalInterface(DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
