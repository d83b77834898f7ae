/*
 * Gives typed access to the views of the activity_main layout, whose root is a DrawerLayout.
 * inflate builds the view tree and passes its root to bind, and bind can also be called directly
 * on an existing tree. bind looks up eighteen child ids one after another under the root and takes
 * the root itself as drlayt. It then hands all nineteen views plus the root to the private
 * constructor. A missing child stops the search at that id with a NullPointerException naming it,
 * and getRoot later returns the same DrawerLayout that bind received.
 */
package com.lansania.cactusvpn.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansania.cactusvpn.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.navigation.NavigationView;

/**
 * The only constructor is private and the class is final, so an instance exists only after bind
 * has found every required view.
 */
@SuppressWarnings("NullableProblems") public final class ActivityMainBinding implements ViewBinding {
    /**
     * The inflated root, cast to DrawerLayout in bind; a root of another type makes that cast
     * throw ClassCastException.
     */
    @SuppressLint("NonConstantResourceId") @NonNull private final DrawerLayout rootView;

    /**
     * Every public field is final and non-null, because the constructor is called only once all
     * lookups in bind have returned a view.
     */
    @SuppressLint("NonConstantResourceId") @NonNull
    public final TemplateView adViewNativeAdMain;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final ImageView buttonChooseServer;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final CardView buttonConnect;

    /**
     * Not a child view: bind sets this to the root itself, so drlayt and getRoot() refer to the
     * same DrawerLayout object.
     */
    @SuppressLint("NonConstantResourceId") @NonNull
    public final DrawerLayout drlayt;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final CardView icMenuCard;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final ImageView imageView;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final ImageView imageView2;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final ImageView imageView3;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final ImageView imageView4;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final ImageView imageView5;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final TextView inform;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final ConstraintLayout layoutMain;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final NavigationView navigation;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final ProgressBar progressbar;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final CardView selectedServerBox;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final TextView statusText;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final TextView textSelectedServer;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final TextView textViewConnectionTime;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final TextView textViewMainButton;

    private ActivityMainBinding(@NonNull DrawerLayout rootView,
                                @NonNull TemplateView adViewNativeAdMain,
                                @NonNull ImageView buttonChooseServer,
                                @NonNull CardView buttonConnect,
                                @NonNull DrawerLayout drlayt,
                                @NonNull CardView icMenuCard,
                                @NonNull ImageView imageView,
                                @NonNull ImageView imageView2,
                                @NonNull ImageView imageView3,
                                @NonNull ImageView imageView4,
                                @NonNull ImageView imageView5,
                                @NonNull TextView inform,
                                @NonNull ConstraintLayout layoutMain,
                                @NonNull NavigationView navigation,
                                @NonNull ProgressBar progressbar,
                                @NonNull CardView selectedServerBox,
                                @NonNull TextView statusText,
                                @NonNull TextView textSelectedServer,
                                @NonNull TextView textViewConnectionTime,
                                @NonNull TextView textViewMainButton) {
        this.rootView = rootView;
        this.adViewNativeAdMain = adViewNativeAdMain;
        this.buttonChooseServer = buttonChooseServer;
        this.buttonConnect = buttonConnect;
        this.drlayt = drlayt;
        this.icMenuCard = icMenuCard;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.inform = inform;
        this.layoutMain = layoutMain;
        this.navigation = navigation;
        this.progressbar = progressbar;
        this.selectedServerBox = selectedServerBox;
        this.statusText = statusText;
        this.textSelectedServer = textSelectedServer;
        this.textViewConnectionTime = textViewConnectionTime;
        this.textViewMainButton = textViewMainButton;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container layout params are applied and the caller must
        // place getRoot() itself.
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never done by the inflater here, so it returns the layout's own root
        // instead of parent, and bind receives the DrawerLayout. Parent only supplies layout
        // params; with attachToParent true it must be non-null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this labeled block past the return, and the code below
        // builds the message from whatever id was last assigned. Lookups run in order and stop at
        // the first miss: if navigation is absent, the first eleven lookups succeed, id becomes
        // R.id.navigation, and only navigation is reported even if later views are also missing.
        missingId: {
            id = R.id.ad_view_native_ad_main;
            TemplateView adViewNativeAdMain = ViewBindings.findChildViewById(rootView, id);
            if (adViewNativeAdMain == null) {
                break missingId;
            }

            id = R.id.button_choose_server;
            ImageView buttonChooseServer = ViewBindings.findChildViewById(rootView, id);
            if (buttonChooseServer == null) {
                break missingId;
            }

            id = R.id.button_connect;
            CardView buttonConnect = ViewBindings.findChildViewById(rootView, id);
            if (buttonConnect == null) {
                break missingId;
            }

            // The drawer needs no lookup because it is the root. This cast does not change id, so
            // if the root is not a DrawerLayout a ClassCastException leaves the method directly
            // and no missing-id message is built.
            DrawerLayout drlayt = (DrawerLayout) rootView;

            id = R.id.ic_menu_card;
            CardView icMenuCard = ViewBindings.findChildViewById(rootView, id);
            if (icMenuCard == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.imageView5;
            ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
            if (imageView5 == null) {
                break missingId;
            }

            id = R.id.inform;
            TextView inform = ViewBindings.findChildViewById(rootView, id);
            if (inform == null) {
                break missingId;
            }

            id = R.id.layout_main;
            ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
            if (layoutMain == null) {
                break missingId;
            }

            id = R.id.navigation;
            NavigationView navigation = ViewBindings.findChildViewById(rootView, id);
            if (navigation == null) {
                break missingId;
            }

            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.selected_server_box;
            CardView selectedServerBox = ViewBindings.findChildViewById(rootView, id);
            if (selectedServerBox == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.text_selected_server;
            TextView textSelectedServer = ViewBindings.findChildViewById(rootView, id);
            if (textSelectedServer == null) {
                break missingId;
            }

            id = R.id.text_view_connection_time;
            TextView textViewConnectionTime = ViewBindings.findChildViewById(rootView, id);
            if (textViewConnectionTime == null) {
                break missingId;
            }

            id = R.id.text_view_main_button;
            TextView textViewMainButton = ViewBindings.findChildViewById(rootView, id);
            if (textViewMainButton == null) {
                break missingId;
            }

            // Reached only after all eighteen lookups succeed; rootView is cast here a second
            // time, giving the same object already held in drlayt.
            return new ActivityMainBinding((DrawerLayout) rootView, adViewNativeAdMain,
                    buttonChooseServer, buttonConnect, drlayt, icMenuCard, imageView, imageView2,
                    imageView3, imageView4, imageView5, inform, layoutMain, navigation, progressbar,
                    selectedServerBox, statusText, textSelectedServer, textViewConnectionTime,
                    textViewMainButton);
        }
        // getResourceName maps the int id back to its full resource name for the message, and
        // throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
