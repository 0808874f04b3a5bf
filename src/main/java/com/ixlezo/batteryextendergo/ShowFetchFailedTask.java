/*
 * Main-thread task for an exception during the lookup. Code -1 makes the dialog suggest checking
 * the connection.
 */
package com.ixlezo.batteryextendergo;

class ShowFetchFailedTask implements Runnable {

	final PromoCodeFetchTask fetchTask;

	ShowFetchFailedTask(PromoCodeFetchTask fetchTask) {
		this.fetchTask = fetchTask;
	}

	@Override
	public void run() {
		fetchTask.promoDialogs.showQueryError(fetchTask.context, -1);
	}

}
