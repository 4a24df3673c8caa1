/*
 * Holds typed references to the views of the lock screen settings layout, so callers reach them
 * without repeated lookups. An instance comes from inflate, which builds the view tree from
 * R.layout.activity_setting_lockscreen and passes it to bind, or from calling bind directly on a
 * tree the caller already has. bind looks up each required child by ID in a fixed order and throws
 * a NullPointerException naming the first one it cannot find, so a returned binding has no null
 * field. All fields are final and set once, and the root ConstraintLayout is both returned by
 * getRoot and exposed as constraint.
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

/**
 * Instances can only come from bind, because the constructor is private.
 */
public final class ActivitySettingLockscreenBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value of getRoot; it is the same object as constraint.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Not found by ID: bind assigns the root view itself here, so this field and getRoot() refer to
   * one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout constraint;

  /**
   * The four radio buttons and their RelativeLayout rows (the rl fields) are each looked up
   * separately, and bind throws if any of them is absent from the layout.
   */
  @NonNull
  public final RadioButton radiobtnAutoUpdate;

  @NonNull
  public final RadioButton radiobtnPictorial;

  @NonNull
  public final RadioButton radiobtnResumeMagzine;

  @NonNull
  public final RadioButton radiobtnShowMore;

  @NonNull
  public final TextView recommendWallpaperContent;

  @NonNull
  public final TextView recommendWallpaperDesc;

  @NonNull
  public final ImageView recommendWallpaperItemImg;

  @NonNull
  public final ConstraintLayout recommendWallpaperRateItem;

  @NonNull
  public final TextView recommendWallpaperRateText;

  @NonNull
  public final RelativeLayout rlAutoUpdate;

  @NonNull
  public final RelativeLayout rlPictorial;

  @NonNull
  public final RelativeLayout rlResumeMagzine;

  @NonNull
  public final RelativeLayout rlShowMore;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topbar;

  @NonNull
  public final TextView tvPictorial;

  @NonNull
  public final TextView tvPictorialDesc;

  /**
   * Only stores the references; every presence check happens in bind before this runs, so no
   * argument is null here.
   */
  private ActivitySettingLockscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull ConstraintLayout constraint,
      @NonNull RadioButton radiobtnAutoUpdate, @NonNull RadioButton radiobtnPictorial,
      @NonNull RadioButton radiobtnResumeMagzine, @NonNull RadioButton radiobtnShowMore,
      @NonNull TextView recommendWallpaperContent, @NonNull TextView recommendWallpaperDesc,
      @NonNull ImageView recommendWallpaperItemImg,
      @NonNull ConstraintLayout recommendWallpaperRateItem,
      @NonNull TextView recommendWallpaperRateText, @NonNull RelativeLayout rlAutoUpdate,
      @NonNull RelativeLayout rlPictorial, @NonNull RelativeLayout rlResumeMagzine,
      @NonNull RelativeLayout rlShowMore, @NonNull TextView title,
      @NonNull RelativeLayout topbar, @NonNull TextView tvPictorial,
      @NonNull TextView tvPictorialDesc) {
    this.rootView = rootView;
    this.back = back;
    this.constraint = constraint;
    this.radiobtnAutoUpdate = radiobtnAutoUpdate;
    this.radiobtnPictorial = radiobtnPictorial;
    this.radiobtnResumeMagzine = radiobtnResumeMagzine;
    this.radiobtnShowMore = radiobtnShowMore;
    this.recommendWallpaperContent = recommendWallpaperContent;
    this.recommendWallpaperDesc = recommendWallpaperDesc;
    this.recommendWallpaperItemImg = recommendWallpaperItemImg;
    this.recommendWallpaperRateItem = recommendWallpaperRateItem;
    this.recommendWallpaperRateText = recommendWallpaperRateText;
    this.rlAutoUpdate = rlAutoUpdate;
    this.rlPictorial = rlPictorial;
    this.rlResumeMagzine = rlResumeMagzine;
    this.rlShowMore = rlShowMore;
    this.title = title;
    this.topbar = topbar;
    this.tvPictorial = tvPictorial;
    this.tvPictorialDesc = tvPictorialDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout parameters of the root element are not applied and the
   * view is not attached anywhere.
   */
  @NonNull
  public static ActivitySettingLockscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingLockscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. parent is still
    // passed so the root gets layout parameters suited to it, and the addView below does the
    // attaching. A true flag with a null parent fails at that addView.
    View root = inflater.inflate(R.layout.activity_setting_lockscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be this layout's ConstraintLayout root; any other root type fails with
   * ClassCastException at the casts below.
   */
  @NonNull
  public static ActivitySettingLockscreenBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the first
    // missing ID for the error after the block. Example: if back and radiobtn_auto_update are
    // found but radiobtn_pictorial is not, the break at that check leaves id =
    // R.id.radiobtn_pictorial, and the exception names it.
    missingId: {
      id = R.id.back;
      // findChildViewById returns null when no view under rootView has the ID. The result is cast
      // to the declared type, so a view of another class under the same ID throws
      // ClassCastException rather than yielding null.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Taken from the root by cast instead of by ID lookup. A root that is not a ConstraintLayout
      // throws here, after back was found but before the remaining lookups run.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.radiobtn_auto_update;
      RadioButton radiobtnAutoUpdate = ViewBindings.findChildViewById(rootView, id);
      if (radiobtnAutoUpdate == null) {
        break missingId;
      }

      id = R.id.radiobtn_pictorial;
      RadioButton radiobtnPictorial = ViewBindings.findChildViewById(rootView, id);
      if (radiobtnPictorial == null) {
        break missingId;
      }

      id = R.id.radiobtn_resume_magzine;
      RadioButton radiobtnResumeMagzine = ViewBindings.findChildViewById(rootView, id);
      if (radiobtnResumeMagzine == null) {
        break missingId;
      }

      id = R.id.radiobtn_show_more;
      RadioButton radiobtnShowMore = ViewBindings.findChildViewById(rootView, id);
      if (radiobtnShowMore == null) {
        break missingId;
      }

      id = R.id.recommend_wallpaper_content;
      TextView recommendWallpaperContent = ViewBindings.findChildViewById(rootView, id);
      if (recommendWallpaperContent == null) {
        break missingId;
      }

      id = R.id.recommend_wallpaper_desc;
      TextView recommendWallpaperDesc = ViewBindings.findChildViewById(rootView, id);
      if (recommendWallpaperDesc == null) {
        break missingId;
      }

      id = R.id.recommend_wallpaper_item_img;
      ImageView recommendWallpaperItemImg = ViewBindings.findChildViewById(rootView, id);
      if (recommendWallpaperItemImg == null) {
        break missingId;
      }

      id = R.id.recommend_wallpaper_rate_item;
      ConstraintLayout recommendWallpaperRateItem = ViewBindings.findChildViewById(rootView, id);
      if (recommendWallpaperRateItem == null) {
        break missingId;
      }

      id = R.id.recommend_wallpaper_rate_text;
      TextView recommendWallpaperRateText = ViewBindings.findChildViewById(rootView, id);
      if (recommendWallpaperRateText == null) {
        break missingId;
      }

      id = R.id.rl_auto_update;
      RelativeLayout rlAutoUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoUpdate == null) {
        break missingId;
      }

      id = R.id.rl_pictorial;
      RelativeLayout rlPictorial = ViewBindings.findChildViewById(rootView, id);
      if (rlPictorial == null) {
        break missingId;
      }

      id = R.id.rl_resume_magzine;
      RelativeLayout rlResumeMagzine = ViewBindings.findChildViewById(rootView, id);
      if (rlResumeMagzine == null) {
        break missingId;
      }

      id = R.id.rl_show_more;
      RelativeLayout rlShowMore = ViewBindings.findChildViewById(rootView, id);
      if (rlShowMore == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topbar;
      RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_pictorial;
      TextView tvPictorial = ViewBindings.findChildViewById(rootView, id);
      if (tvPictorial == null) {
        break missingId;
      }

      id = R.id.tv_pictorial_desc;
      TextView tvPictorialDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPictorialDesc == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the rootView
      // argument, and the same object also fills constraint.
      return new ActivitySettingLockscreenBinding((ConstraintLayout) rootView, back, constraint,
          radiobtnAutoUpdate, radiobtnPictorial, radiobtnResumeMagzine, radiobtnShowMore,
          recommendWallpaperContent, recommendWallpaperDesc, recommendWallpaperItemImg,
          recommendWallpaperRateItem, recommendWallpaperRateText, rlAutoUpdate, rlPictorial,
          rlResumeMagzine, rlShowMore, title, topbar, tvPictorial, tvPictorialDesc);
    }
    // Runs only after a break. getResourceName expands the stored int ID into its full resource
    // name for the message, and it throws Resources.NotFoundException if the ID itself is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
