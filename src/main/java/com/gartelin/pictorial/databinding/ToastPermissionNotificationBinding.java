/*
 * Binds a layout whose only bound view is its LinearLayout root. bind therefore does no child
 * lookups and never reports a missing ID. inflate creates the root detached and attaches it only
 * on request.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gartelin.pictorial.R;

public final class ToastPermissionNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llToast;

  private ToastPermissionNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llToast) {
    this.rootView = rootView;
    this.llToast = llToast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastPermissionNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastPermissionNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView returns the root itself, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toast_permission_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastPermissionNotificationBinding bind(@NonNull View rootView) {
    // No lookup dereferences rootView here, so this check is what makes a null root fail, with the
    // message "rootView". A cast alone would let a null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llToast is the root itself, so llToast and getRoot return the same object. A root of any
    // other type throws ClassCastException.
    LinearLayout llToast = (LinearLayout) rootView;

    return new ToastPermissionNotificationBinding((LinearLayout) rootView, llToast);
  }
}
