/*
 * Robolectric tests of the main screen's drawer rows and the screens they open. Each test starts
 * from a fresh Device.setUp and MainActivity, picks a row by index through PurchaseTest.nav, and
 * checks the intent that the pick started, read from the shadow activity's queue of started
 * activities.
 */
package com.ixlezo.batteryextendergo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import core.util.Preferences;
import core.widget.SwitchSetting;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        activity = MainScreenTest.start();
    }

    /**
     * getNextStartedActivity takes the oldest unread intent off the queue, so consecutive opens
     * each see their own row's intent; it returns null if the row started nothing.
     */
    Intent open(int row) {
        PurchaseTest.nav(activity, row);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Clicks the view with this id in any activity and returns what the click started; used for
     * the screens the drawer opens.
     */
    static Intent started(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void feedbackShareAndSocialItemsOpenTheirIntents() {
        // Row 5 must also close the drawer; rows 6 to 8 are checked only by their intents.
        Intent mail = open(5);
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isOpen());
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        // The chooser carries the real intent in EXTRA_INTENT, so the action and data are checked
        // on that inner intent.
        Intent inner = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, inner.getAction());
        assertEquals("mailto", inner.getData().getScheme());
        assertEquals("support@mail.example", inner.getData().getSchemeSpecificPart());
        Intent share = open(6);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        inner = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        assertEquals("text/plain", inner.getType());
        assertEquals("https://social.example/app-page", open(7).getDataString());
        assertEquals("https://microblog.example/app-page", open(8).getDataString());
    }

    @Test
    public void recommendedAppsOpenTheirLinks() {
        Intent intent = open(4);
        assertEquals(RecommendedAppsActivity.class.getName(), intent.getComponent().getClassName());
        // The intent from row 4 is fed to a new RecommendedAppsActivity, so the screen starts the
        // way the drawer would start it.
        Activity apps = Robolectric.buildActivity(RecommendedAppsActivity.class, intent).setup().get();
        assertEquals("https://link.example/app-one", started(apps, R.id.ad_1).getDataString());
        assertEquals("market://details?id=com.example.guide", started(apps, R.id.ad_2).getDataString());
        assertEquals("https://link.example/app-two", started(apps, R.id.ad_3).getDataString());
    }

    @Test
    public void exitStopsTheServiceAndCloses() {
        // Row 9 is picked directly because it stops a service and finishes the activity instead of
        // starting one.
        PurchaseTest.nav(activity, 9);
        assertEquals(AppService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fixAutoNeedsAccessibilityThenTellsTheService() {
        Intent intent = open(3);
        assertEquals(CompatibilityActivity.class.getName(), intent.getComponent().getClassName());
        CompatibilityActivity screen = Robolectric.buildActivity(CompatibilityActivity.class, intent).setup().get();
        SwitchSetting fixAuto = screen.findViewById(R.id.set_fix_auto);
        // The first click comes with no accessibility service enabled: the switch must stay off
        // and the permission dialog must show.
        fixAuto.switchControl.performClick();
        assertFalse(fixAuto.isChecked());
        assertEquals(screen.getString(R.string.accessibility_permission_desc),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // With the app's accessibility service listed in the secure setting and SETTING_AUTO set,
        // the second click is expected to save SETTING_FIX_AUTO and start the service with the
        // auto-changed action.
        Settings.Secure.putString(screen.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.ixlezo.batteryextendergo/.AppAccessibilityService");
        Preferences.of(screen).putBoolean("SETTING_AUTO", true);
        fixAuto.switchControl.performClick();
        assertTrue(Preferences.of(screen).getBoolean("SETTING_FIX_AUTO", false));
        assertTrue(shadowOf(screen).getAllStartedServices().stream().anyMatch(
                i -> "batteryextendergo.action.AUTO_SETTING_CHANGED".equals(i.getAction())));
        // The toolbar's home item must finish the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}
