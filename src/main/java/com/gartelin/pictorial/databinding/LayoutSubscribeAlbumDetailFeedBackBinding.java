/*
 * Binds the subscribe-album feedback layout, which is inflated straight into a caller's container
 * rather than into a root of its own. inflate adds the layout's views to parent and then binds
 * against parent, so getRoot returns that container as a plain View. bind resolves ten required
 * views: two RelativeLayouts, four ImageViews and four TextViews. It throws on the first one it
 * cannot find.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

public final class LayoutSubscribeAlbumDetailFeedBackBinding implements ViewBinding {
  /**
   * Held as View rather than a layout subclass, because it is whatever container the caller passed
   * to inflate or bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView feedbackArrow;

  @NonNull
  public final ImageView feedbackArrowEmail;

  @NonNull
  public final RelativeLayout feedbackEmailContainer;

  @NonNull
  public final ImageView iconFeedback1;

  @NonNull
  public final ImageView iconFeedbackEmail;

  @NonNull
  public final TextView subscribeFeedback1;

  @NonNull
  public final TextView subscribeFeedback1Name;

  @NonNull
  public final RelativeLayout subscribeFeedbackContainer;

  @NonNull
  public final TextView subscribeFeedbackEmail;

  @NonNull
  public final TextView subscribeFeedbackEmailName;

  private LayoutSubscribeAlbumDetailFeedBackBinding(@NonNull View rootView,
      @NonNull ImageView feedbackArrow, @NonNull ImageView feedbackArrowEmail,
      @NonNull RelativeLayout feedbackEmailContainer, @NonNull ImageView iconFeedback1,
      @NonNull ImageView iconFeedbackEmail, @NonNull TextView subscribeFeedback1,
      @NonNull TextView subscribeFeedback1Name,
      @NonNull RelativeLayout subscribeFeedbackContainer, @NonNull TextView subscribeFeedbackEmail,
      @NonNull TextView subscribeFeedbackEmailName) {
    this.rootView = rootView;
    this.feedbackArrow = feedbackArrow;
    this.feedbackArrowEmail = feedbackArrowEmail;
    this.feedbackEmailContainer = feedbackEmailContainer;
    this.iconFeedback1 = iconFeedback1;
    this.iconFeedbackEmail = iconFeedbackEmail;
    this.subscribeFeedback1 = subscribeFeedback1;
    this.subscribeFeedback1Name = subscribeFeedback1Name;
    this.subscribeFeedbackContainer = subscribeFeedbackContainer;
    this.subscribeFeedbackEmail = subscribeFeedbackEmail;
    this.subscribeFeedbackEmailName = subscribeFeedbackEmailName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, and it always attaches, so this class offers no way to
   * inflate a detached copy of the layout.
   */
  @NonNull
  public static LayoutSubscribeAlbumDetailFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the parameter name before any inflating when parent is null. The NonNull
    // annotation is not enforced at run time, so this check is what catches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent. Its
    // return value is ignored because the lookups below run against parent.
    inflater.inflate(R.layout.layout_subscribe_album_detail_feed_back, parent);
    // Binding against parent means the lookups search everything under the container. Views
    // already in parent with the same ids may be found instead of the new ones.
    return bind(parent);
  }

  @NonNull
  public static LayoutSubscribeAlbumDetailFeedBackBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first missing view.
    int id;
    // Ten lookups run in field order. For example, with both containers present but
    // icon_feedback_email missing, the break leaves id at R.id.icon_feedback_email and the later
    // text views are never looked up.
    missingId: {
      id = R.id.feedback_arrow;
      ImageView feedbackArrow = ViewBindings.findChildViewById(rootView, id);
      if (feedbackArrow == null) {
        break missingId;
      }

      id = R.id.feedback_arrow_email;
      ImageView feedbackArrowEmail = ViewBindings.findChildViewById(rootView, id);
      if (feedbackArrowEmail == null) {
        break missingId;
      }

      id = R.id.feedback_email_container;
      RelativeLayout feedbackEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEmailContainer == null) {
        break missingId;
      }

      id = R.id.icon_feedback1;
      ImageView iconFeedback1 = ViewBindings.findChildViewById(rootView, id);
      if (iconFeedback1 == null) {
        break missingId;
      }

      id = R.id.icon_feedback_email;
      ImageView iconFeedbackEmail = ViewBindings.findChildViewById(rootView, id);
      if (iconFeedbackEmail == null) {
        break missingId;
      }

      id = R.id.subscribe_feedback1;
      TextView subscribeFeedback1 = ViewBindings.findChildViewById(rootView, id);
      if (subscribeFeedback1 == null) {
        break missingId;
      }

      id = R.id.subscribe_feedback1_name;
      TextView subscribeFeedback1Name = ViewBindings.findChildViewById(rootView, id);
      if (subscribeFeedback1Name == null) {
        break missingId;
      }

      id = R.id.subscribe_feedback_container;
      RelativeLayout subscribeFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscribeFeedbackContainer == null) {
        break missingId;
      }

      id = R.id.subscribe_feedback_email;
      TextView subscribeFeedbackEmail = ViewBindings.findChildViewById(rootView, id);
      if (subscribeFeedbackEmail == null) {
        break missingId;
      }

      id = R.id.subscribe_feedback_email_name;
      TextView subscribeFeedbackEmailName = ViewBindings.findChildViewById(rootView, id);
      if (subscribeFeedbackEmailName == null) {
        break missingId;
      }

      // rootView is passed through without a cast, so a root of any View type is accepted.
      return new LayoutSubscribeAlbumDetailFeedBackBinding(rootView, feedbackArrow, feedbackArrowEmail,
          feedbackEmailContainer, iconFeedback1, iconFeedbackEmail, subscribeFeedback1,
          subscribeFeedback1Name, subscribeFeedbackContainer, subscribeFeedbackEmail,
          subscribeFeedbackEmailName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
