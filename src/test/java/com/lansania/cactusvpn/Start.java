/*
 * Boots the app under Robolectric with native graphics and runs the main looper until MainActivity
 * reports that the splash may end. It then prints the texts of four views, draws the whole window
 * into an ARGB bitmap and compresses that to PNG. Nothing is asserted, so the output is a look at
 * the screen rather than a check.
 */
package com.lansania.cactusvpn;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.lansania.cactusvpn.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would (`mvn -B test -Dtest=Start`): the manifest's Application, then
 * the launcher activity, until the first interstitial result. Prints what the main screen shows
 * and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This runs at most 100 rounds with 50 ms sleeps, about five seconds; if the flag never
        // turns true the loop just ends and whatever is shown gets printed.
        for (int i = 0; i < 100 && !MainActivity.IsSplashEnough; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        NavigationView navigation = activity.findViewById(R.id.navigation);
        System.out.println("Status:          " + text(activity.findViewById(R.id.text_view_main_button)));
        System.out.println("Selected server: " + text(activity.findViewById(R.id.text_selected_server)));
        System.out.println("Connection time: " + text(activity.findViewById(R.id.text_view_connection_time)));
        System.out.println("Drawer header:   " + text(navigation.getHeaderView(0).findViewById(R.id.version_name)));

        View screen = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on setup() having laid the
        // window out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen:          target/screen.png");
    }

    private static CharSequence text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText();
    }
}
