/*
 * Wraps the album detail item, a card holding a main image and a selection image. inflate creates
 * the card from the layout resource, and bind finds both images by ID and returns them with the
 * card in one holder.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ItemAlbumDetailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final ImageView ivSelect;

  private ItemAlbumDetailBinding(@NonNull CardView rootView, @NonNull ImageView imageview,
      @NonNull ImageView ivSelect) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent adds the card afterwards and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_album_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // Reached only when both lookups found views; a root that is not a CardView throws
      // ClassCastException here instead of the missing-view error.
      return new ItemAlbumDetailBinding((CardView) rootView, imageview, ivSelect);
    }
    // id holds the ID whose lookup broke out; for example, it is iv_select when only the main
    // image exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
