/*
 * Gives typed access to the views of the dialog_collect_reminder_layout layout, whose root is a
 * RelativeLayout. inflate creates the tree from that layout and can add it to a parent before
 * calling bind. bind fetches five required children by id: a checkbox, an image, a nested
 * RelativeLayout and two text views. It stores them through the private constructor, or throws a
 * NullPointerException with the resource name of the first one it cannot find.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class DialogCollectReminderLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; bind casts the given view to this type, so a
   * different root class throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBoxSelect;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final RelativeLayout rlClose;

  @NonNull
  public final TextView tvCollectionSuccessTitle;

  @NonNull
  public final TextView tvOk;

  private DialogCollectReminderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkBoxSelect, @NonNull ImageView ivComplete,
      @NonNull RelativeLayout rlClose, @NonNull TextView tvCollectionSuccessTitle,
      @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.checkBoxSelect = checkBoxSelect;
    this.ivComplete = ivComplete;
    this.rlClose = rlClose;
    this.tvCollectionSuccessTitle = tvCollectionSuccessTitle;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCollectReminderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCollectReminderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies the root's layout params; the flag controls attachment
    // and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.dialog_collect_reminder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCollectReminderLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out, leaving id on that view. For example, with
    // check_box_select and iv_complete found but rl_close missing, id is R.id.rl_close and the
    // exception names it. Each assignment casts to the declared class, so a view of another class
    // under the same id throws ClassCastException rather than being reported as missing.
    missingId: {
      id = R.id.check_box_select;
      CheckBox checkBoxSelect = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSelect == null) {
        break missingId;
      }

      id = R.id.iv_complete;
      ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.rl_close;
      RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.tv_collection_success_title;
      TextView tvCollectionSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionSuccessTitle == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // Reached only when all five children are present.
      return new DialogCollectReminderLayoutBinding((RelativeLayout) rootView, checkBoxSelect,
          ivComplete, rlClose, tvCollectionSuccessTitle, tvOk);
    }
    // id here is always the one lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
