/*
 * Binds the wallpaper upload item, a ConstraintLayout root containing one upload ImageView. bind
 * checks that single child and reuses the root as myWallpaperUploadContainer, so that field and
 * getRoot refer to one view. Both inflate overloads end in bind.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class MyWallpaperInnerUploadItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMyWallpaperUpload;

  /**
   * Always the same object as rootView, assigned from the cast root in bind.
   */
  @NonNull
  public final ConstraintLayout myWallpaperUploadContainer;

  private MyWallpaperInnerUploadItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMyWallpaperUpload,
      @NonNull ConstraintLayout myWallpaperUploadContainer) {
    this.rootView = rootView;
    this.ivMyWallpaperUpload = ivMyWallpaperUpload;
    this.myWallpaperUploadContainer = myWallpaperUploadContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWallpaperInnerUploadItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWallpaperInnerUploadItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. When attachToParent is true the view is added by
    // addView, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.my_wallpaper_inner_upload_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWallpaperInnerUploadItemLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first missing view.
    int id;
    // Only iv_my_wallpaper_upload can trigger the break, so any missing-view error from bind names
    // that id.
    missingId: {
      id = R.id.iv_my_wallpaper_upload;
      ImageView ivMyWallpaperUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivMyWallpaperUpload == null) {
        break missingId;
      }

      // The container comes from casting the root, not from a lookup. A layout whose root is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout myWallpaperUploadContainer = (ConstraintLayout) rootView;

      return new MyWallpaperInnerUploadItemLayoutBinding((ConstraintLayout) rootView,
          ivMyWallpaperUpload, myWallpaperUploadContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
