/* Stand-in for Play Services' system clock, under the obfuscated name zl builds. */
package com.google.android.gms.common.util;

public class e implements c {
    @Override
    public long a() {
        return System.currentTimeMillis();
    }
}
