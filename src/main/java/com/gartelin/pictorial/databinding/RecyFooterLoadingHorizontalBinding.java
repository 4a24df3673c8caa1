/*
 * Wraps recy_footer_loading_horizontal, a ConstraintLayout root with no named children, so getRoot
 * is all a caller gets. Inflation always happens detached first and then goes through bind, which
 * rejects null and casts the root.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gartelin.pictorial.R;

public final class RecyFooterLoadingHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RecyFooterLoadingHorizontalBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyFooterLoadingHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller adds the returned root wherever
    // it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyFooterLoadingHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recy_footer_loading_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyFooterLoadingHorizontalBinding bind(@NonNull View rootView) {
    // The explicit null check gives a NullPointerException naming rootView before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RecyFooterLoadingHorizontalBinding((ConstraintLayout) rootView);
  }
}
