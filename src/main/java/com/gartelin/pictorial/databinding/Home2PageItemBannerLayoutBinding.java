/*
 * Wraps the banner section layout, whose root holds a Banner view and a card view. inflate builds
 * the tree from the layout resource and hands the root to bind. bind looks up both children by ID
 * and returns them with the root in one holder.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.libbanner.Banner;
import com.gartelin.pictorial.R;

public final class Home2PageItemBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final CardView findViewBannerCard;

  private Home2PageItemBannerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner banner, @NonNull CardView findViewBannerCard) {
    this.rootView = rootView;
    this.banner = banner;
    this.findViewBannerCard = findViewBannerCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Home2PageItemBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Home2PageItemBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater returns the new root rather than the parent, which bind
    // needs; parent is used only for layout params, and attaching is done by the next step.
    View root = inflater.inflate(R.layout.home2_page_item_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Home2PageItemBannerLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.find_view_banner_card;
      CardView findViewBannerCard = ViewBindings.findChildViewById(rootView, id);
      if (findViewBannerCard == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // root of the wrong class raises ClassCastException.
      return new Home2PageItemBannerLayoutBinding((ConstraintLayout) rootView, banner,
          findViewBannerCard);
    }
    // id still holds the lookup that broke out; for example, it is find_view_banner_card when only
    // the banner was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
