/*
 * One poll of ForegroundAppPoller: reads the foreground package, fires enter or exit on a
 * watched-status change, stores the package and schedules the next run.
 */
package com.ixlezo.batteryextendergo;

import core.AppInfo;

class PollTask implements Runnable {
    final ForegroundAppPoller poller;


    PollTask(ForegroundAppPoller poller) {
        this.poller = poller;
    }

    @Override
    public void run() {
        String packageName = AppInfo.getForegroundPackage(poller.context);
        if (packageName == null)
            packageName = "";
        // Example with watched {A}: A then B fires exit, and B then A fires enter. A then A, or
        // moving between two watched packages, fires nothing.
        if (poller.watchedPackages.contains(packageName) && !poller.watchedPackages.contains(poller.currentPackage)) {    // switched into a watched package
            if (poller.listener != null)
                poller.listener.onPollEntered();
        } else if (poller.watchedPackages.contains(poller.currentPackage) && !poller.watchedPackages.contains(packageName)) {    // switched away from a watched package
            if (poller.listener != null)
                poller.listener.onPollExited();
        }
        poller.currentPackage = packageName;
        // Rescheduling last keeps polling going; stop breaks the chain by removing this pending
        // post.
        poller.schedulePoll();
    }
}
