/*
 * Wraps the popupwindow_guide_publish layout, whose root is a LinearLayout exposed both by getRoot
 * and as llPublishGuide. The two inflate overloads and a direct bind call all end in bind, which
 * only rejects null and casts the root.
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

public final class PopupwindowGuidePublishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * There is no id lookup here: bind casts the root itself, so this field and rootView hold the
   * same view.
   */
  @NonNull
  public final LinearLayout llPublishGuide;

  private PopupwindowGuidePublishBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPublishGuide) {
    this.rootView = rootView;
    this.llPublishGuide = llPublishGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowGuidePublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowGuidePublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so parent only supplies layout params; the addView below attaches the
    // view on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.popupwindow_guide_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowGuidePublishBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout llPublishGuide = (LinearLayout) rootView;

    return new PopupwindowGuidePublishBinding((LinearLayout) rootView, llPublishGuide);
  }
}
