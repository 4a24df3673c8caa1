/*
 * Holds typed references to the views of the activity_group_detail layout, so callers can reach
 * them without their own lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind can also be called directly on a view inflated elsewhere. It resolves each required
 * child by id in a fixed order and passes them all to the private constructor. Every field is
 * final and set once, so an instance always reflects the tree it was built from. A missing child,
 * or a root that is not a RelativeLayout, stops construction with an exception instead of yielding
 * a partial binding.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.CV_HkSwipeRefreshLayout;

public final class ActivityGroupDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view. The public constraint field refers to the same object, because
   * bind assigns both from the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarContainer;

  @NonNull
  public final ConstraintLayout consRecycler;

  @NonNull
  public final RelativeLayout constraint;

  @NonNull
  public final ImageView imgPublish;

  @NonNull
  public final LinearLayout llAddPerson2group;

  @NonNull
  public final LinearLayout llGroupPerson;

  @NonNull
  public final RecyclerView recyclerGroup;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ImageView settingGroup;

  @NonNull
  public final ImageView shareGroup;

  @NonNull
  public final CV_HkSwipeRefreshLayout swiperefreshContainer;

  @NonNull
  public final TextView tvCounts;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout viewBack;

  private ActivityGroupDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarContainer, @NonNull ConstraintLayout consRecycler,
      @NonNull RelativeLayout constraint, @NonNull ImageView imgPublish,
      @NonNull LinearLayout llAddPerson2group, @NonNull LinearLayout llGroupPerson,
      @NonNull RecyclerView recyclerGroup, @NonNull RelativeLayout rlTitle,
      @NonNull ImageView settingGroup, @NonNull ImageView shareGroup,
      @NonNull CV_HkSwipeRefreshLayout swiperefreshContainer, @NonNull TextView tvCounts,
      @NonNull TextView tvGroupName, @NonNull TextView tvTitle, @NonNull RelativeLayout viewBack) {
    this.rootView = rootView;
    this.appbarContainer = appbarContainer;
    this.consRecycler = consRecycler;
    this.constraint = constraint;
    this.imgPublish = imgPublish;
    this.llAddPerson2group = llAddPerson2group;
    this.llGroupPerson = llGroupPerson;
    this.recyclerGroup = recyclerGroup;
    this.rlTitle = rlTitle;
    this.settingGroup = settingGroup;
    this.shareGroup = shareGroup;
    this.swiperefreshContainer = swiperefreshContainer;
    this.tvCounts = tvCounts;
    this.tvGroupName = tvGroupName;
    this.tvTitle = tvTitle;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root that bind received, which is also reachable as constraint.
    return rootView;
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root. Attaching is left to the
    // next step, so the view returned here is always the layout's own top view rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_group_detail, parent, false);
    // When attachToParent is true the parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. Each step sets it before its lookup, so a break leaves it
    // holding the first id that was not found.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path below; only a complete
    // set of views reaches the return inside it.
    missingId: {
      id = R.id.appbar_container;
      AppBarLayout appbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appbarContainer == null) {
        break missingId;
      }

      id = R.id.cons_recycler;
      ConstraintLayout consRecycler = ViewBindings.findChildViewById(rootView, id);
      if (consRecycler == null) {
        break missingId;
      }

      // The root itself serves as the constraint view. This cast throws ClassCastException if the
      // root is not a RelativeLayout, and it does so before the remaining ids are checked.
      RelativeLayout constraint = (RelativeLayout) rootView;

      id = R.id.img_publish;
      ImageView imgPublish = ViewBindings.findChildViewById(rootView, id);
      if (imgPublish == null) {
        break missingId;
      }

      id = R.id.ll_add_person2group;
      LinearLayout llAddPerson2group = ViewBindings.findChildViewById(rootView, id);
      if (llAddPerson2group == null) {
        break missingId;
      }

      id = R.id.ll_group_person;
      LinearLayout llGroupPerson = ViewBindings.findChildViewById(rootView, id);
      if (llGroupPerson == null) {
        break missingId;
      }

      id = R.id.recycler_group;
      RecyclerView recyclerGroup = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGroup == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.setting_group;
      ImageView settingGroup = ViewBindings.findChildViewById(rootView, id);
      if (settingGroup == null) {
        break missingId;
      }

      id = R.id.share_group;
      ImageView shareGroup = ViewBindings.findChildViewById(rootView, id);
      if (shareGroup == null) {
        break missingId;
      }

      id = R.id.swiperefresh_container;
      CV_HkSwipeRefreshLayout swiperefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (swiperefreshContainer == null) {
        break missingId;
      }

      id = R.id.tv_counts;
      TextView tvCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvCounts == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_back;
      RelativeLayout viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }

      // The root and constraint are the same object, passed twice.
      return new ActivityGroupDetailBinding((RelativeLayout) rootView, appbarContainer,
          consRecycler, constraint, imgPublish, llAddPerson2group, llGroupPerson, recyclerGroup,
          rlTitle, settingGroup, shareGroup, swiperefreshContainer, tvCounts, tvGroupName, tvTitle,
          viewBack);
    }
    // Example: if tv_counts is absent, every earlier lookup has succeeded and id still holds
    // R.id.tv_counts. The message then ends with that resource name in package:type/entry form,
    // ending in id/tv_counts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
