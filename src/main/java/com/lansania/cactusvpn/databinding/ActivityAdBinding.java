/*
 * Gives typed access to the views of the activity_ad layout, whose root is a ConstraintLayout.
 * inflate builds the view tree and hands its root to bind, and bind can also be called directly on
 * a tree the caller already holds. bind looks up ten child ids in turn under the root and, once
 * all are found, passes them with the root to the private constructor. The first id that is absent
 * ends the search with a NullPointerException naming that resource, and getRoot later returns the
 * same view bind was given.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansania.cactusvpn.R;
import com.google.android.ads.nativetemplates.TemplateView;

/**
 * The only constructor is private and the class is final, so every instance comes from bind and
 * has passed all of its lookups.
 */
@SuppressWarnings("NullableProblems") public final class ActivityAdBinding implements ViewBinding {
    /**
     * The inflated root, cast to ConstraintLayout in bind; a root of any other type makes that
     * cast throw ClassCastException before construction.
     */
    @SuppressLint("NonConstantResourceId") @NonNull private final ConstraintLayout rootView;

    /**
     * Each public field is final and set once in the constructor, which bind reaches only after
     * every lookup returned non-null, so callers can use these views without null checks.
     */
    @SuppressLint("NonConstantResourceId") @NonNull
    public final TemplateView adActivityLittleAdView;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final TemplateView adActivityMediumAdView;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final TextView byteIn;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final TextView byteOut;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final CardView cardView;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final TextView duration;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final ImageView imageViewCloseButton;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final ProgressBar progressBarWaitToClose;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final TextView textView3;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final TextView textViewStateViewer;

    private ActivityAdBinding(@NonNull ConstraintLayout rootView,
                              @NonNull TemplateView adActivityLittleAdView,
                              @NonNull TemplateView adActivityMediumAdView,
                              @NonNull TextView byteIn,
                              @NonNull TextView byteOut,
                              @NonNull CardView cardView,
                              @NonNull TextView duration,
                              @NonNull ImageView imageViewCloseButton,
                              @NonNull ProgressBar progressBarWaitToClose,
                              @NonNull TextView textView3,
                              @NonNull TextView textViewStateViewer) {
        this.rootView = rootView;
        this.adActivityLittleAdView = adActivityLittleAdView;
        this.adActivityMediumAdView = adActivityMediumAdView;
        this.byteIn = byteIn;
        this.byteOut = byteOut;
        this.cardView = cardView;
        this.duration = duration;
        this.imageViewCloseButton = imageViewCloseButton;
        this.progressBarWaitToClose = progressBarWaitToClose;
        this.textView3 = textView3;
        this.textViewStateViewer = textViewStateViewer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    @NonNull
    public static ActivityAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can resolve layout params, and attaching is
        // always left off here, so the call returns the layout's own root rather than parent,
        // which is what bind needs. When attachToParent is true, parent must be non-null or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAdBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return and reaching
        // the throw below while id still holds the failing id. Lookups stop at the first miss, so
        // only one missing view is reported: if byte_in is absent, both ad views are found, id
        // becomes R.id.byte_in, the break fires, and the message names byte_in.
        missingId: {
            id = R.id.ad_activity_little_ad_view;
            TemplateView adActivityLittleAdView = ViewBindings.findChildViewById(rootView, id);
            if (adActivityLittleAdView == null) {
                break missingId;
            }

            id = R.id.ad_activity_medium_ad_view;
            TemplateView adActivityMediumAdView = ViewBindings.findChildViewById(rootView, id);
            if (adActivityMediumAdView == null) {
                break missingId;
            }

            id = R.id.byte_in;
            TextView byteIn = ViewBindings.findChildViewById(rootView, id);
            if (byteIn == null) {
                break missingId;
            }

            id = R.id.byte_out;
            TextView byteOut = ViewBindings.findChildViewById(rootView, id);
            if (byteOut == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.image_view_close_button;
            ImageView imageViewCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (imageViewCloseButton == null) {
                break missingId;
            }

            id = R.id.progress_bar_wait_to_close;
            ProgressBar progressBarWaitToClose = ViewBindings.findChildViewById(rootView, id);
            if (progressBarWaitToClose == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.text_view_state_viewer;
            TextView textViewStateViewer = ViewBindings.findChildViewById(rootView, id);
            if (textViewStateViewer == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded.
            return new ActivityAdBinding((ConstraintLayout) rootView, adActivityLittleAdView,
                    adActivityMediumAdView, byteIn, byteOut, cardView, duration, imageViewCloseButton,
                    progressBarWaitToClose, textView3, textViewStateViewer);
        }
        // getResourceName turns the int id back into its full resource name for the message, and
        // throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
