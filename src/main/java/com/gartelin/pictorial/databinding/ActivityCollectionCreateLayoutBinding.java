/*
 * Binds the views of the activity_collection_create_layout layout, including a nested action-bar
 * binding, to typed fields. inflate produces the root and passes it to bind. bind checks nine
 * child ids in order, wraps the top_bar_layout child in a CommonActionbarBinding and then builds
 * the holder; at the first missing id it throws with that id's resource name instead.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ActivityCollectionCreateLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is kept apart from the public rootView field, although bind stores
   * the same object in both.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final LinearLayout collectionContainerLayout;

  @NonNull
  public final EditText etCollectionName;

  @NonNull
  public final ImageView ivCollectionArrow;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  /**
   * Not a child: bind sets this to the root view itself, so it is the same object as getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view; its root is the top_bar_layout child found in bind.
   */
  @NonNull
  public final CommonActionbarBinding topBarLayout;

  @NonNull
  public final TextView tvCollectionPermission;

  @NonNull
  public final TextView tvCollectionPermissionChoosed;

  @NonNull
  public final TextView tvSure;

  /**
   * Called only from bind, once every lookup has returned non-null and the nested binding is
   * built.
   */
  private ActivityCollectionCreateLayoutBinding(@NonNull ConstraintLayout rootView_,
      @NonNull LinearLayout collectionContainerLayout, @NonNull EditText etCollectionName,
      @NonNull ImageView ivCollectionArrow, @NonNull View line1, @NonNull View line2,
      @NonNull ConstraintLayout rootView, @NonNull CommonActionbarBinding topBarLayout,
      @NonNull TextView tvCollectionPermission,
      @NonNull TextView tvCollectionPermissionChoosed, @NonNull TextView tvSure) {
    this.rootView_ = rootView_;
    this.collectionContainerLayout = collectionContainerLayout;
    this.etCollectionName = etCollectionName;
    this.ivCollectionArrow = ivCollectionArrow;
    this.line1 = line1;
    this.line2 = line2;
    this.rootView = rootView;
    this.topBarLayout = topBarLayout;
    this.tvCollectionPermission = tvCollectionPermission;
    this.tvCollectionPermissionChoosed = tvCollectionPermissionChoosed;
    this.tvSure = tvSure;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityCollectionCreateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionCreateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root; parent, if given, only supplies layout params
    // until it is attached below.
    View root = inflater.inflate(R.layout.activity_collection_create_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionCreateLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked in this order, with the first null ending the block, so a layout missing both
      // line1 and tv_sure reports line1.
      id = R.id.collection_container_layout;
      LinearLayout collectionContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectionContainerLayout == null) {
        break missingId;
      }

      id = R.id.et_collection_name;
      EditText etCollectionName = ViewBindings.findChildViewById(rootView, id);
      if (etCollectionName == null) {
        break missingId;
      }

      id = R.id.iv_collection_arrow;
      ImageView ivCollectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectionArrow == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException before any
      // further lookup runs.
      ConstraintLayout rootViewLayout = (ConstraintLayout) rootView;

      id = R.id.top_bar_layout;
      // Looked up as a plain View and then passed to CommonActionbarBinding.bind; nothing here
      // catches an exception from that nested bind, so it leaves this method unchanged.
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      CommonActionbarBinding binding_topBarLayout = CommonActionbarBinding.bind(topBarLayout);

      id = R.id.tv_collection_permission;
      TextView tvCollectionPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionPermission == null) {
        break missingId;
      }

      id = R.id.tv_collection_permission_choosed;
      TextView tvCollectionPermissionChoosed = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionPermissionChoosed == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The cast root goes in twice, as the private root and as the public rootView field.
      return new ActivityCollectionCreateLayoutBinding((ConstraintLayout) rootView,
          collectionContainerLayout, etCollectionName, ivCollectionArrow, line1, line2,
          rootViewLayout, binding_topBarLayout, tvCollectionPermission,
          tvCollectionPermissionChoosed, tvSure);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
