/*
 * Binds the fragment_base layout, a FrameLayout root holding one required child frame, to typed
 * references; inflate creates the tree and passes it to bind, which checks for the child and
 * throws if it is absent.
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

public final class FragmentBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout containerContent;

  private FragmentBaseBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull FrameLayout containerContent) {
    this.rootView = rootView;
    this.container = container;
    this.containerContent = containerContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseBinding bind(@NonNull View rootView) {
    // The root doubles as the container field instead of being looked up; the cast throws
    // ClassCastException if the root is not a FrameLayout, before the child is searched.
    FrameLayout container = (FrameLayout) rootView;

    int id = R.id.container_content;
    FrameLayout containerContent = ViewBindings.findChildViewById(rootView, id);
    if (containerContent == null) {
      // container_content is the only lookup, so a missing child always produces this message
      // naming that id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // container and rootView are the same object, so getRoot and the container field always agree.
    return new FragmentBaseBinding((FrameLayout) rootView, container, containerContent);
  }
}
