/*
 * Holds direct references to the views of the fragment_home_subscribe tree: a ConstraintLayout
 * root, an ImageView, a NestingRecycler, a CV_HkSwipeRefreshLayout, a nested ConstraintLayout and
 * a TextView. inflate builds the tree and passes its root to bind. bind finds the five children in
 * a fixed order and returns a holder whose fields never change, or throws naming the first id that
 * is absent.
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
import com.gartelin.pictorial.ninetwo.views.CV_HkSwipeRefreshLayout;
import com.gartelin.pictorial.ninetwo.views.NestingRecycler;

public final class FragmentHomeSubscribeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final NestingRecycler recyclerItemHome;

  @NonNull
  public final CV_HkSwipeRefreshLayout swiperefreshlayout;

  @NonNull
  public final ConstraintLayout toolBarLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, after each child has passed its null check.
   */
  private FragmentHomeSubscribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraint, @NonNull ImageView ivLogo,
      @NonNull NestingRecycler recyclerItemHome,
      @NonNull CV_HkSwipeRefreshLayout swiperefreshlayout,
      @NonNull ConstraintLayout toolBarLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.ivLogo = ivLogo;
    this.recyclerItemHome = recyclerItemHome;
    this.swiperefreshlayout = swiperefreshlayout;
    this.toolBarLayout = toolBarLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout root itself. addView below attaches it
    // by hand, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_home_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeSubscribeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // constraint and rootView are one object. The cast rejects any other root type with
      // ClassCastException before the lookups run.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // If ivLogo is found but recycler_item_home and tv_title are both absent, the block breaks
      // here and the message names recycler_item_home; later ids are never searched.
      id = R.id.recycler_item_home;
      NestingRecycler recyclerItemHome = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemHome == null) {
        break missingId;
      }

      id = R.id.swiperefreshlayout;
      CV_HkSwipeRefreshLayout swiperefreshlayout = ViewBindings.findChildViewById(rootView, id);
      if (swiperefreshlayout == null) {
        break missingId;
      }

      id = R.id.tool_bar_layout;
      ConstraintLayout toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentHomeSubscribeBinding((ConstraintLayout) rootView, constraint, ivLogo,
          recyclerItemHome, swiperefreshlayout, toolBarLayout, tvTitle);
    }
    // The exception text is the fixed prefix followed by the full resource name of the id that
    // failed, for example one ending in id/tool_bar_layout when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
