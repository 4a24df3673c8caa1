/*
 * Binds the network-error prompt layout, a FrameLayout root with a refresh ImageView and a
 * netErrorTips TextView. Both inflate overloads create the tree from layout_prompt_neterror and
 * call bind. bind resolves the two views and throws NullPointerException naming the first one it
 * cannot find.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class LayoutPromptNeterrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final TextView netErrorTips;

  private LayoutPromptNeterrorBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivRefresh,
      @NonNull TextView netErrorTips) {
    this.rootView = rootView;
    this.ivRefresh = ivRefresh;
    this.netErrorTips = netErrorTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPromptNeterrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching, so the returned root is not
    // yet in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPromptNeterrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_prompt_neterror, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPromptNeterrorBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first missing view.
    int id;
    missingId: {
      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      // This id is camel-case, unlike iv_refresh, so the resource name in an error message reads
      // id/netErrorTips.
      id = R.id.netErrorTips;
      TextView netErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (netErrorTips == null) {
        break missingId;
      }

      return new LayoutPromptNeterrorBinding((FrameLayout) rootView, ivRefresh, netErrorTips);
    }
    // If iv_refresh is missing, id still holds R.id.iv_refresh and the second lookup never runs,
    // so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
