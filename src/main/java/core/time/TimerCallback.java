/*
 * Receives each tick along with its timer, so the callback can stop or restart that timer.
 */
package core.time;

public interface TimerCallback {

    void onTick(RepeatingTimer timer);
}
