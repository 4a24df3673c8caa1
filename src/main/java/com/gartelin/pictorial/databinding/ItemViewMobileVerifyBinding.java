/*
 * Holds typed references into the item_view_mobile_verify layout: a RelativeLayout root with a
 * number text, a cursor view and an indicator view. The inflate overloads build the tree and pass
 * it to bind. bind looks up each child by id and throws a NullPointerException naming the first id
 * it cannot find. bind also works on a tree inflated elsewhere.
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

public final class ItemViewMobileVerifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final View viewCursor;

  @NonNull
  public final View viewIndicator;

  private ItemViewMobileVerifyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvNumber, @NonNull View viewCursor, @NonNull View viewIndicator) {
    this.rootView = rootView;
    this.tvNumber = tvNumber;
    this.viewCursor = viewCursor;
    this.viewIndicator = viewIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewMobileVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMobileVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. The child is
    // added below on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_mobile_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMobileVerifyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // id holds the last id tried, so if tv_number is found but view_cursor is not, the message
    // names view_cursor.
    missingId: {
      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.view_cursor;
      View viewCursor = ViewBindings.findChildViewById(rootView, id);
      if (viewCursor == null) {
        break missingId;
      }

      id = R.id.view_indicator;
      View viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all three
      // lookups have succeeded.
      return new ItemViewMobileVerifyBinding((RelativeLayout) rootView, tvNumber, viewCursor,
          viewIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
