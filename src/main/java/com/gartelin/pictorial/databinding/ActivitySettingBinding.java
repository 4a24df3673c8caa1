/*
 * Binds the activity_setting layout to typed view references. inflate builds the view tree from
 * the layout resource and passes its root to bind, which looks up each required child by resource
 * ID and hands them all to a private constructor. The instance is immutable, and getRoot returns
 * the root ConstraintLayout under which every other field was found. Lookup is all-or-nothing: the
 * first ID with no matching descendant stops bind, which then throws a NullPointerException naming
 * that ID, so a partly filled binding is never returned. Callers use one of the inflate overloads
 * or bind, then read the public fields.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartelin.pictorial.R;

/**
 * Every public field is final and annotated non-null. Instances come only from bind, directly or
 * through inflate, and bind checks each reference before construction, so fields can be read
 * without null checks.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as the public constraint
   * field, because bind passes the cast root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so constraint and getRoot() refer
   * to one view.
   */
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final RelativeLayout topbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout userEdit;

  @NonNull
  public final RelativeLayout blacklistLayout;

  @NonNull
  public final RelativeLayout mydatas;

  @NonNull
  public final RelativeLayout myAllPost;

  @NonNull
  public final RelativeLayout myLikedPost;

  @NonNull
  public final RelativeLayout myCollectPost;

  @NonNull
  public final RelativeLayout userAgreement;

  @NonNull
  public final RelativeLayout userFeedback;

  @NonNull
  public final RelativeLayout userPolicy;

  @NonNull
  public final TextView cachesize;

  @NonNull
  public final ImageView cacheRightArrow;

  /**
   * The split lines are typed as plain View, so bind accepts any view class under those IDs. Only
   * fields with narrower types can fail with a ClassCastException when the view type does not
   * match.
   */
  @NonNull
  public final View splitLine5;

  @NonNull
  public final RelativeLayout about;

  @NonNull
  public final View splitLine2;

  @NonNull
  public final ImageView ivPortrait;

  @NonNull
  public final RelativeLayout userAccount;

  @NonNull
  public final View splitLine3;

  @NonNull
  public final View splitLine4;

  @NonNull
  public final View splitLine7;

  @NonNull
  public final View splitLine6;

  @NonNull
  public final View splitLine1;

  @NonNull
  public final LinearLayout userEditLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView ivPersonalRecommendStates;

  @NonNull
  public final TextView tvPersonalRecommendDesc;

  @NonNull
  public final View splitLineMydatas;

  @NonNull
  public final TextView tvMydata;

  @NonNull
  public final TextView tvMyAllPost;

  @NonNull
  public final TextView tvMyCollectPost;

  @NonNull
  public final TextView tvMyLikePost;

  @NonNull
  public final TextView tvBlackList;

  @NonNull
  public final TextView edit;

  /**
   * Found under R.id.clear_cache, which is a different ID from the one behind clearCache1; the
   * layout must contain both.
   */
  @NonNull
  public final RelativeLayout clearCache;

  @NonNull
  public final RelativeLayout notificationManager;

  @NonNull
  public final TextView tvPersonalRecommend;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvUserFeedback;

  /**
   * Found under R.id.clearCache. The trailing 1 keeps this Java name distinct from the clearCache
   * field, whose ID is clear_cache.
   */
  @NonNull
  public final TextView clearCache1;

  @NonNull
  public final TextView notiName;

  @NonNull
  public final TextView mTvAccount;

  @NonNull
  public final RelativeLayout lockscreenLayout;

  @NonNull
  public final TextView appExit;

  @NonNull
  public final RelativeLayout personalRecommendManager;

  @NonNull
  public final TextView notificationDesc;

  @NonNull
  public final TextView tvUserYinsi;

  @NonNull
  public final TextView acountChange;

  @NonNull
  public final TextView tvLockscreenSetting;

  @NonNull
  public final TextView mTvAbout;

  /**
   * Private so that instances come only from bind. Parameters are positional and many share a
   * type, so any reordering here must be matched exactly in the call inside bind. Swapping two
   * TextView parameters would still compile but would bind the wrong views.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraint, @NonNull RelativeLayout topbar, @NonNull TextView title,
      @NonNull ImageView back, @NonNull ProgressBar progress, @NonNull LinearLayout userEdit,
      @NonNull RelativeLayout blacklistLayout, @NonNull RelativeLayout mydatas,
      @NonNull RelativeLayout myAllPost, @NonNull RelativeLayout myLikedPost,
      @NonNull RelativeLayout myCollectPost, @NonNull RelativeLayout userAgreement,
      @NonNull RelativeLayout userFeedback, @NonNull RelativeLayout userPolicy,
      @NonNull TextView cachesize, @NonNull ImageView cacheRightArrow, @NonNull View splitLine5,
      @NonNull RelativeLayout about, @NonNull View splitLine2, @NonNull ImageView ivPortrait,
      @NonNull RelativeLayout userAccount, @NonNull View splitLine3, @NonNull View splitLine4,
      @NonNull View splitLine7, @NonNull View splitLine6, @NonNull View splitLine1,
      @NonNull LinearLayout userEditLayout, @NonNull TextView tvName,
      @NonNull TextView ivPersonalRecommendStates, @NonNull TextView tvPersonalRecommendDesc,
      @NonNull View splitLineMydatas, @NonNull TextView tvMydata,
      @NonNull TextView tvMyAllPost, @NonNull TextView tvMyCollectPost,
      @NonNull TextView tvMyLikePost,
      @NonNull TextView tvBlackList, @NonNull TextView edit,
      @NonNull RelativeLayout clearCache, @NonNull RelativeLayout notificationManager,
      @NonNull TextView tvPersonalRecommend,
      @NonNull TextView tvUserAgreement,
      @NonNull TextView tvUserFeedback,
      @NonNull TextView clearCache1, @NonNull TextView notiName,
      @NonNull TextView mTvAccount,
      @NonNull RelativeLayout lockscreenLayout, @NonNull TextView appExit,
      @NonNull RelativeLayout personalRecommendManager, @NonNull TextView notificationDesc,
      @NonNull TextView tvUserYinsi, @NonNull TextView acountChange,
      @NonNull TextView tvLockscreenSetting, @NonNull TextView mTvAbout) {
    // Plain field copies with no checks. Non-nullness is guaranteed by bind, not by this
    // constructor.
    this.rootView = rootView;
    this.constraint = constraint;
    this.topbar = topbar;
    this.title = title;
    this.back = back;
    this.progress = progress;
    this.userEdit = userEdit;
    this.blacklistLayout = blacklistLayout;
    this.mydatas = mydatas;
    this.myAllPost = myAllPost;
    this.myLikedPost = myLikedPost;
    this.myCollectPost = myCollectPost;
    this.userAgreement = userAgreement;
    this.userFeedback = userFeedback;
    this.userPolicy = userPolicy;
    this.cachesize = cachesize;
    this.cacheRightArrow = cacheRightArrow;
    this.splitLine5 = splitLine5;
    this.about = about;
    this.splitLine2 = splitLine2;
    this.ivPortrait = ivPortrait;
    this.userAccount = userAccount;
    this.splitLine3 = splitLine3;
    this.splitLine4 = splitLine4;
    this.splitLine7 = splitLine7;
    this.splitLine6 = splitLine6;
    this.splitLine1 = splitLine1;
    this.userEditLayout = userEditLayout;
    this.tvName = tvName;
    this.ivPersonalRecommendStates = ivPersonalRecommendStates;
    this.tvPersonalRecommendDesc = tvPersonalRecommendDesc;
    this.splitLineMydatas = splitLineMydatas;
    this.tvMydata = tvMydata;
    this.tvMyAllPost = tvMyAllPost;
    this.tvMyCollectPost = tvMyCollectPost;
    this.tvMyLikePost = tvMyLikePost;
    this.tvBlackList = tvBlackList;
    this.edit = edit;
    this.clearCache = clearCache;
    this.notificationManager = notificationManager;
    this.tvPersonalRecommend = tvPersonalRecommend;
    this.tvUserAgreement = tvUserAgreement;
    this.tvUserFeedback = tvUserFeedback;
    this.clearCache1 = clearCache1;
    this.notiName = notiName;
    this.mTvAccount = mTvAccount;
    this.lockscreenLayout = lockscreenLayout;
    this.appExit = appExit;
    this.personalRecommendManager = personalRecommendManager;
    this.notificationDesc = notificationDesc;
    this.tvUserYinsi = tvUserYinsi;
    this.acountChange = acountChange;
    this.tvLockscreenSetting = tvLockscreenSetting;
    this.mTvAbout = mTvAbout;
  }

  /**
   * Returns the view passed first to the constructor, which bind obtained by casting its argument.
   * This is the view a caller installs as the screen content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, the same as inflate(inflater, null, false).
   * With no parent, the root's layout attributes are not resolved against any container.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly. When attachToParent is false, parent may still be given so that the
   * inflater can build layout parameters for the root.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that the returned view is the layout's own root.
    // When LayoutInflater attaches, it returns the parent instead. Attaching is then done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent. This happens before bind, so if a required ID
      // is missing, the view is already attached when the exception is thrown.
      parent.addView(root);
    }
    // Runs the same lookups as a direct call to bind, so any failure surfaces as bind's
    // NullPointerException.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout, otherwise the casts below throw
   * ClassCastException. The view need not come from inflate, because this method is public and
   * accepts any already-inflated view.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break it still holds the failing ID, which
    // the code after the block turns into the error message.
    int id;
    // Labeled block used as an early exit: each null lookup breaks out and skips the return, so
    // the statements after the block run only on failure. Lookups run in alphabetical order of ID
    // name, and this order decides which ID is reported when several are absent. If both about and
    // user_policy were missing, the message would name about.
    missingId: {
      id = R.id.about;
      // findChildViewById searches below rootView and does not match the root itself. Its result
      // is generic, so the assignment casts it to the declared type. A view of another class under
      // this ID throws ClassCastException instead of yielding null.
      RelativeLayout about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.acount_change;
      TextView acountChange = ViewBindings.findChildViewById(rootView, id);
      if (acountChange == null) {
        break missingId;
      }

      id = R.id.app_exit;
      TextView appExit = ViewBindings.findChildViewById(rootView, id);
      if (appExit == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.blacklist_layout;
      RelativeLayout blacklistLayout = ViewBindings.findChildViewById(rootView, id);
      if (blacklistLayout == null) {
        break missingId;
      }

      id = R.id.cache_right_arrow;
      ImageView cacheRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (cacheRightArrow == null) {
        break missingId;
      }

      id = R.id.cachesize;
      TextView cachesize = ViewBindings.findChildViewById(rootView, id);
      if (cachesize == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      RelativeLayout clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.clearCache;
      // Same lookup pattern as above. R.id.clearCache and R.id.clear_cache are separate resources,
      // even though their names differ only in case and an underscore.
      TextView clearCache1 = ViewBindings.findChildViewById(rootView, id);
      if (clearCache1 == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself serves as this field. It sits here because
      // constraint falls alphabetically between clearCache and edit. The cast throws
      // ClassCastException if the root is another layout type.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.iv_personal_recommend_states;
      TextView ivPersonalRecommendStates = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonalRecommendStates == null) {
        break missingId;
      }

      id = R.id.iv_portrait;
      ImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.lockscreen_layout;
      RelativeLayout lockscreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenLayout == null) {
        break missingId;
      }

      id = R.id.mTvAbout;
      TextView mTvAbout = ViewBindings.findChildViewById(rootView, id);
      if (mTvAbout == null) {
        break missingId;
      }

      id = R.id.mTvAccount;
      TextView mTvAccount = ViewBindings.findChildViewById(rootView, id);
      if (mTvAccount == null) {
        break missingId;
      }

      id = R.id.myAllPost;
      RelativeLayout myAllPost = ViewBindings.findChildViewById(rootView, id);
      if (myAllPost == null) {
        break missingId;
      }

      id = R.id.myCollectPost;
      RelativeLayout myCollectPost = ViewBindings.findChildViewById(rootView, id);
      if (myCollectPost == null) {
        break missingId;
      }

      id = R.id.myLikedPost;
      RelativeLayout myLikedPost = ViewBindings.findChildViewById(rootView, id);
      if (myLikedPost == null) {
        break missingId;
      }

      id = R.id.mydatas;
      RelativeLayout mydatas = ViewBindings.findChildViewById(rootView, id);
      if (mydatas == null) {
        break missingId;
      }

      id = R.id.noti_name;
      TextView notiName = ViewBindings.findChildViewById(rootView, id);
      if (notiName == null) {
        break missingId;
      }

      id = R.id.notification_desc;
      TextView notificationDesc = ViewBindings.findChildViewById(rootView, id);
      if (notificationDesc == null) {
        break missingId;
      }

      id = R.id.notification_manager;
      RelativeLayout notificationManager = ViewBindings.findChildViewById(rootView, id);
      if (notificationManager == null) {
        break missingId;
      }

      id = R.id.personal_recommend_manager;
      RelativeLayout personalRecommendManager = ViewBindings.findChildViewById(rootView, id);
      if (personalRecommendManager == null) {
        break missingId;
      }

      id = R.id.progress;
      // Typed as ProgressBar, so the layout must declare this ID on a ProgressBar or a subclass of
      // it.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.split_line_1;
      // Each split line is looked up as plain View, so any view class under these IDs passes the
      // lookup.
      View splitLine1 = ViewBindings.findChildViewById(rootView, id);
      if (splitLine1 == null) {
        break missingId;
      }

      id = R.id.split_line_2;
      View splitLine2 = ViewBindings.findChildViewById(rootView, id);
      if (splitLine2 == null) {
        break missingId;
      }

      id = R.id.split_line_3;
      View splitLine3 = ViewBindings.findChildViewById(rootView, id);
      if (splitLine3 == null) {
        break missingId;
      }

      id = R.id.split_line_4;
      View splitLine4 = ViewBindings.findChildViewById(rootView, id);
      if (splitLine4 == null) {
        break missingId;
      }

      id = R.id.split_line_5;
      View splitLine5 = ViewBindings.findChildViewById(rootView, id);
      if (splitLine5 == null) {
        break missingId;
      }

      id = R.id.split_line_6;
      View splitLine6 = ViewBindings.findChildViewById(rootView, id);
      if (splitLine6 == null) {
        break missingId;
      }

      id = R.id.split_line_7;
      View splitLine7 = ViewBindings.findChildViewById(rootView, id);
      if (splitLine7 == null) {
        break missingId;
      }

      id = R.id.split_line_mydatas;
      View splitLineMydatas = ViewBindings.findChildViewById(rootView, id);
      if (splitLineMydatas == null) {
        break missingId;
      }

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

      id = R.id.tv_black_list;
      TextView tvBlackList = ViewBindings.findChildViewById(rootView, id);
      if (tvBlackList == null) {
        break missingId;
      }

      id = R.id.tv_lockscreen_setting;
      TextView tvLockscreenSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvLockscreenSetting == null) {
        break missingId;
      }

      id = R.id.tv_my_all_post;
      TextView tvMyAllPost = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAllPost == null) {
        break missingId;
      }

      id = R.id.tv_my_collect_post;
      TextView tvMyCollectPost = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCollectPost == null) {
        break missingId;
      }

      id = R.id.tv_my_like_post;
      TextView tvMyLikePost = ViewBindings.findChildViewById(rootView, id);
      if (tvMyLikePost == null) {
        break missingId;
      }

      id = R.id.tv_mydata;
      TextView tvMydata = ViewBindings.findChildViewById(rootView, id);
      if (tvMydata == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_personal_recommend;
      TextView tvPersonalRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalRecommend == null) {
        break missingId;
      }

      id = R.id.tv_personal_recommend_desc;
      TextView tvPersonalRecommendDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalRecommendDesc == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_user_feedback;
      TextView tvUserFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvUserFeedback == null) {
        break missingId;
      }

      id = R.id.tv_user_yinsi;
      TextView tvUserYinsi = ViewBindings.findChildViewById(rootView, id);
      if (tvUserYinsi == null) {
        break missingId;
      }

      id = R.id.user_account;
      RelativeLayout userAccount = ViewBindings.findChildViewById(rootView, id);
      if (userAccount == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      RelativeLayout userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.user_edit;
      // user_edit and user_edit_layout are separate IDs, and both are bound as LinearLayout.
      LinearLayout userEdit = ViewBindings.findChildViewById(rootView, id);
      if (userEdit == null) {
        break missingId;
      }

      id = R.id.user_edit_layout;
      LinearLayout userEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (userEditLayout == null) {
        break missingId;
      }

      id = R.id.user_feedback;
      RelativeLayout userFeedback = ViewBindings.findChildViewById(rootView, id);
      if (userFeedback == null) {
        break missingId;
      }

      id = R.id.user_policy;
      RelativeLayout userPolicy = ViewBindings.findChildViewById(rootView, id);
      if (userPolicy == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds. Arguments follow the constructor's parameter
      // order, not the lookup order above, so each name must land in its matching position. The
      // first argument and constraint are the same root view.
      return new ActivitySettingBinding((ConstraintLayout) rootView, constraint, topbar, title,
          back, progress, userEdit, blacklistLayout, mydatas, myAllPost, myLikedPost,
          myCollectPost, userAgreement, userFeedback, userPolicy, cachesize, cacheRightArrow,
          splitLine5, about, splitLine2, ivPortrait, userAccount, splitLine3, splitLine4, splitLine7,
          splitLine6, splitLine1, userEditLayout, tvName, ivPersonalRecommendStates,
          tvPersonalRecommendDesc, splitLineMydatas, tvMydata, tvMyAllPost, tvMyCollectPost,
          tvMyLikePost, tvBlackList, edit, clearCache,
          notificationManager, tvPersonalRecommend, tvUserAgreement, tvUserFeedback,
          clearCache1, notiName, mTvAccount, lockscreenLayout, appExit,
          personalRecommendManager, notificationDesc, tvUserYinsi, acountChange, tvLockscreenSetting,
          mTvAbout);
    }
    // Reached only through a break, with id still holding the failing lookup. getResourceName
    // turns the numeric ID into its package:type/entry name, so a missing about view yields a name
    // ending in id/about.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with a null field, which keeps every field's non-null
    // annotation true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
