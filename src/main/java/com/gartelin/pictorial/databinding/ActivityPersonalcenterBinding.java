/*
 * Wraps a layout whose root is itself a FrameLayout and exposes that one view twice, as getRoot
 * and as fragmentContainer. inflate builds the tree and forwards it to bind, which performs no
 * child lookups.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gartelin.pictorial.R;

public final class ActivityPersonalcenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityPersonalcenterBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalcenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalcenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off and done by addView afterwards, so bind receives the new root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_personalcenter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalcenterBinding bind(@NonNull View rootView) {
    // Rejects a null argument by name before the cast. A root that is not a FrameLayout fails the
    // cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root view itself, not a child, so no lookup can fail here.
    FrameLayout fragmentContainer = (FrameLayout) rootView;

    return new ActivityPersonalcenterBinding((FrameLayout) rootView, fragmentContainer);
  }
}
