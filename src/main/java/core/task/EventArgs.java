/*
 * EventArgs is the base argument type for events; DEFAULT is one shared instance for events that
 * carry no data.
 */
package core.task;

public class EventArgs {
    public static EventArgs DEFAULT = new EventArgs();
}
