/*
 * Binds the wallpaper setting fragment layout: its ConstraintLayout root, two TextViews, a plain
 * View, a RecyclerView, a FrameLayout and a CV_HkSwipeRefreshLayout. inflate builds the tree from
 * R.layout.fragment_wallpagersetting and passes the root to bind. bind resolves six children by id
 * in order and fails with a NullPointerException on the first one missing. The constraint field is
 * not a child but the root itself, so it and getRoot() refer to the same view.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.CV_HkSwipeRefreshLayout;

public final class FragmentWallpagersettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnUse;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recyclerWallpaper;

  @NonNull
  public final FrameLayout usingProgressbarContainer;

  @NonNull
  public final CV_HkSwipeRefreshLayout wallpaperRefresh;

  @NonNull
  public final TextView wallpaperSettingTitle;

  /**
   * bind passes the same root object for both rootView and constraint.
   */
  private FragmentWallpagersettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnUse, @NonNull ConstraintLayout constraint, @NonNull View line,
      @NonNull RecyclerView recyclerWallpaper, @NonNull FrameLayout usingProgressbarContainer,
      @NonNull CV_HkSwipeRefreshLayout wallpaperRefresh, @NonNull TextView wallpaperSettingTitle) {
    this.rootView = rootView;
    this.btnUse = btnUse;
    this.constraint = constraint;
    this.line = line;
    this.recyclerWallpaper = recyclerWallpaper;
    this.usingProgressbarContainer = usingProgressbarContainer;
    this.wallpaperRefresh = wallpaperRefresh;
    this.wallpaperSettingTitle = wallpaperSettingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWallpagersettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallpagersettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root itself; when attachToParent is
    // true, parent must be non-null because the root is added to it here.
    View root = inflater.inflate(R.layout.fragment_wallpagersetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWallpagersettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_use;
      TextView btnUse = ViewBindings.findChildViewById(rootView, id);
      if (btnUse == null) {
        break missingId;
      }

      // No lookup happens here: constraint is the root cast to ConstraintLayout, so id keeps its
      // previous value and this step cannot break out. A root of another type throws
      // ClassCastException at this point, before the remaining lookups run.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.recycler_wallpaper;
      RecyclerView recyclerWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (recyclerWallpaper == null) {
        break missingId;
      }

      id = R.id.using_progressbar_container;
      FrameLayout usingProgressbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (usingProgressbarContainer == null) {
        break missingId;
      }

      // The field type must match the view declared under wallpaper_refresh; findChildViewById is
      // generic, so a mismatch shows up as a ClassCastException at this assignment rather than as
      // the null that would reach the break.
      id = R.id.wallpaper_refresh;
      CV_HkSwipeRefreshLayout wallpaperRefresh = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperRefresh == null) {
        break missingId;
      }

      id = R.id.wallpaper_setting_title;
      TextView wallpaperSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperSettingTitle == null) {
        break missingId;
      }

      // The root is cast again for rootView; it is the same object already held in constraint.
      return new FragmentWallpagersettingBinding((ConstraintLayout) rootView, btnUse, constraint,
          line, recyclerWallpaper, usingProgressbarContainer, wallpaperRefresh, wallpaperSettingTitle);
    }
    // Only reached by a break, so id is the first id that failed to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
