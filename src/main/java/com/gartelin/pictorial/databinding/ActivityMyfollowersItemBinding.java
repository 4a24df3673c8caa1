/*
 * Binds the activity_myfollowers_item layout, a ConstraintLayout holding two image views and three
 * text views, to typed fields. bind searches for iv_portrait, iv_protrait_level, tv_desc,
 * tv_follow and tv_name, in that order. It returns a binding only when all five are present;
 * otherwise it throws, naming the first missing id. Both inflate overloads create the views from
 * the layout and route them through bind.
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

public final class ActivityMyfollowersItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPortrait;

  @NonNull
  public final ImageView ivProtraitLevel;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvName;

  private ActivityMyfollowersItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPortrait, @NonNull ImageView ivProtraitLevel, @NonNull TextView tvDesc,
      @NonNull TextView tvFollow, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivPortrait = ivPortrait;
    this.ivProtraitLevel = ivProtraitLevel;
    this.tvDesc = tvDesc;
    this.tvFollow = tvFollow;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container's layout params are applied to the root and it is
   * returned unattached.
   */
  @NonNull
  public static ActivityMyfollowersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent requires a non-null parent. Otherwise parent only guides the root's
   * layout params.
   */
  @NonNull
  public static ActivityMyfollowersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_myfollowers_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyfollowersItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its id before searching, and a null result breaks out of this block to
    // the throw below.
    missingId: {
      id = R.id.iv_portrait;
      ImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.iv_protrait_level;
      ImageView ivProtraitLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivProtraitLevel == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException only when every child was found.
      return new ActivityMyfollowersItemBinding((ConstraintLayout) rootView, ivPortrait,
          ivProtraitLevel, tvDesc, tvFollow, tvName);
    }
    // id holds the last value set, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
