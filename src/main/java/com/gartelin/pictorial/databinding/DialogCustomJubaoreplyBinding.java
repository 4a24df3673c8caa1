/*
 * Binds a dialog layout whose CardView root holds three TextViews: jubaoCommentReason, reason1 and
 * reason2. Both inflate overloads end in bind. bind looks up the three ids in that order and
 * throws a NullPointerException naming the first one missing. Only when all three are found does
 * it call the private constructor.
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
 * A view binding for the {@code R.layout.dialog_custom_jubaoreply} layout file.
 */
@SuppressWarnings("UnusedDeclaration")
public final class DialogCustomJubaoreplyBinding implements ViewBinding {
  /**
   * The CardView root passed into bind, exposed by getRoot.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The value of the @id/jubaoCommentReason attribute.
   */
  @NonNull
  public final TextView jubaoCommentReason;

  /**
   * The value of the @id/reason1 attribute.
   */
  @NonNull
  public final TextView reason1;

  /**
   * The value of the @id/reason2 attribute.
   */
  @NonNull
  public final TextView reason2;

  /**
   * Private; bind is its only caller, and it calls it only after every lookup returned a view.
   */
  private DialogCustomJubaoreplyBinding(@NonNull CardView rootView,
      @NonNull TextView jubaoCommentReason, @NonNull TextView reason1, @NonNull TextView reason2) {
    this.rootView = rootView;
    this.jubaoCommentReason = jubaoCommentReason;
    this.reason1 = reason1;
    this.reason2 = reason2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomJubaoreplyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomJubaoreplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the layout root itself is returned; parent, if any, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_custom_jubaoreply, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomJubaoreplyBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search so that a break leaves it naming the missing view. With
    // reason1 and reason2 both absent, the message names reason1.
    missingId: {
      id = R.id.jubaoCommentReason;
      TextView jubaoCommentReason = ViewBindings.findChildViewById(rootView, id);
      if (jubaoCommentReason == null) {
        break missingId;
      }

      id = R.id.reason1;
      TextView reason1 = ViewBindings.findChildViewById(rootView, id);
      if (reason1 == null) {
        break missingId;
      }

      id = R.id.reason2;
      TextView reason2 = ViewBindings.findChildViewById(rootView, id);
      if (reason2 == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a CardView.
      return new DialogCustomJubaoreplyBinding((CardView) rootView, jubaoCommentReason, reason1,
          reason2);
    }
    // Reached only after a break; getResourceName gives the package:type/entry form of the missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
