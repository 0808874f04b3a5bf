/*
 * Dispatcher that holds the handlers given to setPositiveSelection and delivers each
 * MultiSelection on multi-choice confirm.
 */
package core.widget;

import core.task.BaseEventHandler;
import core.task.Dispatcher;

public class SpinnerState extends Dispatcher<BaseEventHandler<MultiSelection>, MultiSelection> {

    final DialogSpinner spinner;

    public SpinnerState(DialogSpinner instance) {
        super();
        spinner = instance;
    }
}
