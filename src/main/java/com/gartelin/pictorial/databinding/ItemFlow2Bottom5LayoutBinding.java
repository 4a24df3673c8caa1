/*
 * Wraps a bottom row layout of the flow list. inflate creates it from the layout resource, and
 * bind finds an image view, two texts and an inner linear layout by ID and returns them with the
 * root. The root linear layout also serves as flow2Bottom5Container. bind throws on the first
 * child it cannot find.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ItemFlow2Bottom5LayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by ID: bind stores the root here, so this field and getRoot give the same view.
   */
  @NonNull
  public final LinearLayout flow2Bottom5Container;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final LinearLayout tvContentParent;

  @NonNull
  public final TextView tvTitle;

  private ItemFlow2Bottom5LayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flow2Bottom5Container, @NonNull ImageView ivMore,
      @NonNull TextView tvContent, @NonNull LinearLayout tvContentParent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flow2Bottom5Container = flow2Bottom5Container;
    this.ivMore = ivMore;
    this.tvContent = tvContent;
    this.tvContentParent = tvContentParent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlow2Bottom5LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlow2Bottom5LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so root is always the item view; parent, if given, only
    // shapes layout params.
    View root = inflater.inflate(R.layout.item_flow2_bottom_5_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlow2Bottom5LayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The root is cast before the lookups, so a root that is not a LinearLayout throws
      // ClassCastException before any child is checked.
      final LinearLayout flow2Bottom5Container = (LinearLayout) rootView;

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_parent;
      // This lookup is declared as LinearLayout; a view with this ID of an unrelated class would
      // throw ClassCastException at the assignment.
      LinearLayout tvContentParent = ViewBindings.findChildViewById(rootView, id);
      if (tvContentParent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemFlow2Bottom5LayoutBinding((LinearLayout) rootView, flow2Bottom5Container,
          ivMore, tvContent, tvContentParent, tvTitle);
    }
    // Lookups run in the order iv_more, tv_content, tv_content_parent, tv_title, so id names the
    // first missing one; for example, with only iv_more found it reports tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
