/*
 * Binds a dialog layout with a CardView root and one TextView exposed as the delete field. Both
 * inflate overloads feed the inflated root to bind, which finds that single child or throws a
 * NullPointerException naming its id.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

/**
 * A view binding for the {@code R.layout.dialog_custom_deleteletter} layout file.
 */
@SuppressWarnings("UnusedDeclaration")
public final class DialogCustomDeleteletterBinding implements ViewBinding {
  /**
   * The CardView root captured by bind and returned from getRoot.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The value of the @id/delete attribute.
   */
  @NonNull
  public final TextView delete;

  /**
   * Private, so a binding exists only after bind has found the delete view.
   */
  private DialogCustomDeleteletterBinding(@NonNull CardView rootView, @NonNull TextView delete) {
    this.rootView = rootView;
    this.delete = delete;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomDeleteletterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomDeleteletterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root itself; attaching, if asked
    // for, is done on the next lines.
    View root = inflater.inflate(R.layout.dialog_custom_deleteletter, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomDeleteletterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one lookup; on failure id still holds this value, so the error names delete.
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a CardView.
      return new DialogCustomDeleteletterBinding((CardView) rootView, delete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
