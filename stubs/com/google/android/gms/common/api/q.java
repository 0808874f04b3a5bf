/* Stand-in for Play Services' API client, under the obfuscated name zl hands requests to. */
package com.google.android.gms.common.api;

import com.google.android.gms.b.zt;

public interface q {
    /** Receives a queued request, on the shared executor's thread. */
    void a(zt<Status> request);
}
