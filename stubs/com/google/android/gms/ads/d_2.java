/* Stand-in for Play Services' ad request, under the obfuscated name the app calls. */
package com.google.android.gms.ads;

public final class d_2 {

    d_2() {
    }
}
