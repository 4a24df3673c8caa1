/*
 * Gives an activity typed, ready-made references to every view in the one-key login layout, so it
 * never has to look them up itself. Callers either call one of the two inflate methods or pass an
 * already inflated tree to bind. Both paths end in bind, which finds fifteen child views by
 * resource ID and hands them, with the root, to the private constructor. Every field is final and
 * set only there, so a binding stays tied to the one view tree it was built from.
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

public final class ActivityOneKeyLoginLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts whatever root it receives to ConstraintLayout, so a
   * root of any other class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final LinearLayout checkContainer;

  @NonNull
  public final TextView codeWayLoginContent;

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
  public final TextView passwordWayLogin;

  @NonNull
  public final LinearLayout phoneNumberContainer;

  @NonNull
  public final RelativeLayout privacyAgreementContainer;

  @NonNull
  public final EditText registPhone;

  @NonNull
  public final ThirdLoginView thirdPartView;

  @NonNull
  public final TextView tvCountryCodeRegister;

  @NonNull
  public final TextView tvPrivacy;

  /**
   * Private so that instances come only from bind, which has already rejected every null child.
   * The constructor just stores the references and checks nothing further.
   */
  private ActivityOneKeyLoginLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView check, @NonNull LinearLayout checkContainer,
      @NonNull TextView codeWayLoginContent, @NonNull TextView codeWayLoginTitle,
      @NonNull ImageView editClearRegister, @NonNull TextView getCode, @NonNull ImageView ivBack,
      @NonNull ImageView ivBg, @NonNull TextView passwordWayLogin,
      @NonNull LinearLayout phoneNumberContainer,
      @NonNull RelativeLayout privacyAgreementContainer, @NonNull EditText registPhone,
      @NonNull ThirdLoginView thirdPartView, @NonNull TextView tvCountryCodeRegister,
      @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.check = check;
    this.checkContainer = checkContainer;
    this.codeWayLoginContent = codeWayLoginContent;
    this.codeWayLoginTitle = codeWayLoginTitle;
    this.editClearRegister = editClearRegister;
    this.getCode = getCode;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.passwordWayLogin = passwordWayLogin;
    this.phoneNumberContainer = phoneNumberContainer;
    this.privacyAgreementContainer = privacyAgreementContainer;
    this.registPhone = registPhone;
    this.thirdPartView = thirdPartView;
    this.tvCountryCodeRegister = tvCountryCodeRegister;
    this.tvPrivacy = tvPrivacy;
  }

  /**
   * Returns the same root object on every call, which satisfies the ViewBinding contract for this
   * layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attachment, the root is built without a parent's layout params and
   * is left detached for the caller to place.
   */
  @NonNull
  public static ActivityOneKeyLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is added by hand afterwards. Inflating
   * with attachment would return the parent, not the new root, and bind needs the root. Passing
   * parent still lets the inflater build layout params for the root. parent must be non-null
   * whenever attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ActivityOneKeyLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_one_key_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneKeyLoginLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported by ID.
    int id;
    // id is set before each lookup so it always names the child that just failed. For example, if
    // get_code is absent, the five lookups before it succeed, id equals R.id.get_code at the
    // break, and no later child is searched.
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

      id = R.id.code_way_login_content;
      TextView codeWayLoginContent = ViewBindings.findChildViewById(rootView, id);
      if (codeWayLoginContent == null) {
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

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. The root cast comes after them,
      // so a missing child is reported before a wrong root type is.
      return new ActivityOneKeyLoginLayoutBinding((ConstraintLayout) rootView, check,
          checkContainer, codeWayLoginContent, codeWayLoginTitle, editClearRegister, getCode,
          ivBack, ivBg, passwordWayLogin, phoneNumberContainer, privacyAgreementContainer,
          registPhone, thirdPartView, tvCountryCodeRegister, tvPrivacy);
    }
    // getResourceName turns the numeric ID into its package-qualified name, so the message names
    // the layout entry. It throws Resources.NotFoundException instead if the ID has no name in
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never hands back a partial binding: it either returns with every field set or throws
    // here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
