/*
 * Binds a layout whose root is itself the preview image container. Both fields hold that one
 * FrameLayout, so bind performs no child lookups.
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

public final class ActivitySubscribeAlbumDetailPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout previewImageContainer;

  private ActivitySubscribeAlbumDetailPreviewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout previewImageContainer) {
    this.rootView = rootView;
    this.previewImageContainer = previewImageContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribeAlbumDetailPreviewLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeAlbumDetailPreviewLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subscribe_album_detail_preview_layout, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribeAlbumDetailPreviewLayoutBinding bind(@NonNull View rootView) {
    // Explicit guard, because the null check below the annotation is not enforced at runtime. A
    // null root fails here with the message rootView instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so a root of another type throws ClassCastException here.
    FrameLayout previewImageContainer = (FrameLayout) rootView;

    return new ActivitySubscribeAlbumDetailPreviewLayoutBinding((FrameLayout) rootView,
        previewImageContainer);
  }
}
