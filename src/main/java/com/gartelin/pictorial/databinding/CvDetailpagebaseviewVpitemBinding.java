/*
 * Binds the cv_detailpagebaseview_vpitem layout, whose root is a FrameLayout, to typed fields for
 * its image view, its CircleProgressBar and the root itself. inflate creates the layout and calls
 * bind, which finds the two children by id in order. The first id it cannot find makes it throw a
 * NullPointerException naming that id.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.CircleProgressBar;

public final class CvDetailpagebaseviewVpitemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView basedetailImageview;

  @NonNull
  public final FrameLayout detailRoot;

  @NonNull
  public final CircleProgressBar progress;

  private CvDetailpagebaseviewVpitemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView basedetailImageview, @NonNull FrameLayout detailRoot,
      @NonNull CircleProgressBar progress) {
    this.rootView = rootView;
    this.basedetailImageview = basedetailImageview;
    this.detailRoot = detailRoot;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvDetailpagebaseviewVpitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvDetailpagebaseviewVpitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cv_detailpagebaseview_vpitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvDetailpagebaseviewVpitemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.basedetail_imageview;
      ImageView basedetailImageview = ViewBindings.findChildViewById(rootView, id);
      if (basedetailImageview == null) {
        break missingId;
      }

      // detailRoot is the root itself, not a child: it is set between the two lookups without a
      // lookup of its own, so it and rootView are one object, and the cast requires the layout's
      // root to be a FrameLayout.
      FrameLayout detailRoot = (FrameLayout) rootView;

      id = R.id.progress;
      CircleProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new CvDetailpagebaseviewVpitemBinding((FrameLayout) rootView, basedetailImageview,
          detailRoot, progress);
    }
    // id still holds the id being looked up when the break fired; for example, it is R.id.progress
    // if the image view was found but the progress bar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
