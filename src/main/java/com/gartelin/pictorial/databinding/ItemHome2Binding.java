/*
 * Binds the item_home2 layout, a LinearLayout root, to a RelativeLayout item area, a
 * NestingRecycler, and three text views for a count, a subscribe control and a title. inflate
 * creates the tree and passes it to bind. bind finds each child by id in a fixed order and throws
 * a NullPointerException naming the first absent id instead of returning a partial binding.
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
import com.gartelin.pictorial.ninetwo.views.NestingRecycler;

public final class ItemHome2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout llItem;

  /**
   * Typed as NestingRecycler, so bind's generic lookup is cast to that class at assignment. A view
   * of another class under recycler_home2_item would throw ClassCastException there.
   */
  @NonNull
  public final NestingRecycler recyclerHome2Item;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final TextView tvTitle;

  private ItemHome2Binding(@NonNull LinearLayout rootView, @NonNull RelativeLayout llItem,
      @NonNull NestingRecycler recyclerHome2Item, @NonNull TextView tvCount,
      @NonNull TextView tvSubscribe, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.recyclerHome2Item = recyclerHome2Item;
    this.tvCount = tvCount;
    this.tvSubscribe = tvSubscribe;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHome2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no container layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the LinearLayout root rather than parent. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHome2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // Checks run in the order ll_item, recycler_home2_item, tv_count, tv_subscribe, tv_title. So
    // if tv_count and tv_title are both missing, the message names tv_count.
    missingId: {
      id = R.id.ll_item;
      RelativeLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.recycler_home2_item;
      NestingRecycler recyclerHome2Item = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHome2Item == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout. This runs only after
      // all five lookups succeed.
      return new ItemHome2Binding((LinearLayout) rootView, llItem, recyclerHome2Item, tvCount,
          tvSubscribe, tvTitle);
    }
    // Only reached through a break, so id holds the view that was not found, converted here to its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
