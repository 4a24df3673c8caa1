/*
 * Binds the data-error prompt layout: a FrameLayout root holding a refresh ImageView and an
 * error-tips TextView. inflate creates the tree from layout_prompt_dataerror and passes it to
 * bind. bind looks up both views in order and builds the binding only when every lookup succeeds.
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

public final class LayoutPromptDataerrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final TextView tvErrorTips;

  private LayoutPromptDataerrorBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivRefresh,
      @NonNull TextView tvErrorTips) {
    this.rootView = rootView;
    this.ivRefresh = ivRefresh;
    this.tvErrorTips = tvErrorTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPromptDataerrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, so the caller must set them
    // when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPromptDataerrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_prompt_dataerror, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPromptDataerrorBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first missing view.
    int id;
    // The checks run in field order, so when both views are missing the error names iv_refresh,
    // the first one tried.
    missingId: {
      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.tv_error_tips;
      TextView tvErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTips == null) {
        break missingId;
      }

      // Reaching this line means both lookups returned views, which matches the non-null contract
      // of the public fields.
      return new LayoutPromptDataerrorBinding((FrameLayout) rootView, ivRefresh, tvErrorTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
