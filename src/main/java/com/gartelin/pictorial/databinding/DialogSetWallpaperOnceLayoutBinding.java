/*
 * Binds the views of dialog_set_wallpaper_once_layout, two ImageViews and two TextViews under a
 * ConstraintLayout root, to final fields. inflate builds the layout and passes the root to bind.
 * bind checks each id in turn and throws with the resource name of the first view it cannot find.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class DialogSetWallpaperOnceLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSuccessful;

  @NonNull
  public final TextView tvSuccessContent;

  @NonNull
  public final TextView tvUseSuccess;

  private DialogSetWallpaperOnceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivSuccessful,
      @NonNull TextView tvSuccessContent, @NonNull TextView tvUseSuccess) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivSuccessful = ivSuccessful;
    this.tvSuccessContent = tvSuccessContent;
    this.tvUseSuccess = tvUseSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetWallpaperOnceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes of the layout's root element are ignored, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetWallpaperOnceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the result is always the inflated root. A true
    // attachToParent with a null parent calls addView on null.
    View root = inflater.inflate(R.layout.dialog_set_wallpaper_once_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetWallpaperOnceLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_close;
      // Assignment casts the generic result to ImageView. A different view class under iv_close
      // throws ClassCastException rather than reaching the missing-view path.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_successful;
      ImageView ivSuccessful = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccessful == null) {
        break missingId;
      }

      id = R.id.tv_success_content;
      TextView tvSuccessContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessContent == null) {
        break missingId;
      }

      id = R.id.tv_use_success;
      TextView tvUseSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvUseSuccess == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a root of another type fails only after all four
      // children were found.
      return new DialogSetWallpaperOnceLayoutBinding((ConstraintLayout) rootView, ivClose,
          ivSuccessful, tvSuccessContent, tvUseSuccess);
    }
    // id holds the id whose lookup returned null. If only tv_use_success is absent, the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
