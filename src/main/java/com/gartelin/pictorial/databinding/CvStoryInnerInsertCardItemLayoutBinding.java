/*
 * Inflates or binds an item layout with three CardViews, three ImageViews and several text and
 * container views under a ConstraintLayout root. Both inflate overloads hand the new view to bind.
 * bind resolves eleven children by ID and takes the root itself by cast for itemRoot. It throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class CvStoryInnerInsertCardItemLayoutBinding implements ViewBinding {
  /**
   * Same object as itemRoot; getRoot narrows its return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView card2;

  @NonNull
  public final CardView card3;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final LinearLayout imageContainer;

  /**
   * Filled by casting rootView, since findChildViewById only searches below the root. It is never
   * looked up by ID.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final TextView subscribeBtn;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvTitle;

  private CvStoryInnerInsertCardItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView card1, @NonNull CardView card2, @NonNull CardView card3,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull LinearLayout imageContainer, @NonNull ConstraintLayout itemRoot,
      @NonNull TextView subscribeBtn, @NonNull ConstraintLayout titleContainer,
      @NonNull TextView tvSign, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.imageContainer = imageContainer;
    this.itemRoot = itemRoot;
    this.subscribeBtn = subscribeBtn;
    this.titleContainer = titleContainer;
    this.tvSign = tvSign;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvStoryInnerInsertCardItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflater creates no layout params for the root view from the
    // layout's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvStoryInnerInsertCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater build layout params for it.
    // Attaching is done by addView, and only when asked.
    View root = inflater.inflate(R.layout.cv_story_inner_insert_card_item_layout, parent, false);
    // addView is called on parent directly, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvStoryInnerInsertCardItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The three cards are checked before the images. With card_2 missing, card_1 passes and the
      // message names card_2.
      id = R.id.card_1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card_2;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card_3;
      CardView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image_container;
      LinearLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // This cast sits after seven lookups. A root of the wrong type that also lacks card_1
      // therefore reports the missing card_1 rather than a ClassCastException.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.subscribe_btn;
      TextView subscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBtn == null) {
        break missingId;
      }

      id = R.id.title_container;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This second cast of rootView matches the first, so rootView and itemRoot refer to one
      // object.
      return new CvStoryInnerInsertCardItemLayoutBinding((ConstraintLayout) rootView, card1, card2,
          card3, image1, image2, image3, imageContainer, itemRoot, subscribeBtn, titleContainer,
          tvSign, tvTitle);
    }
    // Every break leaves id at the ID just tried, so the name always matches the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
