/*
 * Collects a password for a phone number handed in by the caller, then either logs in with it or
 * sets it as the login password while binding that phone. onCreate reads the intent extras and
 * looks up the views, and onViewCreated shapes the screen for the chosen mode. onClick sends the
 * login button to LoginModel.loginByPhone, to LoginModel.loginByBindPhoneWhenTempAccount or to
 * bindUnbindAccount. Password-login results come back as EventBus events, while the bind paths use
 * callbacks; each success path ends by leaving the screen. EventBus registration made in onCreate
 * is released in onDestroy.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.PreferenceKey;
import com.gartelin.base.enums.USER_TYPE;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.callbacks.onDataResponseListenerAdapter;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.events.EventBindPhoneSuccess;
import com.gartelin.pictorial.ninetwo.events.EventLoginFailed;
import com.gartelin.pictorial.ninetwo.events.EventLoginSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.account.AccountMActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_BindAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_Login;
import com.gartelin.pictorial.ninetwo.haokanugc.setting.SettingActivity;
import com.gartelin.pictorial.ninetwo.http.models.AccountModel;
import com.gartelin.pictorial.ninetwo.http.models.LoginModel;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles every click itself through onClick and relies on Base92Activity for the loading and
 * prompt layouts used below.
 */
public class LoginPasswordActivity extends Base92Activity implements View.OnClickListener {

    private EditText mEdPassWord;
    private TextView mBtnLogin;
    private ImageView mImgBtnShowPassword;
    private View mFindPassWordTxt;
    private View mImgBtnShowPasswordLy;
    private View mLoginActionBar;
    private View mAccountActionbar;
    private TextView mInputInfo;

    /**
     * Tracks whether the password text is shown; only the show-password toggle flips it, and it
     * starts hidden.
     */
    private boolean mPasswordVisible = false;
    /**
     * Phone number without its code, taken from the "phone_num_extra" extra; when it is empty or
     * absent, onViewCreated closes the screen.
     */
    private String mCurrentPhoneNum = "";
    /**
     * True means log in with a password, false means set a password and bind the phone; it
     * defaults to true when the extra is absent.
     */
    private boolean mIsInputLoginPSW = true;
    private String countryCode;
    private boolean isSelectedCountryCode;
    /**
     * Verification code from the caller, passed on only in the temporary-account bind path.
     */
    private String valiCode = "";
    /**
     * Phone code placed before the number for display and binding; onCreate turns null into "" so
     * concatenation never yields the text "null".
     */
    private String phoneCode = "";
    private TextView mTvPhoneCode;

    /**
     * Intent extra keys that callers use to pass the phone code, verification code and mode flag
     * read in onCreate.
     */
    public static final String INPUT_LOGIN_PHONE_CODE = "input_login_phone_code";
    public static final String INPUT_LOGIN_VALICODE = "input_login_valiCode";
    public static final String INPUT_LOGIN_PSW_TAG = "input_login_psw_tag";


    @Override
    public View getRootViewGroup() {
        // Gives Base92Activity the layout's root container.
        return findViewById(R.id.constraint);
    }

