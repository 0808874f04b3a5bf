/* Stand-in for Play Services' clearcut logger API, under the obfuscated name zl implements. */
package com.google.android.gms.clearcut;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.u;

public interface h {
    u<Status> a(q client, LogEventParcelable logEvent);
}
