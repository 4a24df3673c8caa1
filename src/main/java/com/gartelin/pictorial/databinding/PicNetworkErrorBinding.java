/*
 * Wraps the network error layout: a ConstraintLayout root holding an image, a text and a button,
 * each exposed as a final field. Inflation always goes through bind, which checks the three ids in
 * order and throws naming the first absent one; otherwise it builds the instance once, and it
 * never changes.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class PicNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView netErrorImg;

  @NonNull
  public final TextView netErrorText;

  @NonNull
  public final Button setNetBtn;

  /**
   * Only bind calls this, after all three views were found under the same root.
   */
  private PicNetworkErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView netErrorImg,
      @NonNull TextView netErrorText, @NonNull Button setNetBtn) {
    this.rootView = rootView;
    this.netErrorImg = netErrorImg;
    this.netErrorText = netErrorText;
    this.setNetBtn = setNetBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent here, so the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is the separate addView, which requires
    // a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.pic_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicNetworkErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides the reported id: with both net_error_img and set_net_btn absent, the
      // message names net_error_img.
      id = R.id.net_error_img;
      ImageView netErrorImg = ViewBindings.findChildViewById(rootView, id);
      if (netErrorImg == null) {
        break missingId;
      }

      id = R.id.net_error_text;
      TextView netErrorText = ViewBindings.findChildViewById(rootView, id);
      if (netErrorText == null) {
        break missingId;
      }

      id = R.id.set_net_btn;
      Button setNetBtn = ViewBindings.findChildViewById(rootView, id);
      if (setNetBtn == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a ConstraintLayout fails with ClassCastException
      // only after all three ids were found.
      return new PicNetworkErrorBinding((ConstraintLayout) rootView, netErrorImg, netErrorText,
          setNetBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
