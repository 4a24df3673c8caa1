/*
 * Binds the item_home2_image layout. It holds the RelativeLayout root, a CardView, a
 * CircleImageView and an ImageView. The inflate overloads inflate R.layout.item_home2_image and
 * hand its root to bind. bind looks up the three children by id. It either returns a binding that
 * holds all of them or throws a NullPointerException naming the first missing id.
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
import com.gartelin.pictorial.ninetwo.views.CircleImageView;

@SuppressWarnings("ALL")
public final class ItemHome2ImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardHome2ImgItem;

  @NonNull
  public final CircleImageView iconUserheader;

  @NonNull
  public final ImageView imgWallpager;

  private ItemHome2ImageBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardHome2ImgItem, @NonNull CircleImageView iconUserheader,
      @NonNull ImageView imgWallpager) {
    this.rootView = rootView;
    this.cardHome2ImgItem = cardHome2ImgItem;
    this.iconUserheader = iconUserheader;
    this.imgWallpager = imgWallpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHome2ImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHome2ImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams, and attaching happens separately so bind gets the
    // item root and not the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_home2_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHome2ImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run card, icon, then wallpaper image. A null result breaks out with id still set to
    // the failed id.
    missingId: {
      id = R.id.card_home2_img_item;
      CardView cardHome2ImgItem = ViewBindings.findChildViewById(rootView, id);
      if (cardHome2ImgItem == null) {
        break missingId;
      }

      id = R.id.icon_userheader;
      // The lookup is generic, so the CircleImageView type is enforced only by this assignment. A
      // view of another class under this id raises ClassCastException instead of the missing-view
      // error.
      CircleImageView iconUserheader = ViewBindings.findChildViewById(rootView, id);
      if (iconUserheader == null) {
        break missingId;
      }

      id = R.id.img_wallpager;
      ImageView imgWallpager = ViewBindings.findChildViewById(rootView, id);
      if (imgWallpager == null) {
        break missingId;
      }

      return new ItemHome2ImageBinding((RelativeLayout) rootView, cardHome2ImgItem, iconUserheader,
          imgWallpager);
    }
    // Runs only after a break, and turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
