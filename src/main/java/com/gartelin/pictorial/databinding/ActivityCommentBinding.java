/*
 * Binds the activity_comment layout, whose root is a BaseViewContainer, to typed fields. bind
 * checks the single required child, commentlistlayout, and reuses the root as constraint. If the
 * child is missing, bind throws with that id's resource name; otherwise it builds the holder.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.comments.CommentView;
import com.gartelin.pictorial.ninetwo.views.container.BaseViewContainer;

public final class ActivityCommentBinding implements ViewBinding {
  @NonNull
  private final BaseViewContainer rootView;

  @NonNull
  public final CommentView commentlistlayout;

  /**
   * Same object as the root returned by getRoot(), not a separate child.
   */
  @NonNull
  public final BaseViewContainer constraint;

  private ActivityCommentBinding(@NonNull BaseViewContainer rootView,
      @NonNull CommentView commentlistlayout, @NonNull BaseViewContainer constraint) {
    this.rootView = rootView;
    this.commentlistlayout = commentlistlayout;
    this.constraint = constraint;
  }

  @NonNull
  @Override
  public BaseViewContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root; parent, if given, only supplies layout
    // params, and a true attachToParent then needs it non-null.
    View root = inflater.inflate(R.layout.activity_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.commentlistlayout;
      // The only child lookup, so any missing-view failure from this method names
      // commentlistlayout.
      CommentView commentlistlayout = ViewBindings.findChildViewById(rootView, id);
      if (commentlistlayout == null) {
        break missingId;
      }

      // A root of any other type fails this cast with ClassCastException instead of the
      // missing-view message.
      BaseViewContainer constraint = (BaseViewContainer) rootView;

      return new ActivityCommentBinding((BaseViewContainer) rootView, commentlistlayout,
          constraint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
