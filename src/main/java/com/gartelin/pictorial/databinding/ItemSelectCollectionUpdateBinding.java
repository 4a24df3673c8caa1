/*
 * Holds direct references to the card, icon, selection image and name views of one
 * item_select_collection_update layout tree. Both inflate overloads end in bind, which checks the
 * four children in a fixed order and builds the binding only when all are found. If one is missing
 * it throws NullPointerException naming that ID, so the order decides which ID is named when
 * several are missing.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ItemSelectCollectionUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardIcon;

  @NonNull
  public final ImageView iconCollecion;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final RelativeLayout itemContainer;

  @NonNull
  public final TextView tvCollectionName;

  private ItemSelectCollectionUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardIcon, @NonNull ImageView iconCollecion, @NonNull ImageView imgSelect,
      @NonNull RelativeLayout itemContainer, @NonNull TextView tvCollectionName) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.iconCollecion = iconCollecion;
    this.imgSelect = imgSelect;
    this.itemContainer = itemContainer;
    this.tvCollectionName = tvCollectionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectCollectionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectCollectionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true, addView does so
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_select_collection_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectCollectionUpdateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // id is overwritten before each lookup, so when a break exits the block it still holds the
    // failing ID; if both card_icon and img_select were absent, card_icon is the one named.
    missingId: {
      id = R.id.card_icon;
      CardView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.icon_collecion;
      ImageView iconCollecion = ViewBindings.findChildViewById(rootView, id);
      if (iconCollecion == null) {
        break missingId;
      }

      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      // The container is the root cast, not a child lookup, so it and getRoot are one object. The
      // cast runs only after three lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout itemContainer = (RelativeLayout) rootView;

      id = R.id.tv_collection_name;
      TextView tvCollectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionName == null) {
        break missingId;
      }

      return new ItemSelectCollectionUpdateBinding((RelativeLayout) rootView, cardIcon,
          iconCollecion, imgSelect, itemContainer, tvCollectionName);
    }
    // Converts the failing numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
