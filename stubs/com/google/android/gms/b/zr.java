/* Stand-in for the provider zl keeps. */
package com.google.android.gms.b;

public interface zr {
}
