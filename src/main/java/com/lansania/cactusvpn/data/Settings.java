/*
 * Stores and reads small app values in private SharedPreferences files: a developer flag, a usage
 * counter, a reward flag, the selected server country and country list, and the raw remote config
 * text. Each value has a getter, which returns a fixed default when the key is absent or the read
 * throws, and a writer. Writers save through apply(), which updates memory at once and writes to
 * disk in the background. The selected country and the country list share one file under different
 * keys.
 */
package com.lansania.cactusvpn.data;

import android.content.Context;
import android.content.SharedPreferences;

/*SharedPreferences Data Handler*/

public class Settings {

    /*Context Object*/
    Context context;

    /*Construct Of class that gives finally context from its caller*/
    public Settings(Context context) {
        // Every preference lookup goes through this context. If it is null, reads fall into their
        // catch and return defaults, while writes throw.
        this.context = context;
    }

    /*Developer on or off*/
    public void WriteIsDeveloper(Boolean is_Developer) {
        SharedPreferences dev_on_or_of = context.getSharedPreferences("dev", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = dev_on_or_of.edit();
        // putBoolean takes a primitive, so the Boolean is unboxed and a null argument throws.
        editor.putBoolean("developer", is_Developer);
        editor.apply();
    }

    public boolean getIsDeveloper() {
        try {
            SharedPreferences dev_on_or_of = context.getSharedPreferences("dev", Context.MODE_PRIVATE);
            return dev_on_or_of.getBoolean("developer", false);
        } catch (Exception e) {
            return false;
        }
    }

    /* How many times counter*/
    public int getHowManyTimes() {
        try {
            SharedPreferences how_many_times = context.getSharedPreferences("times", Context.MODE_PRIVATE);
            // An absent count reads as 1, so counting starts at one before anything is written.
            return how_many_times.getInt("how_many_times", 1);
        } catch (Exception e) {
            return 1;
        }
    }

    public void writeHowManyTimes() {
        SharedPreferences how_many_times = context.getSharedPreferences("times", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = how_many_times.edit();
        // This reads and then writes the count, so the first call stores 2, since an absent count
        // reads as 1.
        editor.putInt("how_many_times", getHowManyTimes() + 1);
        editor.apply();
    }

    /*Reward: unlimited connection time*/
    public boolean getUnlimitedConnectionTime() {
        try {
            SharedPreferences unlimitedConnectionTime = context.getSharedPreferences("reward", Context.MODE_PRIVATE);
            return unlimitedConnectionTime.getBoolean("reward_unlimited_connection_time", false);
        } catch (Exception e) {
            return false;
        }
    }

    public void writeUnlimitedConnectionTime(boolean unlimited) {
        SharedPreferences unlimited_reward_time = context.getSharedPreferences("reward", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = unlimited_reward_time.edit();
        editor.putBoolean("reward_unlimited_connection_time", unlimited);
        editor.apply();
    }

    /*Selected Server*/
    public String getSelectedCountry() {
        try {
            SharedPreferences server_country = context.getSharedPreferences("server_country", Context.MODE_PRIVATE);
            // "Random" is returned when no country has been saved yet.
            return server_country.getString("selected_country", "Random");
        } catch (Exception e) {
            return "Random";
        }
    }

    public void writeSelectedCountry(String selected) {
        SharedPreferences server_country = context.getSharedPreferences("server_country", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = server_country.edit();
        editor.putString("selected_country", selected);
        editor.apply();
    }

    /*Countries*/
    public String getCountries() {
        try {
            SharedPreferences countries = context.getSharedPreferences("server_country", Context.MODE_PRIVATE);
            // The default list holds only "Random" followed by a pipe separator.
            return countries.getString("countries", "Random|");
        } catch (Exception e) {
            return "Random|";
        }
    }

    public void writeCountries(String countrie) {
        SharedPreferences countries = context.getSharedPreferences("server_country", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = countries.edit();
        editor.putString("countries", countrie);
        editor.apply();
    }

    /*Remote Config*/
    public void WriteJsonString(String s) {
        SharedPreferences json_string = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = json_string.edit();
        // Replaces any previous config text in full; the content is not validated here.
        editor.putString("jsons", s);
        editor.apply();
    }

    public String ReadJsonString() {
        try {
            SharedPreferences json_string = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
            // Returns null rather than an empty string when nothing is stored.
            // RemoteConfigReceiver's FetchAndParseJson relies on that null to skip parsing and use
            // defaults.
            return json_string.getString("jsons", null);
        } catch (Exception e) {
            return null;
        }
    }

}
