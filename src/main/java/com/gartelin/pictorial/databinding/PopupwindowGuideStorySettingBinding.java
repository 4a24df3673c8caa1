/*
 * Wraps the popupwindow_guide_story_setting layout, whose top view is a LinearLayout reachable
 * both through getRoot and as llStorySettingGuide. Inflation goes through one of the two inflate
 * overloads and finishes in bind, which can also wrap a view the caller already has.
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

public final class PopupwindowGuideStorySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind casts the root itself, so this field and rootView are one object.
   */
  @NonNull
  public final LinearLayout llStorySettingGuide;

  private PopupwindowGuideStorySettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llStorySettingGuide) {
    this.rootView = rootView;
    this.llStorySettingGuide = llStorySettingGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowGuideStorySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowGuideStorySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only lends layout params; adding to parent, when asked,
    // happens below and fails on a null parent.
    View root = inflater.inflate(R.layout.popupwindow_guide_story_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowGuideStorySettingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout llStorySettingGuide = (LinearLayout) rootView;

    return new PopupwindowGuideStorySettingBinding((LinearLayout) rootView, llStorySettingGuide);
  }
}
