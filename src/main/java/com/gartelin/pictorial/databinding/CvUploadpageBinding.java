/*
 * Connects the cv_uploadpage layout to typed fields. inflate builds the view tree from that layout
 * and hands its root to bind. bind looks up each child by resource id, stops at the first one that
 * is absent, and otherwise passes all of them to the private constructor. The resulting object
 * never changes after creation: each field points at one view of that tree, and getRoot returns
 * the top ConstraintLayout. The view types and ids here must match the layout file, or binding
 * fails when it runs.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.searchperson.AtPersonSearchLayout;
import com.gartelin.pictorial.ninetwo.views.searchtag.SearchTagLayout;

/**
 * Gives callers direct typed references to the views of one inflated layout, so they don't repeat
 * id lookups. The constructor is private, so instances come only from bind, either called directly
 * or through inflate. All fields are final, so a binding always refers to the same tree.
 */
public final class CvUploadpageBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the public rootView field, because bind passes
   * one cast root for both constructor parameters.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final LinearLayout addlocation;

  @NonNull
  public final TextView addtag;

  @NonNull
  public final LinearLayout addtagLayout;

  @NonNull
  public final TextView adduser;

  /**
   * This is a project view class. bind assigns whatever view carries R.id.atpersonlayout to this
   * type, so a layout element of another type there makes binding throw ClassCastException.
   */
  @NonNull
  public final AtPersonSearchLayout atpersonlayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView chooseCollecion;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final RelativeLayout etLayout;

  @NonNull
  public final RelativeLayout goupSignLayout;

  @NonNull
  public final ImageView iconCollecion;

  @NonNull
  public final ImageView iconNormalVideoSign;

  @NonNull
  public final ImageView iconStory;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final ImageView ivAddaddress;

  @NonNull
  public final ImageView ivCloseaddress;

  @NonNull
  public final ImageView ivCloselocation;

  @NonNull
  public final ImageView ivDelelteLock;

  @NonNull
  public final ImageView ivGroupsign;

  @NonNull
  public final ImageView ivLockscreen;

  @NonNull
  public final ImageView ivToggle;

  @NonNull
  public final FrameLayout layoutLocation;

  @NonNull
  public final ConstraintLayout lockimgLy;

  @NonNull
  public final ConstraintLayout lockscreenItem;

  @NonNull
  public final ConstraintLayout previewImageLayout;

  @NonNull
  public final TextView reciveMoreRenQi;

  @NonNull
  public final TextView recommendTips;

  @NonNull
  public final RecyclerView recycleviewTags;

  @NonNull
  public final LinearLayout rlChooseCollection;

  /**
   * Not found by an id lookup. bind fills it with the cast root view, so it equals getRoot()
   * rather than being a child of it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout sinaLayout;

  @NonNull
  public final TextView sinaName;

  @NonNull
  public final ConstraintLayout storySignLayout;

  @NonNull
  public final Switch switchBtn;

  @NonNull
  public final ConstraintLayout topbar;

  /**
   * Like atpersonlayout, the element with id topic_search_ly must be a SearchTagLayout, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SearchTagLayout topicSearchLy;

  @NonNull
  public final TextView tpWebo;

  @NonNull
  public final TextView tvChooseCollectionTitle;

  @NonNull
  public final TextView tvCollectionName;

  /**
   * Declared as ImageView despite its tv prefix. The element with id tv_info must be an ImageView
   * or a subclass of it for binding to succeed.
   */
  @NonNull
  public final ImageView tvInfo;

  @NonNull
  public final TextView tvLocationDesc;

  @NonNull
  public final TextView tvLocationTitle;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSelectvideocover;

  @NonNull
  public final TextView tvSyncGallery;

  @NonNull
  public final TextView uploadLittleTips;

  @NonNull
  public final ConstraintLayout videosign;

  @NonNull
  public final ViewPager2 viewpager;

  private CvUploadpageBinding(@NonNull ConstraintLayout rootView_,
      @NonNull LinearLayout addlocation, @NonNull TextView addtag,
      @NonNull LinearLayout addtagLayout, @NonNull TextView adduser,
      @NonNull AtPersonSearchLayout atpersonlayout, @NonNull ImageView back,
      @NonNull CardView cardView, @NonNull ImageView chooseCollecion, @NonNull EditText etDesc,
      @NonNull RelativeLayout etLayout, @NonNull RelativeLayout goupSignLayout,
      @NonNull ImageView iconCollecion, @NonNull ImageView iconNormalVideoSign,
      @NonNull ImageView iconStory, @NonNull ImageView imageview, @NonNull ImageView ivAddaddress,
      @NonNull ImageView ivCloseaddress, @NonNull ImageView ivCloselocation,
      @NonNull ImageView ivDelelteLock, @NonNull ImageView ivGroupsign,
      @NonNull ImageView ivLockscreen, @NonNull ImageView ivToggle,
      @NonNull FrameLayout layoutLocation, @NonNull ConstraintLayout lockimgLy,
      @NonNull ConstraintLayout lockscreenItem, @NonNull ConstraintLayout previewImageLayout,
      @NonNull TextView reciveMoreRenQi, @NonNull TextView recommendTips,
      @NonNull RecyclerView recycleviewTags, @NonNull LinearLayout rlChooseCollection,
      @NonNull ConstraintLayout rootView, @NonNull LinearLayout sinaLayout,
      @NonNull TextView sinaName, @NonNull ConstraintLayout storySignLayout,
      @NonNull Switch switchBtn, @NonNull ConstraintLayout topbar,
      @NonNull SearchTagLayout topicSearchLy, @NonNull TextView tpWebo,
      @NonNull TextView tvChooseCollectionTitle, @NonNull TextView tvCollectionName,
      @NonNull ImageView tvInfo, @NonNull TextView tvLocationDesc, @NonNull TextView tvLocationTitle,
      @NonNull TextView tvNext, @NonNull TextView tvSelectvideocover,
      @NonNull TextView tvSyncGallery, @NonNull TextView uploadLittleTips,
      @NonNull ConstraintLayout videosign, @NonNull ViewPager2 viewpager) {
    // These are plain field assignments. Nothing in the tree is changed, so creating a binding has
    // no visible effect on the views.
    this.rootView_ = rootView_;
    this.addlocation = addlocation;
    this.addtag = addtag;
    this.addtagLayout = addtagLayout;
    this.adduser = adduser;
    this.atpersonlayout = atpersonlayout;
    this.back = back;
    this.cardView = cardView;
    this.chooseCollecion = chooseCollecion;
    this.etDesc = etDesc;
    this.etLayout = etLayout;
    this.goupSignLayout = goupSignLayout;
    this.iconCollecion = iconCollecion;
    this.iconNormalVideoSign = iconNormalVideoSign;
    this.iconStory = iconStory;
    this.imageview = imageview;
    this.ivAddaddress = ivAddaddress;
    this.ivCloseaddress = ivCloseaddress;
    this.ivCloselocation = ivCloselocation;
    this.ivDelelteLock = ivDelelteLock;
    this.ivGroupsign = ivGroupsign;
    this.ivLockscreen = ivLockscreen;
    this.ivToggle = ivToggle;
    this.layoutLocation = layoutLocation;
    this.lockimgLy = lockimgLy;
    this.lockscreenItem = lockscreenItem;
    this.previewImageLayout = previewImageLayout;
    this.reciveMoreRenQi = reciveMoreRenQi;
    this.recommendTips = recommendTips;
    this.recycleviewTags = recycleviewTags;
    this.rlChooseCollection = rlChooseCollection;
    // Receives the same object as rootView_, since bind passes rootLayout here too.
    this.rootView = rootView;
    this.sinaLayout = sinaLayout;
    this.sinaName = sinaName;
    this.storySignLayout = storySignLayout;
    this.switchBtn = switchBtn;
    this.topbar = topbar;
    this.topicSearchLy = topicSearchLy;
    this.tpWebo = tpWebo;
    this.tvChooseCollectionTitle = tvChooseCollectionTitle;
    this.tvCollectionName = tvCollectionName;
    this.tvInfo = tvInfo;
    this.tvLocationDesc = tvLocationDesc;
    this.tvLocationTitle = tvLocationTitle;
    this.tvNext = tvNext;
    this.tvSelectvideocover = tvSelectvideocover;
    this.tvSyncGallery = tvSyncGallery;
    this.uploadLittleTips = uploadLittleTips;
    this.videosign = videosign;
    this.viewpager = viewpager;
  }

  /**
   * Implements ViewBinding and narrows the return type to ConstraintLayout, the root that bind
   * cast and passed in.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * With no parent, the inflater has no parent from which to create LayoutParams for the root. The
   * root's own layout size attributes then have no params to fill until the caller adds it
   * somewhere.
   */
  @NonNull
  public static CvUploadpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvUploadpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so the inflater returns the
    // layout's own root rather than the parent. That root is what bind needs. The parent, when
    // given, still lets the inflater create matching LayoutParams for it.
    View root = inflater.inflate(R.layout.cv_uploadpage, parent, false);
    // Attaching is done here by hand, after inflation and before binding. When attachToParent is
    // true, the returned binding's root is therefore already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same checks as any view passed to bind directly.
    return bind(root);
  }

  /**
   * Accepts a view already inflated from cv_uploadpage. It must be a ConstraintLayout that
   * contains every id looked up below. Otherwise this throws NullPointerException for an absent
   * id, or ClassCastException for a wrong type.
   */
  @NonNull
  public static CvUploadpageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the missing view can be named in the exception.
    int id;
    // A labeled block: any null lookup breaks out of it to the error path that follows the block,
    // and success returns from inside it. The code after the block therefore runs only on failure.
    // The checks run in field order and stop at the first missing view, so only that one is
    // reported even when several are absent.
    missingId: {
      id = R.id.addlocation;
      // findChildViewById searches the views beneath rootView, and null means no view there has
      // this id. The local's declared type fixes which class the found view must have.
      LinearLayout addlocation = ViewBindings.findChildViewById(rootView, id);
      if (addlocation == null) {
        break missingId;
      }

      id = R.id.addtag;
      TextView addtag = ViewBindings.findChildViewById(rootView, id);
      if (addtag == null) {
        break missingId;
      }

      id = R.id.addtag_layout;
      LinearLayout addtagLayout = ViewBindings.findChildViewById(rootView, id);
      if (addtagLayout == null) {
        break missingId;
      }

      id = R.id.adduser;
      TextView adduser = ViewBindings.findChildViewById(rootView, id);
      if (adduser == null) {
        break missingId;
      }

      id = R.id.atpersonlayout;
      AtPersonSearchLayout atpersonlayout = ViewBindings.findChildViewById(rootView, id);
      if (atpersonlayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.choose_collecion;
      ImageView chooseCollecion = ViewBindings.findChildViewById(rootView, id);
      if (chooseCollecion == null) {
        break missingId;
      }

      id = R.id.et_desc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.et_layout;
      RelativeLayout etLayout = ViewBindings.findChildViewById(rootView, id);
      if (etLayout == null) {
        break missingId;
      }

      id = R.id.goup_sign_layout;
      RelativeLayout goupSignLayout = ViewBindings.findChildViewById(rootView, id);
      if (goupSignLayout == null) {
        break missingId;
      }

      id = R.id.icon_collecion;
      ImageView iconCollecion = ViewBindings.findChildViewById(rootView, id);
      if (iconCollecion == null) {
        break missingId;
      }

      id = R.id.icon_normal_video_sign;
      ImageView iconNormalVideoSign = ViewBindings.findChildViewById(rootView, id);
      if (iconNormalVideoSign == null) {
        break missingId;
      }

      id = R.id.icon_story;
      ImageView iconStory = ViewBindings.findChildViewById(rootView, id);
      if (iconStory == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.iv_addaddress;
      ImageView ivAddaddress = ViewBindings.findChildViewById(rootView, id);
      if (ivAddaddress == null) {
        break missingId;
      }

      id = R.id.iv_closeaddress;
      ImageView ivCloseaddress = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseaddress == null) {
        break missingId;
      }

      id = R.id.iv_closelocation;
      ImageView ivCloselocation = ViewBindings.findChildViewById(rootView, id);
      if (ivCloselocation == null) {
        break missingId;
      }

      id = R.id.iv_delelte_lock;
      ImageView ivDelelteLock = ViewBindings.findChildViewById(rootView, id);
      if (ivDelelteLock == null) {
        break missingId;
      }

      id = R.id.iv_groupsign;
      ImageView ivGroupsign = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupsign == null) {
        break missingId;
      }

      id = R.id.iv_lockscreen;
      ImageView ivLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivLockscreen == null) {
        break missingId;
      }

      id = R.id.iv_toggle;
      ImageView ivToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivToggle == null) {
        break missingId;
      }

      id = R.id.layout_location;
      FrameLayout layoutLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocation == null) {
        break missingId;
      }

      id = R.id.lockimg_ly;
      ConstraintLayout lockimgLy = ViewBindings.findChildViewById(rootView, id);
      if (lockimgLy == null) {
        break missingId;
      }

      id = R.id.lockscreen_item;
      ConstraintLayout lockscreenItem = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenItem == null) {
        break missingId;
      }

      id = R.id.preview_image_layout;
      ConstraintLayout previewImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewImageLayout == null) {
        break missingId;
      }

      id = R.id.recive_more_ren_qi;
      TextView reciveMoreRenQi = ViewBindings.findChildViewById(rootView, id);
      if (reciveMoreRenQi == null) {
        break missingId;
      }

      id = R.id.recommendTips;
      TextView recommendTips = ViewBindings.findChildViewById(rootView, id);
      if (recommendTips == null) {
        break missingId;
      }

      id = R.id.recycleview_tags;
      RecyclerView recycleviewTags = ViewBindings.findChildViewById(rootView, id);
      if (recycleviewTags == null) {
        break missingId;
      }

      id = R.id.rl_choose_collection;
      LinearLayout rlChooseCollection = ViewBindings.findChildViewById(rootView, id);
      if (rlChooseCollection == null) {
        break missingId;
      }

      // The root is taken by a cast rather than a lookup, because findChildViewById searches only
      // beneath the root. A root that is not a ConstraintLayout throws ClassCastException here.
      // That happens only after all lookups up to rlChooseCollection have succeeded, since the
      // cast sits between those and sinaLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.sina_layout;
      LinearLayout sinaLayout = ViewBindings.findChildViewById(rootView, id);
      if (sinaLayout == null) {
        break missingId;
      }

      id = R.id.sina_name;
      TextView sinaName = ViewBindings.findChildViewById(rootView, id);
      if (sinaName == null) {
        break missingId;
      }

      id = R.id.story_sign_layout;
      ConstraintLayout storySignLayout = ViewBindings.findChildViewById(rootView, id);
      if (storySignLayout == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      Switch switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.topic_search_ly;
      SearchTagLayout topicSearchLy = ViewBindings.findChildViewById(rootView, id);
      if (topicSearchLy == null) {
        break missingId;
      }

      id = R.id.tpWebo;
      TextView tpWebo = ViewBindings.findChildViewById(rootView, id);
      if (tpWebo == null) {
        break missingId;
      }

      id = R.id.tv_choose_collection_title;
      TextView tvChooseCollectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseCollectionTitle == null) {
        break missingId;
      }

      id = R.id.tv_collection_name;
      TextView tvCollectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionName == null) {
        break missingId;
      }

      id = R.id.tv_info;
      // The tv_info lookup yields an ImageView here, matching the field's declared type.
      ImageView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_location_desc;
      TextView tvLocationDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationDesc == null) {
        break missingId;
      }

      id = R.id.tv_location_title;
      TextView tvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTitle == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_selectvideocover;
      TextView tvSelectvideocover = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectvideocover == null) {
        break missingId;
      }

      id = R.id.tv_sync_gallery;
      TextView tvSyncGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncGallery == null) {
        break missingId;
      }

      id = R.id.upload_little_tips;
      TextView uploadLittleTips = ViewBindings.findChildViewById(rootView, id);
      if (uploadLittleTips == null) {
        break missingId;
      }

      id = R.id.videosign;
      ConstraintLayout videosign = ViewBindings.findChildViewById(rootView, id);
      if (videosign == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // This is the last required view. Getting past this check means every lookup succeeded.
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Many neighbouring
      // parameters share a type, such as TextView or ImageView, so a swap would still compile but
      // put views in the wrong fields. rootLayout appears twice, once as rootView_ and once as
      // rootView.
      return new CvUploadpageBinding(rootLayout, addlocation, addtag, addtagLayout,
          adduser, atpersonlayout, back, cardView, chooseCollecion, etDesc, etLayout,
          goupSignLayout, iconCollecion, iconNormalVideoSign, iconStory, imageview, ivAddaddress,
          ivCloseaddress, ivCloselocation, ivDelelteLock, ivGroupsign, ivLockscreen, ivToggle,
          layoutLocation, lockimgLy, lockscreenItem, previewImageLayout, reciveMoreRenQi,
          recommendTips, recycleviewTags, rlChooseCollection, rootLayout, sinaLayout, sinaName,
          storySignLayout, switchBtn, topbar, topicSearchLy, tpWebo, tvChooseCollectionTitle,
          tvCollectionName, tvInfo, tvLocationDesc, tvLocationTitle, tvNext, tvSelectvideocover,
          tvSyncGallery, uploadLittleTips, videosign, viewpager);
    }
    // Reached only through a break, and id still holds the lookup that failed. Worked case: if
    // et_desc is absent, the eight lookups before it succeed, id is R.id.et_desc, and
    // getResourceName gives a name of the form package:id/et_desc for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type thrown for an absent view, even though no null is
    // dereferenced. Code that catches binding failures must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
