package com.lansania.cactusvpn.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lansania.cactusvpn.R;
import com.lansania.cactusvpn.google.AdGenerator;

/**
 * Covers the main screen until MainActivity.IsSplashEnough turns true.
 */
public class SplashScreen extends AppCompatActivity {
    private AdGenerator adGenerator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen2);
        // Close the splash once the main screen reports the first ad result
        final Thread Checked = new Thread(() -> {
            // Checks once a second, so it closes up to a second after the flag is set. It never
            // closes if no ad result arrives, and stops checking once the splash is destroyed.
            while (!MainActivity.IsSplashEnough && !isDestroyed()){
                try {
                    Thread.sleep(1000);
                    System.out.println("checked is finish");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                }
            finish();
        });
            Checked.start();
        }
}
