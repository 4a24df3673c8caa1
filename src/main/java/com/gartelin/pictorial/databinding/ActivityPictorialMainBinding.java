/*
 * Binds the activity_pictorial_main layout, whose root is a FrameLayout, to eight typed child
 * views, including a SpeedRecyclerView, a ScrollingPagerIndicator and a CircleProgressBar. Each
 * inflate overload inflates the layout and passes the result to bind. bind resolves every child by
 * ID and either returns a fully populated binding or throws a NullPointerException naming the
 * first ID it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.CircleProgressBar;
import com.gartelin.pictorial.strategyb.widgets.ScrollingPagerIndicator;
import com.gartelin.pictorial.strategyb.widgets.SpeedRecyclerView;

public final class ActivityPictorialMainBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final ImageView ivSelectImg;

   @NonNull
   public final SpeedRecyclerView recyclerView;

   @NonNull
   public final ScrollingPagerIndicator recyclerviewPagerIndicatorHorizontal;

   @NonNull
   public final TextView tvAlbumDec;

   @NonNull
   public final TextView tvAlbumName;

   @NonNull
   public final TextView tvUse;

   @NonNull
   public final RelativeLayout useBg;

   @NonNull
   public final CircleProgressBar useProgress;

   /**
    * Only bind calls this private constructor, and only after every argument has passed its null
    * check.
    */
   private ActivityPictorialMainBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSelectImg,
         @NonNull SpeedRecyclerView recyclerView,
         @NonNull ScrollingPagerIndicator recyclerviewPagerIndicatorHorizontal, @NonNull TextView tvAlbumDec,
         @NonNull TextView tvAlbumName, @NonNull TextView tvUse, @NonNull RelativeLayout useBg,
         @NonNull CircleProgressBar useProgress) {
      this.rootView = rootView;
      this.ivSelectImg = ivSelectImg;
      this.recyclerView = recyclerView;
      this.recyclerviewPagerIndicatorHorizontal = recyclerviewPagerIndicatorHorizontal;
      this.tvAlbumDec = tvAlbumDec;
      this.tvAlbumName = tvAlbumName;
      this.tvUse = tvUse;
      this.useBg = useBg;
      this.useProgress = useProgress;
   }

   /**
    * Returns the root as a FrameLayout, the type bind casts it to.
    */
   @Override
   @NonNull
   public FrameLayout getRoot() {
      return rootView;
   }

   /**
    * Shortcut for inflating with no parent and no attachment.
    */
   @NonNull
   public static ActivityPictorialMainBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * A non-null parent only supplies layout params during inflation. The view is added to it
    * afterwards only when attachToParent is true, and that case needs a non-null parent or addView
    * throws NullPointerException.
    */
   @NonNull
   public static ActivityPictorialMainBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_pictorial_main, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   /**
    * Looks for each ID among rootView's descendants in the order of the fields. id is updated
    * before each search, so a failed lookup leaves the offending ID in id when control breaks out
    * of the labeled block.
    */
   @NonNull
   public static ActivityPictorialMainBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = R.id.iv_select_img;
         ImageView ivSelectImg = ViewBindings.findChildViewById(rootView, id);
         if (ivSelectImg == null) {
            break missingId;
         }

         id = R.id.recyclerView;
         SpeedRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
         if (recyclerView == null) {
            break missingId;
         }

         // A ScrollingPagerIndicator lookup fails the same way as the others: a missing indicator
         // stops the lookups before tv_album_dec is searched.
         id = R.id.recyclerview_pager_indicator_horizontal;
         ScrollingPagerIndicator recyclerviewPagerIndicatorHorizontal = ViewBindings.findChildViewById(rootView, id);
         if (recyclerviewPagerIndicatorHorizontal == null) {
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

         id = R.id.tv_use;
         TextView tvUse = ViewBindings.findChildViewById(rootView, id);
         if (tvUse == null) {
            break missingId;
         }

         id = R.id.use_bg;
         RelativeLayout useBg = ViewBindings.findChildViewById(rootView, id);
         if (useBg == null) {
            break missingId;
         }

         id = R.id.use_progress;
         CircleProgressBar useProgress = ViewBindings.findChildViewById(rootView, id);
         if (useProgress == null) {
            break missingId;
         }

         // Reached only when all eight lookups have returned views. A root that is not a
         // FrameLayout causes a ClassCastException here rather than the missing-ID exception.
         return new ActivityPictorialMainBinding((FrameLayout) rootView, ivSelectImg, recyclerView,
             recyclerviewPagerIndicatorHorizontal, tvAlbumDec, tvAlbumName, tvUse, useBg, useProgress);
      }
      // Converts the ID left by the failed step, for example R.id.tv_use if the sixth lookup
      // failed, into its resource name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
