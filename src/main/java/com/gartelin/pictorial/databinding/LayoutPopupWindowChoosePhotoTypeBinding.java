/*
 * Exposes the layout_popup_window_choose_photo_type layout, a FrameLayout root with three text
 * views. The inflate overloads build the tree and pass it to bind, which finds each text view by
 * id and throws a NullPointerException naming the first one missing.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class LayoutPopupWindowChoosePhotoTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvAllPhoto;

  @NonNull
  public final TextView tvMyUploadPhoto;

  @NonNull
  public final TextView tvOtherPhoto;

  private LayoutPopupWindowChoosePhotoTypeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvAllPhoto, @NonNull TextView tvMyUploadPhoto,
      @NonNull TextView tvOtherPhoto) {
    this.rootView = rootView;
    this.tvAllPhoto = tvAllPhoto;
    this.tvMyUploadPhoto = tvMyUploadPhoto;
    this.tvOtherPhoto = tvOtherPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupWindowChoosePhotoTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupWindowChoosePhotoTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. The root is added below if attachToParent is true,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_popup_window_choose_photo_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupWindowChoosePhotoTypeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Order matters for the report. If tv_all_photo and tv_my_upload_photo exist but
    // tv_other_photo does not, id still holds tv_other_photo when the block ends.
    missingId: {
      id = R.id.tv_all_photo;
      TextView tvAllPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvAllPhoto == null) {
        break missingId;
      }

      id = R.id.tv_my_upload_photo;
      TextView tvMyUploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvMyUploadPhoto == null) {
        break missingId;
      }

      id = R.id.tv_other_photo;
      TextView tvOtherPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherPhoto == null) {
        break missingId;
      }

      // Reached only when all three text views were found. The cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new LayoutPopupWindowChoosePhotoTypeBinding((FrameLayout) rootView, tvAllPhoto,
          tvMyUploadPhoto, tvOtherPhoto);
    }
    // Runs only after an early exit, turning the kept id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
