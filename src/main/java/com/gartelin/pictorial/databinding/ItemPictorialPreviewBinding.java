/*
 * Binds item_pictorial_preview, a RelativeLayout root with one ImageView child, and exposes the
 * root both through getRoot and as itemContainer. The inflate overloads produce the root and call
 * bind, which throws a NullPointerException naming img_preview if that child is absent.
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

public final class ItemPictorialPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final RelativeLayout itemContainer;

  private ItemPictorialPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgPreview, @NonNull RelativeLayout itemContainer) {
    this.rootView = rootView;
    this.imgPreview = imgPreview;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPictorialPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPictorialPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets parent provide layout parameters while keeping the view detached. It is added
    // below only if attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_pictorial_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPictorialPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.img_preview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      // No lookup is done for itemContainer because it is the same object as the root. A root that
      // is not a RelativeLayout throws ClassCastException here instead of reaching the error path.
      RelativeLayout itemContainer = (RelativeLayout) rootView;

      return new ItemPictorialPreviewBinding((RelativeLayout) rootView, imgPreview, itemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
