/*
 * Binds a layout by inflating it into a caller-supplied parent and then searching that parent for
 * fourteen required views. inflate attaches the layout's views to the parent and binds against the
 * parent, so getRoot returns the parent rather than a view from the layout. bind checks the IDs
 * one after another and keeps the last attempted ID in a shared local. At the first miss, it
 * throws a NullPointerException naming that ID.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.ContentOfWallpaperAndStoryView;

public final class CvStoryBottomLayoutBinding implements ViewBinding {
  /**
   * The view given to bind, kept uncast. For inflate, this is the parent ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout bottomLy;

  /**
   * Typed as the app's ContentOfWallpaperAndStoryView. A view of another class under
   * content_wallpapper_story makes bind throw ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final ContentOfWallpaperAndStoryView contentWallpapperStory;

  @NonNull
  public final ConstraintLayout descRl;

  @NonNull
  public final LinearLayout llUsernameTime;

  @NonNull
  public final RelativeLayout mUserConstraint;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvJoinOrSubscribeBtn;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVisible;

  /**
   * Declared as plain View, so any widget carrying view_bottom_space satisfies the lookup.
   */
  @NonNull
  public final View viewBottomSpace;

  /**
   * Private: instances come only from bind, after each argument has passed its null check.
   */
  private CvStoryBottomLayoutBinding(@NonNull View rootView,
      @NonNull ConstraintLayout bottomLy,
      @NonNull ContentOfWallpaperAndStoryView contentWallpapperStory,
      @NonNull ConstraintLayout descRl, @NonNull LinearLayout llUsernameTime,
      @NonNull RelativeLayout mUserConstraint, @NonNull TextView tvDesc, @NonNull TextView tvExpand,
      @NonNull TextView tvJoinOrSubscribeBtn, @NonNull TextView tvLocation,
      @NonNull TextView tvMore, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull TextView tvVisible, @NonNull View viewBottomSpace) {
    this.rootView = rootView;
    this.bottomLy = bottomLy;
    this.contentWallpapperStory = contentWallpapperStory;
    this.descRl = descRl;
    this.llUsernameTime = llUsernameTime;
    this.mUserConstraint = mUserConstraint;
    this.tvDesc = tvDesc;
    this.tvExpand = tvExpand;
    this.tvJoinOrSubscribeBtn = tvJoinOrSubscribeBtn;
    this.tvLocation = tvLocation;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvVisible = tvVisible;
    this.viewBottomSpace = viewBottomSpace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CvStoryBottomLayoutBinding inflate(@NonNull LayoutInflater parser,
      @NonNull ViewGroup root) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with the message
    // parent before anything is inflated.
    if (root == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the layout's views to root, so the
    // returned view is unused.
    parser.inflate(R.layout.cv_story_bottom_layout, root);
    // bind receives the parent, so lookups cover every child of it, including views added before
    // this layout. An ID already present among earlier children is matched there first.
    return bind(root);
  }

  @NonNull
  public static CvStoryBottomLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Order matters only for the message. If tv_name and tv_time are both missing, the ten
      // earlier lookups pass and tv_name is reported.
      id = R.id.bottom_ly;
      ConstraintLayout bottomLy = ViewBindings.findChildViewById(rootView, id);
      if (bottomLy == null) {
        break missingId;
      }

      id = R.id.content_wallpapper_story;
      ContentOfWallpaperAndStoryView contentWallpapperStory = ViewBindings.findChildViewById(rootView, id);
      if (contentWallpapperStory == null) {
        break missingId;
      }

      id = R.id.desc_rl;
      ConstraintLayout descRl = ViewBindings.findChildViewById(rootView, id);
      if (descRl == null) {
        break missingId;
      }

      id = R.id.ll_username_time;
      LinearLayout llUsernameTime = ViewBindings.findChildViewById(rootView, id);
      if (llUsernameTime == null) {
        break missingId;
      }

      id = R.id.mUserConstraint;
      RelativeLayout mUserConstraint = ViewBindings.findChildViewById(rootView, id);
      if (mUserConstraint == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_expand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.tv_join_or_subscribe_btn;
      TextView tvJoinOrSubscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinOrSubscribeBtn == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_visible;
      TextView tvVisible = ViewBindings.findChildViewById(rootView, id);
      if (tvVisible == null) {
        break missingId;
      }

      id = R.id.view_bottom_space;
      // This is the last check. Only when it succeeds are all fourteen views known to be non-null
      // for the constructor.
      View viewBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomSpace == null) {
        break missingId;
      }

      return new CvStoryBottomLayoutBinding(rootView, bottomLy, contentWallpapperStory, descRl,
          llUsernameTime, mUserConstraint, tvDesc, tvExpand, tvJoinOrSubscribeBtn, tvLocation,
          tvMore, tvName, tvTime, tvVisible, viewBottomSpace);
    }
    // id still holds the ID assigned just before the failed lookup, so the name matches the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
