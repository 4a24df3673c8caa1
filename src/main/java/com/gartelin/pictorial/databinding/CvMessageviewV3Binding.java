/*
 * Binds cv_messageview_v3, a ConstraintLayout root holding a ConstraintLayout named topbar, two
 * TopBarTextView fields, an ImageView, a TextView, a divider View and a ViewPager. inflate builds
 * the tree, and bind finds all seven children in a fixed order. The binding is constructed only
 * when every one is present. The first missing ID ends the search and is reported by name.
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
import androidx.viewpager.widget.ViewPager;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.TopBarTextView;

public final class CvMessageviewV3Binding implements ViewBinding {
  /**
   * Private; getRoot returns it narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView enterpirvateRedpoint;

  /**
   * Typed as TopBarTextView because the lookup result is assigned to that type, so a view with
   * this ID of another class would throw ClassCastException inside bind.
   */
  @NonNull
  public final TopBarTextView followed;

  @NonNull
  public final ImageView ivPrivateletterenter;

  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final ViewPager viewpager;

  @NonNull
  public final TopBarTextView you;

  /**
   * Reachable only from bind, once each of the seven lookups has returned a view.
   */
  private CvMessageviewV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView enterpirvateRedpoint, @NonNull TopBarTextView followed,
      @NonNull ImageView ivPrivateletterenter, @NonNull ConstraintLayout topbar,
      @NonNull View viewDivider, @NonNull ViewPager viewpager, @NonNull TopBarTextView you) {
    this.rootView = rootView;
    this.enterpirvateRedpoint = enterpirvateRedpoint;
    this.followed = followed;
    this.ivPrivateletterenter = ivPrivateletterenter;
    this.topbar = topbar;
    this.viewDivider = viewDivider;
    this.viewpager = viewpager;
    this.you = you;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvMessageviewV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvMessageviewV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the ConstraintLayout root is returned instead of the parent; the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.cv_messageview_v3, parent, false);
    // Attaching is done by hand after inflation and requires a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvMessageviewV3Binding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it names the view that was not found.
    int id;
    // Lookups run in field order. For example, if view_divider is missing, the first four succeed,
    // id holds R.id.view_divider, and viewpager and you are never looked up.
    missingId: {
      id = R.id.enterpirvate_redpoint;
      TextView enterpirvateRedpoint = ViewBindings.findChildViewById(rootView, id);
      if (enterpirvateRedpoint == null) {
        break missingId;
      }

      id = R.id.followed;
      TopBarTextView followed = ViewBindings.findChildViewById(rootView, id);
      if (followed == null) {
        break missingId;
      }

      id = R.id.iv_privateletterenter;
      ImageView ivPrivateletterenter = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivateletterenter == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.you;
      TopBarTextView you = ViewBindings.findChildViewById(rootView, id);
      if (you == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all lookups pass.
      return new CvMessageviewV3Binding((ConstraintLayout) rootView, enterpirvateRedpoint, followed,
          ivPrivateletterenter, topbar, viewDivider, viewpager, you);
    }
    // Produces the full package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
