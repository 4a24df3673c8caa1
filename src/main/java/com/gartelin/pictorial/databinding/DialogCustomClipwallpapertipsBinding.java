/*
 * Binds a dialog layout made of a CardView root and five TextViews, giving each view a typed final
 * field. inflate inflates the layout and passes its root to bind, which is also usable on an
 * already-inflated tree. bind searches for each required id in a fixed order. If any id is absent
 * it throws a NullPointerException naming that id; otherwise it passes all five views and the root
 * to the private constructor, so a returned binding never holds null fields.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

/**
 * A view binding for the {@code R.layout.dialog_custom_clipwallpapertips} layout file.
 */
@SuppressWarnings("UnusedDeclaration")
public final class DialogCustomClipwallpapertipsBinding implements ViewBinding {
  /**
   * Root of the layout, typed as CardView for getRoot.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The value of the @id/adjustSlidePicture attribute.
   */
  @NonNull
  public final TextView adjustSlidePicture;

  /**
   * The value of the @id/tv_confirm attribute.
   */
  @NonNull
  public final TextView tvConfirm;

  /**
   * The value of the @id/tv_permission_tips attribute.
   */
  @NonNull
  public final TextView tvPermissionTips;

  /**
   * The value of the @id/tv_scale_picture attribute.
   */
  @NonNull
  public final TextView tvScalePicture;

  /**
   * The value of the @id/wallpaper_upload_size_tips attribute.
   */
  @NonNull
  public final TextView wallpaperUploadSizeTips;

  /**
   * Private; reachable only from bind after all five lookups succeed.
   */
  private DialogCustomClipwallpapertipsBinding(@NonNull CardView rootView,
      @NonNull TextView adjustSlidePicture, @NonNull TextView tvConfirm,
      @NonNull TextView tvPermissionTips, @NonNull TextView tvScalePicture,
      @NonNull TextView wallpaperUploadSizeTips) {
    this.rootView = rootView;
    this.adjustSlidePicture = adjustSlidePicture;
    this.tvConfirm = tvConfirm;
    this.tvPermissionTips = tvPermissionTips;
    this.tvScalePicture = tvScalePicture;
    this.wallpaperUploadSizeTips = wallpaperUploadSizeTips;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomClipwallpapertipsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomClipwallpapertipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the layout root, not parent, comes back; parent only
    // shapes the layout params.
    View root = inflater.inflate(R.layout.dialog_custom_clipwallpapertips, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null one throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomClipwallpapertipsBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id first, so after a break id names the first missing view. The order
    // is adjustSlidePicture, tv_confirm, tv_permission_tips, tv_scale_picture,
    // wallpaper_upload_size_tips. If only the last two are missing, the error reports
    // tv_scale_picture.
    missingId: {
      id = R.id.adjustSlidePicture;
      TextView adjustSlidePicture = ViewBindings.findChildViewById(rootView, id);
      if (adjustSlidePicture == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_permission_tips;
      TextView tvPermissionTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTips == null) {
        break missingId;
      }

      id = R.id.tv_scale_picture;
      TextView tvScalePicture = ViewBindings.findChildViewById(rootView, id);
      if (tvScalePicture == null) {
        break missingId;
      }

      id = R.id.wallpaper_upload_size_tips;
      TextView wallpaperUploadSizeTips = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperUploadSizeTips == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a CardView.
      return new DialogCustomClipwallpapertipsBinding((CardView) rootView, adjustSlidePicture,
          tvConfirm, tvPermissionTips, tvScalePicture, wallpaperUploadSizeTips);
    }
    // Runs only after a break; the resource name makes the missing view identifiable in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
