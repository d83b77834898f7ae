package com.lansania.cactusvpn.logic;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.lansania.cactusvpn.data.RemoteConfigReceiver;
import com.lansania.cactusvpn.google.AdGenerator;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.onesignal.OneSignal;

import java.util.Collections;
import java.util.List;

public class cactusVPNApplication extends Application {//application class holding state shared all over the application
    /**
     * The static fields stay null until onCreate has run.
     */
    public static RemoteConfigReceiver remoteConfigReceiver;//it is public so can be accessible from all over project
    public static String UserGeoLocation;
    public static String ReadyConfig;
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    private static AdGenerator.AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Remote config is created before anything that reads it, and ads are set up after
        // MobileAds is initialized.
        InitializeMethods();
        AdArrangement();
    }

    public void InitializeMethods() {
        UserGeoLocation = CheckUserGeoLocation();//Read user geo location from the SIM country
        remoteConfigReceiver = new RemoteConfigReceiver(this);//initialize remote config
        List<String> testDeviceIds = Collections.singletonList("YOUR_TEST_DEVICE_ID");//devices listing which is need to see test
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // The request configuration is set before initialize so that it applies to the first
        // requests.
        MobileAds.setRequestConfiguration(configuration);
        MobileAds.initialize(this);//initialize admob
        //oneSignal notification integrated
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);
        //oneSignal notification end
    }

    public String CheckUserGeoLocation() {
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);//used here just for extracting user geo location [it sounded sim country]
        // Gives the SIM's country ISO code, which is empty when no SIM is present.
        return manager.getSimCountryIso();
    }

    public void AdArrangement() {
        appOpenManager = new AdGenerator.AppOpenManager(this);
    }

}
