/*
 * Binds the external-storage prompt layout, whose only required child is a permission text view.
 * Either inflate overload produces the view and hands it to bind. bind confirms the text view
 * exists before it builds the object, so the field is never null once an instance exists.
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

public final class DialogLayoutAskexternalsdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPermissionText;

  private DialogLayoutAskexternalsdBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvPermissionText) {
    this.rootView = rootView;
    this.tvPermissionText = tvPermissionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutAskexternalsdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view is created detached and without parent layout params; attaching it
    // is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutAskexternalsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_layout_askexternalsd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutAskexternalsdBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_permission_text;
      TextView tvPermissionText = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here.
      return new DialogLayoutAskexternalsdBinding((RelativeLayout) rootView, tvPermissionText);
    }
    // Only one id is checked, so the message can only name tv_permission_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
