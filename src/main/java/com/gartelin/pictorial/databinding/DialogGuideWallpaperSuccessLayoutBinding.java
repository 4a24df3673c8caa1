/*
 * Binds the dialog_guide_wallpaper_success_layout layout, a ConstraintLayout root with two image
 * views and two text views, to a holder of typed references. inflate creates the views and passes
 * them to bind. bind resolves each child by id and builds the holder only when all four are found;
 * otherwise it throws with the first missing id.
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

public final class DialogGuideWallpaperSuccessLayoutBinding implements ViewBinding {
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

  private DialogGuideWallpaperSuccessLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogGuideWallpaperSuccessLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root is returned unattached, without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideWallpaperSuccessLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; addView then attaches it
    // when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_guide_wallpaper_success_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideWallpaperSuccessLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_successful;
      // Assigning to ImageView casts the result, so an iv_successful of another view class throws
      // ClassCastException.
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

      // The root cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new DialogGuideWallpaperSuccessLayoutBinding((ConstraintLayout) rootView, ivClose,
          ivSuccessful, tvSuccessContent, tvUseSuccess);
    }
    // If iv_close is missing, the three later lookups are skipped and the message names iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
