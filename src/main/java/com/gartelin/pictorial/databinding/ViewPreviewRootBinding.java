/*
 * Wraps the view tree of the preview root layout in typed fields for its image, indicators, card,
 * custom container and view pager. Callers either inflate the layout through an inflate method or
 * pass an existing root view to bind, and both routes end in bind, which looks up each child and
 * builds the instance. The root view fills both rootView and rlRootPhotoPreview, so it must be a
 * FrameLayout.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.preview.NoTouchExceptionViewPager;

public final class ViewPreviewRootBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCustom;

  @NonNull
  public final CardView flParent;

  @NonNull
  public final ImageView ivAnim;

  @NonNull
  public final LinearLayout llDotIndicatorPhotoPreview;

  @NonNull
  public final FrameLayout rlRootPhotoPreview;

  @NonNull
  public final TextView tvTextIndicatorPhotoPreview;

  @NonNull
  public final NoTouchExceptionViewPager viewpager;

  private ViewPreviewRootBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flCustom,
      @NonNull CardView flParent, @NonNull ImageView ivAnim,
      @NonNull LinearLayout llDotIndicatorPhotoPreview, @NonNull FrameLayout rlRootPhotoPreview,
      @NonNull TextView tvTextIndicatorPhotoPreview,
      @NonNull NoTouchExceptionViewPager viewpager) {
    this.rootView = rootView;
    this.flCustom = flCustom;
    this.flParent = flParent;
    this.ivAnim = ivAnim;
    this.llDotIndicatorPhotoPreview = llDotIndicatorPhotoPreview;
    this.rlRootPhotoPreview = rlRootPhotoPreview;
    this.tvTextIndicatorPhotoPreview = tvTextIndicatorPhotoPreview;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreviewRootBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from one, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPreviewRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent without adding the view; addView attaches it only when asked. A true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.view_preview_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreviewRootBinding bind(@NonNull View rootView) {
    // id always holds the last ID looked up, so after a break it names the child that was missing.
    int id;
    // Each lookup leaves this labelled block on the first null and skips the constructor; for
    // example, if iv_anim is absent, the later lookups never run and the error names iv_anim.
    missingId: {
      id = R.id.fl_custom;
      FrameLayout flCustom = ViewBindings.findChildViewById(rootView, id);
      if (flCustom == null) {
        break missingId;
      }

      id = R.id.fl_parent;
      CardView flParent = ViewBindings.findChildViewById(rootView, id);
      if (flParent == null) {
        break missingId;
      }

      id = R.id.iv_anim;
      ImageView ivAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAnim == null) {
        break missingId;
      }

      id = R.id.ll_dot_indicator_photo_preview;
      LinearLayout llDotIndicatorPhotoPreview = ViewBindings.findChildViewById(rootView, id);
      if (llDotIndicatorPhotoPreview == null) {
        break missingId;
      }

      // This field is not looked up: the root itself fills it, and the cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout rlRootPhotoPreview = (FrameLayout) rootView;

      id = R.id.tv_text_indicator_photo_preview;
      TextView tvTextIndicatorPhotoPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvTextIndicatorPhotoPreview == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NoTouchExceptionViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ViewPreviewRootBinding((FrameLayout) rootView, flCustom, flParent, ivAnim,
          llDotIndicatorPhotoPreview, rlRootPhotoPreview, tvTextIndicatorPhotoPreview, viewpager);
    }
    // getResourceName turns the integer ID into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
