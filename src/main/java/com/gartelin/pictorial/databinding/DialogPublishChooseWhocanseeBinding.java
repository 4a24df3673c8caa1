/*
 * Gives typed access to the views of dialog_publish_choose_whocansee. inflate builds the layout
 * and defers to bind, which casts the root and then requires four TextViews by id, throwing on the
 * first one not found. The public rlConstraint field is the root view itself, the same object
 * getRoot returns.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class DialogPublishChooseWhocanseeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlConstraint;

  @NonNull
  public final TextView tvAllCanSee;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvChooseGourpCanSee;

  @NonNull
  public final TextView tvSelfCanSee;

  private DialogPublishChooseWhocanseeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlConstraint, @NonNull TextView tvAllCanSee,
      @NonNull TextView tvCancel, @NonNull TextView tvChooseGourpCanSee,
      @NonNull TextView tvSelfCanSee) {
    this.rootView = rootView;
    this.rlConstraint = rlConstraint;
    this.tvAllCanSee = tvAllCanSee;
    this.tvCancel = tvCancel;
    this.tvChooseGourpCanSee = tvChooseGourpCanSee;
    this.tvSelfCanSee = tvSelfCanSee;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPublishChooseWhocanseeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPublishChooseWhocanseeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand after inflation, so bind receives the inflated root and not the
    // parent. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_publish_choose_whocansee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPublishChooseWhocanseeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Casting first means a root that is not a RelativeLayout throws ClassCastException before
      // any child lookup. The cast root also serves as rlConstraint, so no lookup by id is made
      // for it.
      RelativeLayout rlConstraint = (RelativeLayout) rootView;

      id = R.id.tv_all_can_see;
      // Lookups run in this order. When several views are missing, only the earliest one reached
      // is reported; if all are absent, that is tv_all_can_see.
      TextView tvAllCanSee = ViewBindings.findChildViewById(rootView, id);
      if (tvAllCanSee == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_choose_gourp_can_see;
      TextView tvChooseGourpCanSee = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseGourpCanSee == null) {
        break missingId;
      }

      id = R.id.tv_self_can_see;
      TextView tvSelfCanSee = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfCanSee == null) {
        break missingId;
      }

      return new DialogPublishChooseWhocanseeBinding((RelativeLayout) rootView, rlConstraint,
          tvAllCanSee, tvCancel, tvChooseGourpCanSee, tvSelfCanSee);
    }
    // Reached only through a break, with id set to the lookup that returned null. The resource
    // name turns the number into a readable id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
