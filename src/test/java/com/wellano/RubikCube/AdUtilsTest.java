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

import java.io.IOException;
import java.net.ServerSocket;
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
    public void rewardedVideoUnlocksAnywayWhenNoAdIsServedOrThePlatformIsUnreachable() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AtomicInteger unlocked = new AtomicInteger();

        AdUtils.getPlatformAdVideo(activity, activity, "AdUtilsTest", unlocked::incrementAndGet);
        StandIn.waitFor(() -> unlocked.get() == 1);

        String platform = System.getProperty("rubikcube.platform.url");
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("rubikcube.platform.url", "http://127.0.0.1:" + closedPort);
        try {
            AdUtils.getPlatformAdVideo(activity, activity, "AdUtilsTest", unlocked::incrementAndGet);
            StandIn.waitFor(() -> unlocked.get() == 2);
        } finally {
            System.setProperty("rubikcube.platform.url", platform);
        }
        StandIn.settle();
        assertEquals(2, unlocked.get());
    }
}
