/*
 * Holds typed references to the views of the notification settings layout, inflated from
 * R.layout.activity_setting_notification. inflate builds the tree and passes it to bind, and bind
 * can also be called on an existing tree. bind checks nineteen child IDs in a fixed order and
 * throws a NullPointerException naming the first one absent, so a returned binding has no null
 * field. The root ConstraintLayout is held twice: privately in rootView_ for getRoot, and publicly
 * as rootView.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

/**
 * Built only by bind, through the private constructor.
 */
public final class ActivitySettingNotificationBinding implements ViewBinding {
  /**
   * Backs getRoot. The trailing underscore keeps it apart from the public field rootView, which
   * bind fills with the same view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView at;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView comment;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView follow;

  @NonNull
  public final TextView followingFollowers;

  @NonNull
  public final TextView huDongTongzhi;

  @NonNull
  public final ImageView letter;

  @NonNull
  public final TextView likes;

  @NonNull
  public final TextView mentions;

  @NonNull
  public final TextView msgNotice;

  @NonNull
  public final TextView msgOthers;

  @NonNull
  public final ImageView personalize;

  /**
   * The root of the tree itself, taken by cast in bind rather than found by ID, so it is identical
   * to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topbar;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvPersonalizeMsg;

  @NonNull
  public final TextView tvSendMsg;

  @NonNull
  public final ImageView zan;

  /**
   * Two root parameters arrive: rootView fills the private rootView_ and rootView1 fills the
   * public rootView. bind passes the same object for both.
   */
  private ActivitySettingNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView at, @NonNull ImageView back, @NonNull ImageView comment,
      @NonNull FrameLayout container, @NonNull ImageView follow,
      @NonNull TextView followingFollowers, @NonNull TextView huDongTongzhi,
      @NonNull ImageView letter, @NonNull TextView likes, @NonNull TextView mentions,
      @NonNull TextView msgNotice, @NonNull TextView msgOthers, @NonNull ImageView personalize,
      @NonNull ConstraintLayout rootView1, @NonNull TextView title, @NonNull RelativeLayout topbar,
      @NonNull TextView tvComment, @NonNull TextView tvPersonalizeMsg, @NonNull TextView tvSendMsg,
      @NonNull ImageView zan) {
    this.rootView_ = rootView;
    this.at = at;
    this.back = back;
    this.comment = comment;
    this.container = container;
    this.follow = follow;
    this.followingFollowers = followingFollowers;
    this.huDongTongzhi = huDongTongzhi;
    this.letter = letter;
    this.likes = likes;
    this.mentions = mentions;
    this.msgNotice = msgNotice;
    this.msgOthers = msgOthers;
    this.personalize = personalize;
    this.rootView = rootView1;
    this.title = title;
    this.topbar = topbar;
    this.tvComment = tvComment;
    this.tvPersonalizeMsg = tvPersonalizeMsg;
    this.tvSendMsg = tvSendMsg;
    this.zan = zan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivitySettingNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. The root is inflated detached, with layout
    // parameters from parent when one is given, and is then added by addView, so a true flag with
    // a null parent fails there.
    View root = inflater.inflate(R.layout.activity_setting_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because both casts in this method depend on it.
   */
  @NonNull
  public static ActivitySettingNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before its lookup, so a break leaves the ID of the first missing view.
    // Because the checks run in the order shown, only that first ID is reported even when several
    // views are absent.
    missingId: {
      id = R.id.at;
      ImageView at = ViewBindings.findChildViewById(rootView, id);
      if (at == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.comment;
      ImageView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.follow;
      ImageView follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.followingFollowers;
      TextView followingFollowers = ViewBindings.findChildViewById(rootView, id);
      if (followingFollowers == null) {
        break missingId;
      }

      id = R.id.huDongTongzhi;
      TextView huDongTongzhi = ViewBindings.findChildViewById(rootView, id);
      if (huDongTongzhi == null) {
        break missingId;
      }

      id = R.id.letter;
      ImageView letter = ViewBindings.findChildViewById(rootView, id);
      if (letter == null) {
        break missingId;
      }

      id = R.id.likes;
      TextView likes = ViewBindings.findChildViewById(rootView, id);
      if (likes == null) {
        break missingId;
      }

      id = R.id.mentions;
      TextView mentions = ViewBindings.findChildViewById(rootView, id);
      if (mentions == null) {
        break missingId;
      }

      id = R.id.msgNotice;
      TextView msgNotice = ViewBindings.findChildViewById(rootView, id);
      if (msgNotice == null) {
        break missingId;
      }

      id = R.id.msgOthers;
      TextView msgOthers = ViewBindings.findChildViewById(rootView, id);
      if (msgOthers == null) {
        break missingId;
      }

      id = R.id.personalize;
      ImageView personalize = ViewBindings.findChildViewById(rootView, id);
      if (personalize == null) {
        break missingId;
      }

      // This cast sits between lookups, so a wrong root type throws ClassCastException only after
      // the first thirteen lookups have all succeeded.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topbar;
      RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_personalize_msg;
      TextView tvPersonalizeMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalizeMsg == null) {
        break missingId;
      }

      id = R.id.tv_send_msg;
      TextView tvSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSendMsg == null) {
        break missingId;
      }

      id = R.id.zan;
      ImageView zan = ViewBindings.findChildViewById(rootView, id);
      if (zan == null) {
        break missingId;
      }

      // The root is passed twice, cast once here and once as rootView1, filling rootView_ and
      // rootView respectively.
      return new ActivitySettingNotificationBinding((ConstraintLayout) rootView, at, back, comment,
          container, follow, followingFollowers, huDongTongzhi, letter, likes, mentions, msgNotice,
          msgOthers, personalize, rootView1, title, topbar, tvComment, tvPersonalizeMsg, tvSendMsg,
          zan);
    }
    // Reached only through a break. id then holds the missing view's ID, which getResourceName
    // expands into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
