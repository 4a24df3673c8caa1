/*
 * Gives typed access to the fourteen required children of the dialog_complete_report layout under
 * a RelativeLayout root. These include three indexed sets of dot, small-title and content views
 * numbered 0 to 2, plus a scroll container, two images, a title and a continue button. inflate
 * builds the tree, optionally adds it to a parent and hands the root to bind. bind resolves every
 * child by id in a fixed order and returns an instance only when all are present. Otherwise it
 * throws a NullPointerException naming the first missing one.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class DialogCompleteReportBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to RelativeLayout, so any other root class
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnContinue;

  /**
   * The three dot fields are typed as plain View, so any view class under their ids is accepted,
   * unlike the typed fields.
   */
  @NonNull
  public final View dot0;

  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ScrollView scrollContainer;

  /**
   * The content and small-title fields share indices 0 to 2 with the dots, but nothing here ties
   * them together; only their ids link them to the layout.
   */
  @NonNull
  public final TextView tvContent0;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvLittleTitle0;

  @NonNull
  public final TextView tvLittleTitle1;

  @NonNull
  public final TextView tvLittleTitle2;

  @NonNull
  public final TextView tvTitle;

  private DialogCompleteReportBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnContinue, @NonNull View dot0, @NonNull View dot1, @NonNull View dot2,
      @NonNull ImageView imgClose, @NonNull ImageView imgIcon, @NonNull ScrollView scrollContainer,
      @NonNull TextView tvContent0, @NonNull TextView tvContent1, @NonNull TextView tvContent2,
      @NonNull TextView tvLittleTitle0, @NonNull TextView tvLittleTitle1,
      @NonNull TextView tvLittleTitle2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.dot0 = dot0;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.imgClose = imgClose;
    this.imgIcon = imgIcon;
    this.scrollContainer = scrollContainer;
    this.tvContent0 = tvContent0;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvLittleTitle0 = tvLittleTitle0;
    this.tvLittleTitle1 = tvLittleTitle1;
    this.tvLittleTitle2 = tvLittleTitle2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompleteReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompleteReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent without attaching lets it supply layout params; the flag then adds the
    // root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_complete_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompleteReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups go in the order written and stop at the first null. For example, if btn_continue,
    // the three dots, both images, scroll_container and tv_content_0 are found but tv_content_1 is
    // not, eight lookups succeed and id is left at R.id.tv_content_1. Lookups do not check
    // nesting, so the text views are accepted even if they are not inside scrollContainer. A view
    // of the wrong class under a typed id throws ClassCastException at its assignment instead of
    // being reported as missing.
    missingId: {
      id = R.id.btn_continue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.dot_0;
      View dot0 = ViewBindings.findChildViewById(rootView, id);
      if (dot0 == null) {
        break missingId;
      }

      id = R.id.dot_1;
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot_2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tv_content_0;
      TextView tvContent0 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent0 == null) {
        break missingId;
      }

      id = R.id.tv_content_1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content_2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_little_title_0;
      TextView tvLittleTitle0 = ViewBindings.findChildViewById(rootView, id);
      if (tvLittleTitle0 == null) {
        break missingId;
      }

      id = R.id.tv_little_title_1;
      TextView tvLittleTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLittleTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_little_title_2;
      TextView tvLittleTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLittleTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the argument order must match the
      // constructor's parameter order, since several neighbouring parameters share a type and a
      // swap would still compile.
      return new DialogCompleteReportBinding((RelativeLayout) rootView, btnContinue, dot0, dot1,
          dot2, imgClose, imgIcon, scrollContainer, tvContent0, tvContent1, tvContent2,
          tvLittleTitle0, tvLittleTitle1, tvLittleTitle2, tvTitle);
    }
    // Only reachable by a break, so id names exactly the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
