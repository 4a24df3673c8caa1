/*
 * Binds the cv_privateletterlist_item layout, a ConstraintLayout root with a portrait image, a
 * read-point view and three text views for description, name and time. Inflation and direct
 * binding both end in bind, which resolves the five children in order. It returns a binding only
 * when all five exist, so its fields can be used without null checks.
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

public final class CvPrivateletterlistItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPortrait;

  /**
   * Typed as plain View, so any widget class under iv_readpoint is accepted, and only View methods
   * are available without a cast.
   */
  @NonNull
  public final View ivReadpoint;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private CvPrivateletterlistItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPortrait, @NonNull View ivReadpoint, @NonNull TextView tvDesc,
      @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivPortrait = ivPortrait;
    this.ivReadpoint = ivReadpoint;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvPrivateletterlistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvPrivateletterlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the container supply layout params
    // but leaves adding the row to the code below. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.cv_privateletterlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvPrivateletterlistItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_portrait;
      ImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.iv_readpoint;
      // Unlike the other lookups, assigning to View adds no narrower cast, so this one can only
      // fail by returning null.
      View ivReadpoint = ViewBindings.findChildViewById(rootView, id);
      if (ivReadpoint == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new CvPrivateletterlistItemBinding((ConstraintLayout) rootView, ivPortrait,
          ivReadpoint, tvDesc, tvName, tvTime);
    }
    // id still holds the first failed lookup in the order iv_portrait, iv_readpoint, tv_desc,
    // tv_name, tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
