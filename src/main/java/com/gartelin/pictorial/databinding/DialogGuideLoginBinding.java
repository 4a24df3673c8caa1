/*
 * Binds the dialog_guide_login layout, whose RelativeLayout root holds a nested RelativeLayout and
 * a text view. inflate builds the tree and hands it to bind, which returns a holder only when both
 * children are found.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class DialogGuideLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlClose;

  @NonNull
  public final TextView tvGotoLogin;

  private DialogGuideLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlClose, @NonNull TextView tvGotoLogin) {
    this.rootView = rootView;
    this.rlClose = rlClose;
    this.tvGotoLogin = tvGotoLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and its XML layout params are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView, so bind receives the layout root; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_guide_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.rl_close;
      RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.tv_goto_login;
      TextView tvGotoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoLogin == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new DialogGuideLoginBinding((RelativeLayout) rootView, rlClose, tvGotoLogin);
    }
    // With rl_close missing, tv_goto_login is never looked up and the exception names rl_close
    // alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
