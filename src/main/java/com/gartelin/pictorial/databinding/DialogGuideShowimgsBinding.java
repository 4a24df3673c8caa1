/*
 * Maps the dialog_guide_showimgs layout onto typed fields: a CardView, a close image, a
 * LinearLayout, four text views for date, hour, index and minute, and a ViewPager2, all under a
 * RelativeLayout root. inflate builds the tree and defers to bind, which looks up eight children
 * in a fixed order and only then builds the holder. Because the fields are final and non-null, a
 * holder never has a partly bound view set.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.gartelin.pictorial.R;

public final class DialogGuideShowimgsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardGuidedialogShowimg;

  @NonNull
  public final ImageView imgGuideClose;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final ViewPager2 viewpager;

  private DialogGuideShowimgsBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardGuidedialogShowimg, @NonNull ImageView imgGuideClose,
      @NonNull LinearLayout llTime, @NonNull TextView tvDate, @NonNull TextView tvHour,
      @NonNull TextView tvIndex, @NonNull TextView tvMinute, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.cardGuidedialogShowimg = cardGuidedialogShowimg;
    this.imgGuideClose = imgGuideClose;
    this.llTime = llTime;
    this.tvDate = tvDate;
    this.tvHour = tvHour;
    this.tvIndex = tvIndex;
    this.tvMinute = tvMinute;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideShowimgsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToParent false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideShowimgsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; the addView below attaches it on request, and a
    // null parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_guide_showimgs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideShowimgsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step assigns id before its lookup, so a break always carries the id of the view that
    // was not found.
    missingId: {
      id = R.id.card_guidedialog_showimg;
      CardView cardGuidedialogShowimg = ViewBindings.findChildViewById(rootView, id);
      if (cardGuidedialogShowimg == null) {
        break missingId;
      }

      id = R.id.img_guide_close;
      ImageView imgGuideClose = ViewBindings.findChildViewById(rootView, id);
      if (imgGuideClose == null) {
        break missingId;
      }

      id = R.id.ll_time;
      // The assignment casts the lookup result to LinearLayout, so an ll_time of another type
      // throws ClassCastException.
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // Looked up last, so a missing viewpager is reported only when the seven earlier children
      // all exist.
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout root has
      // another type.
      return new DialogGuideShowimgsBinding((RelativeLayout) rootView, cardGuidedialogShowimg,
          imgGuideClose, llTime, tvDate, tvHour, tvIndex, tvMinute, viewpager);
    }
    // With tv_hour and tv_minute both missing, the lookups stop at tv_hour, so the message names
    // only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
