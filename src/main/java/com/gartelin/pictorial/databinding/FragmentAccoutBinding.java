/*
 * Binds the inflated fragment_accout layout to typed, final references to its views, so callers
 * reach each widget through a field instead of repeated findViewById calls. The inflate overloads
 * create the view tree from the layout resource and hand its root to bind, and bind can also be
 * called directly on a tree inflated elsewhere. bind looks up every required child id in a fixed
 * order, stops at the first one that is absent, and reports it by resource name through a
 * NullPointerException. Only when every lookup succeeds does it call the private constructor,
 * which just stores the references.
 */
package com.gartelin.pictorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.AutoLineTextView;
import com.gartelin.pictorial.ninetwo.views.CV_HkSwipeRefreshLayout;

/**
 * Every instance comes from bind because the constructor is private, so each public field holds a
 * non-null view found under the same root. The fields are final: the binding records the tree as
 * it was at bind time, and views added, removed or replaced later are not reflected here.
 */
public final class FragmentAccoutBinding implements ViewBinding {
  /**
   * The same object as the public constraintlayout field, since bind passes the cast root view for
   * both; exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View accountLine;

  @NonNull
  public final AppBarLayout appbarContainer;

  @NonNull
  public final TextView attentionPaid;

  @NonNull
  public final LinearLayout chooseTypeContainer;

  @NonNull
  public final TextView collectionNameChose;

  @NonNull
  public final ConstraintLayout consLogin;

  @NonNull
  public final ConstraintLayout consTipLogin;

  @NonNull
  public final ConstraintLayout constraintlayout;

  /**
   * Holds the ViewStub itself. Calling inflate on a ViewStub removes the stub from its parent and
   * puts the inflated layout in its place, so after that this field still points at the detached
   * stub, not at the inflated content.
   */
  @NonNull
  public final ViewStub cvBigPortrait;

  @NonNull
  public final CardView dotPersonMsg;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgIconWarning;

  @NonNull
  public final ImageView imgPersonBack;

  @NonNull
  public final ImageView imgPersonMore;

  @NonNull
  public final ImageView imgPersonSelfMsg;

  @NonNull
  public final ImageView imgPersonTopbg;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivCollectionCreate;

  @NonNull
  public final ImageView ivPortrait;

  @NonNull
  public final ConstraintLayout likeFansFollowersContainer;

  @NonNull
  public final LinearLayout llButtonsOthers;

  @NonNull
  public final LinearLayout llButtonsSelf;

  @NonNull
  public final RelativeLayout llTop;

  @NonNull
  public final TextView mTvContent;

  @NonNull
  public final TextView mTvFans;

  @NonNull
  public final TextView mTvSignUp;

  @NonNull
  public final TextView myCollection;

  @NonNull
  public final TextView praised;

  @NonNull
  public final RelativeLayout rlCloseTipLogin;

  @NonNull
  public final RelativeLayout rlGotoLogin;

  @NonNull
  public final RelativeLayout rlIndicater;

  @NonNull
  public final RelativeLayout rlLogin;

  @NonNull
  public final RelativeLayout rlSendSms;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RelativeLayout rlUserInfo;

  @NonNull
  public final CV_HkSwipeRefreshLayout swiperefreshContainer;

  @NonNull
  public final TextView tvAuthenDesc;

  @NonNull
  public final AutoLineTextView tvDesc;

  @NonNull
  public final TextView tvEditinfo;

  @NonNull
  public final TextView tvFansNum;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvFollowNum;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvNicknameOthers;

  @NonNull
  public final TextView tvNicknameSelf;

  @NonNull
  public final TextView tvTipLogin;

  @NonNull
  public final TextView tvZanNum;

  @NonNull
  public final LinearLayout userCollectionControl;

  @NonNull
  public final ConstraintLayout userInnerInfoDetail;

  @NonNull
  public final View v02;

  @NonNull
  public final View viewBgImgArea;

  @NonNull
  public final View viewBgTop;

  @NonNull
  public final View viewMaskBlack;

