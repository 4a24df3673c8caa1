/*
 * Binds layout activity_message3, whose FrameLayout root holds a NewMessageView, to final fields.
 * inflate creates the root and calls bind. bind stores the root as both rootView and constraint
 * and requires the messageview child. When that child is absent, bind throws a
 * NullPointerException naming its id.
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
import com.gartelin.pictorial.ninetwo.haokanugc.message.NewMessageView;

public final class ActivityMessage3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout constraint;

  @NonNull
  public final NewMessageView messageview;

  private ActivityMessage3Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout constraint,
      @NonNull NewMessageView messageview) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.messageview = messageview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessage3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessage3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The root is added to it below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_message3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessage3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A root that is not a FrameLayout fails here with ClassCastException, before messageview is
      // looked up.
      FrameLayout constraint = (FrameLayout) rootView;

      id = R.id.messageview;
      NewMessageView messageview = ViewBindings.findChildViewById(rootView, id);
      if (messageview == null) {
        break missingId;
      }

      return new ActivityMessage3Binding((FrameLayout) rootView, constraint, messageview);
    }
    // There is only one lookup, so the only id that can reach this line is R.id.messageview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
