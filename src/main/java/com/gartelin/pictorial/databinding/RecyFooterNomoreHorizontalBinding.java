/*
 * Binds recy_footer_nomore_horizontal: a FrameLayout root holding a TextView with id empty_title.
 * inflate builds the tree detached, optionally adds it to parent, and hands it to bind, which
 * either returns a binding with emptyTitle set or throws naming the missing id.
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

public final class RecyFooterNomoreHorizontalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by id empty_title, not footer_item_hint as in the recy_footer_nomore binding.
   */
  @NonNull
  public final TextView emptyTitle;

  private RecyFooterNomoreHorizontalBinding(@NonNull FrameLayout rootView,
      @NonNull TextView emptyTitle) {
    this.rootView = rootView;
    this.emptyTitle = emptyTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyFooterNomoreHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyFooterNomoreHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recy_footer_nomore_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyFooterNomoreHorizontalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // With a single required child, the only id that can reach the exception below is
      // empty_title.
      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      return new RecyFooterNomoreHorizontalBinding((FrameLayout) rootView, emptyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
