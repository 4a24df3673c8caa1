/*
 * Binds the preview-time layout, whose FrameLayout root holds one required text view exposed as
 * previewTime2. Both inflate overloads lead into bind, which fails at once if that view is absent.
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

public final class LayoutPreviewTimeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView previewTime2;

  private LayoutPreviewTimeBinding(@NonNull FrameLayout rootView, @NonNull TextView previewTime2) {
    this.rootView = rootView;
    this.previewTime2 = previewTime2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so when attachToParent is true the caller's
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_preview_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewTimeBinding bind(@NonNull View rootView) {
    // With only one required view the id is used directly, so the error message names
    // preview_time_2 whenever this lookup returns null.
    TextView previewTime2 = ViewBindings.findChildViewById(rootView, R.id.preview_time_2);
    if (previewTime2 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.preview_time_2)));
    }

    // The cast assumes the layout root is a FrameLayout; any other root type throws
    // ClassCastException here.
    return new LayoutPreviewTimeBinding((FrameLayout) rootView, previewTime2);
  }
}
