/*
 * Binds the pic_home_container layout, a FrameLayout root with a FrameLayout child serving as a
 * fragment container and a background ImageView. Unlike PicActivityContainerBinding, the container
 * here is a separate child found by id, not the root itself. bind looks up fragment_container and
 * then frame_bg_id and throws for the first one absent.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class PicHomeContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child distinct from rootView, found by the id fragment_container.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView frameBgId;

  private PicHomeContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView frameBgId) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.frameBgId = frameBgId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicHomeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicHomeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attachToParent true adds the root to the parent afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pic_home_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicHomeContainerBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // If only frame_bg_id is missing, fragment_container is found first and the message names
    // frame_bg_id.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.frame_bg_id;
      ImageView frameBgId = ViewBindings.findChildViewById(rootView, id);
      if (frameBgId == null) {
        break missingId;
      }

      return new PicHomeContainerBinding((FrameLayout) rootView, fragmentContainer, frameBgId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
