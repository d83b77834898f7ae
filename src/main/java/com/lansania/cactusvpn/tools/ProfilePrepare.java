/*
 * Gets a bundle of OVPN profiles from the URL given by remote config or from a bundled raw
 * resource, decrypts it with crypto_engine, saves the still encrypted text under "ipsu" in the
 * "ips" preferences and writes the country list to Settings. LoadFromSharedPreferences later takes
 * the decrypted text, from the static ReadyConfig or from that saved entry, and hands the listener
 * its profiles split on "~". Each profile names its country as its second "|" field. The listener
 * hears each stage: decrypting, download finished, not loaded yet and timeout. The loading methods
 * find data only after LoadStream has saved it once.
 */
package com.lansania.cactusvpn.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lansania.cactusvpn.R;
import com.lansania.cactusvpn.data.Settings;
import com.lansania.cactusvpn.logic.cactusVPNApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class ProfilePrepare {
    //loading OVPN prepareing
    Context activity;
    /**
     * Gets every progress and result callback, often on a background thread.
     */
    interfaces.FileReaderListener fileReaderListener;
    crypto_engine cryptoengine = new crypto_engine();

    public ProfilePrepare(interfaces.FileReaderListener fileReaderListener, Context activity) {//With interface for checking when file is load
        this.fileReaderListener = fileReaderListener;
        this.activity = activity;
    }

    /**
     * DOWNLOAD reads from the remote config link, and any other job reads the raw resource. The
     * work runs on a new thread, so the listener callbacks here and in Decrypt arrive off the main
     * thread.
     */
    public void LoadStream(enums.StreamJop jop) {//This section is for downloading method

        new Thread(() -> {
            // -20 is the most favoured priority value on Android.
            android.os.Process.setThreadPriority(-20);//Make the thread in higher level
            try {

                InputStream stream = null;
                Log.v("TAGOFLOAD", "started to stream servers");
                InputStreamReader streamReader;
                // Opened for every job, because it is closed after reading even when the URL
                // stream was used.
                stream = activity.getResources().openRawResource(R.raw.test);
                if (jop == enums.StreamJop.DOWNLOAD) {
                    Log.v("TAGOFLOAD", "started to link" + cactusVPNApplication.remoteConfigReceiver.LinksAddress());
                    streamReader = new InputStreamReader(new URL(cactusVPNApplication.remoteConfigReceiver.LinksAddress()).openStream());
                } else {
                    streamReader = new InputStreamReader(stream);
                }
                StringBuilder sb = new StringBuilder();//this is for bulking items
                String data = "";
                BufferedReader br = new BufferedReader(streamReader);
                String line = "";
                Log.v("TAGOFLOAD", "finish download link" + cactusVPNApplication.remoteConfigReceiver.LinksAddress());
                // Lines are joined with "\n", so the profile separators inside the text are kept.
                while ((line = br.readLine()) != null) {

                    sb.append(line).append("\n");//loading bulk of ovpn files into string
                }
                br.close();
                stream.close();
                data = sb.toString();

                Log.v("TAGOFLOAD", "Decrypt start");
                fileReaderListener.OVPNFileDecrypting();
                Decrypt(data, jop);
                Log.v("TAGOFLOAD", "Decrypt finish");
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("TAGOFLOAD", e.toString());
            }
        }).start();


    }

    /**
     * Uses the in-memory copy first, so the saved entry is decrypted at most once per process
     * while ReadyConfig stays set.
     */
    public void LoadFromSharedPreferences() {//This section just load saved
        String data;


        try {
            // A null ReadyConfig is turned into "", so the equals check below cannot throw.
            if (cactusVPNApplication.ReadyConfig == null) {//null error
                cactusVPNApplication.ReadyConfig = "";
            }
            if (cactusVPNApplication.ReadyConfig.equals("")) {//in case download was null
                SharedPreferences sharedPreferences = activity.getSharedPreferences("ips", Context.MODE_PRIVATE);
                String DecryptData = sharedPreferences.getString("ipsu", "");//just load data
                data = cryptoengine.Decrypt_processor(DecryptData);
                cactusVPNApplication.ReadyConfig = data;
            } else {
                data = cactusVPNApplication.ReadyConfig;
            }

        } catch (Exception e) {
            data = "";
            Log.v("TAGOFLOAD", "FAILED" + e.toString());
        }
        if (data != null) {
            if (data.equals("")) {
                fileReaderListener.OVPNFileNotLoadedYet();//in case not finished loading from download or shared preferences
            } else {
                StringSplitter(data);
            }
        } else {
            fileReaderListener.OVPNFileNotLoadedYet();
        }
    }

    /**
     * Waits 7 seconds on a worker thread and then reports a timeout only if nothing has been saved
     * by then, for example when LoadStream is still downloading or has failed.
     */
    public void TimeOutNotifier() {
        new Thread(() -> {
            try {
                Thread.sleep(7000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            String data;
            try {
                SharedPreferences sharedPreferences = activity.getSharedPreferences("ips", Context.MODE_PRIVATE);
                data = sharedPreferences.getString("ipsu", "");
            } catch (Exception e) {
                data = "";
            }
            if (data.equals("")) {
                fileReaderListener.OVPNFileTimeout();
            }
        }).start();
    }

    /**
     * Unlike LoadFromSharedPreferences, it does not decrypt or deliver anything. It only reports
     * when the saved entry is missing or empty.
     */
    public void CheckLoadFromSharedPreferences() {//This section just checks whether saved data exists
        String data;
        try {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("ips", Context.MODE_PRIVATE);
            data = sharedPreferences.getString("ipsu", "");
        } catch (Exception e) {
            data = "";
        }
        if (data.equals("")) {
            fileReaderListener.OVPNFileNotLoadedYet();//in case not finished loading from download or shared preferences
        }
    }

    public void StringSplitter(String data) {
        // For example, "a|DE~b|FR" gives the listener two profiles, "a|DE" and "b|FR".
        fileReaderListener.OnOVPNFileReaderResult(data.split("~"));//in prepare file files are separated with ~
        //here will send separated file
    }

    /**
     * Builds a "|" joined list that always starts with "Random". For example, the items "x|DE",
     * "y|FR" and "z|DE" give "Random|DE|FR".
     */
    public void CountriesListWriter(String data) {
        String[] splitted = data.split("~");
        String CountriesList = "Random";
        for (String item : splitted) {
            // The test is a substring match on the whole joined text, not a match on whole
            // entries.
            if (!(CountriesList.contains(getConfigCountry(item)))) {
                CountriesList = CountriesList + "|" + getConfigCountry(item);
            }
        }
        Settings settings = new Settings(activity);
        settings.writeCountries(CountriesList);
    }

    /**
     * Nothing is saved or reported when decryption returns null.
     */
    private void Decrypt(String string, enums.StreamJop jop) {
        String processed = cryptoengine.Decrypt_processor(string);
        if (processed != null) {
            fileReaderListener.OVPNFileDownloadFinish();
            //the encrypted data is saved; it is decrypted again when loaded
            SharedPreferences sharedPreferences = activity.getSharedPreferences("ips", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The original encrypted text is stored, not the processed text.
            editor.putString("ipsu", string);
            Log.v("ipsuu", string);
            editor.apply();//here it will allow the sharedpreference to have that string even if disconnected from internet
            CountriesListWriter(processed);//writing country list
        }
    }

    /**
     * For example, "host|DE|x" gives "DE", and an item with no "|" gives "UNDEF".
     */
    public String getConfigCountry(String item) {
        String[] data = item.split("\\|");
        if (data.length > 1) {
            return data[1];
        }
        return "UNDEF";
    }


}
