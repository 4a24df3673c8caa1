/*
 * Binds the third-party login section. inflate builds the layout detached, optionally adds it to a
 * parent, and calls bind. bind fetches four required children by ID: two LinearLayouts, the
 * fastLogin text and the Google login image. It returns a binding only when every child is found
 * and otherwise reports the first missing ID. getRoot returns the ConstraintLayout root for the
 * caller to place.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ThirdLoginPartViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout elseLoginInfo;

  @NonNull
  public final TextView fastLogin;

  @NonNull
  public final ImageView loginGoogle;

  @NonNull
  public final LinearLayout thirdpartlogin;

  private ThirdLoginPartViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout elseLoginInfo, @NonNull TextView fastLogin,
      @NonNull ImageView loginGoogle, @NonNull LinearLayout thirdpartlogin) {
    this.rootView = rootView;
    this.elseLoginInfo = elseLoginInfo;
    this.fastLogin = fastLogin;
    this.loginGoogle = loginGoogle;
    this.thirdpartlogin = thirdpartlogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdLoginPartViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form never attaches, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdLoginPartViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand. With attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.third_login_part_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdLoginPartViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and a break leaves id on the first absent view. For example, if
    // only login_google is missing, the two earlier lookups succeed, the message names
    // login_google, and thirdpartlogin is never searched.
    missingId: {
      id = R.id.else_login_info;
      LinearLayout elseLoginInfo = ViewBindings.findChildViewById(rootView, id);
      if (elseLoginInfo == null) {
        break missingId;
      }

      id = R.id.fastLogin;
      TextView fastLogin = ViewBindings.findChildViewById(rootView, id);
      if (fastLogin == null) {
        break missingId;
      }

      id = R.id.login_google;
      ImageView loginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (loginGoogle == null) {
        break missingId;
      }

      id = R.id.thirdpartlogin;
      LinearLayout thirdpartlogin = ViewBindings.findChildViewById(rootView, id);
      if (thirdpartlogin == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a ConstraintLayout throws
      // ClassCastException after all four children were found.
      return new ThirdLoginPartViewBinding((ConstraintLayout) rootView, elseLoginInfo, fastLogin,
          loginGoogle, thirdpartlogin);
    }
    // Converts the failing numeric ID to its resource name so the exception identifies which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
