/*
 * Holds typed references to the views of the activity_group_setting layout. inflate builds the
 * tree from that layout and delegates to bind, which can also wrap a tree inflated elsewhere. bind
 * looks up twelve children by id in declaration order and takes the root itself as the constraint
 * view. It only builds an instance once every child is found, so no field is ever null.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ActivityGroupSettingBinding implements ViewBinding {
  /**
   * Same object as the public constraint field; both are set from the root in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout constraint;

  @NonNull
  public final ImageView go0;

  @NonNull
  public final ImageView go1;

  @NonNull
  public final RadioButton radiobtnGroupLockscreen;

  @NonNull
  public final RelativeLayout rlGroupAlbummembers;

  @NonNull
  public final RelativeLayout rlGroupApperOnLockscreen;

  @NonNull
  public final RelativeLayout rlGroupExit;

  @NonNull
  public final RelativeLayout rlGroupSetname;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvGroupname;

  /**
   * Private so that every instance comes from bind, which has already checked each argument.
   */
  private ActivityGroupSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull ImageView back,
      @NonNull RelativeLayout constraint, @NonNull ImageView go0, @NonNull ImageView go1,
      @NonNull RadioButton radiobtnGroupLockscreen, @NonNull RelativeLayout rlGroupAlbummembers,
      @NonNull RelativeLayout rlGroupApperOnLockscreen, @NonNull RelativeLayout rlGroupExit,
      @NonNull RelativeLayout rlGroupSetname, @NonNull TextView title, @NonNull TextView tv3,
      @NonNull TextView tvGroupname) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.back = back;
    this.constraint = constraint;
    this.go0 = go0;
    this.go1 = go1;
    this.radiobtnGroupLockscreen = radiobtnGroupLockscreen;
    this.rlGroupAlbummembers = rlGroupAlbummembers;
    this.rlGroupApperOnLockscreen = rlGroupApperOnLockscreen;
    this.rlGroupExit = rlGroupExit;
    this.rlGroupSetname = rlGroupSetname;
    this.title = title;
    this.tv3 = tv3;
    this.tvGroupname = tvGroupname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root passed to bind itself, so changes made through it show in the live tree.
    return rootView;
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is this layout's top view even when
    // a parent is given. The parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_group_setting, parent, false);
    // Requires a non-null parent when true. The view is added after the parent's existing
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupSettingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    // Leaving this block by break is the only way to reach the throw; success returns from inside
    // it.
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

      // The cast throws ClassCastException if the root is not a RelativeLayout. It runs after
      // action_bar and back are checked, so a missing one of those is reported first.
      RelativeLayout constraint = (RelativeLayout) rootView;

      id = R.id.go_0;
      ImageView go0 = ViewBindings.findChildViewById(rootView, id);
      if (go0 == null) {
        break missingId;
      }

      id = R.id.go_1;
      ImageView go1 = ViewBindings.findChildViewById(rootView, id);
      if (go1 == null) {
        break missingId;
      }

      id = R.id.radiobtn_group_lockscreen;
      RadioButton radiobtnGroupLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (radiobtnGroupLockscreen == null) {
        break missingId;
      }

      id = R.id.rl_group_albummembers;
      RelativeLayout rlGroupAlbummembers = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupAlbummembers == null) {
        break missingId;
      }

      id = R.id.rl_group_apper_on_lockscreen;
      RelativeLayout rlGroupApperOnLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupApperOnLockscreen == null) {
        break missingId;
      }

      id = R.id.rl_group_exit;
      RelativeLayout rlGroupExit = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupExit == null) {
        break missingId;
      }

      id = R.id.rl_group_setname;
      RelativeLayout rlGroupSetname = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupSetname == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_groupname;
      TextView tvGroupname = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupname == null) {
        break missingId;
      }

      // The root is cast again here and passed as both rootView and constraint.
      return new ActivityGroupSettingBinding((RelativeLayout) rootView, actionBar, back, constraint,
          go0, go1, radiobtnGroupLockscreen, rlGroupAlbummembers, rlGroupApperOnLockscreen,
          rlGroupExit, rlGroupSetname, title, tv3, tvGroupname);
    }
    // Turns the failed id into its resource name and reports it in a NullPointerException. For
    // example, the name ends in id/tv_groupname when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
