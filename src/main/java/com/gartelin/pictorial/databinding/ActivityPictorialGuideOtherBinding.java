/*
 * Wraps the activity_pictorial_guide_other layout and holds typed references to its root
 * FrameLayout and its sixteen required child views. Both inflate methods end in bind, and a caller
 * that already has the inflated view can call bind directly. bind looks up each child by ID in a
 * fixed order and builds the binding only after all of them are found, so an instance never holds
 * a null view. The first missing ID ends the lookup and is reported by its resource name in a
 * NullPointerException.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.gartelin.pictorial.R;

public final class ActivityPictorialGuideOtherBinding implements ViewBinding {
   /**
    * The inflated layout's top-level view, returned by getRoot; it is the same object that was
    * passed to bind, cast to FrameLayout.
    */
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final COUICheckBox checkbox;

   @NonNull
   public final COUIRoundImageView ivAppFlag;

   @NonNull
   public final ImageView ivBack;

   @NonNull
   public final LinearLayout llRemember;

   @NonNull
   public final RelativeLayout llTitle;

   @NonNull
   public final RelativeLayout rlBottom;

   @NonNull
   public final RelativeLayout rlCenter;

   @NonNull
   public final COUIRecyclerView ryPictureCarousel;

   @NonNull
   public final NestedScrollView slCenter;

   @NonNull
   public final TextView title;

   @NonNull
   public final TextView tvCarouselContent;

   @NonNull
   public final TextView tvCarouselTitle;

   @NonNull
   public final TextView tvPictorialGuideCancel;

   @NonNull
   public final COUIButton tvPictorialGuideConfirm;

   @NonNull
   public final TextView tvPictorialGuidePrivacy;

   @NonNull
   public final TextView tvRemember;

   /**
    * Private, so bind is the only place in this class that creates an instance, and bind passes
    * only views it has already checked for null.
    */
   private ActivityPictorialGuideOtherBinding(@NonNull FrameLayout rootView, @NonNull COUICheckBox checkbox,
         @NonNull COUIRoundImageView ivAppFlag, @NonNull ImageView ivBack, @NonNull LinearLayout llRemember,
         @NonNull RelativeLayout llTitle, @NonNull RelativeLayout rlBottom, @NonNull RelativeLayout rlCenter,
         @NonNull COUIRecyclerView ryPictureCarousel, @NonNull NestedScrollView slCenter, @NonNull TextView title,
         @NonNull TextView tvCarouselContent, @NonNull TextView tvCarouselTitle,
         @NonNull TextView tvPictorialGuideCancel, @NonNull COUIButton tvPictorialGuideConfirm,
         @NonNull TextView tvPictorialGuidePrivacy, @NonNull TextView tvRemember) {
      this.rootView = rootView;
      this.checkbox = checkbox;
      this.ivAppFlag = ivAppFlag;
      this.ivBack = ivBack;
      this.llRemember = llRemember;
      this.llTitle = llTitle;
      this.rlBottom = rlBottom;
      this.rlCenter = rlCenter;
      this.ryPictureCarousel = ryPictureCarousel;
      this.slCenter = slCenter;
      this.title = title;
      this.tvCarouselContent = tvCarouselContent;
      this.tvCarouselTitle = tvCarouselTitle;
      this.tvPictorialGuideCancel = tvPictorialGuideCancel;
      this.tvPictorialGuideConfirm = tvPictorialGuideConfirm;
      this.tvPictorialGuidePrivacy = tvPictorialGuidePrivacy;
      this.tvRemember = tvRemember;
   }

   /**
    * Narrows ViewBinding's View return type to FrameLayout, so callers can use the root's concrete
    * type without a cast.
    */
   @Override
   @NonNull
   public FrameLayout getRoot() {
      return rootView;
   }

   /**
    * Inflates with no parent, so the root gets no layout params from a container and is returned
    * unattached.
    */
   @NonNull
   public static ActivityPictorialGuideOtherBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * The inflater is always told not to attach; a non-null parent only supplies layout params for
    * the root, and attaching is done separately below.
    */
   @NonNull
   public static ActivityPictorialGuideOtherBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_pictorial_guide_other, parent, false);
      // Passing true with a null parent makes parent.addView throw NullPointerException before
      // bind runs.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   /**
    * Precondition: rootView must be the root of this layout. findChildViewById searches rootView's
    * descendants, not rootView itself.
    */
   @NonNull
   public static ActivityPictorialGuideOtherBinding bind(@NonNull View rootView) {
      int id;
      // Each step stores the ID in id before searching, so when a lookup returns null and breaks
      // out of this labeled block, id still holds the missing view's ID. For example, if
      // ll_remember is absent, the first three lookups succeed and the fourth breaks with id set
      // to R.id.ll_remember.
      missingId: {
         id = R.id.checkbox;
         COUICheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
         if (checkbox == null) {
            break missingId;
         }

         id = R.id.iv_app_flag;
         COUIRoundImageView ivAppFlag = ViewBindings.findChildViewById(rootView, id);
         if (ivAppFlag == null) {
            break missingId;
         }

         id = R.id.iv_back;
         ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
         if (ivBack == null) {
            break missingId;
         }

         id = R.id.ll_remember;
         LinearLayout llRemember = ViewBindings.findChildViewById(rootView, id);
         if (llRemember == null) {
            break missingId;
         }

         id = R.id.ll_title;
         RelativeLayout llTitle = ViewBindings.findChildViewById(rootView, id);
         if (llTitle == null) {
            break missingId;
         }

         id = R.id.rl_bottom;
         RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
         if (rlBottom == null) {
            break missingId;
         }

         id = R.id.rl_center;
         RelativeLayout rlCenter = ViewBindings.findChildViewById(rootView, id);
         if (rlCenter == null) {
            break missingId;
         }

         id = R.id.ry_picture_carousel;
         COUIRecyclerView ryPictureCarousel = ViewBindings.findChildViewById(rootView, id);
         if (ryPictureCarousel == null) {
            break missingId;
         }

         id = R.id.sl_center;
         NestedScrollView slCenter = ViewBindings.findChildViewById(rootView, id);
         if (slCenter == null) {
            break missingId;
         }

         id = R.id.title;
         TextView title = ViewBindings.findChildViewById(rootView, id);
         if (title == null) {
            break missingId;
         }

         id = R.id.tv_carousel_content;
         TextView tvCarouselContent = ViewBindings.findChildViewById(rootView, id);
         if (tvCarouselContent == null) {
            break missingId;
         }

         id = R.id.tv_carousel_title;
         TextView tvCarouselTitle = ViewBindings.findChildViewById(rootView, id);
         if (tvCarouselTitle == null) {
            break missingId;
         }

         id = R.id.tv_pictorial_guide_cancel;
         TextView tvPictorialGuideCancel = ViewBindings.findChildViewById(rootView, id);
         if (tvPictorialGuideCancel == null) {
            break missingId;
         }

         id = R.id.tv_pictorial_guide_confirm;
         COUIButton tvPictorialGuideConfirm = ViewBindings.findChildViewById(rootView, id);
         if (tvPictorialGuideConfirm == null) {
            break missingId;
         }

         id = R.id.tv_pictorial_guide_privacy;
         TextView tvPictorialGuidePrivacy = ViewBindings.findChildViewById(rootView, id);
         if (tvPictorialGuidePrivacy == null) {
            break missingId;
         }

         id = R.id.tv_remember;
         TextView tvRemember = ViewBindings.findChildViewById(rootView, id);
         if (tvRemember == null) {
            break missingId;
         }

         // All sixteen references are non-null here. The cast throws ClassCastException if
         // rootView is not a FrameLayout, and it is reached only after every lookup has succeeded.
         return new ActivityPictorialGuideOtherBinding((FrameLayout) rootView, checkbox, ivAppFlag, ivBack,
             llRemember, llTitle, rlBottom, rlCenter, ryPictureCarousel, slCenter, title, tvCarouselContent,
             tvCarouselTitle, tvPictorialGuideCancel, tvPictorialGuideConfirm, tvPictorialGuidePrivacy,
             tvRemember);
      }
      // getResourceName turns the numeric ID left by the failed step into a readable name, so the
      // message says which view was missing rather than just giving a number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
