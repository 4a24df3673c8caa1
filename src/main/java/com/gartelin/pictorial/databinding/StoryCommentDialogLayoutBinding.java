/*
 * Gives typed access to the story_comment_dialog_layout tree: a ConstraintLayout root holding a
 * CommentView, an ImageView, a nested ConstraintLayout and a TextView. The inflate overloads
 * create the tree detached, attach it only on request, and pass it to bind. bind looks up the four
 * children in a fixed order and throws on the first id it cannot find, so a returned binding has
 * all four fields non-null.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.comments.CommentView;

public final class StoryCommentDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommentView commentView;

  @NonNull
  public final ImageView ivClose;

  /**
   * A second ConstraintLayout found under the root, separate from the outer one returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout storyCommentTitleLayout;

  @NonNull
  public final TextView tvCommentCount;

  private StoryCommentDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommentView commentView, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout storyCommentTitleLayout, @NonNull TextView tvCommentCount) {
    this.rootView = rootView;
    this.commentView = commentView;
    this.ivClose = ivClose;
    this.storyCommentTitleLayout = storyCommentTitleLayout;
    this.tvCommentCount = tvCommentCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryCommentDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryCommentDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; parent, if given, only provides layout params, and
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.story_comment_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryCommentDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The order matters only for the error: if comment_view and iv_close are both absent, the
      // exception names comment_view.
      id = R.id.comment_view;
      CommentView commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.story_comment_title_layout;
      ConstraintLayout storyCommentTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyCommentTitleLayout == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      // The root cast is the last step, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all four children were found.
      return new StoryCommentDialogLayoutBinding((ConstraintLayout) rootView, commentView, ivClose,
          storyCommentTitleLayout, tvCommentCount);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the text of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
