/*
 * Binds the sex-selection panel layout to typed fields: a FrameLayout root holding two choice
 * texts, a cancel text and a divider. inflate loads the layout and forwards the root to bind, and
 * the user-info edit binding calls bind on the copy included in its own layout. bind stops at the
 * first missing id and throws with that id's resource name.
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

public final class ActivityUserinfoeditSelectsexBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Shares the divider_images id with the portrait panel's divider; each binding searches only its
   * own root, so the two are never mixed up.
   */
  @NonNull
  public final View dividerImages;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMan;

  @NonNull
  public final TextView tvWoman;

  private ActivityUserinfoeditSelectsexBinding(@NonNull FrameLayout rootView,
      @NonNull View dividerImages, @NonNull TextView tvCancel, @NonNull TextView tvMan,
      @NonNull TextView tvWoman) {
    this.rootView = rootView;
    this.dividerImages = dividerImages;
    this.tvCancel = tvCancel;
    this.tvMan = tvMan;
    this.tvWoman = tvWoman;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserinfoeditSelectsexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserinfoeditSelectsexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes layout params, since the root is added by addView and not by
    // inflate.
    View root = inflater.inflate(R.layout.activity_userinfoedit_selectsex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserinfoeditSelectsexBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    // Checks run in field order, so if tv_man and tv_woman are both absent, only tv_man is
    // reported.
    missingId: {
      id = R.id.divider_images;
      View dividerImages = ViewBindings.findChildViewById(rootView, id);
      if (dividerImages == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_man;
      TextView tvMan = ViewBindings.findChildViewById(rootView, id);
      if (tvMan == null) {
        break missingId;
      }

      id = R.id.tv_woman;
      TextView tvWoman = ViewBindings.findChildViewById(rootView, id);
      if (tvWoman == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the root must also be a FrameLayout for
      // this cast to pass.
      return new ActivityUserinfoeditSelectsexBinding((FrameLayout) rootView, dividerImages,
          tvCancel, tvMan, tvWoman);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
