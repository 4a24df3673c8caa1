/*
 * Wraps the cv_recommendperson_recommendview_header layout, which exposes only its FrameLayout
 * root and no child views. Both inflate paths end in bind, which only checks and casts the root.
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

public final class CvRecommendpersonRecommendviewHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CvRecommendpersonRecommendviewHeaderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvRecommendpersonRecommendviewHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvRecommendpersonRecommendviewHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only on request after inflation; with attachToParent true, a null
    // parent fails in addView.
    View root = inflater.inflate(R.layout.cv_recommendperson_recommendview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvRecommendpersonRecommendviewHeaderBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView instead of later; a root that is not a
    // FrameLayout throws ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CvRecommendpersonRecommendviewHeaderBinding((FrameLayout) rootView);
  }
}
