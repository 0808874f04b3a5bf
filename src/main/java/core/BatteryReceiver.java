/*
 * Turns each ACTION_BATTERY_CHANGED intent into a fresh BatteryStatus and passes it to the
 * listener.
 */
package core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class BatteryReceiver extends BroadcastReceiver {

    final BatteryListener listener;

    BatteryReceiver(BatteryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BatteryStatus status = new BatteryStatus();
        // Integer percent of level over scale, rounded down: level 37 of scale 50 gives 3700 / 50
        // = 74. A missing level reads as 0.
        status.percent = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // EXTRA_PLUGGED is 0 on battery, otherwise the kind of charger.
        status.plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        listener.onBatteryChanged(status);
    }
}
