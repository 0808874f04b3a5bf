/*
 * Event passed to positive-selection handlers; getSelectedIndices reads the spinner's list at call
 * time, not a copy taken at dispatch.
 */
package core.widget;

import java.util.List;

import core.task.EventArgs;

public class MultiSelection extends EventArgs {

    final DialogSpinner spinner;

    public MultiSelection(DialogSpinner instance) {
        super();
        spinner = instance;
    }

    public List<Integer> getSelectedIndices() {
        return spinner.selectedIndices;
    }
}
