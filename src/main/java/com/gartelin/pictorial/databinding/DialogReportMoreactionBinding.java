/*
 * Exposes the views of dialog_report_moreaction as typed fields on one immutable object. inflate
 * creates the layout and hands its root to bind. bind requires twelve child views in a fixed
 * order: a close image, five lines typed as plain View, and six TextViews. The first lookup that
 * returns null stops the sequence, and its id goes into the thrown exception's message.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class DialogReportMoreactionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgClose;

  /**
   * Typed as plain View, so a view of any class carrying line_0 satisfies bind. The same holds for
   * line1 through line4.
   */
  @NonNull
  public final View line0;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvCancelFollow;

  @NonNull
  public final TextView tvCancelReport;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvQuestionContent;

  @NonNull
  public final TextView tvTitle;

  private DialogReportMoreactionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgClose, @NonNull View line0, @NonNull View line1, @NonNull View line2,
      @NonNull View line3, @NonNull View line4, @NonNull TextView tvBlock,
      @NonNull TextView tvCancelFollow, @NonNull TextView tvCancelReport,
      @NonNull TextView tvQuestion, @NonNull TextView tvQuestionContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.line0 = line0;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.tvBlock = tvBlock;
    this.tvCancelFollow = tvCancelFollow;
    this.tvCancelReport = tvCancelReport;
    this.tvQuestion = tvQuestion;
    this.tvQuestionContent = tvQuestionContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportMoreactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportMoreactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, which keeps the returned root as the inflated layout. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_report_moreaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportMoreactionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.img_close;
      // The generic lookup is cast to ImageView on assignment. A view of another class under
      // img_close throws ClassCastException instead of the missing-view exception.
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.line_0;
      // There is no cast narrower than View here, so these five checks fail only when the view is
      // absent, never on its type.
      View line0 = ViewBindings.findChildViewById(rootView, id);
      if (line0 == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line_4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      // The same R.id.tv_block is looked up by DialogReportLayoutBinding. Each binding searches
      // only beneath its own root, so the two never collide.
      id = R.id.tv_block;
      TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tv_cancel_follow;
      TextView tvCancelFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelFollow == null) {
        break missingId;
      }

      id = R.id.tv_cancel_report;
      TextView tvCancelReport = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelReport == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_question_content;
      TextView tvQuestionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only at this point, after all twelve children are
      // found. A root of another class throws ClassCastException here.
      return new DialogReportMoreactionBinding((RelativeLayout) rootView, imgClose, line0, line1,
          line2, line3, line4, tvBlock, tvCancelFollow, tvCancelReport, tvQuestion,
          tvQuestionContent, tvTitle);
    }
    // For example, if line_0 through line_3 are found but line_4 is not, id equals line_4's value
    // here, and the message names line_4 even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
