/*
 * Binds dialogfragment_edit_comment, a layout with a LinearLayout root, a card and image view, a
 * close image, an EditText input, send containers and image, prompt views, a value text view and a
 * guideline view. inflate builds the tree. bind looks up eleven children by id, takes the root
 * itself as llInputviewContainer, and throws naming the first child it cannot find. The root is
 * therefore reachable both through getRoot and through llInputviewContainer.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class DialogfragmentEditCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardHeadericon;

  @NonNull
  public final EditText edtInputComment;

  @NonNull
  public final ImageView imgHeadericon;

  @NonNull
  public final ImageView ivClose;

  /**
   * Holds the same object as rootView; it is not a separate child in the tree.
   */
  @NonNull
  public final LinearLayout llInputviewContainer;

  @NonNull
  public final RelativeLayout rlInputviewBottom;

  @NonNull
  public final RelativeLayout rlSend;

  @NonNull
  public final ImageView sendComment;

  /**
   * sendprompt is a ConstraintLayout while tvsendprompt is a TextView; the two names differ only
   * by the prefix.
   */
  @NonNull
  public final ConstraintLayout sendprompt;

  @NonNull
  public final TextView tvDValue;

  @NonNull
  public final TextView tvsendprompt;

  /**
   * Kept as a plain View, so only View methods are available on it.
   */
  @NonNull
  public final View vGuidelineInEditdialog;

  private DialogfragmentEditCommentBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardHeadericon, @NonNull EditText edtInputComment,
      @NonNull ImageView imgHeadericon, @NonNull ImageView ivClose,
      @NonNull LinearLayout llInputviewContainer, @NonNull RelativeLayout rlInputviewBottom,
      @NonNull RelativeLayout rlSend, @NonNull ImageView sendComment,
      @NonNull ConstraintLayout sendprompt, @NonNull TextView tvDValue,
      @NonNull TextView tvsendprompt, @NonNull View vGuidelineInEditdialog) {
    this.rootView = rootView;
    this.cardHeadericon = cardHeadericon;
    this.edtInputComment = edtInputComment;
    this.imgHeadericon = imgHeadericon;
    this.ivClose = ivClose;
    this.llInputviewContainer = llInputviewContainer;
    this.rlInputviewBottom = rlInputviewBottom;
    this.rlSend = rlSend;
    this.sendComment = sendComment;
    this.sendprompt = sendprompt;
    this.tvDValue = tvDValue;
    this.tvsendprompt = tvsendprompt;
    this.vGuidelineInEditdialog = vGuidelineInEditdialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentEditCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentEditCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root must be a LinearLayout, because bind casts it to that type twice.
    View root = inflater.inflate(R.layout.dialogfragment_edit_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentEditCommentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.card_headericon;
      CardView cardHeadericon = ViewBindings.findChildViewById(rootView, id);
      if (cardHeadericon == null) {
        break missingId;
      }

      id = R.id.edt_input_comment;
      EditText edtInputComment = ViewBindings.findChildViewById(rootView, id);
      if (edtInputComment == null) {
        break missingId;
      }

      id = R.id.img_headericon;
      ImageView imgHeadericon = ViewBindings.findChildViewById(rootView, id);
      if (imgHeadericon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // There is no id lookup here: the root is cast and stored as llInputviewContainer. A
      // non-LinearLayout root therefore throws ClassCastException at this point, after the first
      // four children have been found.
      LinearLayout llInputviewContainer = (LinearLayout) rootView;

      id = R.id.rl_inputview_bottom;
      RelativeLayout rlInputviewBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlInputviewBottom == null) {
        break missingId;
      }

      id = R.id.rl_send;
      RelativeLayout rlSend = ViewBindings.findChildViewById(rootView, id);
      if (rlSend == null) {
        break missingId;
      }

      id = R.id.send_comment;
      ImageView sendComment = ViewBindings.findChildViewById(rootView, id);
      if (sendComment == null) {
        break missingId;
      }

      // Each lookup overwrites id before searching, so at a break id names the child just checked.
      // For example, a missing sendprompt reports id/sendprompt, and tvsendprompt is never looked
      // up.
      id = R.id.sendprompt;
      ConstraintLayout sendprompt = ViewBindings.findChildViewById(rootView, id);
      if (sendprompt == null) {
        break missingId;
      }

      id = R.id.tv_d_value;
      TextView tvDValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDValue == null) {
        break missingId;
      }

      id = R.id.tvsendprompt;
      TextView tvsendprompt = ViewBindings.findChildViewById(rootView, id);
      if (tvsendprompt == null) {
        break missingId;
      }

      id = R.id.v_guideline_in_editdialog;
      View vGuidelineInEditdialog = ViewBindings.findChildViewById(rootView, id);
      if (vGuidelineInEditdialog == null) {
        break missingId;
      }

      // The same root object is passed twice, first as rootView and again as llInputviewContainer.
      return new DialogfragmentEditCommentBinding((LinearLayout) rootView, cardHeadericon,
          edtInputComment, imgHeadericon, ivClose, llInputviewContainer, rlInputviewBottom, rlSend,
          sendComment, sendprompt, tvDValue, tvsendprompt, vGuidelineInEditdialog);
    }
    // Reached only through a break; a successful bind returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
