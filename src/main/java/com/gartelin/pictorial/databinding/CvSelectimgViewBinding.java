/*
 * Holds typed references to the views of the cv_selectimg_view layout, so callers reach each child
 * through a field instead of looking it up themselves. The two inflate overloads build the layout
 * from R.layout.cv_selectimg_view and pass its top view to bind. bind looks up each required child
 * by id under that root. If any child is absent, it stops at the first one and throws with that
 * child's resource name. Otherwise it passes every reference, together with the root, to the
 * private constructor. The resulting object stores nothing but these final references, so it
 * always describes the one view hierarchy it was built from.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.clipimage.ClipCoverView;
import com.gartelin.pictorial.ninetwo.views.clipimage.ClipZoomImageViewForInstagram;
import com.gartelin.pictorial.ninetwo.views.clipimage.ClipZoomImageViewForWallpaper;

public final class CvSelectimgViewBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, kept private and exposed only through getRoot. Every public
   * field below is a descendant of this view that bind found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field can be marked non-null because bind throws before construction whenever
   * a lookup returns null. A binding never holds a partly filled set of views.
   */
  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final TextView back;

  @NonNull
  public final View bottomview;

  @NonNull
  public final TextView clickSelectManagerBtn;

  @NonNull
  public final ConstraintLayout clipWallpaperParent;

  /**
   * Declared with the custom clip view class, so the layout element carrying this id must be that
   * class or a subclass. Any other class makes bind's typed lookup fail with a ClassCastException.
   */
  @NonNull
  public final ClipZoomImageViewForInstagram clipimageview;

  @NonNull
  public final ConstraintLayout clipviewParent;

  @NonNull
  public final ClipCoverView coverview;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout funcbar;

  @NonNull
  public final ConstraintLayout funcbarBg;

  @NonNull
  public final View gapBottom;

  @NonNull
  public final View gapLeft;

  @NonNull
  public final View gapRight;

  @NonNull
  public final View gapTop;

  @NonNull
  public final ImageView icAiRatio;

  @NonNull
  public final ImageView imgSwitchRatio;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivClipoutline;

  @NonNull
  public final View leftview;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final FrameLayout loadingFrame;

  @NonNull
  public final ConstraintLayout previewLayout;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final View rightview;

  /**
   * Written with its fully qualified name because it is not imported. The layout element for
   * select_ing_notice_parent must be a LinearLayoutCompat or a subclass of it.
   */
  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat selectIngNoticeParent;

  @NonNull
  public final RelativeLayout selectPop;

  @NonNull
  public final ImageView storySwitchBtn;

  @NonNull
  public final LinearLayout switchMulti;

  @NonNull
  public final View topview;

  @NonNull
  public final ImageView trianglePop;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmptyTips;

  @NonNull
  public final TextView tvFoldername;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSelectMore;

  @NonNull
  public final TextView tvTipsMulti;

  @NonNull
  public final View vGuideline;

  /**
   * Like clipimageview, this field is typed with a custom view class, which the layout element
   * with this id has to match for bind to succeed.
   */
  @NonNull
  public final ClipZoomImageViewForWallpaper wallpaperClipImageview;

  @NonNull
  public final ConstraintLayout wallpaperCover;

  @NonNull
  public final ImageView wallpaperSwitchBtn;

  /**
   * Private, so bind is the only way a binding gets created. The constructor just stores what it
   * receives, in the order bind collects it, and does not check the references again.
   */
  private CvSelectimgViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull TextView back, @NonNull View bottomview,
      @NonNull TextView clickSelectManagerBtn, @NonNull ConstraintLayout clipWallpaperParent,
      @NonNull ClipZoomImageViewForInstagram clipimageview,
      @NonNull ConstraintLayout clipviewParent, @NonNull ClipCoverView coverview,
      @NonNull View divider, @NonNull ConstraintLayout funcbar, @NonNull ConstraintLayout funcbarBg,
      @NonNull View gapBottom, @NonNull View gapLeft, @NonNull View gapRight,
      @NonNull View gapTop, @NonNull ImageView icAiRatio, @NonNull ImageView imgSwitchRatio,
      @NonNull ImageView ivArrow, @NonNull ImageView ivClipoutline, @NonNull View leftview,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull View line4,
      @NonNull LinearLayout llEmpty, @NonNull FrameLayout loadingFrame,
      @NonNull ConstraintLayout previewLayout, @NonNull RecyclerView recycleview,
      @NonNull View rightview,
      @NonNull androidx.appcompat.widget.LinearLayoutCompat selectIngNoticeParent,
      @NonNull RelativeLayout selectPop, @NonNull ImageView storySwitchBtn,
      @NonNull LinearLayout switchMulti, @NonNull View topview, @NonNull ImageView trianglePop,
      @NonNull TextView tvEmpty, @NonNull TextView tvEmptyTips, @NonNull TextView tvFoldername,
      @NonNull TextView tvNext, @NonNull TextView tvSelectMore, @NonNull TextView tvTipsMulti,
      @NonNull View vGuideline, @NonNull ClipZoomImageViewForWallpaper wallpaperClipImageview,
      @NonNull ConstraintLayout wallpaperCover, @NonNull ImageView wallpaperSwitchBtn) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.back = back;
    this.bottomview = bottomview;
    this.clickSelectManagerBtn = clickSelectManagerBtn;
    this.clipWallpaperParent = clipWallpaperParent;
    this.clipimageview = clipimageview;
    this.clipviewParent = clipviewParent;
    this.coverview = coverview;
    this.divider = divider;
    this.funcbar = funcbar;
    this.funcbarBg = funcbarBg;
    this.gapBottom = gapBottom;
    this.gapLeft = gapLeft;
    this.gapRight = gapRight;
    this.gapTop = gapTop;
    this.icAiRatio = icAiRatio;
    this.imgSwitchRatio = imgSwitchRatio;
    this.ivArrow = ivArrow;
    this.ivClipoutline = ivClipoutline;
    this.leftview = leftview;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.llEmpty = llEmpty;
    this.loadingFrame = loadingFrame;
    this.previewLayout = previewLayout;
    this.recycleview = recycleview;
    this.rightview = rightview;
    this.selectIngNoticeParent = selectIngNoticeParent;
    this.selectPop = selectPop;
    this.storySwitchBtn = storySwitchBtn;
    this.switchMulti = switchMulti;
    this.topview = topview;
    this.trianglePop = trianglePop;
    this.tvEmpty = tvEmpty;
    this.tvEmptyTips = tvEmptyTips;
    this.tvFoldername = tvFoldername;
    this.tvNext = tvNext;
    this.tvSelectMore = tvSelectMore;
    this.tvTipsMulti = tvTipsMulti;
    this.vGuideline = vGuideline;
    this.wallpaperClipImageview = wallpaperClipImageview;
    this.wallpaperCover = wallpaperCover;
    this.wallpaperSwitchBtn = wallpaperSwitchBtn;
  }

  /**
   * Returns the layout's own top RelativeLayout, never the parent it may have been attached to by
   * inflate.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout_* attributes on the layout's top element get no parent to
   * generate layout params from. The returned root stays detached until the caller adds it
   * somewhere.
   */
  @NonNull
  public static CvSelectimgViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot set to false even when attachment is wanted. That way the inflater
   * returns the layout's own root rather than parent, which is the view bind expects. A non-null
   * parent still supplies layout params for that root.
   */
  @NonNull
  public static CvSelectimgViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cv_selectimg_view, parent, false);
    // Passing attachToParent as true requires a non-null parent, because parent is dereferenced
    // here. The view is added only after inflation has finished.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root itself. When attachToParent is true, that root is already a
    // child of parent at this point.
    return bind(root);
  }

  /**
   * Resolves every child view by id under rootView and then builds the binding. rootView must be a
   * RelativeLayout, since the return statement casts it. A lookup that finds a view of a different
   * class fails with a ClassCastException at its typed assignment.
   */
  @NonNull
  public static CvSelectimgViewBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it still names the view that
    // could not be found.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with one break
    // instead of deeply nested ifs. Only a pass in which every lookup succeeds reaches the return
    // inside it.
    missingId: {
      // Lookups run in alphabetical order of the field names and stop at the first miss. When
      // several views are absent, only the earliest in this order is reported.
      id = R.id.action_bar;
      // findChildViewById searches rootView's descendants and returns null when none carries the
      // id. Its generic result is cast to the declared local type on assignment.
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottomview;
      View bottomview = ViewBindings.findChildViewById(rootView, id);
      if (bottomview == null) {
        break missingId;
      }

      id = R.id.click_select_manager_btn;
      TextView clickSelectManagerBtn = ViewBindings.findChildViewById(rootView, id);
      if (clickSelectManagerBtn == null) {
        break missingId;
      }

      id = R.id.clip_wallpaper_parent;
      ConstraintLayout clipWallpaperParent = ViewBindings.findChildViewById(rootView, id);
      if (clipWallpaperParent == null) {
        break missingId;
      }

      id = R.id.clipimageview;
      ClipZoomImageViewForInstagram clipimageview = ViewBindings.findChildViewById(rootView, id);
      if (clipimageview == null) {
        break missingId;
      }

      id = R.id.clipview_parent;
      ConstraintLayout clipviewParent = ViewBindings.findChildViewById(rootView, id);
      if (clipviewParent == null) {
        break missingId;
      }

      id = R.id.coverview;
      ClipCoverView coverview = ViewBindings.findChildViewById(rootView, id);
      if (coverview == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.funcbar;
      ConstraintLayout funcbar = ViewBindings.findChildViewById(rootView, id);
      if (funcbar == null) {
        break missingId;
      }

      id = R.id.funcbar_bg;
      ConstraintLayout funcbarBg = ViewBindings.findChildViewById(rootView, id);
      if (funcbarBg == null) {
        break missingId;
      }

      id = R.id.gap_bottom;
      View gapBottom = ViewBindings.findChildViewById(rootView, id);
      if (gapBottom == null) {
        break missingId;
      }

      id = R.id.gap_left;
      View gapLeft = ViewBindings.findChildViewById(rootView, id);
      if (gapLeft == null) {
        break missingId;
      }

      id = R.id.gap_right;
      View gapRight = ViewBindings.findChildViewById(rootView, id);
      if (gapRight == null) {
        break missingId;
      }

      id = R.id.gap_top;
      View gapTop = ViewBindings.findChildViewById(rootView, id);
      if (gapTop == null) {
        break missingId;
      }

      id = R.id.ic_ai_ratio;
      ImageView icAiRatio = ViewBindings.findChildViewById(rootView, id);
      if (icAiRatio == null) {
        break missingId;
      }

      id = R.id.img_switch_ratio;
      ImageView imgSwitchRatio = ViewBindings.findChildViewById(rootView, id);
      if (imgSwitchRatio == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_clipoutline;
      ImageView ivClipoutline = ViewBindings.findChildViewById(rootView, id);
      if (ivClipoutline == null) {
        break missingId;
      }

      id = R.id.leftview;
      View leftview = ViewBindings.findChildViewById(rootView, id);
      if (leftview == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.loading_frame;
      FrameLayout loadingFrame = ViewBindings.findChildViewById(rootView, id);
      if (loadingFrame == null) {
        break missingId;
      }

      id = R.id.preview_layout;
      ConstraintLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.rightview;
      View rightview = ViewBindings.findChildViewById(rootView, id);
      if (rightview == null) {
        break missingId;
      }

      id = R.id.select_ing_notice_parent;
      androidx.appcompat.widget.LinearLayoutCompat selectIngNoticeParent = ViewBindings.findChildViewById(rootView, id);
      if (selectIngNoticeParent == null) {
        break missingId;
      }

      id = R.id.select_pop;
      RelativeLayout selectPop = ViewBindings.findChildViewById(rootView, id);
      if (selectPop == null) {
        break missingId;
      }

      id = R.id.story_switch_btn;
      ImageView storySwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (storySwitchBtn == null) {
        break missingId;
      }

      id = R.id.switch_multi;
      LinearLayout switchMulti = ViewBindings.findChildViewById(rootView, id);
      if (switchMulti == null) {
        break missingId;
      }

      id = R.id.topview;
      View topview = ViewBindings.findChildViewById(rootView, id);
      if (topview == null) {
        break missingId;
      }

      id = R.id.triangle_pop;
      ImageView trianglePop = ViewBindings.findChildViewById(rootView, id);
      if (trianglePop == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty_tips;
      TextView tvEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTips == null) {
        break missingId;
      }

      id = R.id.tv_foldername;
      TextView tvFoldername = ViewBindings.findChildViewById(rootView, id);
      if (tvFoldername == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_select_more;
      TextView tvSelectMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectMore == null) {
        break missingId;
      }

      id = R.id.tv_tips_multi;
      TextView tvTipsMulti = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsMulti == null) {
        break missingId;
      }

      id = R.id.v_guideline;
      View vGuideline = ViewBindings.findChildViewById(rootView, id);
      if (vGuideline == null) {
        break missingId;
      }

      id = R.id.wallpaper_clip_imageview;
      ClipZoomImageViewForWallpaper wallpaperClipImageview = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperClipImageview == null) {
        break missingId;
      }

      id = R.id.wallpaper_cover;
      ConstraintLayout wallpaperCover = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperCover == null) {
        break missingId;
      }

      // Final lookup. Only once it succeeds are all references known to be non-null and the
      // constructor called.
      id = R.id.wallpaper_switch_btn;
      ImageView wallpaperSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperSwitchBtn == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The root is captured by casting
      // rootView, not by an id search.
      return new CvSelectimgViewBinding((RelativeLayout) rootView, actionBar, back, bottomview,
          clickSelectManagerBtn, clipWallpaperParent, clipimageview, clipviewParent, coverview,
          divider, funcbar, funcbarBg, gapBottom, gapLeft, gapRight, gapTop, icAiRatio,
          imgSwitchRatio, ivArrow, ivClipoutline, leftview, line1, line2, line3, line4, llEmpty,
          loadingFrame, previewLayout, recycleview, rightview, selectIngNoticeParent, selectPop,
          storySwitchBtn, switchMulti, topview, trianglePop, tvEmpty, tvEmptyTips, tvFoldername,
          tvNext, tvSelectMore, tvTipsMulti, vGuideline, wallpaperClipImageview, wallpaperCover,
          wallpaperSwitchBtn);
    }
    // Converts the numeric id into its resource name so the message is readable. For example, if
    // action_bar is found but back is not, id still equals R.id.back, and the message ends with
    // the package name followed by ":id/back".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces right here as an unchecked NullPointerException, rather
    // than later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
