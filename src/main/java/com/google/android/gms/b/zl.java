/*
 * Submits clearcut log events for sending off the calling thread. The public entry method first
 * builds a zu request from the client and event in b(q, LogEventParcelable), then hands it to a(q,
 * zt), which queues a zp task on a shared single-thread scheduled executor and returns the same
 * request as the pending result. The executor is a static field, created lazily under the static
 * lock, so every instance shares one worker thread. Delay, clock and provider are injected, and
 * the no-argument constructor supplies defaults.
 */
package com.google.android.gms.b;

import com.google.android.gms.clearcut.LogEventParcelable;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.u;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class zl
  implements com.google.android.gms.clearcut.h
{
  static final zw c = new zw();
  /**
   * Two minutes converted to milliseconds, so 120000; the no-argument constructor passes it as the
   * delay.
   */
  private static final long d = TimeUnit.MILLISECONDS.convert(2L, TimeUnit.MINUTES);
  private static ScheduledExecutorService b;
  /**
   * Static lock guarding the lazy creation of the static executor b, so concurrent first calls
   * from any instance create only one executor.
   */
  private static final Object a = new Object();
  final com.google.android.gms.common.util.c e;
  private final long i;
  private final zr f;
  final Object g = new Object();
  q k = null;
  private long h = 0L;
  private ScheduledFuture<?> j = null;
  private final Runnable l = new zm(this);

  public zl()
  {
    this(new com.google.android.gms.common.util.e(), d, new zs());
  }

  public zl(com.google.android.gms.common.util.c clock, long delayMillis, zr provider)
  {
    this.e = clock;
    this.i = delayMillis;
    this.f = provider;
  }

  private u<Status> a(q client, zt<Status> pendingResult)
  {
    // The task runs later on the executor thread; the caller gets pendingResult back at once,
    // before the task has run.
    b().execute(new zp(this, client, pendingResult));
    return pendingResult;
  }

  private zu b(q client, LogEventParcelable logEvent)
  {
    c.a();
    zu request = new zu(logEvent, client);
    request.a(new zq(this));
    return request;
  }

  // Lazily creates the shared single-thread executor
  private ScheduledExecutorService b()
  {
    synchronized (a)
    {
      // The executor is built with a zn thread factory from whichever instance gets here first,
      // and later instances reuse it.
      if (b == null)
        b = Executors.newSingleThreadScheduledExecutor(new zn(this));
    }
    return b;
  }

  static void b(LogEventParcelable logEvent)
  {
    // Each array is filled only when it is still empty, so values already set on i_3 are kept.
    if ((logEvent.j != null) && (logEvent.i_3.k.length == 0))
      logEvent.i_3.k = logEvent.j.a();
    if ((logEvent.k != null) && (logEvent.i_3.r.length == 0))
      logEvent.i_3.r = logEvent.k.a();
    // Runs after both fills, so c is computed from i_3 with the filled arrays.
    logEvent.c = ba.a(logEvent.i_3);
  }

  @Override
  public u<Status> a(q client, LogEventParcelable logEvent)
  {
    return a(client, b(client, logEvent));
  }
}
