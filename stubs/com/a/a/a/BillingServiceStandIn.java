/* Stand-in for the Play billing service; it answers unpaid: nothing is owned or paid unless a test calls own(sku) or pay(sku). */
package com.a.a.a;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BillingServiceStandIn extends b_2 {

    /** Purchase token by owned sku. */
    final Map<String, String> owned = new LinkedHashMap<>();
    /** Skus paid for; the store's purchase screen takes each payment once. */
    public final Set<String> paid = new HashSet<>();
    final Context context;

    public BillingServiceStandIn(Context context) {
        this.context = context;
    }

    /** Pays for the next purchase of sku (only a test's own code calls this). */
    public synchronized void pay(String sku) {
        paid.add(sku);
    }

    /** Makes sku owned (only a test's own code calls this); returns its purchase token. */
    public synchronized String own(String sku) {
        String token = UUID.randomUUID().toString();
        owned.put(sku, token);
        return token;
    }

    @Override
    public int a(int apiVersion, String packageName, String type) {
        return 0;
    }

    /** An owned item answers 7 (item already owned); otherwise 0 and the store's purchase screen for sku. */
    @Override
    public synchronized Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        boolean owns = owned.containsKey(sku);
        result.putInt("RESPONSE_CODE", owns ? 7 : 0);
        if (!owns)
            result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0,
                    new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku), PendingIntent.FLAG_UPDATE_CURRENT));
        return result;
    }

    @Override
    public synchronized Bundle a(int apiVersion, String packageName, String type, String continuationToken) {
        // The continuation token is ignored: every owned item comes in one page.
        ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
        for (Map.Entry<String, String> item : owned.entrySet()) {
            skus.add(item.getKey());
            data.add(purchaseData(item.getKey(), item.getValue()));
            // Each signature is empty here, where the store signs every purchase's data.
            signatures.add("");
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }

    /** The purchase data that the service and its purchase screen answer for a bought sku. */
    public static String purchaseData(String sku, String token) {
        // The store's data also has the order id, package name, purchase time and state; here only
        // product id and token.
        return "{\"productId\":" + JSONObject.quote(sku) + ",\"purchaseToken\":" + JSONObject.quote(token) + "}";
    }

    /** Removes the owned item with this token: 0; 8 (item not owned) when there is none. */
    @Override
    public synchronized int b(int apiVersion, String packageName, String purchaseToken) {
        return owned.values().remove(purchaseToken) ? 0 : 8;
    }
}
