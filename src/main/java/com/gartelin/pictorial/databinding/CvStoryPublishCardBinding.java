/*
 * Holds typed references to the publish card layout: a close icon, a bottom row, an upload text
 * button and the RelativeLayout root itself. inflate builds the tree and passes it to bind. bind
 * looks up each child and throws on the first one absent, so a returned binding has every field
 * set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class CvStoryPublishCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvUploadBtn;

  private CvStoryPublishCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llBottom, @NonNull RelativeLayout rlRoot,
      @NonNull TextView tvUploadBtn) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llBottom = llBottom;
    this.rlRoot = rlRoot;
    this.tvUploadBtn = tvUploadBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvStoryPublishCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvStoryPublishCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. The view is added to parent below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.cv_story_publish_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvStoryPublishCardBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.iv_close;
      // findChildViewById returns whatever type the variable asks for, so a view with this ID but
      // of another class throws ClassCastException here rather than breaking.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // rlRoot is taken from the root itself, not searched for, because findChildViewById looks
      // only below rootView; rlRoot and getRoot() are the same object. No id is set first because
      // this step cannot break.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tv_upload_btn;
      TextView tvUploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadBtn == null) {
        break missingId;
      }

      return new CvStoryPublishCardBinding((RelativeLayout) rootView, ivClose, llBottom, rlRoot,
          tvUploadBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
