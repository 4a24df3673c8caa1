/*
 * Hosts the app's main screen: four pages in a ViewPager2 with swiping disabled, switched by the
 * bottom tab bar, plus a publish button that opens the publish page. Tab taps, EventBus events and
 * external-scheme routing mostly end in the set*Visibile methods, which update the shared
 * pagerType, move the pager, mark one tab selected and set the status bar font; changeTabStyle
 * then restyles the bar from pagerType. The starting tab comes from launch arguments or from
 * SchemeDataHandleUtils state, which choosePage consumes and resets. Message and account tabs need
 * a logged-in user and a keyguard unlock, and a retry callback repeats the tap after login. It
 * also keeps the new-message red dot in sync with Prefs, animates the home tab icon during swipe
 * refresh, and runs login and logout side effects.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.enums.ConfigCase;
import com.gartelin.base.log.LogHelper;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.Base92Fragment;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.events.EventChoosePageFromScheme;
import com.gartelin.pictorial.ninetwo.events.EventGuideFinish;
import com.gartelin.pictorial.ninetwo.events.EventHideMainBottomBar;
import com.gartelin.pictorial.ninetwo.events.EventLoginSuccess;
import com.gartelin.pictorial.ninetwo.events.EventLogoutSuccess;
import com.gartelin.pictorial.ninetwo.events.EventNewNormalMsg;
import com.gartelin.pictorial.ninetwo.events.EventRefreshMsgView;
import com.gartelin.pictorial.ninetwo.events.EventShowMainBottomBar;
import com.gartelin.pictorial.ninetwo.events.EventShowTip;
import com.gartelin.pictorial.ninetwo.events.EventSkipToCreatGroup;
import com.gartelin.pictorial.ninetwo.events.EventSkipToFindStory;
import com.gartelin.pictorial.ninetwo.events.EventSkipToHomePage;
import com.gartelin.pictorial.ninetwo.events.EventSkipToMyCloudeWallpaper;
import com.gartelin.pictorial.ninetwo.events.EventSkipToMyMessage;
import com.gartelin.pictorial.ninetwo.events.EventSkipToUserCenter;
import com.gartelin.pictorial.ninetwo.events.EventUserType2NoId;
import com.gartelin.pictorial.ninetwo.events.FindStoryImageEvent;
import com.gartelin.pictorial.ninetwo.haokanugc.account.AccountFragment;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.OpenAlbumDetailPageHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.home.HomeFragment3;
import com.gartelin.pictorial.ninetwo.haokanugc.home.HomeFragmentSubscribeFragment;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.message.MessageFragment;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishSelectActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.story.BigImageFlowActivity;
import com.gartelin.pictorial.ninetwo.http.models.AppConfigModel;
import com.gartelin.pictorial.ninetwo.managers.AccountTypeManager;
import com.gartelin.pictorial.ninetwo.managers.GuideManager;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.ninetwo.managers.UploadImgBitmapManager;
import com.gartelin.pictorial.ninetwo.upload.STS_Model;
import com.gartelin.pictorial.ninetwo.utils.RefreshAnimUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.CV_HkSwipeRefreshLayout;
import com.gartelin.pictorial.ui.scheme.SchemeDataHandleUtils;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.gartelin.pictorial.utils.BarConfig;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements onRefreshEndListener so a swipe-refresh layout can call startAnim and end, which
 * drive the home tab icon's refresh animation.
 */
public class MainFragment extends Base92Fragment implements CV_HkSwipeRefreshLayout.onRefreshEndListener {
    private static final String TAG = "MainFragment";
    private ViewPager2 mMainTabViewPager;
    private View mRedPoint;
    private View mTabLayout;
    private View mBottomLine;
    private ImageView mUploadImg;
    private View rl_bottom_upload;
    private View mTabHome;
    private ImageView mTabFind;
    public ImageView mTabMessage;
    private ImageView mTabPerson;
    private MainBroadcastReceiver mMainBroadcastReceiver;
    /**
     * isFromScheme starts from the launch arguments and is forced to true again by
     * eventRefreshPushSchemeData; isShowHomeTab decides the first tab when not launched from a
     * scheme.
     */
    private boolean isShowHomeTab, isFromScheme;
    /**
     * Raw launch URI; it is only checked for the "album_detail" substring in choosePage.
     */
    private String uriStr;
    /**
     * Fixed order: index 0 subscribe home, 1 HomeFragment3 (the find/story page), 2 messages, 3
     * account. The set*Visibile methods hard-code these indices, so adding or reordering pages
     * must update them too.
     */
    private final ArrayList<Base92Fragment> fragments = new ArrayList<>();//fragment列表

    /**
     * Only HOME, FIND, MESSAGE and ACCOUT are assigned in this class; pagerType stays null until
     * choosePage runs in initView.
     */
    public enum PagerType {
        NONE,
        HOME,
        FIND,
        MESSAGE,
        ACCOUT
    }

    private PagerType pagerType;
    /**
     * 消息fragment第一次显示的时间和之后显示的方式不同
     **/
    private int messagePageShowCount = 0;

