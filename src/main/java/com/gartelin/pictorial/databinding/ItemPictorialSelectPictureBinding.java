/*
 * Binds item_pictorial_select_picture, a FrameLayout root holding a CardView, an ImageView and an
 * included layout exposed as a LayoutLockScreenSketchBinding. The inflate overloads create the
 * tree and pass it to bind. bind resolves the children in order, hands the included layout to its
 * own bind, and throws a NullPointerException naming the first missing id. The root also serves as
 * itemContainer.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ItemPictorialSelectPictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvRoot;

  @NonNull
  public final ImageView imgCollection;

  @NonNull
  public final FrameLayout itemContainer;

  @NonNull
  public final LayoutLockScreenSketchBinding layoutSketch;

  private ItemPictorialSelectPictureBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cvRoot, @NonNull ImageView imgCollection,
      @NonNull FrameLayout itemContainer, @NonNull LayoutLockScreenSketchBinding layoutSketch) {
    this.rootView = rootView;
    this.cvRoot = cvRoot;
    this.imgCollection = imgCollection;
    this.itemContainer = itemContainer;
    this.layoutSketch = layoutSketch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPictorialSelectPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPictorialSelectPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here. Attaching happens next when requested, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_pictorial_select_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPictorialSelectPictureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cv_root;
      CardView cvRoot = ViewBindings.findChildViewById(rootView, id);
      if (cvRoot == null) {
        break missingId;
      }

      id = R.id.img_collection;
      ImageView imgCollection = ViewBindings.findChildViewById(rootView, id);
      if (imgCollection == null) {
        break missingId;
      }

      // This field is taken from the root instead of looked up, so id does not change and this
      // field never appears in the missing-id message.
      FrameLayout itemContainer = (FrameLayout) rootView;

      id = R.id.layout_sketch;
      View layoutSketch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSketch == null) {
        break missingId;
      }
      // The nested bind runs its own lookups inside the layout_sketch view and throws its own
      // exception if any are missing. It runs only after cv_root and img_collection have been
      // found.
      LayoutLockScreenSketchBinding binding_layoutSketch = LayoutLockScreenSketchBinding.bind(layoutSketch);

      return new ItemPictorialSelectPictureBinding((FrameLayout) rootView, cvRoot, imgCollection,
          itemContainer, binding_layoutSketch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
