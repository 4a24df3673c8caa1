/*
 * Binds the layout_lock_screen_base_item layout, whose ConstraintLayout root holds two
 * COUIRoundImageView images, a small ImageView and a text view. The inflate overloads build the
 * tree and pass it to bind, which finds each child by id in a fixed order and throws a
 * NullPointerException naming the first one missing. The pictorialRoot field is not a separate
 * child: it is the root itself, so it and getRoot() return the same object.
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

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.gartelin.pictorial.R;

public final class LayoutLockScreenBaseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final COUIRoundImageView ivCenter;

  @NonNull
  public final COUIRoundImageView ivDeleteCurrentLockScreen;

  @NonNull
  public final ImageView ivSmall;

  /**
   * Same object as rootView, because bind takes it from the root rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout pictorialRoot;

  @NonNull
  public final TextView tvDec;

  private LayoutLockScreenBaseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull COUIRoundImageView ivCenter,
      @NonNull COUIRoundImageView ivDeleteCurrentLockScreen, @NonNull ImageView ivSmall,
      @NonNull ConstraintLayout pictorialRoot, @NonNull TextView tvDec) {
    this.rootView = rootView;
    this.ivCenter = ivCenter;
    this.ivDeleteCurrentLockScreen = ivDeleteCurrentLockScreen;
    this.ivSmall = ivSmall;
    this.pictorialRoot = pictorialRoot;
    this.tvDec = tvDec;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLockScreenBaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLockScreenBaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Adding is done below, and attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_lock_screen_base_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLockScreenBaseItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookup order decides which id is reported. With iv_center present and
    // iv_delete_current_lock_screen absent, the exception names iv_delete_current_lock_screen and
    // the later ids are never checked.
    missingId: {
      id = R.id.iv_center;
      COUIRoundImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.iv_delete_current_lock_screen;
      COUIRoundImageView ivDeleteCurrentLockScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteCurrentLockScreen == null) {
        break missingId;
      }

      id = R.id.iv_small;
      ImageView ivSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivSmall == null) {
        break missingId;
      }

      // No lookup and no id update happen here, since the root is reused. A root of another type
      // throws ClassCastException at this cast, before tv_dec is tried.
      ConstraintLayout pictorialRoot = (ConstraintLayout) rootView;

      id = R.id.tv_dec;
      TextView tvDec = ViewBindings.findChildViewById(rootView, id);
      if (tvDec == null) {
        break missingId;
      }

      return new LayoutLockScreenBaseItemBinding((ConstraintLayout) rootView, ivCenter,
          ivDeleteCurrentLockScreen, ivSmall, pictorialRoot, tvDec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
