/*
 * Holds typed references to the views of the album settings layout so callers need no id lookups.
 * The inflate methods create the view tree from the layout resource and pass the root to bind.
 * bind looks up twenty required children by id in a fixed order, casts the root to RelativeLayout,
 * and builds the instance only when every lookup returned a view. Otherwise it throws a
 * NullPointerException naming the first id it could not find, so a returned binding never holds a
 * null view.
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

public final class ActivityAlbumSettingBinding implements ViewBinding {
  /**
   * Root handed out by getRoot; settingRootView below is this same object, since bind passes the
   * cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView go0;

  @NonNull
  public final ImageView go1;

  @NonNull
  public final TextView postOrderChoseContent;

  @NonNull
  public final TextView postOrderChoseTitle;

  @NonNull
  public final RelativeLayout postOrderContainer;

  @NonNull
  public final RelativeLayout postRangeChoseContainer;

  @NonNull
  public final TextView postRangeChoseContent;

  @NonNull
  public final TextView postRangeChoseTitle;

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

  /**
   * Not a child view but the root itself, so bind never looks it up by id and it cannot be
   * reported missing.
   */
  @NonNull
  public final RelativeLayout settingRootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvDeleteAlbum;

  @NonNull
  public final TextView tvGroupname;

  /**
   * Only stores its arguments; callers obtain instances through inflate or bind, which checks
   * every view before calling this private constructor.
   */
  private ActivityAlbumSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull ImageView back, @NonNull ImageView go0,
      @NonNull ImageView go1, @NonNull TextView postOrderChoseContent,
      @NonNull TextView postOrderChoseTitle, @NonNull RelativeLayout postOrderContainer,
      @NonNull RelativeLayout postRangeChoseContainer, @NonNull TextView postRangeChoseContent,
      @NonNull TextView postRangeChoseTitle, @NonNull RadioButton radiobtnGroupLockscreen,
      @NonNull RelativeLayout rlGroupAlbummembers,
      @NonNull RelativeLayout rlGroupApperOnLockscreen, @NonNull RelativeLayout rlGroupExit,
      @NonNull RelativeLayout rlGroupSetname, @NonNull RelativeLayout settingRootView,
      @NonNull TextView title, @NonNull TextView tv, @NonNull TextView tv3,
      @NonNull TextView tvDeleteAlbum, @NonNull TextView tvGroupname) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.back = back;
    this.go0 = go0;
    this.go1 = go1;
    this.postOrderChoseContent = postOrderChoseContent;
    this.postOrderChoseTitle = postOrderChoseTitle;
    this.postOrderContainer = postOrderContainer;
    this.postRangeChoseContainer = postRangeChoseContainer;
    this.postRangeChoseContent = postRangeChoseContent;
    this.postRangeChoseTitle = postRangeChoseTitle;
    this.radiobtnGroupLockscreen = radiobtnGroupLockscreen;
    this.rlGroupAlbummembers = rlGroupAlbummembers;
    this.rlGroupApperOnLockscreen = rlGroupApperOnLockscreen;
    this.rlGroupExit = rlGroupExit;
    this.rlGroupSetname = rlGroupSetname;
    this.settingRootView = settingRootView;
    this.title = title;
    this.tv = tv;
    this.tv3 = tv3;
    this.tvDeleteAlbum = tvDeleteAlbum;
    this.tvGroupname = tvGroupname;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attach: the root gets no container layout params.
   */
  @NonNull
  public static ActivityAlbumSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false; with true, addView is called on
   * parent, so it must be non-null.
   */
  @NonNull
  public static ActivityAlbumSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still letting it use parent for the
    // root's layout params, and makes it return the layout's root instead of parent; attaching
    // happens only through the addView below.
    View root = inflater.inflate(R.layout.activity_album_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root and a RelativeLayout, otherwise the cast after the
   * rl_group_setname check throws ClassCastException.
   */
  @NonNull
  public static ActivityAlbumSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The lookup order decides which id is reported when several are missing: with back and title
    // both absent, the check for back runs first and breaks, so the error names back and title is
    // never looked up.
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

      // These ids mix camelCase and snake_case entries; each R.id name must match the id in the
      // layout exactly, or its lookup returns null and bind throws.
      id = R.id.postOrderChoseContent;
      TextView postOrderChoseContent = ViewBindings.findChildViewById(rootView, id);
      if (postOrderChoseContent == null) {
        break missingId;
      }

      id = R.id.postOrderChoseTitle;
      TextView postOrderChoseTitle = ViewBindings.findChildViewById(rootView, id);
      if (postOrderChoseTitle == null) {
        break missingId;
      }

      id = R.id.post_order_container;
      RelativeLayout postOrderContainer = ViewBindings.findChildViewById(rootView, id);
      if (postOrderContainer == null) {
        break missingId;
      }

      id = R.id.post_range_chose_container;
      RelativeLayout postRangeChoseContainer = ViewBindings.findChildViewById(rootView, id);
      if (postRangeChoseContainer == null) {
        break missingId;
      }

      id = R.id.postRangeChoseContent;
      TextView postRangeChoseContent = ViewBindings.findChildViewById(rootView, id);
      if (postRangeChoseContent == null) {
        break missingId;
      }

      id = R.id.postRangeChoseTitle;
      TextView postRangeChoseTitle = ViewBindings.findChildViewById(rootView, id);
      if (postRangeChoseTitle == null) {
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

      // Done after the first fifteen lookups, so a missing view among them is reported before a
      // root of the wrong type fails this cast.
      RelativeLayout rootView0 = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_delete_album;
      TextView tvDeleteAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAlbum == null) {
        break missingId;
      }

      id = R.id.tv_groupname;
      TextView tvGroupname = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupname == null) {
        break missingId;
      }

      // Reached only after all twenty lookups passed; the root is passed twice, as the private
      // root and as settingRootView.
      return new ActivityAlbumSettingBinding((RelativeLayout) rootView, actionBar, back, go0, go1,
          postOrderChoseContent, postOrderChoseTitle, postOrderContainer, postRangeChoseContainer,
          postRangeChoseContent, postRangeChoseTitle, radiobtnGroupLockscreen, rlGroupAlbummembers,
          rlGroupApperOnLockscreen, rlGroupExit, rlGroupSetname, rootView0, title, tv, tv3,
          tvDeleteAlbum, tvGroupname);
    }
    // getResourceName gives the id's full name, package:id/entry, so the message names the missing
    // view, for example ending in id/tv_groupname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
