/*
 * Binds the gallery wallpaper preview layout: a FrameLayout root holding three ImageViews. inflate
 * builds the tree from R.layout.gallery_wallpaper_preview_layout and passes its root to bind. bind
 * looks up iv_back_view, iv_delete_view and iv_preview_image_view in that order and throws a
 * NullPointerException naming the first one it cannot find.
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

public final class GalleryWallpaperPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBackView;

  @NonNull
  public final ImageView ivDeleteView;

  @NonNull
  public final ImageView ivPreviewImageView;

  /**
   * Private, so every instance comes from bind with all three image views already found.
   */
  private GalleryWallpaperPreviewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBackView, @NonNull ImageView ivDeleteView,
      @NonNull ImageView ivPreviewImageView) {
    this.rootView = rootView;
    this.ivBackView = ivBackView;
    this.ivDeleteView = ivDeleteView;
    this.ivPreviewImageView = ivPreviewImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryWallpaperPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryWallpaperPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; with attachToParent true it is then
    // added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.gallery_wallpaper_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryWallpaperPreviewLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if only iv_delete_view is absent, the first lookup succeeds, id holds
    // iv_delete_view when the break happens, and iv_preview_image_view is never searched.
    missingId: {
      id = R.id.iv_back_view;
      ImageView ivBackView = ViewBindings.findChildViewById(rootView, id);
      if (ivBackView == null) {
        break missingId;
      }

      id = R.id.iv_delete_view;
      ImageView ivDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteView == null) {
        break missingId;
      }

      id = R.id.iv_preview_image_view;
      ImageView ivPreviewImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewImageView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout and throws ClassCastException otherwise.
      return new GalleryWallpaperPreviewLayoutBinding((FrameLayout) rootView, ivBackView,
          ivDeleteView, ivPreviewImageView);
    }
    // getResourceName gives the full resource name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
