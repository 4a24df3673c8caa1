/*
 * Binds the activity_tag layout, whose root is a BaseViewContainer holding a TagView. bind uses
 * the root itself as the container field, looks up only the TagView by id, and throws with that
 * id's resource name if it is absent. inflate inflates the layout, optionally adds it to a parent,
 * and delegates to bind.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.tag.TagView;
import com.gartelin.pictorial.ninetwo.views.container.BaseViewContainer;

public final class ActivityTagBinding implements ViewBinding {
  @NonNull
  private final BaseViewContainer rootView;

  @NonNull
  public final BaseViewContainer container;

  @NonNull
  public final TagView tagview;

  private ActivityTagBinding(@NonNull BaseViewContainer rootView,
      @NonNull BaseViewContainer container, @NonNull TagView tagview) {
    this.rootView = rootView;
    this.container = container;
    this.tagview = tagview;
  }

  @Override
  @NonNull
  public BaseViewContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tag, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another class throws ClassCastException.
      // tagview is the only id searched for, so it is the only name the missing-view message can
      // carry.
      BaseViewContainer container = (BaseViewContainer) rootView;

      id = R.id.tagview;
      TagView tagview = ViewBindings.findChildViewById(rootView, id);
      if (tagview == null) {
        break missingId;
      }

      // The cast root fills both the private root and the public container field.
      return new ActivityTagBinding(container, container, tagview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
