/*
 * Binds the views of the cv_homepage_recommend_item layout, whose root is a LinearLayout, to typed
 * fields so callers need no findViewById calls. Both inflate overloads end in bind. bind looks up
 * fifteen child views in a fixed order and builds the instance through the private constructor
 * only when every one is found. The first missing view aborts the binding with an exception that
 * names its resource. Every field is final and set once, so an instance always refers to the
 * hierarchy that was passed to bind.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class CvHomepageRecommendItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView follow;

  @NonNull
  public final View foreground;

  @NonNull
  public final LinearLayout images;

  @NonNull
  public final ImageView imageview1;

  @NonNull
  public final ImageView imageview2;

  @NonNull
  public final ImageView imageview3;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPortrait;

  @NonNull
  public final FrameLayout noimglayout;

  @NonNull
  public final ImageView tagSign;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final LinearLayout userLayout;

  @NonNull
  public final ConstraintLayout userNameContainer;

  @NonNull
  public final TextView userNoPost;

  /**
   * Private so that bind is the only way to build an instance, which means every field refers to a
   * view that was actually found.
   */
  private CvHomepageRecommendItemBinding(@NonNull LinearLayout rootView, @NonNull TextView follow,
      @NonNull View foreground, @NonNull LinearLayout images, @NonNull ImageView imageview1,
      @NonNull ImageView imageview2, @NonNull ImageView imageview3, @NonNull ImageView ivClose,
      @NonNull ImageView ivPortrait, @NonNull FrameLayout noimglayout,
      @NonNull ImageView tagSign, @NonNull TextView tvDesc, @NonNull TextView tvName,
      @NonNull LinearLayout userLayout, @NonNull ConstraintLayout userNameContainer,
      @NonNull TextView userNoPost) {
    this.rootView = rootView;
    this.follow = follow;
    this.foreground = foreground;
    this.images = images;
    this.imageview1 = imageview1;
    this.imageview2 = imageview2;
    this.imageview3 = imageview3;
    this.ivClose = ivClose;
    this.ivPortrait = ivPortrait;
    this.noimglayout = noimglayout;
    this.tagSign = tagSign;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.userLayout = userLayout;
    this.userNameContainer = userNameContainer;
    this.userNoPost = userNoPost;
  }

  /**
   * Returns the narrowed LinearLayout type rather than View, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; without a container, the inflater
   * ignores the root's XML layout params until the view is added somewhere.
   */
  @NonNull
  public static CvHomepageRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvHomepageRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent; the parent is still passed so the root gets layout params matching that
    // container.
    View root = inflater.inflate(R.layout.cv_homepage_recommend_item, parent, false);
    // Attaching is done by hand after inflation; passing true requires a non-null parent, since a
    // null one reaches addView and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvHomepageRecommendItemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and reassigned before each lookup, so at any break it
    // holds the resource ID that failed and the code after the block can name it.
    int id;
    // Each lookup that returns null breaks out of this block and skips the constructor call. For
    // example, if tag_sign is absent, the lookups for follow through noimglayout have already
    // succeeded, id equals R.id.tag_sign, and the exception reports that name. Only the first
    // missing view is reported, even if several are absent.
    missingId: {
      id = R.id.follow;
      TextView follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.foreground;
      View foreground = ViewBindings.findChildViewById(rootView, id);
      if (foreground == null) {
        break missingId;
      }

      id = R.id.images;
      LinearLayout images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      id = R.id.imageview1;
      ImageView imageview1 = ViewBindings.findChildViewById(rootView, id);
      if (imageview1 == null) {
        break missingId;
      }

      id = R.id.imageview2;
      ImageView imageview2 = ViewBindings.findChildViewById(rootView, id);
      if (imageview2 == null) {
        break missingId;
      }

      id = R.id.imageview3;
      ImageView imageview3 = ViewBindings.findChildViewById(rootView, id);
      if (imageview3 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_portrait;
      ImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.noimglayout;
      FrameLayout noimglayout = ViewBindings.findChildViewById(rootView, id);
      if (noimglayout == null) {
        break missingId;
      }

      id = R.id.tag_sign;
      ImageView tagSign = ViewBindings.findChildViewById(rootView, id);
      if (tagSign == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.user_layout;
      LinearLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.user_name_container;
      ConstraintLayout userNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (userNameContainer == null) {
        break missingId;
      }

      id = R.id.userNoPost;
      TextView userNoPost = ViewBindings.findChildViewById(rootView, id);
      if (userNoPost == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all fifteen lookups succeed, so a hierarchy with
      // every child present but a different root type fails here with ClassCastException rather
      // than the missing-view exception.
      return new CvHomepageRecommendItemBinding((LinearLayout) rootView, follow, foreground,
          images, imageview1, imageview2, imageview3, ivClose, ivPortrait, noimglayout, tagSign,
          tvDesc, tvName, userLayout, userNameContainer, userNoPost);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full
    // package:type/entry name for the message. The local String reuses the label's name, which
    // Java allows because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
