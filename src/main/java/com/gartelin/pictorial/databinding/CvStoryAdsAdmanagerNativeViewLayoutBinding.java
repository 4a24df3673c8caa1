/*
 * Inflates or binds a layout and exposes its RelativeLayout root and one FrameLayout child as
 * typed fields. Both inflate overloads end in bind, which resolves the single required child by
 * ID. If that child is absent, bind throws a NullPointerException naming its ID.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class CvStoryAdsAdmanagerNativeViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adPlaceHolder;

  /**
   * Set by bind from a cast of rootView, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  private CvStoryAdsAdmanagerNativeViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adPlaceHolder, @NonNull RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.adPlaceHolder = adPlaceHolder;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvStoryAdsAdmanagerNativeViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvStoryAdsAdmanagerNativeViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the addView below, so
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.cv_story_ads_admanager_native_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvStoryAdsAdmanagerNativeViewLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ad_place_holder;
      FrameLayout adPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceHolder == null) {
        break missingId;
      }

      // findChildViewById searches below rootView, never rootView itself, so the root is taken by
      // cast. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      return new CvStoryAdsAdmanagerNativeViewLayoutBinding((RelativeLayout) rootView, adPlaceHolder,
          rlRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
