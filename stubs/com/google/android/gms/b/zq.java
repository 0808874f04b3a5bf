/* Stand-in for the result callback zl gives each log request. */
package com.google.android.gms.b;

class zq {

    final zl logger;

    zq(zl logger) {
        this.logger = logger;
    }
}
