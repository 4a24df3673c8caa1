/*
 * Connects the dialog_already_block_layout layout, a ConstraintLayout holding a plain View and
 * three TextViews, to typed fields. inflate builds the tree and passes it to bind. bind finds each
 * child by id and builds the binding, or throws NullPointerException naming the first absent id.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class DialogAlreadyBlockLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvConfirm;

  private DialogAlreadyBlockLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View line1,
      @NonNull TextView title, @NonNull TextView tvBody, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.line1 = line1;
    this.title = title;
    this.tvBody = tvBody;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlreadyBlockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlreadyBlockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root comes back for bind. Attaching, when
    // requested, is done by hand on the next step.
    View root = inflater.inflate(R.layout.dialog_already_block_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlreadyBlockLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.line1;
      // Typed as plain View, so any element type with id line1 satisfies this lookup.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_body;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root comes from a cast, not a lookup. A root of another type throws ClassCastException
      // here, after all four children were found.
      return new DialogAlreadyBlockLayoutBinding((ConstraintLayout) rootView, line1, title, tvBody,
          tvConfirm);
    }
    // Reached only when a lookup breaks out. id names the view that failed, in lookup order:
    // line1, title, tv_body, tv_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
