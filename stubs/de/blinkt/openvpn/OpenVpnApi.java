/*
 * Stand-in for the OpenVPN library's API (the VPN engine and its tunnel device are not served):
 * reads the config's server and hands it to OpenVPNThread, which tries it and reports the states.
 */
package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;

import de.blinkt.openvpn.core.OpenVPNThread;

import java.util.HashSet;

public class OpenVpnApi {
    public static void startVpn(Context context, String config, String country, String userName,
                                String password, HashSet<String> disallowedApps) throws RemoteException {
        String host = null;
        int port = 0;
        String proto = "udp";
        for (String line : config.split("\n")) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("remote") && words.length > 2) {
                host = words[1];
                port = Integer.parseInt(words[2]);
            } else if (words[0].equals("proto") && words.length > 1) {
                proto = words[1];
            }
        }
        if (host == null) throw new RemoteException("the config names no remote server");
        OpenVPNThread.connect(context.getApplicationContext(), host, port, proto, country, disallowedApps);
    }
}
