/*
 * Dialog button handler that copies the promotion code from the dialog's text field to the
 * clipboard, under the label "Promotion code", and confirms with a short toast.
 */
package com.ixlezo.batteryextendergo;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import core.util.ClipboardUtil;

class CopyCodeClickListener implements DialogInterface.OnClickListener {

	final PromoCodeDialogs promoDialogs;
	final Context context;
	final EditText input;

	CopyCodeClickListener(PromoCodeDialogs promoDialogs, Context context, EditText input) {
		this.promoDialogs = promoDialogs;
		this.context = context;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The field is read at click time, so whatever the field holds at that moment, including
		// user edits, is what gets copied.
		ClipboardUtil.copyToClipboard(context, "Promotion code", input.getText().toString());
		Toast.makeText(context, R.string.code_copied, Toast.LENGTH_SHORT).show();
	}

}
