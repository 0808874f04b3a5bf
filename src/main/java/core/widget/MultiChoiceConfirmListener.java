/*
 * Commits the dialog's checked rows into a new selectedIndices, then dispatches a MultiSelection
 * through the spinner's state. Collecting first lets handlers read the new list.
 */
package core.widget;

import android.content.DialogInterface;

class MultiChoiceConfirmListener implements DialogInterface.OnClickListener {

    final DialogSpinner spinner;

    MultiChoiceConfirmListener(DialogSpinner instance) {
        spinner = instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // alert listeners
        spinner.collectCheckedItems();
        spinner.state.dispatch(spinner, new MultiSelection(spinner));
    }
}
