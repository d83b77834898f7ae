/*
 * Filters a list of OVPN profiles for the selected country and passes what is left to the
 * ResultListener. It first shuffles the profiles, so the caller gets them in a new order on every
 * call. When no profile matches the chosen country, the choice falls back to "Random" and is saved
 * to Settings. Random keeps every profile whose country is not on the remote config blacklist.
 */
package com.lansania.cactusvpn.tools;

import android.content.Context;
import android.util.Log;

import com.lansania.cactusvpn.data.Settings;
import com.lansania.cactusvpn.logic.cactusVPNApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ProfilePriorityArrangement {
    //This will sort OVPN profile by countri or other specifics
    private interfaces.ResultListener resultListner;
    private Context context;

    public ProfilePriorityArrangement(interfaces.ResultListener resultListner, Context context) {
        this.resultListner = resultListner;
        this.context = context;
    }

    public void Shuffle(String[] ConfigList, String SelectedCountry) {
        // Arrays.asList is backed by the given array, so shuffling also reorders the caller's
        // ConfigList.
        List<String> ShuffledList = Arrays.asList(ConfigList);
        long seed = System.currentTimeMillis();
        Collections.shuffle(ShuffledList, new Random(seed));
        List<String> Kept = new ArrayList<>();
        //only profiles of the selected country; falls back to Random if none
        if (!SelectedCountry.equals("Random")) {
            Log.v("selectedcountry", "not random");
            for (String item : ShuffledList) {
                if (getConfigCountry(item).equals(SelectedCountry)) {
                    Kept.add(item);
                }
            }
            // Kept is still empty here, so the Random branch below fills it from scratch.
            if (Kept.isEmpty()) {
                new Settings(context).writeSelectedCountry("Random");
                SelectedCountry = "Random";
            }
        }


        if (SelectedCountry.equals("Random")) {
            Log.v("selectedcountry", "random");
            for (String item : ShuffledList) {
                // For example, with a blacklist holding "US", "a|US" is dropped and "b|DE" is
                // kept.
                if (!(cactusVPNApplication.remoteConfigReceiver.RandomCountryBlackList().contains(getConfigCountry(item)))) {
                    Kept.add(item);
                }
            }
        }
        resultListner.Done(Kept);
    }

    public String getConfigCountry(String item) {
        String[] data = item.split("\\|");
        if (data.length > 1) {
            return data[1];
        }
        return "UNDEF";
    }

    /**
     * Passes the profiles on unfiltered and in their original order.
     */
    public void Nothing(String[] ConfigList) {

        resultListner.Done(Arrays.asList(ConfigList));
    }
}
