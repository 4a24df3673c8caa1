/*
 * Gives typed access to the child views of the cv_selectimg_view_header_draft_item layout. inflate
 * builds the layout and passes its top view to bind. bind checks each child by id in field-name
 * order, throws a NullPointerException naming the first one missing, and otherwise hands all of
 * them to the private constructor together with the root.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class CvSelectimgViewHeaderDraftItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgDraft;

  @NonNull
  public final ImageView imgTyoeGroup;

  @NonNull
  public final ImageView imgTypeVideo;

  @NonNull
  public final ImageView imgTypeWpOrStory;

  /**
   * Refers to the same object as rootView: bind assigns it from the root rather than by id lookup,
   * so this field and getRoot return one view.
   */
  @NonNull
  public final RelativeLayout rlDraft;

  @NonNull
  public final TextView tvVideoTime;

  @NonNull
  public final View viewChoosed;

  private CvSelectimgViewHeaderDraftItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgDraft, @NonNull ImageView imgTyoeGroup, @NonNull ImageView imgTypeVideo,
      @NonNull ImageView imgTypeWpOrStory, @NonNull RelativeLayout rlDraft,
      @NonNull TextView tvVideoTime, @NonNull View viewChoosed) {
    this.rootView = rootView;
    this.imgDraft = imgDraft;
    this.imgTyoeGroup = imgTyoeGroup;
    this.imgTypeVideo = imgTypeVideo;
    this.imgTypeWpOrStory = imgTypeWpOrStory;
    this.rlDraft = rlDraft;
    this.tvVideoTime = tvVideoTime;
    this.viewChoosed = viewChoosed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvSelectimgViewHeaderDraftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvSelectimgViewHeaderDraftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind gets the layout's own root. Attaching happens
    // afterwards, only on request.
    View root = inflater.inflate(R.layout.cv_selectimg_view_header_draft_item, parent, false);
    // Passing attachToParent as true requires a non-null parent, because parent is dereferenced
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a RelativeLayout, since it is cast both for rlDraft and for the
   * constructor. Each child's class must match its declared field type, or the typed assignment
   * throws a ClassCastException.
   */
  @NonNull
  public static CvSelectimgViewHeaderDraftItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_draft;
      ImageView imgDraft = ViewBindings.findChildViewById(rootView, id);
      if (imgDraft == null) {
        break missingId;
      }

      id = R.id.img_tyoe_group;
      ImageView imgTyoeGroup = ViewBindings.findChildViewById(rootView, id);
      if (imgTyoeGroup == null) {
        break missingId;
      }

      id = R.id.img_type_video;
      ImageView imgTypeVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgTypeVideo == null) {
        break missingId;
      }

      id = R.id.img_type_wp_or_story;
      ImageView imgTypeWpOrStory = ViewBindings.findChildViewById(rootView, id);
      if (imgTypeWpOrStory == null) {
        break missingId;
      }

      // Taken from the root by cast instead of a lookup, since findChildViewById only searches
      // below rootView and would not find the root itself.
      RelativeLayout rlDraft = (RelativeLayout) rootView;

      id = R.id.tv_video_time;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      id = R.id.view_choosed;
      View viewChoosed = ViewBindings.findChildViewById(rootView, id);
      if (viewChoosed == null) {
        break missingId;
      }

      return new CvSelectimgViewHeaderDraftItemBinding((RelativeLayout) rootView, imgDraft,
          imgTyoeGroup, imgTypeVideo, imgTypeWpOrStory, rlDraft, tvVideoTime, viewChoosed);
    }
    // For example, if img_draft is found but img_tyoe_group is not, the break leaves id at
    // R.id.img_tyoe_group, and that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
