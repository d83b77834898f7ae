/*
 * Gives typed access to the two views of the activity_splash_screen2 layout, which sit under a
 * ConstraintLayout root. inflate inflates the layout and forwards the root to bind, which looks up
 * imageView7 and then progressBar2. When both are present, they go to the private constructor;
 * otherwise a NullPointerException names the first id not found.
 */
package com.lansania.cactusvpn.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansania.cactusvpn.R;

@SuppressWarnings("NullableProblems") public final class ActivitySplashScreen2Binding implements ViewBinding {
    /**
     * Cast to ConstraintLayout in bind; a root of another type throws ClassCastException there.
     */
    @SuppressLint("NonConstantResourceId") @NonNull private final ConstraintLayout rootView;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final ImageView imageView7;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final ProgressBar progressBar2;

    private ActivitySplashScreen2Binding(@NonNull ConstraintLayout rootView,
                                         @NonNull ImageView imageView7, @NonNull ProgressBar progressBar2) {
        this.rootView = rootView;
        this.imageView7 = imageView7;
        this.progressBar2 = progressBar2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashScreen2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must place getRoot() itself.
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    @NonNull
    public static ActivitySplashScreen2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left off here so the inflater returns the layout root rather than parent.
        // With attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_splash_screen2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashScreen2Binding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        // Breaking out with id set skips the return. For example, if imageView7 exists but
        // progressBar2 does not, id is R.id.progressBar2 at the throw and the message names
        // progressBar2.
        missingId: {
            id = R.id.imageView7;
            ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
            if (imageView7 == null) {
                break missingId;
            }

            id = R.id.progressBar2;
            ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar2 == null) {
                break missingId;
            }

            return new ActivitySplashScreen2Binding((ConstraintLayout) rootView, imageView7,
                    progressBar2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
