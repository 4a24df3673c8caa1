/*
 * Holds typed references to the views of dialog_report_layout, whose root is a CardView. inflate
 * produces the layout and passes its root to bind. bind requires linear_container, tv_block and
 * tv_juBao and throws naming the first one absent.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class DialogReportLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout linearContainer;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvJuBao;

  private DialogReportLayoutBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout linearContainer, @NonNull TextView tvBlock, @NonNull TextView tvJuBao) {
    this.rootView = rootView;
    this.linearContainer = linearContainer;
    this.tvBlock = tvBlock;
    this.tvJuBao = tvJuBao;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that bind gets the inflated root. attachToParent true with a
    // null parent calls addView on null.
    View root = inflater.inflate(R.layout.dialog_report_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.linear_container;
      // ViewBindings.findChildViewById searches the root's children and their descendants, so an
      // id carried by the CardView itself would not satisfy this lookup.
      RelativeLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.tv_block;
      TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tv_juBao;
      TextView tvJuBao = ViewBindings.findChildViewById(rootView, id);
      if (tvJuBao == null) {
        break missingId;
      }

      // The CardView cast happens only after all three children are found. A root of another class
      // then throws ClassCastException rather than the missing-view exception.
      return new DialogReportLayoutBinding((CardView) rootView, linearContainer, tvBlock, tvJuBao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
