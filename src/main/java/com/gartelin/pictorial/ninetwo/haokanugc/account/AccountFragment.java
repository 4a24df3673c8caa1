/*
 * Shows a user profile page that serves both the signed-in user and any other user: a header with
 * background image, avatar, nickname, bio, badge and follow/fan/like counts, above a ViewPager2 of
 * three collection lists. initView reads the target userId, binds views and lets checkUserIsSelf
 * choose the self or other layout; the first onResume builds the pagers and fetches profile data
 * through PersonCenterModel, and setInfo pushes the result into the views, with a cached JSON copy
 * or the HkAccount singleton used when the fetch fails. The AppBarLayout offset drives header
 * fading and status-bar colour, and swipe refresh is enabled only while the app bar is fully
 * expanded and the visible list reports it is at its top through RecyclerPositionListener. The
 * shared state in mAuthorinfo, userId and isSelf is also changed by EventBus subscribers for
 * login, logout, follows, uploads, deletions and likes, and by block callbacks; EventBus is
 * registered in initView and released in onDestroy.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.BidiFormatter;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.enums.USER_TYPE;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.base.utils.FileUtil;
import com.gartelin.base.utils.FormatUtil;
import com.gartelin.base.utils.JsonUtil;
import com.gartelin.blockinject.BlockAccount;
import com.gartelin.blockinject.BlockInjectManager;
import com.gartelin.blockinject.UnBlockAccount;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.firebase.appevent.AppEventBean;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.Base92Fragment;
import com.gartelin.pictorial.ninetwo.dialogs.AccountMoreDialog;
import com.gartelin.pictorial.ninetwo.dialogs.AlertDialogCancelFollow;
import com.gartelin.pictorial.ninetwo.dialogs.BlockedAlreadyAlertDialog;
import com.gartelin.pictorial.ninetwo.dialogs.LoadingDialog2;
import com.gartelin.pictorial.ninetwo.events.EventBlockResult;
import com.gartelin.pictorial.ninetwo.events.EventChangeAccountBg;
import com.gartelin.pictorial.ninetwo.events.EventCollectChange;
import com.gartelin.pictorial.ninetwo.events.EventDeleteImg;
import com.gartelin.pictorial.ninetwo.events.EventEditUserInfo;
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange;
import com.gartelin.pictorial.ninetwo.events.EventLoginSuccess;
import com.gartelin.pictorial.ninetwo.events.EventLogoutSuccess;
import com.gartelin.pictorial.ninetwo.events.EventRefreshMsgsComplete;
import com.gartelin.pictorial.ninetwo.events.EventRefreshRedPoint;
import com.gartelin.pictorial.ninetwo.events.EventShowTip;
import com.gartelin.pictorial.ninetwo.events.EventSkipToUserCenter;
import com.gartelin.pictorial.ninetwo.events.EventUploadImgSuccess;
import com.gartelin.pictorial.ninetwo.events.EventUserType2NoId;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.accountcollection.AllCollectionFragment;
import com.gartelin.pictorial.ninetwo.haokanugc.accountcollection.BaseCollectionFragment;
import com.gartelin.pictorial.ninetwo.haokanugc.accountcollection.MyCreateCollectionFragment;
import com.gartelin.pictorial.ninetwo.haokanugc.accountcollection.MySubscribeCollectionFragment;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_Authorinfo;
import com.gartelin.pictorial.ninetwo.haokanugc.cloud.group.CollectionCreateActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.PrivateLetterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.report.JubaoActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.setting.SettingActivity;
import com.gartelin.pictorial.ninetwo.http.models.BlackListBaseApi;
import com.gartelin.pictorial.ninetwo.http.models.PersonCenterModel;
import com.gartelin.pictorial.ninetwo.http.models.UserFollowModel;
import com.gartelin.pictorial.ninetwo.http.models.UserInfoEditModel;
import com.gartelin.pictorial.ninetwo.managers.AccountTypeManager;
import com.gartelin.pictorial.ninetwo.managers.TemporaryAccountManager;
import com.gartelin.pictorial.ninetwo.upload.OssManager;
import com.gartelin.pictorial.ninetwo.upload.OssUploadCallback;
import com.gartelin.pictorial.ninetwo.upload.ossupload.OssUploadError;
import com.gartelin.pictorial.ninetwo.utils.ColorUtil;
import com.gartelin.pictorial.ninetwo.utils.HkBinaryUtil;
import com.gartelin.pictorial.ninetwo.utils.TextSpanUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.AppBarStateChangeListener;
import com.gartelin.pictorial.ninetwo.views.AutoLineTextView;
import com.gartelin.pictorial.ninetwo.views.CV_HkSwipeRefreshLayout;
import com.gartelin.pictorial.ninetwo.views.RecyclerPositionListener;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.gartelin.pictorial.utils.BarConfig;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.StatusBarUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人账号页
 * 涉及到指定用户和自己账号的复用，编写的时候注意区分
 */
public class AccountFragment extends Base92Fragment implements RecyclerPositionListener {

    /**
     * Returns the host as a Base92Activity, or null when the fragment is detached or hosted by
     * another activity type, so every caller must null-check the result.
     */
    public Base92Activity getBase92Activity() {
        if (getActivity() == null || !(getActivity() instanceof Base92Activity)) {
            return null;
        }
        return (Base92Activity) getActivity();
    }

    /**
     * The flag is read in checkUserIsSelf and in the back-button branch of noQuickClick; set it
     * before initView runs, or the self layout only picks it up the next time checkUserIsSelf runs
     * (on login).
     */
    public void setFromPersonCenter(boolean fromPersonCenter) {
        isFromPersonCenter = fromPersonCenter;
    }

    /**
     * The background image height is screen width times 6/15. On a 1080 px wide screen that is 432
     * px, and pullWhenRefresh grows it from the same base. MAX_PULL_DISTANCE is in dp and is
     * converted with dip2px before it caps the stretch.
     */
    private static final float SCALE_InfoCardMarginTop = 0.35466668f;
    private static final float SCALE_BgImgHeight = 6.f / 15f;
    private static final int MAX_PULL_DISTANCE = 100;

    /**
     * Starts as true and is recomputed by checkUserIsSelf. Most subscribers and click branches
     * return early or change behaviour on this flag.
     */
    private boolean isSelf = true;//自己 or 他人
    private ImageView img_person_back, img_person_more, img_person_topbg;
    private View dot_person_msg;
    private TextView tv_nickname_self, tv_nickname_others;
    private CV_HkSwipeRefreshLayout swiperefresh_container;
    private View view_mask_black, view_mask_white, view_bg_top, constraintlayout, mChooseContainer;
    private RelativeLayout rl_top, rl_title, rl_user_info;
    private AppBarLayout appbar_container;
    private ImageView iv_portrait, mIvChoose;
    private View follow, fans, ll_buttons_self, ll_buttons_others, view_bg_img_area, user_collection_control;
    /**
     * nicknameView points at either tv_nickname_self or tv_nickname_others, as chosen in
     * checkUserIsSelf. setBaseUserInfo writes only through this reference.
     */
    private TextView my_collection, nicknameView, mTvFollow, mTvFollowNum, mTvFansNum, mTvZanNum, mTvChoose;
    private View tv_editinfo, rl_send_sms, ll_top, rl_login, mTvSignUp;
    private TextView mTvAuthenDesc;
    private AutoLineTextView mTvDesc;
    private ViewPager2 viewPager;
    private ConstraintLayout cons_tip_login;
    private View cons_login;
    private RelativeLayout rl_goto_login, rl_close_tip_login;
    private TextView tv_tip_login;
    private View account_line;
    
    private boolean isStatusBarWhite = true;//默认白，黑之后改为FALSE
    public String userId;//被查看用户的id
    public View mBigPortraitView;//显示大图

    //查看的详情是否是从个人中心进入的，是的话显示关注
    private boolean isFromPersonCenter = false;
    /**
     * Blocks repeat follow taps while a request is in flight. onBegin of changeFollow sets it. The
     * empty, failure and network-error callbacks clear it, and on success it is cleared by
     * onFollowChange, which receives the EventFollowUserChange that the success path posts.
     */
    private boolean mIsFollowing = false;
    /**
     * Written by updateUE: true only while the app bar collapse factor is below 0.3, so the
     * background opens AccountBgActivity only when the header is close to fully expanded.
     */
    private boolean canClickBgImage = true;//背景图区域是是否能点击
    private UserFollowModel userFollowModel;//关注和取消关注的api
    /**
     * Set to true whenever setBaseUserInfo renders the bio in folded form. The first tap on the
     * bio expands it and clears the flag, so further taps do nothing until the bio is rendered
     * again.
     */
    private boolean mDescIsFold;//简介是否是折叠状态
    /**
     * Stays null until the first response or cache load. setInfo swaps a null for an empty object,
     * and many click handlers return early while it is still null.
     */
    private ResponseBody_Authorinfo mAuthorinfo;//当前用户信息
    private LoadingDialog2 loadingDialog2;
    /**
     * This is both the ViewPager2 position and the index into fragments. It is kept in step by
     * onPageSelected and reset to 0 by initPagers.
     */
    private int currentPageIndex;
    
    /**
     * -1 means no drag origin has been recorded yet. The touch listener sets it on the first
     * ACTION_MOVE and resets it on UP or CANCEL.
     */
    private float yStart = -1f;
    /**
     * Swipe refresh is enabled only while both of the first two flags are true. The third flag
     * stops a second spring-back animator from starting while one is already running.
     */
    private boolean isAppBarLayoutFullyVisible = true, isTransactionListAtTheTop = true, isTopViewBackAnimStart = false;
    private static final int Duration_TOPVIEW_BACK = 300;
    private PopupWindow popupWindow;
    private TextView tvAllCollection, tvMyCreate, tvMyJoined, tvMySubscribe;//筛选类型

    private BlackListBaseApi mBlackListBaseApi;
    
    /**
     * Guards initPagers so it runs once per view. onDestroyView clears it, which lets the pagers
     * be built again for a new view.
     */
    private boolean isInitPagers = false;
    /**
     * Holds the list fragments in the order All, MyCreate, MySubscribe, which matches
     * PageIndex_ALL, PageIndex_MY_CREATE and PageIndex_MY_SUBSCRIBE (0, 1, 2). It stays empty
     * until initPagers runs.
     */
    private final ArrayList<BaseCollectionFragment> fragments = new ArrayList<>();
    private AllCollectionFragment mAllCollectionFragment;
    private MyCreateCollectionFragment mMyCreateCollectionFragment;
    private MySubscribeCollectionFragment mMySubscribeCollectionFragment;
    
    private static final int PageIndex_ALL = 0;
    private static final int PageIndex_MY_CREATE = 1;
    private static final int PageIndex_MY_SUBSCRIBE = 2;
    
