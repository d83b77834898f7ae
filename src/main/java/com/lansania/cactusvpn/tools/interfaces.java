/*
 * Callback contracts grouped in one holder class. They cover the progress and result of reading an
 * OVPN file, connection state and timer events, a completion that delivers a list of strings, and
 * the outcomes of interstitial and rewarded ad loads.
 */
package com.lansania.cactusvpn.tools;

import java.util.List;

public class interfaces {


    public interface FileReaderListener{
        void OnOVPNFileReaderResult(String[] result);
        void OVPNFileNotLoadedYet();
        void OVPNFileDownloadFinish();
        void OVPNFileDecrypting();
        void OVPNFileTimeout();

    }
    public interface OpenVPNListener {
        void onNewState(String state );
        /**
         * The current time arrives twice, as display text and as an int value.
         */
        void NewTime(String time, int valued_time );
        void TimeUP();
        void SecondTimeOut();

        void onAdToShow();
    }
    public interface ResultListener {
        void Done(List<String> res);

    }

    /**
     * This interface is for standard ad callbacks.
     */
    public interface AdStateListener {
        void onInterstitialAdLoaded(enums.InterstitialAdType type);
        void onFailedToLoadInterstitialAd(enums.InterstitialAdType type);
        void onRewardedInterstitialLoaded();
        void onFailedToLoadRewardedInterstitial();
        void onRewardedADLoadingTimedOut();
    }
}
