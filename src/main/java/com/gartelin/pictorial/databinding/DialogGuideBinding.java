/*
 * Connects the dialog_guide layout to typed fields for a CardView, a close image, two
 * CircleImageView indicators and a ViewPager2 under a RelativeLayout root. inflate creates the
 * tree and passes it to bind. bind resolves each child by id and either returns a holder with
 * every field set or throws, naming the first id it could not find.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.CircleImageView;

public final class DialogGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardGuidedialog;

  @NonNull
  public final ImageView imgGuideClose;

  @NonNull
  public final CircleImageView indicater0;

  @NonNull
  public final CircleImageView indicater1;

  @NonNull
  public final ViewPager2 viewpager;

  private DialogGuideBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardGuidedialog,
      @NonNull ImageView imgGuideClose, @NonNull CircleImageView indicater0,
      @NonNull CircleImageView indicater1, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.cardGuidedialog = cardGuidedialog;
    this.imgGuideClose = imgGuideClose;
    this.indicater0 = indicater0;
    this.indicater1 = indicater1;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root detached; the caller adds getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always returns the layout root itself, which bind needs;
    // the manual addView then attaches it when asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.card_guidedialog;
      CardView cardGuidedialog = ViewBindings.findChildViewById(rootView, id);
      if (cardGuidedialog == null) {
        break missingId;
      }

      id = R.id.img_guide_close;
      ImageView imgGuideClose = ViewBindings.findChildViewById(rootView, id);
      if (imgGuideClose == null) {
        break missingId;
      }

      id = R.id.indicater_0;
      // The result is cast to CircleImageView on assignment, so a different view class under
      // indicater_0 surfaces as ClassCastException.
      CircleImageView indicater0 = ViewBindings.findChildViewById(rootView, id);
      if (indicater0 == null) {
        break missingId;
      }

      id = R.id.indicater_1;
      CircleImageView indicater1 = ViewBindings.findChildViewById(rootView, id);
      if (indicater1 == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a RelativeLayout fails the
      // cast here.
      return new DialogGuideBinding((RelativeLayout) rootView, cardGuidedialog, imgGuideClose,
          indicater0, indicater1, viewpager);
    }
    // For a missing indicater_1, id holds R.id.indicater_1 at the break, and getResourceName turns
    // it into the package:id/name string appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
