/*
 * Holds two dialog fragments that an activity shows. ForceUpdateDialogFragment offers a button
 * that opens the app's store page, and remote config decides whether it can be dismissed.
 * IllegalCountryFragment offers to uninstall the app and has a hidden gesture on its text that
 * writes a developer flag to Settings. Both take the host activity again in onCreateDialog,
 * replacing whatever the constructor stored, so a fragment recreated through the no-argument
 * constructor still has an activity.
 */
package com.lansania.cactusvpn.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.lansania.cactusvpn.R;
import com.lansania.cactusvpn.data.Settings;
import com.lansania.cactusvpn.logic.cactusVPNApplication;
import com.lansania.cactusvpn.tools.Intents;

public class DialogFragments {

    public static class ForceUpdateDialogFragment extends AppCompatDialogFragment {

        private Activity activity;

        public ForceUpdateDialogFragment(Activity activity){
            this.activity = activity;
        }

        // Used by the system to recreate the fragment, for instance after a rotation.
        public ForceUpdateDialogFragment(){
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Needed because the no-argument constructor leaves this field null; the button
            // handler below depends on it.
            this.activity = getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_fragment_force_update, null);

            // This is the fragment-level flag, which DialogFragment applies to the dialog it
            // creates, over the builder's. It controls back-press and outside-touch dismissal.
            this.setCancelable(cactusVPNApplication.remoteConfigReceiver.Cancelable());

            builder.setTitle(R.string.dialog_title_force_update)
                    .setPositiveButton(R.string.dialog_button_text_force_update, (dialog, which) -> {
                        // A new Intents object is built and initialised on every click, using the
                        // host activity, before the store-page intent is read from it.
                        Intents intents = new Intents(activity);
                        intents.Initialize();
                        activity.startActivity(intents.getOpenPlayStoreAppPage());
                    })
                    .setView(view)
                    .setCancelable(cactusVPNApplication.remoteConfigReceiver.Cancelable());

            return builder.create();
        }
    }

    public static class IllegalCountryFragment extends AppCompatDialogFragment {

        MainActivity activity;
        Settings settings;
        /**
         * Once set it stays true for the life of this fragment instance; nothing resets it.
         */
        Boolean dev = false;

        public IllegalCountryFragment(Activity activity){
            this.activity = (MainActivity) activity;
        }

        // Used by the system to recreate the fragment, for instance after a rotation.
        public IllegalCountryFragment(){
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The cast requires the host to be a MainActivity and throws ClassCastException if it
            // is not.
            this.activity = (MainActivity) getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_fragment_country, null);

            TextView textView = view.findViewById(R.id.illegal);

            settings = new Settings(activity);

            // A long press followed by a click enables developer mode
            textView.setOnLongClickListener(v -> {
                dev = true;
                // Returning false leaves the long press unconsumed, so lifting the finger can also
                // deliver the click below and turn on developer mode in one gesture.
                return false;
            });

            textView.setOnClickListener(v -> {
                if (dev) {
                    this.settings.WriteIsDeveloper(true);
                }
            });

            // The dialog takes this fragment-level flag, so back presses and outside touches never
            // dismiss it, whatever the builder sets.
            this.setCancelable(false);

            builder.setTitle("sorry")
                    .setView(view)
                    .setPositiveButton("Uninstall", (dialog, which) -> {
                        // ACTION_DELETE with a package URI asks the system to show its uninstall
                        // prompt for the named package.
                        Uri packageURI = Uri.parse("package:com.lansania.cactusvpn");
                        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                        this.activity.startActivity(uninstallIntent);
                    })
                    .setCancelable(true);

            return builder.create();
        }
    }

}
