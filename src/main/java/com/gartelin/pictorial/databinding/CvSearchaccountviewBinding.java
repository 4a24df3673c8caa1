/*
 * Binds the cv_searchaccountview layout: a ConstraintLayout root with a loading LinearLayout, the
 * layoutNocontent TextView, a RecyclerView and a loading-title TextView. Both inflate forms end in
 * bind, which finds the four children by id and builds the binding only if all exist; otherwise it
 * throws naming the first missing one.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class CvSearchaccountviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final TextView layoutNocontent;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final TextView tvLoadingtitle;

  private CvSearchaccountviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutLoading, @NonNull TextView layoutNocontent,
      @NonNull RecyclerView recycleview, @NonNull TextView tvLoadingtitle) {
    this.rootView = rootView;
    this.layoutLoading = layoutLoading;
    this.layoutNocontent = layoutNocontent;
    this.recycleview = recycleview;
    this.tvLoadingtitle = tvLoadingtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvSearchaccountviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no attach and no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvSearchaccountviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params only, then attaches when requested; that path
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cv_searchaccountview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvSearchaccountviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Checked in the order layout_loading, layout_nocontent, recycleview, tv_loadingtitle, and id
    // tracks the current one so a break reports it. A tree lacking only tv_loadingtitle passes
    // three checks and names tv_loadingtitle.
    missingId: {
      id = R.id.layout_loading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layout_nocontent;
      TextView layoutNocontent = ViewBindings.findChildViewById(rootView, id);
      if (layoutNocontent == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.tv_loadingtitle;
      TextView tvLoadingtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingtitle == null) {
        break missingId;
      }

      return new CvSearchaccountviewBinding((ConstraintLayout) rootView, layoutLoading,
          layoutNocontent, recycleview, tvLoadingtitle);
    }
    // Reached only after a break; the resource name is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
