/*
 * Binds the story recycler item layout, a FrameLayout root whose children include plain views, an
 * image controller, a progress bar and three nested layouts. bind checks the children in
 * alphabetical order of their ID names. Each of the three nested views is wrapped by its own
 * binding class's bind right after it is found, so those fields hold bindings, not raw views. Any
 * absent view ends the walk with a NullPointerException naming its ID, so a returned binding has
 * no null fields.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class CvStoryRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final LayoutPromptDataerrorBinding errorLayout;

  @NonNull
  public final ImageView imageviewOnly;

  @NonNull
  public final ImageView ivDoubleClick;

  @NonNull
  public final LayoutPromptLoadingBinding loadingFrame;

  @NonNull
  public final View maskStoryBottom;

  @NonNull
  public final View maskStoryTop;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout storyNormalImageController;

  @NonNull
  public final LayoutPreviewTimeBinding timePreviewLayout;

  private CvStoryRecyclerItemBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull LayoutPromptDataerrorBinding errorLayout, @NonNull ImageView imageviewOnly,
      @NonNull ImageView ivDoubleClick, @NonNull LayoutPromptLoadingBinding loadingFrame,
      @NonNull View maskStoryBottom, @NonNull View maskStoryTop, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout storyNormalImageController,
      @NonNull LayoutPreviewTimeBinding timePreviewLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.errorLayout = errorLayout;
    this.imageviewOnly = imageviewOnly;
    this.ivDoubleClick = ivDoubleClick;
    this.loadingFrame = loadingFrame;
    this.maskStoryBottom = maskStoryBottom;
    this.maskStoryTop = maskStoryTop;
    this.progressBar = progressBar;
    this.storyNormalImageController = storyNormalImageController;
    this.timePreviewLayout = timePreviewLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvStoryRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvStoryRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only provides layout params at this point. The root is added to it below
    // when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.cv_story_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvStoryRecyclerItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // The lookups follow the alphabetical order of the ID names. For example, if both divider
      // and progress_bar were absent, the exception would name divider, because the walk stops at
      // the first break.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // The included layout is wrapped only after its root is found. If this nested bind throws,
      // the exception propagates out of this method before the remaining lookups run.
      LayoutPromptDataerrorBinding binding_errorLayout = LayoutPromptDataerrorBinding.bind(errorLayout);

      id = R.id.imageview_only;
      ImageView imageviewOnly = ViewBindings.findChildViewById(rootView, id);
      if (imageviewOnly == null) {
        break missingId;
      }

      id = R.id.iv_double_click;
      ImageView ivDoubleClick = ViewBindings.findChildViewById(rootView, id);
      if (ivDoubleClick == null) {
        break missingId;
      }

      id = R.id.loading_frame;
      View loadingFrame = ViewBindings.findChildViewById(rootView, id);
      if (loadingFrame == null) {
        break missingId;
      }
      // Same wrapping as for error_layout: only the binding built from the found view is kept, not
      // the raw loadingFrame view.
      LayoutPromptLoadingBinding binding_loadingFrame = LayoutPromptLoadingBinding.bind(loadingFrame);

      id = R.id.mask_story_bottom;
      View maskStoryBottom = ViewBindings.findChildViewById(rootView, id);
      if (maskStoryBottom == null) {
        break missingId;
      }

      id = R.id.mask_story_top;
      View maskStoryTop = ViewBindings.findChildViewById(rootView, id);
      if (maskStoryTop == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The variable's declared type drives the cast inside findChildViewById, so a view with this
      // ID that is not a ProgressBar throws ClassCastException instead of breaking.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.story_normal_image_controller;
      ConstraintLayout storyNormalImageController = ViewBindings.findChildViewById(rootView, id);
      if (storyNormalImageController == null) {
        break missingId;
      }

      id = R.id.time_preview_layout;
      View timePreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (timePreviewLayout == null) {
        break missingId;
      }
      // This is the last wrap. Once it succeeds every lookup has passed, so the constructor below
      // receives no nulls.
      LayoutPreviewTimeBinding binding_timePreviewLayout = LayoutPreviewTimeBinding.bind(timePreviewLayout);

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new CvStoryRecyclerItemBinding((FrameLayout) rootView, divider, binding_errorLayout,
          imageviewOnly, ivDoubleClick, binding_loadingFrame, maskStoryBottom, maskStoryTop,
          progressBar, storyNormalImageController, binding_timePreviewLayout);
    }
    // This line is reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
