/*
 * Wraps the cv_atperson_item layout so callers can reach its views by field. Both inflate
 * overloads build the view tree and hand its root to bind, which looks up two ImageViews and two
 * TextViews by id and stores them next to the ConstraintLayout root. Because every path ends in
 * bind, a binding object exists only when all four views were found; otherwise bind throws before
 * any object is made.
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

public final class CvAtpersonItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPortrait;

  @NonNull
  public final ImageView ivProtraitLevel;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  private CvAtpersonItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPortrait,
      @NonNull ImageView ivProtraitLevel, @NonNull TextView tvDesc, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivPortrait = ivPortrait;
    this.ivProtraitLevel = ivProtraitLevel;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvAtpersonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the returned root
    // has no container and no layout params taken from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvAtpersonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching is done by addView below, so bind
    // always receives the layout's own root and never the parent, while a non-null parent still
    // gives the root matching layout params.
    View root = inflater.inflate(R.layout.cv_atperson_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvAtpersonItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    // The checks run in field order and id is set before each lookup, so after a break it holds
    // the first id not found; for example, with iv_portrait present but iv_protrait_level absent,
    // the loop of checks stops at the second step and the message names iv_protrait_level.
    missingId: {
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

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout, so
      // bind accepts only roots of that type.
      return new CvAtpersonItemBinding((ConstraintLayout) rootView, ivPortrait, ivProtraitLevel,
          tvDesc, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