  @NonNull
  public final View viewMaskWhite;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentAccoutBinding(@NonNull ConstraintLayout rootView, @NonNull View accountLine,
      @NonNull AppBarLayout appbarContainer, @NonNull TextView attentionPaid,
      @NonNull LinearLayout chooseTypeContainer, @NonNull TextView collectionNameChose,
      @NonNull ConstraintLayout consLogin, @NonNull ConstraintLayout consTipLogin,
      @NonNull ConstraintLayout constraintlayout, @NonNull ViewStub cvBigPortrait,
      @NonNull CardView dotPersonMsg, @NonNull FrameLayout flTitle, @NonNull Guideline guideline,
      @NonNull ImageView imgIconWarning, @NonNull ImageView imgPersonBack,
      @NonNull ImageView imgPersonMore, @NonNull ImageView imgPersonSelfMsg,
      @NonNull ImageView imgPersonTopbg, @NonNull ImageView ivArrowDown,
      @NonNull ImageView ivCollectionCreate, @NonNull ImageView ivPortrait,
      @NonNull ConstraintLayout likeFansFollowersContainer, @NonNull LinearLayout llButtonsOthers,
      @NonNull LinearLayout llButtonsSelf, @NonNull RelativeLayout llTop, @NonNull TextView mTvContent,
      @NonNull TextView mTvFans, @NonNull TextView mTvSignUp, @NonNull TextView myCollection,
      @NonNull TextView praised, @NonNull RelativeLayout rlCloseTipLogin,
      @NonNull RelativeLayout rlGotoLogin, @NonNull RelativeLayout rlIndicater,
      @NonNull RelativeLayout rlLogin, @NonNull RelativeLayout rlSendSms,
      @NonNull RelativeLayout rlTitle, @NonNull RelativeLayout rlTop, @NonNull RelativeLayout rlUserInfo,
      @NonNull CV_HkSwipeRefreshLayout swiperefreshContainer, @NonNull TextView tvAuthenDesc,
      @NonNull AutoLineTextView tvDesc, @NonNull TextView tvEditinfo, @NonNull TextView tvFansNum,
      @NonNull TextView tvFollow, @NonNull TextView tvFollowNum, @NonNull TextView tvLogin,
      @NonNull TextView tvNicknameOthers, @NonNull TextView tvNicknameSelf, @NonNull TextView tvTipLogin,
      @NonNull TextView tvZanNum, @NonNull LinearLayout userCollectionControl,
      @NonNull ConstraintLayout userInnerInfoDetail, @NonNull View v02, @NonNull View viewBgImgArea,
      @NonNull View viewBgTop, @NonNull View viewMaskBlack, @NonNull View viewMaskWhite,
      @NonNull ViewPager2 viewpager) {
    // Plain assignments with no checks; all validation happens in bind before this runs.
    this.rootView = rootView;
    this.accountLine = accountLine;
    this.appbarContainer = appbarContainer;
    this.attentionPaid = attentionPaid;
    this.chooseTypeContainer = chooseTypeContainer;
    this.collectionNameChose = collectionNameChose;
    this.consLogin = consLogin;
    this.consTipLogin = consTipLogin;
    this.constraintlayout = constraintlayout;
    this.cvBigPortrait = cvBigPortrait;
    this.dotPersonMsg = dotPersonMsg;
    this.flTitle = flTitle;
    this.guideline = guideline;
    this.imgIconWarning = imgIconWarning;
    this.imgPersonBack = imgPersonBack;
    this.imgPersonMore = imgPersonMore;
    this.imgPersonSelfMsg = imgPersonSelfMsg;
    this.imgPersonTopbg = imgPersonTopbg;
    this.ivArrowDown = ivArrowDown;
    this.ivCollectionCreate = ivCollectionCreate;
    this.ivPortrait = ivPortrait;
    this.likeFansFollowersContainer = likeFansFollowersContainer;
    this.llButtonsOthers = llButtonsOthers;
    this.llButtonsSelf = llButtonsSelf;
    this.llTop = llTop;
    this.mTvContent = mTvContent;
    this.mTvFans = mTvFans;
    this.mTvSignUp = mTvSignUp;
    this.myCollection = myCollection;
    this.praised = praised;
    this.rlCloseTipLogin = rlCloseTipLogin;
    this.rlGotoLogin = rlGotoLogin;
    this.rlIndicater = rlIndicater;
    this.rlLogin = rlLogin;
    this.rlSendSms = rlSendSms;
    this.rlTitle = rlTitle;
    this.rlTop = rlTop;
    this.rlUserInfo = rlUserInfo;
    this.swiperefreshContainer = swiperefreshContainer;
    this.tvAuthenDesc = tvAuthenDesc;
    this.tvDesc = tvDesc;
    this.tvEditinfo = tvEditinfo;
    this.tvFansNum = tvFansNum;
    this.tvFollow = tvFollow;
    this.tvFollowNum = tvFollowNum;
    this.tvLogin = tvLogin;
    this.tvNicknameOthers = tvNicknameOthers;
    this.tvNicknameSelf = tvNicknameSelf;
    this.tvTipLogin = tvTipLogin;
    this.tvZanNum = tvZanNum;
    this.userCollectionControl = userCollectionControl;
    this.userInnerInfoDetail = userInnerInfoDetail;
    this.v02 = v02;
    this.viewBgImgArea = viewBgImgArea;
    this.viewBgTop = viewBgTop;
    this.viewMaskBlack = viewMaskBlack;
    this.viewMaskWhite = viewMaskWhite;
    this.viewpager = viewpager;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Always the same root that bind received; calling this repeatedly never creates or looks up
    // views.
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attach. With a null parent the
   * inflater has nothing to build layout params from, so the root's layout_ attributes in the XML
   * are ignored.
   */
  @NonNull
  public static FragmentAccoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used only so the inflater can build layout params matching its
   * type; attaching is done afterwards by hand. Either way the result passes through bind, so a
   * layout lacking any required id fails here rather than later.
   */
  @NonNull
  public static FragmentAccoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root; with true it would return
    // parent, and bind would then search the wrong tree and cast the parent to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_accout, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path: attachToParent true with a null parent throws
      // NullPointerException here. addView without explicit params keeps the layout params the
      // inflater built from parent.
      parent.addView(root);
    }
    // bind runs even when the root was just attached, so a failed lookup throws after the root is
    // already a child of parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is this layout's root. Each required id is looked up in turn; the
   * first null result jumps out of the labelled block to the error path, so at most one missing id
   * is reported, even when several are absent.
   */
  @NonNull
  public static FragmentAccoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a break leaves the block it still holds the id that
    // failed and the error path can name it.
    int id;
    // A labelled block used as a forward jump: break missingId skips the final return and lands on
    // the code that builds the exception, while a complete pass returns from inside the block.
    missingId: {
      id = R.id.account_line;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no descendant carries the id.
      View accountLine = ViewBindings.findChildViewById(rootView, id);
      if (accountLine == null) {
        break missingId;
      }

      id = R.id.appbar_container;
      // The generic return type is inferred from the variable, so if the view with this id has
      // another class the assignment throws ClassCastException instead of taking the null path;
      // the same holds for every typed lookup below.
      AppBarLayout appbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appbarContainer == null) {
        break missingId;
      }

