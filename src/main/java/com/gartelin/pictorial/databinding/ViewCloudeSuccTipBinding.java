/*
 * Binds a tip layout with a CardView, an image, a text view and a second image under a
 * RelativeLayout root. inflate creates the view detached, adds it to the parent only when asked,
 * and calls bind. bind looks up the four children in field order and either returns a binding
 * holding all of them or throws a NullPointerException naming the first missing ID.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ViewCloudeSuccTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardTip;

  @NonNull
  public final ImageView imgCloude;

  @NonNull
  public final TextView tvGoManager;

  @NonNull
  public final ImageView viewGo;

  private ViewCloudeSuccTipBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardTip,
      @NonNull ImageView imgCloude, @NonNull TextView tvGoManager, @NonNull ImageView viewGo) {
    this.rootView = rootView;
    this.cardTip = cardTip;
    this.imgCloude = imgCloude;
    this.tvGoManager = tvGoManager;
    this.viewGo = viewGo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCloudeSuccTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCloudeSuccTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand. With attachToParent true and a null parent,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_cloude_succ_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCloudeSuccTipBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block keeps the ID of the failed lookup in id. For example, a layout
    // lacking tv_go_manager fails there, and view_go is never searched.
    missingId: {
      id = R.id.card_tip;
      CardView cardTip = ViewBindings.findChildViewById(rootView, id);
      if (cardTip == null) {
        break missingId;
      }

      id = R.id.img_cloude;
      ImageView imgCloude = ViewBindings.findChildViewById(rootView, id);
      if (imgCloude == null) {
        break missingId;
      }

      id = R.id.tv_go_manager;
      TextView tvGoManager = ViewBindings.findChildViewById(rootView, id);
      if (tvGoManager == null) {
        break missingId;
      }

      id = R.id.view_go;
      // The generic lookup is cast to ImageView. A view with this ID but another class throws
      // ClassCastException instead of taking the missing-ID path.
      ImageView viewGo = ViewBindings.findChildViewById(rootView, id);
      if (viewGo == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a lookup, after all four children were found.
      return new ViewCloudeSuccTipBinding((RelativeLayout) rootView, cardTip, imgCloude,
          tvGoManager, viewGo);
    }
    // Reports the first missing child by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
