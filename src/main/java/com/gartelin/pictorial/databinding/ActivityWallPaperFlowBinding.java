/*
 * Binds the wallpaper flow layout, a FrameLayout root holding a custom story view, a set-wallpaper
 * text, previous and next images, a settings image and a FrameLayout progress container, to typed
 * fields. Both inflate overloads load the layout and pass its root to bind. bind looks up each
 * child in field order and stops with a NullPointerException at the first absent id. The root
 * doubles as containerLayout, so that field and getRoot() return the same view.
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
import com.gartelin.pictorial.notpreinstall.view.NotPreInstallStoryView;

public final class ActivityWallPaperFlowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnSetWallpaper;

  /**
   * Not a child view: bind assigns the root itself here.
   */
  @NonNull
  public final FrameLayout containerLayout;

  /**
   * The project's own view type; bind casts the view with id find_story_view to it, so that id
   * must sit on this class or a subclass.
   */
  @NonNull
  public final NotPreInstallStoryView findStoryView;

  @NonNull
  public final ImageView imgSettingMore;

  @NonNull
  public final ImageView nextWallpaper;

  @NonNull
  public final ImageView previousWallpaper;

  /**
   * A FrameLayout, not a ProgressBar, so code that shows progress works with it as a container.
   */
  @NonNull
  public final FrameLayout setWallpaperProgressbar;

  private ActivityWallPaperFlowBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnSetWallpaper, @NonNull FrameLayout containerLayout,
      @NonNull NotPreInstallStoryView findStoryView, @NonNull ImageView imgSettingMore,
      @NonNull ImageView nextWallpaper, @NonNull ImageView previousWallpaper,
      @NonNull FrameLayout setWallpaperProgressbar) {
    this.rootView = rootView;
    this.btnSetWallpaper = btnSetWallpaper;
    this.containerLayout = containerLayout;
    this.findStoryView = findStoryView;
    this.imgSettingMore = imgSettingMore;
    this.nextWallpaper = nextWallpaper;
    this.previousWallpaper = previousWallpaper;
    this.setWallpaperProgressbar = setWallpaperProgressbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallPaperFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallPaperFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent only on request; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wall_paper_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallPaperFlowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    // id tracks the latest lookup so the error below can name the exact view that was missing.
    missingId: {
      id = R.id.btn_set_wallpaper;
      TextView btnSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (btnSetWallpaper == null) {
        break missingId;
      }

      // The cast runs after btn_set_wallpaper is found but before the other lookups, so a root of
      // another type throws ClassCastException at this point.
      FrameLayout containerLayout = (FrameLayout) rootView;

      id = R.id.find_story_view;
      NotPreInstallStoryView findStoryView = ViewBindings.findChildViewById(rootView, id);
      if (findStoryView == null) {
        break missingId;
      }

      id = R.id.img_setting_more;
      ImageView imgSettingMore = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingMore == null) {
        break missingId;
      }

      id = R.id.next_wallpaper;
      ImageView nextWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (nextWallpaper == null) {
        break missingId;
      }

      id = R.id.previous_wallpaper;
      ImageView previousWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (previousWallpaper == null) {
        break missingId;
      }

      id = R.id.set_wallpaper_progressbar;
      FrameLayout setWallpaperProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (setWallpaperProgressbar == null) {
        break missingId;
      }

      // Reached only when all six child lookups returned views.
      return new ActivityWallPaperFlowBinding((FrameLayout) rootView, btnSetWallpaper,
          containerLayout, findStoryView, imgSettingMore, nextWallpaper, previousWallpaper,
          setWallpaperProgressbar);
    }
    // If only next_wallpaper is absent, for example, the lookups up to img_setting_more succeed
    // and the message ends with "id/next_wallpaper".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
