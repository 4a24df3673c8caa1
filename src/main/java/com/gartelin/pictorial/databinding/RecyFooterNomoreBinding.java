/*
 * Binds the recy_footer_nomore layout: a FrameLayout root containing one TextView with id
 * footer_item_hint. Either inflate overload ends in bind, which looks up that TextView and throws
 * if it is absent, so a caller can rely on footerItemHint being set.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class RecyFooterNomoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under the root by id footer_item_hint in bind, unlike the root, which is only cast.
   */
  @NonNull
  public final TextView footerItemHint;

  private RecyFooterNomoreBinding(@NonNull FrameLayout rootView,
      @NonNull TextView footerItemHint) {
    this.rootView = rootView;
    this.footerItemHint = footerItemHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyFooterNomoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyFooterNomoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater does not add the view; adding, when asked, is done
    // by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.recy_footer_nomore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyFooterNomoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.footer_item_hint;
      TextView footerItemHint = ViewBindings.findChildViewById(rootView, id);
      if (footerItemHint == null) {
        break missingId;
      }

      return new RecyFooterNomoreBinding((FrameLayout) rootView, footerItemHint);
    }
    // Exit path after break: the numeric id is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
