/*
 * Binds the item_home_subscribe_item layout. Its LinearLayout root holds six container views, a
 * PercentRatingBar, a NestingRecycler, a plain View and seven TextViews. Both inflate overloads
 * end in bind. bind fetches those sixteen children by id in a fixed order and takes the root
 * itself as llSubscribeContent. It builds the binding only when every lookup succeeds, and
 * otherwise reports the first missing id in a NullPointerException. The same LinearLayout is
 * therefore reachable through both getRoot and llSubscribeContent.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.NestingRecycler;
import com.gartelin.pictorial.ninetwo.views.star.PercentRatingBar;

@SuppressWarnings("ALL")
public final class ItemHomeSubscribeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSubscribeBtn;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final LinearLayoutCompat llContentOne;

  /**
   * llContentPay and llItem are ConstraintLayouts despite their prefix, while llContent,
   * llContentOne and llPayContent are LinearLayoutCompat. bind assigns each lookup to its declared
   * type, so a different class under one of these ids raises ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llContentPay;

  @NonNull
  public final ConstraintLayout llItem;

  @NonNull
  public final LinearLayoutCompat llPayContent;

  /**
   * Not looked up by id. bind sets it to the root view itself, so changes made through this field
   * act on the whole item.
   */
  @NonNull
  public final LinearLayout llSubscribeContent;

  @NonNull
  public final PercentRatingBar percentRatingBar;

  @NonNull
  public final NestingRecycler recyclerView;

  @NonNull
  public final TextView tvCount;

  /**
   * Typed as plain View, so any widget class under tv_line binds without error, but no TextView
   * methods are available through it.
   */
  @NonNull
  public final View tvLine;

  @NonNull
  public final TextView tvMarking;

  @NonNull
  public final TextView tvPayCycle;

  @NonNull
  public final TextView tvPayOriginPrice;

  @NonNull
  public final TextView tvRateScore;

  @NonNull
  public final TextView tvSubscribeBtn;

  @NonNull
  public final TextView tvTitle;

  /**
   * The arguments are stored unchanged. When called from bind, rootView and llSubscribeContent are
   * the same instance.
   */
  private ItemHomeSubscribeItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSubscribeBtn, @NonNull LinearLayoutCompat llContent,
      @NonNull LinearLayoutCompat llContentOne, @NonNull ConstraintLayout llContentPay,
      @NonNull ConstraintLayout llItem, @NonNull LinearLayoutCompat llPayContent,
      @NonNull LinearLayout llSubscribeContent, @NonNull PercentRatingBar percentRatingBar,
      @NonNull NestingRecycler recyclerView, @NonNull TextView tvCount, @NonNull View tvLine,
      @NonNull TextView tvMarking, @NonNull TextView tvPayCycle, @NonNull TextView tvPayOriginPrice,
      @NonNull TextView tvRateScore, @NonNull TextView tvSubscribeBtn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSubscribeBtn = ivSubscribeBtn;
    this.llContent = llContent;
    this.llContentOne = llContentOne;
    this.llContentPay = llContentPay;
    this.llItem = llItem;
    this.llPayContent = llPayContent;
    this.llSubscribeContent = llSubscribeContent;
    this.percentRatingBar = percentRatingBar;
    this.recyclerView = recyclerView;
    this.tvCount = tvCount;
    this.tvLine = tvLine;
    this.tvMarking = tvMarking;
    this.tvPayCycle = tvPayCycle;
    this.tvPayOriginPrice = tvPayOriginPrice;
    this.tvRateScore = tvRateScore;
    this.tvSubscribeBtn = tvSubscribeBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSubscribeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSubscribeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the returned view is the item root and not the parent.
    // Attaching is done by hand below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_home_subscribe_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSubscribeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each step sets id and then searches, and any null breaks out of the block with id still at
    // the failed value. If ll_content and tv_title are both missing, only ll_content is reported.
    missingId: {
      id = R.id.iv_subscribe_btn;
      ImageView ivSubscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribeBtn == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_content_one;
      LinearLayoutCompat llContentOne = ViewBindings.findChildViewById(rootView, id);
      if (llContentOne == null) {
        break missingId;
      }

      id = R.id.ll_content_pay;
      ConstraintLayout llContentPay = ViewBindings.findChildViewById(rootView, id);
      if (llContentPay == null) {
        break missingId;
      }

      id = R.id.ll_item;
      ConstraintLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.ll_pay_content;
      LinearLayoutCompat llPayContent = ViewBindings.findChildViewById(rootView, id);
      if (llPayContent == null) {
        break missingId;
      }

      // The root is used directly instead of searched for, because findChildViewById looks only
      // below the root. This cast and the one at the return both need the root to be a
      // LinearLayout.
      LinearLayout llSubscribeContent = (LinearLayout) rootView;

      id = R.id.percentRatingBar;
      PercentRatingBar percentRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (percentRatingBar == null) {
        break missingId;
      }

      // NestingRecycler is enforced only by this assignment. A view of another class under
      // recycler_view fails with ClassCastException, not with the missing-view error.
      id = R.id.recycler_view;
      NestingRecycler recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_line;
      View tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_marking;
      TextView tvMarking = ViewBindings.findChildViewById(rootView, id);
      if (tvMarking == null) {
        break missingId;
      }

      id = R.id.tv_pay_cycle;
      TextView tvPayCycle = ViewBindings.findChildViewById(rootView, id);
      if (tvPayCycle == null) {
        break missingId;
      }

      id = R.id.tv_pay_origin_price;
      TextView tvPayOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPayOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_rate_score;
      TextView tvRateScore = ViewBindings.findChildViewById(rootView, id);
      if (tvRateScore == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_btn;
      TextView tvSubscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. The cast root is passed twice, as rootView
      // and, through llSubscribeContent, as a field.
      return new ItemHomeSubscribeItemBinding((LinearLayout) rootView, ivSubscribeBtn, llContent,
          llContentOne, llContentPay, llItem, llPayContent, llSubscribeContent, percentRatingBar,
          recyclerView, tvCount, tvLine, tvMarking, tvPayCycle, tvPayOriginPrice, tvRateScore,
          tvSubscribeBtn, tvTitle);
    }
    // Runs only after a break. The id left over from the failed lookup becomes a full resource
    // name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
