/*
 * Robolectric tests for the connection screen, the navigation drawer and its items, the
 * forced-update and restricted-country dialogs, and the inflation of every view binding. Ad unit
 * ids and limits are set through the remote config before the activity is built. Outgoing intents
 * are read from the activity's shadow after clearing older ones.
 */
package com.lansania.cactusvpn;

import static com.lansania.cactusvpn.TestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;
import com.lansania.cactusvpn.data.Settings;
import com.lansania.cactusvpn.databinding.*;
import com.lansania.cactusvpn.ui.AdActivity;
import com.lansania.cactusvpn.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Jobs 9 to 13: the connection screen, the drawer, the two blocking dialogs and the layouts. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static String adShownIn(View templateView) {
        // Reads the text of the template's first child, which the test expects to be a TextView
        // holding the loaded ad.
        return ((TextView) ((ViewGroup) templateView).getChildAt(0)).getText().toString();
    }

    @Test
    public void theConnectionScreenMirrorsTheVpnFillsItsAdsAndCloses() {
        remoteConfig("{\"ad_interstitial_after_connection_id\": \"hello-unit\", \"ad_native_id\": \"native-unit\"}");
        // Setup runs create, start and resume. The idle call that follows lets the native and
        // interstitial loads finish.
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class).setup();
        AdActivity screen = controller.get();
        idle();
        assertEquals("Ad · native-unit", adShownIn(screen.findViewById(R.id.ad_activity_medium_ad_view)));
        assertEquals("Ad · native-unit", adShownIn(screen.findViewById(R.id.ad_activity_little_ad_view)));
        assertTrue(logged("StandInAds", "showing interstitial hello-unit"));
        // A single broadcast on the connectionState action carries all four values the screen
        // mirrors.
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("connectionState")
                .putExtra("state", "CONNECTED").putExtra("duration", "00:00:07")
                .putExtra("byteIn", "7 B").putExtra("byteOut", "5 B"));
        idle();
        assertEquals("CONNECTED", ((TextView) screen.findViewById(R.id.text_view_state_viewer)).getText().toString());
        assertEquals("00:00:07", ((TextView) screen.findViewById(R.id.duration)).getText().toString());
        assertEquals("7 B", ((TextView) screen.findViewById(R.id.byte_in)).getText().toString());
        assertEquals("5 B", ((TextView) screen.findViewById(R.id.byte_out)).getText().toString());
        screen.findViewById(R.id.image_view_close_button).performClick();
        assertTrue(screen.isFinishing());
        // After destroy, a DISCONNECTED broadcast leaves the label at CONNECTED, so the destroyed
        // screen no longer reacts.
        controller.pause().stop().destroy();
        broadcast("state", "DISCONNECTED");
        assertEquals("CONNECTED", ((TextView) screen.findViewById(R.id.text_view_state_viewer)).getText().toString());
    }

    @Test
    public void theMenuCardOpensTheDrawer() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        DrawerLayout drawer = activity.findViewById(R.id.drlayt);
        activity.findViewById(R.id.ic_menu_card).performClick();
        View screen = activity.getWindow().getDecorView();
        // The drawer opens through an animation, so up to 100 frames of 16 ms each, about 1.6 s in
        // all, are advanced and drawn until it reports open.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 100 && !drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        end(controller);
    }

    @Test
    public void theDrawersItemsOpenTheStorePageAndShareTheApp() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        NavigationView navigation = activity.findViewById(R.id.navigation);
        // Earlier started intents are cleared so the next one read comes from the menu item.
        shadowOf(activity).clearNextStartedActivities();
        navigation.getMenu().performIdentifierAction(R.id.drawer_item_rate_us, 0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.lansania.cactusvpn", store.getDataString());
        navigation.getMenu().performIdentifierAction(R.id.drawer_item_share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.intent_body_share_app), share.getStringExtra(Intent.EXTRA_TEXT));
        end(controller);
    }

    @Test
    public void anOldVersionMustUpdateThroughTheMarketEvenAfterARotation() {
        remoteConfig("{\"leastversion\": 524, \"update_cancelable\": true}");
        // The activity is recreated to check that the update dialog survives a rotation. The test
        // expects leastversion 524 to require an update.
        ActivityController<MainActivity> controller = launch().recreate();
        MainActivity activity = controller.get();
        // The update dialog is the first fragment, and its cancelable state follows
        // update_cancelable.
        DialogFragment update = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(update.isCancelable());
        // The positive button must send the user to the store's market link for this package.
        shadowOf(activity).clearNextStartedActivities();
        ((AlertDialog) update.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.lansania.cactusvpn", shadowOf(activity).getNextStartedActivity().getDataString());
        end(controller);
    }

    @Test
    public void aRestrictedSimCountryIsBlockedUntilDeveloperModeIsOn() {
        // The SIM country "ir" appears in the country_limit list, so the blocking dialog shows and
        // cannot be cancelled.
        shadowOf(app().getSystemService(TelephonyManager.class)).setSimCountryIso("ir");
        remoteConfig("{\"country_limit\": \"cn|ir\"}");
        ActivityController<MainActivity> controller = launch().recreate();
        MainActivity activity = controller.get();
        DialogFragment blocked = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        AlertDialog dialog = (AlertDialog) blocked.getDialog();
        assertFalse(blocked.isCancelable());
        TextView text = dialog.findViewById(R.id.illegal);
        // A plain click leaves developer mode off; a long click followed by a click turns it on.
        text.performClick();
        assertFalse(new Settings(app()).getIsDeveloper());
        text.performLongClick();
        text.performClick();
        assertTrue(new Settings(app()).getIsDeveloper());
        shadowOf(activity).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button asks to uninstall this package.
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.lansania.cactusvpn", uninstall.getDataString());
        end(controller);

        // With developer mode on, a fresh launch adds no fragment tagged "TAG".
        controller = launch();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("TAG"));
        end(controller);
    }

    @Test
    public void everyBindingInflatesItsLayoutAndFindsItsViews() {
        // Each binding is inflated against AppTheme; a non-null field shows that its layout
        // inflated and that the view with that id was found.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app(), R.style.AppTheme));
        assertNotNull(ActivityMainBinding.inflate(inflater).navigation);
        assertNotNull(ActivityAdBinding.inflate(inflater).textViewStateViewer);
        assertNotNull(ActivitySplashScreen2Binding.inflate(inflater).progressBar2);
        assertNotNull(DialogFragmentCountryBinding.inflate(inflater).illegal);
        assertNotNull(DialogFragmentForceUpdateBinding.inflate(inflater).textView);
        assertNotNull(NavigationHeaderLayoutBinding.inflate(inflater).versionName);
        assertNotNull(WebInterstitialAdBinding.inflate(inflater).webMe);
    }
}
