/* Stand-in for Play Services' clock, under the obfuscated name zl keeps. */
package com.google.android.gms.common.util;

public interface c {
    /** Current time in milliseconds. */
    long a();
}
