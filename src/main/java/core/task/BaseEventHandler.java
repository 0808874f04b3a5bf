/*
 * BaseEventHandler is the base for handlers that Dispatcher calls with a sender and typed event
 * arguments.
 */
package core.task;

public abstract class BaseEventHandler<ArgType extends EventArgs> {

    protected abstract void handle(Object sender, ArgType args);

}
