/*
 * Holds direct references to the views of the fragment_find_story_layout tree, whose root is a
 * BaseViewContainer holding a PreinstallFindStoryView. The inflate overloads build the tree and
 * pass its root to bind. bind finds the story view, casts the root, and returns a holder or throws
 * naming the missing id.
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
import com.gartelin.pictorial.ninetwo.haokanugc.story.PreinstallFindStoryView;
import com.gartelin.pictorial.ninetwo.views.container.BaseViewContainer;

public final class FragmentFindStoryLayoutBinding implements ViewBinding {
  @NonNull
  private final BaseViewContainer rootView;

  @NonNull
  public final PreinstallFindStoryView findStoryView;

  @NonNull
  public final BaseViewContainer findViewContainer;

  private FragmentFindStoryLayoutBinding(@NonNull BaseViewContainer rootView,
      @NonNull PreinstallFindStoryView findStoryView,
      @NonNull BaseViewContainer findViewContainer) {
    this.rootView = rootView;
    this.findStoryView = findStoryView;
    this.findViewContainer = findViewContainer;
  }

  @Override
  @NonNull
  public BaseViewContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindStoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindStoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout root, not parent, and attaching by hand
    // afterwards keeps bind working on that root. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_find_story_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindStoryLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.findStoryView;
      PreinstallFindStoryView findStoryView = ViewBindings.findChildViewById(rootView, id);
      if (findStoryView == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a missing findStoryView is reported before a wrong
      // root type would raise ClassCastException. rootView and findViewContainer hold the same
      // object.
      BaseViewContainer findViewContainer = (BaseViewContainer) rootView;

      return new FragmentFindStoryLayoutBinding((BaseViewContainer) rootView, findStoryView,
          findViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
