/*
 * Robolectric tests that drive MainActivity through choosing a country, connecting, moving to the
 * next server and disconnecting. Local TCP and UDP sockets on loopback addresses act as the
 * servers. Before each test the server list is saved, and after it the launched controller is
 * ended. Every test picks its country through start before the activity exists. Results are read
 * from the connect button's label and from log lines under VPNSTATUS, StandInOpenVPN, StandInAds
 * and TAG_AD. Tests that must skip the permission screen clear ShadowVpnService's prepare result
 * first.
 */
package com.lansania.cactusvpn;

import static com.lansania.cactusvpn.TestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.lansania.cactusvpn.data.Settings;
import com.lansania.cactusvpn.ui.AdActivity;
import com.lansania.cactusvpn.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

/** Jobs 4 to 7: choosing a server, connecting, the next server and disconnecting. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void savedList() {
        savedServerList();
    }

    @After
    public void close() {
        end(controller);
    }

    /**
     * The country is written before launch, so it is already in place when the activity starts.
     */
    private void start(String country) {
        new Settings(app()).writeSelectedCountry(country);
        controller = launch();
        activity = controller.get();
    }

    private void connect() {
        activity.findViewById(R.id.button_connect).performClick();
        // Connecting happens off the main flow, so this polls for the label instead of asserting
        // it once.
        waitFor("connected", () -> label(activity).equals("Connected"));
    }

    /**
     * Binding alone lets a TCP connect complete, because the system queues it in the listen
     * backlog; accept is never called.
     */
    private static ServerSocket tcpServer(String host, int port) throws Exception {
        ServerSocket server = new ServerSocket();
        server.bind(new InetSocketAddress(host, port));
        return server;
    }

    /** Answers one datagram. */
    private static DatagramSocket udpServer(String host, int port) throws Exception {
        // The thread answers one datagram and then ends. Closing the socket in the test's try
        // block makes a pending receive throw, and the empty catch lets the thread end quietly.
        DatagramSocket socket = new DatagramSocket(new InetSocketAddress(host, port));
        new Thread(() -> {
            try {
                DatagramPacket packet = new DatagramPacket(new byte[1500], 1500);
                socket.receive(packet);
                // The length 7 is the byte count of "welcome".
                socket.send(new DatagramPacket("welcome".getBytes(), 7, packet.getSocketAddress()));
            } catch (Exception closed) {
            }
        }).start();
        return socket;
    }

    @Test
    public void aChosenCountryIsSavedAndShown() {
        start("Random");
        activity.findViewById(R.id.button_choose_server).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The chooser lists Netherlands at position 3, and the click passes 3 as both its position
        // and its id.
        assertEquals("Netherlands", dialog.getListView().getAdapter().getItem(3));
        dialog.getListView().performItemClick(null, 3, 3);
        assertEquals("Netherlands", new Settings(app()).getSelectedCountry());
        assertEquals("Netherlands", text(activity, R.id.text_selected_server));
    }

    @Test
    public void connectingAsksVpnPermissionThenConnectsAndOpensTheConnectionScreen() throws Exception {
        start("Netherlands");
        try (ServerSocket server = tcpServer("127.0.0.4", 41444)) {
            activity.findViewById(R.id.button_connect).performClick();
            // The first press only starts the VPN permission request, with request code 0, so the
            // label stays on Connect until the result arrives.
            ShadowActivity.IntentForResult permission = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(0, permission.requestCode);
            assertEquals("Connect", label(activity));
            shadowOf(activity).receiveResult(permission.intent, Activity.RESULT_OK, null);
            waitFor("connected", () -> label(activity).equals("Connected"));
            assertTrue(logged("VPNSTATUS", "WAIT"));
            assertTrue(logged("StandInOpenVPN", "127.0.0.4:41444 tcp (Netherlands)"));
            // Other activities may start before the connection screen, so intents are skipped
            // until one names AdActivity.
            Intent adScreen = shadowOf(activity).getNextStartedActivity();
            while (adScreen != null && !adScreen.getComponent().getClassName().equals(AdActivity.class.getName()))
                adScreen = shadowOf(activity).getNextStartedActivity();
            assertTrue(adScreen != null);
        }
    }

    @Test
    public void withPermissionGrantedAUdpServerConnectsAndTheAfterClickAdShows() throws Exception {
        // A null prepare result means the permission is already held, so pressing connect goes
        // straight to connecting.
        ShadowVpnService.setPrepareResult(null);
        remoteConfig("{\"ad_interstitial_after_click_id\": \"click-unit\"}");
        start("Canada");
        try (DatagramSocket server = udpServer("127.0.0.5", 41196)) {
            // Connecting only begins once MainActivity.IsSplashEnough is true, and the after-click
            // ad check below rests on that state.
            waitFor("the after-click ad", () -> MainActivity.IsSplashEnough);
            connect();
            assertTrue(logged("StandInAds", "showing interstitial click-unit"));
        }
    }

    @Test
    public void whileStillConnectingTheNextServerIsTriedWrappingRound() throws Exception {
        ShadowVpnService.setPrepareResult(null);
        // A 500 ms timeout makes each try give up quickly, since nothing listens at the Germany
        // addresses yet.
        remoteConfig("{\"connecting_timeout\": 500}");
        start("Germany");
        activity.findViewById(R.id.button_connect).performClick();
        waitFor("three tries", () -> countLogs("StandInOpenVPN", "connecting to") >= 3);
        assertTrue(logged("VPNSTATUS", "NEXT_SERVER"));
        // Germany has two profiles, so the three tries run first, second, first again. For
        // example, tries to a, b and a show the list wrapping round.
        String first = logs("StandInOpenVPN", "connecting to").get(0);
        assertFalse(first.equals(logs("StandInOpenVPN", "connecting to").get(1)));
        assertEquals(first, logs("StandInOpenVPN", "connecting to").get(2));
        // Servers open at both Germany addresses only after the failed tries, so whichever profile
        // comes next gets connected.
        try (ServerSocket tcp = tcpServer("127.0.0.2", 41443); DatagramSocket udp = udpServer("127.0.0.1", 41194)) {
            waitFor("connected", () -> label(activity).equals("Connected"));
        }
    }

    @Test
    public void anEarlierConnectsTimerDoesNotCutShortTheNextConnect() {
        ShadowVpnService.setPrepareResult(null);
        // With a 4000 ms timeout, the first connect's timer would end near first + 4000. That
        // falls inside the second connect, which is watched until first + 5000.
        remoteConfig("{\"connecting_timeout\": 4000, \"ad_interstitial_after_disconnection_id\": \"\"}");
        start("Germany");
        long first = System.currentTimeMillis();
        activity.findViewById(R.id.button_connect).performClick();
        waitFor("connecting", () -> label(activity).equals("Connecting…"));
        // A second press while still connecting cancels, and the wait below also lets at least
        // 2000 ms pass before the next connect.
        activity.findViewById(R.id.button_connect).performClick();
        waitFor("disconnected and a moment later", () -> label(activity).equals("Connect") && System.currentTimeMillis() > first + 2000);
        activity.findViewById(R.id.button_connect).performClick();
        waitFor("the first connect's timeout to pass", () -> System.currentTimeMillis() > first + 5000);
        // No NEXT_SERVER state and exactly two tries show that the cancelled connect's timer did
        // not move the second connect on.
        assertFalse(logged("VPNSTATUS", "NEXT_SERVER"));
        assertEquals(2, countLogs("StandInOpenVPN", "connecting to"));
    }

    /** Connects, then presses again: a wait dialog shows until the VPN has stopped. */
    private void connectThenDisconnect(String afterDisconnectionAdId) throws Exception {
        ShadowVpnService.setPrepareResult(null);
        remoteConfig("{\"ad_interstitial_after_disconnection_id\": \"" + afterDisconnectionAdId + "\"}");
        start("Netherlands");
        try (ServerSocket server = tcpServer("127.0.0.4", 41444)) {
            connect();
            activity.findViewById(R.id.button_connect).performClick();
            // The latest dialog is the wait dialog opened by the second press. It must be showing
            // now and closed once the label is back to Connect.
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(wait.isShowing());
            waitFor("disconnected", () -> label(activity).equals("Connect"));
            assertFalse(wait.isShowing());
        }
    }

    @Test
    public void disconnectingStopsTheVpnOnTheAfterDisconnectionAdAndShowsIt() throws Exception {
        connectThenDisconnect("bye-unit");
        assertTrue(logged("StandInAds", "showing interstitial bye-unit"));
    }

    @Test
    public void whenTheAfterDisconnectionAdFailsTheVpnStopsAllTheSame() throws Exception {
        // An empty unit id makes the after-disconnection ad fail to load, and the helper's
        // disconnected check must still pass.
        connectThenDisconnect("");
        assertTrue(logged("TAG_AD", "AFTER_DISCONNECTION interstitial failed"));
    }
}
