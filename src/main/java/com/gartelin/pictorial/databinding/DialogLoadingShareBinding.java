/*
 * Wraps the share-loading layout, whose root is a CardView and which exposes no child views. bind
 * checks no child ids; it checks only for a null root and casts it.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.gartelin.pictorial.R;

public final class DialogLoadingShareBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private DialogLoadingShareBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_loading_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingShareBinding bind(@NonNull View rootView) {
    // The null check throws NullPointerException with the parameter name even though the parameter
    // is annotated non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no child lookups, the only requirement is that the root be a CardView; any other type
    // throws ClassCastException.
    return new DialogLoadingShareBinding((CardView) rootView);
  }
}
