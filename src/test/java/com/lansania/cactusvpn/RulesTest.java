/*
 * Checks the rules the screens rest on using five fixed profiles. It covers which profiles
 * ProfilePriorityArrangement keeps for a country or for Random, what crypto_engine writes into a
 * profile's config, that crypto_engine rejects text that is not an encrypted list, and how
 * MainActivity labels and maps VPN state strings.
 */
package com.lansania.cactusvpn;

import static com.lansania.cactusvpn.TestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lansania.cactusvpn.data.Settings;
import com.lansania.cactusvpn.tools.ProfilePriorityArrangement;
import com.lansania.cactusvpn.tools.crypto_engine;
import com.lansania.cactusvpn.tools.enums;
import com.lansania.cactusvpn.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the jobs rest on: profile choice, the config built for a profile, the state strings. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Each profile reads host:port:protocol|country. Germany has two, and each other country one.
     */
    private static final String[] PROFILES = {"127.0.0.1:41194:udp|Germany", "127.0.0.2:41443:tcp|Germany",
            "127.0.0.3:41195:udp|France", "127.0.0.4:41444:tcp|Netherlands", "127.0.0.5:41196:udp|Canada"};

    /**
     * A copy is passed so Shuffle cannot reorder the shared array. The collected result is sorted
     * so assertions ignore shuffle order.
     */
    private static List<String> arrange(String country) {
        List<String> result = new ArrayList<>();
        new ProfilePriorityArrangement(result::addAll, app()).Shuffle(PROFILES.clone(), country);
        result.sort(null);
        return result;
    }

    @Test
    public void aCountryKeepsItsOwnProfiles() {
        assertEquals(Arrays.asList(PROFILES[0], PROFILES[1]), arrange("Germany"));
    }

    @Test
    public void randomLeavesOutTheRemoteBlackList() {
        // By default Random leaves out France. A remote blacklist of Canada|Germany replaces that
        // default and leaves France and Netherlands.
        assertEquals(Arrays.asList(PROFILES[0], PROFILES[1], PROFILES[3], PROFILES[4]), arrange("Random"));
        remoteConfig("{\"servers_random_black_list\": \"Canada|Germany\"}");
        assertEquals(Arrays.asList(PROFILES[2], PROFILES[3]), arrange("Random"));
    }

    @Test
    public void aCountryWithNoProfilesFallsBackToRandom() {
        // An unknown country yields the same profiles as Random and saves Random as the selected
        // country.
        assertEquals(arrange("Random"), arrange("Atlantis"));
        assertEquals("Random", new Settings(app()).getSelectedCountry());
    }

    @Test
    public void theConfigNamesTheProfilesServerAndProtocol() {
        String tcp = new crypto_engine().single_file_generator(PROFILES[3]);
        assertTrue(tcp.contains("remote 127.0.0.4 41444"));
        assertTrue(tcp.contains("proto tcp"));
        assertFalse(tcp.contains("proto udp"));
        // explicit-exit-notify is a UDP-only OpenVPN option, so the TCP config must not carry it.
        assertFalse(tcp.contains("explicit-exit-notify"));
        assertFalse(tcp.contains("xgener_codex"));
        String udp = new crypto_engine().single_file_generator(PROFILES[4]);
        assertTrue(udp.contains("remote 127.0.0.5 41196"));
        assertTrue(udp.contains("proto udp"));
        assertFalse(udp.contains("xgener_codex"));
    }

    @Test
    public void textThatIsNotAnEncryptedListDecryptsToNull() {
        // Both a plain profile line and the other string yield null rather than throwing.
        assertNull(new crypto_engine().Decrypt_processor("127.0.0.1:41194:udp|Germany"));
        assertNull(new crypto_engine().Decrypt_processor("systemsis7070HAAAAAsystemsis7070FO"));
    }

    @Test
    public void eachVpnStateHasItsLabelAndMainState() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        // Each pair is a state and its expected label. The state is also the assertion message,
        // naming whichever state fails.
        String[][] labels = {{"WAIT", "Connecting…"}, {"AUTH", "Authenticating…"}, {"RECONNECTING", "Reconnecting…"},
                {"NONETWORK", "No network"}, {"EXITING", "Disconnecting…"}, {"GET_CONFIG", "Connecting…"},
                {"DISCONNECTED", "Connect"}, {"CONNECTED", "Connected"}};
        for (String[] state : labels) {
            broadcast("state", state[0]);
            assertEquals(state[0], state[1], label(activity));
        }
        // An empty string maps to DISCONNECTED. AUTH maps to CONNECTING, but CONNECTING maps back
        // to WAIT, so the two conversions do not round-trip.
        assertEquals(enums.MainState.DISCONNECTED, activity.StringToEnum(""));
        assertEquals(enums.MainState.CONNECTING, activity.StringToEnum("AUTH"));
        assertEquals("WAIT", activity.EnumToString(enums.MainState.CONNECTING));
        end(controller);
    }
}
