/*
 * Runs MainActivity under Robolectric and checks that AdUtils.getPlatformAdVideo calls its unlock
 * callback exactly once per call: first in the normal setup, then inside StandIn.platformDown.
 */
package com.wellano.RubikCube;

import static org.junit.Assert.assertEquals;

import com.wellano.RubikCube.activity.MainActivity;
import com.wellano.RubikCube.util.AdUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Before
    public void setUp() {
        StandIn.clearStore();
    }

    @Test
    public void rewardedVideoUnlocksAnywayWhenNoAdIsServedOrThePlatformIsUnreachable() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AtomicInteger unlocked = new AtomicInteger();

        AdUtils.getPlatformAdVideo(activity, activity, "AdUtilsTest", unlocked::incrementAndGet);
        // Blocks until the first unlock is counted; the second call reuses the same counter, so it
        // must reach 2.
        StandIn.waitFor(() -> unlocked.get() == 1);

        StandIn.platformDown(() -> {
            AdUtils.getPlatformAdVideo(activity, activity, "AdUtilsTest", unlocked::incrementAndGet);
            StandIn.waitFor(() -> unlocked.get() == 2);
        });
        // Settles before asserting, so a late extra unlock would leave the count above 2 and fail.
        StandIn.settle();
        assertEquals(2, unlocked.get());
    }
}
