/*
 * Looks up a promotion code. It sends a GET request with the URL-encoded order number, parses the
 * body into PromoCodeResponse, and then posts one of four UI tasks to the main thread depending on
 * the outcome.
 */
package com.ixlezo.batteryextendergo;

import android.content.Context;

import core.CoreUtils;
import core.task.Callback;
import core.task.TaskRunner;
import core.http.JsonClient;

class PromoCodeFetchTask implements Callback<TaskRunner> {

	final PromoCodeDialogs promoDialogs;
	final String orderNumber;
	final Context context;

	PromoCodeFetchTask(PromoCodeDialogs promoDialogs, String orderNumber, Context context) {
		this.promoDialogs = promoDialogs;
		this.orderNumber = orderNumber;
		this.context = context;
	}

	@Override
	public void onResult(TaskRunner runner) {
		try {
			JsonClient jsonClient = new JsonClient("https://promo.example/api/battery/");
			jsonClient.options.reset();
			// URL-encoding keeps characters in the order number, such as spaces or slashes, from
			// breaking the request path.
			final PromoCodeResponse response = jsonClient.get("GetPromotionCode/" + CoreUtils.urlEncodeUtf8(orderNumber), PromoCodeResponse.class);
			// A client error message takes priority over the body. After that, a missing or
			// non-zero ErrorCode counts as a refusal, and only ErrorCode 0 shows the code.
			if (jsonClient.errorMessage != null) {
				runner.postToMain(new ShowFetchErrorTask(this, jsonClient));
			} else if (response.errorCode == null || response.errorCode != 0) {
				runner.postToMain(new ShowConnectionErrorTask(this));
			} else {
				runner.postToMain(new ShowPromoMessageTask(this, response));
			}
		} catch (Exception e) {
			runner.postToMain(new ShowFetchFailedTask(this));
		}
	}

}
