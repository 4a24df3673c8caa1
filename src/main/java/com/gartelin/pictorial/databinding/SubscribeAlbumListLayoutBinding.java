/*
 * Binds the subscribe album list layout. inflate builds the view without attaching it, adds it to
 * the parent only when asked, and passes it to bind. bind finds each required child by ID and
 * stops at the first one that is missing. The nested top bar is bound through
 * CommonTopBarLayoutBinding.bind, so that layout's own required children are checked as well. The
 * ConstraintLayout root is stored twice: privately for getRoot and publicly as rootView.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.CV_HkSwipeRefreshLayout;

public final class SubscribeAlbumListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FrameLayout promptContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CV_HkSwipeRefreshLayout refreshLayout;

  /**
   * Same object as rootView_, because bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CommonTopBarLayoutBinding topBarLayout;

  private SubscribeAlbumListLayoutBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FrameLayout promptContainer, @NonNull RecyclerView recyclerView,
      @NonNull CV_HkSwipeRefreshLayout refreshLayout, @NonNull ConstraintLayout rootView,
      @NonNull CommonTopBarLayoutBinding topBarLayout) {
    this.rootView_ = rootView_;
    this.promptContainer = promptContainer;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rootView = rootView;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SubscribeAlbumListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeAlbumListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added by hand, so the caller gets the inflated root
    // back rather than the parent. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.subscribe_album_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeAlbumListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup. A break out of this labeled block therefore
    // leaves id naming the first missing view, and later views are never searched.
    missingId: {
      id = R.id.prompt_container;
      FrameLayout promptContainer = ViewBindings.findChildViewById(rootView, id);
      if (promptContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      CV_HkSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it can never take the missing-ID path. A root
      // of another type throws ClassCastException here, before the top bar is searched.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // Binding the included top bar can itself throw if that layout lacks its own required
      // children.
      CommonTopBarLayoutBinding binding_topBarLayout = CommonTopBarLayoutBinding.bind(topBarLayout);

      return new SubscribeAlbumListLayoutBinding((ConstraintLayout) rootView, promptContainer,
          recyclerView, refreshLayout, rootView_, binding_topBarLayout);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
