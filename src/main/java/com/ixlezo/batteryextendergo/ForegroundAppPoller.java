/*
 * Polls the foreground package on a timer and reports entering or leaving a set of watched
 * packages to a PollingAppListener. start seeds currentPackage and schedules PollTask on the
 * handler. Each PollTask run compares, updates currentPackage and reschedules itself, until stop
 * removes every pending callback.
 */
package com.ixlezo.batteryextendergo;

import android.content.Context;
import android.os.Handler;

import core.AppInfo;

import java.util.List;

public class ForegroundAppPoller {
    public String currentPackage;
    List<String> watchedPackages;
    PollingAppListener listener;
    Context context;
    int intervalMs = 3000;
    /**
     * Created on the constructing thread, so that thread needs a Looper, and PollTask runs there.
     */
    Handler handler = new Handler();
    Runnable pollTask = new PollTask(this);

    public ForegroundAppPoller(Context context) {
        currentPackage = "";
        this.context = context;
    }

    public ForegroundAppPoller setWatchedPackages(List<String> watchedPackages) {
        this.watchedPackages = watchedPackages;
        return this;
    }

    public ForegroundAppPoller setIntervalMs(int intervalMs) {
        this.intervalMs = intervalMs;
        return this;
    }

    public ForegroundAppPoller setListener(PollingAppListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        // Seeding with the current app means an app already in front at start raises no enter
        // callback.
        currentPackage = AppInfo.getForegroundPackage(context);
        if (currentPackage == null)
            currentPackage = "";
        schedulePoll();
    }

    public boolean isWatched() {
        return watchedPackages.contains(currentPackage);
    }

    void schedulePoll() {
        handler.postDelayed(pollTask, intervalMs);
    }

    public void stop() {
        try {
            // A null token removes all pending posts, which ends the PollTask chain.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            // ignored
        }
    }
}
