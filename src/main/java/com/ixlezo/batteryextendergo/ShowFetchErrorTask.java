/*
 * Main-thread task that shows the HTTP client's own error message in the query-failed dialog. It
 * keeps the client so the message is read when the task runs.
 */
package com.ixlezo.batteryextendergo;

import core.http.JsonClient;

class ShowFetchErrorTask implements Runnable {

	final PromoCodeFetchTask fetchTask;
	final JsonClient client;

	ShowFetchErrorTask(PromoCodeFetchTask fetchTask, JsonClient client) {
		this.fetchTask = fetchTask;
		this.client = client;
	}

	@Override
	public void run() {
		fetchTask.promoDialogs.showQueryFailedMessage(fetchTask.context, client.errorMessage);
	}

}
