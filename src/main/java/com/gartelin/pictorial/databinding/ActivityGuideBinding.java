/*
 * Holds typed references to the views of the activity_guide layout, including two RecyclerViews
 * and a plain View. inflate builds the tree and delegates to bind. bind checks each required child
 * in turn and throws on the first missing one, so every field of a returned instance refers to a
 * view in that tree. The root RelativeLayout is kept privately for getRoot and exposed again as
 * constraint.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardCloud;

  @NonNull
  public final RelativeLayout constraint;

  @NonNull
  public final LinearLayout llRecommend;

  /**
   * Typed as a plain View, so callers get no subclass methods from it without a cast.
   */
  @NonNull
  public final View placeholderView;

  @NonNull
  public final RecyclerView recyclerCloud;

  @NonNull
  public final RecyclerView recyclerRecommend;

  @NonNull
  public final TextView tvSetLockscreen;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvTitle;

  private ActivityGuideBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardCloud,
      @NonNull RelativeLayout constraint, @NonNull LinearLayout llRecommend,
      @NonNull View placeholderView, @NonNull RecyclerView recyclerCloud,
      @NonNull RecyclerView recyclerRecommend, @NonNull TextView tvSetLockscreen,
      @NonNull TextView tvSkip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardCloud = cardCloud;
    this.constraint = constraint;
    this.llRecommend = llRecommend;
    this.placeholderView = placeholderView;
    this.recyclerCloud = recyclerCloud;
    this.recyclerRecommend = recyclerRecommend;
    this.tvSetLockscreen = tvSetLockscreen;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching waits for the next step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; on a break it still holds the one that failed.
    int id;
    missingId: {
      id = R.id.card_cloud;
      CardView cardCloud = ViewBindings.findChildViewById(rootView, id);
      if (cardCloud == null) {
        break missingId;
      }

      // The root stands in as constraint. A root that is not a RelativeLayout fails here with
      // ClassCastException, once card_cloud has been found.
      RelativeLayout constraint = (RelativeLayout) rootView;

      id = R.id.ll_recommend;
      LinearLayout llRecommend = ViewBindings.findChildViewById(rootView, id);
      if (llRecommend == null) {
        break missingId;
      }

      id = R.id.placeholder_view;
      // Any view type satisfies this lookup, since the field is a plain View.
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.recycler_cloud;
      RecyclerView recyclerCloud = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCloud == null) {
        break missingId;
      }

      id = R.id.recycler_recommend;
      RecyclerView recyclerRecommend = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRecommend == null) {
        break missingId;
      }

      id = R.id.tv_set_lockscreen;
      TextView tvSetLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (tvSetLockscreen == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new ActivityGuideBinding((RelativeLayout) rootView, cardCloud, constraint,
          llRecommend, placeholderView, recyclerCloud, recyclerRecommend, tvSetLockscreen, tvSkip,
          tvTitle);
    }
    // If recycler_recommend is absent, the first four lookups pass and id is left at
    // R.id.recycler_recommend. The message then carries that name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
