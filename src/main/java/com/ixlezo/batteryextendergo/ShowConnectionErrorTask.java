/*
 * Main-thread task that shows the could-not-verify dialog, using code -2 for a missing or non-zero
 * ErrorCode.
 */
package com.ixlezo.batteryextendergo;

class ShowConnectionErrorTask implements Runnable {

	final PromoCodeFetchTask fetchTask;

	ShowConnectionErrorTask(PromoCodeFetchTask fetchTask) {
		this.fetchTask = fetchTask;
	}

	@Override
	public void run() {
		fetchTask.promoDialogs.showQueryError(fetchTask.context, -2);
	}

}
