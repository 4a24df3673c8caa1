/*
 * Collects typed references to the views of the phone-and-password login layout for the activity
 * that shows it. Both inflate overloads funnel into bind, which resolves eighteen children by ID
 * and passes them, with the ConstraintLayout root, to the private constructor. It shares many IDs
 * with the one-key login binding, such as check, get_code, regist_phone and tv_privacy, and adds
 * login_password, passwordContainer, regist_eye and tv_forgetpswd, while lacking
 * code_way_login_content. Each binding must still be built from its own layout, since bind checks
 * for exactly this set.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.loginviews.ThirdLoginView;

public final class ActivityPhonePasswordLoginLayoutBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. Casting to ConstraintLayout in bind means a layout with
   * a different root class fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final LinearLayout checkContainer;

  @NonNull
  public final TextView codeWayLoginTitle;

  @NonNull
  public final ImageView editClearRegister;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final LinearLayout passwordContainer;

  @NonNull
  public final TextView passwordWayLogin;

  @NonNull
  public final LinearLayout phoneNumberContainer;

  @NonNull
  public final RelativeLayout privacyAgreementContainer;

  @NonNull
  public final ImageView registEye;

  @NonNull
  public final EditText registPhone;

  @NonNull
  public final ThirdLoginView thirdPartView;

  @NonNull
  public final TextView tvCountryCodeRegister;

  @NonNull
  public final TextView tvForgetpswd;

  @NonNull
  public final TextView tvPrivacy;

  /**
   * Only bind calls this, after confirming all eighteen children are non-null, so every public
   * field is guaranteed set.
   */
  private ActivityPhonePasswordLoginLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView check, @NonNull LinearLayout checkContainer,
      @NonNull TextView codeWayLoginTitle, @NonNull ImageView editClearRegister,
      @NonNull TextView getCode, @NonNull ImageView ivBack, @NonNull ImageView ivBg,
      @NonNull EditText loginPassword, @NonNull LinearLayout passwordContainer,
      @NonNull TextView passwordWayLogin, @NonNull LinearLayout phoneNumberContainer,
      @NonNull RelativeLayout privacyAgreementContainer, @NonNull ImageView registEye,
      @NonNull EditText registPhone, @NonNull ThirdLoginView thirdPartView,
      @NonNull TextView tvCountryCodeRegister, @NonNull TextView tvForgetpswd,
      @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.check = check;
    this.checkContainer = checkContainer;
    this.codeWayLoginTitle = codeWayLoginTitle;
    this.editClearRegister = editClearRegister;
    this.getCode = getCode;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.loginPassword = loginPassword;
    this.passwordContainer = passwordContainer;
    this.passwordWayLogin = passwordWayLogin;
    this.phoneNumberContainer = phoneNumberContainer;
    this.privacyAgreementContainer = privacyAgreementContainer;
    this.registEye = registEye;
    this.registPhone = registPhone;
    this.thirdPartView = thirdPartView;
    this.tvCountryCodeRegister = tvCountryCodeRegister;
    this.tvForgetpswd = tvForgetpswd;
    this.tvPrivacy = tvPrivacy;
  }

  /**
   * Returns the stored root unchanged on each call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root gets no parent layout params and stays detached.
   */
  @NonNull
  public static ActivityPhonePasswordLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches. A manual addView follows when requested, because an attaching
   * inflate returns the parent instead of the new root that bind expects. The parent is still
   * passed so the root's layout params come from it. A null parent with attachToParent true fails
   * at addView.
   */
  @NonNull
  public static ActivityPhonePasswordLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_phone_password_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhonePasswordLoginLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported by ID.
    int id;
    // Children are checked in a fixed order, and id is updated just before each lookup. If
    // regist_eye is missing, for instance, the twelve lookups before it succeed, id holds
    // R.id.regist_eye when the block is left, and the five children after it are never searched.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.check_container;
      LinearLayout checkContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkContainer == null) {
        break missingId;
      }

      id = R.id.code_way_login_title;
      TextView codeWayLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (codeWayLoginTitle == null) {
        break missingId;
      }

      id = R.id.edit_clear_register;
      ImageView editClearRegister = ViewBindings.findChildViewById(rootView, id);
      if (editClearRegister == null) {
        break missingId;
      }

      id = R.id.get_code;
      TextView getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.login_password;
      // findChildViewById is generic, so this assignment casts to EditText. A layout element of
      // another class fails with ClassCastException rather than producing null.
      EditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.passwordContainer;
      LinearLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.password_way_login;
      TextView passwordWayLogin = ViewBindings.findChildViewById(rootView, id);
      if (passwordWayLogin == null) {
        break missingId;
      }

      id = R.id.phoneNumberContainer;
      LinearLayout phoneNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberContainer == null) {
        break missingId;
      }

      id = R.id.privacy_agreement_container;
      RelativeLayout privacyAgreementContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreementContainer == null) {
        break missingId;
      }

      id = R.id.regist_eye;
      ImageView registEye = ViewBindings.findChildViewById(rootView, id);
      if (registEye == null) {
        break missingId;
      }

      id = R.id.regist_phone;
      EditText registPhone = ViewBindings.findChildViewById(rootView, id);
      if (registPhone == null) {
        break missingId;
      }

      id = R.id.third_part_view;
      ThirdLoginView thirdPartView = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartView == null) {
        break missingId;
      }

      id = R.id.tv_country_code_register;
      TextView tvCountryCodeRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCodeRegister == null) {
        break missingId;
      }

      id = R.id.tv_forgetpswd;
      TextView tvForgetpswd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetpswd == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast last, so missing children are
      // reported before a wrong root class.
      return new ActivityPhonePasswordLoginLayoutBinding((ConstraintLayout) rootView, check,
          checkContainer, codeWayLoginTitle, editClearRegister, getCode, ivBack, ivBg,
          loginPassword, passwordContainer, passwordWayLogin, phoneNumberContainer,
          privacyAgreementContainer, registEye, registPhone, thirdPartView, tvCountryCodeRegister,
          tvForgetpswd, tvPrivacy);
    }
    // Converts the failing numeric ID into its package-qualified resource name for the message. If
    // the ID has no name in these resources, Resources.NotFoundException is thrown instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Either this exception or a complete binding results; no partially filled instance ever
    // escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
