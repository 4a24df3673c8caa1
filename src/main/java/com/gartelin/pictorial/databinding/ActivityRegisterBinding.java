/*
 * Binds the activity_register layout to twenty public view fields, giving callers direct
 * references to its views. The inflate overloads inflate the layout and hand the root to bind.
 * bind looks up the required children by id in field order and stops at the first one that is
 * absent. That id is turned into its resource name and thrown in a NullPointerException, so a
 * partly filled binding is never returned. Only the constraint field is taken from the root itself
 * instead of from a lookup.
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
 * Built only through bind, since the constructor is private; every field is final and non-null
 * once construction succeeds.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Backs getRoot; the constraint field refers to this same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accountActionbar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnCommit;

  /**
   * Declared as plain View, so a view of any class carrying this id satisfies the lookup; the same
   * holds for divider and dividerSms.
   */
  @NonNull
  public final View centerDivider;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerSms;

  @NonNull
  public final ClearEditText etPassword;

  @NonNull
  public final EditText etSms;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imgShowPassword;

  @NonNull
  public final LinearLayout imgShowPasswordLy;

  @NonNull
  public final TextView intputTitle;

  @NonNull
  public final ConstraintLayout phoneLoginLy;

  @NonNull
  public final ConstraintLayout registerActionbar;

  @NonNull
  public final TextView sendSms;

  @NonNull
  public final ConstraintLayout setPswLy;

  @NonNull
  public final ConstraintLayout smsLy;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleBar;

  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountActionbar, @NonNull ImageView back,
      @NonNull TextView btnCommit, @NonNull View centerDivider,
      @NonNull ConstraintLayout constraint, @NonNull View divider, @NonNull View dividerSms,
      @NonNull ClearEditText etPassword, @NonNull EditText etSms, @NonNull ImageView imgCancel,
      @NonNull ImageView imgShowPassword, @NonNull LinearLayout imgShowPasswordLy,
      @NonNull TextView intputTitle, @NonNull ConstraintLayout phoneLoginLy,
      @NonNull ConstraintLayout registerActionbar, @NonNull TextView sendSms,
      @NonNull ConstraintLayout setPswLy, @NonNull ConstraintLayout smsLy, @NonNull TextView title,
      @NonNull TextView titleBar) {
    this.rootView = rootView;
    this.accountActionbar = accountActionbar;
    this.back = back;
    this.btnCommit = btnCommit;
    this.centerDivider = centerDivider;
    this.constraint = constraint;
    this.divider = divider;
    this.dividerSms = dividerSms;
    this.etPassword = etPassword;
    this.etSms = etSms;
    this.imgCancel = imgCancel;
    this.imgShowPassword = imgShowPassword;
    this.imgShowPasswordLy = imgShowPasswordLy;
    this.intputTitle = intputTitle;
    this.phoneLoginLy = phoneLoginLy;
    this.registerActionbar = registerActionbar;
    this.sendSms = sendSms;
    this.setPswLy = setPswLy;
    this.smsLy = smsLy;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, which leaves the root without parent-generated
   * layout parameters.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent. bind
    // needs this because it casts that root to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // A non-null parent is required in this case, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from this label bypasses the constructor call and falls through to the exception
    // code, where id still names the lookup that failed.
    missingId: {
      id = R.id.account_actionbar;
      ConstraintLayout accountActionbar = ViewBindings.findChildViewById(rootView, id);
      if (accountActionbar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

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

      // This is not a lookup: the root doubles as constraint. The cast throws ClassCastException
      // if the layout root is some other class, and it runs only after the first four lookups
      // succeed.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_sms;
      View dividerSms = ViewBindings.findChildViewById(rootView, id);
      if (dividerSms == null) {
        break missingId;
      }

      id = R.id.et_password;
      // The lookup's return type follows the variable, so a view with this id that is not a
      // ClearEditText raises ClassCastException here instead of producing null.
      ClearEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_sms;
      EditText etSms = ViewBindings.findChildViewById(rootView, id);
      if (etSms == null) {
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

      id = R.id.img_show_password_ly;
      LinearLayout imgShowPasswordLy = ViewBindings.findChildViewById(rootView, id);
      if (imgShowPasswordLy == null) {
        break missingId;
      }

      id = R.id.intput_title;
      TextView intputTitle = ViewBindings.findChildViewById(rootView, id);
      if (intputTitle == null) {
        break missingId;
      }

      id = R.id.phone_login_ly;
      ConstraintLayout phoneLoginLy = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginLy == null) {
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

      id = R.id.set_psw_ly;
      ConstraintLayout setPswLy = ViewBindings.findChildViewById(rootView, id);
      if (setPswLy == null) {
        break missingId;
      }

      id = R.id.sms_ly;
      ConstraintLayout smsLy = ViewBindings.findChildViewById(rootView, id);
      if (smsLy == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TextView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups have returned non-null views; the root is cast
      // again for the private rootView field.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, accountActionbar, back,
          btnCommit, centerDivider, constraint, divider, dividerSms, etPassword, etSms, imgCancel,
          imgShowPassword, imgShowPasswordLy, intputTitle, phoneLoginLy, registerActionbar, sendSms,
          setPswLy, smsLy, title, titleBar);
    }
    // Example: if et_sms is the first absent id, the lookups through et_password succeed and id
    // equals R.id.et_sms at the break. The message then ends with that id's full resource name,
    // the package followed by :id/et_sms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
