/*
 * Binds a dialog layout of a CardView root and four TextViews. inflate inflates the layout and
 * hands its root to bind, which is also usable on an existing tree. bind looks up delete, jubao,
 * reply and tv_block in that order. It throws a NullPointerException naming the first id not
 * found, or otherwise builds the binding with every field non-null.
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
 * A view binding for the {@code R.layout.dialog_custom_deletereply} layout file.
 */
@SuppressWarnings("UnusedDeclaration")
public final class DialogCustomDeletereplyBinding implements ViewBinding {
  /**
   * Root CardView stored at bind time and returned by getRoot.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The value of the @id/delete attribute.
   */
  @NonNull
  public final TextView delete;

  /**
   * The value of the @id/jubao attribute.
   */
  @NonNull
  public final TextView jubao;

  /**
   * The value of the @id/reply attribute.
   */
  @NonNull
  public final TextView reply;

  /**
   * The value of the @id/tv_block attribute.
   */
  @NonNull
  public final TextView tvBlock;

  /**
   * Private; only bind creates instances, after all four children are found.
   */
  private DialogCustomDeletereplyBinding(@NonNull CardView rootView, @NonNull TextView delete,
      @NonNull TextView jubao, @NonNull TextView reply, @NonNull TextView tvBlock) {
    this.rootView = rootView;
    this.delete = delete;
    this.jubao = jubao;
    this.reply = reply;
    this.tvBlock = tvBlock;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomDeletereplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomDeletereplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false, so it returns the layout root and uses parent only for
    // layout params.
    View root = inflater.inflate(R.layout.dialog_custom_deletereply, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomDeletereplyBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search so that a break leaves the missing view's id for the
    // message. If reply and tv_block are both absent, reply is reported because it is searched
    // first.
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.jubao;
      TextView jubao = ViewBindings.findChildViewById(rootView, id);
      if (jubao == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.tv_block;
      TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      // ClassCastException if the root view is not a CardView.
      return new DialogCustomDeletereplyBinding((CardView) rootView, delete, jubao, reply, tvBlock);
    }
    // Only a break reaches here; the numeric id becomes its full resource name in the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
