/*
 * Binds the activity_pictorial_plan_c_layout layout, whose root is a RelativeLayout, to nine typed
 * child views. These are two ImageViews, two LinearLayout and ProgressBar pairs, a PicRecycleView,
 * a StoryLoadMoreView and a StoryRefreshView. Both inflate overloads inflate the layout and pass
 * the result to bind. bind checks every child in a fixed order and throws a NullPointerException
 * naming the first missing ID, so a binding that is returned always has all nine views.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.home.PicRecycleView;
import com.gartelin.pictorial.view.StoryLoadMoreView;
import com.gartelin.pictorial.view.StoryRefreshView;

public final class ActivityPictorialPlanCLayoutBinding implements ViewBinding {
   /**
    * The RelativeLayout passed to bind, returned by getRoot.
    */
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final ImageView goHomeFragment;

   @NonNull
   public final ImageView iconPlanCGift;

   @NonNull
   public final LinearLayout llLoadmoreViews;

   @NonNull
   public final LinearLayout llRefreshViews;

   @NonNull
   public final ProgressBar progressLoadmoreViews;

   @NonNull
   public final ProgressBar progressRefreshViews;

   @NonNull
   public final PicRecycleView recycleview;

   @NonNull
   public final StoryLoadMoreView storyLoadMoreView;

   @NonNull
   public final StoryRefreshView storyRefreshView;

   /**
    * Private; bind passes in only views it has already found, so none of the public fields can be
    * null.
    */
   private ActivityPictorialPlanCLayoutBinding(@NonNull RelativeLayout rootView,
       @NonNull ImageView goHomeFragment, @NonNull ImageView iconPlanCGift,
       @NonNull LinearLayout llLoadmoreViews, @NonNull LinearLayout llRefreshViews,
       @NonNull ProgressBar progressLoadmoreViews, @NonNull ProgressBar progressRefreshViews,
       @NonNull PicRecycleView recycleview, @NonNull StoryLoadMoreView storyLoadMoreView,
       @NonNull StoryRefreshView storyRefreshView) {
      this.rootView = rootView;
      this.goHomeFragment = goHomeFragment;
      this.iconPlanCGift = iconPlanCGift;
      this.llLoadmoreViews = llLoadmoreViews;
      this.llRefreshViews = llRefreshViews;
      this.progressLoadmoreViews = progressLoadmoreViews;
      this.progressRefreshViews = progressRefreshViews;
      this.recycleview = recycleview;
      this.storyLoadMoreView = storyLoadMoreView;
      this.storyRefreshView = storyRefreshView;
   }

   /**
    * Narrowed to RelativeLayout so callers get the concrete root type without a cast.
    */
   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }

   /**
    * Inflates without a parent: the root receives no container layout params and is returned
    * unattached.
    */
   @NonNull
   public static ActivityPictorialPlanCLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * The inflater never attaches the view itself. Attaching happens in the check below, which
    * requires a non-null parent whenever attachToParent is true.
    */
   @NonNull
   public static ActivityPictorialPlanCLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_pictorial_plan_c_layout, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   /**
    * findChildViewById searches only below rootView, so each of the nine IDs must belong to a
    * descendant, not to the root.
    */
   @NonNull
   public static ActivityPictorialPlanCLayoutBinding bind(@NonNull View rootView) {
      int id;
      // Writing each ID into id before its lookup means that when a null result breaks out of this
      // block, id identifies the missing view. For example, if progress_loadmore_views is missing,
      // four lookups succeed and the fifth exits with id set to that ID.
      missingId: {
         id = R.id.go_home_fragment;
         ImageView goHomeFragment = ViewBindings.findChildViewById(rootView, id);
         if (goHomeFragment == null) {
            break missingId;
         }

         id = R.id.icon_plan_c_gift;
         ImageView iconPlanCGift = ViewBindings.findChildViewById(rootView, id);
         if (iconPlanCGift == null) {
            break missingId;
         }

         id = R.id.ll_loadmore_views;
         LinearLayout llLoadmoreViews = ViewBindings.findChildViewById(rootView, id);
         if (llLoadmoreViews == null) {
            break missingId;
         }

         id = R.id.ll_refresh_views;
         LinearLayout llRefreshViews = ViewBindings.findChildViewById(rootView, id);
         if (llRefreshViews == null) {
            break missingId;
         }

         id = R.id.progress_loadmore_views;
         ProgressBar progressLoadmoreViews = ViewBindings.findChildViewById(rootView, id);
         if (progressLoadmoreViews == null) {
            break missingId;
         }

         id = R.id.progress_refresh_views;
         ProgressBar progressRefreshViews = ViewBindings.findChildViewById(rootView, id);
         if (progressRefreshViews == null) {
            break missingId;
         }

         // recycleview is declared as PicRecycleView, so the view with this ID must be of that
         // class for the assignment to hold.
         id = R.id.recycleview;
         PicRecycleView recycleview = ViewBindings.findChildViewById(rootView, id);
         if (recycleview == null) {
            break missingId;
         }

         id = R.id.storyLoadMoreView;
         StoryLoadMoreView storyLoadMoreView = ViewBindings.findChildViewById(rootView, id);
         if (storyLoadMoreView == null) {
            break missingId;
         }

         id = R.id.storyRefreshView;
         StoryRefreshView storyRefreshView = ViewBindings.findChildViewById(rootView, id);
         if (storyRefreshView == null) {
            break missingId;
         }

         // Reached only after all nine lookups succeed. A root that is not a RelativeLayout throws
         // ClassCastException here instead of the missing-ID exception.
         return new ActivityPictorialPlanCLayoutBinding((RelativeLayout) rootView, goHomeFragment,
             iconPlanCGift, llLoadmoreViews, llRefreshViews, progressLoadmoreViews,
             progressRefreshViews, recycleview, storyLoadMoreView, storyRefreshView);
      }
      // Resolves the ID left from the failed step into its resource name so the message names the
      // missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
