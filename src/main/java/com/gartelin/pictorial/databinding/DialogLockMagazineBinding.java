/*
 * Binds the lock-magazine dialog layout and exposes ten typed children, among them a
 * NestingRecycler list, the confirm, cancel and remember controls, and a FrameLayout progress
 * container. Both inflate overloads hand the new view to bind. bind looks up each id in turn and
 * builds the object only once all ten are found, so no public field is ever null. The first id
 * found absent decides the exception message, which makes the lookup order visible to anyone
 * debugging a broken layout.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.NestingRecycler;

public final class DialogLockMagazineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final LinearLayout llRemember;

  @NonNull
  public final NestingRecycler recyclerChooseCollection;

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

  @NonNull
  public final FrameLayout usingProgressbarContainer;

  private DialogLockMagazineBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView check,
      @NonNull ConstraintLayout dialogContainer, @NonNull LinearLayout llRemember,
      @NonNull NestingRecycler recyclerChooseCollection, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvRemember,
      @NonNull TextView tvTitle, @NonNull FrameLayout usingProgressbarContainer) {
    this.rootView = rootView;
    this.check = check;
    this.dialogContainer = dialogContainer;
    this.llRemember = llRemember;
    this.recyclerChooseCollection = recyclerChooseCollection;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvRemember = tvRemember;
    this.tvTitle = tvTitle;
    this.usingProgressbarContainer = usingProgressbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLockMagazineBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the returned root has no parent and no parent-based layout params until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLockMagazineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand; a true attachToParent therefore
    // requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_lock_magazine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLockMagazineBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in field order (check, dialog_container, ll_remember and so on), so that order
      // decides which of several absent ids is reported.
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      // dialog_container is a ConstraintLayout nested below the root, and findChildViewById looks
      // only within this root, so a view with the same id elsewhere is never returned.
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.ll_remember;
      LinearLayout llRemember = ViewBindings.findChildViewById(rootView, id);
      if (llRemember == null) {
        break missingId;
      }

      id = R.id.recycler_choose_collection;
      // The found view is cast to NestingRecycler; a plain RecyclerView or any other type under
      // this id throws ClassCastException instead of breaking to the missing-id path.
      NestingRecycler recyclerChooseCollection = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChooseCollection == null) {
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

      id = R.id.using_progressbar_container;
      // Checked last, so its absence is reported only when the nine earlier lookups all succeed.
      FrameLayout usingProgressbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (usingProgressbarContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; the ten children go to the
      // constructor in declaration order.
      return new DialogLockMagazineBinding((ConstraintLayout) rootView, check, dialogContainer,
          llRemember, recyclerChooseCollection, tvCancel, tvConfirm, tvContent, tvRemember, tvTitle,
          usingProgressbarContainer);
    }
    // For example, if tv_cancel and using_progressbar_container are both absent, the loop stops at
    // tv_cancel, the fifth lookup, and only its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
