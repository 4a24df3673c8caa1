/*
 * Turns the dialog_custom_userpolicy layout into a holder of typed view references. Both inflate
 * overloads build the view tree and pass its root to bind. bind finds one button and three text
 * views under a CardView root. The holder cannot be changed after it is built, so callers either
 * inflate new views or bind an existing root, then use the public fields and add getRoot() to a
 * dialog or container.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

/**
 * Exists only once all four children were found, since the sole constructor is private and only
 * bind calls it.
 */
public final class DialogCustomUserpolicyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView tvClosePolicy;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvUserDataAndYinsi;

  private DialogCustomUserpolicyBinding(@NonNull CardView rootView, @NonNull Button btnConfirm,
      @NonNull TextView tvClosePolicy, @NonNull TextView tvDesc,
      @NonNull TextView tvUserDataAndYinsi) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.tvClosePolicy = tvClosePolicy;
    this.tvDesc = tvDesc;
    this.tvUserDataAndYinsi = tvUserDataAndYinsi;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomUserpolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout attributes have no parent to resolve against, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomUserpolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here and the add is done by hand, so the parent only supplies
    // layout params; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.dialog_custom_userpolicy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomUserpolicyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_close_policy;
      TextView tvClosePolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvClosePolicy == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_user_data_and_yinsi;
      TextView tvUserDataAndYinsi = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDataAndYinsi == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CardView; all child lookups
      // run before it.
      return new DialogCustomUserpolicyBinding((CardView) rootView, btnConfirm, tvClosePolicy,
          tvDesc, tvUserDataAndYinsi);
    }
    // If tv_desc is absent, id still holds R.id.tv_desc when the block exits, so the message names
    // that entry in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
