/*
 * Checks the two ways the app's server list reaches storage: fetched over HTTP from the site the
 * remote config names, or taken from the bundled copy when a connect is tried with nothing saved.
 * Each test runs the main looper until the saved text and the country list from Settings show up,
 * then ends the screen through TestHost.
 */
package com.lansania.cactusvpn;

import static com.lansania.cactusvpn.TestHost.*;
import static org.junit.Assert.assertEquals;

import com.lansania.cactusvpn.data.Settings;
import com.lansania.cactusvpn.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 2: the server list, downloaded or bundled. */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {
    private static final String COUNTRIES = "Random|Germany|France|Netherlands|Canada";

    /**
     * Reads preferences file "ips", key "ipsu"; the empty default means nothing is saved yet,
     * which the waits below rely on.
     */
    private static String savedList() {
        return app().getSharedPreferences("ips", 0).getString("ipsu", "");
    }

    @Test
    public void theListIsDownloadedFromTheRemoteSiteAndSaved() throws Exception {
        try (Site site = new Site()) {
            site.serve("/global.list", SERVER_LIST);
            remoteConfig("{\"server_ips_site\": \"" + site.address() + "\"}");
            ActivityController<MainActivity> controller = launch();
            waitFor("the list to be saved", () -> !savedList().isEmpty());
            // The stored text is expected to be the served list plus one trailing newline.
            assertEquals(SERVER_LIST + "\n", savedList());
            waitFor("the countries", () -> COUNTRIES.equals(new Settings(app()).getCountries()));
            end(controller);
        }
    }

    @Test
    public void withNothingSavedAfterSevenSecondsTheBundledListIsUsed() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.button_connect).performClick();
        // The click comes before any list exists, so the label shows the first-time message
        // instead of Connect.
        assertEquals(activity.getString(R.string.try_get_server_first_time), label(activity));
        waitFor("the bundled list", () -> COUNTRIES.equals(new Settings(app()).getCountries()));
        assertEquals(SERVER_LIST + "\n", savedList());
        waitFor("the label", () -> label(activity).equals("Connect"));
        end(controller);
    }
}
