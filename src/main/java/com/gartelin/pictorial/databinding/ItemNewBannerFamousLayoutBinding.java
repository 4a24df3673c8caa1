/*
 * Binds the item_new_banner_famous_layout layout to public final fields: a RelativeLayout root
 * holding a CardView, a ConstraintLayout, an ImageView and three TextViews. The inflate overloads
 * create the view tree and pass it to bind. bind resolves the six children in declaration order
 * and builds the object only when all of them are found. The private constructor sets the fields
 * once, so a binding stays tied to one view tree for its whole life.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ItemNewBannerFamousLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGoDetail;

  @NonNull
  public final TextView tvTitle;

  private ItemNewBannerFamousLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout container,
      @NonNull ImageView imageview, @NonNull TextView tvContent, @NonNull TextView tvGoDetail,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.container = container;
    this.imageview = imageview;
    this.tvContent = tvContent;
    this.tvGoDetail = tvGoDetail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewBannerFamousLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewBannerFamousLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still uses parent to create layout parameters but leaves adding the view
    // to the next step. attachToParent true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_new_banner_famous_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewBannerFamousLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id at the
    // first child that was not found. Because the checks run in order, if both tv_content and
    // tv_title are absent the error names tv_content.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_go_detail;
      TextView tvGoDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvGoDetail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. A root of another type given to bind
      // passes every lookup and then throws ClassCastException here.
      return new ItemNewBannerFamousLayoutBinding((RelativeLayout) rootView, cardView, container,
          imageview, tvContent, tvGoDetail, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
