/*
 * Wraps the popupwindow_guide_home layout, whose root LinearLayout is the only bound view, so bind
 * needs no id lookups.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gartelin.pictorial.R;

public final class PopupwindowGuideHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView, because bind passes the root for both constructor
   * arguments.
   */
  @NonNull
  public final LinearLayout llHomeGuide;

  private PopupwindowGuideHomeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHomeGuide) {
    this.rootView = rootView;
    this.llHomeGuide = llHomeGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowGuideHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowGuideHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the explicit addView runs only for attachToParent true, and a
    // null parent is then not allowed.
    View root = inflater.inflate(R.layout.popupwindow_guide_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowGuideHomeBinding bind(@NonNull View rootView) {
    // A null root is rejected here with the message rootView, before the cast below could fail on
    // it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the layout's root is any view other than a
    // LinearLayout.
    LinearLayout llHomeGuide = (LinearLayout) rootView;

    return new PopupwindowGuideHomeBinding((LinearLayout) rootView, llHomeGuide);
  }
}
