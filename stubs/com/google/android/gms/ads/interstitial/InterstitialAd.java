/* Stand-in for the Google Mobile Ads SDK's interstitial ad (see StandInAds). */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAds;

public class InterstitialAd {
    private final String adUnitId;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        StandInAds.load(adUnitId, InterstitialAd::new, callback);
    }

    /**
     * Only logs, where the real SDK displays the interstitial.
     */
    public void show(Activity activity) {
        StandInAds.show("interstitial", adUnitId);
    }
}
