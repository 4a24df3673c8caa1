/*
 * Binds the views of the dialog_pay_keep_on layout to typed final fields, so callers reach them
 * without repeated lookups. Both inflate overloads inflate the layout and hand its root to bind.
 * bind looks up eight required children by id in a fixed order and throws with the name of the
 * first one it does not find. The root is stored twice, in the private field that getRoot returns
 * and in the public rootView field, and bind passes the same ConstraintLayout for both.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class DialogPayKeepOnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FrameLayout closeContainer;

  @NonNull
  public final ConstraintLayout llPayRewardVideo;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPayKeepOn;

  @NonNull
  public final TextView tvPayKeepOnDec;

  @NonNull
  public final TextView tvPaySubscribe;

  @NonNull
  public final TextView tvPaymentAgreement;

  @NonNull
  public final TextView tvRewardNum;

  @NonNull
  public final TextView tvRewardText;

  /**
   * The first parameter, rootView, fills the private rootView_ field, and the fourth, rootView_,
   * fills the public rootView field. bind supplies the same root object for both, so each field
   * ends up referring to that one view.
   */
  private DialogPayKeepOnBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout closeContainer, @NonNull ConstraintLayout llPayRewardVideo,
      @NonNull ConstraintLayout rootView_, @NonNull TextView tvPayKeepOn,
      @NonNull TextView tvPayKeepOnDec, @NonNull TextView tvPaySubscribe,
      @NonNull TextView tvPaymentAgreement, @NonNull TextView tvRewardNum,
      @NonNull TextView tvRewardText) {
    this.rootView_ = rootView;
    this.closeContainer = closeContainer;
    this.llPayRewardVideo = llPayRewardVideo;
    this.rootView = rootView_;
    this.tvPayKeepOn = tvPayKeepOn;
    this.tvPayKeepOnDec = tvPayKeepOnDec;
    this.tvPaySubscribe = tvPaySubscribe;
    this.tvPaymentAgreement = tvPaymentAgreement;
    this.tvRewardNum = tvRewardNum;
    this.tvRewardText = tvRewardText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogPayKeepOnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the layout_* attributes on the layout's root element,
    // and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayKeepOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, but a non-null parent still lets it build
    // layout params for the root. Attaching is done by hand so that bind always gets the inflated
    // root, not the parent. If attachToParent is true, parent must be non-null, or addView is
    // called on null.
    View root = inflater.inflate(R.layout.dialog_pay_keep_on, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayKeepOnBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close_container;
      // The generic result is cast to FrameLayout on assignment. A view of another class under
      // this id therefore throws ClassCastException instead of reaching the missing-view
      // exception.
      FrameLayout closeContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeContainer == null) {
        break missingId;
      }

      id = R.id.ll_pay_reward_video;
      ConstraintLayout llPayRewardVideo = ViewBindings.findChildViewById(rootView, id);
      if (llPayRewardVideo == null) {
        break missingId;
      }

      // The cast runs only after the first two lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException only if close_container and ll_pay_reward_video
      // were both found.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tv_pay_keep_on;
      TextView tvPayKeepOn = ViewBindings.findChildViewById(rootView, id);
      if (tvPayKeepOn == null) {
        break missingId;
      }

      id = R.id.tv_pay_keep_on_dec;
      TextView tvPayKeepOnDec = ViewBindings.findChildViewById(rootView, id);
      if (tvPayKeepOnDec == null) {
        break missingId;
      }

      id = R.id.tv_pay_subscribe;
      TextView tvPaySubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvPaySubscribe == null) {
        break missingId;
      }

      id = R.id.tv_payment_agreement;
      TextView tvPaymentAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAgreement == null) {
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

      return new DialogPayKeepOnBinding((ConstraintLayout) rootView, closeContainer,
          llPayRewardVideo, rootView_, tvPayKeepOn, tvPayKeepOnDec, tvPaySubscribe,
          tvPaymentAgreement, tvRewardNum, tvRewardText);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    // getResourceName gives it in package:type/entry form, so a missing tv_reward_text is reported
    // with a name ending in id/tv_reward_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
