/*
 * Gives typed access to the web_interstitial_ad layout: a Button and a WebView found under a
 * ConstraintLayout root, plus linearLayout, which is the root itself. inflate forwards the
 * inflated root to bind. bind looks up exit_btn_web, takes the root as linearLayout, and then
 * looks up web_me. It throws a NullPointerException naming the first of the two ids it cannot
 * find.
 */
package com.lansania.cactusvpn.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansania.cactusvpn.R;

@SuppressWarnings("NullableProblems") public final class WebInterstitialAdBinding implements ViewBinding {
    @SuppressLint("NonConstantResourceId") @NonNull private final ConstraintLayout rootView;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final Button exitBtnWeb;

    /**
     * Holds the root view itself, the same object getRoot() returns, not a child found by id.
     */
    @SuppressLint("NonConstantResourceId") @NonNull
    public final ConstraintLayout linearLayout;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final WebView webMe;

    private WebInterstitialAdBinding(@NonNull ConstraintLayout rootView, @NonNull Button exitBtnWeb,
                                     @NonNull ConstraintLayout linearLayout, @NonNull WebView webMe) {
        this.rootView = rootView;
        this.exitBtnWeb = exitBtnWeb;
        this.linearLayout = linearLayout;
        this.webMe = webMe;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebInterstitialAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    @NonNull
    public static WebInterstitialAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left off here so the inflater returns the layout root rather than parent.
        // With attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.web_interstitial_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebInterstitialAdBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.exit_btn_web;
            Button exitBtnWeb = ViewBindings.findChildViewById(rootView, id);
            if (exitBtnWeb == null) {
                break missingId;
            }

            // The root needs no lookup and is cast directly. This step can only fail with
            // ClassCastException, which leaves the method without going through the missing-id
            // message.
            ConstraintLayout linearLayout = (ConstraintLayout) rootView;

            id = R.id.web_me;
            WebView webMe = ViewBindings.findChildViewById(rootView, id);
            if (webMe == null) {
                break missingId;
            }

            // Reached only after both lookups succeed; rootView is cast again here, the same
            // object already held in linearLayout.
            return new WebInterstitialAdBinding((ConstraintLayout) rootView, exitBtnWeb, linearLayout,
                    webMe);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
