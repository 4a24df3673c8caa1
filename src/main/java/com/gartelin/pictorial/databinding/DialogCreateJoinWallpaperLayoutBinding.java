/*
 * Gives typed access to the seven views of a dialog layout whose root is a RelativeLayout: a
 * nested ConstraintLayout, an ImageView, a divider View, an EditText and three TextViews. inflate
 * builds the view tree and hands its root to bind, and bind is also the entry point for a tree
 * that already exists. bind looks up every required child in a fixed order and either builds the
 * binding through the private constructor or throws, naming the first id it could not find. No
 * binding is ever returned with a missing view.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

/**
 * A view binding for the {@code R.layout.dialog_create_join_wallpaper_layout} layout file.
 */
@SuppressWarnings("UnusedDeclaration")
public final class DialogCreateJoinWallpaperLayoutBinding implements ViewBinding {
  /**
   * Root of the layout as passed to bind; getRoot returns it typed as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The value of the @id/cons_dialog attribute.
   */
  @NonNull
  public final ConstraintLayout consDialog;

  /**
   * The value of the @id/iv_edit_clear attribute.
   */
  @NonNull
  public final ImageView ivEditClear;

  /**
   * The value of the @id/line1 attribute.
   */
  @NonNull
  public final View line1;

  /**
   * The value of the @id/tv_cancel attribute.
   */
  @NonNull
  public final TextView tvCancel;

  /**
   * The value of the @id/tv_edit attribute.
   */
  @NonNull
  public final EditText tvEdit;

  /**
   * The value of the @id/tv_ok attribute.
   */
  @NonNull
  public final TextView tvOk;

  /**
   * The value of the @id/tv_title attribute.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind calls it, and only once all seven lookups have returned non-null views.
   */
  private DialogCreateJoinWallpaperLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout consDialog, @NonNull ImageView ivEditClear, @NonNull View line1,
      @NonNull TextView tvCancel, @NonNull EditText tvEdit, @NonNull TextView tvOk,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.consDialog = consDialog;
    this.ivEditClear = ivEditClear;
    this.line1 = line1;
    this.tvCancel = tvCancel;
    this.tvEdit = tvEdit;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateJoinWallpaperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: no parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateJoinWallpaperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attachToRoot, so it returns the layout's own root rather
    // than parent; parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_create_join_wallpaper_layout, parent, false);
    if (attachToParent) {
      // Callers asking to attach must pass a non-null parent, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateJoinWallpaperLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search keeps it pointing at the view being checked. After a break, id
    // holds the first missing one in the order cons_dialog, iv_edit_clear, line1, tv_cancel,
    // tv_edit, tv_ok, tv_title. For example, with both cons_dialog and tv_ok absent, the message
    // reports cons_dialog.
    missingId: {
      id = R.id.cons_dialog;
      ConstraintLayout consDialog = ViewBindings.findChildViewById(rootView, id);
      if (consDialog == null) {
        break missingId;
      }

      id = R.id.iv_edit_clear;
      ImageView ivEditClear = ViewBindings.findChildViewById(rootView, id);
      if (ivEditClear == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      // The tv_edit view must be an EditText; the result is assigned straight to that type, so a
      // different view class under this id fails with ClassCastException.
      EditText tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after all the
      // lookups have succeeded.
      return new DialogCreateJoinWallpaperLayoutBinding((RelativeLayout) rootView, consDialog,
          ivEditClear, line1, tvCancel, tvEdit, tvOk, tvTitle);
    }
    // Only a break reaches this line; the id is turned into its full resource name so the
    // exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
