/*
 * Serves both buttons of the dialog PermissionHelper.showRequest builds, carrying the settings
 * intent and request code for that one request.
 */
package core;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * OK opens the settings screen; Cancel cancels the dialog, which calls its cancel listener.
 */
class PermissionDialogListener implements DialogInterface.OnClickListener {

    final PermissionHelper outer;
    final Intent settingsIntent;
    final int requestCode;

    PermissionDialogListener(PermissionHelper outer, Intent settingsIntent, int requestCode) {
        this.outer = outer;
        this.settingsIntent = settingsIntent;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button but OK goes through cancel, so the same OnCancelListener handles it just like
        // a back press.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            dialog.cancel();
            return;
        }
        try {
            // Launched from the helper's activity, so onActivityResult there receives requestCode.
            outer.activity.startActivityForResult(settingsIntent, requestCode);
        } catch (Exception ex) {
            // For example no activity handles the intent on this device.
            if (outer.errorCallback != null)
                outer.errorCallback.onError(ex, requestCode);
        }
    }
}
