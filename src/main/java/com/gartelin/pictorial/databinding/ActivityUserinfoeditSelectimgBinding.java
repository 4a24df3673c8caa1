/*
 * Binds the portrait-source panel layout, a FrameLayout root with three text options and a
 * divider, to typed fields. The inflate overloads load that layout and pass its root to bind, and
 * the user-info edit binding calls bind directly on the copy included in its own layout. bind
 * throws a NullPointerException naming the first of its four ids that it cannot find.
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

public final class ActivityUserinfoeditSelectimgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View dividerImages;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvImages;

  private ActivityUserinfoeditSelectimgBinding(@NonNull FrameLayout rootView,
      @NonNull View dividerImages, @NonNull TextView tvCamera, @NonNull TextView tvCancel,
      @NonNull TextView tvImages) {
    this.rootView = rootView;
    this.dividerImages = dividerImages;
    this.tvCamera = tvCamera;
    this.tvCancel = tvCancel;
    this.tvImages = tvImages;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserinfoeditSelectimgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserinfoeditSelectimgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to parent only on request, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_userinfoedit_selectimg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search only under rootView, so ids such as tv_cancel and divider_images, which the sex
   * panel also uses, resolve to this panel's own views.
   */
  @NonNull
  public static ActivityUserinfoeditSelectimgBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.divider_images;
      View dividerImages = ViewBindings.findChildViewById(rootView, id);
      if (dividerImages == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_images;
      TextView tvImages = ViewBindings.findChildViewById(rootView, id);
      if (tvImages == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; a root of any other type throws ClassCastException
      // here, after all four lookups have succeeded.
      return new ActivityUserinfoeditSelectimgBinding((FrameLayout) rootView, dividerImages,
          tvCamera, tvCancel, tvImages);
    }
    // id still holds the failed lookup's id, e.g. tv_images if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
