/*
 * Holds direct references to the image and text views of one item_subscribe_album_feature layout
 * tree. Both inflate overloads end in bind, which finds the two children in order and builds the
 * binding only when both exist; otherwise it throws NullPointerException naming the first absent
 * ID.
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

public final class ItemSubscribeAlbumFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlbumFeature;

  @NonNull
  public final TextView tvAlbumFeature;

  private ItemSubscribeAlbumFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAlbumFeature, @NonNull TextView tvAlbumFeature) {
    this.rootView = rootView;
    this.ivAlbumFeature = ivAlbumFeature;
    this.tvAlbumFeature = tvAlbumFeature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscribeAlbumFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribeAlbumFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so a parent passed with
    // attachToParent false still supplies LayoutParams; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_subscribe_album_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribeAlbumFeatureBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      // The image is looked up before the text, so if both are missing the message names
      // iv_album_feature.
      id = R.id.iv_album_feature;
      ImageView ivAlbumFeature = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumFeature == null) {
        break missingId;
      }

      id = R.id.tv_album_feature;
      TextView tvAlbumFeature = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumFeature == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // have succeeded.
      return new ItemSubscribeAlbumFeatureBinding((LinearLayout) rootView, ivAlbumFeature,
          tvAlbumFeature);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
