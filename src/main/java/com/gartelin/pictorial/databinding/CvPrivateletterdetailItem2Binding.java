/*
 * Wraps the cv_privateletterdetail_item2 layout, whose FrameLayout root contains a portrait
 * ImageView and a content TextView, in a binding object. Creation always ends in bind, whether
 * entered through an inflate overload or directly with an existing root. bind returns only after
 * both children are resolved.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class CvPrivateletterdetailItem2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPortrait;

  @NonNull
  public final TextView tvContent;

  private CvPrivateletterdetailItem2Binding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivPortrait, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivPortrait = ivPortrait;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvPrivateletterdetailItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience for a detached view: with no parent, the root carries no container layout params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvPrivateletterdetailItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cv_privateletterdetail_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvPrivateletterdetailItem2Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is assigned before each lookup so that, on a break, the error path knows which view was
    // absent. iv_portrait is tried before tv_content.
    missingId: {
      id = R.id.iv_portrait;
      ImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // This cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new CvPrivateletterdetailItem2Binding((FrameLayout) rootView, ivPortrait, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
