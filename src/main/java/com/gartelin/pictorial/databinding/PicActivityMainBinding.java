/*
 * Binds the pic_activity_main layout, a CoordinatorLayout root with two ImageViews and the app's
 * own PicRecycleView. Both inflate overloads end in bind, which resolves the three children by id
 * in a fixed order and returns an instance only when all exist. A missing child becomes a
 * NullPointerException naming its resource, and a root of the wrong type becomes a
 * ClassCastException.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.home.PicRecycleView;

public final class PicActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView backHomeId;

  @NonNull
  public final ImageView personMore;

  /**
   * Typed as PicRecycleView, so the view with id recycleview must be that class or a subclass,
   * otherwise the assignment from the generic lookup throws ClassCastException.
   */
  @NonNull
  public final PicRecycleView recycleview;

  private PicActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView backHomeId, @NonNull ImageView personMore,
      @NonNull PicRecycleView recycleview) {
    this.rootView = rootView;
    this.backHomeId = backHomeId;
    this.personMore = personMore;
    this.recycleview = recycleview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the layout root as the return value; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pic_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicActivityMainBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // Order is back_home_id, person_more, recycleview; if only recycleview is absent, the first
    // two lookups still run and succeed before the break.
    missingId: {
      id = R.id.back_home_id;
      ImageView backHomeId = ViewBindings.findChildViewById(rootView, id);
      if (backHomeId == null) {
        break missingId;
      }

      id = R.id.person_more;
      ImageView personMore = ViewBindings.findChildViewById(rootView, id);
      if (personMore == null) {
        break missingId;
      }

      id = R.id.recycleview;
      PicRecycleView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      return new PicActivityMainBinding((CoordinatorLayout) rootView, backHomeId, personMore,
          recycleview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
