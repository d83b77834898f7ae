/*
 * Shows a screen of native and interstitial ads while mirroring the live connection status sent
 * over local broadcasts. onCreate looks up the views, registers a receiver for "connectionState"
 * intents, fills two native ad templates and requests an after-connection interstitial that is
 * shown from the load callback. The receiver copies state, duration and byte counts from each
 * intent into text views until onDestroy unregisters it. The close button simply finishes the
 * activity.
 */
package com.lansania.cactusvpn.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lansania.cactusvpn.R;
import com.lansania.cactusvpn.google.AdGenerator;
import com.lansania.cactusvpn.tools.enums;
import com.lansania.cactusvpn.tools.interfaces;
import com.google.android.ads.nativetemplates.TemplateView;

public class AdActivity extends AppCompatActivity {

    private ImageView CloseButton;
    private ProgressBar WaitToClose;
    private TextView StateViewer;
    private TextView DurationViewer;
    private TextView ByteInViewer;
    private TextView ByteOutViewer;

    private AdGenerator adGenerator;

    private TemplateView mediumAd;
    private TemplateView littleAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);

        this.CloseButton = findViewById(R.id.image_view_close_button);
        this.WaitToClose = findViewById(R.id.progress_bar_wait_to_close);

        this.StateViewer = findViewById(R.id.text_view_state_viewer);
        this.DurationViewer = findViewById(R.id.duration);
        this.ByteInViewer = findViewById(R.id.byte_in);
        this.ByteOutViewer = findViewById(R.id.byte_out);

        // Starts hidden, but it is made visible again at the end of onCreate, once the ad requests
        // have been made.
        this.CloseButton.setVisibility(View.INVISIBLE);

        this.CloseButton.setOnClickListener(v -> {
            finish();
        });

        // The receiver is a field initialised at construction, so it already exists here; the
        // action string must match the one the sender broadcasts.
        LocalBroadcastManager.getInstance(AdActivity.this).registerReceiver(broadcastReceiver, new IntentFilter("connectionState"));

        this.mediumAd = findViewById(R.id.ad_activity_medium_ad_view);
        this.littleAd = findViewById(R.id.ad_activity_little_ad_view);

        this.adGenerator = new AdGenerator(this);

        this.adGenerator.NativeAdFiller(mediumAd, 1);
        this.adGenerator.NativeAdFiller(littleAd, 1);

        // Every callback except the loaded one is empty, so a failed or timed-out load leaves the
        // screen as it is, with only the native ads.
        this.adGenerator.InterstitialAdLoader(enums.InterstitialAdType.AFTER_CONNECTION, new interfaces.AdStateListener() {
            @Override
            public void onInterstitialAdLoaded(enums.InterstitialAdType Type) {
                // The listener is given a type, so this check keeps it from showing an
                // interstitial of any other type.
                if (Type.equals(enums.InterstitialAdType.AFTER_CONNECTION)) {
                    adGenerator.ShowInterstitialAd(Type);
                }
            }

            @Override
            public void onFailedToLoadInterstitialAd(enums.InterstitialAdType type) {

            }

            @Override
            public void onRewardedInterstitialLoaded() {

            }

            @Override
            public void onRewardedADLoadingTimedOut() {

            }

            @Override
            public void onFailedToLoadRewardedInterstitial() {

            }
        });

        // Runs as soon as the load request has been made, without waiting for any listener
        // callback, so closing is possible whether or not the interstitial ever arrives.
        this.CloseButton.setVisibility(View.VISIBLE);
        this.WaitToClose.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate, so a closed screen stops receiving updates.
        LocalBroadcastManager.getInstance(AdActivity.this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Each extra is read on its own and a missing one (null) leaves its view unchanged, so an
     * intent holding only "state" updates only the state text. The separate try blocks keep a
     * failure on one field from skipping the rest.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                String State = intent.getStringExtra("state");
                if (State != null) {
                    StateViewer.setText(State);
                }
            } catch (Exception e) { }

            try {
                String Duration = intent.getStringExtra("duration");
                if (Duration != null) {
                    DurationViewer.setText(Duration);
                }
            } catch (Exception e) { }

            try {
                String ByteIn = intent.getStringExtra("byteIn");
                if (ByteIn != null) {
                    ByteInViewer.setText(ByteIn);
                }
            } catch (Exception e) { }

            try {
                String ByteOut = intent.getStringExtra("byteOut");
                if (ByteOut != null) {
                    ByteOutViewer.setText(ByteOut);
                }
            } catch (Exception e) { }

        }
    };
}
