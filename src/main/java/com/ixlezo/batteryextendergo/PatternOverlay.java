/*
 * Covers the screen with an opaque black system window and undoes everything it changed when
 * dismissed. showOverlay adds the window, sets ThemeManager's blocked flag, may mute music and
 * registers the screen-off receiver. dismiss reverses each of these and then notifies the
 * OverlayListener. A non-null overlayView marks the shown state, so both methods ignore repeat
 * calls, and the unlock input comes from OverlayPatternListener or OverlayTapDetector, chosen when
 * the window is built.
 */
package com.ixlezo.batteryextendergo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.eftimoff.patternview.PatternView;

import core.CoreUtils;
import core.util.Preferences;

/**
 * Black full-screen system window that hides the game while it runs. It is dismissed by the saved
 * pattern when SETTING_PATTERN is on, else by the taps SETTING_ACTIVATION_METHOD names.
 */
public class PatternOverlay {

	Context context;
	WindowManager windowManager;
	OverlayListener listener;
	FrameLayout overlayView;
	PatternView patternView;
	OverlayScreenOffReceiver screenOffReceiver = new OverlayScreenOffReceiver(this);
	/**
	 * Records whether this show muted the stream, so dismiss unmutes only then, even if
	 * SETTING_MUTE changes in between.
	 */
	boolean muted;

	public PatternOverlay(Context context) {
		this.context = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public void setListener(OverlayListener listener) {
		this.listener = listener;
	}

	public void showOverlay() {
		if (overlayView != null)
			return;

		Preferences settings = Preferences.of(context);
		overlayView = new FrameLayout(context);
		overlayView.setBackgroundColor(Color.BLACK);
		if (settings.getBoolean("SETTING_PATTERN", false)) {
			patternView = new PatternView(context);
			patternView.setOnPatternDetectedListener(new OverlayPatternListener(this));
			// A 300 dp square in the centre, which is 900 px at density 3.
			int size = CoreUtils.dpToPx(context, 300);
			overlayView.addView(patternView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
		} else {
			// key 0 is a double tap, key 1 a triple tap
			overlayView.setOnTouchListener(new OverlayTapDetector(this, settings.getInt("SETTING_ACTIVATION_METHOD", 0) + 2));
		}

		// FULLSCREEN hides the status bar while this window shows, and LAYOUT_IN_SCREEN lets the
		// window cover the whole display.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				PixelFormat.OPAQUE);
		try {
			windowManager.addView(overlayView, params);
		} catch (RuntimeException e) {
			// Not attached, so the next showOverlay tries again.
			overlayView = null;
			throw e;
		}
		// Side effects start only after addView succeeds, so a failed show leaves nothing to undo.
		ThemeManager.getInstance().blocked = true;

		muted = settings.getBoolean("SETTING_MUTE", false);
		if (muted)
			((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, true);

		// Registered last here and unregistered first in dismiss, so the receiver lives exactly as
		// long as the window.
		context.registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	void onPatternDrawn() {
		// A mismatch leaves the overlay up.
		if (patternView.getPatternString().equals(Preferences.of(context).getString("SETTING_PATTERN_STRING", "")))
			dismiss();
	}

	/**
	 * The screen went off, most likely by the power button, while the game was hidden.
	 */
	void onScreenOff() {
		Intent intent = new Intent(context, ActivityAlerts.PowerButtonAlert.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void dismiss() {
		// Repeat calls, and destroy after a dismiss, return here without touching the receiver,
		// since unregistering it twice would throw.
		if (overlayView == null)
			return;

		context.unregisterReceiver(screenOffReceiver);
		windowManager.removeView(overlayView);
		overlayView = null;
		patternView = null;
		ThemeManager.getInstance().blocked = false;
		if (muted)
			((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, false);

		if (listener != null)
			listener.onOverlayHidden();
	}

	/**
	 * Hides the overlay without telling the listener, which is going away.
	 */
	public void destroy() {
		listener = null;
		dismiss();
	}
}
