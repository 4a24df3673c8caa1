/*
 * Wraps the cv_commentview layout, exposing fifteen child views of mixed types, including a
 * MyBaseDetailPageRecycleView and nested ConstraintLayout, CoordinatorLayout, RelativeLayout and
 * FrameLayout containers, under a ConstraintLayout root. Both inflate overloads end in bind, which
 * looks the fifteen views up by id in field order and stores them through the private constructor.
 * A binding is returned only when every lookup succeeds; at the first missing id bind stops and
 * throws, so callers never see a partly filled binding.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow.MyBaseDetailPageRecycleView;

public final class CvCommentviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardHeadericon;

  @NonNull
  public final FrameLayout contentlayout;

  /**
   * Typed as plain View, so any view with the guideline id satisfies the lookup whatever its
   * class.
   */
  @NonNull
  public final View guideline;

  @NonNull
  public final ImageView imgHeadericon;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  /**
   * The lookup for this field is typed MyBaseDetailPageRecycleView, so the layout must hold that
   * class under the recycleview id.
   */
  @NonNull
  public final MyBaseDetailPageRecycleView recycleview;

  @NonNull
  public final RelativeLayout rlInputviewBottom;

  @NonNull
  public final ImageView sendComment;

  @NonNull
  public final ConstraintLayout sendprompt;

  @NonNull
  public final CoordinatorLayout snakbarWrpper;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final TextView tvInputComment;

  @NonNull
  public final TextView tvsendprompt;

  private CvCommentviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardHeadericon, @NonNull FrameLayout contentlayout,
      @NonNull View guideline, @NonNull ImageView imgHeadericon, @NonNull ImageView ivBack,
      @NonNull ImageView ivClose, @NonNull MyBaseDetailPageRecycleView recycleview,
      @NonNull RelativeLayout rlInputviewBottom, @NonNull ImageView sendComment,
      @NonNull ConstraintLayout sendprompt, @NonNull CoordinatorLayout snakbarWrpper,
      @NonNull TextView title, @NonNull ConstraintLayout topbar, @NonNull TextView tvInputComment,
      @NonNull TextView tvsendprompt) {
    this.rootView = rootView;
    this.cardHeadericon = cardHeadericon;
    this.contentlayout = contentlayout;
    this.guideline = guideline;
    this.imgHeadericon = imgHeadericon;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.recycleview = recycleview;
    this.rlInputviewBottom = rlInputviewBottom;
    this.sendComment = sendComment;
    this.sendprompt = sendprompt;
    this.snakbarWrpper = snakbarWrpper;
    this.title = title;
    this.topbar = topbar;
    this.tvInputComment = tvInputComment;
    this.tvsendprompt = tvsendprompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvCommentviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvCommentviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given; addView below handles that,
    // so bind always works on the comment view's own root.
    View root = inflater.inflate(R.layout.cv_commentview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvCommentviewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    // Fifteen lookups run in a fixed order from card_headericon to tvsendprompt, and id is set
    // before each; if, say, the first seven succeed but rl_inputview_bottom is missing, id holds
    // R.id.rl_inputview_bottom at the break, the remaining seven lookups are skipped, and the
    // message names only that first missing view.
    missingId: {
      id = R.id.card_headericon;
      CardView cardHeadericon = ViewBindings.findChildViewById(rootView, id);
      if (cardHeadericon == null) {
        break missingId;
      }

      id = R.id.contentlayout;
      FrameLayout contentlayout = ViewBindings.findChildViewById(rootView, id);
      if (contentlayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      // Any View subclass is accepted here, so this step fails only when no view has the guideline
      // id.
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.img_headericon;
      ImageView imgHeadericon = ViewBindings.findChildViewById(rootView, id);
      if (imgHeadericon == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recycleview;
      // findChildViewById is generic, so if the view with this id is of another class the
      // assignment throws ClassCastException instead of reaching the null check.
      MyBaseDetailPageRecycleView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.rl_inputview_bottom;
      RelativeLayout rlInputviewBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlInputviewBottom == null) {
        break missingId;
      }

      id = R.id.send_comment;
      ImageView sendComment = ViewBindings.findChildViewById(rootView, id);
      if (sendComment == null) {
        break missingId;
      }

      id = R.id.sendprompt;
      // The sendprompt field is itself a ConstraintLayout nested below the root; a view of another
      // type with this id throws ClassCastException at this assignment.
      ConstraintLayout sendprompt = ViewBindings.findChildViewById(rootView, id);
      if (sendprompt == null) {
        break missingId;
      }

      id = R.id.snakbar_wrpper;
      CoordinatorLayout snakbarWrpper = ViewBindings.findChildViewById(rootView, id);
      if (snakbarWrpper == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_input_comment;
      TextView tvInputComment = ViewBindings.findChildViewById(rootView, id);
      if (tvInputComment == null) {
        break missingId;
      }

      id = R.id.tvsendprompt;
      TextView tvsendprompt = ViewBindings.findChildViewById(rootView, id);
      if (tvsendprompt == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of any other type throws
      // ClassCastException even after all fifteen lookups succeed.
      return new CvCommentviewBinding((ConstraintLayout) rootView, cardHeadericon, contentlayout,
          guideline, imgHeadericon, ivBack, ivClose, recycleview, rlInputviewBottom, sendComment,
          sendprompt, snakbarWrpper, title, topbar, tvInputComment, tvsendprompt);
    }
    // getResourceName turns the stored id into its resource name for the message; the exception
    // type is NullPointerException, not a resources error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
