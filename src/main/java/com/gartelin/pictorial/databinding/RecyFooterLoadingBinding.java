/*
 * Wraps the recy_footer_loading layout, whose root is a ConstraintLayout with no children exposed
 * by id, so the binding carries only the root. inflate hands the new tree to bind, and bind just
 * checks for null and casts.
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

public final class RecyFooterLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RecyFooterLoadingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyFooterLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyFooterLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; with attachToParent true, parent must not be null or
    // addView fails.
    View root = inflater.inflate(R.layout.recy_footer_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyFooterLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new RecyFooterLoadingBinding((ConstraintLayout) rootView);
  }
}
