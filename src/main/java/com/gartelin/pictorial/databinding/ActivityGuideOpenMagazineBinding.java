/*
 * Binds the views of layout activity_guide_open_magazine to typed final fields, so callers reach
 * them without their own lookups. Either inflate overload inflates the layout and hands the root
 * to bind. bind can also be called directly on a root that is already inflated. It looks up all
 * seven required children in a fixed order and only then calls the private constructor. Any
 * missing child stops the lookups and throws, so a returned instance never holds a null view.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ActivityGuideOpenMagazineBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; every lookup in bind searches beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvGoMagazine;

  @NonNull
  public final TextView tvNotAppear;

  @NonNull
  public final TextView tvPolicytips;

  /**
   * Stores the references as given without checking them; being private, it is reached only from
   * bind, after every view has been found.
   */
  private ActivityGuideOpenMagazineBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCenter, @NonNull LinearLayout llBottom, @NonNull LinearLayout llTitle,
      @NonNull TextView tvDesc, @NonNull TextView tvGoMagazine, @NonNull TextView tvNotAppear,
      @NonNull TextView tvPolicytips) {
    this.rootView = rootView;
    this.ivCenter = ivCenter;
    this.llBottom = llBottom;
    this.llTitle = llTitle;
    this.tvDesc = tvDesc;
    this.tvGoMagazine = tvGoMagazine;
    this.tvNotAppear = tvNotAppear;
    this.tvPolicytips = tvPolicytips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideOpenMagazineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent type to build layout params for the root, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideOpenMagazineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that match the parent's type;
    // attaching is always done separately below, so the inflater never adds the view itself.
    View root = inflater.inflate(R.layout.activity_guide_open_magazine, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideOpenMagazineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id tried, so after a break it names the view that was missing.
    // Because the lookups run in this order, only the first missing view is reported, even when
    // several are absent.
    missingId: {
      id = R.id.iv_center;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_go_magazine;
      TextView tvGoMagazine = ViewBindings.findChildViewById(rootView, id);
      if (tvGoMagazine == null) {
        break missingId;
      }

      id = R.id.tv_not_appear;
      TextView tvNotAppear = ViewBindings.findChildViewById(rootView, id);
      if (tvNotAppear == null) {
        break missingId;
      }

      id = R.id.tv_policytips;
      TextView tvPolicytips = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicytips == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout; this can only
      // happen after every child was found.
      return new ActivityGuideOpenMagazineBinding((RelativeLayout) rootView, ivCenter, llBottom,
          llTitle, tvDesc, tvGoMagazine, tvNotAppear, tvPolicytips);
    }
    // Example: if tv_desc is absent, the break leaves id at R.id.tv_desc, and the message ends
    // with its full resource name, of the form package:id/tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
