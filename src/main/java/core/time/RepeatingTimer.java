/*
 * Calls the listener every intervalMillis on the Handler's thread while running. start posts the
 * first TimerTick, and each tick reposts itself before firing. stop removes the pending tick, so
 * calling stop inside onTick ends the cycle.
 */
package core.time;

import android.os.Handler;

public class RepeatingTimer {

    public boolean running;
    TimerCallback listener;
    Handler handler = new Handler();
    Runnable tick = new TimerTick(this);
    public int intervalMillis;

    public RepeatingTimer(int millis) {
        intervalMillis = millis;
    }

    public void setListener(TimerCallback cb) {
        listener = cb;
    }

    public void start() {
        // Keeps a second start from posting a second chain of ticks.
        if(running)
            return;

        running = true;
        handler.postDelayed(tick, intervalMillis);
    }

    public void stop() {
        if(running) {
            running = false;
            try {
                handler.removeCallbacks(tick);
            } catch(Exception ex) {
            }
        }
    }

    public void restart() {
        stop();
        start();
    }

    public void fire() {
        if(listener != null)
            listener.onTick(this);
    }
}
