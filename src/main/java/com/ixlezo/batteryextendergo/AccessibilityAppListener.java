/*
 * Callback pair fired when the foreground switches into or out of a watched package.
 */
package com.ixlezo.batteryextendergo;

public interface AccessibilityAppListener {
    void onForegroundEntered();

    void onForegroundExited();
}
