/*
 * Neutral button handler of the promotion code dialog. It copies the code to the clipboard, shows
 * a toast, then opens the how-to-use address taken from a string resource.
 */
package com.ixlezo.batteryextendergo;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import core.IntentHelper;
import core.util.ClipboardUtil;

class HowToUseClickListener implements DialogInterface.OnClickListener {

	final PromoCodeDialogs promoDialogs;
	final Context context;
	final EditText input;

	HowToUseClickListener(PromoCodeDialogs promoDialogs, Context context, EditText input) {
		this.promoDialogs = promoDialogs;
		this.context = context;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The copy happens before the address is opened, so the code is already on the clipboard
		// when the page appears.
		ClipboardUtil.copyToClipboard(context, "Promotion code", input.getText().toString());
		Toast.makeText(context, R.string.code_copied, Toast.LENGTH_SHORT).show();
		IntentHelper.openUrl(context, context.getString(R.string.how_to_use_promo_url));
	}

}
