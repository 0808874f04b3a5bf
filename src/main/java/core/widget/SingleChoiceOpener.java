/*
 * On click, discards any pick left from a cancelled opening and shows the list with the committed
 * item checked.
 */
package core.widget;

import android.view.View;

class SingleChoiceOpener implements View.OnClickListener {

    final DialogSpinner spinner;

    SingleChoiceOpener(DialogSpinner instance) {
        spinner = instance;
    }

    @Override
    public void onClick(View view) {
        spinner.tempIndex = spinner.selectedIndex;
        spinner.dialog.setSingleChoiceItems(spinner.items, spinner.selectedIndex, new SingleChoiceListener(this)).show();
    }
}
