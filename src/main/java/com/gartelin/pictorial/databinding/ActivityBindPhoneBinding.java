/*
 * Binds the views of the activity_bind_phone layout to typed fields, so callers reach them without
 * repeated id lookups. inflate creates the root and hands it to bind. bind checks each required
 * child id in a fixed order and either builds the holder through the private constructor or
 * throws, naming the first id it could not find. The holder keeps only references and shares the
 * view tree with whoever owns the root.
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

/**
 * Immutable holder: every field is set once in the constructor, and none is null, because bind
 * never reaches the constructor while a lookup has failed.
 */
public final class ActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accountActionbar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View centerDivider;

  /**
   * Not a child: bind fills this with the root view itself, so it and getRoot() return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView editClearLogin;

  @NonNull
  public final EditText etInvite;

  @NonNull
  public final ConstraintLayout etInviteLinear;

  @NonNull
  public final TextView inputInfo;

  @NonNull
  public final ProgressBar layoutLoading;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final ConstraintLayout phoneLoginLy;

  @NonNull
  public final View splitView;

  @NonNull
  public final TextView titleBar;

  @NonNull
  public final TextView tvCountryCode;

  /**
   * Reached only from bind, after all fourteen child lookups have returned non-null.
   */
  private ActivityBindPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountActionbar, @NonNull ImageView back,
      @NonNull View centerDivider, @NonNull ConstraintLayout constraint, @NonNull View divider,
      @NonNull ImageView editClearLogin, @NonNull EditText etInvite,
      @NonNull ConstraintLayout etInviteLinear, @NonNull TextView inputInfo,
      @NonNull ProgressBar layoutLoading, @NonNull TextView nextBtn,
      @NonNull ConstraintLayout phoneLoginLy, @NonNull View splitView, @NonNull TextView titleBar,
      @NonNull TextView tvCountryCode) {
    this.rootView = rootView;
    this.accountActionbar = accountActionbar;
    this.back = back;
    this.centerDivider = centerDivider;
    this.constraint = constraint;
    this.divider = divider;
    this.editClearLogin = editClearLogin;
    this.etInvite = etInvite;
    this.etInviteLinear = etInviteLinear;
    this.inputInfo = inputInfo;
    this.layoutLoading = layoutLoading;
    this.nextBtn = nextBtn;
    this.phoneLoginLy = phoneLoginLy;
    this.splitView = splitView;
    this.titleBar = titleBar;
    this.tvCountryCode = tvCountryCode;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the inflater only uses parent to build the root's layout params and
    // returns the layout root rather than the parent; attaching is done by hand below, so bind
    // always gets the inflated root.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups stop at the first miss, so if both et_invite and next_btn were absent, the
      // exception would name et_invite only.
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

      // The root is cast rather than searched for; a root that is not a ConstraintLayout fails
      // here with ClassCastException, not with the missing-view message.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_clear_login;
      ImageView editClearLogin = ViewBindings.findChildViewById(rootView, id);
      if (editClearLogin == null) {
        break missingId;
      }

      id = R.id.et_invite;
      EditText etInvite = ViewBindings.findChildViewById(rootView, id);
      if (etInvite == null) {
        break missingId;
      }

      id = R.id.et_invite_linear;
      ConstraintLayout etInviteLinear = ViewBindings.findChildViewById(rootView, id);
      if (etInviteLinear == null) {
        break missingId;
      }

      id = R.id.input_info;
      TextView inputInfo = ViewBindings.findChildViewById(rootView, id);
      if (inputInfo == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      ProgressBar layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.next_btn;
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.phone_login_ly;
      ConstraintLayout phoneLoginLy = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginLy == null) {
        break missingId;
      }

      id = R.id.split_view;
      View splitView = ViewBindings.findChildViewById(rootView, id);
      if (splitView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TextView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      // The same cast root goes in twice, once as the private root and once as constraint.
      return new ActivityBindPhoneBinding((ConstraintLayout) rootView, accountActionbar, back,
          centerDivider, constraint, divider, editClearLogin, etInvite, etInviteLinear, inputInfo,
          layoutLoading, nextBtn, phoneLoginLy, splitView, titleBar, tvCountryCode);
    }
    // Turns the numeric id of the first missing view into its full resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this, so it reaches the caller of bind or of either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
