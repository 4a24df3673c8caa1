/*
 * Binds the item_homev3 layout: a LinearLayout root with a RelativeLayout, an
 * InnerNestingRecyclerView and two TextViews. inflate builds the view tree from
 * R.layout.item_homev3 and passes its root to bind. bind looks up the four children by id. It
 * either returns a binding that holds them or throws a NullPointerException naming the first id
 * not found.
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
import com.gartelin.pictorial.ninetwo.haokanugc.home.view.InnerNestingRecyclerView;

@SuppressWarnings("ALL")
public final class ItemHomev3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RelativeLayout despite its prefix. bind assigns the ll_item lookup to this type, so any
   * other class under that id raises ClassCastException.
   */
  @NonNull
  public final RelativeLayout llItem;

  @NonNull
  public final InnerNestingRecyclerView recyclerHome2Item;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewAll;

  private ItemHomev3Binding(@NonNull LinearLayout rootView, @NonNull RelativeLayout llItem,
      @NonNull InnerNestingRecyclerView recyclerHome2Item, @NonNull TextView tvTitle,
      @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.recyclerHome2Item = recyclerHome2Item;
    this.tvTitle = tvTitle;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomev3Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container LayoutParams and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomev3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the item root and not the parent. The manual
    // addView requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_homev3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomev3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run in field order, and a null breaks out with id at the failed value. If
    // recycler_home2_item is missing, the tv_title and tv_view_all searches never run, and the
    // message names recycler_home2_item.
    missingId: {
      id = R.id.ll_item;
      RelativeLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.recycler_home2_item;
      InnerNestingRecyclerView recyclerHome2Item = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHome2Item == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_view_all;
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      // Reached only when all four children are found. A root that is not a LinearLayout throws
      // ClassCastException.
      return new ItemHomev3Binding((LinearLayout) rootView, llItem, recyclerHome2Item, tvTitle,
          tvViewAll);
    }
    // Only a break reaches this line. The failing id becomes its full resource name so the message
    // points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
