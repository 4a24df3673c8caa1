/*
 * Binds the recy_footer_error_horzontal layout, a FrameLayout root with one ImageView under id
 * footer_refresh, the same id the recy_footer_error binding looks up. inflate produces a detached
 * tree, optionally attaches it, and passes it to bind; bind succeeds only when that child is
 * present.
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

public final class RecyFooterErrorHorzontalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView footerRefresh;

  private RecyFooterErrorHorzontalBinding(@NonNull FrameLayout rootView,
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
  public static RecyFooterErrorHorzontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the inflated root gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyFooterErrorHorzontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recy_footer_error_horzontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyFooterErrorHorzontalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.footer_refresh;
      // The variable's type drives the lookup's result type, so a view with this id that is not an
      // ImageView raises ClassCastException instead of being reported as missing.
      ImageView footerRefresh = ViewBindings.findChildViewById(rootView, id);
      if (footerRefresh == null) {
        break missingId;
      }

      return new RecyFooterErrorHorzontalBinding((FrameLayout) rootView, footerRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
