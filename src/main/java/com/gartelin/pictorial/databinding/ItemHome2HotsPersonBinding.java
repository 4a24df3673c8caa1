/*
 * Binds the item_home2_hots_person layout. It inflates that layout, or takes a root that is
 * already inflated, and looks up eleven required child views by id. It keeps those views in public
 * final fields next to the RelativeLayout root. Both inflate overloads end in bind, so every
 * instance is built there and holds a non-null reference to each view. If a view is missing, bind
 * throws a NullPointerException that names its resource, and a root that is not a RelativeLayout
 * fails the cast.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

@SuppressWarnings("ALL")
public final class ItemHome2HotsPersonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardHome2PersonItem;

  @NonNull
  public final ImageView imageview1;

  @NonNull
  public final ImageView imageview2;

  @NonNull
  public final ImageView imageview3;

  @NonNull
  public final ImageView imageview4;

  @NonNull
  public final ImageView imageview5;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvNikename;

  @NonNull
  public final TextView tvSubscribe;

  /**
   * Private, so only bind can create an instance, and only after it has checked every view. The
   * arguments are stored unchanged.
   */
  private ItemHome2HotsPersonBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardHome2PersonItem, @NonNull ImageView imageview1,
      @NonNull ImageView imageview2, @NonNull ImageView imageview3,
      @NonNull ImageView imageview4, @NonNull ImageView imageview5,
      @NonNull ImageView imgHeader, @NonNull RelativeLayout rlBottom, @NonNull TextView tvDesc,
      @NonNull TextView tvNikename, @NonNull TextView tvSubscribe) {
    this.rootView = rootView;
    this.cardHome2PersonItem = cardHome2PersonItem;
    this.imageview1 = imageview1;
    this.imageview2 = imageview2;
    this.imageview3 = imageview3;
    this.imageview4 = imageview4;
    this.imageview5 = imageview5;
    this.imgHeader = imgHeader;
    this.rlBottom = rlBottom;
    this.tvDesc = tvDesc;
    this.tvNikename = tvNikename;
    this.tvSubscribe = tvSubscribe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHome2HotsPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHome2HotsPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot forced to false lets the inflater build LayoutParams for
    // that parent without adding the view. With true, inflate would return the parent instead of
    // the item root that bind needs. Attaching is done by hand below. When attachToParent is true,
    // parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.item_home2_hots_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHome2HotsPersonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The labelled block is left with break as soon as a lookup returns null, and id still holds
    // the id that failed. Views are checked in declaration order. If imageview3 and tv_desc are
    // both absent, only imageview3 is reported, because the later lookups never run.
    missingId: {
      id = R.id.card_home2_person_item;
      CardView cardHome2PersonItem = ViewBindings.findChildViewById(rootView, id);
      if (cardHome2PersonItem == null) {
        break missingId;
      }

      id = R.id.imageview1;
      ImageView imageview1 = ViewBindings.findChildViewById(rootView, id);
      if (imageview1 == null) {
        break missingId;
      }

      id = R.id.imageview2;
      ImageView imageview2 = ViewBindings.findChildViewById(rootView, id);
      if (imageview2 == null) {
        break missingId;
      }

      id = R.id.imageview3;
      ImageView imageview3 = ViewBindings.findChildViewById(rootView, id);
      if (imageview3 == null) {
        break missingId;
      }

      id = R.id.imageview4;
      ImageView imageview4 = ViewBindings.findChildViewById(rootView, id);
      if (imageview4 == null) {
        break missingId;
      }

      id = R.id.imageview5;
      ImageView imageview5 = ViewBindings.findChildViewById(rootView, id);
      if (imageview5 == null) {
        break missingId;
      }

      id = R.id.img_header;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_nikename;
      TextView tvNikename = ViewBindings.findChildViewById(rootView, id);
      if (tvNikename == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ItemHome2HotsPersonBinding((RelativeLayout) rootView, cardHome2PersonItem,
          imageview1, imageview2, imageview3, imageview4, imageview5, imgHeader, rlBottom, tvDesc,
          tvNikename, tvSubscribe);
    }
    // Reached only through a break. getResourceName gives the full name in the form
    // package:id/entry, so the message points at the exact layout id. Throwing here means callers
    // never receive a partly bound item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
