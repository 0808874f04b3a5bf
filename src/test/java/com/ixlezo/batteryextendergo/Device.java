package com.ixlezo.batteryextendergo;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.a.a.a.BillingServiceStandIn;
import com.ixlezo.promo.PromoServer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

/**
 * The device's part, as a phone would do it: grants the overlay permission, binds the billing
 * stand-in to the billing intent and runs the promo-code stand-in server. Used by the start and
 * the tests.
 */
public class Device {

    public static BillingServiceStandIn billing;
    public static PromoServer promo;

    public static void setUp() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        billing = new BillingServiceStandIn();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "BillingService"), billing);
        // as on a phone, unbinding does not report a disconnection
        app.setUnbindServiceCallsOnServiceDisconnected(false);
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
}
