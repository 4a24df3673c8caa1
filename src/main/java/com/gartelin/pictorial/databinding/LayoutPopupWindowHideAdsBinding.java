/*
 * Binds the layout_popup_window_hide_ads layout, a ConstraintLayout root with one text view. The
 * inflate overloads build the tree and pass it to bind, which finds that text view by id and
 * throws a NullPointerException naming tv_hide_ad if it is absent.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class LayoutPopupWindowHideAdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvHideAd;

  private LayoutPopupWindowHideAdsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvHideAd) {
    this.rootView = rootView;
    this.tvHideAd = tvHideAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupWindowHideAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupWindowHideAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. attachToParent true adds the root below and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_popup_window_hide_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupWindowHideAdsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.tv_hide_ad;
      TextView tvHideAd = ViewBindings.findChildViewById(rootView, id);
      if (tvHideAd == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new LayoutPopupWindowHideAdsBinding((ConstraintLayout) rootView, tvHideAd);
    }
    // Reachable only when tv_hide_ad was not found, so the message always names tv_hide_ad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
