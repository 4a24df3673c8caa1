/*
 * Binds the views of the big image flow layout: its FrameLayout root, a ProgressBar and a
 * RelativeLayout container. inflate builds the tree and bind resolves the two children by id,
 * throwing with the missing id's name if either is absent.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ActivityBigimgflowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The layout root itself, the same object as rootView, not a child found by id.
   */
  @NonNull
  public final FrameLayout constraintlayout;

  @NonNull
  public final ProgressBar layoutLoading;

  @NonNull
  public final RelativeLayout rlContentFromMessage;

  private ActivityBigimgflowBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout constraintlayout, @NonNull ProgressBar layoutLoading,
      @NonNull RelativeLayout rlContentFromMessage) {
    this.rootView = rootView;
    this.constraintlayout = constraintlayout;
    this.layoutLoading = layoutLoading;
    this.rlContentFromMessage = rlContentFromMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBigimgflowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityBigimgflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bigimgflow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBigimgflowBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The root is cast first and needs no lookup, so a root that is not a FrameLayout fails here
      // before any id is checked.
      FrameLayout constraintlayout = (FrameLayout) rootView;

      id = R.id.layout_loading;
      ProgressBar layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.rl_content_from_message;
      RelativeLayout rlContentFromMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlContentFromMessage == null) {
        break missingId;
      }

      // Both lookups succeeded, so the returned binding holds no null view.
      return new ActivityBigimgflowBinding((FrameLayout) rootView, constraintlayout, layoutLoading,
          rlContentFromMessage);
    }
    // id names whichever lookup failed, layout_loading being checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
