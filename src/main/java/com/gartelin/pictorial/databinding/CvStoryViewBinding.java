/*
 * Holds typed references to the main story screen: a RelativeLayout root that doubles as
 * contentLayout, top and comment bars, the story list, and refresh and load-more indicators. Both
 * inflate overloads create the tree and pass it to bind. bind assigns contentLayout from the root,
 * then resolves every other child in a fixed order and throws NullPointerException naming the
 * first that is missing. A returned binding therefore has no null fields, and contentLayout and
 * getRoot() refer to the same view.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.home.PicRecycleView;
import com.gartelin.pictorial.view.StoryLoadMoreView;
import com.gartelin.pictorial.view.StoryRefreshView;

public final class CvStoryViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView: bind assigns it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout llLoadmoreViews;

  @NonNull
  public final LinearLayout llRefreshViews;

  @NonNull
  public final ImageView mBtnSend;

  @NonNull
  public final ConstraintLayout mCommentLayout;

  @NonNull
  public final ImageView mIvBack;

  @NonNull
  public final ImageView mIvSearch;

  @NonNull
  public final ProgressBar mLoadProgress;

  @NonNull
  public final PicRecycleView mStoryRecycler;

  @NonNull
  public final ConstraintLayout mTopLayout;

  @NonNull
  public final TextView mTvAddComment;

  @NonNull
  public final ProgressBar progressLoadmoreViews;

  @NonNull
  public final ProgressBar progressRefreshViews;

  @NonNull
  public final StoryLoadMoreView storyLoadMoreView;

  @NonNull
  public final StoryRefreshView storyRefreshView;

  private CvStoryViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull LinearLayout llLoadmoreViews,
      @NonNull LinearLayout llRefreshViews, @NonNull ImageView mBtnSend,
      @NonNull ConstraintLayout mCommentLayout, @NonNull ImageView mIvBack,
      @NonNull ImageView mIvSearch, @NonNull ProgressBar mLoadProgress,
      @NonNull PicRecycleView mStoryRecycler, @NonNull ConstraintLayout mTopLayout,
      @NonNull TextView mTvAddComment, @NonNull ProgressBar progressLoadmoreViews,
      @NonNull ProgressBar progressRefreshViews, @NonNull StoryLoadMoreView storyLoadMoreView,
      @NonNull StoryRefreshView storyRefreshView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.llLoadmoreViews = llLoadmoreViews;
    this.llRefreshViews = llRefreshViews;
    this.mBtnSend = mBtnSend;
    this.mCommentLayout = mCommentLayout;
    this.mIvBack = mIvBack;
    this.mIvSearch = mIvSearch;
    this.mLoadProgress = mLoadProgress;
    this.mStoryRecycler = mStoryRecycler;
    this.mTopLayout = mTopLayout;
    this.mTvAddComment = mTvAddComment;
    this.progressLoadmoreViews = progressLoadmoreViews;
    this.progressRefreshViews = progressRefreshViews;
    this.storyLoadMoreView = storyLoadMoreView;
    this.storyRefreshView = storyRefreshView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvStoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater drops the layout params declared on the root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvStoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only provides layout params here. Attaching happens below, so bind
    // always gets the inflated root rather than parent. Passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.cv_story_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvStoryViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // findChildViewById searches only beneath rootView, so the root's own view is taken by cast.
      // No id is assigned first because this step never breaks, and a root of another type throws
      // ClassCastException here.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // From here on, id is set before each lookup, so after a break it holds exactly the ID that
      // was not found. If ll_loadmore_views is absent, it is reported even when later views are
      // missing too.
      id = R.id.ll_loadmore_views;
      LinearLayout llLoadmoreViews = ViewBindings.findChildViewById(rootView, id);
      if (llLoadmoreViews == null) {
        break missingId;
      }

      id = R.id.ll_refresh_views;
      LinearLayout llRefreshViews = ViewBindings.findChildViewById(rootView, id);
      if (llRefreshViews == null) {
        break missingId;
      }

      id = R.id.mBtn_send;
      ImageView mBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (mBtnSend == null) {
        break missingId;
      }

      id = R.id.mCommentLayout;
      ConstraintLayout mCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mCommentLayout == null) {
        break missingId;
      }

      id = R.id.mIvBack;
      ImageView mIvBack = ViewBindings.findChildViewById(rootView, id);
      if (mIvBack == null) {
        break missingId;
      }

      id = R.id.mIvSearch;
      ImageView mIvSearch = ViewBindings.findChildViewById(rootView, id);
      if (mIvSearch == null) {
        break missingId;
      }

      id = R.id.mLoadProgress;
      ProgressBar mLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (mLoadProgress == null) {
        break missingId;
      }

      id = R.id.mStoryRecycler;
      // The declared type drives the cast from findChildViewById, so a view with this ID that is
      // not a PicRecycleView throws ClassCastException instead of breaking.
      PicRecycleView mStoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mStoryRecycler == null) {
        break missingId;
      }

      id = R.id.mTopLayout;
      ConstraintLayout mTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (mTopLayout == null) {
        break missingId;
      }

      id = R.id.mTvAddComment;
      TextView mTvAddComment = ViewBindings.findChildViewById(rootView, id);
      if (mTvAddComment == null) {
        break missingId;
      }

      id = R.id.progress_loadmore_views;
      ProgressBar progressLoadmoreViews = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadmoreViews == null) {
        break missingId;
      }

      id = R.id.progress_refresh_views;
      ProgressBar progressRefreshViews = ViewBindings.findChildViewById(rootView, id);
      if (progressRefreshViews == null) {
        break missingId;
      }

      id = R.id.storyLoadMoreView;
      StoryLoadMoreView storyLoadMoreView = ViewBindings.findChildViewById(rootView, id);
      if (storyLoadMoreView == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means every child was found.
      id = R.id.storyRefreshView;
      StoryRefreshView storyRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (storyRefreshView == null) {
        break missingId;
      }

      return new CvStoryViewBinding((RelativeLayout) rootView, contentLayout, llLoadmoreViews,
          llRefreshViews, mBtnSend, mCommentLayout, mIvBack, mIvSearch, mLoadProgress,
          mStoryRecycler, mTopLayout, mTvAddComment, progressLoadmoreViews, progressRefreshViews,
          storyLoadMoreView, storyRefreshView);
    }
    // This line is reached only through a break. id still holds the failing lookup's resource ID,
    // and getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
