/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that can't be reached here): logs what it is
 * given. Loads and shows go through StandInAds.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        Log.i(StandInAds.TAG, "initialized for " + context.getPackageName());
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        Log.i(StandInAds.TAG, "test devices " + configuration.testDeviceIds);
    }
}
