/*
 * Keeps the screen on by attaching a zero-size system alert window whose view requests
 * keep-screen-on. refresh decides from SETTING_KEEPSCREEN and ThemeManager state whether the
 * window should exist. overlayShown tracks whether it is attached, so repeated show and hide calls
 * do nothing extra.
 */
package com.ixlezo.batteryextendergo;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import com.google.firebase.crash.FirebaseCrash;

import core.util.Preferences;

public class KeepScreenOnController {

    WindowManager windowManager;
    View overlay;
    boolean enabled, overlayShown;
    private Context context;

    public KeepScreenOnController(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void refresh() {
        this.enabled = Preferences.of(context).getBoolean("SETTING_KEEPSCREEN", false);
        // Reduces to enabled and (no auto-fix or paused). For example, enabled with auto-fix on
        // and not paused hides the overlay, while the same state with paused true shows it.
        if ((ThemeManager.getInstance().needsAutoFix() && enabled && ThemeManager.getInstance().paused) || (!ThemeManager.getInstance().needsAutoFix() && enabled)) {
            showOverlay();
        } else {
            hideOverlay();
        }
    }

    public void showOverlay() {
        // enabled comes from the last refresh, so refresh must run before showOverlay has any
        // effect.
        if (enabled && !overlayShown) {
            overlayShown = true;
            addOverlayView();
        }
    }

    public void hideOverlay() {
        if (overlayShown) {
            overlayShown = false;
            removeOverlayView();
        }
    }

    // An invisible system window that keeps the screen on while attached
    void addOverlayView() {
        try {
            overlay = new View(context);
            overlay.setKeepScreenOn(true);

            // Width, height, x and y are all 0, and the flags keep the window from taking focus or
            // touches, so input still reaches the app underneath.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(0, 0, 0, 0,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
            windowManager.addView(overlay, lp);
        } catch (Exception e) {
            // Not attached, so hideOverlay must not remove it and the next refresh tries again.
            overlayShown = false;
            FirebaseCrash.report(e);
        }
    }

    void removeOverlayView() {
        // Only reached when overlayShown was true, so overlay is the attached view.
        windowManager.removeView(overlay);
        overlay = null;
    }

    /**
     * Hides first, while windowManager is still set, because removal needs it.
     */
    public void destroy() {
        hideOverlay();
        windowManager = null;
        context = null;
        overlay = null;
    }
}