      id = R.id.attentionPaid;
      TextView attentionPaid = ViewBindings.findChildViewById(rootView, id);
      if (attentionPaid == null) {
        break missingId;
      }

      id = R.id.choose_type_container;
      LinearLayout chooseTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (chooseTypeContainer == null) {
        break missingId;
      }

      id = R.id.collection_name_chose;
      TextView collectionNameChose = ViewBindings.findChildViewById(rootView, id);
      if (collectionNameChose == null) {
        break missingId;
      }

      id = R.id.cons_login;
      ConstraintLayout consLogin = ViewBindings.findChildViewById(rootView, id);
      if (consLogin == null) {
        break missingId;
      }

      id = R.id.cons_tip_login;
      ConstraintLayout consTipLogin = ViewBindings.findChildViewById(rootView, id);
      if (consTipLogin == null) {
        break missingId;
      }

      // The root itself is used here instead of a lookup, since findChildViewById does not match
      // rootView. The cast throws ClassCastException if the root is not a ConstraintLayout, and it
      // runs only after the seven lookups above succeed, so a missing earlier id is reported
      // before a wrong root type.
      ConstraintLayout constraintlayout = (ConstraintLayout) rootView;

      id = R.id.cv_big_portrait;
      // Succeeds only while the ViewStub is still in the tree; once it has been inflated it is
      // detached, so binding such a tree fails at this step.
      ViewStub cvBigPortrait = ViewBindings.findChildViewById(rootView, id);
      if (cvBigPortrait == null) {
        break missingId;
      }

