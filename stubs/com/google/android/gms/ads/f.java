/* Stand-in for Play Services' ad request builder, under the obfuscated name the app calls. */
package com.google.android.gms.ads;

public class f {

    /** Builds the request. */
    public d_2 a() {
        return new d_2();
    }
}
