/*
 * Binds a dialog layout of a CardView root with two TextViews, tvConfirm and tvDesc. inflate
 * creates the tree and passes its root to bind. bind looks up tv_confirm and then tv_desc, and
 * throws a NullPointerException naming the first one missing; otherwise it returns a binding
 * holding both views and the root.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

/**
 * A view binding for the {@code R.layout.dialog_custom_reqpermission} layout file.
 */
@SuppressWarnings("UnusedDeclaration")
public final class DialogCustomReqpermissionBinding implements ViewBinding {
  /**
   * Root CardView kept from bind and returned by getRoot.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The value of the @id/tv_confirm attribute.
   */
  @NonNull
  public final TextView tvConfirm;

  /**
   * The value of the @id/tv_desc attribute.
   */
  @NonNull
  public final TextView tvDesc;

  /**
   * Private; only bind constructs a binding, after both children have been found.
   */
  private DialogCustomReqpermissionBinding(@NonNull CardView rootView, @NonNull TextView tvConfirm,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomReqpermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomReqpermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, with parent used only for
    // layout params.
    View root = inflater.inflate(R.layout.dialog_custom_reqpermission, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomReqpermissionBinding bind(@NonNull View rootView) {
    int id;
    // tv_confirm is checked before tv_desc, so if both are missing the error names tv_confirm.
    missingId: {
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new DialogCustomReqpermissionBinding((CardView) rootView, tvConfirm, tvDesc);
    }
    // Only a break leads here; the id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
