/*
 * Runnable that TapDetector posts; it hands the count captured at posting time to onTaps on the
 * handler's thread.
 */
package core.gesture;

class TapTask implements Runnable {

    final TapDetector detector;
    final int count;

    TapTask(TapDetector detector, int count) {
        this.detector = detector;
        this.count = count;
    }

    @Override
    public void run() {
        detector.onTaps(count);
    }
}
