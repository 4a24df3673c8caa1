/*
 * Provides typed access to the views of dialog_type_0: two LinearLayout containers and two
 * TextViews beneath a RelativeLayout root. inflate creates the layout and defers to bind, which
 * resolves the four ids in order and throws naming the first one not found.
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

public final class DialogType0Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBtns;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvDraftCancel;

  @NonNull
  public final TextView tvDraftTips;

  private DialogType0Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llBtns,
      @NonNull LinearLayout llContent, @NonNull TextView tvDraftCancel,
      @NonNull TextView tvDraftTips) {
    this.rootView = rootView;
    this.llBtns = llBtns;
    this.llContent = llContent;
    this.tvDraftCancel = tvDraftCancel;
    this.tvDraftTips = tvDraftTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogType0Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout_* attributes on the layout's root element are ignored, and the
    // root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogType0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so that bind always gets the inflated root. attachToParent true
    // requires a non-null parent, or addView is called on null.
    View root = inflater.inflate(R.layout.dialog_type_0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogType0Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_btns;
      // The generic lookup is cast to LinearLayout on assignment. A view of another class under
      // ll_btns throws ClassCastException rather than the missing-view exception.
      LinearLayout llBtns = ViewBindings.findChildViewById(rootView, id);
      if (llBtns == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_draft_cancel;
      TextView tvDraftCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDraftCancel == null) {
        break missingId;
      }

      id = R.id.tv_draft_tips;
      TextView tvDraftTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDraftTips == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all four children are found. A root of another
      // class throws ClassCastException here.
      return new DialogType0Binding((RelativeLayout) rootView, llBtns, llContent, tvDraftCancel,
          tvDraftTips);
    }
    // Reached only by a break, with id set to the first lookup that returned null. If, for
    // example, only tv_draft_tips is absent, the message names tv_draft_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
