/*
 * Binds the activity_my_all_post_layout layout, whose root is a ConstraintLayout, to typed fields.
 * inflate builds the tree and hands the root to bind. bind looks up back, frame_layout, title and
 * topbar by id, in that order. It either returns a complete binding or throws for the first one
 * missing. The root itself fills both the private root field and the public rootView field.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ActivityMyAllPostLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topbar;

  private ActivityMyAllPostLayoutBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView back, @NonNull FrameLayout frameLayout,
      @NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull RelativeLayout topbar) {
    this.rootView_ = rootView_;
    this.back = back;
    this.frameLayout = frameLayout;
    this.rootView = rootView;
    this.title = title;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityMyAllPostLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only if attachToParent is true. In
   * that case parent must not be null.
   */
  @NonNull
  public static ActivityMyAllPostLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_all_post_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAllPostLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before every search, so the throw below can name the view that was not
      // found.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The cast comes after two lookups. A root that is not a ConstraintLayout fails with
      // ClassCastException only once back and frame_layout have been found.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topbar;
      RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      return new ActivityMyAllPostLayoutBinding((ConstraintLayout) rootView, back, frameLayout,
          rootView_, title, topbar);
    }
    // Reached only by a break. For example, a layout without a title view yields a message ending
    // in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
