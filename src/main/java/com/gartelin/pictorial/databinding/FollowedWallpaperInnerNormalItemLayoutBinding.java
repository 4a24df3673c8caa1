/*
 * Typed holder for followed_wallpaper_inner_normal_item_layout: a ConstraintLayout root with two
 * image views and a name text view. bind resolves the three children by id and also casts the root
 * into the public rootView field. The root is therefore reachable both through getRoot, which is
 * backed by rootView_, and directly through rootView.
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

public final class FollowedWallpaperInnerNormalItemLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same instance as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivFollowedInnerDelete;

  @NonNull
  public final ImageView ivFollowedInnerNormal;

  /**
   * Public alias for the root layout, set from the same cast object as rootView_.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFollowedInnerName;

  /**
   * The argument order mirrors the field order; rootView_ and rootView both receive the layout
   * root from bind.
   */
  private FollowedWallpaperInnerNormalItemLayoutBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView ivFollowedInnerDelete, @NonNull ImageView ivFollowedInnerNormal,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvFollowedInnerName) {
    this.rootView_ = rootView_;
    this.ivFollowedInnerDelete = ivFollowedInnerDelete;
    this.ivFollowedInnerNormal = ivFollowedInnerNormal;
    this.rootView = rootView;
    this.tvFollowedInnerName = tvFollowedInnerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FollowedWallpaperInnerNormalItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowedWallpaperInnerNormalItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at the addView call below.
    View root = inflater.inflate(R.layout.followed_wallpaper_inner_normal_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowedWallpaperInnerNormalItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run iv_followed_inner_delete, iv_followed_inner_normal, tv_followed_inner_name. A
      // missing earlier child hides any later gaps from the message.
      id = R.id.iv_followed_inner_delete;
      ImageView ivFollowedInnerDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowedInnerDelete == null) {
        break missingId;
      }

      id = R.id.iv_followed_inner_normal;
      ImageView ivFollowedInnerNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowedInnerNormal == null) {
        break missingId;
      }

      // This cast runs after both image lookups succeed. A wrong root type that still has those
      // children throws ClassCastException here rather than the missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_followed_inner_name;
      TextView tvFollowedInnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowedInnerName == null) {
        break missingId;
      }

      // Both root arguments to the constructor are the same view.
      return new FollowedWallpaperInnerNormalItemLayoutBinding((ConstraintLayout) rootView,
          ivFollowedInnerDelete, ivFollowedInnerNormal, rootLayout, tvFollowedInnerName);
    }
    // Reached only on a break, with id naming the child that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
