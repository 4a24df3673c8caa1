/*
 * Binds the dialog_user_cancel_pay_feedback layout: a ConstraintLayout root with a close
 * container, two image/text pairs, an option container and four option text views. inflate creates
 * the tree, and bind checks ten children in a fixed order, stopping at the first one absent. The
 * root is held twice: as the private rootView_ returned by getRoot and as the public rootView
 * field. Both refer to the same ConstraintLayout instance.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class DialogUserCancelPayFeedbackBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore keeps it apart from the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FrameLayout closeContainer;

  @NonNull
  public final ImageView ivCancelPay;

  @NonNull
  public final ImageView ivContinuePay;

  @NonNull
  public final LinearLayout optionContainer;

  /**
   * Holds the same object as rootView_, so code can reach the root through this field as well as
   * through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancelPay;

  /**
   * Each of the four option text views is a separate required field; bind fails if any one of
   * options1 through options4 is missing.
   */
  @NonNull
  public final TextView tvCancelPayOptions1;

  @NonNull
  public final TextView tvCancelPayOptions2;

  @NonNull
  public final TextView tvCancelPayOptions3;

  @NonNull
  public final TextView tvCancelPayOptions4;

  @NonNull
  public final TextView tvContinuePay;

  /**
   * The parameter order must match the argument list in bind. Swapping two arguments of the same
   * type, such as ivCancelPay and ivContinuePay, would still compile but bind the wrong views.
   */
  private DialogUserCancelPayFeedbackBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FrameLayout closeContainer, @NonNull ImageView ivCancelPay,
      @NonNull ImageView ivContinuePay, @NonNull LinearLayout optionContainer,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvCancelPay,
      @NonNull TextView tvCancelPayOptions1, @NonNull TextView tvCancelPayOptions2,
      @NonNull TextView tvCancelPayOptions3, @NonNull TextView tvCancelPayOptions4,
      @NonNull TextView tvContinuePay) {
    this.rootView_ = rootView_;
    this.closeContainer = closeContainer;
    this.ivCancelPay = ivCancelPay;
    this.ivContinuePay = ivContinuePay;
    this.optionContainer = optionContainer;
    this.rootView = rootView;
    this.tvCancelPay = tvCancelPay;
    this.tvCancelPayOptions1 = tvCancelPayOptions1;
    this.tvCancelPayOptions2 = tvCancelPayOptions2;
    this.tvCancelPayOptions3 = tvCancelPayOptions3;
    this.tvCancelPayOptions4 = tvCancelPayOptions4;
    this.tvContinuePay = tvContinuePay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogUserCancelPayFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserCancelPayFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done explicitly afterwards.
    View root = inflater.inflate(R.layout.dialog_user_cancel_pay_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserCancelPayFeedbackBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.close_container;
      FrameLayout closeContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeContainer == null) {
        break missingId;
      }

      id = R.id.iv_cancel_pay;
      ImageView ivCancelPay = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelPay == null) {
        break missingId;
      }

      id = R.id.iv_continue_pay;
      ImageView ivContinuePay = ViewBindings.findChildViewById(rootView, id);
      if (ivContinuePay == null) {
        break missingId;
      }

      id = R.id.option_container;
      LinearLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up by id. A non-ConstraintLayout root throws
      // ClassCastException here, but only once the first four children have been found, because a
      // missing one of those breaks out earlier.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_cancel_pay;
      TextView tvCancelPay = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelPay == null) {
        break missingId;
      }

      // Trace: if tv_cancel_pay_options3 is absent, options1 and options2 are found, id is left at
      // R.id.tv_cancel_pay_options3, and the break jumps to the exception below.
      id = R.id.tv_cancel_pay_options1;
      TextView tvCancelPayOptions1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelPayOptions1 == null) {
        break missingId;
      }

      id = R.id.tv_cancel_pay_options2;
      TextView tvCancelPayOptions2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelPayOptions2 == null) {
        break missingId;
      }

      id = R.id.tv_cancel_pay_options3;
      TextView tvCancelPayOptions3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelPayOptions3 == null) {
        break missingId;
      }

      id = R.id.tv_cancel_pay_options4;
      TextView tvCancelPayOptions4 = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelPayOptions4 == null) {
        break missingId;
      }

      id = R.id.tv_continue_pay;
      TextView tvContinuePay = ViewBindings.findChildViewById(rootView, id);
      if (tvContinuePay == null) {
        break missingId;
      }

      // rootView and rootLayout are the same object here, so rootView_ and rootView end up
      // identical.
      return new DialogUserCancelPayFeedbackBinding((ConstraintLayout) rootView, closeContainer,
          ivCancelPay, ivContinuePay, optionContainer, rootLayout, tvCancelPay, tvCancelPayOptions1,
          tvCancelPayOptions2, tvCancelPayOptions3, tvCancelPayOptions4, tvContinuePay);
    }
    // Every lookup failure above lands here, with id still naming the child that stopped the
    // chain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
