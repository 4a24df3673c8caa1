/*
 * Binds the pic_dialog_layout_other layout with exactly the ids and field types that
 * PicDialogLayoutBinding uses: a ConstraintLayout root, four TextViews, an ImageView and a View.
 * Only the layout resource handed to the inflater differs. Because bind checks only ids, child
 * types and the root type, it accepts any tree that carries those six ids under a ConstraintLayout
 * root. It checks the six children in order and either throws on the first missing one or returns
 * a binding whose fields are all non-null.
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

public final class PicDialogLayoutOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogContentId;

  /**
   * Assigned from a generic lookup, so the view with id dialog_icon_id must be an ImageView or the
   * assignment throws ClassCastException.
   */
  @NonNull
  public final ImageView dialogIconId;

  @NonNull
  public final TextView dialogOk;

  @NonNull
  public final TextView dialogTitleId;

  @NonNull
  public final View line;

  private PicDialogLayoutOtherBinding(@NonNull ConstraintLayout rootView,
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
    return rootView;
  }

  @NonNull
  public static PicDialogLayoutOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicDialogLayoutOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation, with the parent only lending layout params; attaching by hand follows
    // when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.pic_dialog_layout_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicDialogLayoutOtherBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // Same order as the fields: dialog_cancel, dialog_content_id, dialog_icon_id, dialog_ok,
    // dialog_title_id, line; the first null breaks out with id set to that view's id.
    missingId: {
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

      // A root that is not a ConstraintLayout throws ClassCastException here, only after all six
      // lookups have succeeded.
      return new PicDialogLayoutOtherBinding((ConstraintLayout) rootView, dialogCancel,
          dialogContentId, dialogIconId, dialogOk, dialogTitleId, line);
    }
    // getResourceName renders the id in package:type/entry form, so a missing last view gives an
    // entry of line under type id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
