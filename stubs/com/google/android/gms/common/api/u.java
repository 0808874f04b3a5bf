/* Stand-in for Play Services' pending result, under the obfuscated name zl returns. */
package com.google.android.gms.common.api;

public interface u<R> {
}
