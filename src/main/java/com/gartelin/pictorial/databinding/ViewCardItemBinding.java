/*
 * Binds a card item whose RelativeLayout root holds a CardView, a large image, a photo container,
 * and date and hour text views. inflate creates the view detached, optionally attaches it, and
 * calls bind. bind finds five children by ID and takes rlRoot from the root itself instead of a
 * lookup. The first missing child ends bind with a NullPointerException that names it, and getRoot
 * and rlRoot return the same RelativeLayout.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ViewCardItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView imgBigImageView;

  @NonNull
  public final LinearLayout llPhotos;

  /**
   * The same object as rootView, because bind fills both from the cast root.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHour;

  private ViewCardItemBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardview,
      @NonNull ImageView imgBigImageView, @NonNull LinearLayout llPhotos,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvDate, @NonNull TextView tvHour) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.imgBigImageView = imgBigImageView;
    this.llPhotos = llPhotos;
    this.rlRoot = rlRoot;
    this.tvDate = tvDate;
    this.tvHour = tvHour;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added, so a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.view_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the earliest missing view.
    missingId: {
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.img_big_imageView;
      ImageView imgBigImageView = ViewBindings.findChildViewById(rootView, id);
      if (imgBigImageView == null) {
        break missingId;
      }

      id = R.id.ll_photos;
      LinearLayout llPhotos = ViewBindings.findChildViewById(rootView, id);
      if (llPhotos == null) {
        break missingId;
      }

      // rlRoot comes from casting the root, so it cannot trigger the missing-ID path. A root that
      // is not a RelativeLayout throws ClassCastException here, before tv_date is searched.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      // Reaching this call means all five lookups succeeded and the root is a RelativeLayout.
      return new ViewCardItemBinding((RelativeLayout) rootView, cardview, imgBigImageView,
          llPhotos, rlRoot, tvDate, tvHour);
    }
    // Builds the message from the resource name of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
