/* Stand-in for zl's deferred runnable; zl keeps it but never runs it on the called path. */
package com.google.android.gms.b;

class zm implements Runnable {

    zm(zl logger) {
    }

    @Override
    public void run() {
    }
}
