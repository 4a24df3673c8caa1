/*
 * Binds the pic_main_item layout: a ConstraintLayout root holding five TextViews, an ImageView and
 * a plain View. The three-argument inflate with attachToParent false inflates against a parent for
 * its layout params without adding the view to it. bind resolves the seven children by id in field
 * order and builds the binding only when all are found; the first missing id ends the search with
 * a NullPointerException naming it.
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

public final class PicMainItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView homeAuthor;

  @NonNull
  public final TextView homeContentId;

  /**
   * Declared as TextView, so the view with id home_more_bg_id must be a TextView or the typed
   * lookup throws ClassCastException.
   */
  @NonNull
  public final TextView homeMoreBgId;

  @NonNull
  public final TextView homeMoreId;

  @NonNull
  public final TextView homeTitleId;

  @NonNull
  public final ImageView imgBgId;

  /**
   * Only a View, so a view of any type with id view matches.
   */
  @NonNull
  public final View view;

  private PicMainItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView homeAuthor,
      @NonNull TextView homeContentId, @NonNull TextView homeMoreBgId, @NonNull TextView homeMoreId,
      @NonNull TextView homeTitleId, @NonNull ImageView imgBgId, @NonNull View view) {
    this.rootView = rootView;
    this.homeAuthor = homeAuthor;
    this.homeContentId = homeContentId;
    this.homeMoreBgId = homeMoreBgId;
    this.homeMoreId = homeMoreId;
    this.homeTitleId = homeTitleId;
    this.imgBgId = imgBgId;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicMainItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params; the view is added to it only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.pic_main_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicMainItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // Order is home_author, home_content_id, home_more_bg_id, home_more_id, home_title_id,
    // img_bg_id, view; with img_bg_id missing, five lookups succeed before the break at the sixth.
    missingId: {
      id = R.id.home_author;
      TextView homeAuthor = ViewBindings.findChildViewById(rootView, id);
      if (homeAuthor == null) {
        break missingId;
      }

      id = R.id.home_content_id;
      TextView homeContentId = ViewBindings.findChildViewById(rootView, id);
      if (homeContentId == null) {
        break missingId;
      }

      id = R.id.home_more_bg_id;
      TextView homeMoreBgId = ViewBindings.findChildViewById(rootView, id);
      if (homeMoreBgId == null) {
        break missingId;
      }

      id = R.id.home_more_id;
      TextView homeMoreId = ViewBindings.findChildViewById(rootView, id);
      if (homeMoreId == null) {
        break missingId;
      }

      id = R.id.home_title_id;
      TextView homeTitleId = ViewBindings.findChildViewById(rootView, id);
      if (homeTitleId == null) {
        break missingId;
      }

      id = R.id.img_bg_id;
      ImageView imgBgId = ViewBindings.findChildViewById(rootView, id);
      if (imgBgId == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new PicMainItemBinding((ConstraintLayout) rootView, homeAuthor, homeContentId,
          homeMoreBgId, homeMoreId, homeTitleId, imgBgId, view);
    }
    // Reachable only through a break, so id holds the first missing view's id when its name is
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
