/*
 * ClipboardUtil puts plain text on the system clipboard and replaces what was there. It picks the
 * clipboard API by platform version and reports success as a boolean instead of throwing.
 */
package core.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;

public class ClipboardUtil {
    /** Replaces text in clipboard. Old text is 'erased'.
     *  Returns true if copying was successful. */
    @SuppressLint("NewApi")
    static public boolean copyToClipboard(Context context, String label, String text) {
        boolean success;
        try {
            // Before Honeycomb, the older text-only clipboard is used, which has no place for a
            // label, so label is ignored.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                @SuppressWarnings("deprecation")
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                        context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                        context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Wraps the text in a ClipData with the given label as its description.
                clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
            }
            success = true;
        } catch(Exception e){
            success = false;
        }
        return success;
    }

}
