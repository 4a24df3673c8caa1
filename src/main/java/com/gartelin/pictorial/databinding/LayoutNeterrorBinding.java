/*
 * Binds the layout_neterror layout, a RelativeLayout root holding one text view. The inflate
 * overloads build the tree and pass it to bind, which finds that text view by id and throws a
 * NullPointerException naming networkConnectFailed if it is absent.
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

public final class LayoutNeterrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView networkConnectFailed;

  private LayoutNeterrorBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView networkConnectFailed) {
    this.rootView = rootView;
    this.networkConnectFailed = networkConnectFailed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNeterrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNeterrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToParent true the root is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_neterror, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNeterrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // With a single lookup, an early exit can only leave id holding networkConnectFailed.
    missingId: {
      id = R.id.networkConnectFailed;
      TextView networkConnectFailed = ViewBindings.findChildViewById(rootView, id);
      if (networkConnectFailed == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new LayoutNeterrorBinding((RelativeLayout) rootView, networkConnectFailed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
