/*
 * EventHandler is a handler that takes the plain EventArgs type, so it fits ListenerBus.
 */
package core.task;

public abstract class EventHandler extends BaseEventHandler<EventArgs> {}
