/* Stand-in for the serializer of clearcut log messages: writes the message's arrays as ints. */
package com.google.android.gms.b;

import com.google.android.gms.clearcut.LogEventParcelable;

import java.nio.ByteBuffer;

public class ba {

    public static byte[] a(LogEventParcelable.Message message) {
        ByteBuffer bytes = ByteBuffer.allocate(4 * (message.k.length + message.r.length));
        for (int value : message.k)
            bytes.putInt(value);
        for (int value : message.r)
            bytes.putInt(value);
        return bytes.array();
    }
}
