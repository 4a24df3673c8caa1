/*
 * Wraps the layout_popup_window_choose_type layout, a FrameLayout root with four text views. The
 * inflate overloads build the tree and pass it to bind, which finds the four by id in order and
 * throws a NullPointerException naming the first one missing. A binding is therefore only returned
 * with every field set.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class LayoutPopupWindowChooseTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvAllCollection;

  @NonNull
  public final TextView tvMyCreate;

  @NonNull
  public final TextView tvMyJoined;

  @NonNull
  public final TextView tvMySubscribe;

  private LayoutPopupWindowChooseTypeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvAllCollection, @NonNull TextView tvMyCreate,
      @NonNull TextView tvMyJoined, @NonNull TextView tvMySubscribe) {
    this.rootView = rootView;
    this.tvAllCollection = tvAllCollection;
    this.tvMyCreate = tvMyCreate;
    this.tvMyJoined = tvMyJoined;
    this.tvMySubscribe = tvMySubscribe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupWindowChooseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupWindowChooseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root the parent's layout params. attachToParent
    // true adds it below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_popup_window_choose_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupWindowChooseTypeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Each miss leaves the block with id still set to the id just tried. For example, a tree
    // lacking both tv_my_joined and tv_my_subscribe reports tv_my_joined, the earlier of the two.
    missingId: {
      id = R.id.tv_all_collection;
      TextView tvAllCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvAllCollection == null) {
        break missingId;
      }

      id = R.id.tv_my_create;
      TextView tvMyCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCreate == null) {
        break missingId;
      }

      id = R.id.tv_my_joined;
      TextView tvMyJoined = ViewBindings.findChildViewById(rootView, id);
      if (tvMyJoined == null) {
        break missingId;
      }

      id = R.id.tv_my_subscribe;
      TextView tvMySubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvMySubscribe == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, only after all four
      // lookups succeed.
      return new LayoutPopupWindowChooseTypeBinding((FrameLayout) rootView, tvAllCollection,
          tvMyCreate, tvMyJoined, tvMySubscribe);
    }
    // getResourceName gives the package:type/name form of the id, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
