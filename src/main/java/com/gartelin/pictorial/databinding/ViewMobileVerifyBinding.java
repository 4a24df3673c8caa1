/*
 * Binds a verification code input made of one EditText and four MobileVerifyCodeItemView children
 * under a RelativeLayout root. inflate builds the layout detached, attaches it only on request,
 * and passes it to bind. bind finds et_input first and then item_view1 through item_view4 in
 * order. A layout with fewer item views fails at the first absent one, so a layout with only three
 * of them throws naming item_view4.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.loginviews.MobileVerifyCodeItemView;

public final class ViewMobileVerifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final MobileVerifyCodeItemView itemView1;

  @NonNull
  public final MobileVerifyCodeItemView itemView2;

  @NonNull
  public final MobileVerifyCodeItemView itemView3;

  @NonNull
  public final MobileVerifyCodeItemView itemView4;

  private ViewMobileVerifyBinding(@NonNull RelativeLayout rootView, @NonNull EditText etInput,
      @NonNull MobileVerifyCodeItemView itemView1, @NonNull MobileVerifyCodeItemView itemView2,
      @NonNull MobileVerifyCodeItemView itemView3, @NonNull MobileVerifyCodeItemView itemView4) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.itemView1 = itemView1;
    this.itemView2 = itemView2;
    this.itemView3 = itemView3;
    this.itemView4 = itemView4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMobileVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMobileVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView returns this layout's root. A null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.view_mobile_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMobileVerifyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the exception after the block names the view that broke
    // out.
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.item_view1;
      // The lookup result is cast to MobileVerifyCodeItemView. A view with this ID but a different
      // class throws ClassCastException rather than the missing-ID exception.
      MobileVerifyCodeItemView itemView1 = ViewBindings.findChildViewById(rootView, id);
      if (itemView1 == null) {
        break missingId;
      }

      id = R.id.item_view2;
      MobileVerifyCodeItemView itemView2 = ViewBindings.findChildViewById(rootView, id);
      if (itemView2 == null) {
        break missingId;
      }

      id = R.id.item_view3;
      MobileVerifyCodeItemView itemView3 = ViewBindings.findChildViewById(rootView, id);
      if (itemView3 == null) {
        break missingId;
      }

      id = R.id.item_view4;
      MobileVerifyCodeItemView itemView4 = ViewBindings.findChildViewById(rootView, id);
      if (itemView4 == null) {
        break missingId;
      }

      // Reached only when all five children were found. The root is cast to RelativeLayout here.
      return new ViewMobileVerifyBinding((RelativeLayout) rootView, etInput, itemView1, itemView2,
          itemView3, itemView4);
    }
    // Turns the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
