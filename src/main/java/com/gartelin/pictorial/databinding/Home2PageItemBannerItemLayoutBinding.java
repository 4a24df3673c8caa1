/*
 * Wraps the banner item layout in a holder. inflate builds the view tree from the layout resource
 * and passes its root to bind. bind finds the image and the two text children and stores them with
 * the root. bind is the only caller of the constructor, and it throws rather than return a holder
 * with any view absent.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class Home2PageItemBannerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivBannerImage;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBannerContent;

  @NonNull
  public final TextView tvBannerTitle;

  private Home2PageItemBannerItemLayoutBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView ivBannerImage, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvBannerContent, @NonNull TextView tvBannerTitle) {
    this.rootView_ = rootView_;
    this.ivBannerImage = ivBannerImage;
    this.rootView = rootView;
    this.tvBannerContent = tvBannerContent;
    this.tvBannerTitle = tvBannerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static Home2PageItemBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Home2PageItemBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left false here and done below, so parent only supplies layout params;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.home2_page_item_banner_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Home2PageItemBannerItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_banner_image;
      ImageView ivBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerImage == null) {
        break missingId;
      }

      // The root is reused as the rootView field instead of being looked up by ID; a root of
      // another class throws ClassCastException here, after the image lookup has already passed.
      final ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_banner_content;
      TextView tvBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerContent == null) {
        break missingId;
      }

      id = R.id.tv_banner_title;
      TextView tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      return new Home2PageItemBannerItemLayoutBinding(rootLayout, ivBannerImage,
          rootLayout, tvBannerContent, tvBannerTitle);
    }
    // Reached only through a break, with id left at the lookup that failed; for example, a missing
    // title text reports tv_banner_title in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
