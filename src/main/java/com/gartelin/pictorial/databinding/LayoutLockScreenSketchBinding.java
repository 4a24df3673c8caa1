/*
 * Wraps the layout_lock_screen_sketch layout, whose RelativeLayout root holds two
 * COUIRoundImageView images and a text view. The inflate overloads build the tree and pass it to
 * bind, which finds the children by id and throws a NullPointerException naming the first one
 * missing. pictorialRoot is the root itself, not a looked-up child.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.gartelin.pictorial.R;

public final class LayoutLockScreenSketchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final COUIRoundImageView ivCenter;

  @NonNull
  public final COUIRoundImageView ivSmall;

  /**
   * Same object as rootView and getRoot(), because bind casts the root instead of searching for
   * it.
   */
  @NonNull
  public final RelativeLayout pictorialRoot;

  @NonNull
  public final TextView tvDec;

  private LayoutLockScreenSketchBinding(@NonNull RelativeLayout rootView,
      @NonNull COUIRoundImageView ivCenter, @NonNull COUIRoundImageView ivSmall,
      @NonNull RelativeLayout pictorialRoot, @NonNull TextView tvDec) {
    this.rootView = rootView;
    this.ivCenter = ivCenter;
    this.ivSmall = ivSmall;
    this.pictorialRoot = pictorialRoot;
    this.tvDec = tvDec;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLockScreenSketchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLockScreenSketchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. With attachToParent true the root is added below,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_lock_screen_sketch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLockScreenSketchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.iv_center;
      COUIRoundImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.iv_small;
      COUIRoundImageView ivSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivSmall == null) {
        break missingId;
      }

      // No id is set here because nothing is looked up. A root that is not a RelativeLayout throws
      // ClassCastException before tv_dec is checked.
      RelativeLayout pictorialRoot = (RelativeLayout) rootView;

      id = R.id.tv_dec;
      TextView tvDec = ViewBindings.findChildViewById(rootView, id);
      if (tvDec == null) {
        break missingId;
      }

      // Reached only when iv_center, iv_small and tv_dec were all found.
      return new LayoutLockScreenSketchBinding((RelativeLayout) rootView, ivCenter, ivSmall,
          pictorialRoot, tvDec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
