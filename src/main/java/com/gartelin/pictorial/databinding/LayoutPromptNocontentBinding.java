/*
 * Binds the empty-content prompt layout, a FrameLayout root whose one required child is the
 * emptyTitle text view. inflate builds the tree, and bind checks for that view before the binding
 * is created. Because the constructor is private and only bind calls it, every binding has both
 * fields set.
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

public final class LayoutPromptNocontentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyTitle;

  private LayoutPromptNocontentBinding(@NonNull FrameLayout rootView,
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
  public static LayoutPromptNocontentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPromptNocontentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. Adding the view to it happens on the next lines,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_prompt_nocontent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPromptNocontentBinding bind(@NonNull View rootView) {
    // A null result means no view with id empty_title was found under the root. The resource name
    // of that id then becomes the error text.
    TextView emptyTitle = ViewBindings.findChildViewById(rootView, R.id.empty_title);
    if (emptyTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.empty_title)));
    }

    return new LayoutPromptNocontentBinding((FrameLayout) rootView, emptyTitle);
  }
}
