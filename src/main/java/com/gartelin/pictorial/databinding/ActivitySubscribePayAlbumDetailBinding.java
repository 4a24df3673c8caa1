/*
 * Binds the views of the activity_subscribe_pay_album_detail layout, a LinearLayout root with
 * fifteen required descendants, to typed public fields. Either inflate overload inflates the
 * layout and hands the root to bind. bind looks up each child by id in a fixed order and builds
 * the binding only if every lookup succeeds. Otherwise it resolves the failing id to its resource
 * name and throws. The root LinearLayout is kept both as the private value returned by getRoot and
 * as the public rootView field, and the two are one instance.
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

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.CV_HkSwipeRefreshLayout;

public final class ActivitySubscribePayAlbumDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ConstraintLayout consRecycler;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final LinearLayout rlBottom;

  @NonNull
  public final RelativeLayout rlWallpaperSelect;

  /**
   * Same object as rootView_; bind passes its cast root for both.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as the app's CV_HkSwipeRefreshLayout. If the view carrying swiperefresh_container is of
   * another class, the typed assignment in bind throws ClassCastException instead of reporting a
   * missing view.
   */
  @NonNull
  public final CV_HkSwipeRefreshLayout swiperefreshContainer;

  @NonNull
  public final TextView tvAlbumDec;

  @NonNull
  public final TextView tvAlbumList1;

  @NonNull
  public final TextView tvAlbumList2;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvPayText;

  @NonNull
  public final TextView tvPayText2;

  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final TextView tvWallpaperSelect;

  @NonNull
  public final RelativeLayout viewBack;

  private ActivitySubscribePayAlbumDetailBinding(@NonNull LinearLayout rootView_,
      @NonNull ConstraintLayout consRecycler, @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerList, @NonNull LinearLayout rlBottom,
      @NonNull RelativeLayout rlWallpaperSelect, @NonNull LinearLayout rootView,
      @NonNull CV_HkSwipeRefreshLayout swiperefreshContainer, @NonNull TextView tvAlbumDec,
      @NonNull TextView tvAlbumList1, @NonNull TextView tvAlbumList2, @NonNull TextView tvAlbumName,
      @NonNull TextView tvPayText, @NonNull TextView tvPayText2, @NonNull TextView tvSubscribe,
      @NonNull TextView tvWallpaperSelect, @NonNull RelativeLayout viewBack) {
    this.rootView_ = rootView_;
    this.consRecycler = consRecycler;
    this.ivBack = ivBack;
    this.recyclerList = recyclerList;
    this.rlBottom = rlBottom;
    this.rlWallpaperSelect = rlWallpaperSelect;
    this.rootView = rootView;
    this.swiperefreshContainer = swiperefreshContainer;
    this.tvAlbumDec = tvAlbumDec;
    this.tvAlbumList1 = tvAlbumList1;
    this.tvAlbumList2 = tvAlbumList2;
    this.tvAlbumName = tvAlbumName;
    this.tvPayText = tvPayText;
    this.tvPayText2 = tvPayText2;
    this.tvSubscribe = tvSubscribe;
    this.tvWallpaperSelect = tvWallpaperSelect;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivitySubscribePayAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribePayAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the inflater returns the layout root
    // itself. Attaching is done manually below.
    View root = inflater.inflate(R.layout.activity_subscribe_pay_album_detail, parent, false);
    // Calls addView on parent directly, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribePayAlbumDetailBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block lets any failed lookup jump straight to the exception code with id still
    // holding the failing resource id.
    missingId: {
      id = R.id.cons_recycler;
      ConstraintLayout consRecycler = ViewBindings.findChildViewById(rootView, id);
      if (consRecycler == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      // ViewBindings.findChildViewById returns null when no view with this id exists under
      // rootView, and that null is what triggers the break.
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      LinearLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rl_wallpaper_select;
      RelativeLayout rlWallpaperSelect = ViewBindings.findChildViewById(rootView, id);
      if (rlWallpaperSelect == null) {
        break missingId;
      }

      // The root is cast without an id lookup. A root of any other class throws ClassCastException
      // here. Because this cast sits between lookups, a missing cons_recycler, iv_back,
      // recycler_list, rl_bottom or rl_wallpaper_select is reported before a wrong root type is
      // noticed.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = R.id.swiperefresh_container;
      // Each typed local assignment casts the found view. A view with the right id but an
      // unrelated class fails with ClassCastException rather than the missing-view message.
      CV_HkSwipeRefreshLayout swiperefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (swiperefreshContainer == null) {
        break missingId;
      }

      id = R.id.tv_album_dec;
      TextView tvAlbumDec = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumDec == null) {
        break missingId;
      }

      id = R.id.tv_album_list1;
      TextView tvAlbumList1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumList1 == null) {
        break missingId;
      }

      id = R.id.tv_album_list2;
      TextView tvAlbumList2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumList2 == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_pay_text;
      TextView tvPayText = ViewBindings.findChildViewById(rootView, id);
      if (tvPayText == null) {
        break missingId;
      }

      id = R.id.tv_pay_text2;
      TextView tvPayText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPayText2 == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_wallpaper_select;
      TextView tvWallpaperSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvWallpaperSelect == null) {
        break missingId;
      }

      id = R.id.view_back;
      RelativeLayout viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }

      // rootView1 fills both the rootView_ and rootView arguments. The remaining arguments follow
      // the field order of the constructor.
      return new ActivitySubscribePayAlbumDetailBinding(rootView1, consRecycler,
          ivBack, recyclerList, rlBottom, rlWallpaperSelect, rootView1, swiperefreshContainer,
          tvAlbumDec, tvAlbumList1, tvAlbumList2, tvAlbumName, tvPayText, tvPayText2, tvSubscribe,
          tvWallpaperSelect, viewBack);
    }
    // For example, if the first ten lookups succeed but tv_pay_text2 is absent, id equals
    // R.id.tv_pay_text2, and getResourceName turns it into the full name that is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
