/*
 * Holds typed references to five children of the popupwindow_person_setting layout, whose root is
 * a CardView. inflate builds the view tree without attaching it, optionally adds it to parent,
 * then hands it to bind. bind resolves every child by id and throws before any binding object
 * exists if one is absent, so a returned binding has all five fields set.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class PopupwindowPersonSettingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout llPersoncenter;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llSubscribe;

  @NonNull
  public final TextView tvPersoncenter;

  @NonNull
  public final TextView tvSubscribe;

  private PopupwindowPersonSettingBinding(@NonNull CardView rootView,
      @NonNull LinearLayout llPersoncenter, @NonNull LinearLayout llSetting,
      @NonNull LinearLayout llSubscribe, @NonNull TextView tvPersoncenter,
      @NonNull TextView tvSubscribe) {
    this.rootView = rootView;
    this.llPersoncenter = llPersoncenter;
    this.llSetting = llSetting;
    this.llSubscribe = llSubscribe;
    this.tvPersoncenter = tvPersoncenter;
    this.tvSubscribe = tvSubscribe;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowPersonSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowPersonSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent, when given, only shapes layout params, and
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.popupwindow_person_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowPersonSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Ids are checked in this fixed order and the first one not found ends the lookup, so for a
      // layout lacking both ll_setting and tv_subscribe only ll_setting is reported.
      id = R.id.ll_personcenter;
      LinearLayout llPersoncenter = ViewBindings.findChildViewById(rootView, id);
      if (llPersoncenter == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_subscribe;
      LinearLayout llSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (llSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_personcenter;
      TextView tvPersoncenter = ViewBindings.findChildViewById(rootView, id);
      if (tvPersoncenter == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      // The root cast assumes the top view is a CardView; otherwise a ClassCastException is thrown
      // here, after all children were found.
      return new PopupwindowPersonSettingBinding((CardView) rootView, llPersoncenter, llSetting,
          llSubscribe, tvPersoncenter, tvSubscribe);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
