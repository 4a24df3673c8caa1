/*
 * Binds the dialog_group_style layout. bind finds five text views (cancel, content, sure, title
 * and the others' siblings), a CardView and a plain View under a RelativeLayout root, and inflate
 * produces the tree and delegates to bind. The public fields are final and non-null, so code that
 * holds a binding can use each one without checks.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class DialogGroupStyleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final CardView cardDeleteAccount;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView title;

  @NonNull
  public final View vCenterLine;

  private DialogGroupStyleBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull CardView cardDeleteAccount, @NonNull TextView content, @NonNull TextView sure,
      @NonNull TextView title, @NonNull View vCenterLine) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cardDeleteAccount = cardDeleteAccount;
    this.content = content;
    this.sure = sure;
    this.title = title;
    this.vCenterLine = vCenterLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation resolves no layout params for the root and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the explicit addView below, so inflation itself never adds the root; a
    // null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.dialog_group_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupStyleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.card_delete_account;
      CardView cardDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (cardDeleteAccount == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.v_center_line;
      // Declared as View, so any view type with this id is accepted and no ClassCastException can
      // arise for it.
      View vCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (vCenterLine == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the layout root has another type.
      return new DialogGroupStyleBinding((RelativeLayout) rootView, cancel, cardDeleteAccount,
          content, sure, title, vCenterLine);
    }
    // If both sure and title are missing, the message names only sure, because it is checked first
    // and the block exits at once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
