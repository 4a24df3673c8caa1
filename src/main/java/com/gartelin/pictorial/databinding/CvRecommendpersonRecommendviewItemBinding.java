/*
 * Binds one cv_recommendperson_recommendview_item row, a ConstraintLayout root with three image
 * views (close among them) and three text views. Inflation hands the root to bind, which looks up
 * the six children by id in field order and builds the binding only when none is missing.
 * Otherwise it throws a NullPointerException naming the first absent id.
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

public final class CvRecommendpersonRecommendviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView ivPortrait;

  @NonNull
  public final ImageView ivProtraitLevel;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRelated;

  /**
   * Private; bind is the only caller and passes children it has already found.
   */
  private CvRecommendpersonRecommendviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull ImageView ivPortrait, @NonNull ImageView ivProtraitLevel,
      @NonNull TextView tvFollow, @NonNull TextView tvName, @NonNull TextView tvRelated) {
    this.rootView = rootView;
    this.close = close;
    this.ivPortrait = ivPortrait;
    this.ivProtraitLevel = ivProtraitLevel;
    this.tvFollow = tvFollow;
    this.tvName = tvName;
    this.tvRelated = tvRelated;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvRecommendpersonRecommendviewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvRecommendpersonRecommendviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params without attaching, then attaches only when
    // asked; attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.cv_recommendperson_recommendview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvRecommendpersonRecommendviewItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Lookup order is close, iv_portrait, iv_protrait_level, tv_follow, tv_name, tv_related, and
    // id holds the current one, so a break reports the earliest missing child. If close is present
    // but iv_portrait and tv_name are not, iv_portrait is named.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_portrait;
      ImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.iv_protrait_level;
      ImageView ivProtraitLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivProtraitLevel == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_related;
      TextView tvRelated = ViewBindings.findChildViewById(rootView, id);
      if (tvRelated == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException.
      return new CvRecommendpersonRecommendviewItemBinding((ConstraintLayout) rootView, close,
          ivPortrait, ivProtraitLevel, tvFollow, tvName, tvRelated);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
