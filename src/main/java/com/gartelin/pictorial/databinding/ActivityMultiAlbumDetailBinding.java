/*
 * Connects the views of the activity_multi_album_detail layout to typed final fields, so calling
 * code can reach them without doing its own lookups. The inflate methods build the view tree from
 * that layout and pass its root to bind. bind finds each required child by id in a fixed order. It
 * either returns a fully filled binding or throws, naming the first id it could not find. An
 * instance only holds references: it keeps no other state and changes nothing in the views.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class ActivityMultiAlbumDetailBinding implements ViewBinding {
  /**
   * The root the binding was built from, returned by getRoot. It is the same object as the public
   * rootView field, because bind passes the one root view for both.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ConstraintLayout consRecycler;

  @NonNull
  public final ImageView imgPublish;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llSelectLabel;

  @NonNull
  public final RecyclerView recyclerGroup;

  @NonNull
  public final RelativeLayout rlJoin;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Not looked up by id. bind fills it with the root view itself, cast to RelativeLayout, so this
   * field and getRoot() always refer to one object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CV_HkSwipeRefreshLayout swiperefreshContainer;

  @NonNull
  public final TextView tvAlbumLabel;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvJoinWallpaper;

  @NonNull
  public final TextView tvMultiSelect;

  @NonNull
  public final RelativeLayout viewBack;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found and is non-null.
   */
  private ActivityMultiAlbumDetailBinding(@NonNull RelativeLayout rootView_,
      @NonNull ConstraintLayout consRecycler, @NonNull ImageView imgPublish,
      @NonNull ImageView ivBack, @NonNull ImageView ivChoose, @NonNull ImageView ivSetting,
      @NonNull LinearLayout llSelectLabel, @NonNull RecyclerView recyclerGroup,
      @NonNull RelativeLayout rlJoin, @NonNull RelativeLayout rlTitle,
      @NonNull RelativeLayout rootView, @NonNull CV_HkSwipeRefreshLayout swiperefreshContainer,
      @NonNull TextView tvAlbumLabel, @NonNull TextView tvAlbumName,
      @NonNull TextView tvJoinWallpaper, @NonNull TextView tvMultiSelect,
      @NonNull RelativeLayout viewBack) {
    this.rootView_ = rootView_;
    this.consRecycler = consRecycler;
    this.imgPublish = imgPublish;
    this.ivBack = ivBack;
    this.ivChoose = ivChoose;
    this.ivSetting = ivSetting;
    this.llSelectLabel = llSelectLabel;
    this.recyclerGroup = recyclerGroup;
    this.rlJoin = rlJoin;
    this.rlTitle = rlTitle;
    this.rootView = rootView;
    this.swiperefreshContainer = swiperefreshContainer;
    this.tvAlbumLabel = tvAlbumLabel;
    this.tvAlbumName = tvAlbumName;
    this.tvJoinWallpaper = tvJoinWallpaper;
    this.tvMultiSelect = tvMultiSelect;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * Shortcut that inflates with no parent. The root therefore gets no layout params from a
   * container and stays unattached until the caller adds it.
   */
  @NonNull
  public static ActivityMultiAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it receives addView after
   * inflation.
   */
  @NonNull
  public static ActivityMultiAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching and leaves the adding to the code below. A given
    // parent is still used to work out the root's layout params.
    View root = inflater.inflate(R.layout.activity_multi_album_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup assigns id before searching. When a search returns null and breaks out of the
   * labelled block, id still holds the missing view's id for the error message below.
   */
  @NonNull
  public static ActivityMultiAlbumDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break is the only way to reach the throw. A full pass returns from
    // inside the block.
    missingId: {
      id = R.id.cons_recycler;
      // findChildViewById returns null when no view under the root has this id. Its generic return
      // type means a view that has the id but is of another class fails here with
      // ClassCastException instead of returning null.
      ConstraintLayout consRecycler = ViewBindings.findChildViewById(rootView, id);
      if (consRecycler == null) {
        break missingId;
      }

      id = R.id.img_publish;
      ImageView imgPublish = ViewBindings.findChildViewById(rootView, id);
      if (imgPublish == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_choose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_select_label;
      LinearLayout llSelectLabel = ViewBindings.findChildViewById(rootView, id);
      if (llSelectLabel == null) {
        break missingId;
      }

      id = R.id.recycler_group;
      RecyclerView recyclerGroup = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGroup == null) {
        break missingId;
      }

      id = R.id.rl_join;
      RelativeLayout rlJoin = ViewBindings.findChildViewById(rootView, id);
      if (rlJoin == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a RelativeLayout throws
      // ClassCastException before the remaining views are searched for.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.swiperefresh_container;
      CV_HkSwipeRefreshLayout swiperefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (swiperefreshContainer == null) {
        break missingId;
      }

      id = R.id.tv_album_label;
      TextView tvAlbumLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumLabel == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_join_wallpaper;
      TextView tvJoinWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinWallpaper == null) {
        break missingId;
      }

      id = R.id.tv_multi_select;
      TextView tvMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiSelect == null) {
        break missingId;
      }

      id = R.id.view_back;
      RelativeLayout viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }

      // The root appears twice: cast again as the value behind getRoot, and as the local rootView_
      // for the public rootView field.
      return new ActivityMultiAlbumDetailBinding((RelativeLayout) rootView, consRecycler, imgPublish,
          ivBack, ivChoose, ivSetting, llSelectLabel, recyclerGroup, rlJoin, rlTitle, rootView_,
          swiperefreshContainer, tvAlbumLabel, tvAlbumName, tvJoinWallpaper, tvMultiSelect,
          viewBack);
    }
    // getResourceName turns the saved id into its full name in package:type/entry form. For
    // example, the message ends in id/iv_back when the back image is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // With several views missing, only the first in lookup order is reported, starting with
    // cons_recycler.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
