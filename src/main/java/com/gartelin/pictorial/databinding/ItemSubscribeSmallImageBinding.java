/*
 * Holds direct references to the card and image views of one item_subscribe_small_image layout
 * tree. Both inflate overloads end in bind, which finds both children beneath the root and builds
 * the binding only when both exist; otherwise it throws NullPointerException naming the first
 * absent ID.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ItemSubscribeSmallImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardHome2ImgItem;

  @NonNull
  public final ImageView imgWallpager;

  private ItemSubscribeSmallImageBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardHome2ImgItem, @NonNull ImageView imgWallpager) {
    this.rootView = rootView;
    this.cardHome2ImgItem = cardHome2ImgItem;
    this.imgWallpager = imgWallpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscribeSmallImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribeSmallImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below, not the inflater, attaches the view, so attachToParent true needs a non-null
    // parent; any given parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_subscribe_small_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribeSmallImageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      // The card is looked up before the image, so with both absent the message names
      // card_home2_img_item.
      id = R.id.card_home2_img_item;
      CardView cardHome2ImgItem = ViewBindings.findChildViewById(rootView, id);
      if (cardHome2ImgItem == null) {
        break missingId;
      }

      id = R.id.img_wallpager;
      ImageView imgWallpager = ViewBindings.findChildViewById(rootView, id);
      if (imgWallpager == null) {
        break missingId;
      }

      // Reached only when both children were found; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new ItemSubscribeSmallImageBinding((RelativeLayout) rootView, cardHome2ImgItem,
          imgWallpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
