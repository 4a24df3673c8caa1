/*
 * Binds a dialog layout with a CardView root holding an ImageView and three TextViews. inflate
 * creates the tree and passes its root to bind, and bind can also be called on an existing tree.
 * bind looks up each child in turn; the first absent one ends the search with a
 * NullPointerException naming its id, and otherwise the private constructor stores all four views
 * with the root.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

/**
 * A view binding for the {@code R.layout.dialog_custom_cancelfollow} layout file.
 */
@SuppressWarnings("UnusedDeclaration")
public final class DialogCustomCancelfollowBinding implements ViewBinding {
  /**
   * Root CardView set once in the constructor and returned by getRoot.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The value of the @id/cancel attribute.
   */
  @NonNull
  public final TextView cancel;

  /**
   * The value of the @id/iv_portrait attribute.
   */
  @NonNull
  public final ImageView ivPortrait;

  /**
   * The value of the @id/tv_confirm attribute.
   */
  @NonNull
  public final TextView tvConfirm;

  /**
   * The value of the @id/tv_name attribute.
   */
  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this, with every argument already checked to be non-null.
   */
  private DialogCustomCancelfollowBinding(@NonNull CardView rootView, @NonNull TextView cancel,
      @NonNull ImageView ivPortrait, @NonNull TextView tvConfirm, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ivPortrait = ivPortrait;
    this.tvConfirm = tvConfirm;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomCancelfollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomCancelfollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root and uses parent, when given,
    // only for layout params.
    View root = inflater.inflate(R.layout.dialog_custom_cancelfollow, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomCancelfollowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search so that a break leaves the missing view's id in it. The order
    // is cancel, iv_portrait, tv_confirm, tv_name; if iv_portrait and tv_name are both absent, the
    // error names iv_portrait.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.iv_portrait;
      ImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new DialogCustomCancelfollowBinding((CardView) rootView, cancel, ivPortrait,
          tvConfirm, tvName);
    }
    // Reached only via a break; getResourceName turns id into readable package:type/entry text for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
