/*
 * Binds the views of layout activity_login_phone_verify_code_layout to final fields, including a
 * MobileVerifyCodeView and the tv_resend and tv_sure text views. bind casts the root first and
 * stores it as both rootView and constraint. It then finds six required children in order and
 * throws on the first missing one, so a returned instance has no null field.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.loginviews.MobileVerifyCodeView;

public final class ActivityLoginPhoneVerifyCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvVerifyCodeContent;

  @NonNull
  public final TextView tvVerifyCodeTitle;

  /**
   * Declared as the MobileVerifyCodeView type, so the lookup under verify_code_view in bind throws
   * ClassCastException if the layout holds a different view class there.
   */
  @NonNull
  public final MobileVerifyCodeView verifyCodeView;

  /**
   * bind passes the same object for rootView and constraint; the constructor checks neither.
   */
  private ActivityLoginPhoneVerifyCodeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraint, @NonNull ImageView ivBack, @NonNull TextView tvResend,
      @NonNull TextView tvSure, @NonNull TextView tvVerifyCodeContent,
      @NonNull TextView tvVerifyCodeTitle, @NonNull MobileVerifyCodeView verifyCodeView) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.ivBack = ivBack;
    this.tvResend = tvResend;
    this.tvSure = tvSure;
    this.tvVerifyCodeContent = tvVerifyCodeContent;
    this.tvVerifyCodeTitle = tvVerifyCodeTitle;
    this.verifyCodeView = verifyCodeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPhoneVerifyCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPhoneVerifyCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root the parent's layout params without attaching it;
    // attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login_phone_verify_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPhoneVerifyCodeLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException before any id is checked.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      // From here on, each lookup assigns id first, so the message after the block names whichever
      // of the six views was missing first.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_verify_code_content;
      TextView tvVerifyCodeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyCodeContent == null) {
        break missingId;
      }

      id = R.id.tv_verify_code_title;
      TextView tvVerifyCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyCodeTitle == null) {
        break missingId;
      }

      id = R.id.verify_code_view;
      MobileVerifyCodeView verifyCodeView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeView == null) {
        break missingId;
      }

      return new ActivityLoginPhoneVerifyCodeLayoutBinding((ConstraintLayout) rootView, constraint,
          ivBack, tvResend, tvSure, tvVerifyCodeContent, tvVerifyCodeTitle, verifyCodeView);
    }
    // Example: if tv_verify_code_content is absent, the earlier lookups succeed, the break leaves
    // id at R.id.tv_verify_code_content, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
