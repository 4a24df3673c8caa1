/*
 * Binds the pic_activity_container layout, whose RelativeLayout root is itself the fragment
 * container, so bind performs no child lookups and both fields point at the same view.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gartelin.pictorial.R;

public final class PicActivityContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; views added here go directly under the root.
   */
  @NonNull
  public final RelativeLayout fragmentContainer;

  private PicActivityContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pic_activity_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicActivityContainerBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts, since casting null succeeds, and
    // produce a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // One cast result fills both constructor arguments; a root of another type throws
    // ClassCastException.
    return new PicActivityContainerBinding((RelativeLayout) rootView,
        (RelativeLayout) rootView);
  }
}
