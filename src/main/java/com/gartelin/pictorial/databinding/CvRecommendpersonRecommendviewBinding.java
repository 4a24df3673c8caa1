/*
 * Binds the cv_recommendperson_recommendview layout, whose root is a swipe-refresh layout holding
 * a RecyclerView. bind needs just one child lookup, because the refresh layout is the root itself,
 * so swiperefreshview and getRoot refer to the same object.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.CV_HkSwipeRefreshLayout;

public final class CvRecommendpersonRecommendviewBinding implements ViewBinding {
  @NonNull
  private final CV_HkSwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final CV_HkSwipeRefreshLayout swiperefreshview;

  private CvRecommendpersonRecommendviewBinding(@NonNull CV_HkSwipeRefreshLayout rootView,
      @NonNull RecyclerView recycleview, @NonNull CV_HkSwipeRefreshLayout swiperefreshview) {
    this.rootView = rootView;
    this.recycleview = recycleview;
    this.swiperefreshview = swiperefreshview;
  }

  @Override
  @NonNull
  public CV_HkSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvRecommendpersonRecommendviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvRecommendpersonRecommendviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.cv_recommendperson_recommendview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvRecommendpersonRecommendviewBinding bind(@NonNull View rootView) {
    // The single required child. When it is absent, the NullPointerException names it at once, and
    // no labeled block is needed because nothing else is looked up.
    int id = R.id.recycleview;
    RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
    if (recycleview == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root is cast instead of looked up; a root of any other type throws ClassCastException.
    CV_HkSwipeRefreshLayout swiperefreshview = (CV_HkSwipeRefreshLayout) rootView;

    return new CvRecommendpersonRecommendviewBinding((CV_HkSwipeRefreshLayout) rootView, recycleview,
        swiperefreshview);
  }
}
