/*
 * ProgressTask shows a modal progress dialog and then runs the background callback. The first
 * postToMain call dismisses the dialog before it posts to the main thread.
 */
package core.task;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressTask extends TaskRunner {

    ProgressDialog progressDialog;

    public void runWithProgress(Context context, String title, String message,
                                Callback<TaskRunner> backgroundCallback) {
        // If a dialog is already showing, it is reused and a second one is not stacked.
        if(progressDialog == null)
            progressDialog = ProgressDialog.show(context, title, message, true, false);
        super.runAsync(backgroundCallback);
    }

    @Override
    public void postToMain(Runnable runnable) {
        // Only the first post dismisses the dialog; later posts find it null and skip this step.
        if(progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.postToMain(runnable);
    }

}
