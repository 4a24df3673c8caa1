/*
 * Wraps recy_footer_nomore_detailbase, a layout whose root is a ConstraintLayout and which exposes
 * no child views, so the binding holds only that root. Both inflate overloads inflate detached and
 * end in bind.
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

public final class RecyFooterNomoreDetailbaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RecyFooterNomoreDetailbaseBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyFooterNomoreDetailbaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyFooterNomoreDetailbaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only influences layout params; whether the view joins parent is decided by
    // attachToParent below.
    View root = inflater.inflate(R.layout.recy_footer_nomore_detailbase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyFooterNomoreDetailbaseBinding bind(@NonNull View rootView) {
    // bind may be called directly on a view from elsewhere, so null is rejected explicitly; a root
    // that is not a ConstraintLayout fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RecyFooterNomoreDetailbaseBinding((ConstraintLayout) rootView);
  }
}
