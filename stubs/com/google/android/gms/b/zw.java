/* Stand-in for zl's request counter. */
package com.google.android.gms.b;

class zw {

    int count;

    /** Counts one more request. */
    synchronized void a() {
        count++;
    }
}
