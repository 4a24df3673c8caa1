/*
 * Holds typed references to the four required views of the activity_guide_notpreinstall layout,
 * plus its RelativeLayout root. inflate produces the tree and passes it to bind. bind looks up
 * each child by id in order and returns a binding only when all are present. The first absent
 * child is named in a NullPointerException.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ActivityGuideNotpreinstallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvGoMagazine;

  @NonNull
  public final TextView tvPolicytips;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private ActivityGuideNotpreinstallBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llTitle, @NonNull TextView tvDesc, @NonNull TextView tvGoMagazine,
      @NonNull TextView tvPolicytips) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.tvDesc = tvDesc;
    this.tvGoMagazine = tvGoMagazine;
    this.tvPolicytips = tvPolicytips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideNotpreinstallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideNotpreinstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the result, while the parent, if any, still
    // supplies layout params. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_guide_notpreinstall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideNotpreinstallBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the throw below names the child that broke out of the block.
    int id;
    missingId: {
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

      id = R.id.tv_policytips;
      TextView tvPolicytips = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicytips == null) {
        break missingId;
      }

      // The root is cast only here. So a root that is not a RelativeLayout is detected only after
      // all four children are found, as a ClassCastException.
      return new ActivityGuideNotpreinstallBinding((RelativeLayout) rootView, llTitle, tvDesc,
          tvGoMagazine, tvPolicytips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
