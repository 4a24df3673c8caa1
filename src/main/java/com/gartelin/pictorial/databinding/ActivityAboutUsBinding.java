/*
 * Wraps the views of the about-us layout in one object, with a typed non-null field for each
 * required child. inflate builds the layout from R.layout.activity_about_us and hands its root to
 * bind. bind looks up each child by id, wraps the nested action bar through
 * CommonActionbarBinding.bind, and passes everything to the private constructor. The root
 * RelativeLayout fills both rootView and constraint. If any required child is absent, bind throws
 * a NullPointerException naming that id instead of returning a partial binding.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonActionbarBinding actionBarLy;

  @NonNull
  public final TextView centerTxt;

  @NonNull
  public final RelativeLayout constraint;

  @NonNull
  public final ImageView ivAboutUsImg;

  @NonNull
  public final CheckBox switchBox;

  @NonNull
  public final TextView tvAboutUsVersion;

  @NonNull
  public final TextView tvCopyRight;

  @NonNull
  public final TextView tvDesc;

  private ActivityAboutUsBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonActionbarBinding actionBarLy, @NonNull TextView centerTxt,
      @NonNull RelativeLayout constraint, @NonNull ImageView ivAboutUsImg,
      @NonNull CheckBox switchBox, @NonNull TextView tvAboutUsVersion,
      @NonNull TextView tvCopyRight, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.actionBarLy = actionBarLy;
    this.centerTxt = centerTxt;
    this.constraint = constraint;
    this.ivAboutUsImg = ivAboutUsImg;
    this.switchBox = switchBox;
    this.tvAboutUsVersion = tvAboutUsVersion;
    this.tvCopyRight = tvCopyRight;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand afterwards; parent is
    // still passed so the root's layout params are built for it. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup, so when a break leaves this block it still holds the id
    // of the first view that was not found. The code after the block uses it for the message.
    missingId: {
      id = R.id.action_bar_ly;
      View actionBarLy = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLy == null) {
        break missingId;
      }
      CommonActionbarBinding binding_actionBarLy = CommonActionbarBinding.bind(actionBarLy);

      id = R.id.center_txt;
      TextView centerTxt = ViewBindings.findChildViewById(rootView, id);
      if (centerTxt == null) {
        break missingId;
      }

      // The root itself serves as constraint; it must be a RelativeLayout or this cast throws
      // ClassCastException.
      RelativeLayout constraint = (RelativeLayout) rootView;

      id = R.id.iv_about_us_img;
      ImageView ivAboutUsImg = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutUsImg == null) {
        break missingId;
      }

      id = R.id.switch_box;
      CheckBox switchBox = ViewBindings.findChildViewById(rootView, id);
      if (switchBox == null) {
        break missingId;
      }

      id = R.id.tv_about_us_version;
      TextView tvAboutUsVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUsVersion == null) {
        break missingId;
      }

      id = R.id.tv_copy_right;
      TextView tvCopyRight = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyRight == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new ActivityAboutUsBinding((RelativeLayout) rootView, binding_actionBarLy, centerTxt,
          constraint, ivAboutUsImg, switchBox, tvAboutUsVersion, tvCopyRight, tvDesc);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
