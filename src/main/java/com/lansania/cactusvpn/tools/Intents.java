package com.lansania.cactusvpn.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lansania.cactusvpn.R;

public class Intents {//Usable all over project

    private Activity activity;
    private Intent OpenPlayStoreAppPage;//Initialized in Initialize
    public Intent ShareAppIntent;//Initialized in InitializeShareAppIntent

    public Intents(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must be called before getOpenPlayStoreAppPage, or that returns null.
     */
    public void Initialize() {//this section is for initializing must initialized and unchangeable intents
        // Opens the app's own listing through the market scheme. Starting it throws
        // ActivityNotFoundException when no app handles that scheme.
        OpenPlayStoreAppPage = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lansania.cactusvpn"));
    }

    /**
     * Builds a fresh intent each call, replacing the earlier one.
     */
    public void InitializeShareAppIntent() {//this is for intents need to be changed from other files
        ShareAppIntent = new Intent();
        ShareAppIntent.setAction(Intent.ACTION_SEND);
        ShareAppIntent.setType("text/plain");
        //Loading text from string values
        String Body = activity.getResources().getString(R.string.intent_body_share_app);
        String Title = activity.getResources().getString(R.string.intent_title_share_app);
        ShareAppIntent.putExtra(Intent.EXTRA_SUBJECT, Title);
        ShareAppIntent.putExtra(Intent.EXTRA_TEXT, Body);
    }

    /**
     * This is null until InitializeShareAppIntent has run.
     */
    public Intent getShareAppIntent() {
        return ShareAppIntent;
    }

    public Intent getOpenPlayStoreAppPage() {
        return OpenPlayStoreAppPage;
    }

}
