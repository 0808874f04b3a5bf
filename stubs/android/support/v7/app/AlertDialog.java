/* Stand-in for the support library's AlertDialog: the framework's builder under the called name. */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Here only setTitle and setPositiveButton return this Builder; in the library every setter does.
 */
public class AlertDialog {

    /** The setters a stored chain calls return this type, so the chain can be stored as one. */
    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int theme) {
            super(context, theme);
        }

        @Override
        public Builder setTitle(CharSequence title) {
            return (Builder) super.setTitle(title);
        }

        @Override
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return (Builder) super.setPositiveButton(text, listener);
        }
    }
}
