/*
 * Holds direct references to the views of one item_select_collection layout tree, so callers reach
 * them without repeated lookups. Both inflate overloads end in bind, and bind can also take a root
 * that is already inflated. bind finds every child before the private constructor runs, so an
 * instance exists only when all of them are present; otherwise it throws NullPointerException
 * naming the missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ItemSelectCollectionBinding implements ViewBinding {
  /**
   * This root is the same object that itemContainer holds, since bind casts the root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgCollection;

  @NonNull
  public final FrameLayout itemContainer;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final RelativeLayout rlDateTime;

  @NonNull
  public final TextView tvColon;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  /**
   * Private, so bind is the only way to build an instance, and it passes only values it has
   * checked for null.
   */
  private ItemSelectCollectionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgCollection, @NonNull FrameLayout itemContainer,
      @NonNull ImageView ivAdd, @NonNull ImageView ivDelete, @NonNull LinearLayout llTime,
      @NonNull RelativeLayout rlDateTime, @NonNull TextView tvColon, @NonNull TextView tvDate,
      @NonNull TextView tvHour, @NonNull TextView tvMinute) {
    this.rootView = rootView;
    this.imgCollection = imgCollection;
    this.itemContainer = itemContainer;
    this.ivAdd = ivAdd;
    this.ivDelete = ivDelete;
    this.llTime = llTime;
    this.rlDateTime = rlDateTime;
    this.tvColon = tvColon;
    this.tvDate = tvDate;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not turn the root element's layout_ attributes into
    // LayoutParams, so the caller must set them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only supplies LayoutParams here, and
    // addView below does the attaching. Passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_select_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectCollectionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // id always holds the ID being tried, so after a break it names the lookup that failed, for
    // example iv_add when img_collection was found but iv_add was not.
    missingId: {
      id = R.id.img_collection;
      ImageView imgCollection = ViewBindings.findChildViewById(rootView, id);
      if (imgCollection == null) {
        break missingId;
      }

      // The container is the root itself: findChildViewById searches only beneath the root, so it
      // cannot return the root. This cast runs only after img_collection is found, so a root of
      // another type with no img_collection fails with the missing-ID exception rather than
      // ClassCastException.
      FrameLayout itemContainer = (FrameLayout) rootView;

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.rl_date_time;
      RelativeLayout rlDateTime = ViewBindings.findChildViewById(rootView, id);
      if (rlDateTime == null) {
        break missingId;
      }

      id = R.id.tv_colon;
      TextView tvColon = ViewBindings.findChildViewById(rootView, id);
      if (tvColon == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      return new ItemSelectCollectionBinding((FrameLayout) rootView, imgCollection, itemContainer,
          ivAdd, ivDelete, llTime, rlDateTime, tvColon, tvDate, tvHour, tvMinute);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
