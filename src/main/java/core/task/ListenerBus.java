/*
 * ListenerBus is a Dispatcher fixed to EventHandler and EventArgs.
 */
package core.task;

public class ListenerBus
        extends Dispatcher<EventHandler, EventArgs> {}
