/*
 * Binds the cv_privateletterdetailview layout, a ConstraintLayout root with thirteen required
 * children: two ImageViews, an EditText, a RecyclerView, five TextViews, and nested FrameLayout,
 * LinearLayout, RelativeLayout and ConstraintLayout containers. Both inflate overloads produce the
 * tree and pass its root to bind. bind looks up the thirteen ids in alphabetical order and
 * constructs the binding only when every one is found. Every field is public, final and set once
 * in the private constructor, so callers read the views directly and the binding holds no other
 * state.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class CvPrivateletterdetailviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout botomlayout;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final ImageView icReport;

  @NonNull
  public final LinearLayout llStatusBlock;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final RelativeLayout rlBottomMessage;

  @NonNull
  public final TextView sendSms;

  /**
   * topbar is a ConstraintLayout found beneath the root, a separate view from the one getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final TextView tvCancelBlock;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTipsBlock;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private CvPrivateletterdetailviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull FrameLayout botomlayout, @NonNull EditText etDesc,
      @NonNull ImageView icReport, @NonNull LinearLayout llStatusBlock,
      @NonNull RecyclerView recycleview, @NonNull RelativeLayout rlBottomMessage,
      @NonNull TextView sendSms, @NonNull ConstraintLayout topbar, @NonNull TextView tvCancelBlock,
      @NonNull TextView tvDesc, @NonNull TextView tvTipsBlock, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.botomlayout = botomlayout;
    this.etDesc = etDesc;
    this.icReport = icReport;
    this.llStatusBlock = llStatusBlock;
    this.recycleview = recycleview;
    this.rlBottomMessage = rlBottomMessage;
    this.sendSms = sendSms;
    this.topbar = topbar;
    this.tvCancelBlock = tvCancelBlock;
    this.tvDesc = tvDesc;
    this.tvTipsBlock = tvTipsBlock;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvPrivateletterdetailviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvPrivateletterdetailviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below so the inflater returns this layout's root, not the
    // parent; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.cv_privateletterdetailview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvPrivateletterdetailviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups follow this fixed order, so when several ids are absent the error names the
    // earliest. For example, with both recycleview and tv_title missing, it reports recycleview.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.botomlayout;
      FrameLayout botomlayout = ViewBindings.findChildViewById(rootView, id);
      if (botomlayout == null) {
        break missingId;
      }

      id = R.id.et_desc;
      // The generic lookup is cast to each local's type. A different widget class under an id, say
      // a TextView under et_desc, throws ClassCastException instead of breaking to the error path.
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.ic_report;
      ImageView icReport = ViewBindings.findChildViewById(rootView, id);
      if (icReport == null) {
        break missingId;
      }

      id = R.id.ll_status_block;
      LinearLayout llStatusBlock = ViewBindings.findChildViewById(rootView, id);
      if (llStatusBlock == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.rl_bottom_message;
      RelativeLayout rlBottomMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomMessage == null) {
        break missingId;
      }

      id = R.id.send_sms;
      TextView sendSms = ViewBindings.findChildViewById(rootView, id);
      if (sendSms == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_cancel_block;
      TextView tvCancelBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBlock == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_tips_block;
      TextView tvTipsBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsBlock == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root cast also requires a
      // ConstraintLayout.
      return new CvPrivateletterdetailviewBinding((ConstraintLayout) rootView, back, botomlayout,
          etDesc, icReport, llStatusBlock, recycleview, rlBottomMessage, sendSms, topbar,
          tvCancelBlock, tvDesc, tvTipsBlock, tvTitle);
    }
    // getResourceName turns the saved id into a package:id/name string, so the message points at
    // the exact layout id that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
