/*
 * Binds the activity_recommendperson layout to ten public view fields so callers can reach its
 * views without their own id lookups. Either inflate overload inflates the layout and passes the
 * root to bind. bind looks up each required child by id in a fixed order and builds the binding
 * only when every one is found. A missing child ends binding with a NullPointerException naming
 * that id, so a returned binding holds only non-null views.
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
import androidx.viewpager2.widget.ViewPager2;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.ViewPagerIndicaterLineView;
import com.gartelin.pictorial.ninetwo.views.container.BaseViewContainer;
import com.gartelin.pictorial.ninetwo.views.recommend.RecommendPersonView;

public final class ActivityRecommendpersonBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; the constraint field refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final TextView contacts;

  @NonNull
  public final TextView recommend;

  @NonNull
  public final BaseViewContainer recommendContainer;

  @NonNull
  public final RecommendPersonView recommendPersonView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final ViewPager2 viewpager;

  @NonNull
  public final ViewPagerIndicaterLineView vpindicater;

  private ActivityRecommendpersonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull ConstraintLayout constraint, @NonNull TextView contacts,
      @NonNull TextView recommend, @NonNull BaseViewContainer recommendContainer,
      @NonNull RecommendPersonView recommendPersonView, @NonNull TextView title,
      @NonNull ConstraintLayout topbar, @NonNull ViewPager2 viewpager,
      @NonNull ViewPagerIndicaterLineView vpindicater) {
    this.rootView = rootView;
    this.back = back;
    this.constraint = constraint;
    this.contacts = contacts;
    this.recommend = recommend;
    this.recommendContainer = recommendContainer;
    this.recommendPersonView = recommendPersonView;
    this.title = title;
    this.topbar = topbar;
    this.viewpager = viewpager;
    this.vpindicater = vpindicater;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendpersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendpersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root. Passing false also makes the call
    // return the layout root itself, which bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_recommendperson, parent, false);
    // A non-null parent is required in this case, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendpersonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break out of this labeled block skips the constructor call and lands on the error code
    // below, with id still holding the lookup that failed.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The root itself fills constraint, so no lookup is needed. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.contacts;
      TextView contacts = ViewBindings.findChildViewById(rootView, id);
      if (contacts == null) {
        break missingId;
      }

      id = R.id.recommend;
      TextView recommend = ViewBindings.findChildViewById(rootView, id);
      if (recommend == null) {
        break missingId;
      }

      id = R.id.recommend_container;
      BaseViewContainer recommendContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendContainer == null) {
        break missingId;
      }

      id = R.id.recommend_person_view;
      // The result type is inferred from the variable, so a view with this id of another class
      // fails with ClassCastException rather than returning null.
      RecommendPersonView recommendPersonView = ViewBindings.findChildViewById(rootView, id);
      if (recommendPersonView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.vpindicater;
      ViewPagerIndicaterLineView vpindicater = ViewBindings.findChildViewById(rootView, id);
      if (vpindicater == null) {
        break missingId;
      }

      return new ActivityRecommendpersonBinding((ConstraintLayout) rootView, back, constraint,
          contacts, recommend, recommendContainer, recommendPersonView, title, topbar, viewpager,
          vpindicater);
    }
    // For example, if only the title view is absent, none of the earlier breaks are taken and id
    // equals R.id.title. getResourceName then yields its full package:id/title name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
