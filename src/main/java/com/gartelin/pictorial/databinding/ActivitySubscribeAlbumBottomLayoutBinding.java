/*
 * Holds typed references to the views of the subscription bottom layout, inflated from
 * R.layout.activity_subscribe_album_bottom_layout. inflate builds the view tree and passes it to
 * bind. bind finds eight child views by ID in a fixed order and throws a NullPointerException
 * naming the first one missing. The root ConstraintLayout is returned by getRoot and is also
 * exposed as rlSubscribeContainer.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

/**
 * Built only by bind, through the private constructor; every field is final and non-null once
 * built.
 */
public final class ActivitySubscribeAlbumBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llContentPay;

  /**
   * Field types follow the views in the layout, not the name prefix: this one is a
   * ConstraintLayout while llContentPay is a LinearLayoutCompat. Each must match the view's class,
   * or bind throws ClassCastException at its lookup.
   */
  @NonNull
  public final ConstraintLayout llContentReward;

  /**
   * Not a child lookup: bind assigns the root itself here, so this field and getRoot() are one
   * object.
   */
  @NonNull
  public final ConstraintLayout rlSubscribeContainer;

  @NonNull
  public final TextView tvPaymentAgreement;

  @NonNull
  public final TextView tvPaymentTips;

  @NonNull
  public final TextView tvRewardNum;

  @NonNull
  public final TextView tvRewardText;

  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final TextView tvSubscribePrice;

  private ActivitySubscribeAlbumBottomLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llContentPay, @NonNull ConstraintLayout llContentReward,
      @NonNull ConstraintLayout rlSubscribeContainer, @NonNull TextView tvPaymentAgreement,
      @NonNull TextView tvPaymentTips, @NonNull TextView tvRewardNum,
      @NonNull TextView tvRewardText, @NonNull TextView tvSubscribe,
      @NonNull TextView tvSubscribePrice) {
    this.rootView = rootView;
    this.llContentPay = llContentPay;
    this.llContentReward = llContentReward;
    this.rlSubscribeContainer = rlSubscribeContainer;
    this.tvPaymentAgreement = tvPaymentAgreement;
    this.tvPaymentTips = tvPaymentTips;
    this.tvRewardNum = tvRewardNum;
    this.tvRewardText = tvRewardText;
    this.tvSubscribe = tvSubscribe;
    this.tvSubscribePrice = tvSubscribePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribeAlbumBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeAlbumBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached by addView only when attachToParent is true.
    // parent, when given, still supplies the root's layout parameters, and it must be non-null if
    // the flag is true.
    View root = inflater.inflate(R.layout.activity_subscribe_album_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribeAlbumBottomLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves the ID of the first view
    // not found. Example: if ll_content_pay exists but ll_content_reward does not, id =
    // R.id.ll_content_reward, and the exception names it.
    missingId: {
      id = R.id.ll_content_pay;
      LinearLayoutCompat llContentPay = ViewBindings.findChildViewById(rootView, id);
      if (llContentPay == null) {
        break missingId;
      }

      id = R.id.ll_content_reward;
      ConstraintLayout llContentReward = ViewBindings.findChildViewById(rootView, id);
      if (llContentReward == null) {
        break missingId;
      }

      // The root is cast after the first two lookups, so a missing ll_content_pay or
      // ll_content_reward is reported before a wrong root type is detected.
      ConstraintLayout rlSubscribeContainer = (ConstraintLayout) rootView;

      id = R.id.tv_payment_agreement;
      TextView tvPaymentAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAgreement == null) {
        break missingId;
      }

      id = R.id.tv_payment_tips;
      TextView tvPaymentTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTips == null) {
        break missingId;
      }

      id = R.id.tv_reward_num;
      TextView tvRewardNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardNum == null) {
        break missingId;
      }

      id = R.id.tv_reward_text;
      TextView tvRewardText = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardText == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_price;
      TextView tvSubscribePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribePrice == null) {
        break missingId;
      }

      // Reached only when all eight lookups found their views. The root is cast once more for
      // rootView, and that same object already fills rlSubscribeContainer.
      return new ActivitySubscribeAlbumBottomLayoutBinding((ConstraintLayout) rootView, llContentPay,
          llContentReward, rlSubscribeContainer, tvPaymentAgreement, tvPaymentTips, tvRewardNum,
          tvRewardText, tvSubscribe, tvSubscribePrice);
    }
    // Runs only after a break. getResourceName turns the stored int ID into its full resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
