/* Stand-in for Play Services' pending result implementation, under the obfuscated name zl queues. */
package com.google.android.gms.b;

import com.google.android.gms.common.api.u;

public abstract class zt<R> implements u<R> {
}
