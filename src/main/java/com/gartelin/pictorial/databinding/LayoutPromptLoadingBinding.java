/*
 * Binds the loading prompt layout, which exposes no child views: the binding holds only its
 * FrameLayout root, returned by getRoot.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gartelin.pictorial.R;

public final class LayoutPromptLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutPromptLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPromptLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPromptLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, because the inflater is never asked
    // to attach.
    View root = inflater.inflate(R.layout.layout_prompt_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPromptLoadingBinding bind(@NonNull View rootView) {
    // With no child views to look up, this check is the only guard against a null root before the
    // cast. The exception message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutPromptLoadingBinding((FrameLayout) rootView);
  }
}
