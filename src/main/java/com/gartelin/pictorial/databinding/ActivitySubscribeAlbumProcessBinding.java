/*
 * Binds the views of the activity_subscribe_album_process layout to typed fields so callers can
 * reach them without repeating id lookups. Both inflate overloads inflate the layout and pass its
 * root to bind. bind finds each required child by id and builds the instance, and the first child
 * it cannot find aborts construction with an exception that names it. The root ConstraintLayout is
 * stored twice: once as the private value that getRoot returns and once as the public rootView
 * field.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ActivitySubscribeAlbumProcessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTopBackground;

  @NonNull
  public final LinearLayoutCompat llContentPanel;

  /**
   * Holds the same ConstraintLayout instance as rootView_, so rootView and getRoot() refer to one
   * view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView tagsRecycler;

  @NonNull
  public final TextView tvDec;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout viewBack;

  private ActivitySubscribeAlbumProcessBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView ivBack, @NonNull ImageView ivTopBackground,
      @NonNull LinearLayoutCompat llContentPanel, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView tagsRecycler, @NonNull TextView tvDec, @NonNull TextView tvTitle,
      @NonNull RelativeLayout viewBack) {
    this.rootView_ = rootView_;
    this.ivBack = ivBack;
    this.ivTopBackground = ivTopBackground;
    this.llContentPanel = llContentPanel;
    this.rootView = rootView;
    this.tagsRecycler = tagsRecycler;
    this.tvDec = tvDec;
    this.tvTitle = tvTitle;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivitySubscribeAlbumProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeAlbumProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build LayoutParams for that
    // parent without adding the view. Attaching happens separately, so bind always receives the
    // layout root and not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_subscribe_album_process, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribeAlbumProcessBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the first child
    // that was not found. The order of the steps decides which id gets reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_top_background;
      ImageView ivTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBackground == null) {
        break missingId;
      }

      id = R.id.ll_content_panel;
      LinearLayoutCompat llContentPanel = ViewBindings.findChildViewById(rootView, id);
      if (llContentPanel == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a ConstraintLayout fails here
      // with ClassCastException, not with the missing-view message.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tags_recycler;
      RecyclerView tagsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tagsRecycler == null) {
        break missingId;
      }

      id = R.id.tv_dec;
      TextView tvDec = ViewBindings.findChildViewById(rootView, id);
      if (tvDec == null) {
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

      // root fills both the rootView_ and the rootView constructor arguments.
      return new ActivitySubscribeAlbumProcessBinding(root, ivBack,
          ivTopBackground, llContentPanel, root, tagsRecycler, tvDec, tvTitle, viewBack);
    }
    // For example, if iv_back and iv_top_background are found but ll_content_panel is absent, id
    // still holds R.id.ll_content_panel, and the message ends with that resource's full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
