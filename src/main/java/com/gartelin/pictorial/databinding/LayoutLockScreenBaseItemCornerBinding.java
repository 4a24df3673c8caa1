/*
 * Exposes the children of the layout_lock_screen_base_item_corner layout, whose CardView root
 * contains a ConstraintLayout, two COUIRoundImageView images, a small ImageView and a text view.
 * The inflate overloads build the tree and pass it to bind, which finds all five children by id in
 * a fixed order and throws a NullPointerException naming the first one missing. Unlike in the base
 * item binding, pictorialRoot here is a descendant found by id, not the root.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.gartelin.pictorial.R;

public final class LayoutLockScreenBaseItemCornerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final COUIRoundImageView ivCenter;

  @NonNull
  public final COUIRoundImageView ivDeleteCurrentLockScreen;

  @NonNull
  public final ImageView ivSmall;

  /**
   * Found by id below the CardView, so unlike getRoot() it is a separate object.
   */
  @NonNull
  public final ConstraintLayout pictorialRoot;

  @NonNull
  public final TextView tvDec;

  private LayoutLockScreenBaseItemCornerBinding(@NonNull CardView rootView,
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
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLockScreenBaseItemCornerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLockScreenBaseItemCornerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // attachToParent true then adds it below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_lock_screen_base_item_corner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLockScreenBaseItemCornerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups run in field order and stop at the first miss, leaving that id in id for the
    // message. For example, a tree without pictorial_root is reported as missing pictorial_root
    // even if tv_dec is also absent.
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

      id = R.id.pictorial_root;
      ConstraintLayout pictorialRoot = ViewBindings.findChildViewById(rootView, id);
      if (pictorialRoot == null) {
        break missingId;
      }

      id = R.id.tv_dec;
      TextView tvDec = ViewBindings.findChildViewById(rootView, id);
      if (tvDec == null) {
        break missingId;
      }

      // The root must be a CardView. Another root type throws ClassCastException here, after every
      // lookup has succeeded.
      return new LayoutLockScreenBaseItemCornerBinding((CardView) rootView, ivCenter,
          ivDeleteCurrentLockScreen, ivSmall, pictorialRoot, tvDec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
