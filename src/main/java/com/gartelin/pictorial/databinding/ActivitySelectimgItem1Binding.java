/*
 * Binds the activity_selectimg_item1 layout, a FrameLayout root with one image view. The inflate
 * overloads inflate it and call bind, which checks the single id and throws with its name if it is
 * missing.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ActivitySelectimgItem1Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageview;

    private ActivitySelectimgItem1Binding(@NonNull FrameLayout rootView,
            @NonNull ImageView imageview) {
        this.rootView = rootView;
        this.imageview = imageview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectimgItem1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectimgItem1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams here. Attaching happens below, so bind receives
        // the root.
        View root = inflater.inflate(R.layout.activity_selectimg_item1, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectimgItem1Binding bind(@NonNull View rootView) {
        // With only one required view, the check throws directly instead of tracking the failed id
        // through a labeled block.
        ImageView imageview = ViewBindings.findChildViewById(rootView, R.id.imageview);
        if (imageview == null) {
            // The message always names R.id.imageview, the only id this binding requires.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.imageview)));
        }

        // The cast throws ClassCastException if the root is not a FrameLayout.
        return new ActivitySelectimgItem1Binding((FrameLayout) rootView, imageview);
    }
}
