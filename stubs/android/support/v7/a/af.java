/* Stand-in for the support library's AlertDialog.Builder, under the obfuscated name the app calls. */
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Every call sets the framework builder and chains; c() shows a new dialog each time.
 */
public class af {
    final AlertDialog.Builder builder;

    public af(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public af(Context context, int theme) {
        builder = new AlertDialog.Builder(context, theme);
    }

    public af a(String title) {
        builder.setTitle(title);
        return this;
    }

    public af a(int titleRes) {
        builder.setTitle(titleRes);
        return this;
    }

    public af b(int messageRes) {
        builder.setMessage(messageRes);
        return this;
    }

    /** Positive button. */
    public af a(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /** Positive button. */
    public af a(int textRes, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textRes, listener);
        return this;
    }

    /** Negative button. */
    public af b(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public af a(DialogInterface.OnCancelListener listener) {
        builder.setOnCancelListener(listener);
        return this;
    }

    public af a(DialogInterface.OnDismissListener listener) {
        builder.setOnDismissListener(listener);
        return this;
    }

    public af a(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public af a(int arrayRes, int checked, DialogInterface.OnClickListener listener) {
        builder.setSingleChoiceItems(arrayRes, checked, listener);
        return this;
    }

    public af a(String[] items, int checked, DialogInterface.OnClickListener listener) {
        builder.setSingleChoiceItems(items, checked, listener);
        return this;
    }

    public af a(String[] items, boolean[] checked, DialogInterface.OnMultiChoiceClickListener listener) {
        builder.setMultiChoiceItems(items, checked, listener);
        return this;
    }

    public AlertDialog c() {
        return builder.show();
    }
}
