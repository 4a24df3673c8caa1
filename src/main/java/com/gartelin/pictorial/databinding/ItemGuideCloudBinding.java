/*
 * Binds the item_guide_cloud layout, whose root is a CardView holding two image views, to typed
 * fields. inflate builds the tree and passes it to bind. bind finds both images by id, and
 * otherwise throws naming the first one that is missing.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ItemGuideCloudBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgChoose;

  @NonNull
  public final ImageView imgCloud;

  /**
   * The same CardView as rootView. It is exposed as a public field under its own name, while
   * rootView stays private behind getRoot.
   */
  @NonNull
  public final CardView itemGuideCloud;

  private ItemGuideCloudBinding(@NonNull CardView rootView, @NonNull ImageView imgChoose,
      @NonNull ImageView imgCloud, @NonNull CardView itemGuideCloud) {
    this.rootView = rootView;
    this.imgChoose = imgChoose;
    this.imgCloud = imgCloud;
    this.itemGuideCloud = itemGuideCloud;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the CardView root itself for bind. parent, when given, still
    // supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_guide_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideCloudBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // img_choose is looked up before img_cloud, so img_choose is the one reported when both are
    // absent.
    missingId: {
      id = R.id.img_choose;
      ImageView imgChoose = ViewBindings.findChildViewById(rootView, id);
      if (imgChoose == null) {
        break missingId;
      }

      id = R.id.img_cloud;
      ImageView imgCloud = ViewBindings.findChildViewById(rootView, id);
      if (imgCloud == null) {
        break missingId;
      }

      // Cast without a lookup, so the root itself serves as itemGuideCloud. A root that is not a
      // CardView throws ClassCastException here.
      CardView itemGuideCloud = (CardView) rootView;

      return new ItemGuideCloudBinding((CardView) rootView, imgChoose, imgCloud, itemGuideCloud);
    }
    // Only reached through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
