/*
 * Binds the cv_messageinnerview_itemimages layout, whose root is a CardView containing an
 * ImageView. bind takes the root itself as groupcard and searches only for iv_recycle_group, so
 * getRoot and groupcard return the same object.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class CvMessageinnerviewItemimagesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same instance as rootView, exposed publicly under its layout ID name while rootView stays
   * private.
   */
  @NonNull
  public final CardView groupcard;

  @NonNull
  public final ImageView ivRecycleGroup;

  private CvMessageinnerviewItemimagesBinding(@NonNull CardView rootView,
      @NonNull CardView groupcard, @NonNull ImageView ivRecycleGroup) {
    this.rootView = rootView;
    this.groupcard = groupcard;
    this.ivRecycleGroup = ivRecycleGroup;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CvMessageinnerviewItemimagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvMessageinnerviewItemimagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the CardView root because attachToRoot is false; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.cv_messageinnerview_itemimages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvMessageinnerviewItemimagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast directly instead of searched for, since findChildViewById scans only the
      // root's descendants and skips the root itself. A non-CardView root fails here with
      // ClassCastException before any lookup runs.
      CardView groupcard = (CardView) rootView;

      // This is the only lookup, so a break always reports iv_recycle_group.
      id = R.id.iv_recycle_group;
      ImageView ivRecycleGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivRecycleGroup == null) {
        break missingId;
      }

      return new CvMessageinnerviewItemimagesBinding((CardView) rootView, groupcard,
          ivRecycleGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
