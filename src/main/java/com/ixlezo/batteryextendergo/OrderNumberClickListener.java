/*
 * OK-button handler of the order number dialog. It passes the typed text to
 * PromoCodeDialogs.queryPromoCode, which runs the lookup behind a progress dialog.
 */
package com.ixlezo.batteryextendergo;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

class OrderNumberClickListener implements DialogInterface.OnClickListener {

	final PromoCodeDialogs promoDialogs;
	final Context context;
	final EditText input;

	OrderNumberClickListener(PromoCodeDialogs promoDialogs, Context context, EditText input) {
		this.promoDialogs = promoDialogs;
		this.context = context;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Empty input is passed on as it is, since no check happens here.
		promoDialogs.queryPromoCode(context, input.getText().toString());
	}

}
