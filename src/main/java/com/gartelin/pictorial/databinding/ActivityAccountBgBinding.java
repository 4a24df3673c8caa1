/*
 * Binds the account background layout. inflate builds R.layout.activity_account_bg, and bind
 * fetches the image and the change-background text by id, using the root RelativeLayout for both
 * rootView and rlConstraint. The image is looked up first, so when both views are missing the
 * exception names img_account_bg.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ActivityAccountBgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgAccountBg;

  @NonNull
  public final RelativeLayout rlConstraint;

  @NonNull
  public final TextView tvChangeBg;

  private ActivityAccountBgBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgAccountBg, @NonNull RelativeLayout rlConstraint,
      @NonNull TextView tvChangeBg) {
    this.rootView = rootView;
    this.imgAccountBg = imgAccountBg;
    this.rlConstraint = rlConstraint;
    this.tvChangeBg = tvChangeBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_account_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.img_account_bg;
      ImageView imgAccountBg = ViewBindings.findChildViewById(rootView, id);
      if (imgAccountBg == null) {
        break missingId;
      }

      // rlConstraint needs no lookup because it is the root; a root that is not a RelativeLayout
      // fails this cast.
      RelativeLayout rlConstraint = (RelativeLayout) rootView;

      id = R.id.tv_change_bg;
      TextView tvChangeBg = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeBg == null) {
        break missingId;
      }

      // Both checks have passed here, so every field handed to the constructor is non-null,
      // matching the @NonNull declarations.
      return new ActivityAccountBgBinding((RelativeLayout) rootView, imgAccountBg, rlConstraint,
          tvChangeBg);
    }
    // Reached only through a break, with id left at the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
