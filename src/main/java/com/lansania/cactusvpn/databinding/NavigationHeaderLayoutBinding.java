/*
 * Gives typed access to the navigation_header_layout views: an ImageView and a TextView under a
 * LinearLayout root. inflate inflates the layout and forwards the root to bind, which looks up
 * nav_head_avatar and then version_name. Once both are found, they go to the private constructor;
 * the first one missing ends the lookup with a NullPointerException naming its id.
 */
package com.lansania.cactusvpn.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansania.cactusvpn.R;

@SuppressWarnings("NullableProblems") public final class NavigationHeaderLayoutBinding
        implements ViewBinding {
    /**
     * Cast to LinearLayout in bind; a root of another type throws ClassCastException there.
     */
    @SuppressLint("NonConstantResourceId") @NonNull private final LinearLayout rootView;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final ImageView navHeadAvatar;

    @SuppressLint("NonConstantResourceId") @NonNull
    public final TextView versionName;

    private NavigationHeaderLayoutBinding(@NonNull LinearLayout rootView,
                                          @NonNull ImageView navHeadAvatar,
                                          @NonNull TextView versionName) {
        this.rootView = rootView;
        this.navHeadAvatar = navHeadAvatar;
        this.versionName = versionName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavigationHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container layout params are applied and the caller places
        // getRoot() itself.
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    @NonNull
    public static NavigationHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left off here so the inflater returns the layout root rather than parent.
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.navigation_header_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationHeaderLayoutBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        // Lookups stop at the first miss. If nav_head_avatar is absent, version_name is never
        // checked, id still holds R.id.nav_head_avatar, and the message names that id.
        missingId: {
            id = R.id.nav_head_avatar;
            ImageView navHeadAvatar = ViewBindings.findChildViewById(rootView, id);
            if (navHeadAvatar == null) {
                break missingId;
            }

            id = R.id.version_name;
            TextView versionName = ViewBindings.findChildViewById(rootView, id);
            if (versionName == null) {
                break missingId;
            }

            return new NavigationHeaderLayoutBinding((LinearLayout) rootView, navHeadAvatar,
                    versionName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
