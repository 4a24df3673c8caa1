/*
 * Wraps the item_personal_collection_layout layout: a ConstraintLayout root with nested
 * containers, image and text views, and an included layout exposed as its own
 * LayoutLockScreenBaseItemBinding. Inflation goes through the inflate overloads into bind, which
 * walks the required children in a fixed order. It either returns a fully populated binding or
 * throws a NullPointerException naming the first missing id. The included layout is bound by
 * delegating to LayoutLockScreenBaseItemBinding.bind, so its own missing children fail inside that
 * call rather than here. The root itself serves as itemContainer, so that field has no lookup.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ItemPersonalCollectionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutLockScreenBaseItemBinding currentLockScreenLayout;

  /**
   * This is the same object as the root returned by getRoot, since bind assigns the cast root to
   * both.
   */
  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final ImageView ivCollectionVisiable;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivSubscribedHeader;

  @NonNull
  public final ConstraintLayout normalContainer;

  @NonNull
  public final ConstraintLayout subscribeContainer;

  @NonNull
  public final TextView tvCollectionImageCount;

  @NonNull
  public final TextView tvCollectionName;

  /**
   * It is typed as ImageView although its name begins with tv, so only ImageView methods are
   * available on it.
   */
  @NonNull
  public final ImageView tvCollectionNumberCount;

  @NonNull
  public final TextView tvCollectionSubscribe;

  @NonNull
  public final TextView tvPermissionStatus;

  @NonNull
  public final TextView tvSubscribedName;

  private ItemPersonalCollectionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutLockScreenBaseItemBinding currentLockScreenLayout,
      @NonNull ConstraintLayout itemContainer, @NonNull ImageView ivCollectionVisiable,
      @NonNull ImageView ivImage, @NonNull ImageView ivSubscribedHeader,
      @NonNull ConstraintLayout normalContainer, @NonNull ConstraintLayout subscribeContainer,
      @NonNull TextView tvCollectionImageCount, @NonNull TextView tvCollectionName,
      @NonNull ImageView tvCollectionNumberCount, @NonNull TextView tvCollectionSubscribe,
      @NonNull TextView tvPermissionStatus, @NonNull TextView tvSubscribedName) {
    this.rootView = rootView;
    this.currentLockScreenLayout = currentLockScreenLayout;
    this.itemContainer = itemContainer;
    this.ivCollectionVisiable = ivCollectionVisiable;
    this.ivImage = ivImage;
    this.ivSubscribedHeader = ivSubscribedHeader;
    this.normalContainer = normalContainer;
    this.subscribeContainer = subscribeContainer;
    this.tvCollectionImageCount = tvCollectionImageCount;
    this.tvCollectionName = tvCollectionName;
    this.tvCollectionNumberCount = tvCollectionNumberCount;
    this.tvCollectionSubscribe = tvCollectionSubscribe;
    this.tvPermissionStatus = tvPermissionStatus;
    this.tvSubscribedName = tvSubscribedName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalCollectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalCollectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating into parent with false gives the root the parent's layout parameters without
    // adding it. Adding happens only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_personal_collection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalCollectionLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so at a break it still names the failing child. For
    // example, if iv_image is absent, the message carries its resource name and none of the later
    // ids are tried.
    missingId: {
      id = R.id.current_lock_screen_layout;
      View currentLockScreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentLockScreenLayout == null) {
        break missingId;
      }
      // The included view is bound here, before the remaining lookups. A missing child inside the
      // included layout therefore surfaces as that binding's own exception, even when later
      // children of this layout are also missing.
      LayoutLockScreenBaseItemBinding binding_currentLockScreenLayout = LayoutLockScreenBaseItemBinding.bind(currentLockScreenLayout);

      // The root is taken as itemContainer without setting id, so this field can never be the one
      // reported missing. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      id = R.id.iv_collection_visiable;
      ImageView ivCollectionVisiable = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectionVisiable == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_subscribed_header;
      ImageView ivSubscribedHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribedHeader == null) {
        break missingId;
      }

      id = R.id.normal_container;
      ConstraintLayout normalContainer = ViewBindings.findChildViewById(rootView, id);
      if (normalContainer == null) {
        break missingId;
      }

      id = R.id.subscribe_container;
      ConstraintLayout subscribeContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscribeContainer == null) {
        break missingId;
      }

      id = R.id.tv_collection_imageCount;
      TextView tvCollectionImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionImageCount == null) {
        break missingId;
      }

      id = R.id.tv_collection_name;
      TextView tvCollectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionName == null) {
        break missingId;
      }

      id = R.id.tv_collection_number_count;
      ImageView tvCollectionNumberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionNumberCount == null) {
        break missingId;
      }

      id = R.id.tv_collection_subscribe;
      TextView tvCollectionSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_permission_status;
      TextView tvPermissionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionStatus == null) {
        break missingId;
      }

      id = R.id.tv_subscribed_name;
      TextView tvSubscribedName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribedName == null) {
        break missingId;
      }

      return new ItemPersonalCollectionLayoutBinding((ConstraintLayout) rootView,
          binding_currentLockScreenLayout, itemContainer, ivCollectionVisiable, ivImage,
          ivSubscribedHeader, normalContainer, subscribeContainer, tvCollectionImageCount,
          tvCollectionName, tvCollectionNumberCount, tvCollectionSubscribe, tvPermissionStatus,
          tvSubscribedName);
    }
    // getResourceName turns the numeric id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
