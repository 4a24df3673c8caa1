/*
 * Binds the native ad unit layout, whose root is a NativeAdView containing an ad container, a
 * MediaView and a FrameLayout card container. bind resolves the children by id and takes the root
 * itself as nativeAdView. It throws with the name of the first missing id, so a returned binding
 * has every field filled.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.gartelin.pictorial.R;

public final class AdAdmobUnitLayoutBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ConstraintLayout adContainer;

  @NonNull
  public final MediaView mediaView;

  /**
   * The same object as the root; bind casts rootView rather than looking it up by id.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final FrameLayout rlBottomCardContainer;

  private AdAdmobUnitLayoutBinding(@NonNull NativeAdView rootView,
      @NonNull ConstraintLayout adContainer, @NonNull MediaView mediaView,
      @NonNull NativeAdView nativeAdView, @NonNull FrameLayout rlBottomCardContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.mediaView = mediaView;
    this.nativeAdView = nativeAdView;
    this.rlBottomCardContainer = rlBottomCardContainer;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdAdmobUnitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdAdmobUnitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the NativeAdView root itself. It is added to parent by
    // hand only when attachToParent is true, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.ad_admob_unit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdAdmobUnitLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break id names the missing view. For
    // example, a layout lacking media_view ends here with id equal to R.id.media_view, and
    // rl_bottom_card_container is never searched.
    missingId: {
      id = R.id.ad_container;
      ConstraintLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.media_view;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      // A root that is not a NativeAdView makes this cast throw ClassCastException.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      id = R.id.rl_bottom_card_container;
      FrameLayout rlBottomCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomCardContainer == null) {
        break missingId;
      }

      return new AdAdmobUnitLayoutBinding((NativeAdView) rootView, adContainer, mediaView,
          nativeAdView, rlBottomCardContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
