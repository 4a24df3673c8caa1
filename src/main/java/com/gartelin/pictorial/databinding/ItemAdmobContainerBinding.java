/*
 * Wraps the ad container layout, a linear layout holding two TemplateView children, one medium and
 * one small. inflate creates the tree from the layout resource, and bind finds both templates by
 * ID and returns them with the root. Both must be present, or bind throws.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.home.ad.TemplateView;

public final class ItemAdmobContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TemplateView mediumTemplate;

  @NonNull
  public final TemplateView smallTemplate;

  private ItemAdmobContainerBinding(@NonNull LinearLayout rootView,
      @NonNull TemplateView mediumTemplate, @NonNull TemplateView smallTemplate) {
    this.rootView = rootView;
    this.mediumTemplate = mediumTemplate;
    this.smallTemplate = smallTemplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdmobContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdmobContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false always returns the new root, which bind needs; adding it to the
    // parent comes afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_admob_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdmobContainerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.medium_template;
      // The medium template is searched first, so if both templates are missing the message names
      // medium_template.
      TemplateView mediumTemplate = ViewBindings.findChildViewById(rootView, id);
      if (mediumTemplate == null) {
        break missingId;
      }

      id = R.id.small_template;
      TemplateView smallTemplate = ViewBindings.findChildViewById(rootView, id);
      if (smallTemplate == null) {
        break missingId;
      }

      return new ItemAdmobContainerBinding((LinearLayout) rootView, mediumTemplate,
          smallTemplate);
    }
    // The name comes from the root's own Resources, so the message shows the failing ID's resource
    // name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
