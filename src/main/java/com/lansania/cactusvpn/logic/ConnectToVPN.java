package com.lansania.cactusvpn.logic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.RemoteException;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lansania.cactusvpn.data.Settings;
import com.lansania.cactusvpn.tools.interfaces;
import com.lansania.cactusvpn.ui.MainActivity;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;

public class ConnectToVPN extends MainActivity {//Manage every thing related to connect process in whole project
    private MainActivity activity;
    private OpenVPNThread vpnThread = new OpenVPNThread();
    private OpenVPNService vpnService = new OpenVPNService();
    private String Config;
    private interfaces.OpenVPNListener openVPNListener;
    private int ConnectionTimeout;//it will get value from remote config
    private int SecondConnectionTimeout;//it will get value from remote config
    private int TimeFromNow;
    public int PassedHours;//Saving roughly time of connection

    public ConnectToVPN(Activity activity, interfaces.OpenVPNListener openVPNListener) {
        this.activity = (MainActivity) activity;//the activity in parameter is expected to be main activity
        this.openVPNListener = openVPNListener;
    }

    public void initialize() {//Reads the connection time limits from remote config
        ConnectionTimeout = cactusVPNApplication.remoteConfigReceiver.ConnectionTimeLimit();//initialize the maximum time of connection
        SecondConnectionTimeout = cactusVPNApplication.remoteConfigReceiver.SecondConnectionTimeout();
        TimeFromNow = ConnectionTimeout;
    }

    @Override
    public void onResume() {
        // Listens for the local "connectionState" action. It must be paired with the unregister in
        // onPause.
        LocalBroadcastManager.getInstance(activity).registerReceiver(broadcastReceiver, new IntentFilter("connectionState"));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadcastReceiver);
    }

    public void ChargeTimeout() {//Charge timeout after watching ad
        // Extends the limit by the hours already connected, so the count restarts from now.
        // Example: with a limit of 2 and 2 hours passed, the limit becomes 4, which allows 2 more
        // hours.
        TimeFromNow = ConnectionTimeout + PassedHours;
        Log.v("Timeoutmanager", "Connection Time out is" + PassedHours + "+" + ConnectionTimeout);
    }

    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        //to detect changes of connecting status by an broad cast receiver

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String state = intent.getStringExtra("state");

                if (state != null) {
                    openVPNListener.onNewState(state);
                    Log.v("TAG_STATE", state);
                }
            } catch (Exception e) {

            }
            try {
                String duration = intent.getStringExtra("duration");//connected time; its first field is compared against the timeout
                if (duration != null) {
                    Log.v("TAG_STATE", duration);
                    // Only the first ":" field is read, so "01:23:45" gives 1. A non-numeric field
                    // throws, which is swallowed, and then NewTime is skipped too.
                    int Hours = Integer.parseInt(duration.split(":")[0]);
                    PassedHours = Hours;//Get passed hours
                    // A ConnectionTimeout of 0 turns the time limit off.
                    if (Hours >= TimeFromNow&&ConnectionTimeout!=0){
                        openVPNListener.TimeUP();
                    }
                    // When both limits are nonzero, this fires on the same broadcast as TimeUP.
                    if (Hours >= TimeFromNow&&SecondConnectionTimeout!=0&&ConnectionTimeout!=0){
                        openVPNListener.SecondTimeOut();
                    }
                }
                // Reached even when duration is null, so the listener must accept a null duration.
                openVPNListener.NewTime(duration, TimeFromNow);


            } catch (Exception e) {

            }

        }
    };

    public void Disconnect() {
        vpnThread.stopProcess();//stop the process connecting to vpn[Disconnect]
    }

    public void StartConnection(String Config) {//Connect to VPN
        // Each new connection drops any extension earned through ChargeTimeout.
        TimeFromNow = ConnectionTimeout;
        this.Config = Config;
        // prepare returns null when VPN permission is already granted.
        Intent intent = VpnService.prepare(activity);
        if (intent != null) {//permission must be asked first

            activity.startActivityForResult(intent, 0);


        } else {

            // The 0 matches the request code, so the check in OnActivityResult passes. onAdToShow
            // runs only on this path, not after the permission dialog.
            OnActivityResult(0, RESULT_OK, null);//permission already granted, start directly
            openVPNListener.onAdToShow();
        }

    }

    /**
     * The activity's result must be forwarded here with request code 0, or the VPN never starts.
     */
    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == RESULT_OK) {
            try {

                OpenVpnApi.startVpn(activity, Config, new Settings(activity).getSelectedCountry(), null, null, cactusVPNApplication.remoteConfigReceiver.DisAllowedApps());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public String stopVpn() {
        TimeFromNow = ConnectionTimeout;
        try {
            vpnThread.stopProcess();
            return "Done";//when stopped
        } catch (Exception e) {
            e.printStackTrace();
            return e.toString();//when some thing going wrong
        }
    }


}
