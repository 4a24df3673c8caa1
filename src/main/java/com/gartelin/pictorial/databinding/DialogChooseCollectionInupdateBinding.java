/*
 * Gives typed access to the views of the dialog_choose_collection_inupdate layout. inflate creates
 * the tree from that layout, adds it to a parent only when asked, and passes the root to bind.
 * bind resolves six required children by id, then builds the instance through the private
 * constructor. Every field is final and non-null once bind returns. A missing child ends binding
 * with a NullPointerException whose message is the view's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.NestingRecycler;

public final class DialogChooseCollectionInupdateBinding implements ViewBinding {
  /**
   * Handed out by getRoot; bind requires this view to be a ConstraintLayout because of its cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout llAddCollection;

  @NonNull
  public final NestingRecycler recyclerChooseCollection;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final View viewLine;

  private DialogChooseCollectionInupdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogContainer, @NonNull ImageView imgClose,
      @NonNull LinearLayout llAddCollection,
      @NonNull NestingRecycler recyclerChooseCollection, @NonNull TextView tvSubmit,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.imgClose = imgClose;
    this.llAddCollection = llAddCollection;
    this.recyclerChooseCollection = recyclerChooseCollection;
    this.tvSubmit = tvSubmit;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseCollectionInupdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseCollectionInupdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; attachment follows from the flag, and
    // true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.dialog_choose_collection_inupdate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseCollectionInupdateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first view that is not found, with id left pointing at it. For example,
    // if dialog_container and img_close resolve but ll_add_collection does not, the break leaves
    // id at R.id.ll_add_collection and that name is reported. A view found under an id but of
    // another class than declared throws ClassCastException at the assignment instead.
    missingId: {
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

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Runs only after all six lookups return non-null.
      return new DialogChooseCollectionInupdateBinding((ConstraintLayout) rootView,
          dialogContainer, imgClose, llAddCollection, recyclerChooseCollection, tvSubmit, viewLine);
    }
    // The numeric id becomes a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
