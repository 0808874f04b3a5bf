/*
 * Drives the promotion code flow. A dialog asks for an order number, and its OK button calls
 * queryPromoCode. That method runs PromoCodeFetchTask behind a progress dialog, and the task posts
 * back to the main thread to show either the code or one of the error dialogs. The class holds no
 * state, and each method builds its dialog from the context it is given.
 */
package com.ixlezo.batteryextendergo;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import core.CoreUtils;
import core.task.ProgressTask;

public class PromoCodeDialogs {

	public void showOrderNumberDialog(Context context) {
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		final EditText input = new EditText(context);
		// 16 dp is converted to pixels, so the padding around the field keeps the same physical
		// size at any screen density.
		final int padding = CoreUtils.dpToPx(context, 16);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(input, layoutParams);

		new AlertDialog.Builder(context)
				.setTitle(R.string.enter_order_number)
				.setMessage(R.string.your_order_number_msg)
				.setView(layout)
				.setPositiveButton(R.string.ok, new OrderNumberClickListener(this, context, input))
				.show();
	}

	void queryPromoCode(Context context, String orderNumber) {
		// ProgressTask shows the please-wait texts while PromoCodeFetchTask runs the network
		// request.
		new ProgressTask().runWithProgress(context, context.getString(R.string.please_wait), context.getString(R.string.we_are_working), new PromoCodeFetchTask(this, orderNumber, context));
	}

	/**
	 * errorCode -1 is used for an exception during the lookup and shows the check-connection text.
	 * Any other value, such as -2 for a missing or non-zero server ErrorCode, shows the
	 * could-not-verify text.
	 */
	void showQueryError(Context context, int errorCode) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.query_failed)
				.setMessage(errorCode == -1 ?
						context.getString(R.string.check_your_connection) :
						context.getString(R.string.we_could_not_verify))
				.setPositiveButton(R.string.ok, null)
				.show();
	}

	/**
	 * Shows the HTTP client's error message exactly as the client gave it.
	 */
	void showQueryFailedMessage(Context context, String message) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.query_failed)
				.setMessage(message)
				.setPositiveButton(R.string.ok, null)
				.show();
	}

	void showPromoCodeDialog(Context context, String promoCode) {
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		final EditText input = new EditText(context);
		final int padding = CoreUtils.dpToPx(context, 16);
		layout.setPadding(padding, padding, padding, padding);
		input.setText(promoCode);
		// Selecting the whole code leaves it ready to copy by hand as well as through the buttons.
		input.selectAll();
		layout.addView(input, layoutParams);
		new AlertDialog.Builder(context)
				.setTitle(R.string.your_promotion_code)
				.setMessage(R.string.your_promotion_code_msg)
				.setView(layout)
				.setNeutralButton("How to use Promo Code", new HowToUseClickListener(this, context, input))
				.setPositiveButton(R.string.copy_code, new CopyCodeClickListener(this, context, input))
				.show();
	}

}
