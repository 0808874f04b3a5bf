/* Stand-in for the runnable that hands a queued log request to the client on zl's executor. */
package com.google.android.gms.b;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.q;

class zp implements Runnable {

    final q client;
    final zt<Status> request;

    zp(zl logger, q client, zt<Status> request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void run() {
        client.a(request);
    }
}
