package core.gesture;

/**
 * Carries the count captured when the tap was dispatched, not the detector's current count.
 */
class TapTask implements Runnable {

    final TapDetector detector;
    final int count;

    TapTask(TapDetector view, int i) {
        detector = view;
        count = i;
    }

    @Override
    public void run() {
        detector.onTaps(count);
    }
}
