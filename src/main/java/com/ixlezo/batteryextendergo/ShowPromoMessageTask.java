/*
 * Main-thread task that shows the Message field of a successful lookup as the promotion code, with
 * copy and how-to-use buttons.
 */
package com.ixlezo.batteryextendergo;

class ShowPromoMessageTask implements Runnable {

	final PromoCodeFetchTask fetchTask;
	final PromoCodeResponse response;

	ShowPromoMessageTask(PromoCodeFetchTask fetchTask, PromoCodeResponse response) {
		this.fetchTask = fetchTask;
		this.response = response;
	}

	@Override
	public void run() {
		fetchTask.promoDialogs.showPromoCodeDialog(fetchTask.context, response.message);
	}

}
