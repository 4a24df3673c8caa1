/*
 * Holds typed references to the views of the album detail layout, so callers reach them as fields
 * instead of repeated id lookups. The two inflate methods build the view tree from the layout
 * resource and pass its root to bind. bind resolves each required child by id in a fixed order and
 * only then constructs the instance. If a required child is absent it throws instead of returning
 * a partly filled binding, so each public field of a returned instance is non-null and never
 * changes afterwards.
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

import com.google.android.material.appbar.AppBarLayout;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.CV_HkSwipeRefreshLayout;

public final class ActivityAlbumDetailBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the public rootView field refers to this same RelativeLayout object,
   * because bind passes the root view for both.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final AppBarLayout appbarContainer;

  @NonNull
  public final LinearLayout chooseTypeContainer;

  @NonNull
  public final ConstraintLayout consRecycler;

  @NonNull
  public final ImageView imgPublish;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final RelativeLayout llAlbumTitle;

  @NonNull
  public final LinearLayout llGroupPerson;

  @NonNull
  public final RecyclerView recyclerGroup;

  @NonNull
  public final RelativeLayout rlAlbumTitle;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Same object as rootView_, not a child: bind fills it from the cast root rather than from an id
   * lookup, so it can never be the view reported missing.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView settingGroup;

  @NonNull
  public final ImageView shareGroup;

  @NonNull
  public final CV_HkSwipeRefreshLayout swiperefreshContainer;

  @NonNull
  public final TextView tvAlbumLabel;

  @NonNull
  public final TextView tvAlbumSelect;

  @NonNull
  public final TextView tvCounts;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout viewBack;

  /**
   * Only stores its arguments; the non-null guarantee comes from bind, which checks every lookup
   * before calling this private constructor.
   */
  private ActivityAlbumDetailBinding(@NonNull RelativeLayout rootView_,
      @NonNull AppBarLayout appbarContainer, @NonNull LinearLayout chooseTypeContainer,
      @NonNull ConstraintLayout consRecycler, @NonNull ImageView imgPublish,
      @NonNull ImageView ivArrowDown, @NonNull RelativeLayout llAlbumTitle,
      @NonNull LinearLayout llGroupPerson, @NonNull RecyclerView recyclerGroup,
      @NonNull RelativeLayout rlAlbumTitle, @NonNull RelativeLayout rlTitle,
      @NonNull RelativeLayout rootView, @NonNull ImageView settingGroup,
      @NonNull ImageView shareGroup, @NonNull CV_HkSwipeRefreshLayout swiperefreshContainer,
      @NonNull TextView tvAlbumLabel, @NonNull TextView tvAlbumSelect, @NonNull TextView tvCounts,
      @NonNull TextView tvGroupName, @NonNull TextView tvSubscribe, @NonNull TextView tvTitle,
      @NonNull RelativeLayout viewBack) {
    this.rootView_ = rootView_;
    this.appbarContainer = appbarContainer;
    this.chooseTypeContainer = chooseTypeContainer;
    this.consRecycler = consRecycler;
    this.imgPublish = imgPublish;
    this.ivArrowDown = ivArrowDown;
    this.llAlbumTitle = llAlbumTitle;
    this.llGroupPerson = llGroupPerson;
    this.recyclerGroup = recyclerGroup;
    this.rlAlbumTitle = rlAlbumTitle;
    this.rlTitle = rlTitle;
    this.rootView = rootView;
    this.settingGroup = settingGroup;
    this.shareGroup = shareGroup;
    this.swiperefreshContainer = swiperefreshContainer;
    this.tvAlbumLabel = tvAlbumLabel;
    this.tvAlbumSelect = tvAlbumSelect;
    this.tvCounts = tvCounts;
    this.tvGroupName = tvGroupName;
    this.tvSubscribe = tvSubscribe;
    this.tvTitle = tvTitle;
    this.viewBack = viewBack;
  }

  /**
   * The return type narrows the View declared by ViewBinding to RelativeLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, addView is called on parent,
   * so a null parent would throw there.
   */
  @NonNull
  public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive the root's layout params from it;
    // attaching is deferred to the explicit addView below, and with false the inflater returns the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_album_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout's tree and a RelativeLayout, or the cast further down
   * throws ClassCastException.
   */
  @NonNull
  public static ActivityAlbumDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each step sets id before its lookup, so a null result breaks past the return with id naming
    // that view. Only the first missing view in this order is reported: with tv_counts and
    // tv_title both absent, the checks pass tv_album_select, break at tv_counts, and the error
    // names tv_counts.
    missingId: {
      id = R.id.appbar_container;
      AppBarLayout appbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appbarContainer == null) {
        break missingId;
      }

      id = R.id.choose_type_container;
      LinearLayout chooseTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (chooseTypeContainer == null) {
        break missingId;
      }

      id = R.id.cons_recycler;
      ConstraintLayout consRecycler = ViewBindings.findChildViewById(rootView, id);
      if (consRecycler == null) {
        break missingId;
      }

      id = R.id.img_publish;
      ImageView imgPublish = ViewBindings.findChildViewById(rootView, id);
      if (imgPublish == null) {
        break missingId;
      }

      id = R.id.iv_arrow_down;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.ll_album_title;
      RelativeLayout llAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (llAlbumTitle == null) {
        break missingId;
      }

      id = R.id.ll_group_person;
      LinearLayout llGroupPerson = ViewBindings.findChildViewById(rootView, id);
      if (llGroupPerson == null) {
        break missingId;
      }

      id = R.id.recycler_group;
      RecyclerView recyclerGroup = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGroup == null) {
        break missingId;
      }

      id = R.id.rl_album_title;
      RelativeLayout rlAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlAlbumTitle == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // The cast sits after the rl_title check, so a view missing earlier in the sequence is
      // reported before a wrong root type fails here.
      RelativeLayout rootView0 = (RelativeLayout) rootView;

      id = R.id.setting_group;
      ImageView settingGroup = ViewBindings.findChildViewById(rootView, id);
      if (settingGroup == null) {
        break missingId;
      }

      id = R.id.share_group;
      ImageView shareGroup = ViewBindings.findChildViewById(rootView, id);
      if (shareGroup == null) {
        break missingId;
      }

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

      id = R.id.tv_album_select;
      TextView tvAlbumSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumSelect == null) {
        break missingId;
      }

      id = R.id.tv_counts;
      TextView tvCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvCounts == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_back;
      RelativeLayout viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the root is passed twice, as the private
      // root and as the public rootView field.
      return new ActivityAlbumDetailBinding((RelativeLayout) rootView, appbarContainer,
          chooseTypeContainer, consRecycler, imgPublish, ivArrowDown, llAlbumTitle, llGroupPerson,
          recyclerGroup, rlAlbumTitle, rlTitle, rootView0, settingGroup, shareGroup,
          swiperefreshContainer, tvAlbumLabel, tvAlbumSelect, tvCounts, tvGroupName, tvSubscribe,
          tvTitle, viewBack);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry, so the
    // message ends in, for example, id/tv_counts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
