/*
 * Prepares Robolectric's environment before each test: overlay permission, a fresh
 * BillingServiceStandIn bound to the billing intent, a promo server and a fresh ThemeManager.
 * purchaseScreen then plays the store's answer to the last purchase request, using the same
 * billing object.
 */
package com.ixlezo.batteryextendergo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.a.a.a.BillingServiceStandIn;
import com.ixlezo.promo.PromoServer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

/**
 * The device's part, as a phone would do it: grants the overlay permission, binds the billing
 * stand-in to the billing intent, answers as the store's purchase screen and runs the promo-code
 * stand-in server. Used by the start and the tests.
 */
public class Device {

    /**
     * Replaced on every setUp, so each test starts with a new one.
     */
    public static BillingServiceStandIn billing;
    public static PromoServer promo;

    public static void setUp() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        billing = new BillingServiceStandIn(RuntimeEnvironment.getApplication());
        // Binding with this action and package is answered by billing under the given component
        // name.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "BillingService"), billing);
        // as on a phone, unbinding does not report a disconnection
        app.setUnbindServiceCallsOnServiceDisconnected(false);
        // The server is started once and then reused, because promo stays set across later setUp
        // calls.
        if (promo == null) {
            promo = new PromoServer();
            promo.start();
        }
        // A new process starts with a new ThemeManager; Robolectric keeps statics between tests.
        Constructor<ThemeManager> c = ThemeManager.class.getDeclaredConstructor();
        c.setAccessible(true);
        Field instance = ThemeManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, c.newInstance());
    }

    /**
     * The store's purchase screen answers the activity's last purchase request: cancelled by the
     * user unless a test paid for its sku, else bought and owned from then on. Returns the token.
     */
    public static String purchaseScreen(Activity activity) {
        // Needs an earlier intent-sender request on this activity; with none, request is null and
        // the next line throws.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        String sku = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent().getStringExtra("sku");
        // remove both checks the payment and spends it, so one paid sku covers one purchase; a
        // second request for the same sku is cancelled.
        if (!billing.paid.remove(sku)) {
            // Response code 1 goes with the cancelled result, and 0 with the purchase below.
            shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
            return null;
        }
        String token = billing.own(sku);
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", BillingServiceStandIn.purchaseData(sku, token))
                .putExtra("INAPP_DATA_SIGNATURE", ""));
        return token;
    }
}
