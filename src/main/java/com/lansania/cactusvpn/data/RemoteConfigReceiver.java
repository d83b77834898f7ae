/*
 * Exposes remotely configured app values (ad unit ids, timeouts, feature flags, the server list
 * address and apps to leave out) as typed getters with built-in defaults. LoadStream downloads the
 * config text on a background thread and stores it through Settings. Every getter then builds a
 * new RemoteConfigDataPrepare, which reads that stored string back, parses it as JSON and looks up
 * one key. Nothing is cached, so each getter parses the stored text again. Until a download has
 * been stored, when the text cannot be parsed, or when a key is missing, the caller's default is
 * returned.
 */
package com.lansania.cactusvpn.data;

import android.content.Context;

import com.lansania.cactusvpn.logic.cactusVPNApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigReceiver {

    /**
     * Used only to reach SharedPreferences through Settings; each helper object built below
     * receives this same context.
     */
    private Context context;

    public RemoteConfigReceiver(Context context) {
        this.context = context;
    }

    /* Get remote config data and put them in an readable and direct object*/
    public int LeastVersion() {
        return new RemoteConfigDataPrepare(context).getInt("leastversion", 0);
    }

    public int ConnectionTimeLimit() {
        return new RemoteConfigDataPrepare(context).getInt("connection_timeout", 3);
    }

    public int ConnectingTimeout() {
        return new RemoteConfigDataPrepare(context).getInt("connecting_timeout", 20000);
    }
    public int SecondConnectionTimeout() {
        return new RemoteConfigDataPrepare(context).getInt("second_connection_timeout", 10);
    }

    public String RewardedAdId() {
        return new RemoteConfigDataPrepare(context).getString("ad_rewarded_id", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    public String AppOpenAdId() {
        return new RemoteConfigDataPrepare(context).getString("ad_app_open_id", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    public String NativeAdId() {
        return new RemoteConfigDataPrepare(context).getString("ad_native_id", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    public String RewardedInterstitialAdId() {
        return new RemoteConfigDataPrepare(context).getString("ad_rewarded_interstitial_id", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    public String InterstitialAdId() {
        return new RemoteConfigDataPrepare(context).getString("ad_interstitial_id", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    public String AfterSplashInterstitialAdID() {
        return new RemoteConfigDataPrepare(context).getString("ad_interstitial_after_splash_id", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }
    public String AfterClickInterstitialAdID() {
        return new RemoteConfigDataPrepare(context).getString("ad_interstitial_after_click_id", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }
    public String AfterConnectionInterstitialAdID() {
        return new RemoteConfigDataPrepare(context).getString("ad_interstitial_after_connection_id", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }
    public String AfterDisconnectionInterstitialAdID() {
        return new RemoteConfigDataPrepare(context).getString("ad_interstitial_after_disconnection_id", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    public int RewardedInterstitialAdTimeout() {
        return new RemoteConfigDataPrepare(context).getInt("rewarded_interstitial_ad_timeout", 30000);
    }

    public String LinksAddress() {
        // The location is matched as a substring of the rule text rather than split on the pipe.
        // With the default rule "ae|ir" and location "ir", this returns IPsSite() + "ir.list". An
        // empty location is also contained in any text, so the second test sends it to
        // "global.list".
        if (GeoRule().contains(cactusVPNApplication.UserGeoLocation) && !cactusVPNApplication.UserGeoLocation.equals(""))
            return IPsSite() + cactusVPNApplication.UserGeoLocation + ".list";
        else return IPsSite() + "global.list";
    }

    public String IPsSite() {
        String prep;
        if (IsCommonWithBlue())
            prep = "https://raw.githubusercontent.com/example-user/vpn/main/" + "blue/";
        else prep = "https://raw.githubusercontent.com/example-user/vpn/main/" + "cactus/";
        // A stored server_ips_site value overrides both prefixes; the flag only chooses which
        // fallback applies when that key is absent.
        return new RemoteConfigDataPrepare(context).getString("server_ips_site", prep);
    }

    public boolean IsRewardButtonEnabled() {
        return new RemoteConfigDataPrepare(context).getBoolean("is_reward_button_enabled", false);
    }

    public boolean IsCommonWithBlue() {
        return new RemoteConfigDataPrepare(context).getBoolean("is_common_with_blue", false);
    }

    public boolean IsGoogle() {
        return new RemoteConfigDataPrepare(context).getBoolean("is_ad_google", true);
    }

    public boolean IsWeb() {
        return new RemoteConfigDataPrepare(context).getBoolean("is_ad_web", false);
    }

    public boolean IsAppodeal() {
        return new RemoteConfigDataPrepare(context).getBoolean("is_ad_appodael", false);
    }

    public String GeoRule() {
        return new RemoteConfigDataPrepare(context).getString("server_geo_rule", "ae|ir");
    }

    public boolean Cancelable() {
        return new RemoteConfigDataPrepare(context).getBoolean("update_cancelable", false);
    }

    public int IncreaseAdOnTime() {
        return new RemoteConfigDataPrepare(context).getInt("increase_ad_on_time", 7);
    }

    public boolean AppOpenAd() {
        return new RemoteConfigDataPrepare(context).getBoolean("ad_app_open", true);
    }

    public boolean AdOnTryToConnect() {
        return new RemoteConfigDataPrepare(context).getBoolean("ad_on_try_to_connect", false);
    }

    public boolean ForceAdOnTryToConnect() {
        return new RemoteConfigDataPrepare(context).getBoolean("force_ad_on_try_to_connect", true);
    }

    public boolean AdOnDisconnected() {
        return new RemoteConfigDataPrepare(context).getBoolean("ad_on_disconnected_1", true);
    }

    public boolean ExcludeGMSInThisCountry() {
        String excluded = new RemoteConfigDataPrepare(context).getString("gms_excluded_countries", "ae");
        // As in LinksAddress, an empty location would match any text, so it never counts.
        return excluded.contains(cactusVPNApplication.UserGeoLocation) && !cactusVPNApplication.UserGeoLocation.equals("");
    }

    public HashSet<String> DisAllowedApps() {
        String disAllowedApps = new RemoteConfigDataPrepare(context).getString("disallowed_apps", "");
        // String.split takes a regular expression, so the pipe must be escaped; "a|b" gives the
        // set {a, b}.
        HashSet<String> disAllowedAppsToHashSet = new HashSet<>(Arrays.asList(disAllowedApps.split("\\|")));
        // An empty config splits into one empty name, which is no package.
        disAllowedAppsToHashSet.remove("");

        // Adds the Google Play services package when the user's location is excluded. The presence
        // check runs on the set's printed form, so any entry whose name contains that package text
        // counts as already present.
        if (ExcludeGMSInThisCountry() && !disAllowedAppsToHashSet.toString().contains("com.google.android.gms"))
            disAllowedAppsToHashSet.add("com.google.android.gms");
        return disAllowedAppsToHashSet;
    }

    public String RandomCountryBlackList() {
        return new RemoteConfigDataPrepare(context).getString("servers_random_black_list", "France|Poland");
    }

    public String CountryLimit() {
        return new RemoteConfigDataPrepare(context).getString("country_limit", "");
    }

    /* Download the remote config text and store it in settings */
    public void LoadStream(){

        // Opening a URL stream on the Android main thread is refused, so the download runs on a
        // new thread. This method returns before anything is stored, and getters called meanwhile
        // still see the old text or the defaults.
        Thread thread = new Thread(() -> {
            // Try-with-resources closes the reader and its stream on both success and failure.
            try (InputStreamReader streamReader = new InputStreamReader(new URL("https://raw.githubusercontent.com/example-user/ads_unit/main/remote_config_cactus.txt").openStream())) {
                BufferedReader bufferedReader = new BufferedReader(streamReader);
                String s = "";
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line != null) {
                        // readLine strips line endings, so each line gets its newline back.
                        s += line + "\n";
                    } else {
                        // The text is stored only after the last line has been read, and it is not
                        // checked as JSON here. Text that does not parse is still saved, and later
                        // getters then fall back to their defaults.
                        Settings settings = new Settings(context);
                        settings.WriteJsonString(s);
                        break;
                    }
                }
            } catch (IOException e) {
                // On a network or read failure nothing is written, so the previously stored config
                // stays in effect.
                e.printStackTrace();
            }
        });
        thread.start();
    }

    /**
     * Looks up one key per call in the freshly parsed stored config and returns the caller's
     * default on any failure.
     */
    public class RemoteConfigDataPrepare {

        private Context context;

        public RemoteConfigDataPrepare(Context context) {
            this.context = context;
        }

        public String getString(String key, String defaultValue) {
            // Null here means no config has been stored or the stored text did not parse.
            JSONObject jsonObject = FetchAndParseJson();
            if (jsonObject == null) return defaultValue;

            try {
                // A missing key throws JSONException, which the catch turns into the default.
                return jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return defaultValue;
            }
        }

        public int getInt(String key, int defaultValue) {
            JSONObject jsonObject = FetchAndParseJson();
            if (jsonObject == null) return defaultValue;

            try {
                // A missing key, or a value that cannot be read as an int, returns the default.
                // For example, getInt("connection_timeout", 3) gives 3 when no config is stored.
                return jsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return defaultValue;
            }
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            JSONObject jsonObject = FetchAndParseJson();
            if (jsonObject == null) return defaultValue;

            try {
                // Same fallback as getInt: a missing key or a value that cannot be read as a
                // boolean yields the default.
                return jsonObject.getBoolean(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return defaultValue;
            }
        }

        /*Read json string from settings sharedPreferences and return JSONObject of that*/
        public JSONObject FetchAndParseJson() {
            // A new Settings is made on each call, and the stored string is read twice: once for
            // the null check and once to parse.
            Settings settings = new Settings(context);
            JSONObject jsonObject = null;
            try {
                // ReadJsonString gives null when nothing has been stored yet or the preferences
                // could not be read.
                if (settings.ReadJsonString() != null)
                    jsonObject = new JSONObject(settings.ReadJsonString());
            } catch (JSONException e) {
                // Text that is not valid JSON is logged and leaves the result null, so callers use
                // their defaults.
                e.printStackTrace();
            }
            return jsonObject;
        }
    }

}
