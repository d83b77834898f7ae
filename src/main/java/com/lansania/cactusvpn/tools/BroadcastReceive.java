package com.lansania.cactusvpn.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BroadcastReceive extends BroadcastReceiver {//it just logs that a broadcast was received
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent and its extras are ignored; nothing else happens.
        Log.v("TAG_DEBUG","Received");
    }
}
