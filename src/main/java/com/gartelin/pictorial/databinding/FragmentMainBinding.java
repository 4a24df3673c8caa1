/*
 * Holds typed references to the fifteen child views of the main fragment layout and its
 * RelativeLayout root, so callers reach them without repeated lookups. Either inflate overload
 * inflates R.layout.fragment_main and hands the new root to bind. bind looks up every required
 * child by id in a fixed order and builds the binding only when all of them are found. bind can
 * also be called directly on a view tree inflated elsewhere. A missing child ends binding with a
 * NullPointerException that names that child's resource, and a root that is not a RelativeLayout
 * fails at the cast.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.gartelin.pictorial.R;

public final class FragmentMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView homePersonal;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final FrameLayout ivTabhome;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final ImageView mIvHome;

  @NonNull
  public final TextView mTvFindpage;

  @NonNull
  public final View redPoint;

  @NonNull
  public final RelativeLayout rlBottomUpload;

  @NonNull
  public final ConstraintLayout tabBottomLy;

  @NonNull
  public final ImageView tabfind;

  @NonNull
  public final FrameLayout tabhome;

  @NonNull
  public final ImageView tabmessage;

  @NonNull
  public final ImageView tabperson;

  @NonNull
  public final ViewPager2 viewpagerMain;

  private FragmentMainBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull TextView homePersonal, @NonNull ImageView ivRefresh, @NonNull FrameLayout ivTabhome,
      @NonNull ImageView ivUpload, @NonNull ImageView mIvHome, @NonNull TextView mTvFindpage,
      @NonNull View redPoint, @NonNull RelativeLayout rlBottomUpload,
      @NonNull ConstraintLayout tabBottomLy, @NonNull ImageView tabfind,
      @NonNull FrameLayout tabhome, @NonNull ImageView tabmessage, @NonNull ImageView tabperson,
      @NonNull ViewPager2 viewpagerMain) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.homePersonal = homePersonal;
    this.ivRefresh = ivRefresh;
    this.ivTabhome = ivTabhome;
    this.ivUpload = ivUpload;
    this.mIvHome = mIvHome;
    this.mTvFindpage = mTvFindpage;
    this.redPoint = redPoint;
    this.rlBottomUpload = rlBottomUpload;
    this.tabBottomLy = tabBottomLy;
    this.tabfind = tabfind;
    this.tabhome = tabhome;
    this.tabmessage = tabmessage;
    this.tabperson = tabperson;
    this.viewpagerMain = viewpagerMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent, while parent, when given, still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // Attaching is done by hand after inflation, so a true attachToParent requires a non-null
    // parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup so that on a break it names the view that failed; for example,
    // if bottom_line and homePersonal are found but iv_refresh is not, the exception names
    // iv_refresh and none of the later lookups run.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.homePersonal;
      TextView homePersonal = ViewBindings.findChildViewById(rootView, id);
      if (homePersonal == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_tabhome;
      FrameLayout ivTabhome = ViewBindings.findChildViewById(rootView, id);
      if (ivTabhome == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.mIvHome;
      ImageView mIvHome = ViewBindings.findChildViewById(rootView, id);
      if (mIvHome == null) {
        break missingId;
      }

      id = R.id.mTvFindpage;
      TextView mTvFindpage = ViewBindings.findChildViewById(rootView, id);
      if (mTvFindpage == null) {
        break missingId;
      }

      id = R.id.red_point;
      View redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.rl_bottom_upload;
      RelativeLayout rlBottomUpload = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomUpload == null) {
        break missingId;
      }

      id = R.id.tab_bottom_ly;
      ConstraintLayout tabBottomLy = ViewBindings.findChildViewById(rootView, id);
      if (tabBottomLy == null) {
        break missingId;
      }

      id = R.id.tabfind;
      ImageView tabfind = ViewBindings.findChildViewById(rootView, id);
      if (tabfind == null) {
        break missingId;
      }

      id = R.id.tabhome;
      FrameLayout tabhome = ViewBindings.findChildViewById(rootView, id);
      if (tabhome == null) {
        break missingId;
      }

      id = R.id.tabmessage;
      ImageView tabmessage = ViewBindings.findChildViewById(rootView, id);
      if (tabmessage == null) {
        break missingId;
      }

      id = R.id.tabperson;
      ImageView tabperson = ViewBindings.findChildViewById(rootView, id);
      if (tabperson == null) {
        break missingId;
      }

      id = R.id.viewpager_main;
      ViewPager2 viewpagerMain = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerMain == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast assumes the layout root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new FragmentMainBinding((RelativeLayout) rootView, bottomLine, homePersonal, ivRefresh,
          ivTabhome, ivUpload, mIvHome, mTvFindpage, redPoint, rlBottomUpload, tabBottomLy, tabfind,
          tabhome, tabmessage, tabperson, viewpagerMain);
    }
    // getResourceName turns the int id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
