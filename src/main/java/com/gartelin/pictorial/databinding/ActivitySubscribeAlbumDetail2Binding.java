/*
 * Holds typed references to the views of the second album detail layout, so callers reach each
 * view through a field instead of a lookup. The inflate methods build the tree from
 * R.layout.activity_subscribe_album_detail_2 and hand its root to bind. bind looks up twenty-seven
 * child ids in a fixed order. Only when all of them are found does it pass them, with the root,
 * into the private constructor. Every field is final and set once there, so a binding never holds
 * a null view. A layout lacking any of the ids produces an exception instead of a binding.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.view.NestedScrollViewWithListener;
import com.gartelin.pictorial.ninetwo.views.CV_HkSwipeRefreshLayout;
import com.gartelin.pictorial.ninetwo.views.NestingRecycler;
import com.gartelin.pictorial.ninetwo.views.star.PercentRatingBar;

public final class ActivitySubscribeAlbumDetail2Binding implements ViewBinding {
  /**
   * Outermost view of the inflated tree, returned by getRoot. The public rootView field refers to
   * the same object, because bind passes the cast root for both parameters.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final AppBarLayout appbarContainer;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final RecyclerView commentRecycler;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout descContainer;

  @NonNull
  public final RecyclerView featuresRec;

  @NonNull
  public final LinearLayout forYouContainer;

  @NonNull
  public final NestingRecycler forYouRecycler;

  @NonNull
  public final RecyclerView imageDescRec;

  @NonNull
  public final RecyclerView imageRecycle;

  @NonNull
  public final ImageView ivAlbumSwitch;

  @NonNull
  public final ImageView ivBack;

  /**
   * Same RelativeLayout as rootView_ and getRoot(). bind takes it by casting the root, not by an
   * id lookup, so it cannot be missing.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NestedScrollViewWithListener scrollView;

  @NonNull
  public final ConstraintLayout subscribeContainer;

  @NonNull
  public final CV_HkSwipeRefreshLayout swiperefreshContainer;

  @NonNull
  public final TextView tvAlbumDec;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvAppBarAlbumName;

  @NonNull
  public final TextView tvAppBarSubscribeCount;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final TextView tvForYouTitle;

  /**
   * Typed as a plain View, so bind accepts whatever view class the layout uses for the tv_line id.
   */
  @NonNull
  public final View tvLine;

  @NonNull
  public final TextView tvMarking;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final LinearLayout userFeedbackContainer;

  @NonNull
  public final RelativeLayout viewBack;

  @NonNull
  public final PercentRatingBar viewStar;

  /**
   * Only bind calls this, after checking that every argument is non-null. Several neighbouring
   * parameters share a type, such as the two RelativeLayouts and the run of TextViews. Swapping
   * two of them would still compile but would bind the wrong view to a field, so the argument
   * order in bind must match this list.
   */
  private ActivitySubscribeAlbumDetail2Binding(@NonNull RelativeLayout rootView_,
      @NonNull AppBarLayout appbarContainer, @NonNull LinearLayout commentContainer,
      @NonNull RecyclerView commentRecycler, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull LinearLayout descContainer, @NonNull RecyclerView featuresRec,
      @NonNull LinearLayout forYouContainer, @NonNull NestingRecycler forYouRecycler,
      @NonNull RecyclerView imageDescRec, @NonNull RecyclerView imageRecycle,
      @NonNull ImageView ivAlbumSwitch, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rootView, @NonNull NestedScrollViewWithListener scrollView,
      @NonNull ConstraintLayout subscribeContainer,
      @NonNull CV_HkSwipeRefreshLayout swiperefreshContainer, @NonNull TextView tvAlbumDec,
      @NonNull TextView tvAlbumName, @NonNull TextView tvAppBarAlbumName,
      @NonNull TextView tvAppBarSubscribeCount, @NonNull TextView tvCommentTitle,
      @NonNull TextView tvForYouTitle, @NonNull View tvLine, @NonNull TextView tvMarking,
      @NonNull TextView tvScore, @NonNull LinearLayout userFeedbackContainer,
      @NonNull RelativeLayout viewBack, @NonNull PercentRatingBar viewStar) {
    this.rootView_ = rootView_;
    this.appbarContainer = appbarContainer;
    this.commentContainer = commentContainer;
    this.commentRecycler = commentRecycler;
    this.coordinatorLayout = coordinatorLayout;
    this.descContainer = descContainer;
    this.featuresRec = featuresRec;
    this.forYouContainer = forYouContainer;
    this.forYouRecycler = forYouRecycler;
    this.imageDescRec = imageDescRec;
    this.imageRecycle = imageRecycle;
    this.ivAlbumSwitch = ivAlbumSwitch;
    this.ivBack = ivBack;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.subscribeContainer = subscribeContainer;
    this.swiperefreshContainer = swiperefreshContainer;
    this.tvAlbumDec = tvAlbumDec;
    this.tvAlbumName = tvAlbumName;
    this.tvAppBarAlbumName = tvAppBarAlbumName;
    this.tvAppBarSubscribeCount = tvAppBarSubscribeCount;
    this.tvCommentTitle = tvCommentTitle;
    this.tvForYouTitle = tvForYouTitle;
    this.tvLine = tvLine;
    this.tvMarking = tvMarking;
    this.tvScore = tvScore;
    this.userFeedbackContainer = userFeedbackContainer;
    this.viewBack = viewBack;
    this.viewStar = viewStar;
  }

  /**
   * Returns the outermost RelativeLayout, the view a caller attaches or shows as content. The
   * child views are reached through the public fields.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent. The root therefore gets no parent-specific layout params and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static ActivitySubscribeAlbumDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout params are built for that container;
   * attachment is then done by hand with addView. When attachToParent is true, parent must be
   * non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivitySubscribeAlbumDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subscribe_album_detail_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout and must contain every listed id somewhere below it.
   * ViewBindings.findChildViewById searches only the root's children and their subtrees, returning
   * null when the id is absent. A match on the root itself therefore does not count. The lookups
   * run in the written order, and the first null stops the sequence.
   */
  @NonNull
  public static ActivitySubscribeAlbumDetail2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.appbar_container;
      AppBarLayout appbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appbarContainer == null) {
        break missingId;
      }

      id = R.id.comment_container;
      LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.comment_recycler;
      RecyclerView commentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (commentRecycler == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.desc_container;
      LinearLayout descContainer = ViewBindings.findChildViewById(rootView, id);
      if (descContainer == null) {
        break missingId;
      }

      id = R.id.features_rec;
      RecyclerView featuresRec = ViewBindings.findChildViewById(rootView, id);
      if (featuresRec == null) {
        break missingId;
      }

      id = R.id.for_you_container;
      LinearLayout forYouContainer = ViewBindings.findChildViewById(rootView, id);
      if (forYouContainer == null) {
        break missingId;
      }

      id = R.id.for_you_recycler;
      NestingRecycler forYouRecycler = ViewBindings.findChildViewById(rootView, id);
      if (forYouRecycler == null) {
        break missingId;
      }

      id = R.id.image_desc_rec;
      RecyclerView imageDescRec = ViewBindings.findChildViewById(rootView, id);
      if (imageDescRec == null) {
        break missingId;
      }

      id = R.id.image_recycle;
      RecyclerView imageRecycle = ViewBindings.findChildViewById(rootView, id);
      if (imageRecycle == null) {
        break missingId;
      }

      id = R.id.iv_album_switch;
      ImageView ivAlbumSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumSwitch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast sits after the first twelve lookups. A root of another type throws
      // ClassCastException, but only if none of those earlier ids is missing, since a missing one
      // exits the block first with the missing-view exception.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.scrollView;
      NestedScrollViewWithListener scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subscribe_container;
      ConstraintLayout subscribeContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscribeContainer == null) {
        break missingId;
      }

      id = R.id.swiperefresh_container;
      CV_HkSwipeRefreshLayout swiperefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (swiperefreshContainer == null) {
        break missingId;
      }

      id = R.id.tv_album_dec;
      TextView tvAlbumDec = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumDec == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_app_bar_album_name;
      TextView tvAppBarAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppBarAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_app_bar_subscribe_count;
      TextView tvAppBarSubscribeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAppBarSubscribeCount == null) {
        break missingId;
      }

      id = R.id.tv_comment_title;
      TextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tv_for_you_title;
      TextView tvForYouTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvForYouTitle == null) {
        break missingId;
      }

      id = R.id.tv_line;
      View tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_marking;
      TextView tvMarking = ViewBindings.findChildViewById(rootView, id);
      if (tvMarking == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.user_feedback_container;
      LinearLayout userFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (userFeedbackContainer == null) {
        break missingId;
      }

      id = R.id.view_back;
      RelativeLayout viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }

      id = R.id.view_star;
      PercentRatingBar viewStar = ViewBindings.findChildViewById(rootView, id);
      if (viewStar == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups returned a view. The first argument and
      // rootView1 are the same object, which fills both rootView_ and rootView.
      return new ActivitySubscribeAlbumDetail2Binding((RelativeLayout) rootView, appbarContainer,
          commentContainer, commentRecycler, coordinatorLayout, descContainer, featuresRec,
          forYouContainer, forYouRecycler, imageDescRec, imageRecycle, ivAlbumSwitch, ivBack,
          rootView1, scrollView, subscribeContainer, swiperefreshContainer, tvAlbumDec, tvAlbumName,
          tvAppBarAlbumName, tvAppBarSubscribeCount, tvCommentTitle, tvForYouTitle, tvLine,
          tvMarking, tvScore, userFeedbackContainer, viewBack, viewStar);
    }
    // id still holds the first id whose lookup failed, so only that one is reported even if
    // several are missing. For example, a layout that has every id except view_star yields a
    // message ending in the package-qualified name id/view_star. getResourceName itself throws if
    // the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
