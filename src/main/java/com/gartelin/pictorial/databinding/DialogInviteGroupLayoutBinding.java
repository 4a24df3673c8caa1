/*
 * Holds typed references to the close icon and the three text views of the invite-group dialog
 * layout. Both inflate overloads pass the new view to bind, and bind is the only caller of the
 * private constructor, so every instance has all four children present. bind checks the required
 * ids in a fixed order and stops at the first one that is absent, turning it into an exception
 * named after that resource. Callers show getRoot and use the public fields to set text and click
 * handlers.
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

public final class DialogInviteGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivInviteClose;

  @NonNull
  public final TextView tvInviteContent;

  @NonNull
  public final TextView tvInviteTitle;

  @NonNull
  public final TextView tvJoinNow;

  private DialogInviteGroupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivInviteClose, @NonNull TextView tvInviteContent,
      @NonNull TextView tvInviteTitle, @NonNull TextView tvJoinNow) {
    this.rootView = rootView;
    this.ivInviteClose = ivInviteClose;
    this.tvInviteContent = tvInviteContent;
    this.tvInviteTitle = tvInviteTitle;
    this.tvJoinNow = tvJoinNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and is never attached;
    // the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_invite_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteGroupLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_invite_close;
      // findChildViewById casts its result to the declared type, so a view with this id that is
      // not an ImageView fails with ClassCastException rather than null.
      ImageView ivInviteClose = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteClose == null) {
        break missingId;
      }

      id = R.id.tv_invite_content;
      TextView tvInviteContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteContent == null) {
        break missingId;
      }

      id = R.id.tv_invite_title;
      TextView tvInviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTitle == null) {
        break missingId;
      }

      id = R.id.tv_join_now;
      TextView tvJoinNow = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinNow == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new DialogInviteGroupLayoutBinding((ConstraintLayout) rootView, ivInviteClose,
          tvInviteContent, tvInviteTitle, tvJoinNow);
    }
    // id still holds the lookup that failed. For example, if tv_invite_content and tv_join_now are
    // both absent, the break comes after the second lookup, so tv_invite_content is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
