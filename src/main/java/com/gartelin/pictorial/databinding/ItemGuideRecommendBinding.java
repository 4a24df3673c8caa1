/*
 * Binds the item_guide_recommend layout, a ConstraintLayout root, to ten typed child views: a
 * card, an inner container, three numbered image views, a choose icon, a header image, and three
 * text views for content, a reason and a user name. inflate builds the tree and passes it to bind.
 * bind resolves each child by id in a fixed sequence and returns the binding only when all ten are
 * present. Otherwise it throws a NullPointerException naming the first id not found.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class ItemGuideRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Obtained by an id lookup rather than from the bind argument, so it is a separate
   * ConstraintLayout from the root.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * imageView1 through imageView3 are three separate ids, bound in numeric order.
   */
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imgChoose;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvRecommReason;

  @NonNull
  public final TextView tvUserName;

  private ItemGuideRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout container,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull ImageView imgChoose, @NonNull ImageView ivHeader, @NonNull TextView tvContent,
      @NonNull TextView tvRecommReason, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.container = container;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imgChoose = imgChoose;
    this.ivHeader = ivHeader;
    this.tvContent = tvContent;
    this.tvRecommReason = tvRecommReason;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller owns placing getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root, not the parent, is returned and bound. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_guide_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideRecommendBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // The ten lookups run from card_view to tv_user_name. A break leaves id at the first missing
    // view, so if imageView2 and tv_content are both absent, only imageView2 is named.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.img_choose;
      ImageView imgChoose = ViewBindings.findChildViewById(rootView, id);
      if (imgChoose == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_recomm_reason;
      TextView tvRecommReason = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommReason == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Constructed only after all ten lookups pass. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemGuideRecommendBinding((ConstraintLayout) rootView, cardView, container,
          imageView1, imageView2, imageView3, imgChoose, ivHeader, tvContent, tvRecommReason,
          tvUserName);
    }
    // id is always set here, because every path to this line is a break taken right after id was
    // assigned and its lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
