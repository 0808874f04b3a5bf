/*
 * Detects user inactivity by pairing a RepeatingTimer with a system overlay window whose touch and
 * drag listeners hold this timer. show adds the overlay and starts the timer only if the add
 * succeeded, and hide stops the timer and removes the window. A non-null overlayView is the single
 * flag for both. Each tick is passed to the InactivityListener set with setListener.
 */
package com.ixlezo.batteryextendergo;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import com.google.firebase.crash.FirebaseCrash;

import core.time.RepeatingTimer;
import core.time.TimerCallback;

/**
 * Keeps an invisible zero-size system overlay that sees touches. A repeating timer calls
 * listener.onInactive each interval, and each touch restarts it.
 */
public class InactivityTimer implements TimerCallback {

	Context context;
	RepeatingTimer timer;
	View overlayView;
	WindowManager windowManager;
	/**
	 * May be null; it is set after construction.
	 */
	InactivityListener listener;

	public InactivityTimer(Context context, int intervalMillis) {
		this.context = context;
		timer = new RepeatingTimer(intervalMillis);
		timer.setListener(this);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public void setInterval(int intervalMillis) {
		// Writes the timer's field directly; nothing here restarts a running timer.
		timer.intervalMillis = intervalMillis;
	}

	public void show() {
		// A non-null overlayView marks the overlay as shown, so repeated show calls add only one
		// view and start the timer once.
		if (overlayView == null) {
			addOverlayView(context);
			if (overlayView != null)
				timer.start();
		}
	}

	public void hide() {
		if (overlayView != null) {
			// Stopping first means no further ticks arrive while the window is being torn down.
			timer.stop();
			// removeView throws if the view is not attached. The error is reported and the state
			// still resets.
			try {
				windowManager.removeView(overlayView);
			} catch (Exception e) {
				FirebaseCrash.report(e);
			}
			overlayView = null;
		}
	}

	@Override
	public void onTick(RepeatingTimer timer) {
		// Ticks are dropped while no listener is set.
		if (listener != null)
			listener.onInactive();
	}

	public void setListener(InactivityListener listener) {
		this.listener = listener;
	}

	void addOverlayView(Context context) {
		// With zero size at 0,0 the view has nothing to draw. FLAG_WATCH_OUTSIDE_TOUCH delivers
		// ACTION_OUTSIDE for touches elsewhere, while NOT_FOCUSABLE and NOT_TOUCH_MODAL let those
		// touches reach other windows.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0, 0, 0,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				PixelFormat.TRANSLUCENT
		);

		// Created before addView, so both listeners are attached when the window starts receiving
		// events.
		overlayView = new View(context);
		overlayView.setOnDragListener(new OverlayDragListener(this));
		overlayView.setOnTouchListener(new OverlayTouchListener(this));
		try {
			// If adding fails, the error is reported and overlayView is cleared, so the timer does not
			// start and the next show tries again.
			windowManager.addView(overlayView, params);
		} catch (Exception e) {
			overlayView = null;
			FirebaseCrash.report(e);
		}
	}


}
