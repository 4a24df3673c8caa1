/*
 * Binds the views of the activity_findpswd layout to typed fields. inflate creates the root and
 * passes it to bind. bind checks eighteen child ids in a fixed order, reuses the root for
 * constraint, and builds the holder only when every lookup succeeds; otherwise it throws naming
 * the first missing id. The holder stores references only and shares the view tree with the owner
 * of the root.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.ClearEditText;

/**
 * Immutable holder whose fields are all assigned once and are non-null, because the constructor
 * runs only after every lookup in bind succeeds.
 */
public final class ActivityFindpswdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final View centerDivider;

  /**
   * Not a child: bind stores the root view itself here, so this and getRoot() are the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerPhone;

  @NonNull
  public final View dividerSms;

  @NonNull
  public final ClearEditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etSms;

  @NonNull
  public final LinearLayout etSmsLinear;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imgShowPassword;

  @NonNull
  public final LinearLayout llPasswordLy;

  @NonNull
  public final ConstraintLayout phoneLoginLy;

  @NonNull
  public final LinearLayout phonenumLy;

  @NonNull
  public final ConstraintLayout registerActionbar;

  @NonNull
  public final TextView sendSms;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCountryCode;

  /**
   * Private, so bind is the only way to obtain an instance and the all-present rule cannot be
   * bypassed.
   */
  private ActivityFindpswdBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCommit,
      @NonNull View centerDivider, @NonNull ConstraintLayout constraint, @NonNull View divider,
      @NonNull View dividerPhone, @NonNull View dividerSms, @NonNull ClearEditText etPassword,
      @NonNull EditText etPhone, @NonNull EditText etSms, @NonNull LinearLayout etSmsLinear,
      @NonNull ImageView imgCancel, @NonNull ImageView imgShowPassword,
      @NonNull LinearLayout llPasswordLy, @NonNull ConstraintLayout phoneLoginLy,
      @NonNull LinearLayout phonenumLy, @NonNull ConstraintLayout registerActionbar,
      @NonNull TextView sendSms, @NonNull TextView title, @NonNull TextView tvCountryCode) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.centerDivider = centerDivider;
    this.constraint = constraint;
    this.divider = divider;
    this.dividerPhone = dividerPhone;
    this.dividerSms = dividerSms;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.etSms = etSms;
    this.etSmsLinear = etSmsLinear;
    this.imgCancel = imgCancel;
    this.imgShowPassword = imgShowPassword;
    this.llPasswordLy = llPasswordLy;
    this.phoneLoginLy = phoneLoginLy;
    this.phonenumLy = phonenumLy;
    this.registerActionbar = registerActionbar;
    this.sendSms = sendSms;
    this.title = title;
    this.tvCountryCode = tvCountryCode;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Hands back the layout root that inflate created or that was passed to bind, not a copy.
    return rootView;
  }

  @NonNull
  public static ActivityFindpswdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without container layout params and is left detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindpswdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root itself rather than the parent; any
    // attaching is done by hand below, so bind sees the same view either way.
    View root = inflater.inflate(R.layout.activity_findpswd, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindpswdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so if both et_sms and send_sms were
      // absent, only et_sms would be reported.
      id = R.id.btn_commit;
      TextView btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.center_divider;
      View centerDivider = ViewBindings.findChildViewById(rootView, id);
      if (centerDivider == null) {
        break missingId;
      }

      // Cast instead of looked up; a root of any other type fails with ClassCastException rather
      // than the missing-view message.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_phone;
      View dividerPhone = ViewBindings.findChildViewById(rootView, id);
      if (dividerPhone == null) {
        break missingId;
      }

      id = R.id.divider_sms;
      View dividerSms = ViewBindings.findChildViewById(rootView, id);
      if (dividerSms == null) {
        break missingId;
      }

      id = R.id.et_password;
      // The lookup's generic result is assigned to ClearEditText, so a view of another class under
      // et_password fails with ClassCastException here, not with a null.
      ClearEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_sms;
      EditText etSms = ViewBindings.findChildViewById(rootView, id);
      if (etSms == null) {
        break missingId;
      }

      id = R.id.et_sms_linear;
      LinearLayout etSmsLinear = ViewBindings.findChildViewById(rootView, id);
      if (etSmsLinear == null) {
        break missingId;
      }

      id = R.id.img_cancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.img_show_password;
      ImageView imgShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (imgShowPassword == null) {
        break missingId;
      }

      id = R.id.ll_password_ly;
      LinearLayout llPasswordLy = ViewBindings.findChildViewById(rootView, id);
      if (llPasswordLy == null) {
        break missingId;
      }

      id = R.id.phone_login_ly;
      ConstraintLayout phoneLoginLy = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginLy == null) {
        break missingId;
      }

      id = R.id.phonenum_ly;
      LinearLayout phonenumLy = ViewBindings.findChildViewById(rootView, id);
      if (phonenumLy == null) {
        break missingId;
      }

      id = R.id.register_actionbar;
      ConstraintLayout registerActionbar = ViewBindings.findChildViewById(rootView, id);
      if (registerActionbar == null) {
        break missingId;
      }

      id = R.id.send_sms;
      TextView sendSms = ViewBindings.findChildViewById(rootView, id);
      if (sendSms == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The last of the eighteen checks; getting past it means every required child was found.
      id = R.id.tv_country_code;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      // The cast root is passed twice, as the private root and as constraint.
      return new ActivityFindpswdBinding((ConstraintLayout) rootView, btnCommit, centerDivider,
          constraint, divider, dividerPhone, dividerSms, etPassword, etPhone, etSms, etSmsLinear,
          imgCancel, imgShowPassword, llPasswordLy, phoneLoginLy, phonenumLy, registerActionbar,
          sendSms, title, tvCountryCode);
    }
    // Turns the numeric id of the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Not caught here, so it propagates to the caller of bind or of either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
