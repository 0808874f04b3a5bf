package com.ixlezo.batteryextendergo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import core.util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        Device.setUp();
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startShowsAdsPicksTeamAndStartsTheService() {
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, (int) Preferences.of(activity).getInt("SETTING_TEAM", -1));
        assertTrue(shadowOf(activity).getAllStartedServices().stream().anyMatch(
                i -> i.getComponent() != null && i.getComponent().getClassName().equals(AppService.class.getName())));
    }
}
