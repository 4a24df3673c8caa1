/*
 * Binds a layout whose root is itself a single TextView with no child views, so bind only checks
 * and casts the root. The inflate overloads inflate the layout and pass its root to bind.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gartelin.pictorial.R;

/**
 * A view binding for the {@code R.layout.dialog_custom_baseitem} layout file.
 */
@SuppressWarnings("UnusedDeclaration")
public final class DialogCustomBaseitemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Private; the root is the only view, so it is the only state.
   */
  private DialogCustomBaseitemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomBaseitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomBaseitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the TextView itself is returned; it is added to parent
    // below only on request.
    View root = inflater.inflate(R.layout.dialog_custom_baseitem, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomBaseitemBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is the root itself; null fails with the message
    // "rootView" instead of a missing-id name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    return new DialogCustomBaseitemBinding((TextView) rootView);
  }
}
