/*
 * Binds a ConstraintLayout screen of fourteen view fields, including an EditText, a ProgressBar,
 * several nested ConstraintLayouts and dividers, to typed references. The two inflate overloads
 * load the layout and hand its root to bind, which looks up thirteen children by id in field order
 * and takes the root itself for the constraint field. The first id that cannot be found ends the
 * sequence with a NullPointerException naming it. Only after all lookups succeed does the private
 * constructor run, so every field of a returned instance is non-null and fixed for its lifetime.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ActivityValicodeBinding implements ViewBinding {
  /**
   * Returned by getRoot; also stored in the constraint field, so the two always point to the same
   * view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accountActionbar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final View centerDivider;

  /**
   * Filled by casting the root, not by a lookup, so it equals getRoot() rather than a child view.
   */
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerSms;

  @NonNull
  public final EditText etSms;

  @NonNull
  public final TextView intputTitle;

  /**
   * Typed as a ProgressBar, so the layout_loading id must sit on a ProgressBar or a subclass, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ProgressBar layoutLoading;

  @NonNull
  public final ConstraintLayout phoneLoginLy;

  @NonNull
  public final TextView sendSms;

  @NonNull
  public final ConstraintLayout smsLy;

  @NonNull
  public final TextView titleBar;

  /**
   * Private, so instances come only from bind after every lookup has passed.
   */
  private ActivityValicodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountActionbar, @NonNull ImageView back,
      @NonNull TextView btnNext, @NonNull View centerDivider, @NonNull ConstraintLayout constraint,
      @NonNull View divider, @NonNull View dividerSms, @NonNull EditText etSms,
      @NonNull TextView intputTitle, @NonNull ProgressBar layoutLoading,
      @NonNull ConstraintLayout phoneLoginLy, @NonNull TextView sendSms,
      @NonNull ConstraintLayout smsLy, @NonNull TextView titleBar) {
    this.rootView = rootView;
    this.accountActionbar = accountActionbar;
    this.back = back;
    this.btnNext = btnNext;
    this.centerDivider = centerDivider;
    this.constraint = constraint;
    this.divider = divider;
    this.dividerSms = dividerSms;
    this.etSms = etSms;
    this.intputTitle = intputTitle;
    this.layoutLoading = layoutLoading;
    this.phoneLoginLy = phoneLoginLy;
    this.sendSms = sendSms;
    this.smsLy = smsLy;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityValicodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and stays detached until the caller
    // adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityValicodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, then calls addView only when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_valicode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityValicodeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    // Breaking out of this block skips the return and falls through to the error, with id still
    // set to the failed lookup.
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

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.center_divider;
      View centerDivider = ViewBindings.findChildViewById(rootView, id);
      if (centerDivider == null) {
        break missingId;
      }

      // The root is cast before the remaining lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException before divider and later ids are checked.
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

      id = R.id.et_sms;
      EditText etSms = ViewBindings.findChildViewById(rootView, id);
      if (etSms == null) {
        break missingId;
      }

      id = R.id.intput_title;
      TextView intputTitle = ViewBindings.findChildViewById(rootView, id);
      if (intputTitle == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      // findChildViewById is generic, so the assignment casts the found view to ProgressBar; a
      // view of another type there throws ClassCastException instead of being reported as missing.
      ProgressBar layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.phone_login_ly;
      ConstraintLayout phoneLoginLy = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginLy == null) {
        break missingId;
      }

      id = R.id.send_sms;
      TextView sendSms = ViewBindings.findChildViewById(rootView, id);
      if (sendSms == null) {
        break missingId;
      }

      id = R.id.sms_ly;
      ConstraintLayout smsLy = ViewBindings.findChildViewById(rootView, id);
      if (smsLy == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TextView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Every field is passed in the constructor's order; the root cast here repeats the one that
      // filled constraint.
      return new ActivityValicodeBinding((ConstraintLayout) rootView, accountActionbar, back,
          btnNext, centerDivider, constraint, divider, dividerSms, etSms, intputTitle, layoutLoading,
          phoneLoginLy, sendSms, smsLy, titleBar);
    }
    // For example, if only sms_ly is absent, the lookups up to send_sms succeed and the message
    // ends with "id/sms_ly".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
