/*
 * Dispatcher keeps handlers in a list in the order they were registered. dispatch calls each one
 * synchronously on the caller's thread. A handler registered twice is called twice.
 */
package core.task;

import java.util.ArrayList;
import java.util.List;

public abstract class Dispatcher<HandlerType extends BaseEventHandler, ArgType extends EventArgs> {

    List<HandlerType> handlers;

    public Dispatcher() {
        handlers = new ArrayList<HandlerType>();
    }

    public void register(HandlerType handler) {
        this.handlers.add(handler);
    }

    public void dispatch(Object sender, ArgType args) {
        // If a handler throws an exception, the loop stops and the handlers after it are not
        // called.
        for(HandlerType handler: handlers)
            handler.handle(sender, args);
    }

}
