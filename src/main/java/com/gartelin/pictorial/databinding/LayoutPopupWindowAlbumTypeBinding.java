/*
 * Holds typed references into the layout_popup_window_album_type layout: a FrameLayout root
 * containing two LinearLayouts, two ImageViews and two TextViews, paired by the names all
 * wallpaper and newest wallpaper. The inflate overloads build the tree and pass it to bind, which
 * looks up all six children by id and throws a NullPointerException naming the first id it cannot
 * find. Every field is set once in the private constructor, and only after all lookups succeed, so
 * a returned binding never holds a null child.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class LayoutPopupWindowAlbumTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAllWallpaper;

  @NonNull
  public final ImageView ivNewestWallpaper;

  @NonNull
  public final LinearLayout llAllWallpaper;

  @NonNull
  public final LinearLayout llNewestWallpaper;

  @NonNull
  public final TextView tvAllWallpaper;

  @NonNull
  public final TextView tvNewestWallpaper;

  private LayoutPopupWindowAlbumTypeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivAllWallpaper, @NonNull ImageView ivNewestWallpaper,
      @NonNull LinearLayout llAllWallpaper, @NonNull LinearLayout llNewestWallpaper,
      @NonNull TextView tvAllWallpaper, @NonNull TextView tvNewestWallpaper) {
    this.rootView = rootView;
    this.ivAllWallpaper = ivAllWallpaper;
    this.ivNewestWallpaper = ivNewestWallpaper;
    this.llAllWallpaper = llAllWallpaper;
    this.llNewestWallpaper = llNewestWallpaper;
    this.tvAllWallpaper = tvAllWallpaper;
    this.tvNewestWallpaper = tvNewestWallpaper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupWindowAlbumTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupWindowAlbumTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. The root is added below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_popup_window_album_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupWindowAlbumTypeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The six lookups run images first, then layouts, then texts, and the first miss ends the
    // block with its id kept. For example, with both images present and ll_all_wallpaper absent,
    // the exception names ll_all_wallpaper and the remaining three are never searched.
    missingId: {
      id = R.id.iv_all_wallpaper;
      ImageView ivAllWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivAllWallpaper == null) {
        break missingId;
      }

      id = R.id.iv_newest_wallpaper;
      ImageView ivNewestWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivNewestWallpaper == null) {
        break missingId;
      }

      id = R.id.ll_all_wallpaper;
      LinearLayout llAllWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (llAllWallpaper == null) {
        break missingId;
      }

      id = R.id.ll_newest_wallpaper;
      LinearLayout llNewestWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (llNewestWallpaper == null) {
        break missingId;
      }

      // Reached only when both images and both LinearLayouts were found.
      id = R.id.tv_all_wallpaper;
      TextView tvAllWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvAllWallpaper == null) {
        break missingId;
      }

      id = R.id.tv_newest_wallpaper;
      TextView tvNewestWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvNewestWallpaper == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Another root type throws ClassCastException here, after
      // all six lookups succeed.
      return new LayoutPopupWindowAlbumTypeBinding((FrameLayout) rootView, ivAllWallpaper,
          ivNewestWallpaper, llAllWallpaper, llNewestWallpaper, tvAllWallpaper, tvNewestWallpaper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
