/*
 * Unit test that calls zl.a with a callback and a LogEventParcelable. It then checks which object
 * and which thread reached the callback, and what the event's fields hold afterward.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.clearcut.LogEventParcelable;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.u;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ZlTest {

    @Test
    public void logQueuesTheFilledEventToTheClientAndReturnsItsPendingResult() throws Exception {
        // A lambda cannot assign to locals, so the request and its thread are recorded in this
        // array. The latch makes the test wait, because the callback runs on another thread.
        Object[] got = new Object[2];
        CountDownLatch received = new CountDownLatch(1);
        LogEventParcelable event = new LogEventParcelable();
        event.i_3.k = new int[] {7};
        event.j = () -> new int[] {1, 2};
        event.k = () -> new int[] {3};
        u<Status> result = new zl().a(request -> {
            got[0] = request;
            got[1] = Thread.currentThread();
            received.countDown();
        }, event);
        assertTrue(received.await(5, TimeUnit.SECONDS));
        assertSame(result, got[0]);
        assertSame(event, ((zu) result).event);
        assertNotSame(Thread.currentThread(), got[1]);
        // the set array is kept, the empty one filled, and the bytes hold both
        assertArrayEquals(new int[] {7}, event.i_3.k);
        assertArrayEquals(new int[] {3}, event.i_3.r);
        // The expected bytes are two big-endian ints, 7 then 3: 00 00 00 07 00 00 00 03.
        assertArrayEquals(ByteBuffer.allocate(8).putInt(7).putInt(3).array(), event.c);
    }
}
