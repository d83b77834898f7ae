/*
 * Loads interstitial ads into a map keyed by their point in the app flow and shows each at most
 * once. It also fills a native template view with ads, and its nested class shows an app-open ad
 * whenever the app returns to the foreground. InterstitialAdLoader asks for an ad using the unit
 * id that InterstitialAdId reads from the remote config. On success the ad is stored under its
 * type and the listener is told; on failure the listener is told instead. A caller should wait for
 * onInterstitialAdLoaded before calling ShowInterstitialAd, since showing only takes what the map
 * already holds.
 */
package com.lansania.cactusvpn.google;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lansania.cactusvpn.data.RemoteConfigReceiver;
import com.lansania.cactusvpn.logic.cactusVPNApplication;
import com.lansania.cactusvpn.tools.enums;
import com.lansania.cactusvpn.tools.interfaces;

import java.util.EnumMap;
import java.util.Map;

/**
 * Loads and shows the app's ads. Every ad unit id comes from the remote config.
 */
public class AdGenerator {
    /**
     * Every load failure is logged under this tag, with the type name first; the
     * after-disconnection test looks for that line.
     */
    private static final String TAG = "TAG_AD";
    /**
     * This activity serves both as the context for every ad request and as the host each
     * interstitial is shown on.
     */
    private final Activity activity;
    /**
     * The interstitial loaded for each point in the app flow, until it is shown.
     */
    private final Map<enums.InterstitialAdType, InterstitialAd> interstitialAds = new EnumMap<>(enums.InterstitialAdType.class);

    public AdGenerator(Activity activity) {
        this.activity = activity;
    }

    /**
     * The result arrives later through the callback, and exactly one listener method runs for each
     * request. A second successful load for the same type before a show replaces the stored ad. A
     * failed load leaves any earlier stored ad for that type in place.
     */
    public void InterstitialAdLoader(enums.InterstitialAdType type, interfaces.AdStateListener adStateListener) {
        InterstitialAd.load(activity, InterstitialAdId(type), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitialAds.put(type, interstitialAd);
                adStateListener.onInterstitialAdLoaded(type);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.v(TAG, type + " interstitial failed: " + loadAdError.getMessage());
                adStateListener.onFailedToLoadInterstitialAd(type);
            }
        });
    }

    /**
     * The remote config is read on every call, so a changed unit id takes effect at the next load.
     * Any type not named in a case, including AFTER_DISCONNECTION, gets the after-disconnection
     * id.
     */
    private String InterstitialAdId(enums.InterstitialAdType type) {
        RemoteConfigReceiver remoteConfig = cactusVPNApplication.remoteConfigReceiver;
        switch (type) {
            case AFTER_SPLASH:
                return remoteConfig.AfterSplashInterstitialAdID();
            case AFTER_CLICK:
                return remoteConfig.AfterClickInterstitialAdID();
            case AFTER_CONNECTION:
                return remoteConfig.AfterConnectionInterstitialAdID();
            default:
                return remoteConfig.AfterDisconnectionInterstitialAdID();
        }
    }

    /**
     * Shows the interstitial loaded for this type once; nothing happens when none is loaded.
     */
    public void ShowInterstitialAd(enums.InterstitialAdType type) {
        // Removing rather than reading the ad is what limits it to one show: a second call with no
        // new load finds null and does nothing.
        InterstitialAd interstitialAd = interstitialAds.remove(type);
        if (interstitialAd != null)
            interstitialAd.show(activity);
    }

    /**
     * Asks for count native ads and hands each one that loads to the view.
     */
    public void NativeAdFiller(TemplateView templateView, int count) {
        // Each ad that loads is passed to setNativeAd, so with a count above one the view ends up
        // showing whichever ad arrived last.
        new AdLoader.Builder(activity, cactusVPNApplication.remoteConfigReceiver.NativeAdId())
                .forNativeAd(templateView::setNativeAd)
                .build()
                .loadAds(new AdRequest.Builder().build(), count);
    }

    /**
     * Shows an app-open ad each time the app comes to the foreground, while the remote config
     * allows it, and loads the next one.
     */
    public static class AppOpenManager implements Application.ActivityLifecycleCallbacks {
        private final Application application;
        /**
         * Holds the loaded ad until the next foreground, and is null while none is ready or just
         * after one is shown.
         */
        private AppOpenAd appOpenAd;
        /**
         * Counts activities started minus those stopped, so zero means no activity of the app is
         * visible.
         */
        private int startedActivities;

        public AppOpenManager(Application application) {
            this.application = application;
            // Registration comes first so foreground changes are counted from now on. Because the
            // first ad is still loading, an early foreground can find no ad to show.
            application.registerActivityLifecycleCallbacks(this);
            LoadAd();
        }

        private void LoadAd() {
            // The remote config switch is checked here and again before showing. With the switch
            // off, no request is made.
            if (!cactusVPNApplication.remoteConfigReceiver.AppOpenAd())
                return;
            AppOpenAd.load(application, cactusVPNApplication.remoteConfigReceiver.AppOpenAdId(), new AdRequest.Builder().build(),
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.v(TAG, "app open ad failed: " + loadAdError.getMessage());
                        }
                    });
        }

        /**
         * The post-increment compares the count before this start, so only the move from 0 to 1
         * shows an ad. When one screen opens another, the new one starts before the old one stops,
         * so the count goes from 1 to 2 and nothing is shown.
         */
        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            // The first started activity brings the app to the foreground.
            if (startedActivities++ == 0 && appOpenAd != null && cactusVPNApplication.remoteConfigReceiver.AppOpenAd()) {
                appOpenAd.show(activity);
                // The shown ad is dropped before the next load, so it is never shown twice. The
                // replacement only appears once its callback assigns it.
                appOpenAd = null;
                LoadAd();
            }
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            // Pairs with the increment in onActivityStarted; when every visible activity has
            // stopped, the count is back at zero.
            startedActivities--;
        }

        /**
         * These callbacks are empty because only starts and stops matter to the count.
         */
        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
