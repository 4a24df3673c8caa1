/*
 * Inflates or binds a layout holding an ImageView and a FrameLayout inside a RelativeLayout root.
 * Both inflate overloads pass the inflated view to bind. bind looks the two children up in a fixed
 * order, takes the root by cast, and throws a NullPointerException naming the first ID that is not
 * found.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class CvStoryAdsAppnextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAds;

  @NonNull
  public final FrameLayout rlBottomCardContainer;

  /**
   * Not looked up by ID: bind fills it by casting rootView, so it and getRoot share one object.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  private CvStoryAdsAppnextBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAds,
      @NonNull FrameLayout rlBottomCardContainer, @NonNull RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.ivAds = ivAds;
    this.rlBottomCardContainer = rlBottomCardContainer;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvStoryAdsAppnextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvStoryAdsAppnextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.cv_story_ads_appnext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvStoryAdsAppnextBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_ads;
      ImageView ivAds = ViewBindings.findChildViewById(rootView, id);
      if (ivAds == null) {
        break missingId;
      }

      // Reached only when iv_ads was found. If both IDs are absent, the message names iv_ads, not
      // this one.
      id = R.id.rl_bottom_card_container;
      FrameLayout rlBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomCardContainer == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both lookups
      // have passed.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      return new CvStoryAdsAppnextBinding((RelativeLayout) rootView, ivAds, rlBottomCardContainer,
          rlRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
