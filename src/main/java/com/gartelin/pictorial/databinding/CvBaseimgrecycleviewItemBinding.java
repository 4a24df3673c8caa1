/*
 * Wraps the cv_baseimgrecycleview_item layout, holding four ImageViews found under a
 * ConstraintLayout root. Each inflate overload ends in bind, which looks the four up by id in a
 * fixed order. When all are present it builds the binding; at the first one absent it stops and
 * throws a NullPointerException naming that id, so no binding with a missing view is ever
 * returned.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class CvBaseimgrecycleviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final ImageView ivGroupsign;

  @NonNull
  public final ImageView ivStory;

  @NonNull
  public final ImageView ivVideosign;

  private CvBaseimgrecycleviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageview, @NonNull ImageView ivGroupsign, @NonNull ImageView ivStory,
      @NonNull ImageView ivVideosign) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.ivGroupsign = ivGroupsign;
    this.ivStory = ivStory;
    this.ivVideosign = ivVideosign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvBaseimgrecycleviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the item root comes back with no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvBaseimgrecycleviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does that when asked, and bind still
    // receives the item root rather than the parent.
    View root = inflater.inflate(R.layout.cv_baseimgrecycleview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvBaseimgrecycleviewItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    // Lookups run imageview, iv_groupsign, iv_story, iv_videosign, and id is overwritten before
    // each; if the first two are found but iv_story is not, the break leaves id at R.id.iv_story
    // and later lookups never run, so only the first missing view is reported.
    missingId: {
      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.iv_groupsign;
      ImageView ivGroupsign = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupsign == null) {
        break missingId;
      }

      id = R.id.iv_story;
      ImageView ivStory = ViewBindings.findChildViewById(rootView, id);
      if (ivStory == null) {
        break missingId;
      }

      id = R.id.iv_videosign;
      ImageView ivVideosign = ViewBindings.findChildViewById(rootView, id);
      if (ivVideosign == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new CvBaseimgrecycleviewItemBinding((ConstraintLayout) rootView, imageview,
          ivGroupsign, ivStory, ivVideosign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
