/*
 * Binds a dialog layout made of a CardView root with one LinearLayout child, reached through the
 * container field. Both inflate overloads inflate the layout and pass the result to bind. bind
 * finds the child and returns a binding, or throws NullPointerException naming the missing id.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

/**
 * A view binding for the {@code R.layout.dialog_custom_base} layout file.
 */
@SuppressWarnings("UnusedDeclaration")
public final class DialogCustomBaseBinding implements ViewBinding {
  /**
   * The CardView root captured in bind; getRoot returns it typed as a CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The value of the @id/container attribute.
   */
  @NonNull
  public final LinearLayout container;

  private DialogCustomBaseBinding(@NonNull CardView rootView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root and attaching
    // happens below.
    View root = inflater.inflate(R.layout.dialog_custom_base, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomBaseBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup; if no view under rootView has the container id, the block is left and id
    // already names it for the error.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a CardView.
      return new DialogCustomBaseBinding((CardView) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
