/*
 * Binds item_plan_c_layout to public final fields: a ConstraintLayout root holding an ImageView, a
 * LinearLayout, a ProgressBar, two TextViews and a CustomShapeTextView. Views come either from the
 * inflate overloads or from an existing root passed to bind, which resolves the six children in
 * declaration order. A binding is returned only when every child is found; otherwise bind throws a
 * NullPointerException naming the first missing id. Code using the fields therefore never needs to
 * check them for null.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.view.CustomShapeTextView;

public final class ItemPlanCLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImageView;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final ProgressBar mLoadProgress;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final CustomShapeTextView tvMore;

  @NonNull
  public final TextView tvTitle;

  private ItemPlanCLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImageView, @NonNull LinearLayout llBottomContainer,
      @NonNull ProgressBar mLoadProgress, @NonNull TextView tvContent,
      @NonNull CustomShapeTextView tvMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImageView = ivImageView;
    this.llBottomContainer = llBottomContainer;
    this.mLoadProgress = mLoadProgress;
    this.tvContent = tvContent;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanCLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanCLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent's layout parameters but leaves attachment to the next
    // step. Asking for attachment with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_plan_c_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanCLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup and never after a success, so on a break it is the id that
    // failed. For instance, with mLoadProgress absent, the lookups for tv_content, tv_more and
    // tv_title are skipped.
    missingId: {
      id = R.id.iv_image_view;
      ImageView ivImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivImageView == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.mLoadProgress;
      ProgressBar mLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (mLoadProgress == null) {
        break missingId;
      }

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

      // The root is cast only here, after all lookups succeed. A root of the wrong type therefore
      // passes the lookups and then throws ClassCastException.
      return new ItemPlanCLayoutBinding((ConstraintLayout) rootView, ivImageView, llBottomContainer,
          mLoadProgress, tvContent, tvMore, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
