/*
 * Binds a wallpaper grid item whose root is a CardView holding a main image and a mark image.
 * inflate creates the card from its layout, and bind finds both images. The card field is filled
 * from the root itself rather than by lookup, so getRoot and myWallpaperInnerCard return the same
 * object.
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

public final class MyWallpaperInnerNormalImageItemLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivMyWallpaperNormal;

  @NonNull
  public final ImageView ivWallpaperMark;

  /**
   * Same reference as rootView; bind assigns the cast root to it.
   */
  @NonNull
  public final CardView myWallpaperInnerCard;

  private MyWallpaperInnerNormalImageItemLayoutBinding(@NonNull CardView rootView,
      @NonNull ImageView ivMyWallpaperNormal, @NonNull ImageView ivWallpaperMark,
      @NonNull CardView myWallpaperInnerCard) {
    this.rootView = rootView;
    this.ivMyWallpaperNormal = ivMyWallpaperNormal;
    this.ivWallpaperMark = ivWallpaperMark;
    this.myWallpaperInnerCard = myWallpaperInnerCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWallpaperInnerNormalImageItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience for items built without a parent; such roots carry no layout params derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWallpaperInnerNormalImageItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_wallpaper_inner_normal_image_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWallpaperInnerNormalImageItemLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first missing view.
    int id;
    // Two lookups guard this block. If iv_my_wallpaper_normal exists but iv_wallpaper_mark does
    // not, the error names iv_wallpaper_mark.
    missingId: {
      id = R.id.iv_my_wallpaper_normal;
      ImageView ivMyWallpaperNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivMyWallpaperNormal == null) {
        break missingId;
      }

      id = R.id.iv_wallpaper_mark;
      ImageView ivWallpaperMark = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaperMark == null) {
        break missingId;
      }

      // The card is taken as the root itself rather than searched for. A root that is not a
      // CardView throws ClassCastException here.
      CardView myWallpaperInnerCard = (CardView) rootView;

      return new MyWallpaperInnerNormalImageItemLayoutBinding((CardView) rootView,
          ivMyWallpaperNormal, ivWallpaperMark, myWallpaperInnerCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
