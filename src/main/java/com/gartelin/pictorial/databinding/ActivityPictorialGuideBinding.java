/*
 * Binds the pictorial guide layout while keeping only its RelativeLayout root, since no child
 * views are exposed. inflate builds the tree and forwards it to bind, which does no lookups. bind
 * can therefore fail only on a null argument or a root of another class.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gartelin.pictorial.R;

public final class ActivityPictorialGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityPictorialGuideBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictorialGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictorialGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left off here and done by addView below, so bind gets the new root. parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pictorial_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictorialGuideBinding bind(@NonNull View rootView) {
    // A null root is reported by name. A non-RelativeLayout root fails the cast on the next
    // statement with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityPictorialGuideBinding((RelativeLayout) rootView);
  }
}
