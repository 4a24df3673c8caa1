/*
 * Binds the cv_home_top_tagitem_layout layout, a FrameLayout root with one TopBarTextView under
 * tv_title, so callers get that view as a typed field. inflate builds the layout and hands its
 * root to bind. bind looks up tv_title once and either returns the binding or throws a
 * NullPointerException naming the tv_title resource.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.TopBarTextView;

public final class CvHomeTopTagitemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TopBarTextView tvTitle;

  private CvHomeTopTagitemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TopBarTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvHomeTopTagitemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvHomeTopTagitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cv_home_top_tagitem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvHomeTopTagitemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      TopBarTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to FrameLayout requires the layout's root to be one; getRoot then returns
      // it with that type.
      return new CvHomeTopTagitemLayoutBinding((FrameLayout) rootView, tvTitle);
    }
    // With only one lookup, id here is always R.id.tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
