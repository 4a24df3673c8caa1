/*
 * Builds the settings screen. It binds localized labels and click handlers, shows or hides the
 * account, data and logout rows by user type and login token, and routes each tapped row to
 * another screen or action in onClick. Notification state is read again on every onStart into
 * mIsNotificationEnable, which decides both whether the hint shows and which system settings page
 * the notification row opens. Logout runs as a chain: show a dialog, unbind the push token on a
 * worker thread, clear local account data, switch to guest, then fetch the logout config. The
 * dialog and screen close when that fetch ends empty or fails, or when an EventUpdateDatasEnd
 * arrives on EventBus, where the activity is registered from initView until onDestroy.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.setting;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.text.BidiFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.GlobalValue;
import com.gartelin.base.enums.ConfigCase;
import com.gartelin.base.enums.USER_TYPE;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.FileUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.http.RemoteApi;
import com.gartelin.pictorial.http.bind.BindApi;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.dialogs.NormalDialog;
import com.gartelin.pictorial.ninetwo.events.EventEditUserInfo;
import com.gartelin.pictorial.ninetwo.events.EventLogoutSuccess;
import com.gartelin.pictorial.ninetwo.events.EventRefreshAccountsHasLogin;
import com.gartelin.pictorial.ninetwo.events.EventUpdateDatasEnd;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.account.AccountMActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.account.UserInfoEditActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AbortNotify;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_OperateResponseBody;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;
import com.gartelin.pictorial.ninetwo.http.models.AppConfigModel;
import com.gartelin.pictorial.ninetwo.managers.AccountManager;
import com.gartelin.pictorial.ninetwo.managers.AccountTypeManager;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.ninetwo.utils.GlobalUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.utils.Prefs;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统设置
 */
public class SettingActivity extends Base92Activity implements View.OnClickListener {

    private TextView mTitle;
    private NormalDialog quitLoginDialog;

    private ProgressBar mProgressBarCache;
    private View mCacheClear;
    private View mClearCacheArrow;

    private TextView mQuitLogin;

    private RelativeLayout mydatas;
    private View split_line_mydatas;

    //用户信息编辑
    private View mUserEditLayout;
    private ImageView mIvPortrait;
    private TextView mTvName;
    private TextView mIvPersonalStates;

    /**
     * Last result of isNotificationEnabled: 0 means app notifications are off, 1 means they are on
     * but the checked channel is muted, and 2 means usable. It reads 0 until the first onStart.
     */
    private int mIsNotificationEnable = 0;

    private TextView mTvBlackList;

    /**
     * Channel whose system settings page opens when state is 1. isNotificationEnabled overwrites
     * it with the id of the muted channel it found.
     */
    private String mPushChannelId = "upush_default";