    //防止频繁点击
    private boolean isOperating;
    
    /**
     * Set in onBegin of the initUserInfo request and cleared once a response is handled. The
     * pull-to-refresh listener skips starting another header fetch while it is true.
     */
    private boolean isLoadingUserinfo;
    
    /**
     * Holds the chatCount from the last EventRefreshRedPoint that was processed. The red dot
     * appears when a new chatCount is larger than this value.
     */
    private int mChatCount;
    
    /**
     * Uses the same hosting test as checkUserIsSelf: the My_Page name when hosted in
     * PictorialSlideActivity, otherwise Other_Self_Page. The value is also passed to the child
     * lists as "pageName" and used for follow click reports.
     */
    @Override
    public String getPageName() {
        if (getWeakActivity() instanceof PictorialSlideActivity) {
            return AppEventReportUtils.getInstance().My_Page;
        } else {
            return AppEventReportUtils.getInstance().Other_Self_Page;
        }
    }

    @Override
    public void pageViewShowReport() {
        // The report is sent only for a non-empty page name and carries the viewed userId as
        // other_userid.
        if (!TextUtils.isEmpty(getPageName())) {
            AppEventBean bean = new AppEventBeanBuilder()
                    .page_name(getPageName())
                    .other_userid(userId)
                    .build();
            AppEventReportUtils.getInstance().App_PageView_Report(bean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_accout;
    }

    /**
     * The order of these steps matters. EventBus is registered before anything else, and userId is
     * read from the arguments before checkUserIsSelf runs. checkUserIsSelf calls userId.equals
     * unless the host is PictorialSlideActivity, so other hosts must pass a "userId" argument.
     */
    @Override
    protected void initView(View rootView) {
        registerEventBus();
        Bundle bundle = getArguments();
        if (bundle != null){
            userId = bundle.getString("userId");
            // When no userId is passed and the current account is a guest, the page falls back to
            // the guest's own uid.
            if (TextUtils.isEmpty(userId) && HkAccount.getInstance().isGuest){
                userId = HkAccount.getInstance().mUID;
            }
        }
        // Paired with BlockInjectManager.release(this) in onDestroy. afterBlockAccout carries the
        // @BlockAccount and @UnBlockAccount annotations that this manager works with.
        BlockInjectManager.getInstance().inject(this);
        constraintlayout = rootView.findViewById(R.id.constraintlayout);
        img_person_topbg = rootView.findViewById(R.id.img_person_topbg);
        ViewGroup.LayoutParams layoutParams = img_person_topbg.getLayoutParams();
        // Sets the resting header height to sScreenW * 6/15, for example 432 px on a 1080 px
        // screen. pullWhenRefresh(0) restores exactly this value.
        layoutParams.height = (int) (BaseConstant.sScreenW * SCALE_BgImgHeight);
        img_person_topbg.setLayoutParams(layoutParams);
        view_mask_black = rootView.findViewById(R.id.view_mask_black);
        view_mask_white = rootView.findViewById(R.id.view_mask_white);
        ll_top = rootView.findViewById(R.id.ll_top);
        view_bg_top = rootView.findViewById(R.id.view_bg_top);
        rl_title = rootView.findViewById(R.id.rl_title);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
        // Pushes the title row down by the status bar height so its icons sit below the status
        // bar.
        layoutParams2.topMargin = StatusBarUtil.getStatusBarHeight(mContext);
        rl_title.setLayoutParams(layoutParams2);
        img_person_more = rootView.findViewById(R.id.img_person_more);
        dot_person_msg = rootView.findViewById(R.id.dot_person_msg);
        tv_nickname_self = rootView.findViewById(R.id.tv_nickname_self);
        img_person_back = rootView.findViewById(R.id.img_person_back);
        tv_nickname_others = rootView.findViewById(R.id.tv_nickname_others);

        swiperefresh_container = rootView.findViewById(R.id.swiperefresh_container);
        swiperefresh_container.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        appbar_container = rootView.findViewById(R.id.appbar_container);
        
        // The app bar is padded by the title row height plus the status bar height, so that it
        // stops collapsing just below the fixed title row instead of sliding under it.
        int appBar_top_placeholder_height =   DisplayUtil.dip2px(mContext, R.dimen.dp_48) + StatusBarUtil.getStatusBarHeight(mContext);
        appbar_container.setPaddingRelative(0, appBar_top_placeholder_height, 0, 0);
        rl_top = rootView.findViewById(R.id.rl_top);
        view_bg_img_area = rootView.findViewById(R.id.view_bg_img_area);
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) view_bg_img_area.getLayoutParams();
        // The clickable area over the background is sScreenW * SCALE_InfoCardMarginTop (about 383
        // px on a 1080 px screen), minus the status bar height and the dip2px value for the title
        // row. It therefore covers the image region left below the title.
        layoutParams3.height = (int) (BaseConstant.sScreenW * SCALE_InfoCardMarginTop) - StatusBarUtil.getStatusBarHeight(mContext) - DisplayUtil.dip2px(mContext, R.dimen.dp_48);//已经减了notch高度
        view_bg_img_area.setLayoutParams(layoutParams3);
        rl_user_info = rootView.findViewById(R.id.rl_user_info);
        iv_portrait = rootView.findViewById(R.id.iv_portrait);
        follow = rootView.findViewById(R.id.attentionPaid);
        fans = rootView.findViewById(R.id.mTvFans);
        mTvFollowNum = rootView.findViewById(R.id.tv_follow_num);
        mTvFansNum = rootView.findViewById(R.id.tv_fans_num);
        mTvZanNum = rootView.findViewById(R.id.tv_zan_num);
        ll_buttons_self = rootView.findViewById(R.id.ll_buttons_self);
        tv_editinfo = rootView.findViewById(R.id.tv_editinfo);
        rl_login = rootView.findViewById(R.id.rl_login);
        ll_buttons_others = rootView.findViewById(R.id.ll_buttons_others);
        mTvFollow = rootView.findViewById(R.id.tv_follow);
        rl_send_sms = rootView.findViewById(R.id.rl_send_sms);
        mTvAuthenDesc = rootView.findViewById(R.id.tv_authen_desc);
        mTvDesc = rootView.findViewById(R.id.tv_desc);

        //RTL下简介左侧显示不全
        if (MultiLang.isRTL()) {
            RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) mTvDesc.getLayoutParams();
            layoutParams4.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // setPadding takes absolute left/top/right/bottom values in raw pixels, so the 10 px
            // gap is on the physical right and is not scaled by screen density.
            mTvDesc.setPadding(0,0,10,0);
            mTvDesc.setLayoutParams(layoutParams4);
        }

        viewPager = rootView.findViewById(R.id.viewpager);
        cons_tip_login = rootView.findViewById(R.id.cons_tip_login);
        BarConfig barConfig = new BarConfig(getBase92Activity());
        ConstraintLayout.LayoutParams lp_cons = (ConstraintLayout.LayoutParams) cons_tip_login.getLayoutParams();
        // Lifts the temporary-account login tip above the navigation bar by that bar's current
        // height.
        lp_cons.bottomMargin = barConfig.getNavigationBarHeightImmediately(mContext);
        cons_tip_login.setLayoutParams(lp_cons);
        rl_goto_login = rootView.findViewById(R.id.rl_goto_login);
        tv_tip_login = rootView.findViewById(R.id.tv_tip_login);
        rl_close_tip_login = rootView.findViewById(R.id.rl_close_tip_login);
        cons_login = rootView.findViewById(R.id.cons_login);

        mTvSignUp = rootView.findViewById(R.id.mTvSignUp);
        account_line = rootView.findViewById(R.id.account_line);

        // These three controls, like the views bound in initListeners, use the fragment as their
        // click listener and are handled by id in noQuickClick.
        rootView.findViewById(R.id.iv_collection_create).setOnClickListener(this);
        mIvChoose = rootView.findViewById(R.id.iv_arrow_down);
        mTvChoose = rootView.findViewById(R.id.collection_name_chose);
        mChooseContainer = rootView.findViewById(R.id.choose_type_container);
        mTvChoose.setOnClickListener(this);
        mIvChoose.setOnClickListener(this);

        user_collection_control = rootView.findViewById(R.id.user_collection_control);
        my_collection = rootView.findViewById(R.id.my_collection);

        // Runs last because it toggles visibility on many of the views bound above and picks
        // nicknameView.
        checkUserIsSelf();
    }
    
    

