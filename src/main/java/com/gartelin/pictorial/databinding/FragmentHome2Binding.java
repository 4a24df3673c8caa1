/*
 * Holds direct references to the views of the fragment_home2 tree: a ConstraintLayout root and six
 * child views, namely two ImageViews, a NestingRecycler, a CV_HkSwipeRefreshLayout, a nested
 * ConstraintLayout and a TextView. The inflate overloads build the tree and pass its root to bind.
 * bind resolves the six children in a fixed order and stops at the first one that is absent,
 * throwing with its name. Otherwise it returns a holder whose fields never change.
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

public final class FragmentHome2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final NestingRecycler recyclerHome2;

  @NonNull
  public final CV_HkSwipeRefreshLayout swiperefreshlayout;

  @NonNull
  public final ConstraintLayout toolBarLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and called only from bind, after every argument has passed its null check.
   */
  private FragmentHome2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraint, @NonNull ImageView ivLogo, @NonNull ImageView ivSearch,
      @NonNull NestingRecycler recyclerHome2,
      @NonNull CV_HkSwipeRefreshLayout swiperefreshlayout,
      @NonNull ConstraintLayout toolBarLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.ivLogo = ivLogo;
    this.ivSearch = ivSearch;
    this.recyclerHome2 = recyclerHome2;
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
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns this layout's root, not parent, which is the
    // view bind needs. parent still gives layout params and must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_home2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHome2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // constraint is the root itself, so it and rootView hold the same object. A root of another
      // type throws ClassCastException before any lookup.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      // Lookups run in declaration order, and id is set before each one so a failed lookup leaves
      // the right value. For example, if iv_search and tv_title are both absent, iv_logo passes,
      // iv_search fails, and the message names iv_search without tv_title ever being searched.
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.recycler_home2;
      NestingRecycler recyclerHome2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHome2 == null) {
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

      return new FragmentHome2Binding((ConstraintLayout) rootView, constraint, ivLogo, ivSearch,
          recyclerHome2, swiperefreshlayout, toolBarLayout, tvTitle);
    }
    // getResourceName expands the saved int id to its full resource name, ending in id/ plus the
    // XML name, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
