/*
 * Gives typed access to the three required children of the dialog_complete layout under a
 * RelativeLayout root. inflate builds the tree, optionally attaches it, and calls bind. bind
 * returns an instance only after finding every child, and otherwise throws a NullPointerException
 * naming the missing one.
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

public final class DialogCompleteBinding implements ViewBinding {
  /**
   * Exposed by getRoot; bind's cast requires a RelativeLayout at the top of the layout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardNormalDialog;

  @NonNull
  public final RelativeLayout rlClose;

  @NonNull
  public final TextView tvOk;

  private DialogCompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardNormalDialog, @NonNull RelativeLayout rlClose,
      @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.cardNormalDialog = cardNormalDialog;
    this.rlClose = rlClose;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to create the root's layout params; attachment follows the flag and
    // fails on a null parent.
    View root = inflater.inflate(R.layout.dialog_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run card, close, then ok. If card_normal_dialog is found but rl_close is not,
    // the break leaves id at R.id.rl_close.
    missingId: {
      id = R.id.card_normal_dialog;
      CardView cardNormalDialog = ViewBindings.findChildViewById(rootView, id);
      if (cardNormalDialog == null) {
        break missingId;
      }

      id = R.id.rl_close;
      RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // All three lookups returned non-null.
      return new DialogCompleteBinding((RelativeLayout) rootView, cardNormalDialog, rlClose, tvOk);
    }
    // Converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
