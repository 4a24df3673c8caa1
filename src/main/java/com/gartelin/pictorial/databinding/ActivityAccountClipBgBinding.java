/*
 * Binds the background-clipping screen. inflate builds R.layout.activity_account_clip_bg, and bind
 * looks up the cancel text, the ClipViewLayout and the sure text in that order, handing them with
 * the root RelativeLayout to the private constructor. Unlike the other bindings here, the root is
 * exposed only through getRoot, not as a separate field. A missing child stops the lookup and
 * throws a NullPointerException naming it.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.clip.ClipViewLayout;

public final class ActivityAccountClipBgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ClipViewLayout clipViewLayout;

  @NonNull
  public final TextView sure;

  private ActivityAccountClipBgBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull ClipViewLayout clipViewLayout, @NonNull TextView sure) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clipViewLayout = clipViewLayout;
    this.sure = sure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountClipBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountClipBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_clip_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountClipBgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clip_view_layout;
      // The found view is assigned straight to ClipViewLayout. If the view under this id is some
      // other type, the assignment fails with ClassCastException instead of yielding null.
      ClipViewLayout clipViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (clipViewLayout == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout.
      return new ActivityAccountClipBgBinding((RelativeLayout) rootView, cancel, clipViewLayout,
          sure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the missing view; if only the sure view is
    // absent, for example, it names the sure id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
