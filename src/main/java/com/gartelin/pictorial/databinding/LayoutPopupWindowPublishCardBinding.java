/*
 * Wraps the publish-card popup layout: inflate builds the view tree from
 * layout_popup_window_publish_card and hands it to bind. bind finds the two text views and stores
 * them in final fields next to the FrameLayout root. Callers then reach the text views through the
 * public fields and the root through getRoot.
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

public final class LayoutPopupWindowPublishCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvNoPrompt;

  @NonNull
  public final TextView tvUserFeedback;

  private LayoutPopupWindowPublishCardBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvNoPrompt, @NonNull TextView tvUserFeedback) {
    this.rootView = rootView;
    this.tvNoPrompt = tvNoPrompt;
    this.tvUserFeedback = tvUserFeedback;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupWindowPublishCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupWindowPublishCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take layout params from parent
    // without adding the view to it. Attaching is done by hand on the next lines, so
    // attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.layout_popup_window_publish_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupWindowPublishCardBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first missing view.
    int id;
    missingId: {
      id = R.id.tv_no_prompt;
      TextView tvNoPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPrompt == null) {
        break missingId;
      }

      id = R.id.tv_user_feedback;
      TextView tvUserFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvUserFeedback == null) {
        break missingId;
      }

      return new LayoutPopupWindowPublishCardBinding((FrameLayout) rootView, tvNoPrompt,
          tvUserFeedback);
    }
    // Reached only after a break. If tv_no_prompt is found but tv_user_feedback is not, id is
    // R.id.tv_user_feedback, and the message ends with its resource name in the form
    // <package>:id/tv_user_feedback.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