    /**
     * Request code passed when the app-level notification settings page is opened through
     * startActivityForResult.
     */
    private final int REQUEST_CODE_NOTIFICATION = 1002;
    private volatile boolean inCreateAccount = false;
    private volatile boolean inPullImgFinish = false;
    @Override
    public View getRootViewGroup() {
        // The root view is looked up by id on every call rather than cached in a field.
        return findViewById(R.id.constraint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        MyActivityManager.getInstance().addActivity(this);
        initView();
        CommonUtil.initHitsCount();
    }

    private void initView() {
        mTitle = findViewById(R.id.title);
        mTitle.setText(MultiLang.getString("settings", R.string.settings));

        mydatas = findViewById(R.id.mydatas);
        mydatas.setOnClickListener(this);
        split_line_mydatas = findViewById(R.id.split_line_mydatas);

        ((TextView) findViewById(R.id.edit)).setText(MultiLang.getString("editInformation", R.string.editInformation));
        ((TextView) findViewById(R.id.mTvAccount)).setText(MultiLang.getString("accountManager", R.string.accountManager));
        ((TextView) findViewById(R.id.tv_mydata)).setText(MultiLang.getString("myData", R.string.myData));
        ((TextView) findViewById(R.id.mTvAbout)).setText(MultiLang.getString("about", R.string.about));
        mTvBlackList = findViewById(R.id.tv_black_list);
        mTvBlackList.setText(MultiLang.getString("theBlacklist", R.string.theBlacklist));
        findViewById(R.id.back).setOnClickListener(SettingActivity.this);
        findViewById(R.id.lockscreen_layout).setOnClickListener(SettingActivity.this);
        findViewById(R.id.user_feedback).setOnClickListener(this);
        findViewById(R.id.user_agreement).setOnClickListener(this);
        findViewById(R.id.about).setOnClickListener(this);
        findViewById(R.id.user_account).setOnClickListener(this);
        findViewById(R.id.user_policy).setOnClickListener(this);

        mCacheClear = findViewById(R.id.clear_cache);
        ((TextView) findViewById(R.id.clearCache)).setText(MultiLang.getString("clearCache", R.string.clearCache));
        ((TextView) findViewById(R.id.tv_user_yinsi)).setText(MultiLang.getString("userYinsi", R.string.userYinsi));
        mProgressBarCache = mCacheClear.findViewById(R.id.progress);
        mClearCacheArrow = mCacheClear.findViewById(R.id.cache_right_arrow);
        mCacheClear.setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_user_feedback)).setText(MultiLang.getString("userFeedback", R.string.userFeedback));
        ((TextView) findViewById(R.id.tv_user_agreement)).setText(MultiLang.getString("userAgreement", R.string.userAgreement));

        mQuitLogin = findViewById(R.id.app_exit);
        mQuitLogin.setOnClickListener(this);
        mQuitLogin.setText(MultiLang.getString("loginOut", R.string.loginOut));

