/*
 * Wraps a second dialog layout that carries the same six ids as
 * PicResumeMagzineDialogLayoutBinding under a ConstraintLayout root: cancel, content, icon, ok,
 * title and line. inflate hands the new root to bind, which checks each id in order and either
 * stores every view in a final field or throws with the first id not found. Nothing is reassigned
 * after construction.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class PicResumeMagzineDialogLayoutOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogContentId;

  @NonNull
  public final ImageView dialogIconId;

  @NonNull
  public final TextView dialogOk;

  @NonNull
  public final TextView dialogTitleId;

  @NonNull
  public final View line;

  /**
   * Private; callers get instances only from bind, which has already verified all six views.
   */
  private PicResumeMagzineDialogLayoutOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogCancel, @NonNull TextView dialogContentId,
      @NonNull ImageView dialogIconId, @NonNull TextView dialogOk, @NonNull TextView dialogTitleId,
      @NonNull View line) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogContentId = dialogContentId;
    this.dialogIconId = dialogIconId;
    this.dialogOk = dialogOk;
    this.dialogTitleId = dialogTitleId;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact root passed to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static PicResumeMagzineDialogLayoutOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML's layout_ attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicResumeMagzineDialogLayoutOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates pic_resume_magzine_dialog_layout_other rather than the sibling class's layout. bind
    // checks only ids and root type, so it would accept a root from either layout.
    View root = inflater.inflate(R.layout.pic_resume_magzine_dialog_layout_other, parent, false);
    if (attachToParent) {
      // Attaching is left to this explicit addView so the inflater returns the layout root, not
      // the parent; a true flag with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicResumeMagzineDialogLayoutOtherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these checks fixes which id is reported: if dialog_icon_id and
      // dialog_title_id are both absent, the message names dialog_icon_id.
      id = R.id.dialog_cancel;
      TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_content_id;
      TextView dialogContentId = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentId == null) {
        break missingId;
      }

      id = R.id.dialog_icon_id;
      ImageView dialogIconId = ViewBindings.findChildViewById(rootView, id);
      if (dialogIconId == null) {
        break missingId;
      }

      id = R.id.dialog_ok;
      TextView dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.dialog_title_id;
      TextView dialogTitleId = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleId == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root cast comes after them.
      return new PicResumeMagzineDialogLayoutOtherBinding((ConstraintLayout) rootView, dialogCancel,
          dialogContentId, dialogIconId, dialogOk, dialogTitleId, line);
    }
    // The resource name gives the full id, and throwing keeps a binding with a null field from
    // existing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
