/*
 * Binds the account management layout, exposing twenty-four typed child views plus the root so
 * callers reach them without their own lookups. inflate builds R.layout.activity_accountm and
 * passes the root to bind. bind fetches each child by id in a fixed order, wraps the action_bar_ly
 * view through CommonActionbarBinding.bind, and reuses the root RelativeLayout as constraint. The
 * first child not found ends the lookups and a NullPointerException names its id. Views found
 * before it are discarded, so a partially filled binding is never returned.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ActivityAccountmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * actionBarLy is a nested binding, not a plain view; the separate vActionbar field below is an
   * ordinary View found under its own id, v_actionbar.
   */
  @NonNull
  public final CommonActionbarBinding actionBarLy;

  @NonNull
  public final RelativeLayout cancelAccount;

  @NonNull
  public final TextView changePassword;

  /**
   * Points to the same object as rootView, since bind fills it from the root rather than by
   * lookup.
   */
  @NonNull
  public final RelativeLayout constraint;

  @NonNull
  public final RelativeLayout googleBindLy;

  @NonNull
  public final TextView googleBindState;

  @NonNull
  public final ImageView googleIc;

  @NonNull
  public final TextView googleRight;

  @NonNull
  public final ImageView imgCancelAccount;

  /**
   * View-typed fields such as this line and the two split lines are checked for presence only; any
   * View subclass in the layout satisfies them.
   */
  @NonNull
  public final View otherAccountBindLine;

  @NonNull
  public final RelativeLayout phoneBindLy;

  @NonNull
  public final TextView phoneBindState;

  @NonNull
  public final TextView phoneBound;

  @NonNull
  public final ImageView phoneIc;

  @NonNull
  public final TextView phoneRight;

  @NonNull
  public final TextView pswBindState;

  @NonNull
  public final ImageView pswChangeIc;

  @NonNull
  public final TextView pswChangeRight;

  @NonNull
  public final View splitLineCancelaccount;

  @NonNull
  public final View splitLineChangepwd;

  @NonNull
  public final TextView tvAccountCancel;

  @NonNull
  public final TextView tvThirdAccountBind;

  @NonNull
  public final RelativeLayout userPswBind;

  @NonNull
  public final View vActionbar;

  /**
   * Stores each argument unchanged; the fields are final, so a binding stays tied to the views it
   * was built from.
   */
  private ActivityAccountmBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonActionbarBinding actionBarLy, @NonNull RelativeLayout cancelAccount,
      @NonNull TextView changePassword, @NonNull RelativeLayout constraint,
      @NonNull RelativeLayout googleBindLy, @NonNull TextView googleBindState,
      @NonNull ImageView googleIc, @NonNull TextView googleRight, @NonNull ImageView imgCancelAccount,
      @NonNull View otherAccountBindLine, @NonNull RelativeLayout phoneBindLy,
      @NonNull TextView phoneBindState, @NonNull TextView phoneBound, @NonNull ImageView phoneIc,
      @NonNull TextView phoneRight, @NonNull TextView pswBindState, @NonNull ImageView pswChangeIc,
      @NonNull TextView pswChangeRight, @NonNull View splitLineCancelaccount,
      @NonNull View splitLineChangepwd, @NonNull TextView tvAccountCancel,
      @NonNull TextView tvThirdAccountBind, @NonNull RelativeLayout userPswBind,
      @NonNull View vActionbar) {
    this.rootView = rootView;
    this.actionBarLy = actionBarLy;
    this.cancelAccount = cancelAccount;
    this.changePassword = changePassword;
    this.constraint = constraint;
    this.googleBindLy = googleBindLy;
    this.googleBindState = googleBindState;
    this.googleIc = googleIc;
    this.googleRight = googleRight;
    this.imgCancelAccount = imgCancelAccount;
    this.otherAccountBindLine = otherAccountBindLine;
    this.phoneBindLy = phoneBindLy;
    this.phoneBindState = phoneBindState;
    this.phoneBound = phoneBound;
    this.phoneIc = phoneIc;
    this.phoneRight = phoneRight;
    this.pswBindState = pswBindState;
    this.pswChangeIc = pswChangeIc;
    this.pswChangeRight = pswChangeRight;
    this.splitLineCancelaccount = splitLineCancelaccount;
    this.splitLineChangepwd = splitLineChangepwd;
    this.tvAccountCancel = tvAccountCancel;
    this.tvThirdAccountBind = tvThirdAccountBind;
    this.userPswBind = userPswBind;
    this.vActionbar = vActionbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the root is added to parent afterwards only if
    // attachToParent is true, so parent may be null only when that flag is false.
    View root = inflater.inflate(R.layout.activity_accountm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order below, each one setting id first. For example, if google_ic is
    // absent, the lookups from action_bar_ly through google_bind_state succeed, id is left at
    // R.id.google_ic, and the break skips straight to the exception.
    missingId: {
      id = R.id.action_bar_ly;
      View actionBarLy = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLy == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found, before any later id below
      // is checked.
      CommonActionbarBinding binding_actionBarLy = CommonActionbarBinding.bind(actionBarLy);

      id = R.id.cancel_account;
      RelativeLayout cancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccount == null) {
        break missingId;
      }

      // Several ids mix naming styles, such as changePassword, phoneBound and psw__bind_state with
      // its double underscore. Each R.id constant must match its layout id exactly, so renaming an
      // id in the layout breaks its reference here at compile time.
      id = R.id.changePassword;
      TextView changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      // No lookup is needed for constraint; the cast throws ClassCastException if the root is not
      // a RelativeLayout.
      RelativeLayout constraint = (RelativeLayout) rootView;

      id = R.id.google_bind_ly;
      RelativeLayout googleBindLy = ViewBindings.findChildViewById(rootView, id);
      if (googleBindLy == null) {
        break missingId;
      }

      id = R.id.google_bind_state;
      TextView googleBindState = ViewBindings.findChildViewById(rootView, id);
      if (googleBindState == null) {
        break missingId;
      }

      id = R.id.google_ic;
      ImageView googleIc = ViewBindings.findChildViewById(rootView, id);
      if (googleIc == null) {
        break missingId;
      }

      id = R.id.google_right;
      TextView googleRight = ViewBindings.findChildViewById(rootView, id);
      if (googleRight == null) {
        break missingId;
      }

      id = R.id.img_cancel_account;
      ImageView imgCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (imgCancelAccount == null) {
        break missingId;
      }

      id = R.id.other_account_bind_line;
      View otherAccountBindLine = ViewBindings.findChildViewById(rootView, id);
      if (otherAccountBindLine == null) {
        break missingId;
      }

      id = R.id.phone_bind_ly;
      RelativeLayout phoneBindLy = ViewBindings.findChildViewById(rootView, id);
      if (phoneBindLy == null) {
        break missingId;
      }

      id = R.id.phone_bind_state;
      TextView phoneBindState = ViewBindings.findChildViewById(rootView, id);
      if (phoneBindState == null) {
        break missingId;
      }

      id = R.id.phoneBound;
      TextView phoneBound = ViewBindings.findChildViewById(rootView, id);
      if (phoneBound == null) {
        break missingId;
      }

      id = R.id.phone_ic;
      ImageView phoneIc = ViewBindings.findChildViewById(rootView, id);
      if (phoneIc == null) {
        break missingId;
      }

      id = R.id.phone_right;
      TextView phoneRight = ViewBindings.findChildViewById(rootView, id);
      if (phoneRight == null) {
        break missingId;
      }

      id = R.id.psw__bind_state;
      TextView pswBindState = ViewBindings.findChildViewById(rootView, id);
      if (pswBindState == null) {
        break missingId;
      }

      id = R.id.psw_change_ic;
      ImageView pswChangeIc = ViewBindings.findChildViewById(rootView, id);
      if (pswChangeIc == null) {
        break missingId;
      }

      id = R.id.psw_change_right;
      TextView pswChangeRight = ViewBindings.findChildViewById(rootView, id);
      if (pswChangeRight == null) {
        break missingId;
      }

      id = R.id.split_line_cancelaccount;
      View splitLineCancelaccount = ViewBindings.findChildViewById(rootView, id);
      if (splitLineCancelaccount == null) {
        break missingId;
      }

      id = R.id.split_line_changepwd;
      View splitLineChangepwd = ViewBindings.findChildViewById(rootView, id);
      if (splitLineChangepwd == null) {
        break missingId;
      }

      id = R.id.tv_account_cancel;
      TextView tvAccountCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountCancel == null) {
        break missingId;
      }

      id = R.id.tv_third_account_bind;
      TextView tvThirdAccountBind = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdAccountBind == null) {
        break missingId;
      }

      id = R.id.user_psw_bind;
      RelativeLayout userPswBind = ViewBindings.findChildViewById(rootView, id);
      if (userPswBind == null) {
        break missingId;
      }

      id = R.id.v_actionbar;
      View vActionbar = ViewBindings.findChildViewById(rootView, id);
      if (vActionbar == null) {
        break missingId;
      }

      // Every lookup has passed when control reaches this return, so all twenty-four arguments
      // after the root are non-null. Several adjacent parameters share a type, such as the
      // TextViews, so swapping two of them still compiles; the argument order must follow the
      // constructor's parameter order.
      return new ActivityAccountmBinding((RelativeLayout) rootView, binding_actionBarLy,
          cancelAccount, changePassword, constraint, googleBindLy, googleBindState, googleIc,
          googleRight, imgCancelAccount, otherAccountBindLine, phoneBindLy, phoneBindState,
          phoneBound, phoneIc, phoneRight, pswBindState, pswChangeIc, pswChangeRight,
          splitLineCancelaccount, splitLineChangepwd, tvAccountCancel, tvThirdAccountBind,
          userPswBind, vActionbar);
    }
    // Only reached through a break; getResourceName gives the full name of the last id assigned,
    // which is the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
