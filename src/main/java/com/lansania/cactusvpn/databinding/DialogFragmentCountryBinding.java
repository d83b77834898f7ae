/*
 * Gives typed access to the dialog_fragment_country layout, a RelativeLayout root holding one
 * required TextView, illegal. inflate forwards the inflated root to bind, which looks up that
 * single id. bind then either builds the binding or throws a NullPointerException naming the
 * missing resource.
 */
package com.lansania.cactusvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansania.cactusvpn.R;

@SuppressWarnings("NullableProblems") public final class DialogFragmentCountryBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull public final TextView illegal;

    private DialogFragmentCountryBinding(@NonNull RelativeLayout rootView, @NonNull TextView illegal) {
        this.rootView = rootView;
        this.illegal = illegal;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentCountryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    @NonNull
    public static DialogFragmentCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left off here so the inflater returns the layout root, not parent. With
        // attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.dialog_fragment_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentCountryBinding bind(@NonNull View rootView) {
        // With only one view to find, the constant id is used directly, without a labeled block or
        // a tracked id variable.
        TextView illegal = ViewBindings.findChildViewById(rootView, R.id.illegal);
        if (illegal == null) {
            String missingId = rootView.getResources().getResourceName(R.id.illegal);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException if the root is not a RelativeLayout.
        return new DialogFragmentCountryBinding((RelativeLayout) rootView, illegal);
    }
}
