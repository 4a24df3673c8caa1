/*
 * Binds the recy_footer_error layout: a FrameLayout root holding one ImageView with id
 * footer_refresh. Both inflate overloads route through bind, which also works on a view inflated
 * elsewhere, and bind either returns a binding with that image set or throws.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class RecyFooterErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView footerRefresh;

  private RecyFooterErrorBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView footerRefresh) {
    this.rootView = rootView;
    this.footerRefresh = footerRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyFooterErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyFooterErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent without
    // being added to it; the explicit addView below does the adding.
    View root = inflater.inflate(R.layout.recy_footer_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyFooterErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // With only one required child, the missingId exit can only carry footer_refresh.
      id = R.id.footer_refresh;
      ImageView footerRefresh = ViewBindings.findChildViewById(rootView, id);
      if (footerRefresh == null) {
        break missingId;
      }

      return new RecyFooterErrorBinding((FrameLayout) rootView, footerRefresh);
    }
    // Reached only via break; the message ends with the resource name of footer_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
