/*
 * Wraps the dialog_group_invition_code layout in a holder of typed references to its close image,
 * two text views, a CardView and the code text view, all under a RelativeLayout root. inflate
 * builds the views and defers to bind. bind checks the children in a fixed order and builds the
 * holder only if all five exist; its final fields then stay fixed.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class DialogGroupInvitionCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView invitionCodeCentent;

  @NonNull
  public final TextView invitionCodeTitle;

  @NonNull
  public final CardView shreInvitionCode2WX;

  @NonNull
  public final TextView tvInvitionCode;

  private DialogGroupInvitionCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgClose, @NonNull TextView invitionCodeCentent,
      @NonNull TextView invitionCodeTitle, @NonNull CardView shreInvitionCode2WX,
      @NonNull TextView tvInvitionCode) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.invitionCodeCentent = invitionCodeCentent;
    this.invitionCodeTitle = invitionCodeTitle;
    this.shreInvitionCode2WX = shreInvitionCode2WX;
    this.tvInvitionCode = tvInvitionCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupInvitionCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false, so nothing is attached and the caller must add the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupInvitionCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView lets the parent shape the layout params
    // while keeping one return path; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_group_invition_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupInvitionCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.invitionCodeCentent;
      TextView invitionCodeCentent = ViewBindings.findChildViewById(rootView, id);
      if (invitionCodeCentent == null) {
        break missingId;
      }

      id = R.id.invitionCodeTitle;
      TextView invitionCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (invitionCodeTitle == null) {
        break missingId;
      }

      id = R.id.shreInvitionCode2WX;
      // Assigning the generic lookup result to CardView inserts a cast, so a view of another type
      // under this id throws ClassCastException instead of being reported as missing.
      CardView shreInvitionCode2WX = ViewBindings.findChildViewById(rootView, id);
      if (shreInvitionCode2WX == null) {
        break missingId;
      }

      id = R.id.tv_invition_code;
      TextView tvInvitionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitionCode == null) {
        break missingId;
      }

      return new DialogGroupInvitionCodeBinding((RelativeLayout) rootView, imgClose,
          invitionCodeCentent, invitionCodeTitle, shreInvitionCode2WX, tvInvitionCode);
    }
    // Only the first missing child is reported: with img_close absent, the lookups stop there and
    // later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
