/*
 * Binds one subscribe_album_detail_comment_item_layout view: a ConstraintLayout root with a
 * CircleImageView and two TextViews. Callers either inflate through one of the overloads, which
 * builds a detached tree, optionally adds it to parent and ends in bind, or call bind on an
 * existing view. bind checks the three ids in order and throws on the first one missing, so no
 * binding exists with a null field.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.CircleImageView;

public final class SubscribeAlbumDetailCommentItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivHeader;

  @NonNull
  public final TextView tvItemComment;

  @NonNull
  public final TextView tvItemName;

  private SubscribeAlbumDetailCommentItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivHeader, @NonNull TextView tvItemComment,
      @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.tvItemComment = tvItemComment;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeAlbumDetailCommentItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeAlbumDetailCommentItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so parent only feeds layout params; attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.subscribe_album_detail_comment_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeAlbumDetailCommentItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_header;
      // A view found under this id that is not a CircleImageView raises ClassCastException at this
      // assignment instead of the missing-id exception.
      CircleImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.tv_item_comment;
      TextView tvItemComment = ViewBindings.findChildViewById(rootView, id);
      if (tvItemComment == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor means all three children exist.
      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      return new SubscribeAlbumDetailCommentItemLayoutBinding((ConstraintLayout) rootView, ivHeader,
          tvItemComment, tvItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
