/*
 * Gives typed access to the views of the dialog_choose_collection_inpublish layout. Both inflate
 * methods build the view tree from that layout, optionally attach it to a parent, and pass the
 * root to bind. bind looks up each required child by id and throws a NullPointerException naming
 * the first one it cannot find. The constructor is private, so bind is the only way to get an
 * instance, and every instance holds the root plus five non-null child references that never
 * change.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.NestingRecycler;

public final class DialogChooseCollectionInpublishBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the inflated root to ConstraintLayout, so the
   * layout's top view must be one or bind throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final LinearLayout llAddCollection;

  @NonNull
  public final NestingRecycler recyclerChooseCollection;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final View viewLine;

  private DialogChooseCollectionInpublishBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogContainer, @NonNull LinearLayout llAddCollection,
      @NonNull NestingRecycler recyclerChooseCollection, @NonNull TextView tvCancel,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.llAddCollection = llAddCollection;
    this.recyclerChooseCollection = recyclerChooseCollection;
    this.tvCancel = tvCancel;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseCollectionInpublishBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseCollectionInpublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by the check below, so passing true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.dialog_choose_collection_inpublish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseCollectionInpublishBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed check leaves the labelled block with id still holding the lookup that failed. For
    // example, if tv_cancel is absent, the first three lookups succeed, id stays at
    // R.id.tv_cancel, and the message below names that view.
    missingId: {
      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.ll_add_collection;
      LinearLayout llAddCollection = ViewBindings.findChildViewById(rootView, id);
      if (llAddCollection == null) {
        break missingId;
      }

      id = R.id.recycler_choose_collection;
      NestingRecycler recyclerChooseCollection = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChooseCollection == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed.
      return new DialogChooseCollectionInpublishBinding((ConstraintLayout) rootView,
          dialogContainer, llAddCollection, recyclerChooseCollection, tvCancel, viewLine);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
