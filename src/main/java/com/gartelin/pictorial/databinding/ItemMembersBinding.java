/*
 * Holds typed references to the three child views of the item_members layout: a RelativeLayout
 * root with two CircleImageView children and one ImageView. Callers either use an inflate
 * overload, which creates the layout and hands the new root to bind, or pass a root they already
 * have straight to bind. bind looks up each child by id and throws a NullPointerException naming
 * the first id it cannot find, so a returned binding has every field set.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.CircleImageView;

public final class ItemMembersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView iconUser;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final CircleImageView mask;

  private ItemMembersBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView iconUser,
      @NonNull ImageView imgMore, @NonNull CircleImageView mask) {
    this.rootView = rootView;
    this.iconUser = iconUser;
    this.imgMore = imgMore;
    this.mask = mask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the attach flag forced to false lets the parent supply layout parameters
    // without adding the view. The view is added below only on request, and a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.icon_user;
      CircleImageView iconUser = ViewBindings.findChildViewById(rootView, id);
      if (iconUser == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.mask;
      CircleImageView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      return new ItemMembersBinding((RelativeLayout) rootView, iconUser, imgMore, mask);
    }
    // id still holds the last id tried, which is the missing one, so the message names it. For
    // example, when only the mask lookup fails, the message ends in id/mask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
