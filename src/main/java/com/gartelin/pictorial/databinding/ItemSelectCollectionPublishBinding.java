/*
 * Holds direct references to the icon and name views of one item_select_collection_publish layout
 * tree. Both inflate overloads end in bind, which finds both children and builds the binding, or
 * throws NullPointerException naming the first ID it could not find.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ItemSelectCollectionPublishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconCollecion;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView tvCollectionName;

  private ItemSelectCollectionPublishBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconCollecion, @NonNull LinearLayout itemContainer,
      @NonNull TextView tvCollectionName) {
    this.rootView = rootView;
    this.iconCollecion = iconCollecion;
    this.itemContainer = itemContainer;
    this.tvCollectionName = tvCollectionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectCollectionPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectCollectionPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below while the parent, when given, still supplies
    // LayoutParams; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_select_collection_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectCollectionPublishBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // Each break leaves id set to the ID that just failed, so the message below names that view.
    missingId: {
      id = R.id.icon_collecion;
      ImageView iconCollecion = ViewBindings.findChildViewById(rootView, id);
      if (iconCollecion == null) {
        break missingId;
      }

      // Not a lookup: the container is the root cast to LinearLayout, so getRoot and itemContainer
      // return the same view. A root of another type throws ClassCastException here once
      // icon_collecion has been found.
      LinearLayout itemContainer = (LinearLayout) rootView;

      id = R.id.tv_collection_name;
      TextView tvCollectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionName == null) {
        break missingId;
      }

      return new ItemSelectCollectionPublishBinding((LinearLayout) rootView, iconCollecion,
          itemContainer, tvCollectionName);
    }
    // The numeric ID is turned into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
