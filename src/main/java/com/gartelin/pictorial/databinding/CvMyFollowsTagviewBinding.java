/*
 * Binds cv_my_follows_tagview, a ConstraintLayout root with an included error layout, a
 * ProgressBar, a TextView and a RecyclerView. bind finds each child in order. The view found under
 * layout_error is wrapped in a nested LayoutNeterrorBinding before the remaining lookups run. The
 * first missing ID aborts binding with an exception naming it.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class CvMyFollowsTagviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a View, giving callers typed access to the included layout
   * through LayoutNeterrorBinding.
   */
  @NonNull
  public final LayoutNeterrorBinding layoutError;

  @NonNull
  public final ProgressBar layoutLoading;

  @NonNull
  public final TextView layoutNocontent;

  @NonNull
  public final RecyclerView recycleview;

  private CvMyFollowsTagviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutNeterrorBinding layoutError, @NonNull ProgressBar layoutLoading,
      @NonNull TextView layoutNocontent, @NonNull RecyclerView recycleview) {
    this.rootView = rootView;
    this.layoutError = layoutError;
    this.layoutLoading = layoutLoading;
    this.layoutNocontent = layoutNocontent;
    this.recycleview = recycleview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvMyFollowsTagviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvMyFollowsTagviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cv_my_follows_tagview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvMyFollowsTagviewBinding bind(@NonNull View rootView) {
    // Holds the ID under search; a break leaves it at the missing view, for example
    // R.id.layout_nocontent when that TextView is absent after the first two lookups succeed.
    int id;
    missingId: {
      id = R.id.layout_error;
      // Looked up as a plain View first, because the nested binding's bind needs the included root
      // before it can resolve its own children.
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // This nested bind runs before the later lookups, so any failure it raises surfaces before
      // layout_loading, layout_nocontent or recycleview are checked.
      LayoutNeterrorBinding binding_layoutError = LayoutNeterrorBinding.bind(layoutError);

      id = R.id.layout_loading;
      ProgressBar layoutLoading = ViewBindings.findChildViewById(rootView, id);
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

      // The nested binding, not the raw View, is what gets stored as layoutError.
      return new CvMyFollowsTagviewBinding((ConstraintLayout) rootView, binding_layoutError,
          layoutLoading, layoutNocontent, recycleview);
    }
    // Converts the failing numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
