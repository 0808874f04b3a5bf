/*
 * Wraps the Google Play in-app billing service for one-time "inapp" items, always passing billing
 * API version 3. bindBillingService must run first: it stores the activity and listener and binds
 * through BillingServiceConnection, which fills billingService once connected. launchPurchaseFlow
 * opens the purchase screen, and its result returns to the activity's onActivityResult, where
 * getIntentResponseCode and parsePurchase read it. queryPurchases pages through owned items, and
 * consumePurchase consumes by token. Failures reach the listener through onResult with a response
 * code and a message from getResponseMessage, using -99 when a remote call itself fails.
 */
package com.ixlezo.batteryextendergo;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import core.task.TaskRunner;

public class InAppBillingHelper {

    /**
     * Set by bindBillingService; every other instance method uses them, so binding must come
     * first.
     */
    Activity activity;
    BillingListener listener;
    /**
     * Null until BillingServiceConnection connects, and null again after a disconnect;
     * launchPurchaseFlow, queryPurchases and consumePurchase require it to be set.
     */
    com.a.a.a.a_2 billingService;
    /**
     * Built around this helper, so the connection callbacks write billingService and call the
     * listener of this instance; the same object goes to both bindService and unbindService.
     */
    ServiceConnection serviceConnection = new BillingServiceConnection(this);

    public void bindBillingService(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;

        // The explicit package limits the bind to the Play Store app, and Android rejects implicit
        // service intents from API 21 on.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");

        // BIND_AUTO_CREATE starts the service if needed; the outcome arrives later in
        // BillingServiceConnection, not on return.
        activity.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbindBillingService() {
        // Unbinds only while a connected service is held; after a disconnect has nulled
        // billingService, nothing is unbound.
        if (billingService != null)
            activity.unbindService(serviceConnection);
    }

    /**
     * Returns null after logging when the purchase JSON cannot be parsed, so callers must be ready
     * for a null record.
     */
    public static PurchaseRecord parsePurchase(Intent data) {
        PurchaseRecord result = null;

        Bundle extras = data.getExtras();
        String purchaseData = extras.getString("INAPP_PURCHASE_DATA");
        String signature = extras.getString("INAPP_DATA_SIGNATURE");

        JSONObject jo;
        try {
            jo = new JSONObject(purchaseData);

            String productId = jo.optString("productId");
            // Prefers the "token" key and falls back to "purchaseToken"; if both are absent,
            // optString yields an empty string, not null.
            String purchaseToken = jo.optString("token", jo.optString("purchaseToken"));
            String purchaseDataStr = jo.optString("developerPayload");

            result = new PurchaseRecord();
            result.productId = productId;
            result.purchaseToken = purchaseToken;
            result.purchaseData = purchaseDataStr;

            result.itemType = signature;
            result.signature = purchaseData;
        } catch (JSONException e) {
            com.b.a.z.a("error in purchase data: " + purchaseData, com.b.a.ad.Error);
        }
        return result;
    }

    /**
     * A missing code counts as 0 (OK). Integer and Long are accepted, so a Long 7 becomes int 7.
     * Any other type throws a RuntimeException, which the RemoteException handlers in this class
     * do not catch.
     */
    public static int getResponseCode(Bundle bundle) {
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) return 0;
        else if (code instanceof Integer) return (int) code;
        else if (code instanceof Long) return (int) (long) code;
        else
            throw new RuntimeException("Unexpected type for bundle response code: " + code.getClass().getName());
    }

    /**
     * Same rules as getResponseCode, applied to the extras of the intent returned from the
     * purchase screen.
     */
    public static int getIntentResponseCode(Intent data) {
        Bundle extras = data.getExtras();
        Object code = extras.get("RESPONSE_CODE");
        if (code == null) return 0;
        else if (code instanceof Integer) return (int) code;
        else if (code instanceof Long) return (int) (long) code;
        else
            throw new RuntimeException("Unexpected intent response code type: " + code.getClass().getName());
    }

