/*
 * Binds the dialog_image_config layout: a ConstraintLayout root holding a plain View and eight
 * text views, which the holder exposes as final public fields. inflate builds the tree and defers
 * to bind. bind resolves the nine children one by one in a fixed order and either returns a fully
 * populated holder or throws, naming the first id it could not find.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class DialogImageConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView mEVInfo;

  @NonNull
  public final TextView mEv;

  @NonNull
  public final TextView mFocal;

  @NonNull
  public final TextView mFocalInfo;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final TextView mTvCameraInfo;

  @NonNull
  public final TextView mTvCancel;

  @NonNull
  public final TextView mTvDevice;

  private DialogImageConfigBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView mEVInfo, @NonNull TextView mEv, @NonNull TextView mFocal,
      @NonNull TextView mFocalInfo, @NonNull TextView mTitle, @NonNull TextView mTvCameraInfo,
      @NonNull TextView mTvCancel, @NonNull TextView mTvDevice) {
    this.rootView = rootView;
    this.divider = divider;
    this.mEVInfo = mEVInfo;
    this.mEv = mEv;
    this.mFocal = mFocal;
    this.mFocalInfo = mFocalInfo;
    this.mTitle = mTitle;
    this.mTvCameraInfo = mTvCameraInfo;
    this.mTvCancel = mTvCancel;
    this.mTvDevice = mTvDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the explicit addView does when attachToParent is true, and throws
    // NullPointerException if parent is null then.
    View root = inflater.inflate(R.layout.dialog_image_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageConfigBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.divider;
      // Typed as View, so any view class under divider is accepted without a cast failure.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.mEVInfo;
      // From here on, each result is cast to TextView on assignment, so an id bound to another
      // view class throws ClassCastException.
      TextView mEVInfo = ViewBindings.findChildViewById(rootView, id);
      if (mEVInfo == null) {
        break missingId;
      }

      id = R.id.mEv;
      TextView mEv = ViewBindings.findChildViewById(rootView, id);
      if (mEv == null) {
        break missingId;
      }

      id = R.id.mFocal;
      TextView mFocal = ViewBindings.findChildViewById(rootView, id);
      if (mFocal == null) {
        break missingId;
      }

      id = R.id.mFocalInfo;
      TextView mFocalInfo = ViewBindings.findChildViewById(rootView, id);
      if (mFocalInfo == null) {
        break missingId;
      }

      id = R.id.mTitle;
      TextView mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }

      id = R.id.mTvCameraInfo;
      TextView mTvCameraInfo = ViewBindings.findChildViewById(rootView, id);
      if (mTvCameraInfo == null) {
        break missingId;
      }

      id = R.id.mTvCancel;
      TextView mTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (mTvCancel == null) {
        break missingId;
      }

      id = R.id.mTvDevice;
      TextView mTvDevice = ViewBindings.findChildViewById(rootView, id);
      if (mTvDevice == null) {
        break missingId;
      }

      // Runs only when all nine lookups succeed; a root other than a ConstraintLayout fails this
      // cast.
      return new DialogImageConfigBinding((ConstraintLayout) rootView, divider, mEVInfo, mEv,
          mFocal, mFocalInfo, mTitle, mTvCameraInfo, mTvCancel, mTvDevice);
    }
    // With mTitle missing, id holds R.id.mTitle at the break, the remaining three ids go
    // unchecked, and the message ends with that resource's package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
