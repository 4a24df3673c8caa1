/*
 * Binds one folder row from the activity_selectfolder_item layout, with a check mark image, a
 * divider, a folder icon and a name label under a ConstraintLayout root. The inflate overloads
 * inflate the row and delegate to bind. bind finds the four children in order and throws with the
 * name of the first absent id. Once built, the fields cannot be reassigned.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ActivitySelectfolderItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView checked;

    /**
     * Typed as plain View because the binding reads no type-specific behavior from it, so any view
     * class in the layout passes the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView ivFoloericon;

    @NonNull
    public final TextView tvName;

    private ActivitySelectfolderItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView checked, @NonNull View divider, @NonNull ImageView ivFoloericon,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.checked = checked;
        this.divider = divider;
        this.ivFoloericon = ivFoloericon;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectfolderItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the row gets no LayoutParams from a container until the caller adds it
        // to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectfolderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams while attachToRoot stays false, so bind receives the
        // row root, not the parent.
        View root = inflater.inflate(R.layout.activity_selectfolder_item, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectfolderItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.checked;
            ImageView checked = ViewBindings.findChildViewById(rootView, id);
            if (checked == null) {
                break missingId;
            }

            id = R.id.divider;
            // A View-typed lookup accepts any view with this id, so only a missing id fails here,
            // never a type mismatch.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.iv_foloericon;
            ImageView ivFoloericon = ViewBindings.findChildViewById(rootView, id);
            if (ivFoloericon == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout, otherwise
            // ClassCastException is thrown.
            return new ActivitySelectfolderItemBinding((ConstraintLayout) rootView, checked,
                    divider, ivFoloericon, tvName);
        }
        // id holds the first failed lookup, for example R.id.iv_foloericon when checked and
        // divider were found but the icon was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
