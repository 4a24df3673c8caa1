/*
 * Holds typed references into the cv_personcenter_releaseprompt layout, a FrameLayout root with
 * one image view and two text views. The inflate overloads build the tree and route it through
 * bind, the single place where children are looked up and the binding is constructed. A failed
 * lookup throws instead of returning a partial binding.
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

public final class CvPersoncenterReleasepromptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final TextView tvRelease;

  private CvPersoncenterReleasepromptBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgEmpty, @NonNull TextView tvEmptyTip, @NonNull TextView tvRelease) {
    this.rootView = rootView;
    this.imgEmpty = imgEmpty;
    this.tvEmptyTip = tvEmptyTip;
    this.tvRelease = tvRelease;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvPersoncenterReleasepromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvPersoncenterReleasepromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself, which bind needs. Adding it
    // to the parent afterwards gives the same end state as attaching, and a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(R.layout.cv_personcenter_releaseprompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvPersoncenterReleasepromptBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.img_empty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.tv_release;
      TextView tvRelease = ViewBindings.findChildViewById(rootView, id);
      if (tvRelease == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, otherwise this cast throws ClassCastException even
      // after all children were found.
      return new CvPersoncenterReleasepromptBinding((FrameLayout) rootView, imgEmpty, tvEmptyTip,
          tvRelease);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
