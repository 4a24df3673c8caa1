/*
 * Binds the album list layout: a back control, the album name and a recycler inside a
 * swipe-refresh container. inflate builds the tree from R.layout.activity_subscribe_album_list and
 * passes its root to bind. bind finds six child ids in order and constructs the binding only if
 * all are present. The first missing id is reported by name in a NullPointerException.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.CV_HkSwipeRefreshLayout;

public final class ActivitySubscribeAlbumListBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to the public rootView field.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ConstraintLayout consRecycler;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * Same object as rootView_, taken by casting the root, so it is never looked up by id.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CV_HkSwipeRefreshLayout swiperefreshContainer;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final RelativeLayout viewBack;

  /**
   * Called only from bind. The two RelativeLayout parameters are adjacent, so bind's argument
   * order must match this list.
   */
  private ActivitySubscribeAlbumListBinding(@NonNull RelativeLayout rootView_,
      @NonNull ConstraintLayout consRecycler, @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerList, @NonNull RelativeLayout rootView,
      @NonNull CV_HkSwipeRefreshLayout swiperefreshContainer, @NonNull TextView tvAlbumName,
      @NonNull RelativeLayout viewBack) {
    this.rootView_ = rootView_;
    this.consRecycler = consRecycler;
    this.ivBack = ivBack;
    this.recyclerList = recyclerList;
    this.rootView = rootView;
    this.swiperefreshContainer = swiperefreshContainer;
    this.tvAlbumName = tvAlbumName;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivitySubscribeAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation. Passing attachToParent true requires a
   * non-null parent, because addView is then called on it.
   */
  @NonNull
  public static ActivitySubscribeAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subscribe_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is searched among the root's descendants only, and the root must be a RelativeLayout.
   */
  @NonNull
  public static ActivitySubscribeAlbumListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cons_recycler;
      ConstraintLayout consRecycler = ViewBindings.findChildViewById(rootView, id);
      if (consRecycler == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // Runs after the first three lookups. A root of another type throws ClassCastException here,
      // unless an earlier id was already missing.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.swiperefresh_container;
      CV_HkSwipeRefreshLayout swiperefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (swiperefreshContainer == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.view_back;
      RelativeLayout viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }

      // All six looked-up views are non-null at this point. The root fills both rootView_ and
      // rootView.
      return new ActivitySubscribeAlbumListBinding((RelativeLayout) rootView, consRecycler, ivBack,
          recyclerList, rootView1, swiperefreshContainer, tvAlbumName, viewBack);
    }
    // id holds the first failed lookup. For example, a layout lacking only view_back yields a
    // message ending in id/view_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
