/* Stand-in for the OneSignal push SDK (its builds don't resolve here): keeps and logs what it is given. */
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    private static final String TAG = "StandInOneSignal";
    private static Context context;
    private static String appId;

    public enum LOG_LEVEL {NONE, VERBOSE}

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLogLevel) {
        Log.i(TAG, "log level " + logLevel + ", visual " + visualLogLevel);
    }

    public static void initWithContext(Context context) {
        OneSignal.context = context;
        Log.i(TAG, "initialized for " + context.getPackageName());
    }

    public static void setAppId(String appId) {
        OneSignal.appId = appId;
        Log.i(TAG, "app id " + appId);
    }
}
