/*
 * Binds the activity_select_country_code_layout layout, whose root is a RelativeLayout, to six
 * public view fields. Inflation passes the root to bind, which takes constraint from the root and
 * then looks up five children by id. A missing child ends binding with a NullPointerException that
 * names the first absent id.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

/**
 * Created only by bind; rootView and constraint hold the same RelativeLayout.
 */
public final class ActivitySelectCountryCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout constraint;

  @NonNull
  public final FrameLayout contentlayout;

  @NonNull
  public final RecyclerView countryRecycle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView selectCountry;

  @NonNull
  public final RelativeLayout toolbar;

  private ActivitySelectCountryCodeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout constraint, @NonNull FrameLayout contentlayout,
      @NonNull RecyclerView countryRecycle, @NonNull ImageView ivBack,
      @NonNull TextView selectCountry, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.contentlayout = contentlayout;
    this.countryRecycle = countryRecycle;
    this.ivBack = ivBack;
    this.selectCountry = selectCountry;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so no parent is touched.
   */
  @NonNull
  public static ActivitySelectCountryCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCountryCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.activity_select_country_code_layout, parent, false);
    // A non-null parent is needed here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCountryCodeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root of another class throws ClassCastException
      // before any child id is checked.
      RelativeLayout constraint = (RelativeLayout) rootView;

      id = R.id.contentlayout;
      FrameLayout contentlayout = ViewBindings.findChildViewById(rootView, id);
      if (contentlayout == null) {
        break missingId;
      }

      id = R.id.country_recycle;
      RecyclerView countryRecycle = ViewBindings.findChildViewById(rootView, id);
      if (countryRecycle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.select_country;
      TextView selectCountry = ViewBindings.findChildViewById(rootView, id);
      if (selectCountry == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root is cast again for the rootView field.
      return new ActivitySelectCountryCodeLayoutBinding((RelativeLayout) rootView, constraint,
          contentlayout, countryRecycle, ivBack, selectCountry, toolbar);
    }
    // For example, with iv_back absent, contentlayout and country_recycle are found, then the
    // break fires with id set to R.id.iv_back, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
