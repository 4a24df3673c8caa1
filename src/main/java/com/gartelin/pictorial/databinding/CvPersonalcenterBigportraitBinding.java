/*
 * Binds cv_personalcenter_bigportrait, a FrameLayout root containing one ImageView. bind uses the
 * root itself as cvBigPortrait and searches only for img_big_protrait, so getRoot and
 * cvBigPortrait return the same FrameLayout.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class CvPersonalcenterBigportraitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same instance as rootView, made public under its layout ID name.
   */
  @NonNull
  public final FrameLayout cvBigPortrait;

  @NonNull
  public final ImageView imgBigProtrait;

  private CvPersonalcenterBigportraitBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cvBigPortrait, @NonNull ImageView imgBigProtrait) {
    this.rootView = rootView;
    this.cvBigPortrait = cvBigPortrait;
    this.imgBigProtrait = imgBigProtrait;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvPersonalcenterBigportraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvPersonalcenterBigportraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false yields the FrameLayout root itself, and the parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.cv_personalcenter_bigportrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvPersonalcenterBigportraitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by a cast rather than searched for, since the lookup below covers only
      // descendants; a non-FrameLayout root throws ClassCastException here.
      FrameLayout cvBigPortrait = (FrameLayout) rootView;

      // This is the only lookup, so a thrown missing-view exception always names img_big_protrait.
      id = R.id.img_big_protrait;
      ImageView imgBigProtrait = ViewBindings.findChildViewById(rootView, id);
      if (imgBigProtrait == null) {
        break missingId;
      }

      return new CvPersonalcenterBigportraitBinding((FrameLayout) rootView, cvBigPortrait,
          imgBigProtrait);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
