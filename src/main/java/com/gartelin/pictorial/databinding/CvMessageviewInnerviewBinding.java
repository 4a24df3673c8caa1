/*
 * Binds cv_messageview_innerview, whose root is a CV_HkSwipeRefreshLayout wrapping a RecyclerView.
 * bind looks up recycleview among the root's descendants and reuses the root as swiperefreshview.
 * getRoot and swiperefreshview therefore return the same object.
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

public final class CvMessageviewInnerviewBinding implements ViewBinding {
  @NonNull
  private final CV_HkSwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recycleview;

  /**
   * The same object as rootView, kept as a separate public field named after the layout ID.
   */
  @NonNull
  public final CV_HkSwipeRefreshLayout swiperefreshview;

  private CvMessageviewInnerviewBinding(@NonNull CV_HkSwipeRefreshLayout rootView,
      @NonNull RecyclerView recycleview,
      @NonNull CV_HkSwipeRefreshLayout swiperefreshview) {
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
  public static CvMessageviewInnerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvMessageviewInnerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the swipe layout itself, and the parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.cv_messageview_innerview, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvMessageviewInnerviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only view that is searched for, so any missing-view exception from this method
      // names recycleview.
      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      // Here the root is cast after the search, so a root of another type throws
      // ClassCastException only once recycleview has been found, not the missing-view exception.
      CV_HkSwipeRefreshLayout swiperefreshview = (CV_HkSwipeRefreshLayout) rootView;

      return new CvMessageviewInnerviewBinding((CV_HkSwipeRefreshLayout) rootView, recycleview,
          swiperefreshview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
