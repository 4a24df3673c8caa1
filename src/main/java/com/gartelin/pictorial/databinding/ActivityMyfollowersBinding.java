/*
 * Binds the activity_myfollowers layout to typed fields for its bar, tabs, list and containers.
 * The inflate methods create the view tree from the layout and call bind on its root. bind
 * searches for thirteen child ids in a fixed order and returns only when all of them are present.
 * The first absent id stops the search and is reported by name in a NullPointerException. The root
 * ConstraintLayout fills both the private rootView field and the public constraint field.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ActivityMyfollowersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ImageView back;

  /**
   * Holds the root itself rather than a looked-up child, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final FrameLayout container;

  /**
   * Typed as plain View, so bind accepts whatever view class carries this id. The same holds for
   * tvTagLine and tvUserLine: only absence makes their lookups fail.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final ConstraintLayout tabLy;

  @NonNull
  public final FrameLayout tagFollowLy;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final View tvTagLine;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final View tvUserLine;

  @NonNull
  public final FrameLayout userFollowLy;

  private ActivityMyfollowersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull ImageView back,
      @NonNull ConstraintLayout constraint, @NonNull FrameLayout container,
      @NonNull View divider, @NonNull RecyclerView recycleview, @NonNull ConstraintLayout tabLy,
      @NonNull FrameLayout tagFollowLy, @NonNull TextView title, @NonNull TextView tvTag,
      @NonNull View tvTagLine, @NonNull TextView tvUser, @NonNull View tvUserLine,
      @NonNull FrameLayout userFollowLy) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.back = back;
    this.constraint = constraint;
    this.container = container;
    this.divider = divider;
    this.recycleview = recycleview;
    this.tabLy = tabLy;
    this.tagFollowLy = tagFollowLy;
    this.title = title;
    this.tvTag = tvTag;
    this.tvTagLine = tvTagLine;
    this.tvUser = tvUser;
    this.tvUserLine = tvUserLine;
    this.userFollowLy = userFollowLy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyfollowersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since it receives addView after inflation
   * with attach set to false.
   */
  @NonNull
  public static ActivityMyfollowersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_myfollowers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, apart from the root cast. Each one sets id first, so a failure can
   * be reported by name.
   */
  @NonNull
  public static ActivityMyfollowersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.action_bar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The cast comes after action_bar and back are found. A root of another type throws
      // ClassCastException here, before the remaining eleven lookups.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.tab_ly;
      ConstraintLayout tabLy = ViewBindings.findChildViewById(rootView, id);
      if (tabLy == null) {
        break missingId;
      }

      id = R.id.tag_follow_ly;
      FrameLayout tagFollowLy = ViewBindings.findChildViewById(rootView, id);
      if (tagFollowLy == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_tag_line;
      View tvTagLine = ViewBindings.findChildViewById(rootView, id);
      if (tvTagLine == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.tv_user_line;
      View tvUserLine = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLine == null) {
        break missingId;
      }

      id = R.id.user_follow_ly;
      FrameLayout userFollowLy = ViewBindings.findChildViewById(rootView, id);
      if (userFollowLy == null) {
        break missingId;
      }

      // The root is passed twice: as the value behind getRoot and again as constraint.
      return new ActivityMyfollowersBinding((ConstraintLayout) rootView, actionBar, back,
          constraint, container, divider, recycleview, tabLy, tagFollowLy, title, tvTag, tvTagLine,
          tvUser, tvUserLine, userFollowLy);
    }
    // Reached only by break. If both tv_tag and tv_user are missing, the message names tv_tag, the
    // earlier lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
