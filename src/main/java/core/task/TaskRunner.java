/*
 * TaskRunner runs a callback on a new thread and passes itself in, so the work can return results
 * through postToMain.
 */
package core.task;

import android.os.Handler;
import android.os.Looper;

public class TaskRunner {

    Handler mainHandler;

    public TaskRunner() {
        // The Handler is bound to the main looper whatever thread builds the runner, so posted
        // runnables always run on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static TaskRunner create() {
        return new TaskRunner();
    }

    public void runAsync(Callback<TaskRunner> backgroundCallback) {
        // Each call starts a new thread; there is no pool and no limit.
        Thread t = new Thread(new CallbackRunnable(this, backgroundCallback));
        t.start();
    }

    public void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

}
