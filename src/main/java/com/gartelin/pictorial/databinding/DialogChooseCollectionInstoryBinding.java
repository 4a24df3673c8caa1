/*
 * Gives typed access to the views of the dialog_choose_collection_instory layout, whose root must
 * be a ConstraintLayout. The inflate overloads build that tree from the layout resource and may
 * add it to a parent, then delegate to bind. bind resolves seven required children by id and
 * stores them together with the root in a new instance through the private constructor. If any
 * child is absent, no instance is made and a NullPointerException carrying that view's resource
 * name is thrown instead.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.NestingRecycler;

public final class DialogChooseCollectionInstoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the same view that bind searched, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addCollection;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final NestingRecycler recyclerChooseCollection;

  @NonNull
  public final RelativeLayout rlCenter;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final View viewLine;

  private DialogChooseCollectionInstoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addCollection, @NonNull ConstraintLayout dialogContainer,
      @NonNull ImageView imgClose, @NonNull NestingRecycler recyclerChooseCollection,
      @NonNull RelativeLayout rlCenter, @NonNull TextView tvDialogTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.addCollection = addCollection;
    this.dialogContainer = dialogContainer;
    this.imgClose = imgClose;
    this.recyclerChooseCollection = recyclerChooseCollection;
    this.rlCenter = rlCenter;
    this.tvDialogTitle = tvDialogTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseCollectionInstoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseCollectionInstoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply the root's layout
    // params. attachToParent then decides whether the root is added, and it needs a non-null
    // parent when true.
    View root = inflater.inflate(R.layout.dialog_choose_collection_instory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseCollectionInstoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run in this fixed order, and the first null result jumps past the return with id
    // unchanged. For example, when add_collection and dialog_container are found but img_close is
    // not, id is R.id.img_close when the block is left. Each assignment also casts to the declared
    // type, so a view of another class under one of these ids throws ClassCastException rather
    // than being reported as missing.
    missingId: {
      id = R.id.add_collection;
      ImageView addCollection = ViewBindings.findChildViewById(rootView, id);
      if (addCollection == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.recycler_choose_collection;
      NestingRecycler recyclerChooseCollection = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChooseCollection == null) {
        break missingId;
      }

      id = R.id.rl_center;
      RelativeLayout rlCenter = ViewBindings.findChildViewById(rootView, id);
      if (rlCenter == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // All seven children were found; the root cast throws if the layout's top view is not a
      // ConstraintLayout.
      return new DialogChooseCollectionInstoryBinding((ConstraintLayout) rootView, addCollection,
          dialogContainer, imgClose, recyclerChooseCollection, rlCenter, tvDialogTitle, viewLine);
    }
    // Only reached through a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
