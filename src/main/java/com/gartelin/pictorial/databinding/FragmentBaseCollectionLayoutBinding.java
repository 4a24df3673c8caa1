/*
 * Holds direct references to the views of the fragment_base_collection_layout tree: the root
 * ConstraintLayout and one RecyclerView. Each inflate overload builds the tree and passes its root
 * to bind. bind looks up the child once and builds the holder, or throws naming the missing id.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class FragmentBaseCollectionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fragmentBaseRoot;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentBaseCollectionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentBaseRoot, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.fragmentBaseRoot = fragmentBaseRoot;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseCollectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseCollectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than parent, while
    // parent still supplies layout params. When attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_base_collection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseCollectionLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root itself is also exposed as fragmentBaseRoot, so both fields hold one object. A
      // root that is not a ConstraintLayout throws ClassCastException here, before any lookup.
      ConstraintLayout fragmentBaseRoot = (ConstraintLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentBaseCollectionLayoutBinding((ConstraintLayout) rootView, fragmentBaseRoot,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
