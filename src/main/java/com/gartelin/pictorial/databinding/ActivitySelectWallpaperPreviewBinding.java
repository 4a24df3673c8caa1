/*
 * Binds the activity_select_wallpaper_preview layout, whose FrameLayout root holds a back image, a
 * rounded delete image and a preview recycler list. Either inflate overload inflates the layout
 * and passes the root to bind. bind checks the three ids in order and either builds the binding or
 * throws naming the first one it cannot find.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.gartelin.pictorial.R;

public final class ActivitySelectWallpaperPreviewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final COUIRoundImageView ivSketchDelete;

    @NonNull
    public final COUIRecyclerView ryPreview;

    /**
     * Private, so only bind creates instances, and only after all three views are found.
     */
    private ActivitySelectWallpaperPreviewBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView ivBack, @NonNull COUIRoundImageView ivSketchDelete,
            @NonNull COUIRecyclerView ryPreview) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivSketchDelete = ivSketchDelete;
        this.ryPreview = ryPreview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams while attachToRoot stays false, so the root, not the
        // parent, reaches bind.
        View root = inflater.inflate(R.layout.activity_select_wallpaper_preview, parent, false);
        if (attachToParent) {
            // parent must be non-null here, since addView is called on it when attachToParent is
            // true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectWallpaperPreviewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_sketch_delete;
            COUIRoundImageView ivSketchDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivSketchDelete == null) {
                break missingId;
            }

            id = R.id.ry_preview;
            COUIRecyclerView ryPreview = ViewBindings.findChildViewById(rootView, id);
            if (ryPreview == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a FrameLayout.
            return new ActivitySelectWallpaperPreviewBinding((FrameLayout) rootView, ivBack,
                    ivSketchDelete, ryPreview);
        }
        // Reached only by a break, so id names the first of iv_back, iv_sketch_delete and
        // ry_preview that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
