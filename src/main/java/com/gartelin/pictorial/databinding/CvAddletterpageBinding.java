/*
 * Binds the add-letter page layout, a LinearLayout root with twelve views reached by id: back and
 * clear icons, search, top bar and content containers, a RecyclerView, a loading LinearLayout, a
 * search EditText and four TextViews. inflate builds the layout and passes its root to bind. bind
 * looks every view up in a fixed order and returns them as final fields, or throws a
 * NullPointerException naming the first id it cannot find. The constructor is private and reached
 * only from bind, so a binding never holds a null view.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class CvAddletterpageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout contentlayout;

  @NonNull
  public final ImageView ivEditClear;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final TextView layoutNocontent;

  /**
   * Found by id like the others. bind gives it no adapter or layout manager, so the caller must
   * set those before it shows items.
   */
  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final ConstraintLayout searchlayout;

  @NonNull
  public final EditText searchpersonEt;

  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final TextView tvLoadingtitle;

  @NonNull
  public final TextView tvSearchpromp;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way in, and every argument has already been null-checked there.
   */
  private CvAddletterpageBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull FrameLayout contentlayout, @NonNull ImageView ivEditClear,
      @NonNull LinearLayout layoutLoading, @NonNull TextView layoutNocontent,
      @NonNull RecyclerView recycleview, @NonNull ConstraintLayout searchlayout,
      @NonNull EditText searchpersonEt, @NonNull ConstraintLayout topbar,
      @NonNull TextView tvLoadingtitle, @NonNull TextView tvSearchpromp, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.contentlayout = contentlayout;
    this.ivEditClear = ivEditClear;
    this.layoutLoading = layoutLoading;
    this.layoutNocontent = layoutNocontent;
    this.recycleview = recycleview;
    this.searchlayout = searchlayout;
    this.searchpersonEt = searchpersonEt;
    this.topbar = topbar;
    this.tvLoadingtitle = tvLoadingtitle;
    this.tvSearchpromp = tvSearchpromp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvAddletterpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvAddletterpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false gives back the LinearLayout root rather than parent. The root is
    // added to parent afterwards only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cv_addletterpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvAddletterpageBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so a break leaves id naming the view that was missing. For
    // example, if back, contentlayout and iv_edit_clear resolve but layout_loading does not, id
    // holds R.id.layout_loading. The remaining eight views are then never searched, and the
    // exception names layout_loading.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.contentlayout;
      FrameLayout contentlayout = ViewBindings.findChildViewById(rootView, id);
      if (contentlayout == null) {
        break missingId;
      }

      id = R.id.iv_edit_clear;
      ImageView ivEditClear = ViewBindings.findChildViewById(rootView, id);
      if (ivEditClear == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layout_nocontent;
      TextView layoutNocontent = ViewBindings.findChildViewById(rootView, id);
      if (layoutNocontent == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.searchlayout;
      ConstraintLayout searchlayout = ViewBindings.findChildViewById(rootView, id);
      if (searchlayout == null) {
        break missingId;
      }

      id = R.id.searchperson_et;
      EditText searchpersonEt = ViewBindings.findChildViewById(rootView, id);
      if (searchpersonEt == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_loadingtitle;
      TextView tvLoadingtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingtitle == null) {
        break missingId;
      }

      id = R.id.tv_searchpromp;
      TextView tvSearchpromp = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchpromp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, not searched; a root of any type other than LinearLayout throws
      // ClassCastException here.
      return new CvAddletterpageBinding((LinearLayout) rootView, back, contentlayout, ivEditClear,
          layoutLoading, layoutNocontent, recycleview, searchlayout, searchpersonEt, topbar,
          tvLoadingtitle, tvSearchpromp, tvTitle);
    }
    // Runs only after a break; getResourceName turns the leftover id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
