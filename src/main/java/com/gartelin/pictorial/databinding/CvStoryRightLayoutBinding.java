/*
 * Binds the story side panel, whose views are inflated straight into a parent the caller gives
 * instead of under a root of their own. inflate attaches the layout to parent and then binds
 * parent, so getRoot() returns that parent and is typed only as View. bind then resolves each of
 * the panel's image and text views, failing with NullPointerException on the first one not found.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class CvStoryRightLayoutBinding implements ViewBinding {
  /**
   * All lookups search under this view. After inflate it is the parent passed in, not a view from
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView follow;

  @NonNull
  public final ImageView imgSetwallpager;

  @NonNull
  public final ImageView ivPortrait;

  @NonNull
  public final ImageView ivStoryImgPreview;

  @NonNull
  public final ImageView mIvCollect;

  @NonNull
  public final ImageView mIvLike;

  @NonNull
  public final ConstraintLayout mRightLayout;

  @NonNull
  public final TextView mTvCollectNum;

  @NonNull
  public final TextView mTvLikeNum;

  @NonNull
  public final ImageView shareWallpaper;

  @NonNull
  public final TextView tvSetWallpager;

  @NonNull
  public final TextView tvStoryTextPreview;

  private CvStoryRightLayoutBinding(@NonNull View rootView, @NonNull ImageView follow,
      @NonNull ImageView imgSetwallpager, @NonNull ImageView ivPortrait,
      @NonNull ImageView ivStoryImgPreview, @NonNull ImageView mIvCollect,
      @NonNull ImageView mIvLike, @NonNull ConstraintLayout mRightLayout,
      @NonNull TextView mTvCollectNum, @NonNull TextView mTvLikeNum,
      @NonNull ImageView shareWallpaper, @NonNull TextView tvSetWallpager,
      @NonNull TextView tvStoryTextPreview) {
    this.rootView = rootView;
    this.follow = follow;
    this.imgSetwallpager = imgSetwallpager;
    this.ivPortrait = ivPortrait;
    this.ivStoryImgPreview = ivStoryImgPreview;
    this.mIvCollect = mIvCollect;
    this.mIvLike = mIvLike;
    this.mRightLayout = mRightLayout;
    this.mTvCollectNum = mTvCollectNum;
    this.mTvLikeNum = mTvLikeNum;
    this.shareWallpaper = shareWallpaper;
    this.tvSetWallpager = tvSetWallpager;
    this.tvStoryTextPreview = tvStoryTextPreview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings there is no parentless overload, because the views need a container
   * to be inflated into.
   */
  @NonNull
  public static CvStoryRightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so a null parent is rejected explicitly before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, and binding parent then
    // finds them among its children. Views already in parent that share these IDs may be matched
    // instead, since lookups search parent's children in order.
    inflater.inflate(R.layout.cv_story_right_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CvStoryRightLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // id tracks the view being looked up, so a break leaves it naming the missing one. The order
      // here decides which ID is reported when several are absent.
      id = R.id.follow;
      ImageView follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.img_setwallpager;
      ImageView imgSetwallpager = ViewBindings.findChildViewById(rootView, id);
      if (imgSetwallpager == null) {
        break missingId;
      }

      id = R.id.iv_portrait;
      ImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.iv_story_img_preview;
      ImageView ivStoryImgPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivStoryImgPreview == null) {
        break missingId;
      }

      id = R.id.mIvCollect;
      ImageView mIvCollect = ViewBindings.findChildViewById(rootView, id);
      if (mIvCollect == null) {
        break missingId;
      }

      id = R.id.mIvLike;
      ImageView mIvLike = ViewBindings.findChildViewById(rootView, id);
      if (mIvLike == null) {
        break missingId;
      }

      id = R.id.mRightLayout;
      // mRightLayout is looked up like the rest, not taken from rootView, so it is a separate view
      // from getRoot().
      ConstraintLayout mRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRightLayout == null) {
        break missingId;
      }

      id = R.id.mTvCollectNum;
      TextView mTvCollectNum = ViewBindings.findChildViewById(rootView, id);
      if (mTvCollectNum == null) {
        break missingId;
      }

      id = R.id.mTvLikeNum;
      TextView mTvLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (mTvLikeNum == null) {
        break missingId;
      }

      id = R.id.share_wallpaper;
      // A view with this ID that is not an ImageView throws ClassCastException at this assignment
      // rather than breaking.
      ImageView shareWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (shareWallpaper == null) {
        break missingId;
      }

      id = R.id.tv_set_wallpager;
      TextView tvSetWallpager = ViewBindings.findChildViewById(rootView, id);
      if (tvSetWallpager == null) {
        break missingId;
      }

      id = R.id.tv_story_text_preview;
      TextView tvStoryTextPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryTextPreview == null) {
        break missingId;
      }

      // rootView is passed without a cast because this binding's root is typed as View.
      return new CvStoryRightLayoutBinding(rootView, follow, imgSetwallpager, ivPortrait,
          ivStoryImgPreview, mIvCollect, mIvLike, mRightLayout, mTvCollectNum, mTvLikeNum,
          shareWallpaper, tvSetWallpager, tvStoryTextPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
