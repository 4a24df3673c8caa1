/*
 * Wraps another bottom row of the flow list, whose root linear layout holds a title, a content
 * text and a CustomShapeTextView. inflate creates the tree from the layout resource, and bind
 * finds the three children by ID. The root itself is stored again as flow2Bottom6Container, so
 * that field matches getRoot.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.view.CustomShapeTextView;

public final class ItemFlow2Bottom6LayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flow2Bottom6Container;

  @NonNull
  public final TextView tvContent;

  /**
   * Typed as CustomShapeTextView, so the view with this ID in the layout must be of that class, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomShapeTextView tvMore;

  @NonNull
  public final TextView tvTitle;

  private ItemFlow2Bottom6LayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flow2Bottom6Container, @NonNull TextView tvContent,
      @NonNull CustomShapeTextView tvMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flow2Bottom6Container = flow2Bottom6Container;
    this.tvContent = tvContent;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlow2Bottom6LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlow2Bottom6LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the view is attached afterwards when asked, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_flow2_bottom_6_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlow2Bottom6LayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The root is cast up front, so a root of another class throws ClassCastException before any
      // child is checked.
      final LinearLayout flow2Bottom6Container = (LinearLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_more;
      CustomShapeTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemFlow2Bottom6LayoutBinding((LinearLayout) rootView, flow2Bottom6Container,
          tvContent, tvMore, tvTitle);
    }
    // id is the first failing lookup among tv_content, tv_more and tv_title, in that order; for
    // example, a missing tv_more is reported even if tv_title is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
