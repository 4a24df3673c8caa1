/*
 * Binds the activity_pull layout, whose root is a ConstraintLayout, to seven typed views,
 * including an HKWebView, a horizontal ProgressBar and a plain View. The two inflate overloads
 * inflate the layout and pass the result to bind. In bind, consPull is the root view itself, while
 * the other six views are found by ID among its descendants. bind throws a NullPointerException
 * naming the first missing ID, so every binding it returns has all its fields set.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.view.HKWebView;

public final class ActivityPullBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final FrameLayout bigvideoview;

   /**
    * Refers to the same object as rootView; bind fills both from its argument.
    */
   @NonNull
   public final ConstraintLayout consPull;

   @NonNull
   public final ImageView imgShow;

   @NonNull
   public final ProgressBar progressHorizontal;

   @NonNull
   public final HKWebView pullWebview;

   @NonNull
   public final RelativeLayout rlWebview;

   @NonNull
   public final View viewTop;

   /**
    * Private, and called only from bind once every child view has been found.
    */
   private ActivityPullBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bigvideoview,
       @NonNull ConstraintLayout consPull, @NonNull ImageView imgShow,
       @NonNull ProgressBar progressHorizontal, @NonNull HKWebView pullWebview,
       @NonNull RelativeLayout rlWebview, @NonNull View viewTop) {
      this.rootView = rootView;
      this.bigvideoview = bigvideoview;
      this.consPull = consPull;
      this.imgShow = imgShow;
      this.progressHorizontal = progressHorizontal;
      this.pullWebview = pullWebview;
      this.rlWebview = rlWebview;
      this.viewTop = viewTop;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   /**
    * Inflates with no parent and leaves the root unattached.
    */
   @NonNull
   public static ActivityPullBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * A non-null parent only supplies layout params during inflation. When attachToParent is true,
    * the parent must be non-null, because addView is called on it directly.
    */
   @NonNull
   public static ActivityPullBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_pull, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   /**
    * Precondition: rootView is the inflated activity_pull root. The six child views are searched
    * for below it, never in rootView itself.
    */
   @NonNull
   public static ActivityPullBinding bind(@NonNull View rootView) {
      int id;
      // id is assigned before each lookup, so a null result breaks out of this labeled block with
      // id naming the missing view.
      missingId: {
         id = R.id.bigvideoview;
         FrameLayout bigvideoview = ViewBindings.findChildViewById(rootView, id);
         if (bigvideoview == null) {
            break missingId;
         }

         // consPull is not looked up; it is rootView itself. Because this cast comes after the
         // bigvideoview lookup, a root of the wrong type throws ClassCastException here before
         // img_show and the later views are searched.
         ConstraintLayout consPull = (ConstraintLayout) rootView;

         id = R.id.img_show;
         ImageView imgShow = ViewBindings.findChildViewById(rootView, id);
         if (imgShow == null) {
            break missingId;
         }

         id = R.id.progress_horizontal;
         ProgressBar progressHorizontal = ViewBindings.findChildViewById(rootView, id);
         if (progressHorizontal == null) {
            break missingId;
         }

         id = R.id.pull_webview;
         HKWebView pullWebview = ViewBindings.findChildViewById(rootView, id);
         if (pullWebview == null) {
            break missingId;
         }

         id = R.id.rl_webview;
         RelativeLayout rlWebview = ViewBindings.findChildViewById(rootView, id);
         if (rlWebview == null) {
            break missingId;
         }

         // viewTop is typed as plain View, so any view with this ID satisfies the lookup.
         id = R.id.view_top;
         View viewTop = ViewBindings.findChildViewById(rootView, id);
         if (viewTop == null) {
            break missingId;
         }

         // Reached only when all six lookups have succeeded; consPull and the root argument here
         // are the same ConstraintLayout.
         return new ActivityPullBinding((ConstraintLayout) rootView, bigvideoview, consPull, imgShow,
             progressHorizontal, pullWebview, rlWebview, viewTop);
      }
      // Resolves the ID left by the failed step, for example R.id.pull_webview if the fourth
      // lookup failed, into a resource name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
