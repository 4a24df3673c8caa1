/*
 * Wraps the fragment_guidedialog_showimgpage tree: a RelativeLayout root and the img_show
 * ImageView. inflate builds the tree and hands its root to bind. bind looks up the image once and
 * returns a holder with fixed fields, or throws naming img_show.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class FragmentGuidedialogShowimgpageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgShow;

  private FragmentGuidedialogShowimgpageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgShow) {
    this.rootView = rootView;
    this.imgShow = imgShow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuidedialogShowimgpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuidedialogShowimgpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root rather than parent. The manual addView
    // that follows requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_guidedialog_showimgpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuidedialogShowimgpageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.img_show;
      ImageView imgShow = ViewBindings.findChildViewById(rootView, id);
      if (imgShow == null) {
        break missingId;
      }

      return new FragmentGuidedialogShowimgpageBinding((RelativeLayout) rootView, imgShow);
    }
    // Only reached when the lookup fails, so id is always R.id.img_show here, and getResourceName
    // gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
