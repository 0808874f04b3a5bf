/*
 * Receives a BatteryStatus for each battery broadcast that BatteryMonitor passes on.
 */
package core;

public interface BatteryListener {
    void onBatteryChanged(BatteryStatus batteryStatus);
}
