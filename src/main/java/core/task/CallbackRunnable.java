/*
 * CallbackRunnable wraps a Callback as a Runnable so that TaskRunner can start it on a new thread.
 */
package core.task;

class CallbackRunnable implements Runnable {

    final TaskRunner runner;
    final Callback callback;

    CallbackRunnable(
            TaskRunner runner,
            Callback callback
    ) {
        this.runner = runner;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The result handed to the callback is the runner itself, which lets the callback call
        // postToMain.
        callback.onResult(runner);
    }
}
