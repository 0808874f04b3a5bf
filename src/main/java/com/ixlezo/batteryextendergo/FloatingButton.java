/*
 * Adds a square launcher-icon view as a system overlay window and lets FloatingButtonTouchListener
 * move it, save its spot, or drop it on a red trash view that exists only during a drag. show
 * decides visibility from the SETTING_FLOATING_BUTTON flag and ThemeManager, and it is the only
 * place the button window is added. hide, moveTo and the trash methods act on the buttonView and
 * params that show created, so moveTo must only run after show has added the button. Taps and
 * trash drops go to the FloatingButtonListener, and a drop also opens an alert activity.
 */
package com.ixlezo.batteryextendergo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import core.CoreUtils;
import core.util.Preferences;

/**
 * Draggable button over other apps; a tap covers the screen, a drop on the trash target turns it
 * off. Its position is saved in SETTING_FLOATING_BUTTON_X and _Y.
 */
public class FloatingButton {

	/**
	 * Both values are in dp; isOverTrash recomputes the trash rectangle from these same values, so
	 * changing them moves the hit area and the drawn target together.
	 */
	static final int TRASH_SIZE_DP = 64, TRASH_MARGIN_DP = 32;

	Context context;
	FloatingButtonListener callback;
	WindowManager windowManager;
	ImageView buttonView;
	/**
	 * Shared with the touch listener, which reads x and y at ACTION_DOWN; with TOP|LEFT gravity
	 * they are pixel offsets from the top-left corner of the screen.
	 */
	WindowManager.LayoutParams params;
	TextView trashView;

	public FloatingButton(Context context, FloatingButtonListener callback) {
		this.context = context;
		this.callback = callback;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public static void clearPosition(Context context) {
		Preferences.of(context).remove("SETTING_FLOATING_BUTTON_X").remove("SETTING_FLOATING_BUTTON_Y");
	}

	/**
	 * Shows, or updates, the button while it should be visible, by the same rule as
	 * KeepScreenOnController; hides it otherwise.
	 */
	public void show() {
		Preferences settings = Preferences.of(context);
		boolean enabled = settings.getBoolean("SETTING_FLOATING_BUTTON", false);
		ThemeManager state = ThemeManager.getInstance();
		// Visible only when enabled and, if ThemeManager needs auto fix, also paused; for example,
		// enabled with needsAutoFix true and paused false hides the button.
		if (!((state.needsAutoFix() && enabled && state.paused) || (!state.needsAutoFix() && enabled))) {
			hide();
			return;
		}

		// The side grows 3 dp per setting step from 30 dp; the default 10 gives 60 dp, which is
		// 120 px at density 2.
		int size = CoreUtils.dpToPx(context, 30 + 3 * settings.getInt("SETTING_FLOATING_BUTTONSIZE", 10));
		// The first show creates and adds the window at the saved position (default 0, 100 dp);
		// later calls only resize it and keep its current place.
		if (buttonView == null) {
			params = new WindowManager.LayoutParams(size, size,
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.TOP | Gravity.LEFT;
			params.x = settings.getInt("SETTING_FLOATING_BUTTON_X", 0);
			params.y = settings.getInt("SETTING_FLOATING_BUTTON_Y", CoreUtils.dpToPx(context, 100));
			buttonView = new ImageView(context);
			buttonView.setImageResource(R.mipmap.ic_launcher);
			buttonView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			buttonView.setOnTouchListener(new FloatingButtonTouchListener(this));
			windowManager.addView(buttonView, params);
		} else {
			params.width = size;
			params.height = size;
			windowManager.updateViewLayout(buttonView, params);
		}
	}

	public void hide() {
		// The trash is removed too, so a hide during a drag leaves no target on screen.
		hideTrash();
		if (buttonView != null) {
			windowManager.removeView(buttonView);
			buttonView = null;
		}
	}

	void moveTo(int x, int y) {
		params.x = x;
		params.y = y;
		windowManager.updateViewLayout(buttonView, params);
	}

	void savePosition() {
		// Called only when a drag ends away from the trash, so taps never rewrite the saved
		// position.
		Preferences.of(context).putInt("SETTING_FLOATING_BUTTON_X", params.x).putInt("SETTING_FLOATING_BUTTON_Y", params.y);
	}

	/**
	 * The trash target sits at the bottom centre of the screen while the button is dragged.
	 */
	void showTrash() {
		// The guard means at most one trash window exists at a time.
		if (trashView != null)
			return;
		int size = CoreUtils.dpToPx(context, TRASH_SIZE_DP);
		WindowManager.LayoutParams trashParams = new WindowManager.LayoutParams(size, size,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		trashParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		trashParams.y = CoreUtils.dpToPx(context, TRASH_MARGIN_DP);
		trashView = new TextView(context);
		trashView.setText("Remove");
		trashView.setTextColor(Color.WHITE);
		trashView.setBackgroundColor(Color.RED);
		trashView.setGravity(Gravity.CENTER);
		windowManager.addView(trashView, trashParams);
	}

	void hideTrash() {
		if (trashView != null) {
			windowManager.removeView(trashView);
			trashView = null;
		}
	}

	/**
	 * True when the screen point lies on the trash target.
	 */
	boolean isOverTrash(float rawX, float rawY) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		int height = context.getResources().getDisplayMetrics().heightPixels;
		int size = CoreUtils.dpToPx(context, TRASH_SIZE_DP);
		int bottom = height - CoreUtils.dpToPx(context, TRASH_MARGIN_DP);
		// Horizontally the point must be within half the trash size of the screen centre;
		// vertically it must lie between the trash top and its bottom, which sits TRASH_MARGIN_DP
		// above the screen bottom. At density 3 on a 1080 px wide screen the size is 192 px, so x
		// must lie in 444..636.
		return Math.abs(rawX - width / 2f) <= size / 2f && rawY <= bottom && rawY >= bottom - size;
	}

	void onDrop() {
		// The button is removed before the listener is told, so the listener already sees it gone.
		hide();
		callback.onTrashDrop();
		Intent intent = new Intent(context, ActivityAlerts.FloatingViewFinishAlert.class);
		// NEW_TASK lets the alert start even when context is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