    /**
     * isShowHomeTab is fixed here from Prefs.inputImgId: an empty id opens the home tab, while a
     * pending image id opens the find tab so that image can be shown.
     */
    public static MainFragment newInstance(boolean isFromScheme, String getUriStr) {
        SLog.i(TAG, "[imageStratergy]锁屏拉起页面传入数据------initBundle, isFromScheme:" + isFromScheme);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromScheme", isFromScheme);
        bundle.putBoolean("isShowHomeTab", TextUtils.isEmpty(Prefs.inputImgId) ? true : false);
        bundle.putString("getUriStr", getUriStr);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView(View view) {
        // Registered at the start of view setup and unregistered only in onDestroy, so subscribers
        // can run before the tab views below are found; most handlers touch those views.
        registerEventBus();
        mMainTabViewPager = view.findViewById(R.id.viewpager_main);
        mBottomLine = view.findViewById(R.id.bottom_line);
        mTabLayout = view.findViewById(R.id.tab_bottom_ly);
        mBottomLine = view.findViewById(R.id.bottom_line);
        rl_bottom_upload = view.findViewById(R.id.rl_bottom_upload);
        rl_bottom_upload.setOnClickListener(this);
        mUploadImg = view.findViewById(R.id.iv_upload);
        mUploadImg.setOnClickListener(this);
        // GuideManager gets the publish and person tab views as anchors; both must exist before
        // any guide is shown.
        GuideManager.getInstance().setAnchorPublishTab(mUploadImg);
        TextView mTvHome = view.findViewById(R.id.homePersonal);
        mTvHome.setText(MultiLang.getString("homePersonal", R.string.homePersonal));

        TextView mTvFind = view.findViewById(R.id.mTvFindpage);
        mTvFind.setText(MultiLang.getString("findpage", R.string.findpage));

        // The fragment instances live in fields and survive a second initView, so the list is
        // rebuilt from scratch while existing instances are reused rather than duplicated.
        fragments.clear();
        if (mHomeFragmentSubscribeFragment == null)
            mHomeFragmentSubscribeFragment = new HomeFragmentSubscribeFragment();
        Bundle args1 = new Bundle();
        args1.putInt("typeId", 2);//2=订阅主页
        args1.putInt("typeModel", 2);
        args1.putBoolean("isCache",false);
        args1.putInt("anchorIndex",1);
        mHomeFragmentSubscribeFragment.setArguments(args1);
        fragments.add(mHomeFragmentSubscribeFragment);

        if (mHomeFragment3 == null)
            mHomeFragment3 = new HomeFragment3();
        //【外部跳转】传入跳转来源
        if (isFromScheme) {
            if (SchemeDataHandleUtils.SchemeHomeType == SchemeDataHandleUtils.SchemeHomeType_Story_WITH_IMAGEID ||
                    SchemeDataHandleUtils.SchemeHomeType == SchemeDataHandleUtils.SchemeHomeType_Story) {
                if (!TextUtils.isEmpty(Prefs.inputImgId)) {
                    Bundle args = new Bundle();
                    if (SchemeDataHandleUtils.SchemeHomeType == SchemeDataHandleUtils.SchemeHomeType_Story) {
                        args.putInt("fromSchemeType", 1);
                    } else {
                        args.putInt("fromSchemeType", 2);
                    }
                    mHomeFragment3.setArguments(args);
                }
            }
        }
        fragments.add(mHomeFragment3);
        if (messageFragment == null)
            messageFragment = new MessageFragment();
        fragments.add(messageFragment);
        if (accountFragment == null)
            accountFragment = new AccountFragment();
        Bundle account_args = new Bundle();
        // The account page is bound to whichever user id HkAccount holds when the view is built.
        account_args.putString("userId", HkAccount.getInstance().mUID);
        accountFragment.setArguments(account_args);
        fragments.add(accountFragment);

        // The adapter hands out the same instances held in fragments instead of creating new ones,
        // so each position always maps to the field-held fragment at that index.
        FragmentStateAdapter adapter1 = new FragmentStateAdapter(requireActivity()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };

        // With user swiping off, pages change only through setCurrentItem; an offscreen limit
        // equal to the page count (4) keeps every page alive once created.
        mMainTabViewPager.setUserInputEnabled(false);
        mMainTabViewPager.setOffscreenPageLimit(fragments.size());
        mMainTabViewPager.setAdapter(adapter1);

        //4个tab的点击事件
        mTabHome = view.findViewById(R.id.tabhome);
        mTabHome.setOnClickListener(this);
        mTabHomeImage = view.findViewById(R.id.iv_tabhome);
        mIvRefresh = view.findViewById(R.id.iv_refresh);
        mIvHome = view.findViewById(R.id.mIvHome);
        mTabFind = view.findViewById(R.id.tabfind);
        mTabFind.setOnClickListener(this);
        mTabMessage = view.findViewById(R.id.tabmessage);
        mTabMessage.setOnClickListener(this);
        mRedPoint = view.findViewById(R.id.red_point);
        mTabPerson = view.findViewById(R.id.tabperson);
        GuideManager.getInstance().setAnchorPersonTab(mTabPerson);
        mTabPerson.setOnClickListener(this);
        // Runs last because the config* and set*Visibile methods call setSelected on all four tab
        // views found just above.
        choosePage(CHOOSE_PAGE_NORMAL);
    }

    @Override
    public boolean isLazyMode() {
        return false;
    }

    @Override
    protected void initOthers() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Syncs the red dot with the persisted flag on each resume; eventNewNormalMsg accepts null
        // because it never reads its argument.
        if (Prefs.hasNewNormalMsg(mContext, false)) {
            eventNewNormalMsg(null);
        } else {
            setRedPointGone();
        }

    }

