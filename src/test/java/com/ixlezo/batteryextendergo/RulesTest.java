/*
 * Checks two app rules without any UI. AccessibilityPackageTracker must fire its listener only
 * when the foreground package crosses into or out of the watched set.
 * InAppBillingHelper.getResponseCode must read RESPONSE_CODE from a bundle.
 */
package com.ixlezo.batteryextendergo;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void onlyCrossingTheWatchedSetFires() {
        List<String> calls = new ArrayList<>();
        AccessibilityPackageTracker tracker = new AccessibilityPackageTracker(RuntimeEnvironment.getApplication())
                .setWatchedPackages(Arrays.asList("game.a", "game.b"))
                .setListener(new AccessibilityAppListener() {
                    public void onForegroundEntered() {
                        calls.add("in");
                    }

                    public void onForegroundExited() {
                        calls.add("out");
                    }
                });
        // Trace: launcher to game.a enters and adds "in". game.a to game.b and back stays inside
        // the set, so nothing fires. game.a to launcher exits and adds "out". launcher to other
        // stays outside, which leaves exactly [in, out].
        for (String name : new String[] {"launcher", "game.a", "game.b", "game.a", "launcher", "other"}) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            event.setPackageName(name);
            tracker.onEvent(event);
        }
        assertEquals(Arrays.asList("in", "out"), calls);
    }

    @Test
    public void responseCodeTakesIntOrLongAndDefaultsToOk() {
        Bundle bundle = new Bundle();
        // A bundle with no RESPONSE_CODE counts as 0, the OK code, and a long value is accepted
        // and returned as an int.
        assertEquals(0, InAppBillingHelper.getResponseCode(bundle));
        bundle.putLong("RESPONSE_CODE", 7L);
        assertEquals(7, InAppBillingHelper.getResponseCode(bundle));
        bundle.putString("RESPONSE_CODE", "7");
        try {
            InAppBillingHelper.getResponseCode(bundle);
            // If no exception came, this AssertionError fails the test. It is not a
            // RuntimeException, so the catch below doesn't swallow it.
            throw new AssertionError();
        } catch (RuntimeException expected) {
        }
    }
}
