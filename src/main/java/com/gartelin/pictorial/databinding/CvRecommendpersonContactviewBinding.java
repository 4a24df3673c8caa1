/*
 * Wraps the cv_recommendperson_contactview layout and holds direct references to its text views,
 * two frame layouts and list. Both inflate overloads lead to bind, which looks up every required
 * child by id and only then calls the private constructor, so a binding exists only when every
 * child was found. The root is itself the swipe-refresh layout, so getRoot and swiperefreshview
 * hand back the same object.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.CV_HkSwipeRefreshLayout;

public final class CvRecommendpersonContactviewBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts it to the swipe-refresh type, so it cannot
   * hold another view type.
   */
  @NonNull
  private final CV_HkSwipeRefreshLayout rootView;

  @NonNull
  public final TextView bindcontact;

  @NonNull
  public final TextView checkUserFollow;

  @NonNull
  public final TextView detailKnowAboutUs;

  @NonNull
  public final FrameLayout layoutBindcontact;

  @NonNull
  public final FrameLayout layoutNocontent;

  @NonNull
  public final TextView lookrecommend;

  @NonNull
  public final TextView noContacts;

  @NonNull
  public final RecyclerView recycleview;

  /**
   * Same object as rootView, because bind assigns it from the cast root rather than from a child
   * lookup.
   */
  @NonNull
  public final CV_HkSwipeRefreshLayout swiperefreshview;

  @NonNull
  public final TextView tvPrivate;

  @NonNull
  public final TextView userJoinShow;

  private CvRecommendpersonContactviewBinding(@NonNull CV_HkSwipeRefreshLayout rootView,
      @NonNull TextView bindcontact, @NonNull TextView checkUserFollow,
      @NonNull TextView detailKnowAboutUs, @NonNull FrameLayout layoutBindcontact,
      @NonNull FrameLayout layoutNocontent, @NonNull TextView lookrecommend,
      @NonNull TextView noContacts, @NonNull RecyclerView recycleview,
      @NonNull CV_HkSwipeRefreshLayout swiperefreshview, @NonNull TextView tvPrivate,
      @NonNull TextView userJoinShow) {
    this.rootView = rootView;
    this.bindcontact = bindcontact;
    this.checkUserFollow = checkUserFollow;
    this.detailKnowAboutUs = detailKnowAboutUs;
    this.layoutBindcontact = layoutBindcontact;
    this.layoutNocontent = layoutNocontent;
    this.lookrecommend = lookrecommend;
    this.noContacts = noContacts;
    this.recycleview = recycleview;
    this.swiperefreshview = swiperefreshview;
    this.tvPrivate = tvPrivate;
    this.userJoinShow = userJoinShow;
  }

  @Override
  @NonNull
  public CV_HkSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvRecommendpersonContactviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvRecommendpersonContactviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to that parent
    // without adding the root; the add happens below only on request. With attachToParent true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.cv_recommendperson_contactview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvRecommendpersonContactviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Each step sets id before searching, so when a break leaves this block id still holds the id
    // that failed. Checks run in this order and stop at the first gap: if both noContacts and
    // tv_private are absent, the error names noContacts.
    missingId: {
      id = R.id.bindcontact;
      TextView bindcontact = ViewBindings.findChildViewById(rootView, id);
      if (bindcontact == null) {
        break missingId;
      }

      id = R.id.checkUserFollow;
      TextView checkUserFollow = ViewBindings.findChildViewById(rootView, id);
      if (checkUserFollow == null) {
        break missingId;
      }

      id = R.id.detailKnowAboutUs;
      TextView detailKnowAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (detailKnowAboutUs == null) {
        break missingId;
      }

      id = R.id.layout_bindcontact;
      FrameLayout layoutBindcontact = ViewBindings.findChildViewById(rootView, id);
      if (layoutBindcontact == null) {
        break missingId;
      }

      id = R.id.layout_nocontent;
      FrameLayout layoutNocontent = ViewBindings.findChildViewById(rootView, id);
      if (layoutNocontent == null) {
        break missingId;
      }

      id = R.id.lookrecommend;
      TextView lookrecommend = ViewBindings.findChildViewById(rootView, id);
      if (lookrecommend == null) {
        break missingId;
      }

      id = R.id.noContacts;
      TextView noContacts = ViewBindings.findChildViewById(rootView, id);
      if (noContacts == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      // No lookup here, because the refresh layout is the root itself; the cast throws
      // ClassCastException if the layout's root is some other view type.
      CV_HkSwipeRefreshLayout swiperefreshview = (CV_HkSwipeRefreshLayout) rootView;

      id = R.id.tv_private;
      TextView tvPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivate == null) {
        break missingId;
      }

      id = R.id.user_join_show;
      TextView userJoinShow = ViewBindings.findChildViewById(rootView, id);
      if (userJoinShow == null) {
        break missingId;
      }

      return new CvRecommendpersonContactviewBinding((CV_HkSwipeRefreshLayout) rootView,
          bindcontact, checkUserFollow, detailKnowAboutUs, layoutBindcontact, layoutNocontent,
          lookrecommend, noContacts, recycleview, swiperefreshview, tvPrivate, userJoinShow);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
