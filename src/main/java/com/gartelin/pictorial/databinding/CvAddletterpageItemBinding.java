/*
 * Binds one list row layout: a ConstraintLayout root with a portrait ImageView, a tag ImageView,
 * and name and description TextViews. inflate builds the row and passes it to bind. bind resolves
 * the four views in order and returns them, or throws a NullPointerException naming the first id
 * not found.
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

public final class CvAddletterpageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPortrait;

  @NonNull
  public final ImageView tagSign;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  private CvAddletterpageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPortrait, @NonNull ImageView tagSign, @NonNull TextView tvDesc,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivPortrait = ivPortrait;
    this.tagSign = tagSign;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvAddletterpageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvAddletterpageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params while the row root
    // comes back unattached. The root is added to parent only when attachToParent is true, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.cv_addletterpage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvAddletterpageItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that a break carries the missing id out. For a row lacking
    // tv_desc, id stays R.id.tv_desc and tv_name is never searched.
    missingId: {
      id = R.id.iv_portrait;
      ImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.tag_sign;
      ImageView tagSign = ViewBindings.findChildViewById(rootView, id);
      if (tagSign == null) {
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

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new CvAddletterpageItemBinding((ConstraintLayout) rootView, ivPortrait, tagSign,
          tvDesc, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
