/*
 * Typed holder for followed_wallpaper_inner_adduser_item_layout: a ConstraintLayout root with a
 * FrameLayout container, an image view and a name text view. inflate creates the tree and can
 * attach it to a parent. bind resolves the three children and throws on the first one missing.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class FollowedWallpaperInnerAdduserItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout addUserContainer;

  @NonNull
  public final ImageView ivFollowedInnerAddUser;

  @NonNull
  public final TextView tvName;

  private FollowedWallpaperInnerAdduserItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addUserContainer, @NonNull ImageView ivFollowedInnerAddUser,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.addUserContainer = addUserContainer;
    this.ivFollowedInnerAddUser = ivFollowedInnerAddUser;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with no parent, so layout params declared on its root element are not
   * applied until it is added to a container.
   */
  @NonNull
  public static FollowedWallpaperInnerAdduserItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowedWallpaperInnerAdduserItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but never attaches, so the addView below is the only attach step.
    // With attachToParent false, the caller adds getRoot() itself if needed.
    View root = inflater.inflate(R.layout.followed_wallpaper_inner_adduser_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowedWallpaperInnerAdduserItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookup order is add_user_container, iv_followed_inner_add_user, tv_name; the first null
      // stops the search.
      id = R.id.add_user_container;
      FrameLayout addUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (addUserContainer == null) {
        break missingId;
      }

      id = R.id.iv_followed_inner_add_user;
      ImageView ivFollowedInnerAddUser = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowedInnerAddUser == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast happens only after all three children are found, so a wrong root type shows up as
      // ClassCastException rather than as the missing-view exception.
      return new FollowedWallpaperInnerAdduserItemLayoutBinding((ConstraintLayout) rootView,
          addUserContainer, ivFollowedInnerAddUser, tvName);
    }
    // For example, if tv_name is missing, id still holds R.id.tv_name and the message ends with
    // id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
