/* Stand-in for the thread factory of zl's shared executor. */
package com.google.android.gms.b;

import java.util.concurrent.ThreadFactory;

class zn implements ThreadFactory {

    zn(zl logger) {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "log-event-queue");
        thread.setDaemon(true);
        return thread;
    }
}
