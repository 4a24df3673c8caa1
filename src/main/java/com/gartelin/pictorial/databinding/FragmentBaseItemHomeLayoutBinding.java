/*
 * Holds direct references to the views of the fragment_base_item_home_layout tree: a FrameLayout
 * root, a NestingRecycler and a CV_HkSwipeRefreshLayout. The inflate overloads build the tree and
 * hand its root to bind. bind resolves both children in a fixed order. It either returns a holder
 * whose fields never change or throws naming the first id it could not find.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.CV_HkSwipeRefreshLayout;
import com.gartelin.pictorial.ninetwo.views.NestingRecycler;

public final class FragmentBaseItemHomeLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout constraint;

  @NonNull
  public final NestingRecycler recyclerItemHome;

  @NonNull
  public final CV_HkSwipeRefreshLayout swiperefreshlayout;

  /**
   * Private, so every instance comes from bind after all views were checked for null.
   */
  private FragmentBaseItemHomeLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout constraint, @NonNull NestingRecycler recyclerItemHome,
      @NonNull CV_HkSwipeRefreshLayout swiperefreshlayout) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.recyclerItemHome = recyclerItemHome;
    this.swiperefreshlayout = swiperefreshlayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseItemHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseItemHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_base_item_home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseItemHomeLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root also serves as the constraint field, so both refer to one FrameLayout. A root of
      // another type fails with ClassCastException before any lookup.
      FrameLayout constraint = (FrameLayout) rootView;

      id = R.id.recycler_item_home;
      NestingRecycler recyclerItemHome = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemHome == null) {
        break missingId;
      }

      // Checked after recycler_item_home, so when both are absent the message names
      // recycler_item_home.
      id = R.id.swiperefreshlayout;
      CV_HkSwipeRefreshLayout swiperefreshlayout = ViewBindings.findChildViewById(rootView, id);
      if (swiperefreshlayout == null) {
        break missingId;
      }

      return new FragmentBaseItemHomeLayoutBinding((FrameLayout) rootView, constraint,
          recyclerItemHome, swiperefreshlayout);
    }
    // getResourceName turns the int id into its full resource name, ending in id/ and the XML
    // name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
