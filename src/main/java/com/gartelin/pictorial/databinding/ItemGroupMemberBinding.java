/*
 * Binds the item_group_member layout: a RelativeLayout root holding a remove icon, a circular
 * portrait and three text views for description, owner and username. inflate builds the tree and
 * passes it to bind. bind resolves every child by id and fails with a NullPointerException naming
 * the first id it cannot find.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.CircleImageView;

public final class ItemGroupMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgRemove;

  /**
   * Refers to the same RelativeLayout object as rootView, so item and getRoot() return one view.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final CircleImageView portrait;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvOwner;

  @NonNull
  public final TextView tvUsername;

  private ItemGroupMemberBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgRemove,
      @NonNull RelativeLayout item, @NonNull CircleImageView portrait, @NonNull TextView tvDesc,
      @NonNull TextView tvOwner, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.imgRemove = imgRemove;
    this.item = item;
    this.portrait = portrait;
    this.tvDesc = tvDesc;
    this.tvOwner = tvOwner;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that bind receives the layout root and not the
    // parent. It is added to parent only when attachToParent is true, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMemberBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // Lookups stop at the first null. If both tv_owner and tv_username are absent, the message
    // names tv_owner because it is checked first.
    missingId: {
      id = R.id.img_remove;
      ImageView imgRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgRemove == null) {
        break missingId;
      }

      // The item field is taken from the root itself, with no id lookup. A root that is not a
      // RelativeLayout throws ClassCastException here, after img_remove has already been found.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.portrait;
      CircleImageView portrait = ViewBindings.findChildViewById(rootView, id);
      if (portrait == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_owner;
      TextView tvOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvOwner == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      return new ItemGroupMemberBinding((RelativeLayout) rootView, imgRemove, item, portrait,
          tvDesc, tvOwner, tvUsername);
    }
    // Only reached through a break, so id holds the missing view's id, which is converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
