/*
 * Wraps one inflated row layout: a ConstraintLayout root plus thirteen child views, each kept in a
 * final field so callers reach them without repeated lookups. Both inflate overloads end in bind.
 * bind resolves every id in a fixed order and then either builds the object once with all
 * references or throws, naming the first id it could not find. An instance never changes after
 * construction, so callers keep one per inflated root and read its fields.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.view.EllipTextview;

public final class PicMainItemSecondBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its ConstraintLayout type is enforced by the
   * cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View authorLine;

  @NonNull
  public final ShapeableImageView bottomPoint;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView follow;

  @NonNull
  public final ImageView headId;

  @NonNull
  public final TextView homeAuthor;

  @NonNull
  public final EllipTextview homeContentId;

  @NonNull
  public final ImageView imgBgId;

  @NonNull
  public final TextView nameId;

  @NonNull
  public final TextView rec;

  @NonNull
  public final View top;

  @NonNull
  public final ShapeableImageView topPoint;

  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind, which has already confirmed every argument exists
   * under the same root; no field can be null.
   */
  private PicMainItemSecondBinding(@NonNull ConstraintLayout rootView, @NonNull View authorLine,
      @NonNull ShapeableImageView bottomPoint, @NonNull TextView detail, @NonNull TextView follow,
      @NonNull ImageView headId, @NonNull TextView homeAuthor, @NonNull EllipTextview homeContentId,
      @NonNull ImageView imgBgId, @NonNull TextView nameId, @NonNull TextView rec, @NonNull View top,
      @NonNull ShapeableImageView topPoint, @NonNull View view) {
    this.rootView = rootView;
    this.authorLine = authorLine;
    this.bottomPoint = bottomPoint;
    this.detail = detail;
    this.follow = follow;
    this.headId = headId;
    this.homeAuthor = homeAuthor;
    this.homeContentId = homeContentId;
    this.imgBgId = imgBgId;
    this.nameId = nameId;
    this.rec = rec;
    this.top = top;
    this.topPoint = topPoint;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicMainItemSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, LayoutInflater cannot build layout params for the root, so the root's own
    // layout_ attributes from the XML are dropped. Use the three-argument form when the row goes
    // into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicMainItemSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so the parent only supplies
    // layout params here and the returned view is the inflated root itself. Attaching is done by
    // the explicit addView below, which needs a non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.pic_main_item_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static PicMainItemSecondBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before looking it up, so id always names the view just tried. If
      // author_line and follow are both absent, the first check breaks out, the message names
      // author_line, and follow is never looked up.
      id = R.id.author_line;
      View authorLine = ViewBindings.findChildViewById(rootView, id);
      if (authorLine == null) {
        break missingId;
      }

      id = R.id.bottom_point;
      ShapeableImageView bottomPoint = ViewBindings.findChildViewById(rootView, id);
      if (bottomPoint == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.follow;
      TextView follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.head_id;
      ImageView headId = ViewBindings.findChildViewById(rootView, id);
      if (headId == null) {
        break missingId;
      }

      id = R.id.home_author;
      TextView homeAuthor = ViewBindings.findChildViewById(rootView, id);
      if (homeAuthor == null) {
        break missingId;
      }

      id = R.id.home_content_id;
      EllipTextview homeContentId = ViewBindings.findChildViewById(rootView, id);
      if (homeContentId == null) {
        break missingId;
      }

      id = R.id.img_bg_id;
      ImageView imgBgId = ViewBindings.findChildViewById(rootView, id);
      if (imgBgId == null) {
        break missingId;
      }

      id = R.id.name_id;
      TextView nameId = ViewBindings.findChildViewById(rootView, id);
      if (nameId == null) {
        break missingId;
      }

      id = R.id.rec;
      TextView rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.top_point;
      ShapeableImageView topPoint = ViewBindings.findChildViewById(rootView, id);
      if (topPoint == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the root cast happens here,
      // after every lookup.
      return new PicMainItemSecondBinding((ConstraintLayout) rootView, authorLine, bottomPoint,
          detail, follow, headId, homeAuthor, homeContentId, imgBgId, nameId, rec, top, topPoint,
          view);
    }
    // getResourceName yields the full package:type/entry form, so the message pinpoints the id
    // even when several modules share entry names.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never holds a binding with a missing
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
