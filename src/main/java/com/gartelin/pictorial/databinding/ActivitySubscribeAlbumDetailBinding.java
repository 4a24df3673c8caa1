/*
 * Binds the first album detail layout: the wallpaper-select row, a bottom bar, album texts, a
 * subscribe label and a recycler inside a swipe-refresh container. inflate builds the tree from
 * R.layout.activity_subscribe_album_detail and passes its root to bind. bind looks up thirteen
 * child ids in order and constructs the binding only when every one is present. A missing id ends
 * in a NullPointerException that names it.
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

public final class ActivitySubscribeAlbumDetailBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It is the same object as the public rootView field, since bind casts
   * the one root for both.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ConstraintLayout consRecycler;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlWallpaperSelect;

  /**
   * Filled by casting the root, not by an id search, so it always matches getRoot().
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CV_HkSwipeRefreshLayout swiperefreshContainer;

  @NonNull
  public final TextView tvAlbumDec;

  @NonNull
  public final TextView tvAlbumList1;

  @NonNull
  public final TextView tvAlbumList2;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final TextView tvWallpaperSelect;

  @NonNull
  public final RelativeLayout viewBack;

  /**
   * Only bind calls this, with every view already checked non-null. Three RelativeLayout
   * parameters sit next to one another, so the argument order in bind must match this list.
   */
  private ActivitySubscribeAlbumDetailBinding(@NonNull RelativeLayout rootView_,
      @NonNull ConstraintLayout consRecycler, @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerList, @NonNull RelativeLayout rlBottom,
      @NonNull RelativeLayout rlWallpaperSelect, @NonNull RelativeLayout rootView,
      @NonNull CV_HkSwipeRefreshLayout swiperefreshContainer, @NonNull TextView tvAlbumDec,
      @NonNull TextView tvAlbumList1, @NonNull TextView tvAlbumList2, @NonNull TextView tvAlbumName,
      @NonNull TextView tvSubscribe, @NonNull TextView tvWallpaperSelect,
      @NonNull RelativeLayout viewBack) {
    this.rootView_ = rootView_;
    this.consRecycler = consRecycler;
    this.ivBack = ivBack;
    this.recyclerList = recyclerList;
    this.rlBottom = rlBottom;
    this.rlWallpaperSelect = rlWallpaperSelect;
    this.rootView = rootView;
    this.swiperefreshContainer = swiperefreshContainer;
    this.tvAlbumDec = tvAlbumDec;
    this.tvAlbumList1 = tvAlbumList1;
    this.tvAlbumList2 = tvAlbumList2;
    this.tvAlbumName = tvAlbumName;
    this.tvSubscribe = tvSubscribe;
    this.tvWallpaperSelect = tvWallpaperSelect;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * Leaves the root detached and without parent-specific layout params.
   */
  @NonNull
  public static ActivitySubscribeAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's layout params during inflation. When attachToParent is true,
   * parent must be non-null because addView is then called on it.
   */
  @NonNull
  public static ActivitySubscribeAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subscribe_album_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches the root's descendants only, so each id must sit below the root;
   * the root itself must be a RelativeLayout.
   */
  @NonNull
  public static ActivitySubscribeAlbumDetailBinding bind(@NonNull View rootView) {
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

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rl_wallpaper_select;
      RelativeLayout rlWallpaperSelect = ViewBindings.findChildViewById(rootView, id);
      if (rlWallpaperSelect == null) {
        break missingId;
      }

      // Reached only after the first five lookups succeed. A root that is not a RelativeLayout
      // then throws ClassCastException.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.swiperefresh_container;
      CV_HkSwipeRefreshLayout swiperefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (swiperefreshContainer == null) {
        break missingId;
      }

      id = R.id.tv_album_dec;
      TextView tvAlbumDec = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumDec == null) {
        break missingId;
      }

      id = R.id.tv_album_list1;
      TextView tvAlbumList1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumList1 == null) {
        break missingId;
      }

      id = R.id.tv_album_list2;
      TextView tvAlbumList2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumList2 == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_wallpaper_select;
      TextView tvWallpaperSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvWallpaperSelect == null) {
        break missingId;
      }

      id = R.id.view_back;
      RelativeLayout viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }

      // Every local here is non-null, because each null lookup leaves the block before this line.
      return new ActivitySubscribeAlbumDetailBinding((RelativeLayout) rootView, consRecycler,
          ivBack, recyclerList, rlBottom, rlWallpaperSelect, rootView1, swiperefreshContainer,
          tvAlbumDec, tvAlbumList1, tvAlbumList2, tvAlbumName, tvSubscribe, tvWallpaperSelect,
          viewBack);
    }
    // Reports only the first missing id, as a package-qualified resource name ending in, for
    // example, id/tv_subscribe.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
