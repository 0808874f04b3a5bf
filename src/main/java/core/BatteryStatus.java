/*
 * Plain holder; BatteryReceiver fills a new one for every broadcast.
 */
package core;

public class BatteryStatus {
    /** 0 to 100. */
    public int percent;
    /** On any charger. */
    public boolean plugged;
}