    /**
     * HANDLE serves as the activity request code, so the purchase result reaches onActivityResult
     * with that code; it also tags every listener callback made here.
     */
    public void launchPurchaseFlow(String sku, String data, int HANDLE) {
        try {
            Bundle buyIntent = billingService.a(3, activity.getPackageName(), sku, "inapp", data);
            int response = getResponseCode(buyIntent);
            // A non-zero code is reported at once, and no purchase screen is shown.
            if (response != 0) {
                listener.onResult(BillingRequestType.Purchase, response, getResponseMessage(response), HANDLE);
            } else {
                // On success the bundle holds a PendingIntent whose sender opens the purchase
                // screen; the trailing zeros add no intent flags.
                PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
                activity.startIntentSenderForResult(pendingIntent.getIntentSender(),
                        HANDLE, new Intent(), 0, 0, 0);
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
            reportError(BillingRequestType.Purchase, HANDLE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            reportError(BillingRequestType.Purchase, HANDLE);
        }
    }

    /**
     * Returns all owned items across every page, an empty list when there are none, or null after
     * an error has been reported to the listener, so null and empty mean different things.
     */
    public List<PurchaseRecord> queryPurchases(int HANDLE) {
        List<PurchaseRecord> result = new ArrayList<>();
        String contToken = null;
        // The first request passes a null token and gets the first page; each later request sends
        // the previous page's continuation token. The loop stops when that token is null or empty.
        do {
            Bundle ownedItems;
            try {
                ownedItems = billingService.a(3, activity.getPackageName(), "inapp", contToken);
            } catch (RemoteException e) {
                e.printStackTrace();
                reportError(BillingRequestType.GetPurchases, HANDLE);
                return null;
            }

            int returnCode = getResponseCode(ownedItems);
            if (returnCode != 0) {
                listener.onResult(BillingRequestType.GetPurchases, returnCode, "error getting purchase data", HANDLE);
                return null;
            }

            // All three lists are required; if any is missing, the call aborts and the report
            // carries returnCode 0 alongside the message.
            if (!ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST")
                    || !ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST")
                    || !ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                listener.onResult(BillingRequestType.GetPurchases, returnCode, "missing fields in response", HANDLE);
                return null;
            }

            ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

            // The three lists are read in parallel by index, and the count comes from the data
            // list.
            int size = purchaseDataList.size();

            for (int i = 0; i < size; i++) {
                String sku = ownedSkus.get(i);
                String data = purchaseDataList.get(i);
                String signature = signatureList.get(i);

                JSONObject jo;
                try {
                    jo = new JSONObject(data);

                    String purchaseToken = jo.optString("token", jo.optString("purchaseToken"));
                    String purchaseData = jo.optString("developerPayload");

                    PurchaseRecord purchase = new PurchaseRecord();
                    purchase.productId = sku;
                    purchase.purchaseToken = purchaseToken;
                    purchase.purchaseData = purchaseData;

                    purchase.signature = data;
                    purchase.itemType = signature;

                    result.add(purchase);
                } catch (JSONException e) {
                    // One unparsable entry throws away the whole result, including items already
                    // gathered from earlier pages.
                    listener.onResult(BillingRequestType.GetPurchases, returnCode, "error in purchase data", HANDLE);
                    com.b.a.z.a("error in purchase data: " + data, com.b.a.ad.Error);
                    return null;
                }
            }

            contToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");

        } while (!TextUtils.isEmpty(contToken));

        return result;
    }

    /**
     * Returns true only when the service answers 0. Every failure returns false and also posts a
     * task built with this helper and HANDLE through TaskRunner.postToMain: a null or "" token, a
     * non-zero answer (passed on with its code) and a RemoteException each use a different task.
     */
    public boolean consumePurchase(String consumeToken, int HANDLE) {
        boolean success = false;
        if (consumeToken == null || consumeToken.equals(""))
            TaskRunner.create().postToMain(new NullTokenConsumeTask(this, HANDLE));
        else {
            try {
                int response = billingService.b(3, activity.getPackageName(), consumeToken);
                if (response == 0) {
                    success = true;
                } else
                    TaskRunner.create().postToMain(new ConsumeResultTask(this, response, HANDLE));
            } catch (RemoteException e) {
                TaskRunner.create().postToMain(new ConsumeTask(this, HANDLE));
            }
        }

        return success;
    }

    /**
     * -99 is the code this class reserves for a failed remote call, and getResponseMessage maps it
     * to "connection error".
     */
    void reportError(BillingRequestType reqType, int HANDLE) {
        listener.onResult(reqType, -99, getResponseMessage(-99), HANDLE);
    }

    /**
     * Code 2, and any unlisted value such as 42, falls through to "unknown error".
     */
    public static String getResponseMessage(int code) {
        switch (code) {
            case 0:
                return "OK";
            case 1:
                return "cancelled by user";
            case 3:
                return "billing unavailable";
            case 4:
                return "item is not available";
            case 5:
                return "error in billing request";
            case 6:
                return "error from google billing";
            case 7:
                return "item already owned";
            case 8:
                return "item not owned";
            case -99:
                return "connection error";
            default:
                return "unknown error";
        }
    }
}
