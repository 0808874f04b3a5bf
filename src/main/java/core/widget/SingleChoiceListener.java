/*
 * Records the tapped row as pending only; a cancel or the negative button leaves selectedIndex as
 * it was.
 */
package core.widget;

import android.content.DialogInterface;

class SingleChoiceListener implements DialogInterface.OnClickListener {

    final SingleChoiceOpener opener;

    SingleChoiceListener(SingleChoiceOpener instance) {
        opener = instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        opener.spinner.tempIndex = which;
    }
}
