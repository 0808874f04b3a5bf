/*
 * Wraps one BatteryReceiver registered for ACTION_BATTERY_CHANGED; the receiver field doubles as
 * the started flag.
 */
package core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hands each battery broadcast to the listener from start until stop. The battery broadcast is
 * sticky, so the current level arrives at once when there is one.
 */
public class BatteryMonitor {

    final Context context;
    BatteryReceiver receiver;

    public BatteryMonitor(Context context) {
        this.context = context;
    }

    /**
     * Does nothing while already started, so the first listener stays.
     */
    public void start(BatteryListener listener) {
        if (receiver != null)
            return;
        receiver = new BatteryReceiver(listener);
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Does nothing when not started.
     */
    public void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field lets a later start register again, possibly with a new listener.
            receiver = null;
        }
    }
}
