/*
 * Wraps a dialog layout holding an icon, a title text, a content text, cancel and ok text views
 * and a view named line, all under a ConstraintLayout root. Both inflate forms end in bind, which
 * resolves the six ids in a fixed order. It then either builds an immutable instance or throws
 * with the resource name of the first id it lacks. PicResumeMagzineDialogLayoutOtherBinding uses
 * the same six ids and fields; the two differ only in which layout resource they inflate.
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

public final class PicResumeMagzineDialogLayoutBinding implements ViewBinding {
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
   * Private, so bind is the only source of instances and every field is non-null.
   */
  private PicResumeMagzineDialogLayoutBinding(@NonNull ConstraintLayout rootView,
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
    // Returns the view bind was given, narrowed to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static PicResumeMagzineDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes from the XML are ignored by
    // LayoutInflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicResumeMagzineDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, LayoutInflater would return the parent instead of the inflated
    // layout, so the layout is inflated unattached and added afterwards. That way bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.pic_resume_magzine_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicResumeMagzineDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With dialog_ok and line both missing, the lookups for dialog_cancel, dialog_content_id and
      // dialog_icon_id succeed, then dialog_ok breaks out and is named in the message; line is
      // never checked.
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

      // Runs only after all six views were found; the ConstraintLayout cast can still fail here if
      // the root has another type.
      return new PicResumeMagzineDialogLayoutBinding((ConstraintLayout) rootView, dialogCancel,
          dialogContentId, dialogIconId, dialogOk, dialogTitleId, line);
    }
    // The full resource name identifies the missing view, and the NullPointerException stops any
    // partially filled binding from reaching the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
