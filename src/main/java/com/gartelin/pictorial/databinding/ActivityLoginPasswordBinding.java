/*
 * Binds the seventeen views of layout activity_login_password to typed final fields, from the
 * action bars and dividers to the ClearEditText password field and the login button. inflate
 * creates the root and passes it to bind. bind looks up sixteen children in a fixed order and uses
 * the root itself for the constraint field. The private constructor runs only after every lookup
 * succeeds. Callers of bind or inflate therefore either get an instance with no null field or a
 * NullPointerException naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.ClearEditText;

public final class ActivityLoginPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accountActionbar;

  @NonNull
  public final ImageView back;

  /**
   * Typed as plain View, like divider, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View centerDivider;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final View divider;

  @NonNull
  public final ClearEditText etPassword;

  /**
   * Found under R.id.find_password. The TextView under the separate id R.id.findPassword is held
   * in findPassword1, so the two fields refer to different views.
   */
  @NonNull
  public final LinearLayout findPassword;

  @NonNull
  public final TextView findPassword1;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imgShowPassword;

  @NonNull
  public final LinearLayout imgShowPasswordLy;

  @NonNull
  public final TextView intputTitle;

  @NonNull
  public final ConstraintLayout loginActionbar;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final ConstraintLayout phoneLoginLy;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleBar;

  /**
   * Takes the root and constraint as separate arguments, although bind passes the same object for
   * both; nothing here checks the arguments.
   */
  private ActivityLoginPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountActionbar, @NonNull ImageView back,
      @NonNull View centerDivider, @NonNull ConstraintLayout constraint, @NonNull View divider,
      @NonNull ClearEditText etPassword, @NonNull LinearLayout findPassword,
      @NonNull TextView findPassword1, @NonNull ImageView imgCancel,
      @NonNull ImageView imgShowPassword, @NonNull LinearLayout imgShowPasswordLy,
      @NonNull TextView intputTitle, @NonNull ConstraintLayout loginActionbar,
      @NonNull TextView loginBtn, @NonNull ConstraintLayout phoneLoginLy, @NonNull TextView title,
      @NonNull TextView titleBar) {
    this.rootView = rootView;
    this.accountActionbar = accountActionbar;
    this.back = back;
    this.centerDivider = centerDivider;
    this.constraint = constraint;
    this.divider = divider;
    this.etPassword = etPassword;
    this.findPassword = findPassword;
    this.findPassword1 = findPassword1;
    this.imgCancel = imgCancel;
    this.imgShowPassword = imgShowPassword;
    this.imgShowPasswordLy = imgShowPasswordLy;
    this.intputTitle = intputTitle;
    this.loginActionbar = loginActionbar;
    this.loginBtn = loginBtn;
    this.phoneLoginLy = phoneLoginLy;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the inflater is never allowed to
    // attach the root.
    View root = inflater.inflate(R.layout.activity_login_password, parent, false);
    // addView is called on parent directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup assigns id before searching, so after a break, id names exactly the view that
    // was absent. Views later in the order are never checked once one is missing.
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

      id = R.id.center_divider;
      View centerDivider = ViewBindings.findChildViewById(rootView, id);
      if (centerDivider == null) {
        break missingId;
      }

      // Unlike the other fields, this is a cast of the root, not a lookup. By this point
      // account_actionbar, back and center_divider have already been found, but a root of another
      // type fails here with ClassCastException before divider and the later ids are checked.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_password;
      // The lookup's generic result is assigned to ClearEditText, so a view of a different class
      // under et_password throws ClassCastException at this assignment instead of reaching the
      // break.
      ClearEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.find_password;
      LinearLayout findPassword = ViewBindings.findChildViewById(rootView, id);
      if (findPassword == null) {
        break missingId;
      }

      // This id differs from find_password above only in spelling. Each is checked on its own, and
      // a missing findPassword is reported under its own resource name.
      id = R.id.findPassword;
      TextView findPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (findPassword1 == null) {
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

      id = R.id.login_actionbar;
      ConstraintLayout loginActionbar = ViewBindings.findChildViewById(rootView, id);
      if (loginActionbar == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.phone_login_ly;
      ConstraintLayout phoneLoginLy = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginLy == null) {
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

      // The argument order must match the constructor's parameter list exactly: several
      // neighbouring parameters share a type, so a swap would still compile but put views in the
      // wrong fields.
      return new ActivityLoginPasswordBinding((ConstraintLayout) rootView, accountActionbar, back,
          centerDivider, constraint, divider, etPassword, findPassword, findPassword1, imgCancel,
          imgShowPassword, imgShowPasswordLy, intputTitle, loginActionbar, loginBtn, phoneLoginLy,
          title, titleBar);
    }
    // Example: with every view present except img_cancel, the block breaks with id equal to
    // R.id.img_cancel, and the message ends with that entry's full name, of the form
    // package:id/img_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
