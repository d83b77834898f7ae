/*
 * Connects MainActivity to a TCP socket bound at the Netherlands server's address, then checks the
 * connection time text and what happens as duration broadcasts reach the limits. Before each test
 * the server list is saved, Netherlands is selected, the VPN permission is pre-granted and the
 * socket is bound. After each test the controller is ended and the socket closed. Each test passes
 * its remote config to connect, which applies it before launch.
 */
package com.lansania.cactusvpn;

import static com.lansania.cactusvpn.TestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lansania.cactusvpn.data.Settings;
import com.lansania.cactusvpn.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVpnService;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;

/** Job 8: the connection time against the limits (3 h and 10 h unless the remote config says). */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTimeTest {
    private final Settings settings = new Settings(app());
    private ServerSocket server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void netherlandsServer() throws Exception {
        savedServerList();
        settings.writeSelectedCountry("Netherlands");
        ShadowVpnService.setPrepareResult(null);
        server = new ServerSocket();
        server.bind(new InetSocketAddress("127.0.0.4", 41444));
    }

    @After
    public void close() throws Exception {
        end(controller);
        server.close();
    }

    private void connect(String remoteConfig) {
        // The config must be in place before launch for the limits to reflect it.
        remoteConfig(remoteConfig);
        controller = launch();
        activity = controller.get();
        activity.findViewById(R.id.button_connect).performClick();
        waitFor("connected", () -> label(activity).equals("Connected"));
    }

    private String time() {
        return text(activity, R.id.text_view_connection_time);
    }

    @Test
    public void eachSecondShowsTheTimeAgainstTheLimit() {
        connect("{}");
        // Moving the main looper on by two seconds ticks the timer twice. The default three-hour
        // limit then shows as "00:00:02 / 3h".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00:02 / 3h", time());
    }

    @Test
    public void atTheLimitTheVpnStopsAndUnlimitedTimeIsWithdrawn() {
        connect("{}");
        // Even with unlimited time on, reaching the first limit while a second limit is set stops
        // the VPN and clears the flag.
        settings.writeUnlimitedConnectionTime(true);
        broadcast("duration", "03:00:00");
        assertEquals("Connect", label(activity));
        assertFalse(settings.getUnlimitedConnectionTime());
    }

    @Test
    public void unlimitedTimeKeepsTheVpnPastTheFirstLimitWhenThereIsNoSecond() {
        // With the second limit at 0 and unlimited time on, the VPN stays up at three hours and
        // the flag stays set. Once the flag is turned off, six hours stops it.
        connect("{\"second_connection_timeout\": 0}");
        settings.writeUnlimitedConnectionTime(true);
        broadcast("duration", "03:00:00");
        assertEquals("Connected", label(activity));
        assertTrue(settings.getUnlimitedConnectionTime());
        settings.writeUnlimitedConnectionTime(false);
        broadcast("duration", "06:00:00");
        assertEquals("Connect", label(activity));
    }

    @Test
    public void whileTheScreenIsOpenEachNewTimeChargesTheLimitAfresh() {
        connect("{}");
        // After a two-hour broadcast, the four-hour one is shown against 5h rather than the
        // default 3h, and the VPN stays up.
        broadcast("duration", "02:00:00");
        broadcast("duration", "04:00:00");
        assertEquals("Connected", label(activity));
        assertEquals("04:00:00 / 5h", time());
    }

    @Test
    public void aZeroLimitShowsInfinityAndNeverStops() {
        connect("{\"connection_timeout\": 0}");
        broadcast("duration", "05:00:00");
        // U+221E is the infinity sign shown for a zero limit; five hours pass without a stop.
        assertEquals("05:00:00 / \u221E", time());
        assertEquals("Connected", label(activity));
    }
}
