/*
 * Runs the phone-number login screen: the user picks a country, types a phone number, ticks the
 * agreement checkbox and asks for an SMS code, and a successful request opens the
 * verification-code screen. The static skipTo methods start it with a view-type extra, which
 * decides whether the back button is shown and what the password-login link does. onCreate calls
 * registerEventBus, initArgs, initViews, initListeners and initData in that order; initData needs
 * the views found by initViews and the mViewType read by initArgs. The country and dialing-prefix
 * fields are shared state, set from defaults, from the country list lookup and from
 * EventCountryCode events, and setLoginPhonePreCode renders them. Third-party login is handed to
 * ThirdLoginView, which this class gates on the checkbox and wraps with a loading dialog, while an
 * EventLoginSuccess closes the page.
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
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.GlobalValue;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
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

public class OneKeyLoginActivity extends Base92Activity {
    /**
     * View-type values carried in the KEY_LOGIN_VIEW_TYPE extra; initArgs falls back to
     * KEY_LOGIN_VIEW_WITH_NORMAL when the extra is absent.
     */
    public static final int KEY_LOGIN_VIEW_WITH_ONE_KEY = 1;
    private static final int KEY_LOGIN_VIEW_WITH_CHANGE_ACCOUNT = 2;
    private static final int KEY_LOGIN_VIEW_WITH_NORMAL = 3;

    private ImageView mIvBack;
    private ImageView mIvCheck;
    private ImageView mIvClear;
    private TextView mTvGetCode;
    private TextView mTvPasswordWayLogin;
    private TextView mTvCountryCode;
    private EditText mEtPhoneNumber;
    private View mCheckContainer;
    public static String KEY_LOGIN_VIEW_TYPE = "key_login_view_type";
    private int mViewType;
    /**
     * Country letters and dialing prefix; they are shown joined with no separator, e.g. "CN" and
     * "+86" become "CN+86", and the prefix alone is sent with the SMS request and passed to the
     * verification screen.
     */
    String loginCountryCode;
    String loginPhonePreCode;
    private TextView mTVPrivacy;
    private ThirdLoginView mThirdLoginView;
    private LoginLoadingDialog mAlertDialogLoading;

    /**
     * One listener is shared by every clickable view on the page and dispatches on the view id.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Repeated fast taps are dropped before any branch runs.
            if (CommonUtil.isQuickClick(v)) return;

            switch (v.getId()) {
                case R.id.password_way_login:
                    // In change-account mode the link only closes this page; in the other modes it
                    // opens password login in normal mode and then closes this page.
                    if (mViewType != KEY_LOGIN_VIEW_WITH_CHANGE_ACCOUNT) {
                        PhonePasswordLoginActivity.skipToPasswordLoginWithNormal(OneKeyLoginActivity.this);
                    }
                    finish();
                    break;
                case R.id.get_code:
                    CommonUtil.hiddenInputSoftKeyword(v);
                    // The selected state of mIvCheck is the agreement flag; no SMS is requested
                    // until it is set.
                    if (mIvCheck.isSelected()) {
                        sendSms();
                    } else {
                        ToastManager.showBlackCenter(OneKeyLoginActivity.this, getResources().getString(R.string.agreePrivacyTips));
                    }
                    break;
                case R.id.check:
                // The checkbox image and its surrounding container both flip the same flag, so
                // either can be tapped.
                case R.id.check_container:
                    mIvCheck.setSelected(!mIvCheck.isSelected());
                    break;
                case R.id.tv_country_code_register:
                    // The picked country comes back as an EventCountryCode handled by
                    // onSelectCountryCode, not as an activity result.
                    Intent intent = new Intent(OneKeyLoginActivity.this, CountryCodeSelectActivity.class);
                    OneKeyLoginActivity.this.startActivity(intent);
                    break;
                case R.id.edit_clear_register:
                    // Clearing the field runs the TextWatcher, which hides the clear button and
                    // disables the get-code button again.
                    mEtPhoneNumber.setText("");
                    break;
                case R.id.iv_back:
                    OneKeyLoginActivity.this.onBackPressed();
                    break;
                case R.id.iv_bg:
                    CommonUtil.hiddenInputSoftKeyword(v);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each starter differs only in the view type it puts in the intent; from a non-activity
     * Context startActivity follows the platform's usual new-task rules.
     */
    public static void skipToLoginWithOnKeyLogin(Context context) {
        Intent intent = new Intent(context, OneKeyLoginActivity.class);
        intent.putExtra(KEY_LOGIN_VIEW_TYPE, KEY_LOGIN_VIEW_WITH_ONE_KEY);
        context.startActivity(intent);
    }

    public static void skipToLoginWithChangeAccount(Context context) {
        Intent intent = new Intent(context, OneKeyLoginActivity.class);
        intent.putExtra(KEY_LOGIN_VIEW_TYPE, KEY_LOGIN_VIEW_WITH_CHANGE_ACCOUNT);
        context.startActivity(intent);
    }

    public static void skipToLoginWithNormal(Context context) {
        Intent intent = new Intent(context, OneKeyLoginActivity.class);
        intent.putExtra(KEY_LOGIN_VIEW_TYPE, KEY_LOGIN_VIEW_WITH_NORMAL);
        context.startActivity(intent);
    }

    private static final String TAG = "oneKeyLogin";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are added before super.onCreate and setContentView, so the layout is
        // inflated into a translucent, fullscreen window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key_login_layout);
        // Registration happens before any view is built and is undone in onDestroy.
        registerEventBus();
        initArgs();
        initViews();
        initListeners();
        initData();

        Analytics.get().eventLoginPageShow();
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), 0, false);
    }

    private void initArgs() {
        if (getIntent() != null) {
            // getIntExtra returns KEY_LOGIN_VIEW_WITH_NORMAL when the extra is missing, so an
            // unknown caller gets the normal layout.
            mViewType = getIntent().getIntExtra(KEY_LOGIN_VIEW_TYPE, KEY_LOGIN_VIEW_WITH_NORMAL);
        }
    }

    private void initViews() {
        mIvBack = findViewById(R.id.iv_back);
        mIvClear = findViewById(R.id.edit_clear_register);
        mTvPasswordWayLogin = findViewById(R.id.password_way_login);
        mTvCountryCode = findViewById(R.id.tv_country_code_register);
        mEtPhoneNumber = findViewById(R.id.regist_phone);
        mTvGetCode = findViewById(R.id.get_code);
        mIvCheck = findViewById(R.id.check);
        mCheckContainer = findViewById(R.id.check_container);

        mIvBack.setOnClickListener(mOnClickListener);
        mTvPasswordWayLogin.setOnClickListener(mOnClickListener);
        mTvGetCode.setOnClickListener(mOnClickListener);
        mIvCheck.setOnClickListener(mOnClickListener);
        mCheckContainer.setOnClickListener(mOnClickListener);
        mIvClear.setOnClickListener(mOnClickListener);
        mTvCountryCode.setOnClickListener(mOnClickListener);
        findViewById(R.id.iv_bg).setOnClickListener(mOnClickListener);

        mTVPrivacy = (TextView) findViewById(R.id.tv_privacy);
        // LinkMovementMethod is what lets taps reach the ClickableSpans set below; the transparent
        // highlight removes the pressed-link background.
        mTVPrivacy.setMovementMethod(new LinkMovementMethod());
        mTVPrivacy.setHighlightColor(Color.TRANSPARENT);

        // Each link range is found by locating the link text inside the full tips string; for tips
        // "Agree to Terms and Policy" with link text "Terms", start is 9 and end is 9 + 5 = 14, so
        // both link strings must appear in tips for the ranges to fit.
        String tips = getResources().getString(R.string.bottomUserPolicyTips);
        int protocolStartIndex = tips.indexOf(getString(R.string.bottomUserProtol));
        int policyStartIndex = tips.indexOf(getString(R.string.bottomDataPolicy));
        int protocolEndIndex = protocolStartIndex
                + getString(R.string.bottomUserProtol).length();
        int policyEndIndex = policyStartIndex
                + getString(R.string.bottomDataPolicy).length();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tips);
        // Opens the user agreement in the in-app web view under the "url" extra; updateDrawState
        // sets only the link color and does not call super, so ClickableSpan's default underline
        // is not drawn.
        GlobalUtil.setSpan(spannableStringBuilder, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (CommonUtil.isQuickClick(view)) return;

                Intent intentProtocol = new Intent(OneKeyLoginActivity.this, ActivityWebview.class);
                intentProtocol.putExtra("url", GlobalValue.INSTANCE.getUserAgreementUrl());
                startActivity(intentProtocol);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xFF719FFF);
            }
        }, protocolStartIndex, protocolEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Same pattern as the agreement link, but it opens the privacy policy URL.
        GlobalUtil.setSpan(spannableStringBuilder, new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                if (CommonUtil.isQuickClick(widget)) return;

                Intent intentProtocol = new Intent(OneKeyLoginActivity.this, ActivityWebview.class);
                intentProtocol.putExtra("url", GlobalValue.INSTANCE.getUserPrivacyUrl());
                startActivity(intentProtocol);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xFF719FFF);
            }
        }, policyStartIndex, policyEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTVPrivacy.setText(spannableStringBuilder);

        mThirdLoginView = findViewById(R.id.third_part_view);
        // Every ThirdLoginView callback posts its work to the main handler, so dialog and toast
        // calls run on the main thread whichever thread the callback arrives on.
        mThirdLoginView.setClickListener(new ThirdLoginView.onThirdLoginListener() {
            @Override
            public void onClick(final int type) {
                BaseHanlder.mainHanlder.post(()->{
                    if (CommonUtil.isQuickClick(mThirdLoginView)) {
                        return;
                    }

                    // Third-party login obeys the same agreement gate as the SMS button.
                    if (mIvCheck.isSelected()) {
                        mThirdLoginView.loginByThird(type);
                    } else {
                        ToastManager.showBlackCenter(OneKeyLoginActivity.this, getResources().getString(R.string.agreePrivacyTips));
                    }
                });
            }

            @Override
            public void onStartLogin() {
                BaseHanlder.mainHanlder.post(()->{
                    showLoginLoadingDialog(MultiLang.getString("logining", R.string.logining));
                });
            }

            @Override
            public void onThirdLoginSuccess(ResponseBody_Login body) {
                BaseHanlder.mainHanlder.post(()->{
                    hideLoginLoadingDialog();
                });
            }

            @Override
            public void onThirdLoginFailed(String failedMsg) {
                BaseHanlder.mainHanlder.post(()->{
                    hideLoginLoadingDialog();
                    ToastManager.showBlackCenter(OneKeyLoginActivity.this, failedMsg);
                });
            }
        });

        // Attaches the prompt helper to the window's decor view; its listener ignores prompt
        // clicks, reports isFooterPrompt as false and does nothing in the footer callbacks.
        setPromptLayoutHelper(this,  (ViewGroup) getWindow().getDecorView(), new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int promptType) {
            }

            @Override
            public boolean isFooterPrompt() {
                return false;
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
        });
    }

    private void initListeners() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The get-code button is enabled only while checkPhoneNum accepts the current
                // text, and clickability always mirrors its selected state.
                boolean isSelect = CommonUtil.checkPhoneNum(mEtPhoneNumber.getText().toString());
                mTvGetCode.setSelected(isSelect);
                mTvGetCode.setClickable(mTvGetCode.isSelected());

                // The clear button shows only while the field holds at least one character.
                if (s.length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }
        };
        mEtPhoneNumber.addTextChangedListener(textWatcher);
    }

    private void initData() {
        // Defaults shown until the country list lookup or a user selection replaces them.
        loginCountryCode = "CN";
        loginPhonePreCode = "+86";

        // formatCountryCode may overwrite the defaults when the loaded country list contains
        // BaseConstant.sCountryCode.
        formatCountryCode();

        setLoginPhonePreCode();
        // The get-code button starts disabled and stays so until the TextWatcher sees a number
        // that passes the check.
        mTvGetCode.setSelected(false);
        mTvGetCode.setClickable(mTvGetCode.isSelected());

        // One-key mode runs initOneKeyLogin, change-account mode shows the back button, and normal
        // mode leaves the layout's own visibility.
        if (mViewType == KEY_LOGIN_VIEW_WITH_ONE_KEY) {
            initOneKeyLogin();
        } else if (mViewType == KEY_LOGIN_VIEW_WITH_CHANGE_ACCOUNT) {
            mIvBack.setVisibility(View.VISIBLE);
            mIvBack.setOnClickListener(mOnClickListener);
        }

    }

    private void initOneKeyLogin() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the Google sign-in request code is handled here; the account task is handed to
        // LoginHelper.
        if (requestCode == LoginHelper.REQUEST_CODE_GOOGLE_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            LoginHelper.handleSignInResult(task);
        }
    }

    /**
     * The dialog is built once, so the text from the first call stays on later calls because the
     * same instance is reused.
     */
    public void showLoginLoadingDialog(String text) {
        if (mAlertDialogLoading == null) {
            mAlertDialogLoading = new LoginLoadingDialog(this, text);
        }

        if (!mAlertDialogLoading.isShowing()) {
            mAlertDialogLoading.show();
        }
        mAlertDialogLoading.show();
    }

    public void hideLoginLoadingDialog() {
        // Does nothing when the dialog was never created.
        if (mAlertDialogLoading != null) {
            mAlertDialogLoading.dismiss();
        }
    }

    // Loads the country list and shows the entry matching the device country code (case-insensitive)
    private void formatCountryCode() {
        CountryCodeController countryCodeController = new CountryCodeController(this);
        countryCodeController.loadData();
        countryCodeController.setCountryCodeListener(new CountryCodeController.ICountryCodeListener() {
            @Override
            public void onCountryCodeSuccess() {
                List<CountryCodeBean> data = countryCodeController.getData();
                // The first entry whose countryCode equals sCountryCode ignoring case wins,
                // because of the break; e.g. "us" matches "US" and the label becomes "US" plus
                // that entry's phoneCode. With no match, or on failure, the defaults stay.
                String sCountryCode = BaseConstant.sCountryCode;

                for(int i = 0; i < data.size(); i++) {
                    CountryCodeBean countryCodeBean = data.get(i);

                    if (sCountryCode.equalsIgnoreCase(countryCodeBean.countryCode)) {
                        loginCountryCode = countryCodeBean.countryCode;
                        loginPhonePreCode = countryCodeBean.phoneCode;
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

    /**
     * Shows letters and prefix joined, e.g. "CN+86".
     */
    public void setLoginPhonePreCode() {
        mTvCountryCode.setText(loginCountryCode + loginPhonePreCode);
    }

    /**
     * Delivered on the main thread because it updates a TextView; both fields change together so
     * the label and the prefix used for SMS stay in step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCountryCode(EventCountryCode eventCountryCode) {
        if (eventCountryCode != null) {
            loginCountryCode = eventCountryCode.getCountryCodeBean().countryCode;
            loginPhonePreCode = eventCountryCode.getCountryCodeBean().phoneCode;
            setLoginPhonePreCode();
        }
    }

    /**
     * Uses EventBus's default posting thread mode; any non-null success event closes this page.
     */
    @Subscribe
    public void onLoginSuccess(EventLoginSuccess eventLoginSuccess) {
        if (eventLoginSuccess != null) {
            finish();
        }
    }

    /**
     * Passes the current prefix and the raw field text, the same values just sent with the SMS
     * request.
     */
    private void skipToVerifyCodeActivity() {
        LoginPhoneVerifyCodeActivity.skipToVerifyCodeActivity(this, loginPhonePreCode, mEtPhoneNumber.getText().toString());
    }

    private void sendSms() {
        // Checks run in order: empty number, then network, then the request; each failure shows a
        // toast and stops.
        String phoneNum = mEtPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastManager.showShort(this, MultiLang.getString("phoneNumError", R.string.phoneNumError));
            return;
        }

        if (!CommonUtil.checkNetWorkConnect()) {
            ToastManager.showShort(this, MultiLang.getString("netErrorTips", R.string.netErrorTips));
            return;
        }

        // The loading layout is shown in onBegin and dismissed in every other callback; each of
        // those returns first when isDestory reports true, so no view is touched after teardown.
        LoginModel.sendSms(this, loginPhonePreCode, phoneNum, "3", new onDataResponseListener<BaseResultBody>() {
            @Override
            public void onBegin() {
                OneKeyLoginActivity.this.showLoadingLayout();
            }

            @Override
            public void onDataSucess(BaseResultBody data) {
                if (isDestory()) return;
                // Only a successful response moves on to the verification screen; empty data just
                // removes the loading layout.
                skipToVerifyCodeActivity();
                OneKeyLoginActivity.this.dismissAllPromptLayout();
            }

            @Override
            public void onDataEmpty() {
                if (isDestory()) return;
                OneKeyLoginActivity.this.dismissAllPromptLayout();
            }

            @Override
            public void onDataFailed(String msg) {
                if (isDestory()) return;
                OneKeyLoginActivity.this.dismissAllPromptLayout();
                ToastManager.showShort(OneKeyLoginActivity.this, msg);
            }

            @Override
            public void onNetError() {
                if (isDestory()) return;
                OneKeyLoginActivity.this.dismissAllPromptLayout();
                ToastManager.showNetErrorToast(OneKeyLoginActivity.this);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the event bus, which pairs with registerEventBus in onCreate so no
        // events reach this activity after it is destroyed.
        super.onDestroy();
        unRegisterEventBus();
    }

}
