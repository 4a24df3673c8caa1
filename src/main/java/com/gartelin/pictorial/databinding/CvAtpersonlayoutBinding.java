/*
 * Wraps the cv_atpersonlayout layout, whose only looked-up child is a RecyclerView. Both inflate
 * overloads pass the inflated root to bind, which returns the binding when that child is found and
 * throws otherwise.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class CvAtpersonlayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycleview;

  /**
   * Reached only from bind, after the RecyclerView lookup has succeeded.
   */
  private CvAtpersonlayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycleview) {
    this.rootView = rootView;
    this.recycleview = recycleview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvAtpersonlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvAtpersonlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than the inflater, so bind is always handed the
    // inflated root instead of the parent.
    View root = inflater.inflate(R.layout.cv_atpersonlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvAtpersonlayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.recycleview;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, so the RecyclerView has to sit below the root for this to be non-null.
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException instead of
      // the missing-view error.
      return new CvAtpersonlayoutBinding((ConstraintLayout) rootView, recycleview);
    }
    // With a single lookup, id here is always R.id.recycleview; its resource name is added to the
    // text of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