    @Override
    protected void initListeners() {
        ll_top.setOnClickListener(this);
        img_person_back.setOnClickListener(this);
        img_person_more.setOnClickListener(this);
        tv_nickname_self.setOnClickListener(this);
        view_bg_img_area.setOnClickListener(this);

        // A pull refreshes two things: the header is fetched again unless a fetch is already
        // running, and the visible list is refreshed. The size check covers the case where
        // initPagers has not filled fragments yet.
        swiperefresh_container.setOnRefreshListener(() -> {
            if (!isLoadingUserinfo) {
                initUserInfo(userId, false);
            }
            if (fragments.size() > currentPageIndex) {
                fragments.get(currentPageIndex).refresh();
            }
        });
        // Tracks the vertical drag to stretch the header while the refresh gesture is allowed.
        // Every branch returns false, so SwipeRefreshLayout still receives and handles the same
        // events.
        swiperefresh_container.setOnTouchListener(new View.OnTouchListener() {
            // Kept as a field of the listener so that ACTION_UP knows how far the last move
            // pulled. For example, a first MOVE at y=200 and a later one at y=260 give 60 px,
            // which is stretched and then animated back.
            float yDistance;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (swiperefresh_container.isEnabled()) {
                            // The origin is taken from the first MOVE rather than from DOWN, since
                            // DOWN is not handled here. Only a positive (downward) distance
                            // stretches the header.
                            if (yStart < 0) {
                                yStart = event.getY();
                            }
                            yDistance = event.getY() - yStart;
                            if ((yDistance) > 0) {
                                pullWhenRefresh((int) yDistance);
                                return false;
                            }
                        }
                        return false;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        yStart = -1;
                        topViewMarginBack((int) yDistance);
                        yDistance = 0;
                        return false;
                }
                return false;
            }
        });
        // verticalOffset is 0 when the app bar is expanded and grows more negative as it
        // collapses. Dividing it by the total scroll range gives a factor from 0 to 1: an offset
        // of -300 with a range of 600 gives 0.5.
        appbar_container.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state,int verticalOffset) {
                // Refresh is allowed only at offset 0, and updateSwipeRefreshState then combines
                // this flag with the list-at-top flag.
                isAppBarLayoutFullyVisible = verticalOffset >= 0;//0是状态变换的极限值

                updateUE(Math.abs((float)verticalOffset) / ((float) appBarLayout.getTotalScrollRange()));
                updateSwipeRefreshState();

                switch (state) {
                    case EXPANDED:
                        // Reaching EXPANDED also stops any running refresh spinner. The divider
                        // line is shown only in the fully COLLAPSED state.
                        swiperefresh_container.setRefreshing(false);
                        account_line.setVisibility(View.GONE);
                        break;
                    case COLLAPSED:
                        account_line.setVisibility(View.VISIBLE);
                        break;
                    case IDLE:
                        account_line.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onOffsetChangedEXPANDED() {}
        });

        iv_portrait.setOnClickListener(this);
        follow.setOnClickListener(this);
        fans.setOnClickListener(this);
        mTvFollowNum.setOnClickListener(this);
        mTvFansNum.setOnClickListener(this);
        tv_editinfo.setOnClickListener(this);
        rl_login.setOnClickListener(this);
        rl_send_sms.setOnClickListener(this);
        mTvDesc.setOnClickListener(this);
        mTvFollow.setOnClickListener(this);
        // Keeps currentPageIndex and the filter label in step with the pager. The callback also
        // fires for the programmatic setCurrentItem calls in initPagers and clickSwitch, since
        // user swiping is disabled.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPageIndex = position;
                updateTabStatus();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        rl_goto_login.setOnClickListener(this);
        rl_close_tip_login.setOnClickListener(this);
        mTvSignUp.setOnClickListener(this);
    }

    /**
     * Sets the filter label text from the current page. An index outside 0 to 2 leaves the label
     * unchanged, and a null label is skipped.
     */
    private void updateTabStatus() {
        switch (currentPageIndex) {
            case PageIndex_ALL:
                if (mTvChoose != null) {
                    mTvChoose.setText(MultiLang.getString("allCollection", R.string.allCollection));
                }
                break;
            case PageIndex_MY_CREATE:
                if (mTvChoose != null) {
                    mTvChoose.setText(MultiLang.getString("myCollection", R.string.myCollection));
                }
                break;
            case PageIndex_MY_SUBSCRIBE:
                if (mTvChoose != null) {
                    mTvChoose.setText(MultiLang.getString("mySubcribeCollection", R.string.mySubcribeCollection));
                }
                break;
        }
    }

    //下拉刷新时候的下拉逻辑
    private void pullWhenRefresh(int pullDistanceY ) {
        // Caps the pull at MAX_PULL_DISTANCE dp. The image height grows by the pull, the negative
        // start and end margins widen it by the same amount on each side, and rl_top moves down by
        // it. Example: a 60 px pull on a 1080 px screen gives a 492 px tall image reaching 60 px
        // past both edges.
        int pullDistance = Math.min(pullDistanceY, DisplayUtil.dip2px(mContext, MAX_PULL_DISTANCE));

        ConstraintLayout.LayoutParams paramsMarginPull = (ConstraintLayout.LayoutParams) img_person_topbg.getLayoutParams();
        paramsMarginPull.height = (int) (BaseConstant.sScreenW * SCALE_BgImgHeight + pullDistance);
        paramsMarginPull.setMarginStart(-pullDistance);
        paramsMarginPull.setMarginEnd(-pullDistance);
        img_person_topbg.setLayoutParams(paramsMarginPull);

        AppBarLayout.LayoutParams paramsMarginPull1 = (AppBarLayout.LayoutParams) rl_top.getLayoutParams();
        paramsMarginPull1.topMargin = pullDistance;
        rl_top.setLayoutParams(paramsMarginPull1);
    }
    private void topViewMarginBack(int yDistance) {
        // A zero or upward distance snaps back to the resting layout at once. A positive distance
        // animates from that distance down to 0 over 300 ms, calling pullWhenRefresh on every
        // frame.
        if (yDistance <= 0) {
            pullWhenRefresh(0);
        } else {
            // Ignores a new release while a spring-back is still running. The flag is set right
            // after start() and cleared in onAnimationEnd.
            if (isTopViewBackAnimStart) {
                return;
            }
            ValueAnimator valueAnimator = ValueAnimator.ofInt(yDistance, 0);
            valueAnimator.setDuration(Duration_TOPVIEW_BACK);
            valueAnimator.addUpdateListener(animation -> pullWhenRefresh((Integer) animation.getAnimatedValue()));
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isTopViewBackAnimStart = false;
                }
            });
            valueAnimator.start();
            isTopViewBackAnimStart = true;
        }
    }
    
    //分割线的显示，title字体的变化，bgimg区域的显示或者消失，透明度变化区域
    private void updateUE(float factor) {
        // Maps the collapse factor onto the top overlay in three bands. Below 0.3 the overlay is
        // clear and the background is clickable. From 0.3 to 0.6 the alpha is factor minus 0.5, so
        // 0.55 gives 0.05. From 0.6 up the alpha equals the factor. Clicks on the background are
        // disabled outside the first band.
        if (factor < 0.3f) {
            view_bg_top.setAlpha(0f);//当拖到0.3的时候恢复没有蒙层的状态
            canClickBgImage = true;
        } else if (factor < 0.6f){
            view_bg_top.setAlpha(factor - 0.5f);
            canClickBgImage = false;
        } else {
            view_bg_top.setAlpha(factor);
            canClickBgImage = false;
        }
        view_mask_white.setAlpha(factor);
        // Text and icons blend from white to black as the factor goes from 0 to 1, so the title
        // stays readable over the white mask, whose alpha is the same factor.
        int currentColor = ColorUtil.currentColor(factor, Color.WHITE, Color.BLACK);
        tv_nickname_self.setTextColor(currentColor);
        tv_nickname_others.setTextColor(currentColor);
        img_person_more.setColorFilter(currentColor);
        img_person_back.setColorFilter(currentColor);

        // In day mode the status bar font switches at the 0.3 threshold. isStatusBarWhite records
        // the current state, so setStatusBarDarkFont is called only when the factor crosses the
        // threshold and not on every scroll step.
        if (!StatusBarUtil.isNightMode(mContext)) {
            if (factor > 0.3f) {
                if (isStatusBarWhite) {
                    setStatusBarDarkFont(true);
                }
            } else {
                if (!isStatusBarWhite) {
                    setStatusBarDarkFont(false);
                }
            }
        }
    }
    
    /**
     * Does nothing when the fragment is detached. Otherwise it switches the status bar font to
     * dark (true) or light (false) and records the opposite in isStatusBarWhite.
     */
    private void setStatusBarDarkFont(boolean isDark){
        if (getActivity() == null) {
            return;
        }
        StatusBarUtil.setStatusBarBgAndFontIsBlack(getActivity().getWindow()
                ,0, isDark, true);
        isStatusBarWhite =!isDark;
    }

    //设置刷新框是否使能，应该考虑两个限制：1.目前view是否处于适合出现刷新框的位置；2.当前底部所处recycler是否处于recycler内部滑动允许出现刷新框的位置
    private void updateSwipeRefreshState() {
        swiperefresh_container.setEnabled(isAppBarLayoutFullyVisible && isTransactionListAtTheTop);
    }

    /**
     * Called by the child lists, which register this fragment through addPositionListener in
     * initPagers. Together with the app bar offset this decides whether swipe refresh is enabled.
     */
    @Override
    public void notifyListIsAtTheTop() {
        isTransactionListAtTheTop = true;
        updateSwipeRefreshState();
    }

    @Override
    public void notifyListIsNotAtTheTop() {
        isTransactionListAtTheTop = false;
        updateSwipeRefreshState();
    }

    @Override
    protected void initOthers() {
        // LinkMovementMethod lets the clickable spans that TextSpanUtil puts in the bio respond to
        // taps.
        mTvDesc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds the three list fragments once. They share one Bundle holding userId and pageName, so
     * the lists show data for the userId set at this moment, and later changes reach them only
     * through notifyFragmentsInfo. If the activity is already gone, the list is filled but no
     * adapter is attached, and isInitPagers stays true until onDestroyView.
     */
    private void initPagers() {
        if (isInitPagers) {
            return;
        }
        isInitPagers = true;
        fragments.clear();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("pageName", getPageName());
        mAllCollectionFragment = new AllCollectionFragment();
        mAllCollectionFragment.setArguments(bundle);
        mMyCreateCollectionFragment = new MyCreateCollectionFragment();
        mMyCreateCollectionFragment.setArguments(bundle);
        mMySubscribeCollectionFragment = new MySubscribeCollectionFragment();
        mMySubscribeCollectionFragment.setArguments(bundle);

        //监听recyclerview的滑动，供唤醒swipe使用
        mAllCollectionFragment.addPositionListener(this);
        mMyCreateCollectionFragment.addPositionListener(this);
        mMySubscribeCollectionFragment.addPositionListener(this);

        fragments.add(mAllCollectionFragment);
        fragments.add(mMyCreateCollectionFragment);
        fragments.add(mMySubscribeCollectionFragment);
        
        if (getActivity() == null) {
            return;
        }

        // The adapter returns the prebuilt instances instead of creating new ones, so the
        // references held in the m*CollectionFragment fields are the same objects the pager shows.
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(requireActivity()) {
            @Override
            public int getItemCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }
        };

        // The offscreen limit equals the page count (3), which keeps every list alive. Swiping is
        // turned off, so pages change only through the filter popup.
        viewPager.setOffscreenPageLimit(fragments.size());//设置viewpager2缓存页
        viewPager.setAdapter(fragmentStateAdapter);
        viewPager.setUserInputEnabled(false);//禁止左右滑动

        //选中第一个页面
        currentPageIndex = 0;
        viewPager.setCurrentItem(0);
        // The collection filter row is shown only on the user's own page.
        if (isSelf) {
            user_collection_control.setVisibility(View.VISIBLE);
        } else {
            user_collection_control.setVisibility(View.GONE);
        }
        updateTabStatus();
    }

    //在我的页面，或者查看的uid是当前账号时，都算是自己
    private void checkUserIsSelf() {
        // Decides between three layouts. Self in PictorialSlideActivity shows the settings icon
        // and the self nickname. Self opened from a person center shows the back arrow and the
        // other-style nickname, while keeping the self buttons. Another user gets the more icon,
        // follow button and message button. nicknameView is pointed at the matching nickname view
        // in each case.
        isSelf = (getWeakActivity() instanceof PictorialSlideActivity) || userId.equals(HkAccount.getInstance().mUID);
        if (isSelf) {
            //针对全面屏的特殊处理：我的页面，因为current页和情景按钮的高度差，此页面所有position=bottom的部分都需要调整
            if (getWeakActivity() instanceof PictorialSlideActivity) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) constraintlayout.getLayoutParams();
                layoutParams.bottomMargin = DisplayUtil.dip2px(mContext, R.dimen.dp_50);
                constraintlayout.setLayoutParams(layoutParams);

            }
            if (isFromPersonCenter) {
                img_person_more.setVisibility(View.GONE);
                tv_nickname_self.setVisibility(View.GONE);
                img_person_back.setVisibility(View.VISIBLE);
                tv_nickname_others.setVisibility(View.VISIBLE);
                ll_buttons_self.setVisibility(View.VISIBLE);
                ll_buttons_others.setVisibility(View.GONE);
                nicknameView = tv_nickname_others;
            } else {
                img_person_more.setVisibility(View.VISIBLE);
                img_person_more.setImageDrawable(getResources().getDrawable(R.drawable.setting_self));
                tv_nickname_self.setVisibility(View.VISIBLE);
                img_person_back.setVisibility(View.GONE);
                tv_nickname_others.setVisibility(View.GONE);
                ll_buttons_self.setVisibility(View.VISIBLE);
                ll_buttons_others.setVisibility(View.GONE);
                nicknameView = tv_nickname_self;
            }
            my_collection.setText(MultiLang.getString("wallpaperSettingTitle", R.string.wallpaperSettingTitle));
            rl_send_sms.setVisibility(View.GONE);
        } else {
            img_person_more.setImageDrawable(getResources().getDrawable(R.drawable.ic_detail_more_white));
            dot_person_msg.setVisibility(View.GONE);
            tv_nickname_self.setVisibility(View.GONE);
            img_person_back.setVisibility(View.VISIBLE);
            tv_nickname_others.setVisibility(View.VISIBLE);
            ll_buttons_self.setVisibility(View.GONE);
            ll_buttons_others.setVisibility(View.VISIBLE);
            nicknameView = tv_nickname_others;
            my_collection.setText(MultiLang.getString("taOnLineWallpaper", R.string.taOnLineWallpaper));
            rl_send_sms.setVisibility(View.VISIBLE);
        }
    }

    //拉取用户信息，失败时使用本地缓存
    private void initUserInfo(String userId, boolean isWhenCurrentLogin){
        // An empty userId or a missing activity only stops the spinner. This is the case for a
        // guest who has no uid yet, until onLogin supplies one.
        if (TextUtils.isEmpty(userId) || getWeakActivity() == null) {
            swiperefresh_container.setRefreshing(false);
            return;
        }
        PersonCenterModel.getUserInfo(getWeakActivity(), userId, new onDataResponseListener<ResponseBody_Authorinfo>() {
            @Override
            public void onBegin() {
                isLoadingUserinfo = true;
            }

            @Override
            public void onDataSucess(ResponseBody_Authorinfo t) {
                // A successful load restores the light status bar font while the page is visible.
                // It also hides the no-account login panel that userType2NoId may have shown.
                if (isShow()) {
                    setStatusBarDarkFont(false);
                }
                if (cons_login.getVisibility() == View.VISIBLE) {
                    cons_login.setVisibility(View.GONE);
                }
                swiperefresh_container.setRefreshing(false);
                //防止网络返回时页面已经退出
                if (getWeakActivity().isDestroyed()) {
                    return;
                }
                mAuthorinfo = t;
                if (isSelf) {//我的页面时同步更新本地账号信息
                    if (getWeakActivity() instanceof PictorialSlideActivity) {
                        // On the user's own main page, the local account is synced first and the
                        // new uid is handed to the lists. This way a fresh uid after an account
                        // switch reaches them before the header is redrawn.
                        String uid = updateUserInfo(mAuthorinfo, isWhenCurrentLogin);
                        notifyFragmentsInfo(uid);
                        initUIForTempporaryMode();
                    }
                }
                setInfo();
                isLoadingUserinfo = false;
            }

            @Override
            public void onDataEmpty() {
                swiperefresh_container.setRefreshing(false);
                //防止网络返回时页面已经退出
                if (getWeakActivity().isDestroyed()) {
                    return;
                }
                isLoadingUserinfo = false;
                // Empty, failed and offline responses all fall back to getUserInfoCache, which
                // does something only for the user's own page.
                getUserInfoCache();
            }

            @Override
            public void onDataFailed(String msg) {
                swiperefresh_container.setRefreshing(false);
                //防止网络返回时页面已经退出
                if (getWeakActivity().isDestroyed()) {
                    return;
                }
                isLoadingUserinfo = false;
                getUserInfoCache();
            }

            @Override
            public void onNetError() {
                swiperefresh_container.setRefreshing(false);
                //防止网络返回时页面已经退出
                if (getWeakActivity().isDestroyed()) {
                    return;
                }
                isLoadingUserinfo = false;
                getUserInfoCache();
            }
        });

    }

    //返回的authorinfo放入HkAccount中，isWhenCurrentLogin判断是否是在刚刚切换账号的时候需要处理新老账号的更新
    //返回当前用户的id
    private String updateUserInfo(@NonNull ResponseBody_Authorinfo authorinfo, boolean isWhenCurrentLogin) {
        // Copies the response into the HkAccount singleton. signExtra and identity are stored as
        // JSON, or as "" when empty. isGuest is true exactly when the local temporary-account
        // store holds this uid, and storeAll persists the result with the login-switch flag. The
        // whole response is also cached as JSON, and getUserInfoCache reads that cache back for
        // non-guest users.
        HkAccount currentAccount = HkAccount.getInstance();
        currentAccount.bgImage = authorinfo.bgImage;
        currentAccount.mHeadUrl = authorinfo.authorUrlSmaller;//用小图
        currentAccount.mNickName = authorinfo.authorName;
        currentAccount.mUID = authorinfo.authorId;
        currentAccount.mUserDesc = authorinfo.authorSign;
        currentAccount.mUserRegion = authorinfo.region;
        currentAccount.mUserSex = authorinfo.sex;

        if (authorinfo.signExtra != null && authorinfo.signExtra.size() > 0) {
            currentAccount.mUserDescExtra = JsonUtil.toJson(authorinfo.signExtra);
        } else {
            currentAccount.mUserDescExtra = "";
        }
        currentAccount.mHomepage = authorinfo.homePage;
        currentAccount.mAuthStatus = authorinfo.authStatus;
        currentAccount.mAuthIDInfo = authorinfo.authEct;

        // With authStatus "0" and no authEct text, the stored auth line comes from authInfo
        // instead of authEct.
        if ("0".equals(authorinfo.authStatus) && TextUtils.isEmpty(authorinfo.authEct)) { //防止出现有驳回理由和认证中字眼
            currentAccount.mAuthIDInfo = authorinfo.authInfo;
        }
        currentAccount.mMobile = authorinfo.mobile;
        currentAccount.mShareUrl = authorinfo.shareUrl;
        if (authorinfo.getIdentity() != null && authorinfo.getIdentity().size() > 0) {
            currentAccount.setIdentity(JsonUtil.toJson(authorinfo.getIdentity()));
        } else {
            currentAccount.setIdentity("");
        }
        //需要判断新老账号问题
        currentAccount.isGuest = TemporaryAccountManager.getInstance(BaseContext.getAppContext())
                .hasDatasInLocalGuestDatas(BaseContext.getAppContext(), authorinfo.authorId);
        currentAccount.storeAll(getWeakActivity(), currentAccount.isGuest, isWhenCurrentLogin);

        String s = JsonUtil.toJson(authorinfo);
        Prefs.putString(mContext, "file_personal_data_cache", "person_cache", s);
        return currentAccount.mUID;
    }

    //uid会发生变化，通知其他fragment
    private void notifyFragmentsInfo(String uid) {
        // Each list is null-checked because this can run before initPagers has created them.
        if (mAllCollectionFragment != null) {
            mAllCollectionFragment.notifyUserId(uid);
        }
        if (mMyCreateCollectionFragment != null) {
            mMyCreateCollectionFragment.notifyUserId(uid);
        }
        if (mMySubscribeCollectionFragment != null) {
            mMySubscribeCollectionFragment.notifyUserId(uid);
        }
    }

    private void setInfo() {
        // A null mAuthorinfo becomes an empty object, so the field reads below never dereference
        // null. After a logout with no temporary accounts, this blanks the header.
        if (mAuthorinfo == null) {
            mAuthorinfo = new ResponseBody_Authorinfo();
        }

        // Every list is told whether this user is blocked, where isPullblack equal to 1 means
        // blocked. The follow button state is set only when viewing someone else.
        if (fragments.size() > 0) {
            for (BaseCollectionFragment fragment : fragments) {
                fragment.setBlocked(mAuthorinfo.isPullblack == 1);
            }
        }
        if (!isSelf) {
            setFollowState(mAuthorinfo.isFollow != 0);
        }
        setBaseUserInfo(mAuthorinfo.authorName, mAuthorinfo.authorSign, mAuthorinfo.signExtra, mAuthorinfo.authorUrlSmaller, mAuthorinfo.bgImage);

        // An empty vType hides the auth line. Otherwise authEct is shown, with one badge drawable
        // for vType "20" and the other for any other value.
        if (TextUtils.isEmpty(mAuthorinfo.vType)) {
            mTvAuthenDesc.setVisibility(View.GONE);
        } else {
            mTvAuthenDesc.setVisibility(View.VISIBLE);
            mTvAuthenDesc.setText(mAuthorinfo.authEct);

            if ("20".equals(mAuthorinfo.vType)) {
                mTvAuthenDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_vip_levelb2, 0, 0, 0);
            } else {
                mTvAuthenDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_vip_level2, 0, 0, 0);
            }
        }
        // formatRank formats each count for display, and each call passes "" as its second
        // argument.
        mTvFollowNum.setText(FormatUtil.INSTANCE.formatRank(mAuthorinfo.followsCount, ""));
        mTvFansNum.setText(FormatUtil.INSTANCE.formatRank(mAuthorinfo.fansCount, ""));
        mTvZanNum.setText(FormatUtil.INSTANCE.formatRank(mAuthorinfo.likeImgCount, ""));
    }
    
    private void setFollowState(boolean isFollow) {
        // The cases are checked in this order. A blocked other user shows an unselected "cancel
        // shielding" label. A followed user shows mutual or followed text in a regular, selected
        // style, where mutual is chosen when isFan is 1. A user not followed shows "back follow"
        // or "follow" in a bold, unselected style, and the button is made visible.
        if (!isSelf
                && mAuthorinfo != null
                && mAuthorinfo.isPullblack == 1) {
            //如果已经拉黑
            mTvFollow.setVisibility(View.VISIBLE);
            mTvFollow.setText(MultiLang.getString("cancelTheShielding",R.string.cancelTheShielding));
            mTvFollow.setSelected(false);
        } else {
            if (isFollow) {
                if (mAuthorinfo != null && mAuthorinfo.isFan == 1) {
                    mTvFollow.setText(MultiLang.getString("followMutual", R.string.followMutual));
                } else {
                    mTvFollow.setText(MultiLang.getString("attentionPaid", R.string.attentionPaid));
                }
                mTvFollow.setTypeface(Typeface.DEFAULT);
                mTvFollow.setSelected(true);
                
            } else {
                if (mAuthorinfo != null && mAuthorinfo.isFan == 1) {
                    mTvFollow.setText(MultiLang.getString("backFollowed", R.string.backFollowed));
                } else {
                    mTvFollow.setText(MultiLang.getString("follow", R.string.follow));
                }
                mTvFollow.setTypeface(null, Typeface.BOLD);
                mTvFollow.setSelected(false);
                mTvFollow.setVisibility(View.VISIBLE);
            }
        }
    }
    
    private void getUserInfoCache() {
        // Fallback used only for the user's own page. A guest gets a header built from HkAccount
        // when the cloud-control flag is set or any temporary account exists, and otherwise is
        // switched to the no-id guest type. A normal user is marked as such and shown the cached
        // JSON from updateUserInfo, if present and parseable. Another user's page keeps whatever
        // it showed before.
        HkAccount currentAccount = HkAccount.getInstance();
        int allTempAccounts = TemporaryAccountManager.getInstance(BaseContext.getAppContext()).queryAllTemporaryAccounts(BaseContext.getAppContext()).size();
        if (isSelf) {
            if (currentAccount.isGuest) {
                //临时账号模式下,如果用户信息获取失败,也允许进入个人中心页面
                if (BaseConstant.isOpenForCloudCtrl || allTempAccounts > 0) {
                    makeUserInfo(currentAccount);
                } else {
                    //无uid场景
                    AccountTypeManager.changeUserTypeToGuestNoId();
                }
            } else {
                AccountTypeManager.changeUserTypeToNormalUser();
                if (getWeakActivity() == null) {
                    return;
                }
                String userCache = Prefs.getString(mContext, "file_personal_data_cache", "person_cache", "");
                if (!TextUtils.isEmpty(userCache)) {
                    ResponseBody_Authorinfo authorinfo = JsonUtil.fromJson(userCache, ResponseBody_Authorinfo.class);
                    if (authorinfo != null) {
                        mAuthorinfo = authorinfo;
                        setInfo();
                    }
                }
            }
        }
    }
    
    private void makeUserInfo(HkAccount hkAccount) {
        // Renders the header from the local account, parsing the stored mUserDescExtra JSON back
        // into a list. When profile data is already loaded, it also copies the values into
        // mAuthorinfo, so the bio tap, big avatar and dialogs use the edited values. authorUrl
        // takes mHeadUrl, which updateUserInfo filled with the smaller avatar URL.
        if (!isSelf) {
            return;
        }
        List<AtPersonKeyWordBean> signExtra = null;
        if (!TextUtils.isEmpty(hkAccount.mUserDescExtra)) {
            Type listType = new TypeToken<List<AtPersonKeyWordBean>>() {
            }.getType();
            signExtra = JsonUtil.fromJson(hkAccount.mUserDescExtra, listType);
        }
        setBaseUserInfo(hkAccount.mNickName, hkAccount.mUserDesc, signExtra, hkAccount.mHeadUrl, hkAccount.bgImage);
        if (mAuthorinfo != null) {
            mAuthorinfo.bgImage = hkAccount.bgImage;
            mAuthorinfo.authorUrl = hkAccount.mHeadUrl;
            mAuthorinfo.authorSign = hkAccount.mUserDesc;
            mAuthorinfo.authorName = hkAccount.mNickName;
            mAuthorinfo.signExtra = signExtra;
        }
    }
    
    //设置全局通用信息
    private void setBaseUserInfo(String authorName, String authorSign, List<AtPersonKeyWordBean> signExtra, String authorUrl, String bgImage){
        // In RTL locales the name is wrapped with BidiFormatter, so a name written in the other
        // direction does not reorder the text around it.
        if (nicknameView != null) {
            if (MultiLang.isRTL()) {
                nicknameView.setText(BidiFormatter.getInstance().unicodeWrap(authorName));
            } else {
                nicknameView.setText(authorName);
            }
        }
        if (getWeakActivity() == null) {
            return;
        }
        // A non-empty bio is rendered folded, which is the last argument true, and mDescIsFold is
        // set, so the first tap on the bio can expand it.
        if (TextUtils.isEmpty(authorSign)) {
            mTvDesc.setVisibility(View.GONE);
        } else {
            mTvDesc.setVisibility(View.VISIBLE);
            TextSpanUtil.setDesc(getWeakActivity(), mTvDesc, null, null, authorSign, signExtra, true);
            mDescIsFold = true;
        }
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new GlideCircleTransform(getWeakActivity())).placeholder(R.drawable.ic_defaultportrait);

        // Glide is given the activity while it is alive and the application context otherwise,
        // because Glide rejects loads started with a destroyed activity.
        Context context;
        if (getWeakActivity() != null && !getWeakActivity().isDestroyed()) {
            context = getWeakActivity();
        } else {
            context = BaseContext.getAppContext();
        }

        // An empty avatar URL loads the default portrait through the same circle transform. A real
        // URL is loaded into a SimpleTarget and set on the main handler. Disk caching is off for
        // both the avatar and the background, so edits show on the next load.
        if (TextUtils.isEmpty(authorUrl)) {
            Glide.with(context)
                    .load(R.drawable.ic_defaultportrait)
                    .apply(requestOptions)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(iv_portrait);
        } else {
            Glide.with(context)
                    .load(authorUrl)
                    .apply(requestOptions)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull final Drawable resource,
                                                    @Nullable Transition<? super Drawable> transition) {
                            BaseHanlder.mainHanlder.post(() -> iv_portrait.setImageDrawable(resource));
                        }
                    });
        }

        Glide.with(context).load(bgImage).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(img_person_topbg);
    }

    @Override
    public void onResume() {
        // On the first show, pagers and profile data are loaded only when a userId is known.
        // Without one (a no-id guest) the page waits for onLogin. This runs before super.onResume.
        if (isFirstTimeShow) {
            isFirstTimeShow = false;
            if (!TextUtils.isEmpty(userId)) {
                initPagers();
                initUserInfo(userId, false);
            }
        }
        super.onResume();

        // While the user's own auth status is "0", the profile is fetched again on every resume so
        // the auth line picks up a change.
        if (isSelf && !TextUtils.isEmpty(HkAccount.getInstance().mAuthStatus) && HkAccount.getInstance().mAuthStatus.equals("0")) {
            initUserInfo(HkAccount.getInstance().mUID, false);
        }
        
        initUIForTempporaryMode();
    }
    
    
    private void initUIForTempporaryMode() {
        // Runs only for the user's own page. It maps the account state to a user type (guest with
        // id, guest without id, or normal user), then sets the login button and self buttons from
        // BaseConstant.user_type. Types other than TEMPORARY_UID and NORMAL_USER leave those
        // buttons unchanged.
        if (!isSelf) {
            return;
        }
        HkAccount hkAccount = HkAccount.getInstance();
        int allTempAccounts = TemporaryAccountManager.getInstance(BaseContext.getAppContext()).queryAllTemporaryAccounts(BaseContext.getAppContext()).size();
        if (hkAccount.isGuest) {
            if (BaseConstant.isOpenForCloudCtrl || allTempAccounts > 0) {
                AccountTypeManager.changeUserTypeToGuestHasId();
            } else {//无uid场景
                AccountTypeManager.changeUserTypeToGuestNoId();
            }
        } else {
            AccountTypeManager.changeUserTypeToNormalUser();
            makeUserInfo(hkAccount);
        }

        switch (BaseConstant.user_type) {
            case TEMPORARY_UID://临时用户
                ll_buttons_others.setVisibility(View.GONE);
                ll_buttons_self.setVisibility(View.VISIBLE);

                rl_login.setVisibility(View.VISIBLE);
                break;
            case NORMAL_USER://正常用户
                ll_buttons_others.setVisibility(View.GONE);
                ll_buttons_self.setVisibility(isSelf ? View.VISIBLE : View.GONE);

                rl_login.setVisibility(View.GONE);
                break;
        }
        // The tip needs both the stored show flag and the TEMPORARY_UID type. Its text is built
        // whenever the flag is set, even if the tip stays hidden.
        boolean show = AccountTypeManager.getTipIsShowForTempAccount();
        cons_tip_login.setVisibility(show && BaseConstant.user_type == USER_TYPE.TEMPORARY_UID ? View.VISIBLE : View.GONE);
        if (show) {
            String str = MultiLang.getString("clickToLoginTip", R.string.clickToLoginTip);
            String log = MultiLang.getString("clickToLogin", R.string.clickToLogin);
            tv_tip_login.setText(initTextView(str, log));
        }
    }

    private SpannableString initTextView(String tip,String loginText){
        // Two colored runs. With a 10-char tip and a 4-char loginText, the spans cover [0,10) and
        // [10,14). Without a context the text comes back uncolored.
        SpannableString spannableString = new SpannableString(tip + loginText);
        if (getContext() == null) {
            return spannableString;
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.black_333333));
        spannableString.setSpan(colorSpan, 0, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getContext().getResources().getColor(R.color.red_f7485c));
        spannableString.setSpan(colorSpan2, tip.length(), tip.length() + loginText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void adjustBottomPaddingByNavigationBarShowed(BarConfig barConfig) {
    }

    @Override
    public void disappearViews() {
        super.disappearViews();
        // Forwards to the visible list only. The size check covers pagers that were never built.
        if (fragments.size() > 0) {
            fragments.get(currentPageIndex).disappearViews();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only when the big avatar overlay was open and has just been
        // hidden.
        return hideBigProtraitView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag lets initPagers build new lists for the next view.
        isInitPagers = false;
    }

    @Override
    public void onDestroy() {
        // Undoes the block injection and the EventBus registration made in initView.
        BlockInjectManager.getInstance().release(this);
        unRegisterEventBus();
        super.onDestroy();
    }

    @Override
    public boolean isHideStatusBar() {
        return true;
    }

    @Override
    public void noQuickClick(View view) {
        super.noQuickClick(view);
        switch (view.getId()) {
            case R.id.iv_collection_create://新建合集
                showBottomCreateDialog();
                break;
            case R.id.iv_arrow_down:
            case R.id.collection_name_chose:
                showChoosePopWindow();
                break;
            case R.id.img_person_back:// 返回
                // Back goes to the activity for another user's page, or for the user's own page
                // opened from a person center. On the user's own main page the arrow does nothing.
                if ((!isSelf && getActivity() != null) || isSelf && isFromPersonCenter) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
                break;
            case R.id.ll_top://背景图区域
            case R.id.view_bg_img_area:
                clickBgImage();
                break;
            case R.id.img_person_more://跳转到setting或者跳转到举报
                if (mAuthorinfo == null) {
                    return;
                }
                showMoreDialog();
                break;

            case R.id.iv_portrait://大图
                if (mAuthorinfo == null) {
                    return;
                }
                showBigProtraitView();
                break;
            case R.id.attentionPaid://关注
            case R.id.tv_follow_num:
                if (getWeakActivity() == null) {
                    return;
                }
                goFollowers();
                break;
            case R.id.mTvFans://粉丝
            case R.id.tv_fans_num:
                if (getWeakActivity() == null) {
                    return;
                }
                goFans();
                break;
                
            case R.id.tv_desc://简介
                if (mAuthorinfo == null) {
                    return;
                }
                if (getWeakActivity() == null) {
                    return;
                }
                // The bio expands only once. It is re-rendered without the folding flag, and
                // mDescIsFold stays false until setBaseUserInfo folds it again.
                if (mDescIsFold){
                    TextSpanUtil.setDesc(getWeakActivity(), mTvDesc, null, null, mAuthorinfo.authorSign, mAuthorinfo.signExtra);
                    mDescIsFold = false;
                }
                break;
            case R.id.tv_editinfo://编辑资料
                if (getWeakActivity() == null) {
                    return;
                }
                goUserInfoEdit();
                break;
            case R.id.rl_login://登录
                gotoLogin();
                break;
            case R.id.rl_close_tip_login://关闭临时账号的登录提示
                closeTipForLogin();
                break;
            // rl_goto_login falls through to mTvSignUp, so both hide the temporary-account tip for
            // good and then open login.
            case R.id.rl_goto_login:
                //跳转登录
            case R.id.mTvSignUp:
                //跳转登录
                closeTipForLogin();
                gotoLogin();
                break;
            case R.id.rl_send_sms://发送私信
                goPrivateLetter();
                break;
            case R.id.tv_follow://关注或者屏蔽取消
                if (getWeakActivity() == null) {
                    return;
                }
                
                // When login is required, the guide dialog's callback replays the click on
                // mTvFollow, so the action continues after the user logs in.
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.showGuideLoginDialog(() -> onClick(mTvFollow));
                    return;
                }

                if (mAuthorinfo == null) {
                    return;
                }
                if (isSelf) {
                    return;
                }

                // A blocked user gets the unblock flow and skips the mIsFollowing guard. Otherwise
                // a follow request already in flight ignores the tap, and an existing follow asks
                // for confirmation before the unfollow.
                if (mAuthorinfo.isPullblack == 1){
                    //取消屏蔽
                    showBlackDialog();
                } else {
                    if (mIsFollowing) {
                        return;
                    }

                    if (mAuthorinfo.isFollow == 1) {
                        //取消关注
                        showCancelFollowDialog();
                    } else {
                        //关注
                        changeFollow(true);
                    }
                }
                break;
        }
    }

    private void showBottomCreateDialog() {
        // The create screen opens only after the keyguard unlock succeeds. Cancel and error leave
        // the page as it was.
        PictorialApp.getKeyguardUtil().unlockScreen(mContext, KeyguardUtil.Keyguard_Type.ACCOUNT_PAGE_ADD, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
            @Override
            public void onSucceed() {
                skipToCollectionCreate();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError() {

            }
        }));
    }

    private void skipToCollectionCreate() {
        if (getActivity() == null) {
            return;
        }
        
        CollectionCreateActivity.SkipCollectionOperateForCreate(getBase92Activity(), true);
    }

    private void showChoosePopWindow() {
        // The popup is inflated once and reused. Its "all" option is preselected only when it is
        // created, and clickSwitch maintains the selection after that. The popup is focusable,
        // which is the true in the constructor, and the interceptor returns false so that taps
        // outside still dismiss it.
        if (popupWindow == null) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_popup_window_choose_type, null);
            tvAllCollection = inflate.findViewById(R.id.tv_all_collection);
            tvMyCreate = inflate.findViewById(R.id.tv_my_create);
            tvMyJoined = inflate.findViewById(R.id.tv_my_joined);
            tvMySubscribe = inflate.findViewById(R.id.tv_my_subscribe);

            //暂时默认选中all
            tvAllCollection.setSelected(true);
            tvMyCreate.setSelected(false);
            tvMyJoined.setSelected(false);
            tvMySubscribe.setSelected(false);
            popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                    // 这里如果返回true的话，touch事件将被拦截
                    // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                }
            });
        }

        int[] location = new int[2];
        mChooseContainer.getLocationInWindow(location);
        LogHelper.d("AccountFragment", " mChooseContainer 位置:" + location[0] + "," + location[1]);
        // Drops the popup under the filter row, shifted up by the dip2px value of R.dimen.dp_15 so
        // that it overlaps the row.
        popupWindow.showAsDropDown(mChooseContainer, 0, 0 - DisplayUtil.dip2px(mContext, R.dimen.dp_15));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // The option listeners are reassigned on every show with the same behaviour, each passing
        // its own view id to clickSwitch.
        tvAllCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSwitch(v.getId());
            }
        });

        tvMyCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSwitch(v.getId());
            }
        });

        tvMyJoined.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSwitch(v.getId());
            }
        });

        tvMySubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSwitch(v.getId());
            }
        });
    }

    private void clickSwitch(int resId) {
        // Dismisses the popup, clears every option, then marks the tapped one and jumps without
        // animation. The page change then fires onPageSelected, which updates currentPageIndex and
        // the label.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        resetTextStatus();
        switch (resId) {
            case R.id.tv_all_collection:
                if (tvAllCollection != null) {
                    tvAllCollection.setSelected(true);
                }
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tv_my_create:
                if (tvMyCreate != null) {
                    tvMyCreate.setSelected(true);
                }
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.tv_my_subscribe:
                if (tvMySubscribe != null) {
                    tvMySubscribe.setSelected(true);
                }
                viewPager.setCurrentItem(2, false);
                break;
        }
    }
    
    private void resetTextStatus() {
        if (tvAllCollection != null) {
            tvAllCollection.setSelected(false);
        }
        if (tvMyCreate != null) {
            tvMyCreate.setSelected(false);
        }
        if (tvMyJoined != null) {
            tvMyJoined.setSelected(false);
        }
        if (tvMySubscribe != null) {
            tvMySubscribe.setSelected(false);
        }
    }

    private void clickBgImage() {
        // Opens the background screen only for the user's own page, with the header almost
        // expanded and profile data loaded. The current background URL is passed as "KeyBgImage".
        if (isSelf && canClickBgImage && mAuthorinfo != null) {
            startActivity(new Intent(getBase92Activity(), AccountBgActivity.class).putExtra("KeyBgImage", mAuthorinfo.bgImage));
        }
    }

    /**
     * 自己跳转到设置页，他人：举报，发消息
     */
    private void showMoreDialog() {
        if (getWeakActivity() == null) {
            return;
        }

        ArrayList<String> charSequenceList = new ArrayList<>();
        // Your own page goes through the keyguard to settings and returns before the login check.
        // Another user's page needs login, and the check replays the click on img_person_more
        // afterwards.
        if (isSelf) {//jumpto setting
            PictorialApp.getKeyguardUtil().unlockScreen(mContext, KeyguardUtil.Keyguard_Type.ACCOUNT_PAGE_SELF_SETTINGS, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
                @Override
                public void onSucceed() {
                    getWeakActivity().startActivity(new Intent(getWeakActivity(), SettingActivity.class));
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError() {

                }
            }));
            return;
        } else {//report or send msg
            charSequenceList.add(MultiLang.getString("jubao", R.string.jubao));
            charSequenceList.add(MultiLang.getString("sendMsg", R.string.sendMsg));
        }

        if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
            LoginHelper.showGuideLoginDialog(() -> onClick(img_person_more));
            return;
        }

        // The chosen entry is matched by comparing its localized text with the same MultiLang
        // strings used to build the list.
        new AccountMoreDialog(getWeakActivity(), charSequenceList, s -> {
            if (s.equals(MultiLang.getString("jubao",R.string.jubao))) {//report
                JubaoActivity.startJubaoActivityFromUser(getContext()
                        , mAuthorinfo.authorId
                        , mAuthorinfo.authorName
                        , mAuthorinfo.isFollow == 1
                        , mAuthorinfo.isPullblack);
            } else if (s.equals(MultiLang.getString("sendMsg",R.string.sendMsg))) {//send msg
                goPrivateLetter();
            }
        }).show();
        
    }

    private void showBigProtraitView() {
        if (getActivity() == null) {
            return;
        }
        // The overlay stub lives in the activity layout. It is inflated once and cached in
        // mBigPortraitView, and the inflated view is given the stub's id. If the stub cannot be
        // found, nothing is shown.
        if (mBigPortraitView == null) {
            ViewStub viewStub = (ViewStub) getActivity().findViewById(R.id.cv_big_portrait);
            if (viewStub == null) {
                return;
            }
            mBigPortraitView = viewStub.inflate();
            mBigPortraitView.setId(R.id.cv_big_portrait);
        }
        ImageView imageView = (ImageView) mBigPortraitView.findViewById(R.id.img_big_protrait);
        imageView.setOnClickListener(v -> hideBigProtraitView());

        mBigPortraitView.setVisibility(View.VISIBLE);

        Context context;
        if (getWeakActivity() != null && !getWeakActivity().isDestroyed()) {
            context = getWeakActivity();
        } else {
            context = BaseContext.getAppContext();
        }

        // Shows the full-size authorUrl, not the smaller header URL. Without one, the placeholder
        // colour is loaded instead.
        if (mAuthorinfo != null && !TextUtils.isEmpty(mAuthorinfo.authorUrl)) {
            Glide.with(context)
                    .load(mAuthorinfo.authorUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(R.color.glide_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        }

        if (getWeakActivity() != null) {
            Animation animation = AnimationUtils.loadAnimation(getWeakActivity(), R.anim.activity_fade_in);
            mBigPortraitView.startAnimation(animation);
        }
    }

    private boolean hideBigProtraitView() {
        // Returns true only when the overlay was visible and was hidden with a fade-out. Both the
        // image tap and onBackPressed use this method.
        if (mBigPortraitView != null && getWeakActivity() != null &&  mBigPortraitView.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getWeakActivity(), R.anim.activity_fade_out);
            mBigPortraitView.startAnimation(animation);
            mBigPortraitView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * 跳转到当前用户的关注列表 MyFollowersActivity
     */
    private void goFollowers() {
        // When login is required, the guide dialog replays the click on the follow counter. The
        // list opens for mAuthorinfo.authorId, which can differ from userId after an account
        // switch until the next fetch.
        if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
            LoginHelper.showGuideLoginDialog(() -> onClick(follow));
            return;
        }
        if (mAuthorinfo == null) {
            return;
        }

        Intent intent = new Intent(getWeakActivity(), MyFollowersActivity.class);
        intent.putExtra(MyFollowersActivity.KEY_INTENT_UID, mAuthorinfo.authorId);
        getWeakActivity().startActivity(intent);
    }

    private void goFans() {
        // Same flow as goFollowers, but it passes the author id under the "uid" extra and replays
        // the click on the fans view.
        if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
            LoginHelper.showGuideLoginDialog(() -> onClick(fans));
            return;
        }
        if (mAuthorinfo == null) {
            return;
        }

        Intent intent = new Intent(getWeakActivity(), MyFansActivity.class);
        intent.putExtra("uid", mAuthorinfo.authorId);
        getWeakActivity().startActivity(intent);
    }
    
    private void goUserInfoEdit() {
        // The unlock comes first. The login gate, data check and self check run only after
        // onSucceed, and a login retry replays the tap on tv_editinfo.
        PictorialApp.getKeyguardUtil().unlockScreen(mContext, KeyguardUtil.Keyguard_Type.ACCOUNT_EDIT_USERINFO, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
            @Override
            public void onSucceed() {
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.showGuideLoginDialog(() -> onClick(tv_editinfo));
                    return;
                }
                if (mAuthorinfo == null) {
                    return;
                }
                if (!isSelf) {
                    return;
                }
                Intent intent = new Intent(getWeakActivity(), UserInfoEditActivity.class);
                getWeakActivity().startActivity(intent);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError() {

            }
        }));
    }

    private void gotoLogin(){
        LoginHelper.gotoLoginActivity(mContext);
    }
    
    /**
     * Follows (true) or unfollows (false) the userId of this page. The loading layout is shown in
     * onBegin and dismissed on every outcome. On success, the EventFollowUserChange posted here is
     * what updates counts and clears mIsFollowing through onFollowChange, on this page and any
     * other subscriber. A follow also posts a tip event of type 1.
     */
    public void changeFollow(boolean isAdd) {
        if (getBase92Activity() == null) {
            return;
        }
        if (userFollowModel == null) {
            userFollowModel = new UserFollowModel();
        }
        userFollowModel.followUser(getBase92Activity(), userId, isAdd, new onDataResponseListener<BaseResultBody>() {
            @Override
            public void onBegin() {
                mIsFollowing = true;

                Base92Activity base92Activity = getBase92Activity();
                if(base92Activity != null) {
                    base92Activity.showLoadingLayout();
                }
            }

            @Override
            public void onDataSucess(BaseResultBody bean) {
                pageClickReport(getPageName(), isAdd ? "Follow" : "unFollow", userId);
                EventBus.getDefault().post(new EventFollowUserChange(userId, isAdd));
                Base92Activity base92Activity = getBase92Activity();
                if (base92Activity != null) {
                    base92Activity.dismissAllPromptLayout();
                }
                
                if (isAdd) {//如果是关注，
                    EventShowTip eventShowTip = new EventShowTip(1);
                    eventShowTip.setCloudTipsType(1);
                    EventBus.getDefault().post(eventShowTip);
                }
            }

            @Override
            public void onDataEmpty() {
                mIsFollowing = false;
                //隐藏加载动画
                Base92Activity base92Activity = getBase92Activity();
                if (base92Activity != null) {
                    base92Activity.dismissAllPromptLayout();
                }
            }

            @Override
            public void onDataFailed(String msg) {
                mIsFollowing = false;
                //隐藏加载动画
                Base92Activity base92Activity = getBase92Activity();
                if (base92Activity != null) {
                    ToastManager.showToastWindow(base92Activity, MultiLang.getString("followFail", R.string.followFail));
                    base92Activity.dismissAllPromptLayout();
                }
            }

            @Override
            public void onNetError() {
                mIsFollowing = false;
                Base92Activity base92Activity = getBase92Activity();
                if (base92Activity != null) {
                    ToastManager.showNetErrorToast(base92Activity);
                    base92Activity.dismissAllPromptLayout();
                }
            }
        });
    }

    private void showCancelFollowDialog() {
        // Only a click whose view id is tv_confirm starts the unfollow. Other buttons just let the
        // dialog close.
        AlertDialogCancelFollow alertDialogCancelFollow = new AlertDialogCancelFollow(getWeakActivity(), mAuthorinfo.authorName, mAuthorinfo.authorUrl, v -> {
            //确定
            if (v.getId() == R.id.tv_confirm) {
                changeFollow(false);
            }
        });
        alertDialogCancelFollow.show();
    }

    private void showBlackDialog() {
        // Passes the current block state straight to operateBlackList. It is reached only when
        // isPullblack is 1, so the request is an unblock.
        operateBlackList(mAuthorinfo.isPullblack, mAuthorinfo.authorId, mAuthorinfo.authorName, mAuthorinfo.authorUrl);
    }

    private void unSelectAllTab() {
    }

    private void goPrivateLetter() {
        // Needs loaded profile data, because the private letter screen is opened with the author
        // id, name and avatar URL.
        if (mAuthorinfo == null) {
            return;
        }
        PrivateLetterActivity.skipToPrivateLetterActivity(getWeakActivity(), true, mAuthorinfo.authorId,
                mAuthorinfo.authorName, mAuthorinfo.authorUrl);
    }
    
    private void closeTipForLogin() {
        // Besides hiding the tip, this stores the choice through AccountTypeManager, so
        // initUIForTempporaryMode keeps it hidden later.
        cons_tip_login.setVisibility(View.GONE);
        AccountTypeManager.setTipIsShowForTempAccount(false);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userType2NoId(EventUserType2NoId event) {
        // Only your own visible page shows the login panel, with a dark status bar font over it.
        if (isSelf && isShow()) {
            setStatusBarDarkFont(true);
            cons_login.setVisibility(View.VISIBLE);
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventLoginSuccess eventLoginSuccess) {
        // Switches the user's own page to the new account. The uid is taken from HkAccount, the
        // layout is re-evaluated, the pagers are built if they were never created, and the profile
        // is fetched with isWhenCurrentLogin set so updateUserInfo handles the account switch.
        if (isSelf) {
            if (isShow()) {
                setStatusBarDarkFont(false);
            }
            cons_login.setVisibility(View.GONE);
            if (dot_person_msg != null) {
                dot_person_msg.setVisibility(View.GONE);
            }
            userId = HkAccount.getInstance().mUID;
            checkUserIsSelf();
            if (!isInitPagers) {
                initPagers();
            }
            initUserInfo(userId, true);
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(EventLogoutSuccess eventLogoutSuccess) {
        if (!isSelf) {
            return;
        }
        if (dot_person_msg != null) {
            dot_person_msg.setVisibility(View.GONE);
        }
        // With a temporary account left, the page only switches userId to the first one, and the
        // header keeps its old values until the next fetch. With none, the header is blanked
        // through setInfo with a null mAuthorinfo.
        List<HkAccount> hkAccounts = TemporaryAccountManager.getInstance(BaseContext.getAppContext()).queryAllTemporaryAccounts(BaseContext.getAppContext());
        
        if (hkAccounts.size() > 0) {
            HkAccount hkAccount = hkAccounts.get(0);
            userId = hkAccount.mUID;
            clearViewPager();
        } else {
            //进入临时账号流程
            userId = "";
            mAuthorinfo = null;
            setInfo();
            clearViewPager();
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChange(EventFollowUserChange e) {
        // Any follow change clears the in-flight flag. Your own page adjusts its follows count.
        // Another user's page reacts only when the event's author matches userId, then updates
        // isFollow, the button and the fans count, which never drops below 0: unfollowing at 0
        // fans stays 0.
        mIsFollowing = false;
        boolean mIsFollowAdd = e.mIsFollowAdd;
        if (isSelf) {
            if (mIsFollowAdd) {
                if (mAuthorinfo != null) {
                    mAuthorinfo.followsCount++;
                    mTvFollowNum.setText(FormatUtil.INSTANCE.formatRank(mAuthorinfo.followsCount, ""));
                }
            } else {
                if (mAuthorinfo != null) {
                    mAuthorinfo.followsCount--;
                    mTvFollowNum.setText(FormatUtil.INSTANCE.formatRank(mAuthorinfo.followsCount, ""));
                }
            }
        } else {
            String mAuthorId = e.mAuthorId;
            if (mAuthorinfo == null || !userId.equals(mAuthorId)) {
                return;
            }
            if (mIsFollowAdd) {
                mAuthorinfo.isFollow = 1;
                mAuthorinfo.fansCount++;
            } else {
                mAuthorinfo.isFollow = 0;
                mAuthorinfo.fansCount = Math.max(0, mAuthorinfo.fansCount - 1);
            }
            setFollowState(mAuthorinfo.isFollow != 0);
            mTvFansNum.setText(FormatUtil.INSTANCE.formatRank(mAuthorinfo.fansCount, ""));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseImgSuccess(EventUploadImgSuccess eventUploadImgSuccess) {
        if (!isSelf) {
            return;
        }
        if (mAuthorinfo != null) {
            // A new upload adds to the work count. Only workType 1 also adds a wallpaper and
            // refreshes the "all" list.
            mAuthorinfo.authorMakeCount ++;
            if (eventUploadImgSuccess.getDetailPageBean() != null && eventUploadImgSuccess.getDetailPageBean().getWorkType() == 1) {
                mAuthorinfo.wallpaperCount ++;
                if (mAllCollectionFragment != null) {
                    mAllCollectionFragment.refresh();
                }
            }
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteImage(EventDeleteImg eventDeleteImg) {
        if (!isSelf) {
            return;
        }
        if (mAuthorinfo != null) {
            // Both counts are clamped at 0, so a delete with a count of 0 leaves it at 0. Only
            // workType 1 refreshes the "all" list.
            mAuthorinfo.authorMakeCount = Math.max(mAuthorinfo.authorMakeCount - 1, 0);
            if (eventDeleteImg.mWorkType == 1) {
                mAuthorinfo.wallpaperCount = Math.max(0, mAuthorinfo.wallpaperCount - 1);
                if (mAllCollectionFragment != null) {
                    mAllCollectionFragment.refresh();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChange(EventCollectChange eventCollectChange) {
        // Applies only to your own page and only when the event's author matches userId. A state
        // of "0" lowers likeImgCount, clamped at 0, and any other state raises it by one.
        if (!isSelf || mAuthorinfo == null) {
            return;
        }
        if (!TextUtils.equals(userId, eventCollectChange.mAuthorId)) {
            return;
        }
        if ("0".equals(eventCollectChange.mCollectstate)) {
            mAuthorinfo.likeImgCount = Math.max(mAuthorinfo.likeImgCount - 1, 0);
        } else {
            mAuthorinfo.likeImgCount ++;
        }
        if (mTvZanNum != null) {
            mTvZanNum.setText(FormatUtil.INSTANCE.formatRank(mAuthorinfo.likeImgCount, ""));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEditUserInfo eventEditUserInfo) {
        // Redraws the header from the edited HkAccount. makeUserInfo returns at once when this
        // page shows another user.
        makeUserInfo(HkAccount.getInstance());
    }

    private void clearViewPager() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRedPoint(EventRefreshRedPoint eventRefreshRedPoint) {
        // Once the dot is visible it stays visible, and this event returns before mChatCount is
        // updated. The dot is hidden by onRefreshMsgsComplete, login or logout.
        if (dot_person_msg == null) {
            return;
        }
        if (dot_person_msg.getVisibility() == View.VISIBLE) {
            return;
        } else if (eventRefreshRedPoint.count > 0
                && ((eventRefreshRedPoint.count - eventRefreshRedPoint.chatCount) > 0 || (eventRefreshRedPoint.chatCount) > mChatCount)) {
            dot_person_msg.setVisibility(View.VISIBLE);
        } else {
            dot_person_msg.setVisibility(View.GONE);
        }
        mChatCount = eventRefreshRedPoint.chatCount;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMsgsComplete(EventRefreshMsgsComplete eventRefreshMsgsComplete) {
        if (dot_person_msg == null) {
            return;
        }
        dot_person_msg.setVisibility(View.GONE);
    }

    @Subscribe
    public void skipToUserCenter(EventSkipToUserCenter eventSkipToUserCenter) {
        if (eventSkipToUserCenter == null) {
            return;
        }
        eventSkipToUserCenter.getType();
    }

    //背景图裁剪后上传并更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAccountBg(EventChangeAccountBg eventChangeAccountBg) {
        // Only your own page uploads a new background, and an event without a cropped Uri is
        // ignored.
        if (!isSelf) {
            return;
        }
        Uri clipUri = eventChangeAccountBg.getUri();
        if (clipUri == null) {
            return;
        }
        upLoadImageToOSS(clipUri);
    }
    
    private void showLoadingDialog() {
        // The dialog is created on first use and then reused for later uploads.
        if (loadingDialog2 == null) {
            loadingDialog2 = new LoadingDialog2(getBase92Activity());
        }
        loadingDialog2.show();
    }
    
    private void hideLoadingDialog() {
        if (loadingDialog2 == null) {
            return;
        }
        if (loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
    }

    /**
     * 上传图片到ＯＳＳ
     * @param uri
     */
    private void upLoadImageToOSS(Uri uri) {
        // Builds the upload key from the file's MD5, or from the current time when the hash is
        // empty, and adds ".png". The final image URL, host plus mapped key, is worked out before
        // uploading, so the success callback can pass it to updateUserBg.
        String filePath = FileUtil.getRealFilePathFromUri(getBase92Activity(), uri);
        String md5Str = HkBinaryUtil.calculateMd5Str(new File(filePath));
        if (TextUtils.isEmpty(md5Str)) {
            md5Str = "" + System.currentTimeMillis();
        }

        //上传OSS图片
        String key = md5Str + ".png";

        String headerImgKey = OssManager.getInstance().getHeaderImgKey(key);
        showLoadingDialog();
        AtomicBoolean isSucc = new AtomicBoolean(false);
        // ossUploadImageSync blocks, so it runs on a new thread. Every outcome is posted to the
        // main handler, which hides the loading dialog and, on success, saves the new background.
        new Thread(() -> {
            try {
                String s = OssManager.getInstance().getImageHost() + headerImgKey;
                OssManager.getInstance().ossUploadImageSync(filePath,
                        headerImgKey, false, new OssUploadCallback() {
                            @Override
                            public void uploadSuccess(String key, int statusCode) {
                                BaseHanlder.mainHanlder.post(() -> {
                                    updateUserBg(s);
                                    hideLoadingDialog();
                                });
                            }

                            @Override
                            public void uploadFailed(String key, int errorCode, OssUploadError ossUploadError) {
                                BaseHanlder.mainHanlder.post(() -> {
                                    hideLoadingDialog();
                                    if (!isSucc.get()) {
                                        ToastManager.showToastWindow(getWeakActivity(), MultiLang.getString("uploadFailWeb", R.string.uploadFailWeb));
                                    }
                                });
                            }

                            @Override
                            public void uploadProgress(long progress, long size) {
                            }
                        });
            } catch (Exception e) {
                LogHelper.d("OssManager", "error:" + e.getMessage());
                BaseHanlder.mainHanlder.post(() -> {
                    hideLoadingDialog();
                    if (!isSucc.get()) {
                        ToastManager.showToastWindow(getWeakActivity(), MultiLang.getString("uploadFailWeb", R.string.uploadFailWeb));
                    }
                });
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 更新用户背景图
     * @param bgImg
     */
    private void updateUserBg(String bgImg) {
        // Re-sends the whole profile from HkAccount with only the background changed, so that the
        // other fields keep their current values. On success the new background is stored locally
        // and the profile is fetched again to redraw the header.
        HkAccount hkAccount = HkAccount.getInstance();

        ArrayList<AtPersonKeyWordBean> signExtra = null;
        if (!TextUtils.isEmpty(hkAccount.mUserDescExtra)) {
            Type listType = new TypeToken<ArrayList<AtPersonKeyWordBean>>() {
            }.getType();
            signExtra = JsonUtil.fromJson(hkAccount.mUserDescExtra, listType);
        }

        UserInfoEditModel.editUserInfo(getBase92Activity(), hkAccount.mNickName, hkAccount.mUserSex,
                hkAccount.mUserRegion, hkAccount.mUserDesc, signExtra, hkAccount.mHeadUrl, bgImg, hkAccount.mHomepage, new onDataResponseListener<ResponseBody_Authorinfo>() {
                    @Override
                    public void onBegin() {
                        showLoadingLayout();
                    }

                    @Override
                    public void onDataSucess(ResponseBody_Authorinfo data) {
                        dismissAllPromptLayout();
                        HkAccount.getInstance().storeBgImage(getWeakActivity(), bgImg);
                        initUserInfo(hkAccount.mUID, false);
                        ToastManager.showToastWindow(getWeakActivity(), getResources().getString(R.string.successful));
                    }

                    @Override
                    public void onDataEmpty() {
                        dismissAllPromptLayout();
                    }

                    @Override
                    public void onDataFailed(String msg) {
                        dismissAllPromptLayout();
                        ToastManager.showToastWindow(getWeakActivity(), msg);
                    }

                    @Override
                    public void onNetError() {
                        dismissAllPromptLayout();
                        ToastManager.showNetErrorToast(getWeakActivity());
                    }
                });
    }
    
    private void operateBlackList(int blackImt, final String authorId, String userName, String authorUrl) {
        // The option inverts the current state: blackImt 1 asks to unblock (0), and any other
        // value asks to block (1). isOperating, set in onBegin and cleared on every outcome, drops
        // calls made while a request is running. authorId must be a decimal integer, or
        // Integer.parseInt throws NumberFormatException.
        if (mAuthorinfo == null || getWeakActivity() == null) {
            return;
        }
        if (mBlackListBaseApi == null) {
            mBlackListBaseApi = new BlackListBaseApi();
        }
        final int opition;
        if (blackImt == 1) {  //先判断是否是黑名单，如果已经是 则取消该用户黑名单
            opition = 0;
        } else {
            opition = 1;
        }
        if (isOperating) {
            return;
        }
        if (TextUtils.isEmpty(authorId)) {
            return;
        }
        int targetUserId = Integer.parseInt(authorId);

        mBlackListBaseApi.operateBlackList(getWeakActivity(), opition, targetUserId, new onDataResponseListener<BaseResultBody>() {
            @Override
            public void onBegin() {
                isOperating = true;
            }

            @Override
            public void onDataSucess(BaseResultBody bean) {
                isOperating = false;
                // The block-inject listeners are notified first, including afterBlockAccout on
                // this page. Then the local flag and button are updated, the result dialog is
                // shown, and EventBlockResult is posted for other subscribers.
                if (opition == 1) {
                    BlockInjectManager.getInstance().invokeAllBlockAccount(authorId);
                } else {
                    BlockInjectManager.getInstance().invokeAllUnBlockAccount(authorId);
                }
                mAuthorinfo.isPullblack = opition;
                setFollowState(mAuthorinfo.isFollow != 0);

                showAlreadyBlockDialog(opition, userName);

                EventBlockResult event = new EventBlockResult();
                event.setOption(opition);
                event.setUserId(Integer.parseInt(authorId));
                event.setUserHeader(authorUrl);
                event.setUserName(userName);
                
                EventBus.getDefault().post(event);
            }

            @Override
            public void onDataEmpty() {
                isOperating = false;
            }

            @Override
            public void onDataFailed(String msg) {
                isOperating = false;
            }

            @Override
            public void onNetError() {
                isOperating = false;
            }
        });

    }

    private void showAlreadyBlockDialog(int blackType, String name) {
        if (getWeakActivity() == null) {
            return;
        }
        new BlockedAlreadyAlertDialog(getWeakActivity(), blackType, name).show();
    }

    //屏蔽和解除屏蔽应该刷新顶部数据
    @BlockAccount
    @UnBlockAccount
    public void afterBlockAccout() {
        // Refreshes only when the account just blocked or unblocked is the one this page shows.
        if (TextUtils.equals(userId, BlockInjectManager.getInstance().getUserIdForBlock())) {
            refreshUserInfo();
        }
    }

    public void refreshUserInfo() {//刷新关注 粉丝 点赞
        // A lighter fetch than initUserInfo. It replaces mAuthorinfo and redraws the follow button
        // and the three counts, but not the name, bio or images. It starts no spinner and has no
        // cache fallback, and failures leave the page as it was.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (getWeakActivity() == null) {
            return;
        }
        PersonCenterModel.getUserInfo(getWeakActivity(), userId, new onDataResponseListener<ResponseBody_Authorinfo>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onDataSucess(ResponseBody_Authorinfo t) {
                if (getWeakActivity().isDestroyed()) {
                    return;
                }
                mAuthorinfo = t;
                if (mAuthorinfo == null) {
                    mAuthorinfo = new ResponseBody_Authorinfo();
                }
                if (!isSelf) {
                    setFollowState(mAuthorinfo.isFollow != 0);
                }
                if (mTvFollowNum != null) {
                    mTvFollowNum.setText(FormatUtil.INSTANCE.formatRank(mAuthorinfo.followsCount, ""));
                }
                if (mTvFansNum != null) {
                    mTvFansNum.setText(FormatUtil.INSTANCE.formatRank(mAuthorinfo.fansCount, ""));
                }
                if (mTvZanNum != null) {
                    mTvZanNum.setText(FormatUtil.INSTANCE.formatRank(mAuthorinfo.likeImgCount, ""));
                }
            }

            @Override
            public void onDataEmpty() {
            }

            @Override
            public void onDataFailed(String msg) {
            }

            @Override
            public void onNetError() {
            }
        });
    }
}
