/*
 * Starts MainActivity, takes the splash intent it fires and runs SplashScreen by hand, then checks
 * the main screen once the first interstitial result is in. A second test writes a remote config
 * asking for an interstitial after the splash and looks for its log line. A third sends an
 * explicit broadcast to the manifest's receiver and checks what it logs.
 */
package com.lansania.cactusvpn;

import static com.lansania.cactusvpn.TestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.lansania.cactusvpn.data.Settings;
import com.lansania.cactusvpn.logic.cactusVPNApplication;
import com.lansania.cactusvpn.tools.BroadcastReceive;
import com.lansania.cactusvpn.ui.MainActivity;
import com.lansania.cactusvpn.ui.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 1, the start, and job 14, the manifest's broadcast receiver. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startBuildsTheMainScreenAndTheSplashClosesOnTheFirstAdResult() {
        // Robolectric creates the manifest's Application before the test body runs, so this field
        // must already be set.
        assertNotNull(cactusVPNApplication.remoteConfigReceiver);
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        // Robolectric records started activities instead of launching them, so the splash is built
        // here from that very intent, extras included.
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
        ActivityController<SplashScreen> splashScreen = Robolectric.buildActivity(SplashScreen.class, splash).setup();

        waitFor("the first interstitial result", () -> MainActivity.IsSplashEnough);
        waitFor("the splash to close", splashScreen.get()::isFinishing);
        // Finishing only marks the splash; its controller still has to take it through pause, stop
        // and destroy.
        splashScreen.pause().stop().destroy();
        assertEquals("Connect", label(activity));
        assertEquals("Random", text(activity, R.id.text_selected_server));
        NavigationView navigation = activity.findViewById(R.id.navigation);
        assertEquals("Version : 5.23 - SECURE", ((TextView) navigation.getHeaderView(0).findViewById(R.id.version_name)).getText().toString());
        assertEquals("Ad · ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", ((TextView) ((ViewGroup) activity.findViewById(R.id.ad_view_native_ad_main)).getChildAt(0)).getText().toString());
        // A stop and a restart of the activity imitate leaving the app and coming back.
        controller.pause().stop().start().resume();
        assertTrue("the app-open ad shows as the app comes back", logged("StandInAds", "showing app open"));
        // Expects 2 after this one launch and one return to the foreground.
        assertEquals(2, new Settings(activity).getHowManyTimes());
        end(controller);
    }

    @Test
    public void theAfterSplashAdShowsWhenTheRemoteConfigAsksForIt() {
        remoteConfig("{\"ad_on_try_to_connect\": true, \"ad_interstitial_after_splash_id\": \"splash-unit\"}");
        ActivityController<MainActivity> controller = launch();
        idle();
        assertTrue(logged("StandInAds", "showing interstitial splash-unit"));
        end(controller);
    }

    @Test
    public void theManifestsReceiverLogsWhatItReceives() {
        // The explicit intent names the receiver's class; delivery is posted to the main looper,
        // so idle() runs it before the log is read.
        app().sendBroadcast(new Intent(app(), BroadcastReceive.class));
        idle();
        assertTrue(logged("TAG_DEBUG", "Received"));
    }
}