    /**
     * Created in onCreate and used only by bindUnbindAccount.
     */
    private AccountModel mAccountModel;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login_password);

        // The guard avoids registering twice, since EventBus throws when an already registered
        // subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mAccountModel = new AccountModel();

        if (getIntent() != null) {
            mCurrentPhoneNum = getIntent().getStringExtra("phone_num_extra");

            // Read before onViewCreated runs because that method picks the action bar, text and
            // button label from this flag.
            mIsInputLoginPSW = getIntent().getBooleanExtra(INPUT_LOGIN_PSW_TAG, true);
            phoneCode = getIntent().getStringExtra(INPUT_LOGIN_PHONE_CODE);
            valiCode = getIntent().getStringExtra(INPUT_LOGIN_VALICODE);
        }
        if (TextUtils.isEmpty(phoneCode)) {
            phoneCode = "";
        }

        ((TextView)findViewById(R.id.et_password)).setHint(MultiLang.getString("password", R.string.password));
        ((TextView)findViewById(R.id.findPassword)).setText(MultiLang.getString("findPassword", R.string.findPassword));
        ((TextView)findViewById(R.id.title)).setText(MultiLang.getString("loginWithPassword", R.string.loginWithPassword));
        ((TextView)findViewById(R.id.title_bar)).setText(MultiLang.getString("setPassword", R.string.setPassword));

        // Every view used by onViewCreated and onClick is looked up here, so onViewCreated must
        // stay after these lookups.
        mEdPassWord = findViewById(R.id.et_password);
        mFindPassWordTxt = findViewById(R.id.find_password);

        mImgBtnShowPassword = findViewById(R.id.img_show_password);
        mBtnLogin = findViewById(R.id.login_btn);
        mInputInfo = findViewById(R.id.intput_title);

        mImgBtnShowPasswordLy = findViewById(R.id.img_show_password_ly);
        mLoginActionBar = findViewById(R.id.login_actionbar);
        mAccountActionbar = findViewById(R.id.account_actionbar);

        findViewById(R.id.img_cancel).setOnClickListener(this);
        mFindPassWordTxt.setOnClickListener(this);
        mImgBtnShowPasswordLy.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        onViewCreated();

        // Only footer-style prompt callbacks are required, and all of them do nothing here;
        // isFooterPrompt answers false.
        setPromptLayoutHelper(this, (ViewGroup) getWindow().getDecorView(), new PromptLayoutHelper.onPromptListener() {
            @Override
            public boolean isFooterPrompt() {
                return false;
            }

            @Override
            public void onPromptClick(int i) {
            }

            @Override
            public void showFooterLoading() {

            }

            @Override
            public void hideFooter() {
            }

            @Override
            public void showFooterError() {
            }

            @Override
            public void showFooterNoMore() {

            }
        });


        // The bound phone read here is only logged; onClick reads it again when it works out
        // opFlag.
        String currentBindPhone = PreferenceManager.getDefaultSharedPreferences(this).
                getString(PreferenceKey.INSTANCE.getACCOUNT_BIND_PHONE(), "");

        LogHelper.d ("test", "currentBindPhone:" + currentBindPhone);
    }

    private void onViewCreated() {
        // Set-password mode swaps the login action bar for the account action bar.
        if (!mIsInputLoginPSW) {
            mLoginActionBar.setVisibility(View.GONE);
            mAccountActionbar.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mCurrentPhoneNum)) {

            StringBuilder phoneNum = new StringBuilder();
            phoneNum.append(phoneCode);
            phoneNum.append(mCurrentPhoneNum);
            // Masks four characters after the first three of code plus number, e.g. "" +
            // "13812345678" gives "138****5678". The combined string must have at least three
            // characters for replace to succeed.
            phoneNum.replace(3, 7, "****");

            if (mIsInputLoginPSW) {
                mInputInfo.setText("输入账号" + phoneNum.toString() + "的密码");
            } else {
                mInputInfo.setText("设置" + phoneNum.toString() + "的登录密码");
                mFindPassWordTxt.setVisibility(View.GONE);
                mBtnLogin.setText(MultiLang.getString("ok", R.string.ok));
            }
        } else {
            // A missing phone number leaves at once, though the rest of onCreate still runs.
            onBackPressed();
        }

        // Resets the selected state of the toggle's container; the eye icon's own state is set in
        // onClick.
        mImgBtnShowPasswordLy.setSelected(false);
    }

    @Override
    public void onClick(View view) {
        // Drops taps that follow too closely on an earlier one, so a double tap cannot send two
        // requests.
        if (CommonUtil.isQuickClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.login_btn:
                // Both the number and the trimmed password must be non-empty before any request is
                // made.
                if (TextUtils.isEmpty(mCurrentPhoneNum) ||
                        TextUtils.isEmpty(mEdPassWord.getText().toString().trim())) {
                    ToastManager.showToastWindow(this,
                            MultiLang.getString("passwordEmptyTips", R.string.passwordEmptyTips));
                } else {
                    if (mIsInputLoginPSW) {
                        // 密码登录
                        showLoadingLayout();
                        LoginModel.loginByPhone(this, phoneCode, mCurrentPhoneNum,
                                mEdPassWord.getText().toString().trim(), "", null, true);
                        LogHelper.d("test", " LoginModel.loginByPhone");
                    } else {

                        //设置登录密码并绑定手机
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
                        String currentBindPhone = sp.getString(PreferenceKey.INSTANCE.getACCOUNT_BIND_PHONE(), "");

                        // opFlag is "1" when no phone is stored or the stored phone equals the
                        // current one, and "2" only when a different phone is bound. For example,
                        // stored "13900000000" against current "13812345678" gives "2".
                        String opFlag = "1";
                        if (!TextUtils.isEmpty(currentBindPhone)) { //已绑定其他手机号时 opFlag 为 2
                            if (!currentBindPhone.equals(mCurrentPhoneNum)) {
                                opFlag = "2";
                            } else {
                                opFlag = "1";
                            }
                        }

                        // Only a temporary-UID user with opFlag "1" binds by logging in directly.
                        // Every other case, including a temporary user who already has another
                        // phone, goes through bindUnbindAccount.
                        if (BaseConstant.user_type == USER_TYPE.TEMPORARY_UID && "1".equals(opFlag)) { //只允许临时账号去直接登录绑定
                            String headUrl = "";
                            // An empty head URL in the shared account is sent as "".
                            if (!TextUtils.isEmpty(HkAccount.getInstance().mHeadUrl)) {
                                headUrl = HkAccount.getInstance().mHeadUrl;
                            }
                            LoginModel.loginByBindPhoneWhenTempAccount(LoginModel.ThirdAccountCase.BIND,
                                    BaseContext.getAppContext(), phoneCode, mCurrentPhoneNum,
                                    mEdPassWord.getText().toString().trim(), valiCode, headUrl,
                                    new onDataResponseListenerAdapter<ResponseBody_Login>() {
                                        @Override
                                        public void onDataSucess(ResponseBody_Login responseBody_login) {
                                            // Only success is handled here; other outcomes fall to
                                            // the adapter's default handling. On success the rest
                                            // of the login and bind flow screens are finished
                                            // before this one leaves.
                                            super.onDataSucess(responseBody_login);
                                            LoginPasswordActivity.this.dismissAllPromptLayout();
                                            MyActivityManager.getInstance().finishActivity(ValiCodeActivity.class);
                                            MyActivityManager.getInstance().finishActivity(BindPhoneActivity.class);
                                            MyActivityManager.getInstance().finishActivity(AccountMActivity.class);
                                            MyActivityManager.getInstance().finishActivity(SettingActivity.class);
                                            LoginPasswordActivity.this.onBackPressed();
                                        }
                                    });

                        } else {
                            // The same code-plus-number string serves as both union id and mobile
                            // phone; flag "1" makes a successful reply store the bind locally.
                            bindUnbindAccount(phoneCode + mCurrentPhoneNum,
                                    phoneCode + mCurrentPhoneNum,
                                    "1",
                                    "",
                                    opFlag,
                                    "1",
                                    mEdPassWord.getText().toString().trim());
                        }

                        LogHelper.d("test", "currentBindPhone:" + currentBindPhone);
                        LogHelper.d("test", "mCurrentPhoneNum:" + mCurrentPhoneNum);
                        LogHelper.d("test", " opFlag:" + opFlag);
                        LogHelper.d("test", " bindUnbindAccount");
                    }
                }
                break;
            case R.id.back:
            case R.id.img_cancel:
                onBackPressed();

                break;
            case R.id.find_password:
                // Forgotten password goes to RegisterActivity with the number and a register
                // marker of 1; this screen stays on the stack.
                Intent intent2 = new Intent(this, RegisterActivity.class);
                intent2.putExtra("phone_num_extra", mCurrentPhoneNum);
                intent2.putExtra("phone_is_register_extra", 1);
                startActivity(intent2);
                break;
            case R.id.img_show_password_ly:
                // The selection is saved before the input type changes and restored after, so the
                // caret stays where the user left it.
                int selectionStart = mEdPassWord.getSelectionStart();
                int selectionEnd = mEdPassWord.getSelectionEnd();
                if (!mPasswordVisible) {//现在是不可见，
                    mImgBtnShowPassword.setSelected(true);
                    //设置EditText文本为可见的
                    mEdPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEdPassWord.setSelection(selectionStart, selectionEnd);
                } else {//现在是可见，点击要设置成不可见的

                    mImgBtnShowPassword.setSelected(false);
                    //设置EditText文本为不可见的
                    mEdPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEdPassWord.setSelection(selectionStart, selectionEnd);
                }
                // Flipped after the branch because the branch reads the old value to choose the
                // new input type.
                mPasswordVisible = !mPasswordVisible;

                break;
        }
    }

    /**
     * Sends the bind request through mAccountModel and shows the loading layout in onBegin. Each
     * later callback returns early once the activity is destroyed, so it never touches a dead
     * screen.
     */
    private void bindUnbindAccount(final String unionId, String mobilePhone, final String flag,
                                   String onlyVerify, String opFlag, String fromPage, String password) {

        mAccountModel.bindAndUnbindAccount (this, unionId, mobilePhone, flag, onlyVerify, opFlag, fromPage, password, "",
                new onDataResponseListener<ResponseBody_BindAccount>() {
                    @Override
                    public void onBegin() {
                        showLoadingLayout();
                    }

                    @Override
                    public void onDataSucess(ResponseBody_BindAccount responseBody) {
                        if (isDestory()) {
                            return;
                        }

                        // Status 0 means success. Other screens are told through
                        // EventBindPhoneSuccess, and a flag of "1" also saves the bound mobile
                        // (code plus number) and a validate flag of "1".
                        if (responseBody.getStatus() == 0) {
                            EventBus.getDefault().post(new EventBindPhoneSuccess());

                            if (flag.equals("1")) {
                                HkAccount.getInstance().storeBindMobile(LoginPasswordActivity.this, unionId);
                                HkAccount.getInstance().storeValidateFlag(LoginPasswordActivity.this, "1");

                            }
                            // The success toast and exit run 500 ms later on the main handler,
                            // after the loading layout has stayed up a little longer.
                            BaseHanlder.mainHanlder.postDelayed(() -> {
                                ToastManager.showToastWindow(LoginPasswordActivity.this,
                                        MultiLang.getString("bindOrSuccessful", R.string.bindOrSuccessful));
                                dismissAllPromptLayout();
                                onBackPressed();
                            }, 500);

                        } else {
                            // A non-zero status shows the server's error text and keeps the screen
                            // open so the user can retry.
                            ToastManager.showToastWindow(LoginPasswordActivity.this, responseBody.getErr());
                            dismissAllPromptLayout();
                        }
                    }

                    @Override
                    public void onDataEmpty() {
                        if (isDestory()) {
                            return;
                        }

                        // An empty reply only hides the loading layout, with no toast.
                        dismissAllPromptLayout();
                    }

                    @Override
                    public void onDataFailed(String msg) {
                        if (isDestory()) {
                            return;
                        }

                        // A failed reply also just hides the loading layout; its message is not
                        // shown.
                        dismissAllPromptLayout();
                    }

                    @Override
                    public void onNetError() {
                        if (isDestory()) {
                            return;
                        }

                        // A network error gets the shared network-error toast before the loading
                        // layout is hidden.
                        ToastManager.showNetErrorToast(LoginPasswordActivity.this);

                        dismissAllPromptLayout();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate so events stop reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // 账号密码登陆成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSucess(EventLoginSuccess event) {
        // Runs on the main thread for any EventLoginSuccess while registered, whichever mode the
        // screen is in, and leaves the screen.
        dismissAllPromptLayout();
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailed(EventLoginFailed event) {
        // Keeps the screen open and shows the localized failure text followed by the event's
        // message after a colon.
        dismissAllPromptLayout();
        ToastManager.showToastWindow(this,
                MultiLang.getString("loginFailed", R.string.loginFailed) + ":" + event.msg);
    }

    @Override
    protected boolean isShowOnLockScreen() {
        // Answers true to the base class's lock-screen check for this screen.
        return true;
    }
}
