/* Stand-in for Play Services' clearcut log event, with the fields zl fills. */
package com.google.android.gms.clearcut;

public class LogEventParcelable {

    /** Sources of the event's id arrays; null when unset. */
    public IdSource j, k;
    /** The event message whose arrays zl fills. */
    public Message i_3 = new Message();
    /** The serialized message. */
    public byte[] c;

    public interface IdSource {
        int[] a();
    }

    public static class Message {
        public int[] k = new int[0], r = new int[0];
    }
}
