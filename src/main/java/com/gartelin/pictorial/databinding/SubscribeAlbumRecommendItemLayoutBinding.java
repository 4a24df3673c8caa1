/*
 * Binds a recommended album item made of three image cards, three images, a rating bar, an album
 * name and a score text under a ConstraintLayout root. inflate creates the view detached, attaches
 * it only on request, and hands it to bind. bind looks up the nine children by ID in a fixed order
 * and builds the binding only when all of them are found. The first missing child stops the search
 * and is reported by resource name in a NullPointerException.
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
import com.gartelin.pictorial.ninetwo.views.star.PercentRatingBar;

public final class SubscribeAlbumRecommendItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardHome3ImgItem1;

  @NonNull
  public final CardView cardHome3ImgItem2;

  @NonNull
  public final CardView cardHome3ImgItem3;

  @NonNull
  public final PercentRatingBar itemRatingStar;

  @NonNull
  public final ImageView ivSubscribe1;

  @NonNull
  public final ImageView ivSubscribe2;

  @NonNull
  public final ImageView ivSubscribe3;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvScore;

  private SubscribeAlbumRecommendItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardHome3ImgItem1, @NonNull CardView cardHome3ImgItem2,
      @NonNull CardView cardHome3ImgItem3, @NonNull PercentRatingBar itemRatingStar,
      @NonNull ImageView ivSubscribe1, @NonNull ImageView ivSubscribe2,
      @NonNull ImageView ivSubscribe3, @NonNull TextView tvAlbumName, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.cardHome3ImgItem1 = cardHome3ImgItem1;
    this.cardHome3ImgItem2 = cardHome3ImgItem2;
    this.cardHome3ImgItem3 = cardHome3ImgItem3;
    this.itemRatingStar = itemRatingStar;
    this.ivSubscribe1 = ivSubscribe1;
    this.ivSubscribe2 = ivSubscribe2;
    this.ivSubscribe3 = ivSubscribe3;
    this.tvAlbumName = tvAlbumName;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeAlbumRecommendItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container until some
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeAlbumRecommendItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView returns this layout's root instead of the
    // parent. It also requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.subscribe_album_recommend_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeAlbumRecommendItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on break it still holds the ID that failed.
    missingId: {
      // The cards are checked first. If card_home3_img_item2 is missing, id holds that ID at the
      // break, the message names it, and none of the seven later views are searched.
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

      id = R.id.item_rating_star;
      // The generic result of findChildViewById is cast to the assigned type. A view with this ID
      // but another class throws ClassCastException instead of taking the missing-ID path.
      PercentRatingBar itemRatingStar = ViewBindings.findChildViewById(rootView, id);
      if (itemRatingStar == null) {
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

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // The root is cast without a lookup. A root that is not a ConstraintLayout throws
      // ClassCastException only after all nine children have been found.
      return new SubscribeAlbumRecommendItemLayoutBinding((ConstraintLayout) rootView,
          cardHome3ImgItem1, cardHome3ImgItem2, cardHome3ImgItem3, itemRatingStar, ivSubscribe1,
          ivSubscribe2, ivSubscribe3, tvAlbumName, tvScore);
    }
    // The thrown message is the fixed prefix followed by the resource name of the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
