/*
 * Runs the main VPN screen. It wires up the connect button, server picker and drawer, and turns
 * the connection layer's string statuses into a button colour, a label and a three-value
 * mainState. Pressing connect asks the profile loader for profiles. Its Done callback either
 * starts a connection on the first profile and arms a background chain that rotates profiles on
 * timeout, or, when not disconnected, shows a wait dialog, loads a post-disconnection interstitial
 * and stops the VPN once that ad loads or fails. mainState, ConfigIndex and timeoutNotifier are
 * shared between UI callbacks and that background thread.
 */
package com.lansania.cactusvpn.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lansania.cactusvpn.R;
import com.lansania.cactusvpn.data.Settings;
import com.lansania.cactusvpn.google.AdGenerator;
import com.lansania.cactusvpn.logic.ConnectToVPN;
import com.lansania.cactusvpn.logic.cactusVPNApplication;
import com.lansania.cactusvpn.tools.Intents;
import com.lansania.cactusvpn.tools.ProfilePrepare;
import com.lansania.cactusvpn.tools.ProfilePriorityArrangement;
import com.lansania.cactusvpn.tools.crypto_engine;
import com.lansania.cactusvpn.tools.enums;
import com.lansania.cactusvpn.tools.interfaces;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

public class MainActivity extends AppCompatActivity implements interfaces.FileReaderListener
        , interfaces.OpenVPNListener, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener
        , interfaces.ResultListener, interfaces.AdStateListener {

    public AdGenerator adGenerator;
    /**
     * Static so SplashScreen can poll it. It is set by either interstitial callback, loaded or
     * failed, so any first ad result lets the splash close.
     */
    public static Boolean IsSplashEnough =false;
    /**
     * Kept non-null by the lifecycle methods, which recreate the connector before forwarding to
     * it.
     */
    private ConnectToVPN connectToVPN = null;
    private CardView btn, MenuButton;
    /**
     * Holds only DISCONNECTED, CONNECTED or CONNECTING, derived through StringToEnum. The timeout
     * thread and Done both branch on it.
     */
    private enums.MainState mainState = enums.MainState.DISCONNECTED;
    private TextView StatusPresenter, SelectedServerText, ConnectionTimeTextView;
    private ImageView ChooseServerButton;
    private DrawerLayout drLay;
    private NavigationView navigationView;
    private ProgressBar progressBar;
    private ProfilePrepare profilePrepare;
    private FloatingActionButton ShareButton;
    private TemplateView TemplateAdView;
    private ProfilePriorityArrangement profilePriorityArrangement;
    private Intents intents;
    private int VersionCode;
    private boolean IsRewardedInterstitialAdAllowed = true;
    /**
     * True only between onResume and onPause. NewTime uses it to charge the connection timeout
     * only while the screen is in front.
     */
    private boolean IsUserActive;
    /**
     * Created once in InitializeUI and reused by Done, which shows it while the disconnect ad
     * loads and dismisses it from the ad callbacks.
     */
    private ProgressDialog adWaitDialog;
    private String TAG = "TAG_DEBUG";
    public Settings settings;
    /**
     * Turns one profile entry into the config string that StartConnection takes, both in Done and
     * in the timeout chain.
     */
    crypto_engine cryptoengine = new crypto_engine();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitializeUI();  //view wise
        InitializeMethods();  //instances
        getThingsReady(); //prefs & saves
        AdArrangement(); //advert
        CheckAppAndUser();  //update or country limit
        // Opens the splash over this screen after ad loading has begun, so the splash's polling
        // can see the ad result flag.
        startActivity(new Intent(MainActivity.this ,SplashScreen.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        CheckAppAndUser();
        if (this.connectToVPN == null)
            this.connectToVPN = new ConnectToVPN(this, this);
        this.connectToVPN.onResume();
        // Re-applies the look of the remembered state. A CONNECTING state comes back as "WAIT", so
        // the label shows connecting rather than the exact earlier status.
        setState(EnumToString(mainState));
        // Refreshed here because the server picker or Done may have changed the stored country
        // while the screen was away.
        SelectedServerText.setText(settings.getSelectedCountry());
        IsUserActive = true;
    }

    @Override
    protected void onPause() {
        // Cleared before pausing the connector so that NewTime stops charging the timeout once the
        // screen leaves the foreground.
        IsUserActive = false;
        if (this.connectToVPN == null)
            this.connectToVPN = new ConnectToVPN(this, this);
        this.connectToVPN.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.connectToVPN == null)
            this.connectToVPN = new ConnectToVPN(this, this);
        connectToVPN.onPause();
    }

    public void InitializeUI() {
        setContentView(R.layout.activity_main);
        setTheme(R.style.AppTheme);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        // Built here, before any Done callback can need it.
        adWaitDialog = new ProgressDialog(this);
        adWaitDialog.setMessage("Please wait...");

        btn = findViewById(R.id.button_connect);
        drLay = findViewById(R.id.drlayt);
        navigationView = findViewById(R.id.navigation);
        MenuButton = findViewById(R.id.ic_menu_card);
        progressBar = findViewById(R.id.progressbar);
        StatusPresenter = findViewById(R.id.text_view_main_button);
        ShareButton = findViewById(R.id.drawer_item_share);
        TemplateAdView = findViewById(R.id.ad_view_native_ad_main);
        ChooseServerButton = findViewById(R.id.button_choose_server);
        SelectedServerText = findViewById(R.id.text_selected_server);
        ConnectionTimeTextView = findViewById(R.id.text_view_connection_time);

        MenuButton.setOnClickListener(this);
        btn.setOnClickListener(this);
        navigationView.setNavigationItemSelectedListener(this);
        ChooseServerButton.setOnClickListener(this);
        // The remote second-connection timeout fills the notice string. A value of 0 means no
        // limit, as NewTime and Done also treat it.
        String TimeOutNotify = String.format(getResources().getString(R.string.box_ten_hours)
                ,cactusVPNApplication.remoteConfigReceiver.SecondConnectionTimeout());
        if(cactusVPNApplication.remoteConfigReceiver.SecondConnectionTimeout() == 0){
            TimeOutNotify.replaceAll("0","\u221E");
        }

    }

    public void InitializeMethods() {
        // Starts profile rotation from the first entry.
        ConfigIndex = 0;
        profilePrepare = new ProfilePrepare(this, this);
        connectToVPN = new ConnectToVPN(this, this);
        connectToVPN.initialize();
        adGenerator = new AdGenerator(MainActivity.this);
        intents = new Intents(MainActivity.this);
        intents.Initialize();
        // CheckAppAndUser, onResume and onClick all read settings, so this method must run before
        // them.
        settings = new Settings(this);
        profilePriorityArrangement = new ProfilePriorityArrangement(this , this);
    }

    public void getThingsReady() {
        // While connected, the download happens from setState instead. In onCreate mainState still
        // holds its initial DISCONNECTED, so the download always runs there.
        if (mainState != enums.MainState.CONNECTED)
            profilePrepare.LoadStream(enums.StreamJop.DOWNLOAD);
        profilePrepare.CheckLoadFromSharedPreferences();
        // Updates the count that onAdToShow compares with the remote IncreaseAdOnTime threshold.
        settings.writeHowManyTimes();
        cactusVPNApplication.remoteConfigReceiver.LoadStream();   //call remote config
    }

    public void AdArrangement() {
        // Both loads get this activity as listener, so either result reaches
        // onInterstitialAdLoaded or onFailedToLoadInterstitialAd and releases the splash. Only
        // AFTER_SPLASH is shown from there.
        if (cactusVPNApplication.remoteConfigReceiver.AdOnTryToConnect())
            adGenerator.InterstitialAdLoader(enums.InterstitialAdType.AFTER_SPLASH , MainActivity.this);
        adGenerator.InterstitialAdLoader(enums.InterstitialAdType.AFTER_CLICK , MainActivity.this);
        adGenerator.NativeAdFiller(TemplateAdView,1);
    }

    /**
     * Reached from setState only when the label was not already showing connected, so the ad
     * screen opens once for each connection rather than on every repeated CONNECTED status.
     */
    public void NowConnected(){
        startActivity(new Intent(MainActivity.this , AdActivity.class));

    }

    private void CheckAppAndUser() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            this.VersionCode = packageInfo.versionCode;
            String VersionName =packageInfo.versionName;
            ((TextView) navigationView.getHeaderView(0).findViewById(R.id.version_name)).setText("Version : "+VersionName);
            // Shows a force-update dialog when the installed version code is below the remote
            // minimum, for example 12 against a minimum of 15.
            if (VersionCode < cactusVPNApplication.remoteConfigReceiver.LeastVersion()) {
                DialogFragments.ForceUpdateDialogFragment DF = new DialogFragments.ForceUpdateDialogFragment(MainActivity.this);
                DF.show(getSupportFragmentManager(), "force_update");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The country comes from the SIM and is empty when there is none. The blank check below
        // keeps such a device from being treated as limited.
        String countryCodeValue = tm.getSimCountryIso();
        Log.v("CountryCode", "is" + countryCodeValue);
        // A developer flag in settings skips the country limit check.
        if (!settings.getIsDeveloper()) {
            if ( (cactusVPNApplication.remoteConfigReceiver.CountryLimit().contains(countryCodeValue))
                    && !countryCodeValue.equals("")) {
                DialogFragments.IllegalCountryFragment DF = new DialogFragments.IllegalCountryFragment(this);
                DF.show(getSupportFragmentManager(), "TAG");
            }
        }
    }

    public void ChooseServerDialog(String[] cs) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Server");

        // The chosen name is both saved and shown at once. A later connect reads the saved value
        // back through settings.
        builder.setItems(cs, (d, which) -> {
            new Settings(MainActivity.this).writeSelectedCountry(cs[which]);
            SelectedServerText.setText(cs[which]);
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The connector sees every result first, for example the answer to its own request.
        // Request code 0 is kept from the superclass.
        connectToVPN.OnActivityResult(requestCode , resultCode , data);
        if(requestCode != 0){
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs on a background thread. After ConnectingTimeout milliseconds still in CONNECTING, it
     * moves to the next profile and arms itself again. With 3 profiles, index 2 becomes 3 and
     * wraps to 0. The chain ends once the state leaves CONNECTING, a newer chain has been armed,
     * or any step throws.
     */
    public void TimeOutNotifier(final List<String> profile) {
        timeoutNotifier = new Thread(() -> {
            try {
                Thread.sleep(cactusVPNApplication.remoteConfigReceiver.ConnectingTimeout());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The identity check lets only the most recently armed chain act. Each Done arms a new
            // thread and replaces timeoutNotifier, so older sleeping threads exit when they wake.
            if (mainState == enums.MainState.CONNECTING && Thread.currentThread() == timeoutNotifier) {
                setState("NEXT_SERVER");
                ConfigIndex += 1;
                if (ConfigIndex == profile.size())
                    ConfigIndex = 0;
                try {
                    // The current attempt is stopped before the next profile is started, so two
                    // connections are never requested together.
                    connectToVPN.stopVpn();
                    String config = cryptoengine.single_file_generator(profile.get(ConfigIndex));
                    connectToVPN.StartConnection(config);
                    // Re-arms with the same list so rotation continues until a status other than a
                    // connecting one arrives.
                    TimeOutNotifier(profile);
                } catch (Exception ignored) {
                }
            }
        });
        timeoutNotifier.start();
    }

    /**
     * Called from connection callbacks and the timeout thread, so view changes are posted to the
     * UI thread. mainState is set straight away at the end through StringToEnum, so "AUTH" or
     * "NEXT_SERVER" becomes CONNECTING before the posted UI change runs.
     */
    private void setState(String state) {
        if ("DISCONNECTED".equals(state) || "".equals(state)) {
            runOnUiThread(() -> {
                StatusPresenter.setText(R.string.connect);
                btn.setCardBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.disconnected));
                progressBar.setVisibility(View.INVISIBLE);
                mainState = StringToEnum(state);
            });

        } else if ("CONNECTED".equals(state)) {
            runOnUiThread(() -> {
                // A repeated CONNECTED status finds the label already set, and skips both the
                // restyle and reopening the ad screen.
                if (!StatusPresenter.getText().equals(getString(R.string.connected))) {
                    StatusPresenter.setText(R.string.connected);
                    btn.setCardBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.connected));
                    progressBar.setVisibility(View.INVISIBLE);
                    NowConnected();
                }
            });
            // Once connected, remote config and the profile download are refreshed.
            cactusVPNApplication.remoteConfigReceiver.LoadStream();
            profilePrepare.LoadStream(enums.StreamJop.DOWNLOAD);

        } else if ("WAIT".equals(state)) {
            runOnUiThread(() -> {
                StatusPresenter.setText(R.string.connecting);
                btn.setCardBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.connecting));

            });
            progressBar.setVisibility(View.VISIBLE);

        } else if ("AUTH".equals(state)) {
            runOnUiThread(() -> {
                StatusPresenter.setText(R.string.auth);
                btn.setCardBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.connecting));
                progressBar.setVisibility(View.VISIBLE);
            });

        } else if ("RECONNECTING".equals(state)) {
            runOnUiThread(() -> {
                StatusPresenter.setText(R.string.reconnecting);
                btn.setCardBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.connecting));
                progressBar.setVisibility(View.VISIBLE);
            });

        } else if ("NONETWORK".equals(state)) {
            runOnUiThread(() -> {
                StatusPresenter.setText(R.string.no_network);
                btn.setCardBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.disconnected));
            });

        } else if ("EXITING".equals(state)) {
            runOnUiThread(() -> {
                StatusPresenter.setText(R.string.disconnecting);
                btn.setCardBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.connecting));
            });

        } else if ("NEXT_SERVER".equals(state)) {
            runOnUiThread(() -> {
                StatusPresenter.setText(R.string.next_server);
                btn.setCardBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.connecting));
                progressBar.setVisibility(View.VISIBLE);
            });
        } else {
            runOnUiThread(() -> {
                StatusPresenter.setText(R.string.connecting);
                btn.setCardBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.connecting));
                progressBar.setVisibility(View.VISIBLE);
            });
        }
        mainState = StringToEnum(state);
        Log.v("VPNSTATUS", state);
    }

    /**
     * Only "DISCONNECTED" and the empty string map to DISCONNECTED and only "CONNECTED" to
     * CONNECTED. Everything else, for example "NONETWORK" or "EXITING", counts as CONNECTING.
     */
    public enums.MainState StringToEnum(String mainState) {
        if ("DISCONNECTED".equals(mainState) || "".equals(mainState)) {
            return enums.MainState.DISCONNECTED;
        } else if ("CONNECTED".equals(mainState)) {
            return enums.MainState.CONNECTED;
        } else {
            return enums.MainState.CONNECTING;
        }

    }

    /**
     * This is not the inverse of StringToEnum. CONNECTING always becomes "WAIT" whatever status
     * produced it, and DISCONNECTED keeps the default.
     */
    public String EnumToString(enums.MainState mainState) {
        String Status = "DISCONNECTED";
        switch (mainState) {
            case CONNECTED:
                Status = "CONNECTED";
                break;
            case CONNECTING:
                Status = "WAIT";
                break;

        }
        return Status;
    }

    @Override
    public void onClick(View v) {
        if (btn.equals(v)) {
            // The same button connects and disconnects. It only reloads profiles, and Done decides
            // which action to take from mainState.
            profilePrepare.LoadFromSharedPreferences();
        } else if (MenuButton.equals(v)) {
            drLay.openDrawer(GravityCompat.START);
        } else if (ChooseServerButton.equals(v)) {
            // Countries are stored as one string separated by "|", so "A|B" gives two picker
            // entries.
            ChooseServerDialog(settings.getCountries().split("\\|"));
        }

    }

    @Override
    public void onNewState(String statusUpdate) {
        setState(statusUpdate);
    }

    @Override
    public void NewTime(String currentConnectionTime, int mode) {
        // Each tick extends the connection timeout only while the user is looking at the screen.
        if (IsUserActive)
            connectToVPN.ChargeTimeout();
        // For example "00:12:30" with mode 10 gives "00:12:30 / 10h". Mode 0 gives "00:12:30 / ∞"
        // with no hour suffix.
        String Text = (currentConnectionTime + " / " + mode) + "h";
        if(mode == 0){
            Text =(currentConnectionTime + " / " + "\u221E");
        }
        ConnectionTimeTextView.setText(Text);
    }

    @Override
    public void onAdToShow() {
        // The interstitial shows when the remote flag allows it and the stored count has reached
        // the remote threshold. A remote force flag shows it regardless of both.
        if (((cactusVPNApplication.remoteConfigReceiver.AdOnTryToConnect())
                &&  (settings.getHowManyTimes() >= cactusVPNApplication.remoteConfigReceiver.IncreaseAdOnTime()))
                || cactusVPNApplication.remoteConfigReceiver.ForceAdOnTryToConnect()) {
            Log.v("TAG_AD", "Interstitial show is fired !");
            adGenerator.ShowInterstitialAd(enums.InterstitialAdType.AFTER_CLICK);
        }

    }

    @Override
    public void TimeUP() {
        // The time limit is skipped while the unlimited-time flag in settings is on.
        if (!settings.getUnlimitedConnectionTime())
            connectToVPN.stopVpn();
    }

    @Override
    public void SecondTimeOut() {
        // The flag is revoked before stopping, so the next session falls back to the normal TimeUP
        // limit.
        settings.writeUnlimitedConnectionTime(false);
        connectToVPN.stopVpn();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.drawer_item_rate_us) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=com.lansania.cactusvpn")));
        } else if (item.getItemId() == R.id.drawer_item_share) {
            intents.InitializeShareAppIntent();
            startActivity(Intent.createChooser(intents.getShareAppIntent(), "Share Using"));
        }
       // Returning false leaves the tapped drawer item unmarked as selected.
       return false;
    }

    @Override
    public void OnOVPNFileReaderResult(String[] fileInFolder) {
        // The file list is ordered around the selected country, and the ordered profiles come back
        // to this activity through Done.
        profilePriorityArrangement.Shuffle(fileInFolder , settings.getSelectedCountry());
    }

    @Override
    public void OVPNFileNotLoadedYet() {
        // This runs when no server files are available yet. It shows a first-time message and
        // starts the profile loader's own timeout.
        StatusPresenter.setText(R.string.try_get_server_first_time);
        profilePrepare.TimeOutNotifier();
    }

    @Override
    public void OVPNFileDownloadFinish() {
        runOnUiThread(() -> {
            // The Connect label is restored only if a loading message is still shown, so a live
            // connection status is not overwritten.
            if (StatusPresenter.getText().equals("Saving servers...\nPlease wait")
                    || StatusPresenter.getText().equals(getResources().getString(R.string.try_get_server_first_time))) {
                StatusPresenter.setText(getResources().getText(R.string.connect));
            }
        });
    }

    @Override
    public void OVPNFileDecrypting() {
        runOnUiThread(() -> {
            // Switches to the saving message only from the first-time message, which
            // OVPNFileDownloadFinish later matches and clears.
            if (StatusPresenter.getText().equals(getResources().getString(R.string.try_get_server_first_time)))
                StatusPresenter.setText("Saving servers...\nPlease wait");
        });
    }

    @Override
    public void OVPNFileTimeout() {
        // On a loader timeout, profiles are read from storage instead of downloaded.
        profilePrepare.LoadStream(enums.StreamJop.LOAD_FROM_STORAGE);
    }


    /**
     * Read and written by both the UI thread and the timeout thread.
     */
    private int ConfigIndex;
    /**
     * Volatile so a sleeping chain thread sees when Done has armed a newer one.
     */
    private volatile Thread timeoutNotifier;

    @Override
    public void Done(final List<String> profile) {
        ConfigIndex = 0;
        Log.v("TAGOFLOAD1", mainState.toString());
        SelectedServerText.setText(settings.getSelectedCountry());
        // Any state other than DISCONNECTED, including CONNECTING, is taken as a request to
        // disconnect.
        if (mainState != enums.MainState.DISCONNECTED) {
            runOnUiThread(() -> {
                if (settings.getUnlimitedConnectionTime()) {
                    // Tells the user the unlimited time has been used, then clears the flag. A
                    // remote value of 0 is displayed as ∞.
                    String Message = getResources().getString(R.string.toast_spent,cactusVPNApplication.remoteConfigReceiver.SecondConnectionTimeout());
                    if(cactusVPNApplication.remoteConfigReceiver.SecondConnectionTimeout() == 0)
                        Message = Message.replace("0","\u221E") ;
                    Toast.makeText(MainActivity.this,Message, Toast.LENGTH_LONG).show();
                    settings.writeUnlimitedConnectionTime(false);
                }
            });
            // Covers the wait until the ad callback below dismisses it.
            adWaitDialog.show();
            adGenerator.InterstitialAdLoader(enums.InterstitialAdType.AFTER_DISCONNECTION, new interfaces.AdStateListener() {

                @Override
                public void onRewardedInterstitialLoaded() {

                }

                @Override
                public void onFailedToLoadRewardedInterstitial() {

                }

                @Override
                public void onRewardedADLoadingTimedOut() {

                }

                @Override
                public void onFailedToLoadInterstitialAd(enums.InterstitialAdType interstitialAdType) {
                    // Both callbacks ignore other ad types, so only this disconnect flow dismisses
                    // the dialog and stops the VPN.
                    if (interstitialAdType.equals(enums.InterstitialAdType.AFTER_DISCONNECTION)) {
                        adWaitDialog.dismiss();
                        // The VPN is stopped even when the ad fails, so the disconnect still
                        // happens without an ad.
                        String s = connectToVPN.stopVpn();
                        Log.v("TAGOFLOAD1", s + "failed");
                    }

                }

                @Override
                public void onInterstitialAdLoaded(enums.InterstitialAdType interstitialAdType) {
                    if (interstitialAdType.equals(enums.InterstitialAdType.AFTER_DISCONNECTION)) {
                        adWaitDialog.dismiss();
                        String s = connectToVPN.stopVpn();
                        Log.v("TAGOFLOAD1", s);
                        // The state becomes DISCONNECTED only when stopVpn reports "Done".
                        // Otherwise the stored state stays as it was.
                        if(s.equals("Done"))
                        mainState = enums.MainState.DISCONNECTED;
                        adGenerator.ShowInterstitialAd(interstitialAdType);
                    }
                }
            });
        } else {
            // The timeout chain is armed before the first connection attempt, so a profile that
            // never leaves CONNECTING is replaced after ConnectingTimeout.
            TimeOutNotifier(profile);
            if (profile.size() > 0) {
                // ConfigIndex was reset to 0 above, so the first profile in the list is tried
                // first.
                String config = cryptoengine.single_file_generator(profile.get(ConfigIndex));
                connectToVPN.StartConnection(config);
            } else {
                // With no profiles for the chosen country, the saved choice is reset to "Random"
                // so the next press tries again without a country filter.
                new Settings(this).writeSelectedCountry("Random");
                Toast.makeText(this, "Servers in " + settings.getSelectedCountry() + " are not in access in this time .", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onInterstitialAdLoaded(enums.InterstitialAdType interstitialAdType) {
        // Set on every interstitial result, not only AFTER_SPLASH, so the splash is released by
        // whichever load reports first.
        IsSplashEnough =true;
        if (interstitialAdType.equals(enums.InterstitialAdType.AFTER_SPLASH))
            adGenerator.ShowInterstitialAd(interstitialAdType);
        System.out.println("load advert");
    }

    @Override
    public void onFailedToLoadInterstitialAd(enums.InterstitialAdType interstitialAdType) {
        // A failed load also releases the splash, so it does not wait for an ad that will never
        // show.
        IsSplashEnough =true;
        System.out.println("failed advert");
    }

    @Override
    public void onRewardedInterstitialLoaded() {

    }

    @Override
    public void onFailedToLoadRewardedInterstitial() {

    }

    @Override
    public void onRewardedADLoadingTimedOut() {
    }
}
