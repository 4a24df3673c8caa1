/*
 * Runs the account-management screen: it loads the user's linked accounts from the server, shows
 * the phone and Google bind state, and routes taps to phone bind or rebind, password change,
 * Google bind or unbind, and an account-cancellation web page. getAccounts fills mAccountsData and
 * refreshData turns it into labels, while bindUnbindAccount edits the matching cached bean and
 * label after the server answers. A Google tap first needs a keyguard unlock, then goes through
 * getGoogleInfo (a cached account, or the sign-in intent and onActivityResult) into
 * handleGoogleInfo. For a normal user that becomes a bind call; for a temporary uid it becomes the
 * main-thread handler, an avatar download on a worker thread, an optional image upload and then
 * loginWithThirdPart. EventBus is registered in onCreate and unregistered in onDestroy, and a
 * phone-bind success event reloads the account list.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.GlobalValue;
import com.gartelin.base.PreferenceKey;
import com.gartelin.base.enums.USER_TYPE;
import com.gartelin.base.log.LogHelper;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.events.EventBindPhoneSuccess;
import com.gartelin.pictorial.ninetwo.events.EventLoginFailed;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AccountBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_Accounts;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_BindAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_Login;
import com.gartelin.pictorial.ninetwo.haokanugc.login.BindPhoneActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.login.RegisterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.login.ValiCodeActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.setting.SHARE_MEDIA;
import com.gartelin.pictorial.ninetwo.haokanugc.setting.SettingActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;
import com.gartelin.pictorial.ninetwo.http.models.AccountModel;
import com.gartelin.pictorial.ninetwo.http.models.LoginModel;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.ninetwo.upload.OssManager;
import com.gartelin.pictorial.ninetwo.upload.OssUploadCallback;
import com.gartelin.pictorial.ninetwo.upload.ossupload.OssUploadError;
import com.gartelin.pictorial.ninetwo.utils.HkBinaryUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.utils.UploadImgFileUtil;
import com.gartelin.pictorial.utils.KeyguardUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click listener, so every row tap lands in the single onClick switch,
 * keyed on view id.
 */
public class AccountMActivity extends Base92Activity implements View.OnClickListener {

