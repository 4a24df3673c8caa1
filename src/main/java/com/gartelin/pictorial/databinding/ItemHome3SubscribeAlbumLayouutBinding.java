/*
 * Binds the item_home3_subscribe_album_layouut layout. Its ConstraintLayout root holds three
 * CardViews, three ImageViews and two TextViews, eight required children in all. inflate builds
 * the view tree and passes its root to bind. bind looks up each child by id and calls the private
 * constructor only when all eight exist, so every public field is non-null. Otherwise it throws a
 * NullPointerException naming the first id, in lookup order, that was not found.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

@SuppressWarnings("ALL")
public final class ItemHome3SubscribeAlbumLayouutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardHome3ImgItem1;

  @NonNull
  public final CardView cardHome3ImgItem2;

  @NonNull
  public final CardView cardHome3ImgItem3;

  @NonNull
  public final ImageView ivSubscribe1;

  @NonNull
  public final ImageView ivSubscribe2;

  @NonNull
  public final ImageView ivSubscribe3;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvAlbumSubscribe;

  /**
   * Called only from bind, after all eight lookups succeed. The arguments are stored unchanged.
   */
  private ItemHome3SubscribeAlbumLayouutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardHome3ImgItem1, @NonNull CardView cardHome3ImgItem2,
      @NonNull CardView cardHome3ImgItem3, @NonNull ImageView ivSubscribe1,
      @NonNull ImageView ivSubscribe2, @NonNull ImageView ivSubscribe3,
      @NonNull TextView tvAlbumName, @NonNull TextView tvAlbumSubscribe) {
    this.rootView = rootView;
    this.cardHome3ImgItem1 = cardHome3ImgItem1;
    this.cardHome3ImgItem2 = cardHome3ImgItem2;
    this.cardHome3ImgItem3 = cardHome3ImgItem3;
    this.ivSubscribe1 = ivSubscribe1;
    this.ivSubscribe2 = ivSubscribe2;
    this.ivSubscribe3 = ivSubscribe3;
    this.tvAlbumName = tvAlbumName;
    this.tvAlbumSubscribe = tvAlbumSubscribe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHome3SubscribeAlbumLayouutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container LayoutParams and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHome3SubscribeAlbumLayouutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the returned view is the item root that bind expects.
    // addView then attaches it when asked, which fails if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.item_home3_subscribe_album_layouut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHome3SubscribeAlbumLayouutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each step sets id before its search, so a break leaves the failing id behind. For example,
    // if card_home3_img_item2 is absent, the block exits before iv_subscribe_1 is ever searched,
    // and the message names card_home3_img_item2.
    missingId: {
      id = R.id.card_home3_img_item1;
      CardView cardHome3ImgItem1 = ViewBindings.findChildViewById(rootView, id);
      if (cardHome3ImgItem1 == null) {
        break missingId;
      }

      id = R.id.card_home3_img_item2;
      CardView cardHome3ImgItem2 = ViewBindings.findChildViewById(rootView, id);
      if (cardHome3ImgItem2 == null) {
        break missingId;
      }

      id = R.id.card_home3_img_item3;
      CardView cardHome3ImgItem3 = ViewBindings.findChildViewById(rootView, id);
      if (cardHome3ImgItem3 == null) {
        break missingId;
      }

      id = R.id.iv_subscribe_1;
      ImageView ivSubscribe1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribe1 == null) {
        break missingId;
      }

      id = R.id.iv_subscribe_2;
      ImageView ivSubscribe2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribe2 == null) {
        break missingId;
      }

      id = R.id.iv_subscribe_3;
      ImageView ivSubscribe3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribe3 == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_album_subscribe;
      TextView tvAlbumSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumSubscribe == null) {
        break missingId;
      }

      // Reached after all eight lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemHome3SubscribeAlbumLayouutBinding((ConstraintLayout) rootView,
          cardHome3ImgItem1, cardHome3ImgItem2, cardHome3ImgItem3, ivSubscribe1, ivSubscribe2,
          ivSubscribe3, tvAlbumName, tvAlbumSubscribe);
    }
    // Only a break leads here. The id left from the failed lookup is turned into its full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
