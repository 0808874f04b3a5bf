/*
 * Mirrors each checkbox toggle into the spinner's checkedItems at the tapped row, where
 * collectCheckedItems reads it on confirm.
 */
package core.widget;

import android.content.DialogInterface;

class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final MultiChoiceOpener opener;

    MultiChoiceListener(MultiChoiceOpener instance) {
        opener = instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        opener.spinner.checkedItems[which] = isChecked;
    }
}