      id = R.id.dot_person_msg;
      CardView dotPersonMsg = ViewBindings.findChildViewById(rootView, id);
      if (dotPersonMsg == null) {
        break missingId;
      }

      id = R.id.fl_title;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.img_icon_warning;
      ImageView imgIconWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgIconWarning == null) {
        break missingId;
      }

      id = R.id.img_person_back;
      ImageView imgPersonBack = ViewBindings.findChildViewById(rootView, id);
      if (imgPersonBack == null) {
        break missingId;
      }

      id = R.id.img_person_more;
      ImageView imgPersonMore = ViewBindings.findChildViewById(rootView, id);
      if (imgPersonMore == null) {
        break missingId;
      }

      id = R.id.img_person_self_msg;
      ImageView imgPersonSelfMsg = ViewBindings.findChildViewById(rootView, id);
      if (imgPersonSelfMsg == null) {
        break missingId;
      }

      id = R.id.img_person_topbg;
      ImageView imgPersonTopbg = ViewBindings.findChildViewById(rootView, id);
      if (imgPersonTopbg == null) {
        break missingId;
      }

      id = R.id.iv_arrow_down;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.iv_collection_create;
      ImageView ivCollectionCreate = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectionCreate == null) {
        break missingId;
      }

      id = R.id.iv_portrait;
      ImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.like_fans_followers_container;
      ConstraintLayout likeFansFollowersContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeFansFollowersContainer == null) {
        break missingId;
      }

      id = R.id.ll_buttons_others;
      LinearLayout llButtonsOthers = ViewBindings.findChildViewById(rootView, id);
      if (llButtonsOthers == null) {
        break missingId;
      }

      id = R.id.ll_buttons_self;
      LinearLayout llButtonsSelf = ViewBindings.findChildViewById(rootView, id);
      if (llButtonsSelf == null) {
        break missingId;
      }

      id = R.id.ll_top;
      RelativeLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.mTvContent;
      TextView mTvContent = ViewBindings.findChildViewById(rootView, id);
      if (mTvContent == null) {
        break missingId;
      }

      id = R.id.mTvFans;
      TextView mTvFans = ViewBindings.findChildViewById(rootView, id);
      if (mTvFans == null) {
        break missingId;
      }

      id = R.id.mTvSignUp;
      TextView mTvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (mTvSignUp == null) {
        break missingId;
      }

      id = R.id.my_collection;
      TextView myCollection = ViewBindings.findChildViewById(rootView, id);
      if (myCollection == null) {
        break missingId;
      }

      id = R.id.praised;
      TextView praised = ViewBindings.findChildViewById(rootView, id);
      if (praised == null) {
        break missingId;
      }

      id = R.id.rl_close_tip_login;
      RelativeLayout rlCloseTipLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlCloseTipLogin == null) {
        break missingId;
      }

      id = R.id.rl_goto_login;
      RelativeLayout rlGotoLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlGotoLogin == null) {
        break missingId;
      }

      id = R.id.rl_indicater;
      RelativeLayout rlIndicater = ViewBindings.findChildViewById(rootView, id);
      if (rlIndicater == null) {
        break missingId;
      }

      id = R.id.rl_login;
      RelativeLayout rlLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlLogin == null) {
        break missingId;
      }

      id = R.id.rl_send_sms;
      RelativeLayout rlSendSms = ViewBindings.findChildViewById(rootView, id);
      if (rlSendSms == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rl_user_info;
      RelativeLayout rlUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlUserInfo == null) {
        break missingId;
      }

      id = R.id.swiperefresh_container;
      CV_HkSwipeRefreshLayout swiperefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (swiperefreshContainer == null) {
        break missingId;
      }

      id = R.id.tv_authen_desc;
      TextView tvAuthenDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthenDesc == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AutoLineTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_editinfo;
      TextView tvEditinfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEditinfo == null) {
        break missingId;
      }

      id = R.id.tv_fans_num;
      TextView tvFansNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFansNum == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_follow_num;
      TextView tvFollowNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowNum == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_nickname_others;
      TextView tvNicknameOthers = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameOthers == null) {
        break missingId;
      }

      id = R.id.tv_nickname_self;
      TextView tvNicknameSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameSelf == null) {
        break missingId;
      }

      id = R.id.tv_tip_login;
      TextView tvTipLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvTipLogin == null) {
        break missingId;
      }

      id = R.id.tv_zan_num;
      TextView tvZanNum = ViewBindings.findChildViewById(rootView, id);
      if (tvZanNum == null) {
        break missingId;
      }

      id = R.id.user_collection_control;
      LinearLayout userCollectionControl = ViewBindings.findChildViewById(rootView, id);
      if (userCollectionControl == null) {
        break missingId;
      }

      id = R.id.user_inner_info_detail;
      ConstraintLayout userInnerInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (userInnerInfoDetail == null) {
        break missingId;
      }

      id = R.id.v_02;
      View v02 = ViewBindings.findChildViewById(rootView, id);
      if (v02 == null) {
        break missingId;
      }

      id = R.id.view_bg_img_area;
      View viewBgImgArea = ViewBindings.findChildViewById(rootView, id);
      if (viewBgImgArea == null) {
        break missingId;
      }

      id = R.id.view_bg_top;
      View viewBgTop = ViewBindings.findChildViewById(rootView, id);
      if (viewBgTop == null) {
        break missingId;
      }

      id = R.id.view_mask_black;
      View viewMaskBlack = ViewBindings.findChildViewById(rootView, id);
      if (viewMaskBlack == null) {
        break missingId;
      }

      id = R.id.view_mask_white;
      View viewMaskWhite = ViewBindings.findChildViewById(rootView, id);
      if (viewMaskWhite == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // Last lookup. Because lookups run in this fixed order, the exception names the earliest
      // missing id; for example, with both tv_login and viewpager absent, the message names
      // tv_login.
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // rootView is cast a second time for the rootView field; it is the same object as
      // constraintlayout, so both references always agree.
      return new FragmentAccoutBinding((ConstraintLayout) rootView, accountLine, appbarContainer,
          attentionPaid, chooseTypeContainer, collectionNameChose, consLogin, consTipLogin,
          constraintlayout, cvBigPortrait, dotPersonMsg, flTitle, guideline, imgIconWarning,
          imgPersonBack, imgPersonMore, imgPersonSelfMsg, imgPersonTopbg, ivArrowDown,
          ivCollectionCreate, ivPortrait, likeFansFollowersContainer, llButtonsOthers, llButtonsSelf,
          llTop, mTvContent, mTvFans, mTvSignUp, myCollection, praised, rlCloseTipLogin,
          rlGotoLogin, rlIndicater, rlLogin, rlSendSms, rlTitle, rlTop, rlUserInfo,
          swiperefreshContainer, tvAuthenDesc, tvDesc, tvEditinfo, tvFansNum, tvFollow, tvFollowNum,
          tvLogin, tvNicknameOthers, tvNicknameSelf, tvTipLogin, tvZanNum, userCollectionControl,
          userInnerInfoDetail, v02, viewBgImgArea, viewBgTop, viewMaskBlack, viewMaskWhite,
          viewpager);
    }
    // Reached only through a break. getResourceName turns the int id into the package:type/entry
    // form, so the message reads like com.gartelin.pictorial:id/tv_login rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException and nothing is returned, so no partly
    // filled binding ever reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
