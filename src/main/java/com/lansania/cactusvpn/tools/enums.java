/*
 * Named states for the VPN connection, ad display moments and file-loading jobs.
 */
package com.lansania.cactusvpn.tools;

public class enums {
    public enum MainState {CONNECTING ,CONNECTED ,DISCONNECTED}
    public enum InterstitialAdType {AFTER_SPLASH , AFTER_CLICK , AFTER_CONNECTION , AFTER_DISCONNECTION}
    public enum StreamJop {DOWNLOAD , LOAD_FROM_STORAGE}

}
