/*
 * On click, marks the committed selection in checkedItems and passes that same array to the
 * dialog. The dialog opens with those rows checked, and toggles land in the array.
 */
package core.widget;

import android.view.View;

class MultiChoiceOpener implements View.OnClickListener {

    final DialogSpinner spinner;

    MultiChoiceOpener(DialogSpinner instance) {
        spinner = instance;
    }

    @Override
    public void onClick(View view) {
        // choose existing selected items by default
        spinner.syncCheckedFromSelection();

        spinner.dialog.setMultiChoiceItems(spinner.items, spinner.checkedItems, new MultiChoiceListener(this)).show();
    }
}