        mUserEditLayout = findViewById(R.id.user_edit_layout);
        // Must run after mQuitLogin and mUserEditLayout are found, since loadViews sets their
        // visibility and reads the edit layout's children.
        loadViews();
        // EventBus throws if the same subscriber registers twice, so registration is guarded. The
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        findViewById(R.id.myAllPost).setOnClickListener(this);
        findViewById(R.id.myLikedPost).setOnClickListener(this);
        findViewById(R.id.myCollectPost).setOnClickListener(this);
        findViewById(R.id.notification_manager).setOnClickListener(this);
        mTvNotifationDesc = findViewById(R.id.notification_desc);
        mTvNotifationDesc.setText(MultiLang.getString("openNotificationTips",R.string.openNotificationTips));
        // These checks run after loadViews and override its logout visibility. A temporary user
        // never sees logout, even with a token, and gets the my-data row. A normal user always
        // sees logout and loses that row. Any other user type keeps what loadViews set.
        if (BaseConstant.user_type == USER_TYPE.TEMPORARY_UID) {
            mQuitLogin.setVisibility(View.GONE);
            mydatas.setVisibility(View.VISIBLE);
            split_line_mydatas.setVisibility(View.VISIBLE);
        }
        if (BaseConstant.user_type == USER_TYPE.NORMAL_USER) {
            mydatas.setVisibility(View.GONE);
            split_line_mydatas.setVisibility(View.GONE);
            mQuitLogin.setVisibility(View.VISIBLE);
        }
        mIvPersonalStates = findViewById(R.id.iv_personal_recommend_states);
        mIvPersonalStates.setOnClickListener(this);
        // The toggle shows on only for a stored value of exactly 1; any other value shows it off.
        if (GlobalValue.INSTANCE.isPersonalRecommendOpen() == 1) {
            mIvPersonalStates.setSelected(true);
        } else {
            mIvPersonalStates.setSelected(false);
        }
    }

    private TextView mTvNotifationDesc;
    private void loadViews() {
        // Runs again every time loadViews is called, replacing the same title listener.
        mTitle.setOnClickListener(v -> CommonUtil.changeUrlEnvironment());

        // TextUtils.isEmpty treats null and "" alike, so a missing token means logged out: logout
        // and the profile block are hidden. mIvPortrait and mTvName are then never looked up and
        // stay null.
        if (TextUtils.isEmpty(HkAccount.getInstance().mToken)) {
            mQuitLogin.setVisibility(View.GONE);
            mUserEditLayout.setVisibility(View.GONE);
        } else {
            mQuitLogin.setVisibility(View.VISIBLE);
            mUserEditLayout.setVisibility(View.VISIBLE);
            mUserEditLayout.findViewById(R.id.user_edit).setOnClickListener(this);
            mIvPortrait = mUserEditLayout.findViewById(R.id.iv_portrait);
            mTvName = mUserEditLayout.findViewById(R.id.tv_name);
            // In right-to-left layouts the nickname is wrapped with direction marks, so a name in
            // the other script direction keeps its own order inside the text view.
            if (MultiLang.isRTL()) {
                mTvName.setText(BidiFormatter.getInstance().unicodeWrap(HkAccount.getInstance().mNickName));
            } else {
                mTvName.setText(HkAccount.getInstance().mNickName);
            }
            // The avatar is loaded through a circle transform into the portrait view. Glide ties
            // the request to this activity's lifecycle.
            GlideCircleTransform circleTransform = new GlideCircleTransform(this);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.transform(circleTransform);
            Glide.with(this)
                    .load(HkAccount.getInstance().mHeadUrl)
                    .apply(requestOptions)
                    .into(mIvPortrait);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reading the state here rather than once in onCreate means that coming back from a system
        // settings page refreshes it. The hint stays visible for both 0 and 1 and hides only for
        // 2.
        mIsNotificationEnable = isNotificationEnabled(this);
        if (mIsNotificationEnable == 2) {
            mTvNotifationDesc.setVisibility(View.GONE);
        } else {
            mTvNotifationDesc.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches this activity after teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // A second tap arriving too soon after the last one is dropped before any branch runs.
        if (CommonUtil.isQuickClick(v)) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.lockscreen_layout:
                startActivity(new Intent(SettingActivity.this, LockScreenSettingActivity.class));
                break;
            case R.id.clear_cache:
                clearCache();
                break;
            case R.id.app_exit:
                quitLogin();
                break;
            case R.id.user_feedback:
                GlobalUtil.openUserFeedback(this);
                break;
            case R.id.user_agreement:
                intent = new Intent(this, ActivityWebview.class);
                // The agreement and policy rows both open the same web view and differ only in the
                // url extra taken from GlobalValue.
                intent.putExtra("url", GlobalValue.INSTANCE.getUserAgreementUrl());
                startActivity(intent);
                break;
            case R.id.user_policy:
                intent = new Intent(this, ActivityWebview.class);
                intent.putExtra("url", GlobalValue.INSTANCE.getUserPrivacyUrl());
                startActivity(intent);
                break;
            case R.id.about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.user_edit:
                startActivity(new Intent(this, UserInfoEditActivity.class));
                break;
            case R.id.user_account:
                startActivity(new Intent(this, AccountMActivity.class));
                break;
            case R.id.myAllPost:
                skipToMyAllPost();
                break;
            case R.id.myCollectPost:
                skipToMyCollectPost();
                break;
            case R.id.myLikedPost:
                skipToMyLikedPost();
                break;
            case R.id.mydatas:
                //我的数据页面
                Intent intent1 = new Intent(this, ActivityWebview.class);
                intent1.putExtra("url", GlobalValue.INSTANCE.getUserDatasUnloginUrl());
                startActivity(intent1);
                break;
            case R.id.iv_personal_recommend_states:
                if (mIvPersonalStates == null) {
                    return;
                }
                // action is the state being requested, the reverse of the current one. A selected
                // (on) toggle sends 0, an unselected one sends 1.
                int action = mIvPersonalStates.isSelected() ? 0 : 1;
                optionRecOnOff(action);
                break;
            case R.id.notification_manager:
                // Uses the state from the last onStart. With 2 the in-app notification screen
                // opens. With 1 the system page for the muted channel mPushChannelId opens. With 0
                // the app-level notification page opens. If no activity handles the intent, the
                // exception is printed and the tap does nothing.
                if (mIsNotificationEnable == 2) {
                    startActivity(new Intent(this, NotificationSetActivity.class));
                } else if (mIsNotificationEnable == 1) {
                    try {
                        Intent intent3 = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                        intent3.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        intent3.putExtra(Settings.EXTRA_CHANNEL_ID, mPushChannelId);
                        startActivity(intent3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Intent intent2 = new Intent();
                        intent2.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent2.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        // NEW_TASK lets the system settings page start in its own task.
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(intent2, REQUEST_CODE_NOTIFICATION);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    // 0-通知关闭；1-通知开启但渠道被关闭；2-通知可用
    private int isNotificationEnabled(Context context) {
        // Only the first channel returned is inspected. Importance above zero counts as usable:
        // IMPORTANCE_DEFAULT (3) gives 2, while IMPORTANCE_NONE (0) gives 1 and records that
        // channel's id.
        try {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The app-level switch is checked first; when it is off, channel importance is never
            // looked at and the result is 0.
            if (!mNotificationManager.areNotificationsEnabled()) {
                return 0;
            }
            List<NotificationChannel> channels = mNotificationManager.getNotificationChannels();
            LogHelper.d("SettingActivity", "mIsNotificationEnable channels = " + channels.size());
            if (channels != null && channels.size() != 0) {
                NotificationChannel channel = channels.get(0);
                int importance = channel.getImportance();
                if (importance > 0) {
                    return 2;
                } else {
                    mPushChannelId = channel.getId();
                    return 1;
                }
            } else {
                // With no channels, a default-importance "upush_default" channel is created and
                // the list is read again. A freshly created channel normally reports importance 3
                // and yields 2. An empty list even after creation also yields 2.
                mNotificationManager.createNotificationChannel(new NotificationChannel("upush_default", "lock_screen_channel", NotificationManager.IMPORTANCE_DEFAULT));
                List<NotificationChannel> tempChannels = mNotificationManager.getNotificationChannels();
                LogHelper.d("SettingActivity", "mIsNotificationEnable tempChannels = " + tempChannels.size());
                if (tempChannels != null && tempChannels.size() != 0) {
                    NotificationChannel channel = tempChannels.get(0);
                    int importance = channel.getImportance();
                    LogHelper.d("SettingActivity", "mIsNotificationEnable tempChannels getImportance = " + importance);
                    if (importance > 0) {
                        return 2;
                    } else {
                        mPushChannelId = channel.getId();
                        return 1;
                    }
                } else {
                    return 2;
                }
            }
        } catch (Exception e) {
            // Any exception in the main check falls back to the compat app-level switch: enabled
            // gives 2. Disabled, or a second exception, gives 0, so a channel-level mute is not
            // seen on this path.
            try {
                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    return 2;
                }
            } catch (Exception e1) {
            }
            return 0;
        }
    }

    private void skipToMyLikedPost() {
        Intent intent = new Intent(SettingActivity.this, MyLikePostActivity.class);
        startActivity(intent);
    }

    private void skipToMyAllPost() {
        Intent intent = new Intent(SettingActivity.this, MyAllPostActivity.class);
        startActivity(intent);
    }

    private void skipToMyCollectPost() {
        Intent intent = new Intent(SettingActivity.this, MyCollectPostActivity.class);
        startActivity(intent);
    }

    // 个性化推荐开启/关闭: 1-开启；0-关闭
    private void optionRecOnOff(final int action) {
        // The toggle flips at once, before the request answers. Failure and network error set it
        // back to the opposite of action, which is the state it had before the tap.
        if (mIvPersonalStates != null) {
            mIvPersonalStates.setSelected(action == 1);
        }
        AppConfigModel recModel = new AppConfigModel();
        // Sends the requested state under config group "rec" and key "recOnOff". The listener
        // shows the loading layout on begin and dismisses it on every outcome.
        recModel.operateConfigList(SettingActivity.this, "rec", "recOnOff", action, new onDataResponseListener<ResponseBody_OperateResponseBody>() {
            @Override
            public void onDataSucess(ResponseBody_OperateResponseBody data) {
                dismissAllPromptLayout();
                // The stored flag changes only on success, and it is what initView reads the next
                // time the screen opens.
                GlobalValue.INSTANCE.setPersonalRecommendOpen(action);
            }

            @Override
            public void onBegin() {
                showLoadingLayout();
            }

            @Override
            public void onDataEmpty() {
                dismissAllPromptLayout();
            }

            @Override
            public void onDataFailed(String error) {
                dismissAllPromptLayout();
                if (mIvPersonalStates != null) {
                    mIvPersonalStates.setSelected(action != 1);
                }
            }

            @Override
            public void onNetError() {
                dismissAllPromptLayout();
                // Only the network-error path shows a toast; the other failure just restores the
                // toggle.
                ToastManager.showNetErrorToast(SettingActivity.this);
                if (mIvPersonalStates != null) {
                    mIvPersonalStates.setSelected(action != 1);
                }
            }
        });
    }

    public void clearCache() {
        // The progress bar's visibility doubles as the busy flag, so a tap while a clear is
        // running returns without starting a second one.
        if (mProgressBarCache.getVisibility() == View.VISIBLE) {
            return;
        }
        mProgressBarCache.setVisibility(View.VISIBLE);
        mClearCacheArrow.setVisibility(View.GONE);
        // The emitter empties the cache folder, then Glide's disk cache (a folder inside it, which
        // Glide opens afresh after the clear), on the io scheduler. The bar is hidden
        // and the arrow restored on the main thread.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            FileUtil.deleteContents(getCacheDir(), false);
            Glide.get(SettingActivity.this).clearDiskCache();
            // The emitter sends one item and does not call onComplete, so onNext is where the
            // views are normally restored. onError restores them the same way and shows the same
            // message.
            emitter.onNext("");
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        mProgressBarCache.setVisibility(View.GONE);
                        mClearCacheArrow.setVisibility(View.VISIBLE);
                        ToastManager.showToastWindow(SettingActivity.this, MultiLang.getString("clearCacheSuccessful", R.string.clearCacheSuccessful));
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressBarCache.setVisibility(View.GONE);
                        mClearCacheArrow.setVisibility(View.VISIBLE);
                        ToastManager.showToastWindow(SettingActivity.this, MultiLang.getString("clearCacheSuccessful", R.string.clearCacheSuccessful));
                    }

                    @Override
                    public void onComplete() {
                        mProgressBarCache.setVisibility(View.GONE);
                        mClearCacheArrow.setVisibility(View.VISIBLE);
                        ToastManager.showToastWindow(SettingActivity.this, MultiLang.getString("clearCacheSuccessful", R.string.clearCacheSuccessful));
                    }
                });
    }

    public void quitLogin() {
        // The dialog stays up until closeQuitLoginDialogAndActivity dismisses it. Unbinding starts
        // right away in the next call.
        showQuitLoginDialog();

        unbindFirebaseTokenWithAction();
    }

    private void showQuitLoginDialog() {
        // The dialog is created on first use and reused on later taps.
        if (quitLoginDialog == null) {
            quitLoginDialog = new NormalDialog(this);
        }
        quitLoginDialog.show();
    }

    private void unbindFirebaseTokenWithAction() {
        // 无论token解绑成功还是失败都退出登录
        new Thread(() -> {
            try {
                // Uses "" as the default when no push token is available.
                String fcmToken = CommonUtil.getFcmToken(BaseContext.getAppContext(), "");
                RemoteApi.get().bindApi().handleFirebaseTokenWithAction(fcmToken, 2, new BindApi.BindFirebaseTokenListener() {
                    @Override
                    public void onSuccess() {
                        // The uid is read before the logout steps switch the account to guest. The
                        // removed key is the uid followed by the token, so uid "42" with token
                        // "abc" removes "42abc" from "file_lower_request".
                        String currentUserId = HkAccount.getInstance().mUID;

                        // 1 清除本地保存的token记录
                        Prefs.removeKey(BaseContext.getAppContext(), "file_lower_request", currentUserId + fcmToken);

                        // 2 退出登录时，请求接口获取配置
                        getAllConfigListWhenUnbindFinish();
                    }

                    @Override
                    public void onError(String error) {
                        getAllConfigListWhenUnbindFinish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    // 退出登录后请求配置，updateDatas结束后关闭对话框并退出activity
    private void getAllConfigListWhenUnbindFinish() {
        // The uid is captured once, before the steps below clear the account. The same value feeds
        // the logout event, the account deletion and the later check in onDataSucess.
        String currentUserId = HkAccount.getInstance().mUID;
        // Subscribers learn of the logout, with the leaving uid, before local account data is
        // deleted.
        EventBus.getDefault().post(new EventLogoutSuccess(currentUserId));
        AccountManager.getInstance(SettingActivity.this).deleteAccountId(SettingActivity.this, currentUserId, null);
        //清除当前账户的个人数据
        AccountManager.clearAllCurrentUserDatas(SettingActivity.this);
        // After this call the current user is a guest with no id, and the config fetch below runs
        // for that state.
        AccountTypeManager.changeUserTypeToGuestNoId();

        // 退出时，请求接口获取全配置的表
        AppConfigModel configModel = new AppConfigModel();
        // Fetched under the LOGOUT case with the application context, not this activity. Empty,
        // failed and network-error results close the dialog and the screen directly.
        configModel.getAllConfigList(ConfigCase.LOGOUT, BaseContext.getAppContext(), new onDataResponseListener<List<AbortNotify>>() {
            @Override
            public void onDataSucess(List<AbortNotify> data) {
                HkAccount account = HkAccount.getInstance();
                // On success the screen is not closed here; that happens through onUpdateDatasEnd.
                // When the account now holds a non-null uid different from the one that left, the
                // leaving user's strategy data is cleared.
                if (account.mUID != null && !account.mUID.equals(currentUserId)) { // 清除旧用户的策略数据
                    StrategyControllerProducer.getStrategyController().clearOldUserStrategy(currentUserId);
                }
            }

            @Override
            public void onBegin() {
            }

            @Override
            public void onDataEmpty() {
                closeQuitLoginDialogAndActivity();
            }

            @Override
            public void onDataFailed(String error) {
                closeQuitLoginDialogAndActivity();
            }

            @Override
            public void onNetError() {
                closeQuitLoginDialogAndActivity();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDatasEnd(EventUpdateDatasEnd event) {
        closeQuitLoginDialogAndActivity();
    }

    private void closeQuitLoginDialogAndActivity() {
        // The dialog is null if logout was never tapped. finish runs either way.
        if (quitLoginDialog != null) {
            quitLoginDialog.dismiss();
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditUserInfo(EventEditUserInfo event) {
        // mTvName and mIvPortrait are null when the screen was built while logged out. The
        // exception that follows is caught and printed. Unlike loadViews, the name is set here
        // without right-to-left wrapping.
        try {
            mTvName.setText(HkAccount.getInstance().mNickName);
            GlideCircleTransform circleTransform = new GlideCircleTransform(this);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.transform(circleTransform);
            Glide.with(this)
                    .load(HkAccount.getInstance().mHeadUrl)
                    .apply(requestOptions)
                    .into(mIvPortrait);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAccountDatashasLogin(EventRefreshAccountsHasLogin event) {
        // Rebuilds the profile block and logout visibility from the current token. It does not
        // rerun the user-type overrides from initView.
        loadViews();
    }
}