    public PagerType getPagerType() {
        return pagerType;
    }

    @Override
    public void adjustBottomPaddingByNavigationBarShowed(BarConfig barConfig) {
        //底部栏上移导航栏的高度
        if (mTabLayout != null && barConfig != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTabLayout.getLayoutParams();
            layoutParams.bottomMargin = barConfig.getNavigationBarHeightImmediately(mContext);
            mTabLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            isFromScheme = bundle.getBoolean("isFromScheme");
            isShowHomeTab = bundle.getBoolean("isShowHomeTab");
            uriStr = bundle.getString("getUriStr");
            SLog.i(TAG, "onCreate--isFromScheme:" + isFromScheme + ",isShowHomeTab:" + isShowHomeTab + ",uriStr:" + uriStr);
        }
    }

    private int CHOOSE_PAGE_NORMAL = 1;
    private int CHOOSE_PAGE_PUSH = 2;

    /**
     * For a scheme launch, each switch case calls one config* method, which sets pagerType and
     * selects that tab, then may open another activity on top. Targets that need login fall back
     * to the find tab and open login with a callback that repeats the tab tap. SchemeHomeType is
     * reset to None afterwards, so a later call without a new scheme event does not route again.
     * Without a scheme, isShowHomeTab picks home or find. Any null tab falls back to find.
     */
    private void choosePage(int choosePageType) {
        View tab = null;
        if (isFromScheme) {
            SLog.d(TAG, "album  SchemeHomeType:" + SchemeDataHandleUtils.SchemeHomeType);
            switch (SchemeDataHandleUtils.SchemeHomeType) {
                case SchemeDataHandleUtils.SchemeHomeType_Home://首页
                    tab = configHome();
                    break;
                case SchemeDataHandleUtils.SchemeHomeType_Story:
                case SchemeDataHandleUtils.SchemeHomeType_Story_WITH_IMAGEID:
                    tab = configStory();
                    break;
                case SchemeDataHandleUtils.SchemeHomeType_HOME_MSG://消息页
                    // The find tab is shown for now; after login the callback goes through
                    // noQuickClick, which checks login again and also requires a keyguard unlock
                    // before showing messages.
                    if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                        tab = configStory();
                        LoginHelper.gotoLoginActivity(requireContext(), () -> {
                            noQuickClick(mTabMessage);
                        });
                    } else {
                        tab = configMessage();
                    }
                    break;
                case SchemeDataHandleUtils.SchemeHomeType_Account_Self://个人页
                    if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                        tab = configStory();
                        LoginHelper.gotoLoginActivity(requireContext(), () -> {
                            noQuickClick(mTabPerson);
                        });
                    } else {
                        tab = configAccount();
                    }
                    break;
                case SchemeDataHandleUtils.SchemeHomeType_Account_Other://用户主页
                    tab = configStory();
                    // The other user's page opens as its own activity above the find tab; the main
                    // pager does not show it.
                    PersonalCenterActivity.start(requireContext(), SchemeDataHandleUtils.OtherAccountUid);
                    break;
                case SchemeDataHandleUtils.SchemeHomeType_ALBUM_DETAIL://订阅专辑详情页
                    tab = configHome();

                    LogHelper.d("album", "SchemeHomeType_ALBUM_DETAIL albumId:" + SchemeDataHandleUtils.SchemeAlbumId + " ,albumType " + SchemeDataHandleUtils.SchemeAlbumType);
                    // Only positive album ids open anything. A non-empty type other than "1" (for
                    // example "2") opens the album by id; an empty type or "1" opens the subscribe
                    // album detail with the pay, tag-page and fast-pay values the scheme parser
                    // stored.
                    if (SchemeDataHandleUtils.SchemeAlbumId > 0) {
                        if (!TextUtils.isEmpty(SchemeDataHandleUtils.SchemeAlbumType) && !"1".equals(SchemeDataHandleUtils.SchemeAlbumType)) {
                            OpenAlbumDetailPageHelper.openAlbumDetailActivityForId(mContext, SchemeDataHandleUtils.SchemeAlbumId);//原订阅专辑
                        } else {
                            int SchemeAlbumPayType = SchemeDataHandleUtils.SchemeAlbumPayType;
                            int SchemeShowTagPageType = SchemeDataHandleUtils.SchemeShowTagPageType;
                            int SchemeAlbumId = SchemeDataHandleUtils.SchemeAlbumId;
                            // Per-album tag id stored under a key suffixed with the album id,
                            // defaulting to 0 when none was saved.
                            int albumTagId = Prefs.getIntWithSRName(mContext, "is_show_choose_tag_page_album_id_" + SchemeAlbumId, 0);
                            int FastPay = SchemeDataHandleUtils.FastPay;
                            int PayStatus = SchemeDataHandleUtils.PayStatus;
                            LogHelper.d(TAG, "Album_Detail SchemeAlbumId:" + SchemeAlbumId + ",showTagPageType:" + SchemeShowTagPageType + ",payType:" + SchemeAlbumPayType + ",albumTagId:" + albumTagId + ",fastPay:" + FastPay);
                            OpenAlbumDetailPageHelper.openSubscribeAlbumDetail(mContext, SchemeAlbumId, SchemeAlbumPayType == 1, null, 0,
                                    SchemeShowTagPageType, albumTagId, FastPay, PayStatus);
                            // PayStatus is cleared after use so a later album launch does not
                            // reuse this launch's payment status.
                            SchemeDataHandleUtils.PayStatus = 0;
                        }
                    }
                    break;
                case SchemeDataHandleUtils.SchemeHomeType_ALBUM_FULL_SCREEN://全屏预览
                    tab = configStory();

                    LogHelper.d("album", "SchemeHomeType_ALBUM_FULL_SCREEN albumId:" + SchemeDataHandleUtils.SchemeAlbumId);
                    if (SchemeDataHandleUtils.SchemeAlbumId > 0) {
                        BigImageFlowActivity.goAlbumFullScreenThroughDetail(mContext, SchemeDataHandleUtils.SchemeAlbumId);
                    }
                    break;
                // Both None and Publish land on the find tab; Publish also opens the publish page
                // after 300 ms and checks login only when the delay ends.
                case SchemeDataHandleUtils.SchemeHomeType_None:
                case SchemeDataHandleUtils.SchemeHomeType_Publish://3=进入发布页面
                    tab = configStory();
                    if (SchemeDataHandleUtils.SchemeHomeType == SchemeDataHandleUtils.SchemeHomeType_Publish) {
                        BaseHanlder.mainHanlder.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                                    LoginHelper.gotoLoginActivity(requireContext(), () -> {
                                        noQuickClick(rl_bottom_upload);
                                    });
                                } else {
                                    PublishSelectActivity.startTargetActivity(mContext, null, null);
                                }
                            }
                        }, 300);

                    }
                    break;
                // An unknown type leaves tab null, which the check below turns into the find tab.
                default:
                    tab = null;
                    break;
            }

            // Overrides whatever the switch chose: any URI containing "album_detail" shows the
            // home tab, and pagerType becomes HOME. A tab selected earlier by another config* call
            // is deselected later by setHomeVisibile.
            if (!TextUtils.isEmpty(uriStr) && uriStr.contains("album_detail")) {
                //专辑详情跳转时显示首页
                tab = configHome();
            }
            //重置外部跳转类型
            SchemeDataHandleUtils.SchemeHomeType = SchemeDataHandleUtils.SchemeHomeType_None;
        } else {
            if (isShowHomeTab) {
                tab = configHome();
            } else {
                tab = configStory();
            }
        }

        if (tab == null) { //若找不到目标则默认切到发现页
            tab = configStory();
        }
        SLog.d(TAG, "album  mTab:" + pagerType);
        // The config* methods already set pagerType, so setHomeVisibile or setFindVisibile will
        // see the tab as current and call makeCurrentPageToTop on that page.
        realChoosePage(pagerType, tab);
    }

    /**
     * The config* methods set pagerType and select one tab only; they neither move the pager nor
     * clear other tabs. realChoosePage does both through set*Visibile.
     */
    private View configHome() {
        pagerType = PagerType.HOME;
        mTabHome.setSelected(true);
        return mTabHome;
    }

    private View configStory() {
        pagerType = PagerType.FIND;
        mTabFind.setSelected(true);
        return mTabFind;
    }

    private View configMessage() {
        pagerType = PagerType.MESSAGE;
        mTabMessage.setSelected(true);
        return mTabMessage;
    }

    private View configAccount() {
        pagerType = PagerType.ACCOUT;
        mTabPerson.setSelected(true);
        return mTabPerson;
    }

    /**
     * Dispatches on the identity of the tab view, not on mTab; a view that is not one of the four
     * tab fields is ignored.
     */
    private void realChoosePage(PagerType mTab, View tab) {
        if (tab != null) {
            if (tab == mTabHome) {
                setHomeVisibile();
                changeTabStyle();
            } else if (tab == mTabFind) {
                setFindVisibile();
                changeTabStyle();
            } else if (tab == mTabMessage) {
                setMessageViewVisibile();
                changeTabStyle();
            } else if (tab == mTabPerson) {
                setPersonalViewVisibile();
                changeTabStyle();
            }
        }
    }

    /**
     * Listens for volume and connectivity broadcasts, accepts only senders holding the given
     * permission, and registers as not exported. releaseBroadcast undoes it.
     */
    protected void regisiterVolumeChangeReciver() {
        mMainBroadcastReceiver = new MainBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        requireActivity().registerReceiver(mMainBroadcastReceiver, filter, "com.permission.SIGNATURE_OR_SYSTEM_FROM92", null, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected PromptLayoutHelper.onPromptListener onPromptListener() {
        return new PromptLayoutHelper.onPromptListener() {
            @Override
            public boolean isFooterPrompt() {
                return false;
            }

            @Override
            public void onPromptClick(int errorType) {

            }

            @Override
            public void showFooterLoading() {

            }

            @Override
            public void showFooterError() {

            }

            @Override
            public void showFooterNoMore() {

            }

            @Override
            public void hideFooter() {

            }
        };
    }

    @Override
    public boolean onBackPressed() {
        boolean result = false;
        if (fragments != null && fragments.size() > 0) {
            for (Base92Fragment fragment : fragments) {
                result = fragment.onBackPressed();
                if (result) {
                    break;
                }
            }
        }
        if (result) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void pageViewShowReport() {
    }

    @Override
    public void noQuickClick(View v) {
        super.noQuickClick(v);
        switch (v.getId()) {
            case R.id.tabfind:
                pageClickReport(AppEventReportUtils.getInstance().Find_Story_Page, "Story");
                setFindVisibile();
                changeTabStyle();
                break;

            case R.id.tabmessage:
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.showGuideLoginDialog(() -> {
                        noQuickClick(v);
                    });
                } else {
                    // The login callback can run after the fragment has left its activity; this
                    // check stops the unlock request in that case.
                    if (!isAdded()) {
                        return;
                    }
                    PictorialApp.getKeyguardUtil().unlockScreen(mContext, KeyguardUtil.Keyguard_Type.MAIN_PAGE_CLICK_MESSAGE, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
                        @Override
                        public void onSucceed() {
                            pageClickReport(AppEventReportUtils.getInstance().News_Page, "News");
                            setMessageViewVisibile();
                            changeTabStyle();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError() {

                        }
                    }));
                }
                break;

            case R.id.tabhome:
                pageClickReport(AppEventReportUtils.getInstance().Home_Page, "Home");
                setHomeVisibile();
                changeTabStyle();
                break;

            case R.id.tabperson:
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.showGuideLoginDialog(() -> {
                        noQuickClick(v);
                    });
                } else {
                    if (!isAdded()) {
                        return;
                    }
                    PictorialApp.getKeyguardUtil().unlockScreen(mContext, KeyguardUtil.Keyguard_Type.MAIN_PAGE_CLICK_PERSONAL, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
                        @Override
                        public void onSucceed() {
                            pageClickReport(AppEventReportUtils.getInstance().My_Page, "My");
                            setPersonalViewVisibile();
                            changeTabStyle();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError() {

                        }
                    }));
                }
                break;
            case R.id.iv_upload:
            case R.id.rl_bottom_upload:
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.showGuideLoginDialog(() -> {
                        noQuickClick(v);
                    });
                } else {
                    if (!isAdded()) {
                        return;
                    }
                    pageClickReport(AppEventReportUtils.getInstance().Create_Page, "Create");
                    PublishSelectActivity.startTargetActivity(mContext, null, null, "createbutton");
                }
                break;

        }
    }

    /**
     * The null check and the reset to null make a second call do nothing.
     */
    public void releaseBroadcast() {
        if (mMainBroadcastReceiver != null) {
            requireActivity().unregisterReceiver(mMainBroadcastReceiver);
            mMainBroadcastReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventBus();
        UploadImgBitmapManager.getInstance().onDestory();
    }

    /**
     * Uses EventBus's default mode, so it runs on the poster's thread; choosePage touches views,
     * so the event must be posted from the main thread.
     */
    @Subscribe
    public void eventRefreshPushSchemeData(EventChoosePageFromScheme eventChoosePageFromScheme) {
        if (eventChoosePageFromScheme != null) {
            isFromScheme = true;
            // Forces the scheme branch so choosePage reads the SchemeHomeType set by the scheme
            // handler; CHOOSE_PAGE_PUSH does not change which branch runs.
            choosePage(CHOOSE_PAGE_PUSH);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventNewNormalMsg(EventNewNormalMsg msg) {
        if (mRedPoint != null) {
            mRedPoint.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void skipToUserCenter(EventSkipToUserCenter loginEvent) {
        if (loginEvent != null) {
            if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                LoginHelper.showGuideLoginDialog(() -> {
                    noQuickClick(mTabPerson);
                });
            } else {
                loginEvent.getType();
                setPersonalViewVisibile();
                changeTabStyle();

            }
        }
    }

    @Subscribe
    public void skipToCloudeWallpager(EventSkipToMyCloudeWallpaper skipToMyCloudeWallpaper) {
    }

    @Subscribe
    public void skipToCloudeWallpagerCreateGroup(EventSkipToCreatGroup skipToCreatGroup) {//跳转到创建画集
    }

    @Subscribe
    public void skipToFindStory(EventSkipToFindStory eventSkipToFindStory) {
        if (eventSkipToFindStory != null) {
            setFindVisibile();
            changeTabStyle();
            ToastManager.showBlackCenter(mContext, MultiLang.getString("collectGuideTips", R.string.collectGuideTips));
        }
    }

    @Subscribe
    public void skipToMyMessage(EventSkipToMyMessage eventSkipToMyMessage) {
        PictorialApp.getKeyguardUtil().unlockScreen(requireContext(), KeyguardUtil.Keyguard_Type.MAIN_PAGE_CLICK_MESSAGE, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
            @Override
            public void onSucceed() {
                setMessageViewVisibile();
                changeTabStyle();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError() {

            }
        }));
    }

    @Subscribe
    public void skipToHomePage(EventSkipToHomePage eventSkipToHomePage) {
        if (eventSkipToHomePage != null) {
            setHomeVisibile();
            changeTabStyle();
            if (!eventSkipToHomePage.isOnlySkip) {
                ToastManager.showBlackCenter(mContext, MultiLang.getString("subscribeGuideTips", R.string.subscribeGuideTips));
            }
        }
    }

    /**
     * Hides the dot only if it is visible, but always writes false to the stored flag, so calling
     * it when the dot is hidden still clears the stored flag.
     */
    public void setRedPointGone() {
        if (mRedPoint != null && mRedPoint.getVisibility() == View.VISIBLE) {
            mRedPoint.setVisibility(View.GONE);
        }
        Prefs.putNewNormalMsg(mContext, false);
    }

    /**
     * Blanks three cached entries in the personal data cache file by writing empty strings.
     */
    private void clearCache() {
        Prefs.putString(mContext, "file_personal_data_cache", "person_cache", "");
        Prefs.putString(mContext, "file_personal_data_cache", "mycollection_cache2", "");
        Prefs.putString(mContext, "file_personal_data_cache", "muwallpaper_cache_new", "");
    }

    /**
     * Tips arriving while the fragment is not resumed are dropped, because the subscription is not
     * sticky and nothing is queued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTip(EventShowTip eventShowTip) {
        if (isResumed()) {
            if (mContext instanceof Base92Activity) {
                ((Base92Activity) mContext).showGuideDialog(eventShowTip);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(EventLogoutSuccess logout) {
        setRedPointGone();
        BaseHanlder.mainHanlder.postDelayed(() -> {
            clearCache();
            if (pagerType != PagerType.HOME) {
                onClick(mTabHome);
            }
        }, 100);
        Scheduler scheduler = Schedulers.io();
        Scheduler.Worker worker = scheduler.createWorker();
        worker.schedule(() -> {
            STS_Model.getAliYunSTS();
            worker.dispose();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventLoginSuccess logout) {
        setRedPointGone();
        AppConfigModel appConfigModel = new AppConfigModel();
        appConfigModel.getAllConfigList(ConfigCase.LOGIN, mContext, null);
        LogHelper.d("getAllConfigList", "getAllConfigList: main view");

        Scheduler scheduler = Schedulers.io();
        Scheduler.Worker worker = scheduler.createWorker();
        worker.schedule(() -> {
            STS_Model.getAliYunSTS();
            BaseHanlder.mainHanlder.post(() -> {
                dismissAllPromptLayout();
                if (BaseConstant.sLoginPendingRunnable != null) {
                    BaseConstant.sLoginPendingRunnable.run();
                    BaseConstant.sLoginPendingRunnable = null;
                }
            });
            worker.dispose();
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideBottomBar(EventHideMainBottomBar hide) {
        if (mTabLayout != null) {
            mTabLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBottomBar(EventShowMainBottomBar show) {
        if (mTabLayout != null) {
            mTabLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fuideFinish(EventGuideFinish fuideFinish) {
        if (mContext != null && mContext instanceof Base92Activity) {
            ((Base92Activity) mContext).goToCloudePage();
        }
    }

    @Override
    public void end() {
        endRefreshAnim();
    }


    @Override
    public void startAnim() {
        startRefreshAnim();
    }

    /**
     * The home icon shrinks to 0 in 150 ms. The refresh icon fades in after a 100 ms delay while
     * spinning -360° every 1200 ms until endRefreshAnim cancels it.
     */
    public void startRefreshAnim() {
        AnimatorSet as = new AnimatorSet();
        AnimatorSet.Builder builder = as.play(RefreshAnimUtil.scaleAni(mTabHomeImage, "scaleX", 1.0f, 0.0f, 150, 0))
                .with(RefreshAnimUtil.scaleAni(mTabHomeImage, "scaleY", 1.0f, 0.0f, 150, 0));
        builder.with(RefreshAnimUtil.alphaAni(mIvRefresh, 0.0f, 1.0f, 150, 100));
        ObjectAnimator ro = RefreshAnimUtil.rotation1(mIvRefresh, 0.0f, -360.0f, 1200, 0);
        ro.setRepeatCount(ObjectAnimator.INFINITE);
        builder.with(ro);
        // Kept so endRefreshAnim can cancel this set; the infinite rotation would otherwise never
        // stop.
        mRefreshAnimSet = as;
        as.start();
        // The view is made visible with alpha 0, so it appears only through the fade that starts
        // 100 ms in.
        mIvRefresh.setVisibility(View.VISIBLE);
        mIvRefresh.setAlpha(0.0f);
    }

    /**
     * Reverses startRefreshAnim: the refresh icon fades out over 150 ms while the home icon grows
     * from 0 to 1 over 150 ms after a 100 ms delay, so the whole set ends at 250 ms. At the end
     * the saved start set is cancelled, which stops the rotation, and the refresh icon is hidden.
     * The field is cleared first, so a second call, or a call with no prior start, has no start
     * set to cancel.
     */
    public void endRefreshAnim() {
        final AnimatorSet startSet = mRefreshAnimSet;
        mRefreshAnimSet = null;
        AnimatorSet as = new AnimatorSet();
        as.play(RefreshAnimUtil.scaleAni(mTabHomeImage, "scaleX", 0.0f, 1.0f, 150, 100))
                .with(RefreshAnimUtil.scaleAni(mTabHomeImage, "scaleY", 0.0f, 1.0f, 150, 100))
                .with(RefreshAnimUtil.alphaAni(mIvRefresh, 1.0f, 0.0f, 150, 0));
        as.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (startSet != null) {
                    startSet.cancel();
                }
                mIvRefresh.setVisibility(View.GONE);
            }
        });
        as.start();
    }


    public void changeToStoryTab() {
    }

    /**
     * Used by changeTabStyle for every tab except FIND: light background, a 2-pixel
     * non-highlighted divider and the normal selector icons.
     */
    public void changeToNormalTab() {
        LogHelper.d("initStatus", "MainFragment change tab image:------->changeToNormalTab()");

        mTabLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_fafafa));
        changeBottomLineStyle(mBottomLine, 2, false);
        mIvHome.setImageResource(R.drawable.selector_tabhome);
        mTabFind.setImageResource(R.drawable.selector_tabfind_new);
        mUploadImg.setImageResource(R.drawable.ic_tabadd);
        mTabMessage.setImageResource(R.drawable.selector_tabmessage);
        mTabPerson.setImageResource(R.drawable.selector_tabperson);
    }

    public void changeToNormalStatusBar() {
        if (mContext instanceof PictorialSlideActivity) {
            ((PictorialSlideActivity) mContext).setStatusBarDarkFont(pagerType);
        }
    }

    /**
     * GONE also removes the bar's space, and the status bar font is reapplied for the current
     * pagerType.
     */
    public void hideBottomTab() {
        LogHelper.e("initStatus", "hideBottomTab");
        mTabLayout.setVisibility(View.GONE);

        if (mContext instanceof PictorialSlideActivity) {
            ((PictorialSlideActivity) mContext).setStatusBarDarkFont(pagerType);
        }
    }

    public void hideSearchBottomTab() {
        LogHelper.e("initStatus", "hideSearchBottomTab");
        mTabLayout.setVisibility(View.GONE);
    }

    /**
     * Kept in fields so initView reuses the same page instances when the view is rebuilt.
     */
    private HomeFragmentSubscribeFragment mHomeFragmentSubscribeFragment;
    private HomeFragment3 mHomeFragment3;
    private MessageFragment messageFragment;
    private AccountFragment accountFragment;
    private ImageView mIvHome;
    private View mTabHomeImage;
    private ImageView mIvRefresh;
    /**
     * Only non-null while a refresh animation started by startRefreshAnim has not yet been ended.
     */
    private AnimatorSet mRefreshAnimSet;

    //改变底部分割线的高度和颜色
    private void changeBottomLineStyle(View bottomLineView, int height, Boolean isHighlight) {
        ViewGroup.LayoutParams params = bottomLineView.getLayoutParams();
        params.height = height;
        bottomLineView.setLayoutParams(params);
        mBottomLine.setBackgroundColor(mContext.getResources().getColor(isHighlight ? R.color.bai_20 : R.color.topbar_dividercolor));
    }

    private void setHomeVisibile() {
        // Tapping home while home is already current scrolls the subscribe page to the top instead
        // of only reselecting it.
        if (pagerType == PagerType.HOME) {
            if (mHomeFragmentSubscribeFragment != null)
                mHomeFragmentSubscribeFragment.makeCurrentPageToTop();
        }
        pagerType = PagerType.HOME;
        mMainTabViewPager.setCurrentItem(0, false);
        mTabHome.setSelected(true);
        mTabFind.setSelected(false);
        mTabMessage.setSelected(false);
        mTabPerson.setSelected(false);
        if (mContext instanceof PictorialSlideActivity) {
            ((PictorialSlideActivity) mContext).setStatusBarDarkFont(pagerType);
        }
    }

    private void setFindVisibile() {
        // Same re-tap behaviour as home: when find is already current, HomeFragment3 scrolls to
        // the top.
        if (pagerType == PagerType.FIND) {
            if (mHomeFragment3 != null)
                mHomeFragment3.makeCurrentPageToTop();
        }
        pagerType = PagerType.FIND;
        mMainTabViewPager.setCurrentItem(1, false);

        mTabHome.setSelected(false);
        mTabFind.setSelected(true);
        mTabMessage.setSelected(false);
        mTabPerson.setSelected(false);

        if (mContext instanceof PictorialSlideActivity) {
            ((PictorialSlideActivity) mContext).setStatusBarDarkFont(pagerType);
        }

    }

    private void setMessageViewVisibile() {
        // A visible dot means unseen messages, so it is cleared and EventRefreshMsgView is posted
        // for the message page to reload.
        if (mRedPoint != null && mRedPoint.getVisibility() == View.VISIBLE) {
            setRedPointGone();
            EventBus.getDefault().post(new EventRefreshMsgView());
        }
        pagerType = PagerType.MESSAGE;
        mMainTabViewPager.setCurrentItem(2, false);

        mTabHome.setSelected(false);
        mTabFind.setSelected(false);
        mTabMessage.setSelected(true);
        mTabPerson.setSelected(false);
        // The first display in a scheme launch sets the status bar after 1000 ms; later displays
        // set it at once. For example, a scheme opens messages with count 0, which takes the
        // delayed path; the next tap sees count 1 and updates immediately.
        if (messagePageShowCount == 0 && isFromScheme) {
            BaseHanlder.mainHanlder.postDelayed(() -> {
                if (mContext instanceof PictorialSlideActivity) {
                    ((PictorialSlideActivity) mContext).setStatusBarDarkFont(pagerType);
                }
            }, 1000);
        } else {
            if (mContext instanceof PictorialSlideActivity) {
                ((PictorialSlideActivity) mContext).setStatusBarDarkFont(pagerType);
            }
        }
        messagePageShowCount++;
    }

    private void setPersonalViewVisibile() {
        pagerType = PagerType.ACCOUT;
        mMainTabViewPager.setCurrentItem(3, false);
        HkAccount account = HkAccount.getInstance();
        // A non-guest account with an empty token is switched to the guest-without-id type. A
        // pending action is stored that taps the person tab again after the next login, which
        // onLogin runs, and EventUserType2NoId is posted.
        if (!account.isGuest) {
            if (TextUtils.isEmpty(account.mToken)) {
                AccountTypeManager.changeUserTypeToGuestNoId();
                BaseConstant.sLoginPendingRunnable = () -> {
                    onClick(mTabPerson);
                };
                EventBus.getDefault().post(new EventUserType2NoId());
            }
        }

        savePersonalFunctionStatus();
        mTabHome.setSelected(false);
        mTabFind.setSelected(false);
        mTabMessage.setSelected(false);
        mTabPerson.setSelected(true);
        if (mContext instanceof PictorialSlideActivity) {
            ((PictorialSlideActivity) mContext).setStatusBarDarkFont(pagerType);
        }
    }

    private void savePersonalFunctionStatus() {
        // Marks the personal page as visited once, off the main thread; each call creates a new
        // single-thread executor for this write.
        Executors.newSingleThreadExecutor().execute(() -> {
            try {
                boolean visited = Prefs.getBoolean(mContext, "file_record_function_status", "key_personal", false);
                if (!visited) {
                    Prefs.putBoolean(mContext, "file_record_function_status", "key_personal", true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void changeTabStyle() {
        // Returns early before choosePage has set pagerType, or when no context is attached.
        if (pagerType == null || mContext == null) {
            return;
        }
        if (pagerType == PagerType.FIND) {
            changeToStoryTab();
        } else {
            changeToNormalTab();
        }
    }

    public void runAfterUploadPermission() {
        // Repeats the publish button tap through onClick, including its login check.
        onClick(rl_bottom_upload);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFindStoryImageEvent(FindStoryImageEvent findStoryImageEvent) {
        // If another activity is on top, activities above the main one are finished so this page
        // becomes visible.
        if (!(MyActivityManager.getInstance().currentActivity() instanceof PictorialSlideActivity)) {
            MyActivityManager.getInstance().finishAllActivityUtilMainActivity();
        }
        // The shared image id is also read by newInstance and by initView when a scheme launch
        // targets a story image.
        Prefs.inputImgId = findStoryImageEvent.mImageId;
        changeToFindStoryPage();
        changeTabStyle();
    }

    /**
     * Same as setFindVisibile except it never calls makeCurrentPageToTop, so the find page keeps
     * its position while the new image id applies.
     */
    private void changeToFindStoryPage() {
        pagerType = PagerType.FIND;
        mMainTabViewPager.setCurrentItem(1, false);
        mTabHome.setSelected(false);
        mTabFind.setSelected(true);
        mTabMessage.setSelected(false);
        mTabPerson.setSelected(false);
        if (mContext instanceof PictorialSlideActivity) {
            ((PictorialSlideActivity) mContext).setStatusBarDarkFont(pagerType);
        }
    }

    public void refreshHome() {
        // Skips the reload when the fragment is not added; the subscribe page is created in
        // initView before it can be used here.
        if (isAdded()) {
            mHomeFragmentSubscribeFragment.loadData(true, 101);
        }
    }
}
