/*
 * Binds item_pictorial_add, a LinearLayout root holding two CardViews and two ImageViews, to
 * fields set once by the private constructor. The inflate overloads inflate the layout and hand
 * the root to bind. bind finds the four children in order and throws a NullPointerException naming
 * the first absent id. The root is exposed twice, through getRoot and through itemContainer.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ItemPictorialAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvOtherWallpaper;

  @NonNull
  public final CardView cvSelectAlbum;

  @NonNull
  public final ImageView imgCollection;

  @NonNull
  public final ImageView imgOtherWallpaper;

  @NonNull
  public final LinearLayout itemContainer;

  private ItemPictorialAddBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvOtherWallpaper, @NonNull CardView cvSelectAlbum,
      @NonNull ImageView imgCollection, @NonNull ImageView imgOtherWallpaper,
      @NonNull LinearLayout itemContainer) {
    this.rootView = rootView;
    this.cvOtherWallpaper = cvOtherWallpaper;
    this.cvSelectAlbum = cvSelectAlbum;
    this.imgCollection = imgCollection;
    this.imgOtherWallpaper = imgOtherWallpaper;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPictorialAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPictorialAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this point the parent, if any, only supplies layout parameters. The view joins the parent
    // in the next step when attachToParent is true, and a null parent with that flag set throws at
    // addView.
    View root = inflater.inflate(R.layout.item_pictorial_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPictorialAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup jumps past the constructor call to the error path below, with id left at the
    // failing child. For example, id is img_collection when both cards exist but that image does
    // not.
    missingId: {
      id = R.id.cv_other_wallpaper;
      CardView cvOtherWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (cvOtherWallpaper == null) {
        break missingId;
      }

      id = R.id.cv_select_album;
      CardView cvSelectAlbum = ViewBindings.findChildViewById(rootView, id);
      if (cvSelectAlbum == null) {
        break missingId;
      }

      id = R.id.img_collection;
      ImageView imgCollection = ViewBindings.findChildViewById(rootView, id);
      if (imgCollection == null) {
        break missingId;
      }

      id = R.id.img_other_wallpaper;
      ImageView imgOtherWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (imgOtherWallpaper == null) {
        break missingId;
      }

      // itemContainer is the root itself cast to LinearLayout rather than a looked-up child. It
      // has no id to report and is always present once the cast succeeds.
      LinearLayout itemContainer = (LinearLayout) rootView;

      return new ItemPictorialAddBinding((LinearLayout) rootView, cvOtherWallpaper, cvSelectAlbum,
          imgCollection, imgOtherWallpaper, itemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
