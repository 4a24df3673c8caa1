/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, and that parent
 * then serves as the binding's root. inflate attaches the layout to the parent and calls bind on
 * the parent itself, so every lookup searches the parent's subtree. bind resolves thirteen
 * required children in a fixed order and stops at the first missing one, throwing a
 * NullPointerException that names its ID. Nothing is cast, so any View is accepted as root.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.AdChoicesView;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.star.PercentRatingBar;

public final class CvStoryAdsBottomCardBinding implements ViewBinding {
  /**
   * Holds whatever view bind received. After inflate, this is the parent passed in, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  /**
   * Typed as the Google Mobile Ads AdChoicesView. A view of another class under ad_choices_view
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AdChoicesView adChoicesView;

  @NonNull
  public final ImageView adMore;

  @NonNull
  public final CardView cvAdsHead;

  @NonNull
  public final ImageView ivAdsHead;

  @NonNull
  public final LinearLayout llScore;

  /**
   * If the view under percentRatingBar is not a PercentRatingBar, the assignment in bind throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final PercentRatingBar percentRatingBar;

  @NonNull
  public final ConstraintLayout rlCard;

  @NonNull
  public final ConstraintLayout rlWholeAd;

  @NonNull
  public final RelativeLayout titlesContainer;

  @NonNull
  public final TextView tvAdsTitle;

  @NonNull
  public final TextView tvCardAdsScore;

  @NonNull
  public final TextView tvCardAdsTitle;

  @NonNull
  public final TextView tvCardBtn;

  private CvStoryAdsBottomCardBinding(@NonNull View rootView,
      @NonNull AdChoicesView adChoicesView, @NonNull ImageView adMore, @NonNull CardView cvAdsHead,
      @NonNull ImageView ivAdsHead, @NonNull LinearLayout llScore,
      @NonNull PercentRatingBar percentRatingBar, @NonNull ConstraintLayout rlCard,
      @NonNull ConstraintLayout rlWholeAd, @NonNull RelativeLayout titlesContainer,
      @NonNull TextView tvAdsTitle, @NonNull TextView tvCardAdsScore,
      @NonNull TextView tvCardAdsTitle, @NonNull TextView tvCardBtn) {
    this.rootView = rootView;
    this.adChoicesView = adChoicesView;
    this.adMore = adMore;
    this.cvAdsHead = cvAdsHead;
    this.ivAdsHead = ivAdsHead;
    this.llScore = llScore;
    this.percentRatingBar = percentRatingBar;
    this.rlCard = rlCard;
    this.rlWholeAd = rlWholeAd;
    this.titlesContainer = titlesContainer;
    this.tvAdsTitle = tvAdsTitle;
    this.tvCardAdsScore = tvCardAdsScore;
    this.tvCardAdsTitle = tvCardAdsTitle;
    this.tvCardBtn = tvCardBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CvStoryAdsBottomCardBinding inflate(@NonNull LayoutInflater parser,
      @NonNull ViewGroup root) {
    // The annotation is not checked at runtime, so a null parent is rejected here with the message
    // parent before any inflation happens.
    if (root == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the layout to root. Its views
    // become descendants of root, and the return value is not needed.
    parser.inflate(R.layout.cv_story_ads_bottom_card, root);
    // Binding against root means a second inflate into the same parent adds a second set of views.
    // findChildViewById then returns the first match in child order.
    return bind(root);
  }

  @NonNull
  public static CvStoryAdsBottomCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in this order. With every view present except tv_card_btn, the twelve earlier
      // checks pass and the message names tv_card_btn.
      id = R.id.ad_choices_view;
      AdChoicesView adChoicesView = ViewBindings.findChildViewById(rootView, id);
      if (adChoicesView == null) {
        break missingId;
      }

      id = R.id.ad_more;
      ImageView adMore = ViewBindings.findChildViewById(rootView, id);
      if (adMore == null) {
        break missingId;
      }

      id = R.id.cv_ads_head;
      CardView cvAdsHead = ViewBindings.findChildViewById(rootView, id);
      if (cvAdsHead == null) {
        break missingId;
      }

      id = R.id.iv_ads_head;
      ImageView ivAdsHead = ViewBindings.findChildViewById(rootView, id);
      if (ivAdsHead == null) {
        break missingId;
      }

      id = R.id.ll_score;
      LinearLayout llScore = ViewBindings.findChildViewById(rootView, id);
      if (llScore == null) {
        break missingId;
      }

      id = R.id.percentRatingBar;
      PercentRatingBar percentRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (percentRatingBar == null) {
        break missingId;
      }

      id = R.id.rl_card;
      ConstraintLayout rlCard = ViewBindings.findChildViewById(rootView, id);
      if (rlCard == null) {
        break missingId;
      }

      id = R.id.rl_whole_ad;
      ConstraintLayout rlWholeAd = ViewBindings.findChildViewById(rootView, id);
      if (rlWholeAd == null) {
        break missingId;
      }

      id = R.id.titles_container;
      RelativeLayout titlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }

      id = R.id.tv_ads_title;
      TextView tvAdsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdsTitle == null) {
        break missingId;
      }

      id = R.id.tv_card_ads_score;
      TextView tvCardAdsScore = ViewBindings.findChildViewById(rootView, id);
      if (tvCardAdsScore == null) {
        break missingId;
      }

      id = R.id.tv_card_ads_title;
      TextView tvCardAdsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardAdsTitle == null) {
        break missingId;
      }

      id = R.id.tv_card_btn;
      TextView tvCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCardBtn == null) {
        break missingId;
      }

      return new CvStoryAdsBottomCardBinding(rootView, adChoicesView, adMore, cvAdsHead, ivAdsHead,
          llScore, percentRatingBar, rlCard, rlWholeAd, titlesContainer, tvAdsTitle, tvCardAdsScore,
          tvCardAdsTitle, tvCardBtn);
    }
    // Builds the message from whichever ID was last assigned above, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
