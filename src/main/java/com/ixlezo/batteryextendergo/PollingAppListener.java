/*
 * Callbacks that ForegroundAppPoller fires on entering or leaving a watched package.
 */
package com.ixlezo.batteryextendergo;

public interface PollingAppListener {
    void onPollEntered();

    void onPollExited();
}
