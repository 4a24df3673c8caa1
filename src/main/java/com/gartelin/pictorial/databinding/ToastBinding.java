/*
 * Binds a toast layout made of a card, a LinearLayout container and a text view under a
 * ConstraintLayout root. inflate creates the view detached and attaches it only when asked. bind
 * then checks the three children in order and throws with the resource name of the first one
 * missing.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardTip;

  @NonNull
  public final LinearLayout llToast;

  @NonNull
  public final TextView toastText;

  private ToastBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardTip,
      @NonNull LinearLayout llToast, @NonNull TextView toastText) {
    this.rootView = rootView;
    this.cardTip = cardTip;
    this.llToast = llToast;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached and added afterwards, so a null parent combined with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break reports card_tip, ll_toast or toast_text, whichever
    // is absent first.
    missingId: {
      id = R.id.card_tip;
      CardView cardTip = ViewBindings.findChildViewById(rootView, id);
      if (cardTip == null) {
        break missingId;
      }

      id = R.id.ll_toast;
      LinearLayout llToast = ViewBindings.findChildViewById(rootView, id);
      if (llToast == null) {
        break missingId;
      }

      id = R.id.toast_text;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A root of another type throws ClassCastException
      // instead of the missing-ID exception.
      return new ToastBinding((ConstraintLayout) rootView, cardTip, llToast, toastText);
    }
    // Turns the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
