/*
 * Wraps dialog_share_url in typed fields for its eight TextViews and its LinearLayout root.
 * inflate produces the view tree and forwards the root to bind, which resolves each required
 * TextView by id in turn and throws on the first one missing. The root appears twice: getRoot
 * returns the private rootView_ field, and the public rootView field holds the same LinearLayout.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class DialogShareUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView mTvConfig;

  @NonNull
  public final TextView mTvDelete;

  @NonNull
  public final TextView mTvRemove;

  @NonNull
  public final TextView mTvReport;

  @NonNull
  public final TextView mTvUpdate;

  @NonNull
  public final TextView notInterested;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView shareto;

  /**
   * The root arrives twice, as the first and the ninth argument. bind passes the same LinearLayout
   * for both, so rootView_ and rootView refer to one view.
   */
  private DialogShareUrlBinding(@NonNull LinearLayout rootView_, @NonNull TextView cancel,
      @NonNull TextView mTvConfig, @NonNull TextView mTvDelete, @NonNull TextView mTvRemove,
      @NonNull TextView mTvReport, @NonNull TextView mTvUpdate, @NonNull TextView notInterested,
      @NonNull LinearLayout rootView, @NonNull TextView shareto) {
    this.rootView_ = rootView_;
    this.cancel = cancel;
    this.mTvConfig = mTvConfig;
    this.mTvDelete = mTvDelete;
    this.mTvRemove = mTvRemove;
    this.mTvReport = mTvReport;
    this.mTvUpdate = mTvUpdate;
    this.notInterested = notInterested;
    this.rootView = rootView;
    this.shareto = shareto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogShareUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops attachment during inflation, which keeps root as the inflated layout for
    // bind. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_share_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareUrlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cancel;
      // Each lookup is cast to TextView on assignment. A view of another class under one of these
      // ids throws ClassCastException instead of the missing-view exception.
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.mTvConfig;
      TextView mTvConfig = ViewBindings.findChildViewById(rootView, id);
      if (mTvConfig == null) {
        break missingId;
      }

      id = R.id.mTvDelete;
      TextView mTvDelete = ViewBindings.findChildViewById(rootView, id);
      if (mTvDelete == null) {
        break missingId;
      }

      id = R.id.mTvRemove;
      TextView mTvRemove = ViewBindings.findChildViewById(rootView, id);
      if (mTvRemove == null) {
        break missingId;
      }

      id = R.id.mTvReport;
      TextView mTvReport = ViewBindings.findChildViewById(rootView, id);
      if (mTvReport == null) {
        break missingId;
      }

      id = R.id.mTvUpdate;
      TextView mTvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (mTvUpdate == null) {
        break missingId;
      }

      id = R.id.not_interested;
      TextView notInterested = ViewBindings.findChildViewById(rootView, id);
      if (notInterested == null) {
        break missingId;
      }

      // The cast sits between the not_interested and shareto lookups. A root that is not a
      // LinearLayout throws ClassCastException only once the first seven TextViews have been
      // found.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.shareto;
      TextView shareto = ViewBindings.findChildViewById(rootView, id);
      if (shareto == null) {
        break missingId;
      }

      // The same cast root is passed as the first argument and, via rootView_, as the ninth.
      return new DialogShareUrlBinding((LinearLayout) rootView, cancel, mTvConfig, mTvDelete,
          mTvRemove, mTvReport, mTvUpdate, notInterested, rootView_, shareto);
    }
    // id holds the lookup that returned null. If all views are present except shareto, the message
    // names shareto.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
