/*
 * Counts consecutive taps and reports only the final count, once the double-tap timeout passes
 * with no further tap. Each release posts a delayed TapTask, and the next quick release cancels it
 * and posts one with a higher count, so two quick taps give onTaps(2) alone. The Handler binds to
 * the constructing thread's Looper, so build this on such a thread.
 */
package core.gesture;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TapDetector {

    int tapCount = 0;
    long lastDownTime = 0;
    long lastTapTime = 0;
    Handler handler = new Handler();

    public boolean onTouch(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // Drops the pending TapTask, so each tap replaces the earlier count and a long
                // press cancels it outright.
                handler.removeCallbacksAndMessages(null);

                // a press held longer than the tap timeout resets
                // the tap sequence and dispatches nothing
                if(System.currentTimeMillis() - lastDownTime > ViewConfiguration.getTapTimeout()) {
                    tapCount = 0;
                    lastTapTime = 0;
                    break;
                }
                else if(tapCount > 0 && System.currentTimeMillis() - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                    tapCount += 1;
                }
                else {
                    tapCount = 1;
                }

                lastTapTime = System.currentTimeMillis();
                dispatchTap(tapCount);
                break;
        }
        // consume the touch event
        return true;
    }

    void dispatchTap(int count) {
        handler.postDelayed(new TapTask(this, count), ViewConfiguration.getDoubleTapTimeout());
    }

    protected abstract void onTaps(int count);
}
