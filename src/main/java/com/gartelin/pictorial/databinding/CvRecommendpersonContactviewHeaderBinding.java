/*
 * Binds the cv_recommendperson_contactview_header layout, whose LinearLayout root holds a divider
 * view and three text views. Inflation always goes through bind, which looks up each child by id
 * and builds the binding only if all four exist; otherwise it throws with the name of the first
 * missing child.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class CvRecommendpersonContactviewHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView followSeePosts;

  @NonNull
  public final TextView tvAllfollow;

  @NonNull
  public final TextView tvContactscount;

  private CvRecommendpersonContactviewHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull TextView followSeePosts, @NonNull TextView tvAllfollow,
      @NonNull TextView tvContactscount) {
    this.rootView = rootView;
    this.divider = divider;
    this.followSeePosts = followSeePosts;
    this.tvAllfollow = tvAllfollow;
    this.tvContactscount = tvContactscount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvRecommendpersonContactviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvRecommendpersonContactviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens in the next step, so it
    // stays under the caller's flag, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.cv_recommendperson_contactview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvRecommendpersonContactviewHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Order is divider, followSeePosts, tv_allfollow, tv_contactscount, and id keeps the last one
    // tried, so a break reports that child. For example, a tree with the divider present but no
    // tv_allfollow names tv_allfollow.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.followSeePosts;
      TextView followSeePosts = ViewBindings.findChildViewById(rootView, id);
      if (followSeePosts == null) {
        break missingId;
      }

      id = R.id.tv_allfollow;
      TextView tvAllfollow = ViewBindings.findChildViewById(rootView, id);
      if (tvAllfollow == null) {
        break missingId;
      }

      id = R.id.tv_contactscount;
      TextView tvContactscount = ViewBindings.findChildViewById(rootView, id);
      if (tvContactscount == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CvRecommendpersonContactviewHeaderBinding((LinearLayout) rootView, divider,
          followSeePosts, tvAllfollow, tvContactscount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
