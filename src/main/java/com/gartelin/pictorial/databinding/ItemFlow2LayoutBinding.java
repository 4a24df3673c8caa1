/*
 * Wraps the main flow list item. inflate creates the tree from the layout resource, and bind looks
 * up nine child views by ID: four images, a like-count text, a progress bar, a constraint
 * container and two plain views. It stores them with the root in one holder. bind either returns a
 * holder with every field filled or throws for the first missing child.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ItemFlow2LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemFunctionJoin;

  @NonNull
  public final ImageView itemFunctionLike;

  @NonNull
  public final TextView itemFunctionLikeNum;

  @NonNull
  public final ImageView itemFunctionMore;

  @NonNull
  public final ImageView ivImageView;

  /**
   * A ConstraintLayout child found by ID, distinct from the root even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout llBottomFunctionContainer;

  @NonNull
  public final ProgressBar mLoadProgress;

  /**
   * This field and maskStoryTop are typed only as View, so a view of any class with their IDs
   * satisfies the lookups.
   */
  @NonNull
  public final View maskStoryBottom;

  @NonNull
  public final View maskStoryTop;

  private ItemFlow2LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemFunctionJoin, @NonNull ImageView itemFunctionLike,
      @NonNull TextView itemFunctionLikeNum, @NonNull ImageView itemFunctionMore,
      @NonNull ImageView ivImageView, @NonNull ConstraintLayout llBottomFunctionContainer,
      @NonNull ProgressBar mLoadProgress, @NonNull View maskStoryBottom,
      @NonNull View maskStoryTop) {
    this.rootView = rootView;
    this.itemFunctionJoin = itemFunctionJoin;
    this.itemFunctionLike = itemFunctionLike;
    this.itemFunctionLikeNum = itemFunctionLikeNum;
    this.itemFunctionMore = itemFunctionMore;
    this.ivImageView = ivImageView;
    this.llBottomFunctionContainer = llBottomFunctionContainer;
    this.mLoadProgress = mLoadProgress;
    this.maskStoryBottom = maskStoryBottom;
    this.maskStoryTop = maskStoryTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlow2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlow2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the item root itself, which bind requires; adding it to
    // the parent happens after and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_flow2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlow2LayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Lookups follow field order, and each one sets id before searching, so a break leaves id
      // naming the view that was not found.
      id = R.id.item_function_join;
      ImageView itemFunctionJoin = ViewBindings.findChildViewById(rootView, id);
      if (itemFunctionJoin == null) {
        break missingId;
      }

      id = R.id.item_function_like;
      ImageView itemFunctionLike = ViewBindings.findChildViewById(rootView, id);
      if (itemFunctionLike == null) {
        break missingId;
      }

      id = R.id.item_function_like_num;
      TextView itemFunctionLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (itemFunctionLikeNum == null) {
        break missingId;
      }

      id = R.id.item_function_more;
      ImageView itemFunctionMore = ViewBindings.findChildViewById(rootView, id);
      if (itemFunctionMore == null) {
        break missingId;
      }

      id = R.id.iv_image_view;
      ImageView ivImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivImageView == null) {
        break missingId;
      }

      id = R.id.ll_bottom_function_container;
      // Declared as ConstraintLayout, so a view with this ID of another class throws
      // ClassCastException here rather than taking the missing-view path.
      ConstraintLayout llBottomFunctionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomFunctionContainer == null) {
        break missingId;
      }

      id = R.id.mLoadProgress;
      ProgressBar mLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (mLoadProgress == null) {
        break missingId;
      }

      id = R.id.mask_story_bottom;
      View maskStoryBottom = ViewBindings.findChildViewById(rootView, id);
      if (maskStoryBottom == null) {
        break missingId;
      }

      id = R.id.mask_story_top;
      View maskStoryTop = ViewBindings.findChildViewById(rootView, id);
      if (maskStoryTop == null) {
        break missingId;
      }

      // The root is cast only once all nine lookups pass; a root that is not a ConstraintLayout
      // then throws ClassCastException.
      return new ItemFlow2LayoutBinding((ConstraintLayout) rootView, itemFunctionJoin,
          itemFunctionLike, itemFunctionLikeNum, itemFunctionMore, ivImageView,
          llBottomFunctionContainer, mLoadProgress, maskStoryBottom, maskStoryTop);
    }
    // For example, if the progress bar is absent, the six lookups before it succeed and the
    // message names mLoadProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
