/*
 * Runs a phone-number-and-password login screen where the user also picks a country dialing code
 * and must tick an agreement checkbox before phone or third-party login goes ahead. onCreate sets
 * up in a fixed order: event bus, launch mode from the intent, views and click handlers, text
 * watchers, then the country code. One shared click listener dispatches on view id. The dial code
 * starts from a default and may be replaced by the async country-list match or by an
 * EventCountryCode from the picker screen. That code is sent with the login request, and the
 * screen closes when an EventLoginSuccess arrives.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.GlobalValue;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.dialogs.LoginLoadingDialog;
import com.gartelin.pictorial.ninetwo.events.EventCountryCode;
import com.gartelin.pictorial.ninetwo.events.EventLoginSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.CountryCodeBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_Login;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;
import com.gartelin.pictorial.ninetwo.http.models.LoginModel;
import com.gartelin.pictorial.ninetwo.managers.CountryCodeController;
import com.gartelin.pictorial.ninetwo.utils.GlobalUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.loginviews.ThirdLoginView;
import com.gartelin.pictorial.utils.StatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhonePasswordLoginActivity extends Base92Activity {

    /**
     * Intent extra key under which the launch mode is passed; the launchers below store one of the
     * mode constants here.
     */
    private static final String KEY_LOGIN_VIEW_TYPE = "key_login_view_type";

    /**
     * Launch modes stored under KEY_LOGIN_VIEW_TYPE; within this class only CHANGE_ACCOUNT is
     * compared against, so NORMAL and any other value behave the same.
     */
    private static final int KEY_LOGIN_VIEW_WITH_ONE_KEY = 0x1;
    private static final int KEY_LOGIN_VIEW_WITH_CHANGE_ACCOUNT = 0x2;
    private static final int KEY_LOGIN_VIEW_WITH_NORMAL = 0x3;

    private static final String TAG = "oneKeyLogin";

    private ImageView mIvBack;
    private ImageView mIvClear;
    private TextView mTvPasswordWayLogin;
    private TextView mTvCountryCode;
    private EditText mEtLoginPhoneNum;
    private TextView mTvGetLogin;
    private ImageView mIvCheck;
    private View mCheckContainer;
    private TextView mTVPrivacy;

    private EditText mEtLoginPassWord;
    private ImageView mIvLoginEye;

    private ThirdLoginView mThirdLoginView;

    /**
     * Launch mode read in initArgs and checked by initData and the password_way_login click.
     */
    private int mViewType;

    /**
     * Shown together as one label, e.g. "CN" and "+86" display as "CN+86"; only loginPhonePreCode
     * is sent to the login request.
     */
    String loginCountryCode;
    String loginPhonePreCode;

    /**
     * Change-account mode makes the back button visible and makes the password_way_login button
     * only close this screen instead of opening the one-key login screen.
     */
    public static void skipToPasswordLoginWithChangeAccount(Context context) {
        Intent intent = new Intent(context, PhonePasswordLoginActivity.class);
        intent.putExtra(KEY_LOGIN_VIEW_TYPE, KEY_LOGIN_VIEW_WITH_CHANGE_ACCOUNT);
        context.startActivity(intent);
    }

    /**
     * Normal mode: the password_way_login button opens the one-key login screen before this one
     * closes.
     */
    public static void skipToPasswordLoginWithNormal(Context context) {
        Intent intent = new Intent(context, PhonePasswordLoginActivity.class);
        intent.putExtra(KEY_LOGIN_VIEW_TYPE, KEY_LOGIN_VIEW_WITH_NORMAL);
        context.startActivity(intent);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), 0, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are added before super.onCreate and setContentView so they are in place
        // before the layout is inflated.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_password_login_layout);
        // initArgs must run before initData, which reads mViewType, and initViews before
        // initListener, whose watchers use the view fields.
        registerEventBus();
        initArgs();
        initViews();
        initListener();
        initData();
        Analytics.get().eventLoginPageShow();
    }

    private void initArgs() {
        if (getIntent() != null) {
            // A missing extra falls back to NORMAL mode.
            mViewType = getIntent().getIntExtra(KEY_LOGIN_VIEW_TYPE, KEY_LOGIN_VIEW_WITH_NORMAL);
        }
    }

    private void initViews() {
        mIvBack = findViewById(R.id.iv_back);
        mIvClear = findViewById(R.id.edit_clear_register);
        mTvPasswordWayLogin = findViewById(R.id.password_way_login);
        mTvCountryCode = findViewById(R.id.tv_country_code_register);
        mEtLoginPhoneNum = findViewById(R.id.regist_phone);
        mTvGetLogin = findViewById(R.id.get_code);
        mIvCheck = findViewById(R.id.check);
        mCheckContainer = findViewById(R.id.check_container);

        mEtLoginPassWord = findViewById(R.id.login_password);
        mIvLoginEye = findViewById(R.id.regist_eye);

        // mOnClickListener is an instance field initializer, so it is already non-null here even
        // though it is declared further down; every view shares it and it switches on the view id.
        mIvBack.setOnClickListener(mOnClickListener);
        mTvPasswordWayLogin.setOnClickListener(mOnClickListener);
        mTvGetLogin.setOnClickListener(mOnClickListener);
        mIvCheck.setOnClickListener(mOnClickListener);
        mIvClear.setOnClickListener(mOnClickListener);
        mTvCountryCode.setOnClickListener(mOnClickListener);
        mCheckContainer.setOnClickListener(mOnClickListener);
        // Tapping the background only hides the soft keyboard.
        findViewById(R.id.iv_bg).setOnClickListener(mOnClickListener);

        mTVPrivacy = findViewById(R.id.tv_privacy);
        // LinkMovementMethod is what lets the ClickableSpans receive taps, and the transparent
        // highlight stops a coloured box appearing on press.
        mTVPrivacy.setMovementMethod(new LinkMovementMethod());
        mTVPrivacy.setHighlightColor(Color.TRANSPARENT);

        // Each link is found by searching the full tips string for the link text. For example, if
        // the agreement text starts at index 10 and is 6 characters long, the span covers 10 to
        // 16.
        String policyContent = getResources().getString(R.string.bottomUserPolicyTips);
        int poicyIndex = policyContent.indexOf(getString(R.string.bottomUserProtol));
        int privacyIndex = policyContent.indexOf(getString(R.string.bottomDataPolicy));
        int poicyLength = getString(R.string.bottomUserProtol).length();
        int privacyLength = getString(R.string.bottomDataPolicy).length();

        SpannableStringBuilder span = new SpannableStringBuilder(policyContent);
        GlobalUtil.setSpan(span, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The quick-click guard stops a double tap from opening the web page twice.
                if (CommonUtil.isQuickClick(widget)) {
                    return;
                }
                Intent intent = new Intent(PhonePasswordLoginActivity.this, ActivityWebview.class);
                intent.putExtra("url", GlobalValue.INSTANCE.getUserAgreementUrl());
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super.updateDrawState is not called, so the link gets this colour but not
                // ClickableSpan's default underline.
                ds.setColor(0xFF719FFF);
            }
        }, poicyIndex, poicyIndex + poicyLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        GlobalUtil.setSpan(span, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (CommonUtil.isQuickClick(widget)) {
                    return;
                }
                Intent intent = new Intent(PhonePasswordLoginActivity.this, ActivityWebview.class);
                intent.putExtra("url", GlobalValue.INSTANCE.getUserPrivacyUrl());
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xFF719FFF);
            }
        }, privacyIndex, privacyIndex + privacyLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        mTVPrivacy.setText(span);

        mThirdLoginView = findViewById(R.id.third_part_view);
        // Third-party login is only started while the agreement checkbox is selected. The success
        // callback only hides the loading dialog and does not close the screen itself.
        mThirdLoginView.setClickListener(new ThirdLoginView.onThirdLoginListener() {
            @Override
            public void onClick(int loginType) {
                if (CommonUtil.isQuickClick(mThirdLoginView)) {
                    return;
                }
                if (mIvCheck.isSelected()) {
                    mThirdLoginView.loginByThird(loginType);
                } else {
                    ToastManager.showBlackCenter(PhonePasswordLoginActivity.this, getResources().getString(R.string.agreePrivacyTips));
                }
            }

            @Override
            public void onStartLogin() {
                showLoginLoadingDialog(MultiLang.getString("logining", R.string.logining));
            }

            @Override
            public void onThirdLoginSuccess(ResponseBody_Login data) {
                hideLoginLoadingDialog();
            }

            @Override
            public void onThirdLoginFailed(String errMsg) {
                hideLoginLoadingDialog();
                ToastManager.showBlackCenter(PhonePasswordLoginActivity.this, errMsg);
            }
        });
    }

    private void initListener() {
        // Shared by both fields, so editing either one re-checks both. The login button is
        // selected and clickable only when the trimmed password is non-empty and
        // CommonUtil.checkPhoneNum accepts the phone text. For example, a password of spaces keeps
        // it disabled.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean pswdEmpty = TextUtils.isEmpty(mEtLoginPassWord.getText().toString().trim());
                boolean boo = !pswdEmpty && CommonUtil.checkPhoneNum(mEtLoginPhoneNum.getText().toString());

                mTvGetLogin.setSelected(boo);
                // setOnClickListener in initViews already made the button clickable, so until the
                // first edit it stays tappable; loginByPhone's own empty checks cover that case.
                mTvGetLogin.setClickable(mTvGetLogin.isSelected());
            }
        };
        mEtLoginPassWord.addTextChangedListener(watcher);
        mEtLoginPhoneNum.addTextChangedListener(watcher);

        // Second watcher on the phone field only: it shows the clear icon while the field has any
        // text.
        mEtLoginPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }
        });

        mIvLoginEye.setOnClickListener(mOnClickListener);
        findViewById(R.id.tv_forgetpswd).setOnClickListener(mOnClickListener);
    }

    /**
     * Shows the default "CN+86" right away; formatCountryCode may replace it later when the
     * country list arrives.
     */
    private void initData() {
        loginCountryCode = "CN";
        loginPhonePreCode = "+86";
        formatCountryCode();
        setLoginPhonePreCode();

        // Only change-account mode makes the back button visible here.
        if (mViewType == KEY_LOGIN_VIEW_WITH_CHANGE_ACCOUNT) {
            mIvBack.setVisibility(View.VISIBLE);
        }
    }

    private void formatCountryCode() {
        CountryCodeController controller = new CountryCodeController(this);
        controller.loadData();
        controller.setCountryCodeListener(new CountryCodeController.ICountryCodeListener() {
            @Override
            public void onCountryCodeSuccess() {
                // Uses the first entry whose countryCode equals BaseConstant.sCountryCode ignoring
                // case, e.g. "us" matches "US". If none match, or onCountryCodeFailed fires, the
                // defaults stay.
                List<CountryCodeBean> data = controller.getData();
                String code = BaseConstant.sCountryCode;
                for (int i = 0; i < data.size(); i++) {
                    final CountryCodeBean codeBean = data.get(i);
                    if (code.equalsIgnoreCase(codeBean.countryCode)) {
                        loginCountryCode = codeBean.countryCode;
                        loginPhonePreCode = codeBean.phoneCode;
                        setLoginPhonePreCode();
                        break;
                    }
                }
            }

            @Override
            public void onCountryCodeFailed() {

            }
        });
    }

    public void setLoginPhonePreCode() {
        mTvCountryCode.setText(loginCountryCode + loginPhonePreCode);
    }

    /**
     * Result from CountryCodeSelectActivity, delivered on the main thread. Both fields are
     * replaced, so the next login request uses the newly picked dial code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCountryCode(EventCountryCode event) {
        if (event != null) {
            loginCountryCode = event.getCountryCodeBean().countryCode;
            loginPhonePreCode = event.getCountryCodeBean().phoneCode;
            setLoginPhonePreCode();
        }
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread; any login success
     * event, including one from another screen, closes this activity.
     */
    @Subscribe
    public void onLoginSuccess(EventLoginSuccess event) {
        if (event != null) {
            finish();
        }
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (CommonUtil.isQuickClick(v)) {
                return;
            }

            switch (v.getId()) {
                case R.id.iv_back:
                    onBackPressed();
                    break;
                case R.id.password_way_login:
                    // Change-account mode just closes this screen and goes back to the caller; the
                    // other modes switch to the one-key login screen first.
                    if (mViewType != KEY_LOGIN_VIEW_WITH_CHANGE_ACCOUNT) {
                        OneKeyLoginActivity.skipToLoginWithNormal(PhonePasswordLoginActivity.this);
                    }
                    finish();
                    break;

                case R.id.tv_country_code_register:
                    PhonePasswordLoginActivity.this.startActivity(new Intent(PhonePasswordLoginActivity.this, CountryCodeSelectActivity.class));
                    break;

                case R.id.check:
                case R.id.check_container:
                    // Both the checkbox icon and its container toggle the same selected state,
                    // which the login paths read as agreement to the policy.
                    if (mIvCheck.isSelected()) {
                        mIvCheck.setSelected(false);
                    } else {
                        mIvCheck.setSelected(true);
                    }
                    break;

                case R.id.get_code:
                    // Hides the keyboard first, then logs in only if the agreement is ticked;
                    // otherwise it shows the agree-to-privacy toast.
                    CommonUtil.hiddenInputSoftKeyword(v);

                    if (mIvCheck.isSelected()) {
                        loginByPhone();
                    } else {
                        ToastManager.showBlackCenter(PhonePasswordLoginActivity.this, getResources().getString(R.string.agreePrivacyTips));
                    }
                    break;

                case R.id.edit_clear_register:
                    // Setting empty text fires both phone watchers, which hides the clear icon and
                    // disables the login button.
                    mEtLoginPhoneNum.setText("");
                    break;

                case R.id.regist_eye:
                    // The eye's selected state means the password is visible:
                    // HideReturnsTransformationMethod shows plain text, and
                    // PasswordTransformationMethod masks it again.
                    if (v.isSelected()) {
                        v.setSelected(false);
                        mIvLoginEye.setImageResource(R.drawable.ic_login_eye_close);
                        mEtLoginPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        v.setSelected(true);
                        mIvLoginEye.setImageResource(R.drawable.ic_login_eye_open);
                        mEtLoginPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                    break;
                case R.id.iv_bg:
                    CommonUtil.hiddenInputSoftKeyword(v);
                    break;
                case R.id.tv_forgetpswd:
                    CommonUtil.hiddenInputSoftKeyword(v);
                    Intent intent = new Intent(PhonePasswordLoginActivity.this, FindPswdActivity.class);
                    // Passes whatever is in the phone field, possibly empty or invalid, to the
                    // reset-password screen.
                    intent.putExtra("phone_num", mEtLoginPhoneNum.getText().toString());
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result of the Google sign-in flow
        if (requestCode == LoginHelper.REQUEST_CODE_GOOGLE_SIGN_IN) {
            // The Google sign-in result comes back as an intent; it is turned into a Task and
            // handed to LoginHelper to finish the sign-in.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            LoginHelper.handleSignInResult(task);
        }
    }

    /**
     * Created lazily on first show and then reused. The tips text passed on later calls is
     * ignored, but both callers pass the same "logining" text.
     */
    private LoginLoadingDialog mAlertDialogLoading;

    public void showLoginLoadingDialog(String tips) {
        if (mAlertDialogLoading == null) {
            mAlertDialogLoading = new LoginLoadingDialog(this, tips);
        }
        if (!mAlertDialogLoading.isShowing()) {
            mAlertDialogLoading.show();
        }
        mAlertDialogLoading.show();
    }

    /**
     * Does nothing if the dialog was never created.
     */
    public void hideLoginLoadingDialog() {
        if (mAlertDialogLoading != null) {
            mAlertDialogLoading.dismiss();
        }
    }

    /**
     * Checks the raw, untrimmed texts for emptiness, then sends the current dial code, phone and
     * password. The dialog opens in onBegin and every result callback closes it. Only a non-null
     * success records analytics and calls LoginHelper.completeLogin, passing whether newUser
     * equals 1. The empty, failed and network-error results show no message here.
     */
    private void loginByPhone() {
        String phoneNum = mEtLoginPhoneNum.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastManager.showShort(PhonePasswordLoginActivity.this, MultiLang.getString("accountEmptyTips", R.string.accountEmptyTips));
            return;
        }

        String password = mEtLoginPassWord.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastManager.showShort(PhonePasswordLoginActivity.this, MultiLang.getString("passwordEmptyTips", R.string.passwordEmptyTips));
            return;
        }

        LoginModel.loginByPhone(this, loginPhonePreCode, phoneNum, password, "", new onDataResponseListener<ResponseBody_Login>() {
            @Override
            public void onBegin() {
                showLoginLoadingDialog(MultiLang.getString("logining", R.string.logining));
            }

            @Override
            public void onDataSucess(ResponseBody_Login data) {
                hideLoginLoadingDialog();
                if (data == null) {
                    return;
                }
                Analytics.get().eventCompleteLogin("phone");
                LoginHelper.completeLogin(data.newUser == 1);
            }

            @Override
            public void onDataEmpty() {
                hideLoginLoadingDialog();
            }

            @Override
            public void onDataFailed(String errMsg) {
                hideLoginLoadingDialog();
            }

            @Override
            public void onNetError() {
                hideLoginLoadingDialog();
            }
        }, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops the login and country-code events from
        // reaching a finished activity.
        unRegisterEventBus();
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }
}
