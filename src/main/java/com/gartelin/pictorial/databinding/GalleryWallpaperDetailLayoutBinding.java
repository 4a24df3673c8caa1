/*
 * Binds the gallery wallpaper detail layout: a RelativeLayout root with six children found by id,
 * two of them RelativeLayouts plus a FrameLayout, an ImageView, a RecyclerView and a TextView.
 * inflate creates the tree from R.layout.gallery_wallpaper_detail_layout and passes it to bind.
 * bind resolves the children in order and fails with a NullPointerException naming the first
 * missing id. The root is stored twice, in the private rootView_ that getRoot returns and in the
 * public rootView field, and both hold the same object.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class GalleryWallpaperDetailLayoutBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this apart from the public rootView field; the two hold the same
   * root.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final FrameLayout containerRecycler;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final RecyclerView recyclerGroup;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Same view as rootView_; bind fills it from the cast root, not from a lookup.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout viewBack;

  private GalleryWallpaperDetailLayoutBinding(@NonNull RelativeLayout rootView_,
      @NonNull FrameLayout containerRecycler, @NonNull ImageView imgAdd,
      @NonNull RecyclerView recyclerGroup, @NonNull RelativeLayout rlTitle,
      @NonNull RelativeLayout rootView, @NonNull TextView tvTitle, @NonNull RelativeLayout viewBack) {
    this.rootView_ = rootView_;
    this.containerRecycler = containerRecycler;
    this.imgAdd = imgAdd;
    this.recyclerGroup = recyclerGroup;
    this.rlTitle = rlTitle;
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static GalleryWallpaperDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryWallpaperDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned and bound; attaching happens only
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.gallery_wallpaper_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryWallpaperDetailLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container_recycler;
      FrameLayout containerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (containerRecycler == null) {
        break missingId;
      }

      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.recycler_group;
      RecyclerView recyclerGroup = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGroup == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // The root is cast here instead of being looked up; the cast is unchecked, so a root that is
      // not a RelativeLayout throws ClassCastException after the first four lookups have already
      // succeeded.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_back;
      RelativeLayout viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }

      // rootLayout fills both root parameters, so getRoot() and the rootView field return the same
      // view.
      return new GalleryWallpaperDetailLayoutBinding(rootLayout, containerRecycler,
          imgAdd, recyclerGroup, rlTitle, rootLayout, tvTitle, viewBack);
    }
    // The parameter rootView here is the bind argument, not the field of the same name; it
    // supplies the Resources used to name the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
