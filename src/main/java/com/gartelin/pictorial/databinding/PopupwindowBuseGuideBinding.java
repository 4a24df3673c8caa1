/*
 * Wraps the popupwindow_buse_guide layout, whose root LinearLayout is the only bound view, so bind
 * does no child lookups.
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

public final class PopupwindowBuseGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind stores the root in both fields.
   */
  @NonNull
  public final LinearLayout llPersonGuide;

  private PopupwindowBuseGuideBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPersonGuide) {
    this.rootView = rootView;
    this.llPersonGuide = llPersonGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowBuseGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowBuseGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added through addView only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.popupwindow_buse_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowBuseGuideBinding bind(@NonNull View rootView) {
    // Checked explicitly despite the annotation, so a null root fails with a NullPointerException
    // naming rootView rather than failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout. No resource lookup is needed
    // because the bound view is the root itself.
    LinearLayout llPersonGuide = (LinearLayout) rootView;

    return new PopupwindowBuseGuideBinding((LinearLayout) rootView, llPersonGuide);
  }
}
