/*
 * Binds the item_group_resource layout, a RelativeLayout root with an image view and a circular
 * portrait, to typed fields. inflate creates the tree and calls bind. bind looks up both children
 * by id and throws, naming the id, if either one is absent.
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

public final class ItemGroupResourceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final CircleImageView portrait;

  private ItemGroupResourceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageview,
      @NonNull CircleImageView portrait) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.portrait = portrait;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupResourceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no container layout params and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root, not parent, is what bind receives. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_group_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupResourceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // imageview is checked before portrait, so if both are missing the message names imageview.
    missingId: {
      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.portrait;
      CircleImageView portrait = ViewBindings.findChildViewById(rootView, id);
      if (portrait == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout. This is reached only after
      // both lookups succeed.
      return new ItemGroupResourceBinding((RelativeLayout) rootView, imageview, portrait);
    }
    // Only reached through a break, with id holding whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
