/*
 * Binds the SD-permission prompt layout and exposes its single description text view. inflate
 * builds the view and passes it to bind, which is the only route to the private constructor. bind
 * refuses to produce an instance unless tv_desc is found beneath the root.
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

public final class DialogLayoutAsksdpermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDesc;

  private DialogLayoutAsksdpermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutAsksdpermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent, so it is detached and its layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutAsksdpermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns this layout's root view; if attachToParent is true, parent must
    // not be null because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_layout_asksdpermission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutAsksdpermissionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Casting to RelativeLayout makes getRoot return that type without a cast at the call site;
      // a different root type throws ClassCastException.
      return new DialogLayoutAsksdpermissionBinding((RelativeLayout) rootView, tvDesc);
    }
    // Reached only by the break, with id still set to tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
