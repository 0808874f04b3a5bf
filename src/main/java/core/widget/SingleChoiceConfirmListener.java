/*
 * On the positive button, commits the pending row and shows it. It then calls the caller's
 * positive listener with the chosen index in place of the button id the dialog passes.
 */
package core.widget;

import android.content.DialogInterface;

class SingleChoiceConfirmListener implements DialogInterface.OnClickListener {

    final DialogSpinner spinner;

    SingleChoiceConfirmListener(DialogSpinner instance) {
        spinner = instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        spinner.selectedIndex = spinner.tempIndex;
        spinner.updateText();

        if(spinner.positiveListener != null)
            spinner.positiveListener.onClick(dialog, spinner.tempIndex);
    }
}
