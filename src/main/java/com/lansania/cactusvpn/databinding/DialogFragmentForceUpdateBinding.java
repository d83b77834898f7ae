/*
 * Gives typed access to the dialog_fragment_force_update layout, a ConstraintLayout root holding
 * one required TextView. inflate forwards the inflated root to bind, which looks up that view.
 * bind then builds the binding, or throws a NullPointerException naming the id when the view is
 * absent.
 */
package com.lansania.cactusvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansania.cactusvpn.R;

@SuppressWarnings("NullableProblems") public final class DialogFragmentForceUpdateBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final TextView textView;

    private DialogFragmentForceUpdateBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    @NonNull
    public static DialogFragmentForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left off here so the inflater returns the layout root rather than parent.
        // With attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.dialog_fragment_force_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentForceUpdateBinding bind(@NonNull View rootView) {
        // A single lookup; when it fails, the same constant is turned back into its resource name
        // for the message, and getResourceName throws Resources.NotFoundException if the id is
        // unknown.
        TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.textView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException if the root is not a ConstraintLayout.
        return new DialogFragmentForceUpdateBinding((ConstraintLayout) rootView, textView);
    }
}
