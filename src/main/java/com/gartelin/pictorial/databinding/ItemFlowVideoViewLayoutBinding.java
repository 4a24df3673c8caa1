/*
 * Binds the item_flow_video_view_layout layout to typed references. Both inflate methods build the
 * view tree and pass its root to bind. bind looks up each required view by id in a fixed order and
 * builds the binding only when all of them are found. The first id that cannot be found stops the
 * lookups and is named in a NullPointerException. Callers read the public final fields, including
 * a nested binding for the included bottom section, and use getRoot to place the tree on screen.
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
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.player.GarteLinPlayerView;

public final class ItemFlowVideoViewLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts it to ConstraintLayout without a check, so the layout
   * root must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding built from the included container view. The included layout's
   * children are reached through this object, not by looking up their ids here.
   */
  @NonNull
  public final ItemFlow2Bottom5LayoutBinding flow2Bottom5Container;

  @NonNull
  public final ImageView itemFunctionJoin;

  @NonNull
  public final ImageView itemFunctionLike;

  @NonNull
  public final TextView itemFunctionLikeNum;

  @NonNull
  public final ImageView itemFunctionMore;

  @NonNull
  public final ConstraintLayout llBottomFunctionContainer;

  @NonNull
  public final GarteLinPlayerView playerView;

  @NonNull
  public final ImageView videoPlayVolumeBtn;

  private ItemFlowVideoViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemFlow2Bottom5LayoutBinding flow2Bottom5Container,
      @NonNull ImageView itemFunctionJoin, @NonNull ImageView itemFunctionLike,
      @NonNull TextView itemFunctionLikeNum, @NonNull ImageView itemFunctionMore,
      @NonNull ConstraintLayout llBottomFunctionContainer, @NonNull GarteLinPlayerView playerView,
      @NonNull ImageView videoPlayVolumeBtn) {
    this.rootView = rootView;
    this.flow2Bottom5Container = flow2Bottom5Container;
    this.itemFunctionJoin = itemFunctionJoin;
    this.itemFunctionLike = itemFunctionLike;
    this.itemFunctionLikeNum = itemFunctionLikeNum;
    this.itemFunctionMore = itemFunctionMore;
    this.llBottomFunctionContainer = llBottomFunctionContainer;
    this.playerView = playerView;
    this.videoPlayVolumeBtn = videoPlayVolumeBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlowVideoViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlowVideoViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that inflate returns the layout's own root rather than the
    // parent, which is what bind needs. A non-null parent still supplies layout params. When
    // attachToParent is true, parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_flow_video_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlowVideoViewLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // A null result breaks out of this labeled block with id still set to the missing view's id.
    // The return inside the block is reached only when all eight lookups succeed. Lookups run in
    // the order written, so if both item_function_like and player_view are absent, only
    // item_function_like is named.
    missingId: {
      id = R.id.flow2_bottom_5_container;
      View flow2Bottom5Container = ViewBindings.findChildViewById(rootView, id);
      if (flow2Bottom5Container == null) {
        break missingId;
      }
      // The include's root view is passed to ItemFlow2Bottom5LayoutBinding.bind, and the field
      // keeps that nested binding rather than the raw view.
      ItemFlow2Bottom5LayoutBinding binding_flow2Bottom5Container = ItemFlow2Bottom5LayoutBinding.bind(flow2Bottom5Container);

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

      id = R.id.ll_bottom_function_container;
      ConstraintLayout llBottomFunctionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomFunctionContainer == null) {
        break missingId;
      }

      id = R.id.player_view;
      GarteLinPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.video_play_volume_btn;
      ImageView videoPlayVolumeBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayVolumeBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, and this check
      // happens only after every child lookup has passed.
      return new ItemFlowVideoViewLayoutBinding((ConstraintLayout) rootView,
          binding_flow2Bottom5Container, itemFunctionJoin, itemFunctionLike, itemFunctionLikeNum,
          itemFunctionMore, llBottomFunctionContainer, playerView, videoPlayVolumeBtn);
    }
    // Reached only through a break. getResourceName turns the integer id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
