/*
 * Holds direct references to the views of the fragment_home3 tree: a ConstraintLayout root, a
 * RecyclerView, a ViewPager2, an ImageView, a nested ConstraintLayout and a TextView. The inflate
 * overloads build the tree and hand its root to bind. bind resolves the five children in a fixed
 * order. It either returns a holder with fixed fields or throws naming the first id it could not
 * find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.gartelin.pictorial.R;

public final class FragmentHome3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final RecyclerView homeTopRecycler;

  @NonNull
  public final ViewPager2 homeViewPager;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ConstraintLayout toolBarLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private FragmentHome3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraint, @NonNull RecyclerView homeTopRecycler,
      @NonNull ViewPager2 homeViewPager, @NonNull ImageView ivLogo,
      @NonNull ConstraintLayout toolBarLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.homeTopRecycler = homeTopRecycler;
    this.homeViewPager = homeViewPager;
    this.ivLogo = ivLogo;
    this.toolBarLayout = toolBarLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHome3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHome3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout root instead of parent, so bind
    // receives the right view. parent must be non-null when attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_home3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHome3Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root is also exposed as constraint. A root that is not a ConstraintLayout throws
      // ClassCastException before any child is looked up.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.home_top_recycler;
      RecyclerView homeTopRecycler = ViewBindings.findChildViewById(rootView, id);
      if (homeTopRecycler == null) {
        break missingId;
      }

      // Reached only after home_top_recycler was found. If both are absent, the message names
      // home_top_recycler, since the first failure ends the block.
      id = R.id.home_view_pager;
      ViewPager2 homeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (homeViewPager == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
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

      return new FragmentHome3Binding((ConstraintLayout) rootView, constraint, homeTopRecycler,
          homeViewPager, ivLogo, toolBarLayout, tvTitle);
    }
    // id still holds the failed lookup's value, which getResourceName turns into a full name
    // ending in id/ and the XML name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
