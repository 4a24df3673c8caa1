/*
 * Wraps the dialog_type_1 layout so callers get typed references to its RelativeLayout root, a
 * content LinearLayout and three text views without doing their own lookups. Both inflate
 * overloads end in bind. bind resolves each child once and stores it in a holder whose fields
 * cannot change afterwards. getRoot returns the root view.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

/**
 * Fields are final and set only in the private constructor, so a binding always holds the views
 * found at bind time.
 */
public final class DialogType1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvStopUpload;

  @NonNull
  public final TextView tvTips;

  private DialogType1Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llContent,
      @NonNull TextView tvCancel, @NonNull TextView tvStopUpload, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvCancel = tvCancel;
    this.tvStopUpload = tvStopUpload;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogType1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params for the
    // root from the parent without adding it. Attaching then happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_type_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogType1Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // A break out of this labelled block skips the return and leaves id set to the child that was
    // not found.
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_stop_upload;
      TextView tvStopUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvStopUpload == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new DialogType1Binding((RelativeLayout) rootView, llContent, tvCancel, tvStopUpload,
          tvTips);
    }
    // getResourceName turns the int id into a readable name; for example, a missing tv_cancel
    // gives a name ending in id/tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
