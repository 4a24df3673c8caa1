/*
 * Binds one grid cell from the activity_selectimg_item layout: a ConstraintLayout root holding a
 * checked area, a cover view, the image, a default-choice image, a position label, a time label
 * and a video sign group. The inflate overloads inflate the cell and pass its root to bind. bind
 * resolves the seven ids in order, and if one is missing it throws naming only the first absent
 * id. The resulting fields are final, so a binding keeps referring to the same child views for its
 * whole life.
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

public final class ActivitySelectimgItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * checkedLy and cover are typed as plain View, so the binding relies only on base View
     * behavior for them.
     */
    @NonNull
    public final View checkedLy;

    @NonNull
    public final View cover;

    @NonNull
    public final ImageView imageview;

    @NonNull
    public final ImageView imgDefaultChoice;

    @NonNull
    public final TextView tvCheckpos;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final ConstraintLayout videosign;

    private ActivitySelectimgItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull View checkedLy, @NonNull View cover, @NonNull ImageView imageview,
            @NonNull ImageView imgDefaultChoice, @NonNull TextView tvCheckpos,
            @NonNull TextView tvTime, @NonNull ConstraintLayout videosign) {
        this.rootView = rootView;
        this.checkedLy = checkedLy;
        this.cover = cover;
        this.imageview = imageview;
        this.imgDefaultChoice = imgDefaultChoice;
        this.tvCheckpos = tvCheckpos;
        this.tvTime = tvTime;
        this.videosign = videosign;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectimgItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectimgItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the cell root, not the parent, reaches bind, while the
        // parent still shapes its LayoutParams.
        View root = inflater.inflate(R.layout.activity_selectimg_item, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectimgItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Order matters only for the message: if cover and tv_time are both missing, the break
            // at cover fires first and tv_time is never checked.
            id = R.id.checked_ly;
            View checkedLy = ViewBindings.findChildViewById(rootView, id);
            if (checkedLy == null) {
                break missingId;
            }

            id = R.id.cover;
            View cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            // Shares the imageview id name with the single-image item layout, but each binding
            // searches only under the root it was given.
            id = R.id.imageview;
            ImageView imageview = ViewBindings.findChildViewById(rootView, id);
            if (imageview == null) {
                break missingId;
            }

            id = R.id.img_default_choice;
            ImageView imgDefaultChoice = ViewBindings.findChildViewById(rootView, id);
            if (imgDefaultChoice == null) {
                break missingId;
            }

            id = R.id.tv_checkpos;
            TextView tvCheckpos = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckpos == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.videosign;
            ConstraintLayout videosign = ViewBindings.findChildViewById(rootView, id);
            if (videosign == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, after all
            // seven lookups have passed.
            return new ActivitySelectimgItemBinding((ConstraintLayout) rootView, checkedLy, cover,
                    imageview, imgDefaultChoice, tvCheckpos, tvTime, videosign);
        }
        // id is the last value assigned before the break, so it names the view that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