    private View cancel_account;
    private TextView mTitle;
    private TextView mTxtPhoneBindState;
    private TextView mGoogleBindState;
    private View mPhoneBind;
    private View mChangePswBind;
    private View mGoogleBind;
    /**
     * Set to GOOGLE again before each Google bind or unbind attempt made from the Google row.
     */
    private SHARE_MEDIA mCurrentShareLogin = SHARE_MEDIA.GOOGLE; // 默认Google登录
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * The server's account list; getAccounts replaces its contents, and bind or unbind results
     * change its beans in place so later taps see the new state without a reload.
     */
    private ArrayList<AccountBean> mAccountsData = new ArrayList<>();
    /**
     * Mirrors the bound phone number from refreshData, or "" when unbound; here it is read only by
     * a log line.
     */
    private String phoneNumber = "";
    private AccountModel mAccountModel;
    private View split_line_changepwd;
    private View split_line_cancelaccount;
    private TextView tv_account_cancel;

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.constraint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request starts so onBindSuccess and onLoginFailed can receive
        // events; onDestroy undoes this.
        registerEventBus();
        setContentView(R.layout.activity_accountm);
        // Registering here puts this screen in the same manager that loginWithThirdPart uses to
        // close SettingActivity.
        MyActivityManager.getInstance().addActivity(this);
        mAccountModel = new AccountModel();
        // The prompt helper over the decor view backs showLoadingLayout and
        // dismissAllPromptLayout; the screen has no list footer, so every footer callback is empty
        // and isFooterPrompt returns false.
        setPromptLayoutHelper(this, (ViewGroup) (this.getWindow().getDecorView()), new PromptLayoutHelper.onPromptListener() {
            @Override
            public void showFooterLoading() {

            }

            @Override
            public void showFooterNoMore() {

            }

            @Override
            public void showFooterError() {

            }

            @Override
            public void hideFooter() {

            }

            @Override
            public void onPromptClick(int type) {

            }

            @Override
            public boolean isFooterPrompt() {
                return false;
            }
        });
        // initView also fires getAccounts, so the bind labels fill in asynchronously after the
        // screen shows.
        initView();
        // Must run before any Google tap, because getGoogleInfo uses mGoogleSignInClient for the
        // sign-in intent.
        initGoogle();
    }

    private void initView() {
        mTitle = findViewById(R.id.title);
        mTitle.setText(MultiLang.getString("accountManager", R.string.accountManager));
        split_line_changepwd = findViewById(R.id.split_line_changepwd);
        split_line_cancelaccount = findViewById(R.id.split_line_cancelaccount);

        TextView changePassword = findViewById(R.id.changePassword);
        changePassword.setText(MultiLang.getString("changePassword", R.string.changePassword));

        TextView phoneBound = findViewById(R.id.phoneBound);
        phoneBound.setText(MultiLang.getString("phoneBound", R.string.phoneBound));
        mPhoneBind = findViewById(R.id.phone_bind_ly);
        mChangePswBind = findViewById(R.id.user_psw_bind);
        mGoogleBind = findViewById(R.id.google_bind_ly);
        cancel_account = findViewById(R.id.cancel_account);
        mTxtPhoneBindState = findViewById(R.id.phone_bind_state);
        mGoogleBindState = findViewById(R.id.google_bind_state);
        tv_account_cancel = findViewById(R.id.tv_account_cancel);

        findViewById(R.id.back).setOnClickListener(this);
        mChangePswBind.setOnClickListener(this);
        mPhoneBind.setOnClickListener(this);
        mGoogleBind.setOnClickListener(this);
        cancel_account.setOnClickListener(this);
        TextView tv_third_account_bind = findViewById(R.id.tv_third_account_bind);
        tv_third_account_bind.setText(MultiLang.getString("thirdAccountBind", R.string.thirdAccountBind));

        tv_account_cancel.setText(MultiLang.getString("logOff", R.string.logOff));

        // A temporary uid loses the password-change and cancel-account rows with their dividers; a
        // normal user gets them shown; any other user type keeps the layout's default visibility.
        if (BaseConstant.user_type == USER_TYPE.TEMPORARY_UID) {
            mChangePswBind.setVisibility(View.GONE);
            split_line_changepwd.setVisibility(View.GONE);
            cancel_account.setVisibility(View.GONE);
            split_line_cancelaccount.setVisibility(View.GONE);
        }

        if (BaseConstant.user_type == USER_TYPE.NORMAL_USER) {
            mChangePswBind.setVisibility(View.VISIBLE);
            split_line_changepwd.setVisibility(View.VISIBLE);
            cancel_account.setVisibility(View.VISIBLE);
            split_line_cancelaccount.setVisibility(View.VISIBLE);
        }

        getAccounts();

        View other_account_bind_line = findViewById(R.id.other_account_bind_line);
        // Only the third-party section title and its divider follow this flag; the Google row
        // itself is not toggled here.
        if (BaseConstant.isNeedShowFacebook) {
            tv_third_account_bind.setVisibility(View.VISIBLE);
            other_account_bind_line.setVisibility(View.VISIBLE);
        } else {
            tv_third_account_bind.setVisibility(View.GONE);
            other_account_bind_line.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading overlay in onBegin, and every later callback first returns if the activity
     * is destroyed so no view is touched after teardown. Success clears the list before adding the
     * new one, so a null list leaves it empty, then refreshData redraws the labels. An empty
     * response only hides the overlay and keeps the old data; failure and network error also show
     * a toast.
     */
    private void getAccounts() {
        mAccountModel.getAccounts(AccountMActivity.this, new onDataResponseListener<ResponseBody_Accounts>() {
            @Override
            public void onBegin() {
                showLoadingLayout();
            }

            @Override
            public void onDataSucess(ResponseBody_Accounts data) {
                if (isDestory()) {
                    return;
                }
                dismissAllPromptLayout();
                mAccountsData.clear();
                if (data.getList() != null) {
                    mAccountsData.addAll(data.getList());
                }
                refreshData();
            }

            @Override
            public void onDataEmpty() {
                if (isDestory()) {
                    return;
                }
                dismissAllPromptLayout();
            }

            @Override
            public void onDataFailed(String data) {
                if (isDestory()) {
                    return;
                }
                ToastManager.showToastWindow(AccountMActivity.this, data);
                dismissAllPromptLayout();
            }

            @Override
            public void onNetError() {
                if (isDestory()) {
                    return;
                }
                ToastManager.showNetErrorToast(AccountMActivity.this);
                dismissAllPromptLayout();
            }
        });
    }

    /**
     * accountType 1 is the phone account and 11 the Google account, with flag 1 meaning bound. For
     * example {accountType 1, flag 1, account "123"} shows "123", sets phoneNumber to "123" and
     * stores it in HkAccount, while flag 0 shows the unbound text and sets phoneNumber to "".
     * Other account types are skipped, and a label whose type is missing from the list keeps its
     * old text.
     */
    private void refreshData() {
        for (int i = 0; i < mAccountsData.size(); i++) {
            AccountBean bean = mAccountsData.get(i);
            if (bean.accountType == 1) {
                mTxtPhoneBindState.setText(bean.flag == 1 ? bean.account : MultiLang.getString("unbound", R.string.unbound));
                phoneNumber = bean.flag == 1 ? bean.account : "";

                if (bean.flag == 1) {
                    HkAccount.getInstance().storeBindMobile(this, bean.account);
                    LogHelper.d("test", "storeBindMobile:" + bean.account);
                }
            } else if (bean.accountType == 11) {
                mGoogleBindState.setText(bean.flag == 1 ? bean.account : MultiLang.getString("unbound", R.string.unbound));
            }
        }
    }

    /**
     * Matches by text, so flag "11" finds the bean whose accountType is 11; the first match wins,
     * and null is returned when none matches.
     */
    private AccountBean findAccountBean(String flag) {
        for (int i = 0; i < mAccountsData.size(); i++) {
            AccountBean bean = mAccountsData.get(i);
            if (String.valueOf(bean.accountType).equals(flag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Callers pass action "1" to bind and "2" to unbind; unlike getAccounts, onBegin shows no
     * loading overlay here.
     */
    private void bindUnbindAccount(String uid, String userCode, String flag, String status, int signature,
                                   String photo, String userCodeType, final String aciton, String facebookToken, String googleToken) {
        mAccountModel.bindAndUnbindAccount(this, uid, userCode, flag, photo, userCodeType, aciton,
                facebookToken, googleToken, new onDataResponseListener<ResponseBody_BindAccount>() {
                    @Override
                    public void onBegin() {
                    }

                    @Override
                    public void onDataSucess(ResponseBody_BindAccount data) {
                        if (isDestory()) {
                            return;
                        }
                        dismissAllPromptLayout();
                        // Status 0 means the server accepted the change; any other status shows
                        // the server's error text and leaves the cache unchanged.
                        if (data.getStatus() == 0) {
                            if ("1".equals(aciton)) {
                                ToastManager.showToastWindow(AccountMActivity.this, MultiLang.getString("bindSuccessful", R.string.bindSuccessful));
                            } else if ("2".equals(aciton)) {
                                ToastManager.showToastWindow(AccountMActivity.this, MultiLang.getString("unbindSuccessful", R.string.unbindSuccessful));
                            }

                            // Updating the cached bean lets the next Google tap pick the right
                            // branch: after a bind, flag becomes 1, so the next tap goes to the
                            // unbind path and the bound-count check.
                            AccountBean bean = findAccountBean(flag);
                            if (bean != null) {
                                if ("1".equals(aciton)) {
                                    bean.flag = 1;
                                    bean.account = userCode;
                                } else {
                                    bean.flag = 0;
                                    bean.account = "";
                                }
                            }

                            // Only the Google label is redrawn here; phone changes come back
                            // through EventBindPhoneSuccess and a fresh getAccounts.
                            if (flag.equals("11")) {
                                if ("1".equals(aciton)) {
                                    mGoogleBindState.setText(userCode);
                                } else {
                                    mGoogleBindState.setText(MultiLang.getString("unbound", R.string.unbound));
                                }
                            }
                        } else {
                            ToastManager.showToastWindow(AccountMActivity.this, data.getErr());
                        }

                    }

                    @Override
                    public void onDataEmpty() {
                        if (isDestory()) {
                            return;
                        }
                        dismissAllPromptLayout();
                    }

                    @Override
                    public void onDataFailed(String data) {
                        if (isDestory()) {
                            return;
                        }
                        ToastManager.showToastWindow(AccountMActivity.this, data);
                        dismissAllPromptLayout();
                    }

                    @Override
                    public void onNetError() {
                        if (isDestory()) {
                            return;
                        }
                        ToastManager.showNetErrorToast(AccountMActivity.this);
                        dismissAllPromptLayout();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindSuccess(EventBindPhoneSuccess event) {
        if (isDestory()) {
            return;
        }
        getAccounts();
    }


    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Requires at least four entries, so three entries show the dataError toast and block the tap;
     * it also keeps the get(0) calls in onClick away from an empty list.
     */
    private boolean checkAccountsData() {
        if (mAccountsData == null || mAccountsData.size() < 4) {
            ToastManager.showToastWindow(this, MultiLang.getString("dataError", R.string.dataError));
            return false;
        }
        return true;
    }

    /**
     * Flag "11" gets a confirmation message that names Google, and any other flag gets the generic
     * text. Only the positive button acts, sending action "2" with the given name as userCode and
     * empty photo and tokens.
     */
    public void unBind(String flag, String uid, String name) {
        String msg = MultiLang.getString("unbindTips", R.string.unbindTips);
        if (flag.equals("11")) {
            msg = MultiLang.getStubText("sureUnbind", R.string.sureUnbind, "Google");
        }
        AlertDialog dialog = new AlertDialog.Builder(this,
                R.style.Theme_AppCompat_Light_Dialog)
                .setTitle(MultiLang.getString("tips", R.string.tips))
                .setMessage(msg)
                .setNegativeButton(MultiLang.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .setPositiveButton(MultiLang.getString("ok", R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        bindUnbindAccount(uid, name, flag, "", 0, "", "", "2", "", "");
                    }
                }).create();
        dialog.setCancelable(true);
        dialog.show();
    }

    // 判断已绑定的帐号数是否大于或等于2
    public boolean checkAccountsValidNum() {

        // Counts bound entries of every type; with phone and Google both bound, count is 2 and the
        // Google unbind may go ahead, but with only Google bound, count is 1 and the limit dialog
        // shows instead.
        int count = 0;
        for (int i = 0; i < mAccountsData.size(); i++) {
            AccountBean bean = mAccountsData.get(i);
            if (bean.flag == 1) {
                count++;
            }
        }
        if (count >= 2) {
            return true;
        }
        return false;
    }

    // 帐号最少绑定2个
    public void showAccountLimitDlg() {
        // Information only: the OK button just dismisses, and nothing is unbound.
        AlertDialog dialog = new AlertDialog.Builder(this,
                R.style.Theme_AppCompat_Light_Dialog)
                .setTitle(MultiLang.getString("tips", R.string.tips))
                .setMessage(MultiLang.getString("accountBindTips", R.string.accountBindTips))
                .setPositiveButton(MultiLang.getString("ok", R.string.ok), (dialogInterface, i) -> {
                })
                .create();
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.cancel_account:
                // Opens the in-app web view on the cancel-account URL, passed under the "url"
                // extra.
                Intent intent = new Intent(this, ActivityWebview.class);
                intent.putExtra("url", GlobalValue.INSTANCE.getCancelAccountUrl());
                startActivity(intent);
                break;
            case R.id.google_bind_ly:
                if (!checkAccountsData()) {
                    return;
                }
                // Google bind and unbind both wait for a successful keyguard unlock, since this
                // screen can be shown over the lock screen; cancel and error do nothing.
                PictorialApp.getKeyguardUtil().unlockScreen(this,
                        KeyguardUtil.Keyguard_Type.ACCOUNT_MANAGER_PAGE_BIND_GOOGLE,
                        new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
                            @Override
                            public void onSucceed() {
                                //Account No.11: Google.
                                AccountBean bean = findAccountBean("11");
                                if (bean != null) {
                                    mCurrentShareLogin = SHARE_MEDIA.GOOGLE;
                                    // An unbound Google account (flag 0) starts the bind by
                                    // getting Google account details; a bound one goes to unbind,
                                    // but only when at least two accounts are bound.
                                    if (bean.flag == 0) {
                                        getGoogleInfo();
                                    } else {
                                        if (!checkAccountsValidNum()) {
                                            showAccountLimitDlg();
                                            return;
                                        }
                                        unBind("11", bean.uid, bean.name);
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onError() {

                            }
                        }));
                break;
            case R.id.phone_bind_ly:
                if (!checkAccountsData()) {
                    return;
                }
                Intent mIntent;

                // The first list entry is taken as the phone account here, without checking its
                // accountType.
                AccountBean phone = mAccountsData.get(0);

                if (!TextUtils.isEmpty(phone.account)) {
                    // 如果手机号存在,进行换绑操作
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putString(PreferenceKey.INSTANCE.getUPLOADCONTACT_TIME(), phone.account).apply();
                    // A rebind goes to code verification with the current number and an empty
                    // phone code; with no number, the else branch opens the bind-phone screen
                    // instead.
                    mIntent = new Intent(this, ValiCodeActivity.class);
                    mIntent.putExtra("check_bind_phone_extra", true);
                    mIntent.putExtra("phone_num_extra", phone.account);
                    mIntent.putExtra("phone_code", "");
                    startActivity(mIntent);
                    LogHelper.d("test", "换绑定：" + phoneNumber);
                } else {
                    LogHelper.d("test", "绑定新手机");
                    //手机号不存在 进入绑定手机号页面
                    mIntent = new Intent(this, BindPhoneActivity.class);
                    mIntent.putExtra("phone_bind_tag_extra", true);
                    startActivity(mIntent);
                }
                break;
            case R.id.user_psw_bind:
                if (!checkAccountsData()) {
                    return;
                }
                Intent i = null;
                //1、如何没有绑定手机 ，提示绑定手机
                //2、有绑定手机 ，进入修改密码页面
                AccountBean phoneBean = mAccountsData.get(0);
                if (!TextUtils.isEmpty(phoneBean.account)) {
                    i = new Intent(this, RegisterActivity.class);
                    i.putExtra("phone_num_extra", phoneBean.account);
                    i.putExtra("phone_pre_code_extra", phoneBean.phoneCode);
                    i.putExtra("phone_is_register_extra", 2);
                    startActivity(i);
                } else {
                    ToastManager.showToastWindow(this, MultiLang.getString("pleasePhoneNum", R.string.pleasePhoneNum));
                }

                break;
        }
    }

    private void getGoogleInfo() {
        // A cached signed-in account is used at once with no sign-in UI; otherwise the sign-in
        // intent starts under request code 101 and its result comes back through onActivityResult.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            String id = account.getId();
            String idToken;
            idToken = account.getIdToken();
            Uri photoUri = account.getPhotoUrl();
            // A missing profile photo becomes "", which later skips the avatar download and
            // upload.
            String photo = photoUri == null ? "" : photoUri.toString();
            String name = account.getDisplayName();

            handleGoogleInfo("11", id, name, idToken, photo);//第二次登录，直接返回信息
        } else {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, REQUEST_CODE_GOOGLE_SIGN_IN);
        }
    }

    /**
     * Runs SaveHeaderRunnable on a new thread, and both callbacks post back to the main handler.
     * On success the local file path goes to uploadHeaderOss; on failure the original remote photo
     * URL goes straight to loginWithThirdPart.
     */
    private void startSaveLocal(final LoginModel.ThirdAccountCase mCase, final String flag, final String userId, final String name, final String icon, String photo) {
        SaveHeaderRunnable runnable = new SaveHeaderRunnable(AccountMActivity.this,
                photo, new SaveHeaderCallBack() {
            @Override
            public void saveSuccessful(File mFile) {
                LogHelper.d("Login", "login successfull saveSuccessful filePath:" + mFile.getAbsolutePath());
                BaseHanlder.mainHanlder.post(() -> {
                    uploadHeaderOss(mCase, flag, userId, name, icon, mFile.getAbsolutePath());
                });
            }

            @Override
            public void saveFailed() {
                LogHelper.d("Login", "login successfull saveFailed:");
                BaseHanlder.mainHanlder.post(() -> {
                    loginWithThirdPart(mCase, flag, userId, name, icon, photo);
                });
            }
        });
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Written by SaveHeaderRunnable on its worker thread and read there in its finally block; it
     * holds the last saved avatar file.
     */
    private File currentFile = null;

    private void uploadHeaderOss(final LoginModel.ThirdAccountCase mCase, final String flag, final String userId, final String name,
                                 final String icon, String headUrl) {
        // An empty path skips the upload and logs in at once with that empty value.
        if (!TextUtils.isEmpty(headUrl)) {
            LogHelper.d("Login", "saveUserInfo ossUpload headUrl = " + headUrl);
            File head_img_file = new File(headUrl);
            // The object key comes from the file's MD5, so the same image always maps to the same
            // key; an empty MD5 falls back to the current millisecond time. For example MD5 "ab12"
            // gives getHeaderImgKey("ab12.png").
            String head_img_file_md5 = HkBinaryUtil.calculateMd5Str(head_img_file);
            if (TextUtils.isEmpty(head_img_file_md5)) {
                head_img_file_md5 = "" + System.currentTimeMillis();
            }
            String key = OssManager.getInstance().getHeaderImgKey(head_img_file_md5 + ".png");

            // The overlay shown here is hidden by loginWithThirdPart's callbacks, which every
            // upload outcome reaches.
            showLoadingLayout();
            new Thread(() -> {
                try {
                    // The synchronous upload runs on this worker thread, and each outcome posts to
                    // the main handler before touching views or starting the login.
                    OssManager.getInstance().ossUploadImageSync(headUrl, key, false, new OssUploadCallback() {
                        @Override
                        public void uploadProgress(long progress, long total) {

                        }

                        @Override
                        public void uploadSuccess(String filePath, int type) {
                            BaseHanlder.mainHanlder.post(() -> {
                                // The public avatar URL is the image host followed by the same key
                                // used for the upload.
                                String photo = OssManager.getInstance().getImageHost() + key;
                                loginWithThirdPart(mCase, flag, userId, name, icon, photo);
                            });
                        }

                        @Override
                        public void uploadFailed(String filePath, int type, OssUploadError ossUploadError) {
                            // upload failed: continue with the local file path
                            BaseHanlder.mainHanlder.post(() -> {
                                loginWithThirdPart(mCase, flag, userId, name, icon, headUrl);
                            });
                        }
                    });
                } catch (Exception e) {
                    // A thrown exception takes the same fallback as a failed upload and logs in
                    // with the local path.
                    LogHelper.d("Login", "Exception:" + e.toString());
                    BaseHanlder.mainHanlder.post(() -> {
                        loginWithThirdPart(mCase, flag, userId, name, icon, headUrl);
                    });
                    e.printStackTrace();
                }
            }).start();
        } else {
            loginWithThirdPart(mCase, flag, userId, name, icon, headUrl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailed(EventLoginFailed event) {
        // Runs on the main thread for EventLoginFailed: it hides the overlay and shows the event's
        // message.
        dismissAllPromptLayout();
        ToastManager.showToastWindow(this, event.msg);
    }

    /**
     * Success closes SettingActivity and then this screen through onBackPressed; empty, failed and
     * network-error results only hide the overlay, with no toast here. On the handler path, the
     * icon argument carries the Google ID token.
     */
    private void loginWithThirdPart(LoginModel.ThirdAccountCase mCase, final String flag, String userId, String name, String icon, String photo) {
        LoginModel.loginByThird(mCase, this, flag, name, userId, photo, 0, icon, new onDataResponseListener<ResponseBody_Login>() {
            @Override
            public void onBegin() {
                showLoadingLayout();
            }

            @Override
            public void onDataSucess(ResponseBody_Login data) {
                dismissAllPromptLayout();

                MyActivityManager.getInstance().finishActivity(SettingActivity.class);
                onBackPressed();

                LogHelper.d("Login", "login onDataSucess:" + data.userUrl);
            }

            @Override
            public void onDataEmpty() {
                dismissAllPromptLayout();
            }

            @Override
            public void onDataFailed(String data) {
                dismissAllPromptLayout();
            }

            @Override
            public void onNetError() {
                dismissAllPromptLayout();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google sign-in request code is handled; other results only reach the base
        // class.
        if (requestCode == REQUEST_CODE_GOOGLE_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }


    /**
     * getResult throws ApiException when sign-in fails or is cancelled; that case is only logged,
     * so the user sees no message.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String id = account.getId();
            String idToken;
            idToken = account.getIdToken();
            Uri photoUri = account.getPhotoUrl();
            String photo = photoUri == null ? "" : photoUri.toString();
            String name = account.getDisplayName();

            handleGoogleInfo("11", id, name, idToken, photo);

        } catch (ApiException e) {
            LogHelper.d("login", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    private void handleGoogleInfo(String flag, String id, String name, String idToken, String photo) {
        // A temporary uid turns the Google account into a third-party login with case BIND by way
        // of the main-thread handler; any other user binds it directly with action "1", using the
        // ID token as the Google token.
        if (BaseConstant.user_type == USER_TYPE.TEMPORARY_UID) {
            // The thread only packs a Bundle into a what-1 Message; all real work resumes on the
            // main looper in handler.
            Thread thread = new Thread() {
                public void run() {
                    super.run();
                    Message msg1 = new Message();
                    msg1.what = 1;

                    Bundle data = new Bundle();
                    data.putString("name", name);
                    data.putString("userId", id);
                    data.putString("photo", photo);
                    data.putInt("gender", 0);
                    data.putString("token", idToken);
                    data.putString("flag", flag);

                    msg1.setData(data);
                    handler.sendMessage(msg1);
                }

            };
            thread.start();
        } else {
            // Positionally: id is uid, name is userCode and photo fills the status slot, while the
            // photo slot gets "" and the Google token slot gets idToken.
            bindUnbindAccount(id, name, flag, photo, 0, "", "", "1", "", idToken);
        }
    }

    @Override
    protected boolean isShowOnLockScreen() {
        // Allows this screen over the keyguard; the Google row asks for an unlock first for that
        // reason.
        return true;
    }

    private void initGoogle() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    /**
     * Must match the request code checked in onActivityResult.
     */
    private final int REQUEST_CODE_GOOGLE_SIGN_IN = 101;

    /**
     * Bound to the main looper, so startSaveLocal and the views it touches run on the UI thread;
     * message 1 carries name, userId, photo, token and flag, and the token is passed on as the
     * icon argument.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                Bundle data = msg.getData();
                if (data == null) {
                    return;
                }

                String name = data.getString("name");
                String userId = data.getString("userId");
                String photo = data.getString("photo");
                String idToken = data.getString("token");
                String flag = data.getString("flag");

                startSaveLocal(LoginModel.ThirdAccountCase.BIND, flag, userId, name, idToken, photo);
            }
        }
    };

    /**
     * Both methods are called on the worker thread that runs SaveHeaderRunnable, so
     * implementations must post to the main thread before touching the UI.
     */
    interface SaveHeaderCallBack {
        void saveFailed();

        void saveSuccessful(File mFile);
    }

    /**
     * An inner class, so it writes the outer currentFile. It downloads the avatar as a full-size
     * bitmap, saves it as a quality-100 JPEG in the clip directory, and always reports exactly one
     * outcome from its finally block.
     */
    private class SaveHeaderRunnable implements Runnable {
        private String photo;
        private Context context;
        private SaveHeaderCallBack mCallBack;

        public SaveHeaderRunnable(Context context, String photo, SaveHeaderCallBack mCallBack) {
            this.context = context;
            this.photo = photo;
            this.mCallBack = mCallBack;
        }

        @Override
        public void run() {
            Bitmap bitmap = null;
            try {
                // Glide's blocking get() is only allowed off the main thread, which is why this
                // runs on its own thread; SIZE_ORIGINAL keeps the source resolution.
                bitmap = Glide.with(context).asBitmap().load(photo).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                if (bitmap != null) {
                    File sdcard = UploadImgFileUtil.getClipDir(context);
                    // The file name joins the current millisecond time and the uid, so time 1000
                    // and uid "42" give "100042.jpg".
                    String filename = System.currentTimeMillis() + HkAccount.getInstance().mUID + ".jpg";
                    currentFile = new File(sdcard, filename);
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(currentFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        fos.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.d("Login", "e:" + e.toString());
            } finally {
                // Success needs both a decoded bitmap and an existing file; any other outcome,
                // including an exception during download, reports saveFailed.
                if (bitmap != null && currentFile.exists()) {
                    mCallBack.saveSuccessful(currentFile);
                } else {
                    mCallBack.saveFailed();
                }
            }
        }
    }
}
