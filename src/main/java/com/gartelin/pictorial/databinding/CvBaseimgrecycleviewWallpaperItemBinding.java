/*
 * Wraps the cv_baseimgrecycleview_wallpaper_item layout, exposing two ImageViews under a
 * ConstraintLayout root. inflate builds the tree and passes the root to bind, which looks up
 * imageview and then iv_wallpaper_mark and returns the binding only when both exist, throwing with
 * the name of the first missing id otherwise.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class CvBaseimgrecycleviewWallpaperItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final ImageView ivWallpaperMark;

  private CvBaseimgrecycleviewWallpaperItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageview, @NonNull ImageView ivWallpaperMark) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.ivWallpaperMark = ivWallpaperMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvBaseimgrecycleviewWallpaperItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvBaseimgrecycleviewWallpaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView afterwards instead of by the inflater, so bind always gets the
    // item root and not the parent.
    View root = inflater.inflate(R.layout.cv_baseimgrecycleview_wallpaper_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvBaseimgrecycleviewWallpaperItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      // id is reassigned before this lookup, so if imageview exists but iv_wallpaper_mark does
      // not, the thrown message names iv_wallpaper_mark; if imageview is missing the second lookup
      // never runs.
      id = R.id.iv_wallpaper_mark;
      ImageView ivWallpaperMark = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaperMark == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CvBaseimgrecycleviewWallpaperItemBinding((ConstraintLayout) rootView, imageview,
          ivWallpaperMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
