/*
 * Binds the image preview layout, whose RelativeLayout root must contain an ImageView with ID
 * story_image; bind throws a NullPointerException naming that ID when it is absent.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ActivityStoryImagePreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView storyImage;

  private ActivityStoryImagePreviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView storyImage) {
    this.rootView = rootView;
    this.storyImage = storyImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryImagePreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryImagePreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by addView only when attachToParent is true, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_story_image_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryImagePreviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only mean story_image is missing, and id already holds
    // R.id.story_image for the message.
    missingId: {
      id = R.id.story_image;
      ImageView storyImage = ViewBindings.findChildViewById(rootView, id);
      if (storyImage == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new ActivityStoryImagePreviewLayoutBinding((RelativeLayout) rootView, storyImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
