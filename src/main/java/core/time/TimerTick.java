/*
 * Runnable that keeps the timer's cycle going; it reads intervalMillis on each run, so a changed
 * interval applies from the next tick.
 */
package core.time;

class TimerTick implements Runnable {

    final RepeatingTimer timer;

    TimerTick(RepeatingTimer instance) {
        timer = instance;
    }

    @Override
    public void run() {
        if(timer.running) {
            timer.handler.postDelayed(timer.tick, timer.intervalMillis);
            timer.fire();
        }
    }
}
