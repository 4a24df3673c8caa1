/*
 * Binds the general-purpose dialog layout, exposing two cards, a progress bar, four text views and
 * two plain View children. Both inflate overloads route the view through bind. bind confirms all
 * nine children exist before calling the private constructor, and otherwise stops at the first
 * missing id and throws a NullPointerException naming it. Callers read the public fields to set
 * the dialog's content and handle its buttons.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class DialogNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardNormalDialog;

  @NonNull
  public final ProgressBar normalProgress;

  @NonNull
  public final CardView quitLogin;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvIsquiting;

  @NonNull
  public final View v00;

  @NonNull
  public final View vSplitlineBetweenBtns;

  private DialogNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardNormalDialog, @NonNull ProgressBar normalProgress,
      @NonNull CardView quitLogin, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvContent, @NonNull TextView tvIsquiting, @NonNull View v00,
      @NonNull View vSplitlineBetweenBtns) {
    this.rootView = rootView;
    this.cardNormalDialog = cardNormalDialog;
    this.normalProgress = normalProgress;
    this.quitLogin = quitLogin;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvIsquiting = tvIsquiting;
    this.v00 = v00;
    this.vSplitlineBetweenBtns = vSplitlineBetweenBtns;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, layout params from a container are not applied and the
    // caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the manual addView runs only when attachToParent is true and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNormalBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.card_normal_dialog;
      // findChildViewById casts to the declared type, so an id bound to a view that is not a
      // CardView throws ClassCastException rather than reporting it as missing.
      CardView cardNormalDialog = ViewBindings.findChildViewById(rootView, id);
      if (cardNormalDialog == null) {
        break missingId;
      }

      id = R.id.normal_progress;
      ProgressBar normalProgress = ViewBindings.findChildViewById(rootView, id);
      if (normalProgress == null) {
        break missingId;
      }

      // This id is camel-case, unlike the others, and is used as written; a lookup must match that
      // exact resource name.
      id = R.id.quitLogin;
      CardView quitLogin = ViewBindings.findChildViewById(rootView, id);
      if (quitLogin == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_isquiting;
      TextView tvIsquiting = ViewBindings.findChildViewById(rootView, id);
      if (tvIsquiting == null) {
        break missingId;
      }

      id = R.id.v_00;
      // Declared as plain View, so any view type under this id is accepted; only its absence
      // fails.
      View v00 = ViewBindings.findChildViewById(rootView, id);
      if (v00 == null) {
        break missingId;
      }

      id = R.id.v_splitline_between_btns;
      View vSplitlineBetweenBtns = ViewBindings.findChildViewById(rootView, id);
      if (vSplitlineBetweenBtns == null) {
        break missingId;
      }

      // The top element must be a RelativeLayout, or the cast throws ClassCastException.
      return new DialogNormalBinding((RelativeLayout) rootView, cardNormalDialog, normalProgress,
          quitLogin, tvCancel, tvConfirm, tvContent, tvIsquiting, v00, vSplitlineBetweenBtns);
    }
    // With nine lookups in order, the first absent id wins. For example, if normal_progress and
    // tv_isquiting are both missing, normal_progress is reported, because the second lookup breaks
    // before the seventh is ever tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
