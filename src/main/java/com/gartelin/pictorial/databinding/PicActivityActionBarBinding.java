/*
 * Binds the pic_activity_action_bar layout, a RelativeLayout holding a back ImageView and a title
 * TextView. It is used both on its own, through inflate, and nested inside PicAboutBinding, which
 * passes the included view straight to bind. bind finds the back button first, then the title, and
 * throws on the first one absent.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class PicActivityActionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBackId;

  @NonNull
  public final TextView title;

  private PicActivityActionBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBackId, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnBackId = btnBackId;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicActivityActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicActivityActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards only when asked, so bind always receives the
    // layout root; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.pic_activity_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicActivityActionBarBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // With both children missing, id still holds btn_back_id at the break, so that is the name
    // reported.
    missingId: {
      id = R.id.btn_back_id;
      ImageView btnBackId = ViewBindings.findChildViewById(rootView, id);
      if (btnBackId == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout.
      return new PicActivityActionBarBinding((RelativeLayout) rootView, btnBackId, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
