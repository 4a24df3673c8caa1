/*
 * Binds the outer lock-magazine dialog layout, exposing ten typed children, among them a
 * COUIMaxHeightNestedScrollView, the remember row and the confirm and cancel text views. inflate
 * creates the view and passes it to bind. bind resolves every id in a fixed order and returns an
 * instance only when all are present. It shares several child ids with DialogLockMagazineBinding,
 * but each binding searches only within its own root.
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

import com.garberex.appcompat.dialog.widget.COUIMaxHeightNestedScrollView;
import com.gartelin.pictorial.R;

public final class DialogOuterLockMagazineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final LinearLayout llRemember;

  @NonNull
  public final COUIMaxHeightNestedScrollView scrollView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvRemember;

  @NonNull
  public final TextView tvTitle;

  private DialogOuterLockMagazineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView check, @NonNull ConstraintLayout dialogContainer,
      @NonNull ImageView ivTips, @NonNull LinearLayout llRemember,
      @NonNull COUIMaxHeightNestedScrollView scrollView, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvRemember,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.check = check;
    this.dialogContainer = dialogContainer;
    this.ivTips = ivTips;
    this.llRemember = llRemember;
    this.scrollView = scrollView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvRemember = tvRemember;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOuterLockMagazineBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params; the caller adds it to a container or
    // dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOuterLockMagazineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView instead of by the inflater, so a true attachToParent needs a
    // non-null parent or NullPointerException follows.
    View root = inflater.inflate(R.layout.dialog_outer_lock_magazine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOuterLockMagazineBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The same id as in DialogLockMagazineBinding; the lookup is scoped to this rootView, so
      // only the view inside this layout is returned.
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.iv_tips;
      // iv_tips is the one child here that is not looked up for DialogLockMagazineBinding; if it
      // is absent, bind throws even when the other nine are present.
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.ll_remember;
      LinearLayout llRemember = ViewBindings.findChildViewById(rootView, id);
      if (llRemember == null) {
        break missingId;
      }

      // The lookup casts to COUIMaxHeightNestedScrollView; a different view type under this id
      // throws ClassCastException rather than taking the missing-id path.
      id = R.id.scrollView;
      COUIMaxHeightNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.tv_remember;
      TextView tvRemember = ViewBindings.findChildViewById(rootView, id);
      if (tvRemember == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the ten children are passed in the order their fields
      // are declared.
      return new DialogOuterLockMagazineBinding((ConstraintLayout) rootView, check, dialogContainer,
          ivTips, llRemember, scrollView, tvCancel, tvConfirm, tvContent, tvRemember, tvTitle);
    }
    // id holds whichever lookup broke out. For example, if scrollView and tv_title are both
    // absent, scrollView comes fifth and tv_title tenth, so scrollView is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
