/*
 * Binds the views of layout activity_jubao to typed final fields. inflate produces the root and
 * passes it to bind. bind checks five required children in order and treats the root itself as the
 * constraint view. Only when all are found does it call the private constructor, so every field of
 * a returned instance is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ActivityJubaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final TextView jubaoReason;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final TextView submit;

  private ActivityJubaoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull ImageView back,
      @NonNull ConstraintLayout constraint, @NonNull TextView jubaoReason,
      @NonNull RecyclerView recycleview, @NonNull TextView submit) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.back = back;
    this.constraint = constraint;
    this.jubaoReason = jubaoReason;
    this.recycleview = recycleview;
    this.submit = submit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJubaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJubaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // The explicit addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_jubao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJubaoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so the throw after the block reports the first view
    // found missing. For example, if action_bar exists but back does not, it reports the resource
    // name of R.id.back.
    missingId: {
      id = R.id.action_bar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The root is taken as the constraint view without a lookup, so it can never be reported
      // missing, and constraint is the same object that getRoot returns. A root that is not a
      // ConstraintLayout fails here with ClassCastException, before jubaoReason and the later ids
      // are checked.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.jubaoReason;
      TextView jubaoReason = ViewBindings.findChildViewById(rootView, id);
      if (jubaoReason == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      return new ActivityJubaoBinding((ConstraintLayout) rootView, actionBar, back, constraint,
          jubaoReason, recycleview, submit);
    }
    // Turns the numeric id into its full resource name, so the NullPointerException message names
    // the layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
