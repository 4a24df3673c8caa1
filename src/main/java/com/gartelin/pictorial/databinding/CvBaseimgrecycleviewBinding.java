/*
 * Wraps the cv_baseimgrecycleview layout, which exposes one RecyclerView below a ConstraintLayout
 * root. inflate builds the tree and calls bind, and bind either returns a binding holding both
 * views or throws naming the id it could not find.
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

public final class CvBaseimgrecycleviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView baserecycleview;

  /**
   * Private so that the only way to get an instance is through bind, which has checked the child
   * first.
   */
  private CvBaseimgrecycleviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView baserecycleview) {
    this.rootView = rootView;
    this.baserecycleview = baserecycleview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvBaseimgrecycleviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvBaseimgrecycleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is carried out by addView after inflation, not by the inflater, so the value
    // passed to bind is always the layout root.
    View root = inflater.inflate(R.layout.cv_baseimgrecycleview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvBaseimgrecycleviewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // Only one lookup, so a failure here always reports baserecycleview.
      id = R.id.baserecycleview;
      RecyclerView baserecycleview = ViewBindings.findChildViewById(rootView, id);
      if (baserecycleview == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; any other root type throws ClassCastException.
      return new CvBaseimgrecycleviewBinding((ConstraintLayout) rootView, baserecycleview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
