/*
 * Wraps the card item layout as typed fields: a RelativeLayout root holding a bottom container, a
 * nesting recycler, a line view and a title. Both inflate overloads build the view tree and pass
 * it to bind. bind resolves each child once and either returns a binding with every final field
 * set or throws, so no field is ever null.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.child.NestingChildRecyclerView;

public final class CvStoryInsertCardItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout insertBottomContainer;

  @NonNull
  public final NestingChildRecyclerView insertCardRecycler;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvInsertTitle;

  private CvStoryInsertCardItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout insertBottomContainer,
      @NonNull NestingChildRecyclerView insertCardRecycler, @NonNull View line,
      @NonNull TextView tvInsertTitle) {
    this.rootView = rootView;
    this.insertBottomContainer = insertBottomContainer;
    this.insertCardRecycler = insertCardRecycler;
    this.line = line;
    this.tvInsertTitle = tvInsertTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvStoryInsertCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater discards the layout params declared on the root element and
    // attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvStoryInsertCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Given a parent, LayoutInflater only uses it to build layout params here. Attaching happens
    // below, so bind always receives the inflated root. Passing attachToParent true with a null
    // parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.cv_story_insert_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvStoryInsertCardItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the ID that failed. The
      // lookups run in this fixed order, so when several views are absent only the first is
      // reported.
      id = R.id.insert_bottom_container;
      ConstraintLayout insertBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (insertBottomContainer == null) {
        break missingId;
      }

      id = R.id.insert_card_recycler;
      NestingChildRecyclerView insertCardRecycler = ViewBindings.findChildViewById(rootView, id);
      if (insertCardRecycler == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_insert_title;
      TextView tvInsertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInsertTitle == null) {
        break missingId;
      }

      // If the root passed to bind is not a RelativeLayout, this cast throws ClassCastException.
      return new CvStoryInsertCardItemBinding((RelativeLayout) rootView, insertBottomContainer,
          insertCardRecycler, line, tvInsertTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
