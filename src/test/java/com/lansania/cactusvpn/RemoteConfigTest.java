/*
 * Checks the shared RemoteConfigReceiver: a downloaded config is stored and read, and getters fall
 * back to defaults on missing, mistyped or unparsable values. It also checks that LinksAddress and
 * DisAllowedApps change with cactusVPNApplication.UserGeoLocation.
 */
package com.lansania.cactusvpn;

import static com.lansania.cactusvpn.TestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lansania.cactusvpn.data.RemoteConfigReceiver;
import com.lansania.cactusvpn.logic.cactusVPNApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the remote config, its defaults and the server list's address. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private final RemoteConfigReceiver config = cactusVPNApplication.remoteConfigReceiver;

    @Test
    public void theDownloadedConfigIsStoredAndRead() throws Exception {
        try (Site site = new Site()) {
            // A local Site serves the config at the path the receiver fetches. LoadStream finishes
            // asynchronously, so the test polls for the new timeout.
            site.serve("/example-user/ads_unit/main/remote_config_cactus.txt", "{\"connecting_timeout\": 1234,\n\"leastversion\": 600}");
            config.LoadStream();
            waitFor("the config", () -> config.ConnectingTimeout() == 1234);
            assertEquals(600, config.LeastVersion());
        }
    }

    @Test
    public void gettersFallBackToTheirDefaults() {
        assertEquals(20000, config.ConnectingTimeout());
        // Each wrong type falls back: the string "new" gives 0 for leastversion and the number 3
        // gives false for update_cancelable. The absent second limit reads as 10, while the valid
        // connection_timeout of 5 is used.
        remoteConfig("{\"leastversion\": \"new\", \"update_cancelable\": 3, \"connection_timeout\": 5}");
        assertEquals(0, config.LeastVersion());
        assertFalse(config.Cancelable());
        assertEquals(10, config.SecondConnectionTimeout());
        assertEquals(5, config.ConnectionTimeLimit());
        // This text lacks its closing brace, so nothing in it is read. The limit returns to 3 and
        // the blacklist to its default.
        remoteConfig("{\"connection_timeout\": 5");
        assertEquals(3, config.ConnectionTimeLimit());
        assertEquals("France|Poland", config.RandomCountryBlackList());
    }

    @Test
    public void theServerListAddressFollowsTheGeoRule() {
        String site = "https://raw.githubusercontent.com/example-user/vpn/main/";
        // An empty location and "ir" both use the cactus folder, with global.list and ir.list.
        // With "de", is_common_with_blue switches to the blue folder. A geo rule that includes de,
        // with its own site, gives that site's de.list.
        cactusVPNApplication.UserGeoLocation = "";
        assertEquals(site + "cactus/global.list", config.LinksAddress());
        cactusVPNApplication.UserGeoLocation = "ir";
        assertEquals(site + "cactus/ir.list", config.LinksAddress());
        cactusVPNApplication.UserGeoLocation = "de";
        remoteConfig("{\"is_common_with_blue\": true}");
        assertEquals(site + "blue/global.list", config.LinksAddress());
        remoteConfig("{\"server_ips_site\": \"http://127.0.0.1/\", \"server_geo_rule\": \"de|fr\"}");
        assertEquals("http://127.0.0.1/de.list", config.LinksAddress());
    }

    @Test
    public void theGmsPackageBypassesTheVpnOnlyInAnExcludedCountry() {
        // The gms package bypasses the VPN for location "ae" but not for an empty location.
        cactusVPNApplication.UserGeoLocation = "";
        assertFalse(config.DisAllowedApps().contains("com.google.android.gms"));
        cactusVPNApplication.UserGeoLocation = "ae";
        assertTrue(config.DisAllowedApps().contains("com.google.android.gms"));
    }
}
