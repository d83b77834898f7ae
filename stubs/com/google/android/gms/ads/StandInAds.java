/*
 * The stand-in ads SDK's one rule, with no ad server behind it: a load answers on the main looper,
 * loaded for a non-empty ad unit id and failed for an empty one; showing an ad logs its unit id.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Function;

public class StandInAds {
    public static final String TAG = "StandInAds";

    public static <AdT> void load(String adUnitId, Function<String, AdT> ad, AdLoadCallback<AdT> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                Log.i(TAG, "no fill: empty ad unit id");
                callback.onAdFailedToLoad(new LoadAdError("empty ad unit id"));
            } else {
                callback.onAdLoaded(ad.apply(adUnitId));
            }
        });
    }

    public static void show(String kind, String adUnitId) {
        Log.i(TAG, "showing " + kind + " " + adUnitId);
    }
}
