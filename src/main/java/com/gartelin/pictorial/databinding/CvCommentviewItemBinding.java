/*
 * Wraps the cv_commentview_item layout, exposing three ImageViews, a LinearLayout and five
 * TextViews under a ConstraintLayout root. Each inflate overload builds the tree and hands the
 * root to bind, which looks up the nine views by id in field order. If all are found it returns a
 * binding holding them with the root; at the first id not found it throws a NullPointerException
 * naming that id, so a binding never holds a missing view.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class CvCommentviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivPortrait;

  @NonNull
  public final ImageView ivProtraitLevel;

  @NonNull
  public final LinearLayout llReplycount;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLikecount;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvReplycount;

  @NonNull
  public final TextView tvTime;

  /**
   * Private; bind calls it only after all nine lookups succeed, and the argument order must match
   * the order bind passes them in.
   */
  private CvCommentviewItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLike,
      @NonNull ImageView ivPortrait, @NonNull ImageView ivProtraitLevel,
      @NonNull LinearLayout llReplycount, @NonNull TextView tvContent,
      @NonNull TextView tvLikecount, @NonNull TextView tvReply, @NonNull TextView tvReplycount,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivLike = ivLike;
    this.ivPortrait = ivPortrait;
    this.ivProtraitLevel = ivProtraitLevel;
    this.llReplycount = llReplycount;
    this.tvContent = tvContent;
    this.tvLikecount = tvLikecount;
    this.tvReply = tvReply;
    this.tvReplycount = tvReplycount;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvCommentviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the item root is returned with no
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvCommentviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation rather than by the inflater, so bind always
    // gets the item root and never the parent.
    View root = inflater.inflate(R.layout.cv_commentview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvCommentviewItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    // Nine ids are tried in order, from iv_like to tv_time, and id is overwritten before each; if
    // the first five are found but tv_likecount is missing, id holds R.id.tv_likecount at the
    // break, the last three lookups never run, and the message names that view alone.
    missingId: {
      id = R.id.iv_like;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself, so each view must sit below the root.
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_portrait;
      ImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.iv_protrait_level;
      ImageView ivProtraitLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivProtraitLevel == null) {
        break missingId;
      }

      id = R.id.ll_replycount;
      // Typed LinearLayout, so a view of another class under ll_replycount makes this assignment
      // throw ClassCastException before the null check.
      LinearLayout llReplycount = ViewBindings.findChildViewById(rootView, id);
      if (llReplycount == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_likecount;
      TextView tvLikecount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikecount == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_replycount;
      TextView tvReplycount = ViewBindings.findChildViewById(rootView, id);
      if (tvReplycount == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException here
      // even when all nine views were found.
      return new CvCommentviewItemBinding((ConstraintLayout) rootView, ivLike, ivPortrait,
          ivProtraitLevel, llReplycount, tvContent, tvLikecount, tvReply, tvReplycount, tvTime);
    }
    // Only the first missing id is reported, because the block breaks at the first null, so a
    // layout missing several views needs one fix per run to reveal the next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
