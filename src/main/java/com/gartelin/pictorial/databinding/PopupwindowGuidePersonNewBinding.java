/*
 * Wraps the popupwindow_guide_person_new layout, whose root LinearLayout is the only bound view,
 * so bind performs no child lookups.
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

public final class PopupwindowGuidePersonNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView, because bind stores the root under both names.
   */
  @NonNull
  public final LinearLayout llPersonalGuideNew;

  private PopupwindowGuidePersonNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPersonalGuideNew) {
    this.rootView = rootView;
    this.llPersonalGuideNew = llPersonalGuideNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowGuidePersonNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowGuidePersonNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does so only for attachToParent true, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.popupwindow_guide_person_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowGuidePersonNewBinding bind(@NonNull View rootView) {
    // Rejects a null root up front with a NullPointerException whose message is rootView, before
    // the cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root serves as the bound view directly, so no resources are searched; a root that is not
    // a LinearLayout throws ClassCastException here.
    LinearLayout llPersonalGuideNew = (LinearLayout) rootView;

    return new PopupwindowGuidePersonNewBinding((LinearLayout) rootView, llPersonalGuideNew);
  }
}
