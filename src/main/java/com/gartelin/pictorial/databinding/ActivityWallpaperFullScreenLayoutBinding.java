/*
 * Wraps the full-screen wallpaper layout, whose root view is itself a BaseViewContainer. The same
 * view is reachable through both getRoot and the container field. Callers either use inflate,
 * which builds the layout and hands its root to bind, or pass an already inflated root straight to
 * bind.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.container.BaseViewContainer;

public final class ActivityWallpaperFullScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final BaseViewContainer rootView;

  @NonNull
  public final BaseViewContainer container;

  private ActivityWallpaperFullScreenLayoutBinding(@NonNull BaseViewContainer rootView,
      @NonNull BaseViewContainer container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public BaseViewContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperFullScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperFullScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params while the inflater
    // returns the layout's own root. That root is added to parent by hand only when attachToParent
    // is true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_wallpaper_full_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperFullScreenLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw ClassCastException.
    BaseViewContainer container = (BaseViewContainer) rootView;

    return new ActivityWallpaperFullScreenLayoutBinding((BaseViewContainer) rootView, container);
  }
}
