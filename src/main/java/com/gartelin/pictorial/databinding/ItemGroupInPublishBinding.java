/*
 * Binds the item_group_in_publish layout, whose root is a RelativeLayout, to four typed child
 * views: a card, an icon, a radio button and a group name label. inflate creates the tree and
 * passes it to bind. bind looks up each child by id and either returns a complete binding or
 * throws, naming the first id that is absent.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ItemGroupInPublishBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardGroup;

  @NonNull
  public final ImageView iconGroup;

  @NonNull
  public final RadioButton radiobtnIsRlease;

  @NonNull
  public final TextView tvGroupName;

  private ItemGroupInPublishBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardGroup,
      @NonNull ImageView iconGroup, @NonNull RadioButton radiobtnIsRlease,
      @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.cardGroup = cardGroup;
    this.iconGroup = iconGroup;
    this.radiobtnIsRlease = radiobtnIsRlease;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupInPublishBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created without container layout params and
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupInPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root itself. With attachToParent
    // true, the root is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_group_in_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupInPublishBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // The lookup order is card_group, icon_group, radiobtn_is_rlease, then tv_group_name. When
    // several are missing, the first null breaks out with id still holding that id, so the
    // exception names it.
    missingId: {
      id = R.id.card_group;
      CardView cardGroup = ViewBindings.findChildViewById(rootView, id);
      if (cardGroup == null) {
        break missingId;
      }

      id = R.id.icon_group;
      ImageView iconGroup = ViewBindings.findChildViewById(rootView, id);
      if (iconGroup == null) {
        break missingId;
      }

      id = R.id.radiobtn_is_rlease;
      RadioButton radiobtnIsRlease = ViewBindings.findChildViewById(rootView, id);
      if (radiobtnIsRlease == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout throws ClassCastException if bind was given a view of
      // another type.
      return new ItemGroupInPublishBinding((RelativeLayout) rootView, cardGroup, iconGroup,
          radiobtnIsRlease, tvGroupName);
    }
    // Only reached through a break, so id is always assigned here. The resource name gives a
    // readable identifier instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
