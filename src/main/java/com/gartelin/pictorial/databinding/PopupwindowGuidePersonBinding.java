/*
 * Wraps the popupwindow_guide_person layout, whose root LinearLayout is the only bound view, so
 * bind performs no child lookups.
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

public final class PopupwindowGuidePersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the very same view as rootView, since bind uses the root for both fields.
   */
  @NonNull
  public final LinearLayout llPersonGuide;

  private PopupwindowGuidePersonBinding(@NonNull LinearLayout rootView,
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
  public static PopupwindowGuidePersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowGuidePersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root still gets layout parameters from parent; the addView below
    // attaches it only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popupwindow_guide_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowGuidePersonBinding bind(@NonNull View rootView) {
    // An explicit check that turns a null root into a NullPointerException carrying the name
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup happens: the root itself is the bound view, and the cast throws
    // ClassCastException if it is not a LinearLayout.
    LinearLayout llPersonGuide = (LinearLayout) rootView;

    return new PopupwindowGuidePersonBinding((LinearLayout) rootView, llPersonGuide);
  }
}
