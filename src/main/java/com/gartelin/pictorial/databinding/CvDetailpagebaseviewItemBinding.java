/*
 * Maps a layout whose root is a ConstraintLayout onto a holder with one typed, final field per
 * required child view, so callers reach each view without repeated lookups. Both inflate methods
 * inflate cv_detailpagebaseview_item and hand the root to bind. bind looks each child up by id in
 * a fixed order, wraps the two included layouts in their own bindings, and passes everything to
 * the private constructor. The first id that finds no view ends the lookup with a
 * NullPointerException naming that id, so a binding either holds every view or is never created.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow.FlowLayout;
import com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow.RecommendPersonLayout;
import com.gartelin.pictorial.ninetwo.views.ViewPagerIndicatePointsView;

/**
 * Instances come only from bind, because the constructor is private; every public field is final
 * and set once, so a binding never points at a different view later.
 */
public final class CvDetailpagebaseviewItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot; bind sets it to the same object it
   * stores in worksPostContainerRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addcommentlayout;

  @NonNull
  public final ImageView collect;

  @NonNull
  public final ImageView comment;

  @NonNull
  public final LinearLayout commentlistlayout;

  @NonNull
  public final FrameLayout contentlayout;

  @NonNull
  public final ConstraintLayout descRl;

  @NonNull
  public final View divider;

  /**
   * Holds the binding of the layout included under error_layout, created by
   * LayoutPromptDataerrorBinding.bind from the found view, rather than that view itself.
   */
  @NonNull
  public final LayoutPromptDataerrorBinding errorLayout;

  @NonNull
  public final FlowLayout flowLayout;

  /**
   * Typed as TextView: bind assigns the view found under img_ad_logo to a TextView variable, so
   * the layout must declare a TextView or a subclass for that id.
   */
  @NonNull
  public final TextView imgAdLogo;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView ivCoverview;

  @NonNull
  public final ImageView ivDoubleClick;

  @NonNull
  public final ImageView ivPortrait;

  @NonNull
  public final ImageView ivStory;

  @NonNull
  public final ImageView ivStoryRtl;

  @NonNull
  public final View lineComment;

  @NonNull
  public final LinearLayout llStroyOrWp;

  @NonNull
  public final LinearLayout llStroyOrWpRtl;

  @NonNull
  public final LinearLayout llTimeProgress;

  /**
   * Like errorLayout, this is the binding of an included layout, here the one under loading_frame,
   * built by LayoutPromptLoadingBinding.bind.
   */
  @NonNull
  public final LayoutPromptLoadingBinding loadingFrame;

  @NonNull
  public final ConstraintLayout nameContainer;

  @NonNull
  public final ViewPagerIndicatePointsView pointGroup;

  @NonNull
  public final ImageView protraitComment;

  @NonNull
  public final RecommendPersonLayout recommendpersonlayout;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ImageView tagSign;

  @NonNull
  public final TextView tranlate;

  @NonNull
  public final TextView tvAdClick;

  @NonNull
  public final TextView tvAddComment;

  @NonNull
  public final TextView tvCommentcount;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvLikecount;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTipForStoryOrWp;

  @NonNull
  public final TextView tvTipForStoryOrWpRtl;

  @NonNull
  public final TextView tvVideoduration;

  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final FrameLayout videoLoadingLayout;

  @NonNull
  public final FrameLayout videolayout;

  @NonNull
  public final TextureView videoview;

  @NonNull
  public final ConstraintLayout viewContainer;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Not found by id: bind fills it with rootView itself, so this field, rootView and getRoot all
   * refer to one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout worksPostContainerRoot;

  /**
   * Only stores the views that bind has already found and checked; it does no lookups or null
   * checks of its own. Because many parameters share a type, the argument order in bind must match
   * this list exactly, or views would land in the wrong fields.
   */
  private CvDetailpagebaseviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addcommentlayout, @NonNull ImageView collect,
      @NonNull ImageView comment, @NonNull LinearLayout commentlistlayout,
      @NonNull FrameLayout contentlayout, @NonNull ConstraintLayout descRl, @NonNull View divider,
      @NonNull LayoutPromptDataerrorBinding errorLayout, @NonNull FlowLayout flowLayout,
      @NonNull TextView imgAdLogo, @NonNull ImageView imgMore, @NonNull ImageView ivCoverview,
      @NonNull ImageView ivDoubleClick, @NonNull ImageView ivPortrait, @NonNull ImageView ivStory,
      @NonNull ImageView ivStoryRtl, @NonNull View lineComment, @NonNull LinearLayout llStroyOrWp,
      @NonNull LinearLayout llStroyOrWpRtl, @NonNull LinearLayout llTimeProgress,
      @NonNull LayoutPromptLoadingBinding loadingFrame, @NonNull ConstraintLayout nameContainer,
      @NonNull ViewPagerIndicatePointsView pointGroup, @NonNull ImageView protraitComment,
      @NonNull RecommendPersonLayout recommendpersonlayout, @NonNull ImageView share,
      @NonNull ImageView tagSign, @NonNull TextView tranlate, @NonNull TextView tvAdClick,
      @NonNull TextView tvAddComment, @NonNull TextView tvCommentcount,
      @NonNull TextView tvCurrent, @NonNull TextView tvDesc, @NonNull TextView tvDuration,
      @NonNull TextView tvExpand, @NonNull TextView tvFollow, @NonNull TextView tvLikecount,
      @NonNull TextView tvLocation, @NonNull TextView tvName, @NonNull TextView tvProgress,
      @NonNull TextView tvTime, @NonNull TextView tvTipForStoryOrWp,
      @NonNull TextView tvTipForStoryOrWpRtl, @NonNull TextView tvVideoduration,
      @NonNull ConstraintLayout userLayout, @NonNull FrameLayout videoLoadingLayout,
      @NonNull FrameLayout videolayout, @NonNull TextureView videoview,
      @NonNull ConstraintLayout viewContainer, @NonNull ViewPager viewpager,
      @NonNull ConstraintLayout worksPostContainerRoot) {
    this.rootView = rootView;
    this.addcommentlayout = addcommentlayout;
    this.collect = collect;
    this.comment = comment;
    this.commentlistlayout = commentlistlayout;
    this.contentlayout = contentlayout;
    this.descRl = descRl;
    this.divider = divider;
    this.errorLayout = errorLayout;
    this.flowLayout = flowLayout;
    this.imgAdLogo = imgAdLogo;
    this.imgMore = imgMore;
    this.ivCoverview = ivCoverview;
    this.ivDoubleClick = ivDoubleClick;
    this.ivPortrait = ivPortrait;
    this.ivStory = ivStory;
    this.ivStoryRtl = ivStoryRtl;
    this.lineComment = lineComment;
    this.llStroyOrWp = llStroyOrWp;
    this.llStroyOrWpRtl = llStroyOrWpRtl;
    this.llTimeProgress = llTimeProgress;
    this.loadingFrame = loadingFrame;
    this.nameContainer = nameContainer;
    this.pointGroup = pointGroup;
    this.protraitComment = protraitComment;
    this.recommendpersonlayout = recommendpersonlayout;
    this.share = share;
    this.tagSign = tagSign;
    this.tranlate = tranlate;
    this.tvAdClick = tvAdClick;
    this.tvAddComment = tvAddComment;
    this.tvCommentcount = tvCommentcount;
    this.tvCurrent = tvCurrent;
    this.tvDesc = tvDesc;
    this.tvDuration = tvDuration;
    this.tvExpand = tvExpand;
    this.tvFollow = tvFollow;
    this.tvLikecount = tvLikecount;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvProgress = tvProgress;
    this.tvTime = tvTime;
    this.tvTipForStoryOrWp = tvTipForStoryOrWp;
    this.tvTipForStoryOrWpRtl = tvTipForStoryOrWpRtl;
    this.tvVideoduration = tvVideoduration;
    this.userLayout = userLayout;
    this.videoLoadingLayout = videoLoadingLayout;
    this.videolayout = videolayout;
    this.videoview = videoview;
    this.viewContainer = viewContainer;
    this.viewpager = viewpager;
    this.worksPostContainerRoot = worksPostContainerRoot;
  }

  /**
   * Declares ConstraintLayout rather than View as the return type, which Java allows for an
   * override, so callers get the root's real type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching; with no parent the
   * inflater cannot build layout params for the root, so the root's layout_ attributes from the
   * XML are not applied.
   */
  @NonNull
  public static CvDetailpagebaseviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only so the root gets layout params suited to it; adding to
   * the parent is done by addView and only when attachToParent is true, in which case parent must
   * not be null.
   */
  @NonNull
  public static CvDetailpagebaseviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root rather than the
    // parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.cv_detailpagebaseview_item, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws for a missing id, the root
      // stays in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child of an existing root, which need not come from inflate but must
   * carry these ids; it either returns a binding with all fields set or throws, and never returns
   * one with a null field.
   */
  @NonNull
  public static CvDetailpagebaseviewItemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error message then names.
    int id;
    // Labeled block used as a jump target: every failed lookup breaks out of it to the exception
    // below, so the return at its end is reached only when every lookup found a view.
    missingId: {
      id = R.id.addcommentlayout;
      // findChildViewById searches the views below rootView for this id. Assigning its generic
      // result to a ConstraintLayout variable casts it, so a view of another class here would
      // raise ClassCastException instead of the missing-id error.
      ConstraintLayout addcommentlayout = ViewBindings.findChildViewById(rootView, id);
      if (addcommentlayout == null) {
        break missingId;
      }

      id = R.id.collect;
      ImageView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.comment;
      ImageView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.commentlistlayout;
      LinearLayout commentlistlayout = ViewBindings.findChildViewById(rootView, id);
      if (commentlistlayout == null) {
        break missingId;
      }

      id = R.id.contentlayout;
      FrameLayout contentlayout = ViewBindings.findChildViewById(rootView, id);
      if (contentlayout == null) {
        break missingId;
      }

      id = R.id.desc_rl;
      ConstraintLayout descRl = ViewBindings.findChildViewById(rootView, id);
      if (descRl == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.error_layout;
      // Found as a plain View, since only the binding built from it below is kept in a field.
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // Wraps the included layout's root in its own binding right away, before the remaining
      // lookups run, so this happens even when a later id is missing and bind ends by throwing.
      LayoutPromptDataerrorBinding binding_errorLayout = LayoutPromptDataerrorBinding.bind(errorLayout);

      id = R.id.flowLayout;
      // FlowLayout, ViewPagerIndicatePointsView and RecommendPersonLayout are the project's own
      // view classes; the layout must declare that class or a subclass under each of these ids for
      // the casts to succeed.
      FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.img_ad_logo;
      TextView imgAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgAdLogo == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.iv_coverview;
      ImageView ivCoverview = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverview == null) {
        break missingId;
      }

      id = R.id.iv_double_click;
      ImageView ivDoubleClick = ViewBindings.findChildViewById(rootView, id);
      if (ivDoubleClick == null) {
        break missingId;
      }

      id = R.id.iv_portrait;
      ImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.iv_story;
      ImageView ivStory = ViewBindings.findChildViewById(rootView, id);
      if (ivStory == null) {
        break missingId;
      }

      id = R.id.iv_story_rtl;
      ImageView ivStoryRtl = ViewBindings.findChildViewById(rootView, id);
      if (ivStoryRtl == null) {
        break missingId;
      }

      id = R.id.line_comment;
      View lineComment = ViewBindings.findChildViewById(rootView, id);
      if (lineComment == null) {
        break missingId;
      }

      id = R.id.ll_stroy_or_wp;
      LinearLayout llStroyOrWp = ViewBindings.findChildViewById(rootView, id);
      if (llStroyOrWp == null) {
        break missingId;
      }

      id = R.id.ll_stroy_or_wp_rtl;
      LinearLayout llStroyOrWpRtl = ViewBindings.findChildViewById(rootView, id);
      if (llStroyOrWpRtl == null) {
        break missingId;
      }

      id = R.id.ll_time_progress;
      LinearLayout llTimeProgress = ViewBindings.findChildViewById(rootView, id);
      if (llTimeProgress == null) {
        break missingId;
      }

      id = R.id.loading_frame;
      View loadingFrame = ViewBindings.findChildViewById(rootView, id);
      if (loadingFrame == null) {
        break missingId;
      }
      // Same pattern as error_layout: the found view is wrapped at once, and only the resulting
      // binding is stored.
      LayoutPromptLoadingBinding binding_loadingFrame = LayoutPromptLoadingBinding.bind(loadingFrame);

      id = R.id.name_container;
      ConstraintLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.point_group;
      ViewPagerIndicatePointsView pointGroup = ViewBindings.findChildViewById(rootView, id);
      if (pointGroup == null) {
        break missingId;
      }

      id = R.id.protrait_comment;
      ImageView protraitComment = ViewBindings.findChildViewById(rootView, id);
      if (protraitComment == null) {
        break missingId;
      }

      id = R.id.recommendpersonlayout;
      RecommendPersonLayout recommendpersonlayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendpersonlayout == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.tag_sign;
      ImageView tagSign = ViewBindings.findChildViewById(rootView, id);
      if (tagSign == null) {
        break missingId;
      }

      id = R.id.tranlate;
      TextView tranlate = ViewBindings.findChildViewById(rootView, id);
      if (tranlate == null) {
        break missingId;
      }

      id = R.id.tv_ad_click;
      TextView tvAdClick = ViewBindings.findChildViewById(rootView, id);
      if (tvAdClick == null) {
        break missingId;
      }

      id = R.id.tv_addComment;
      TextView tvAddComment = ViewBindings.findChildViewById(rootView, id);
      if (tvAddComment == null) {
        break missingId;
      }

      id = R.id.tv_commentcount;
      TextView tvCommentcount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentcount == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_expand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_likecount;
      TextView tvLikecount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikecount == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tip_for_story_or_wp;
      TextView tvTipForStoryOrWp = ViewBindings.findChildViewById(rootView, id);
      if (tvTipForStoryOrWp == null) {
        break missingId;
      }

      id = R.id.tv_tip_for_story_or_wp_rtl;
      TextView tvTipForStoryOrWpRtl = ViewBindings.findChildViewById(rootView, id);
      if (tvTipForStoryOrWpRtl == null) {
        break missingId;
      }

      id = R.id.tv_videoduration;
      TextView tvVideoduration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoduration == null) {
        break missingId;
      }

      id = R.id.user_layout;
      ConstraintLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.video_loading_layout;
      FrameLayout videoLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLoadingLayout == null) {
        break missingId;
      }

      id = R.id.videolayout;
      FrameLayout videolayout = ViewBindings.findChildViewById(rootView, id);
      if (videolayout == null) {
        break missingId;
      }

      id = R.id.videoview;
      // The found view must be a TextureView or a subclass for this cast to succeed.
      TextureView videoview = ViewBindings.findChildViewById(rootView, id);
      if (videoview == null) {
        break missingId;
      }

      id = R.id.view_container;
      ConstraintLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // Last lookup by id; passing this check means every required child exists under rootView.
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Taken from rootView without a lookup, so it can never be missing; the cast requires the
      // layout's root to be a ConstraintLayout, else ClassCastException.
      ConstraintLayout worksPostContainerRoot = (ConstraintLayout) rootView;

      // Arguments follow the constructor's parameter order; rootView is cast once more here for
      // the private field, so it and worksPostContainerRoot receive the same object.
      return new CvDetailpagebaseviewItemBinding((ConstraintLayout) rootView, addcommentlayout,
          collect, comment, commentlistlayout, contentlayout, descRl, divider, binding_errorLayout,
          flowLayout, imgAdLogo, imgMore, ivCoverview, ivDoubleClick, ivPortrait, ivStory,
          ivStoryRtl, lineComment, llStroyOrWp, llStroyOrWpRtl, llTimeProgress, binding_loadingFrame,
          nameContainer, pointGroup, protraitComment, recommendpersonlayout, share, tagSign,
          tranlate, tvAdClick, tvAddComment, tvCommentcount, tvCurrent, tvDesc, tvDuration, tvExpand,
          tvFollow, tvLikecount, tvLocation, tvName, tvProgress, tvTime, tvTipForStoryOrWp,
          tvTipForStoryOrWpRtl, tvVideoduration, userLayout, videoLoadingLayout, videolayout,
          videoview, viewContainer, viewpager, worksPostContainerRoot);
    }
    // Reached only through a break, with id still set to the failed lookup; getResourceName turns
    // that number into its full package:type/entry name. For example, if every lookup through
    // divider succeeds and error_layout finds nothing, id is R.id.error_layout and the message
    // ends with the name of that id resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning is what keeps bind from ever producing a binding with a
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
