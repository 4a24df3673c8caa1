/*
 * A password-reset screen: the user enters a phone number under a dialling code, requests an SMS
 * code, then submits that code with a new password through LoginModel.changePassWord. When the
 * change succeeds, the screen signs in at once with the same number and password through
 * LoginModel.loginByPhone. The dialling code starts as CN/+86 and is then replaced by the entry
 * matching BaseConstant.sCountryCode once CountryCodeController loads, unless the user has already
 * chosen one in CountryCodeSelectActivity. That choice comes back as an EventCountryCode over
 * EventBus, which is registered from onCreate to onDestroy and also carries the login success and
 * failure events. A countdown locks the send button after each accepted SMS request.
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
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.PreferenceKey;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.events.EventCountryCode;
import com.gartelin.pictorial.ninetwo.events.EventLoginFailed;
import com.gartelin.pictorial.ninetwo.events.EventLoginSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.CountryCodeBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_Login;
import com.gartelin.pictorial.ninetwo.http.models.LoginModel;
import com.gartelin.pictorial.ninetwo.managers.CountryCodeController;
import com.gartelin.pictorial.ninetwo.utils.TimerCountUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindPswdActivity extends Base92Activity implements View.OnClickListener {

    /**
     * Intent extra key for a phone number used to prefill the phone field.
     */
    public static final String PHONE_NUM_EXTRA = "phone_num";

    /**
     * Hands the base activity the view with id constraint as this screen's root.
     */
    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.constraint);
    }

    private EditText mEdPassWord;
    private View mBtnShowPsw;
    private TextView mBtnCommit;
    private TextView mTvPhoneCode;
    private EditText mEditPhoneNum;
    private EditText mEditSms;
    private TextView mBtnSendSmsTxt;

    private boolean mPasswordVisible = false;

    /**
     * May become null when the intent lacks the extra, because getStringExtra returns null;
     * TextUtils.isEmpty treats null and "" the same, so the prefill step and the later checks both
     * tolerate it.
     */
    private String mCurrentPhoneNum = "";

    private TimerCount mTimerCount;

    /**
     * Shown together with phoneCode in the prefix label; only phoneCode is sent to the server.
     */
    private String countryCode;
    private String phoneCode;
    /**
     * Set once the user picks a code by hand, so that a late country-list load cannot overwrite
     * that choice.
     */
    private boolean isSelectedCountryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpswd);
        // The guard avoids registering twice, which EventBus rejects for the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (getIntent() != null) {
            mCurrentPhoneNum = getIntent().getStringExtra(PHONE_NUM_EXTRA);
        }

        TextView title = findViewById(R.id.title);
        title.setText(MultiLang.getString("findPassword", R.string.findPassword));
        findViewById(R.id.img_cancel).setOnClickListener(this);

        mEditPhoneNum = findViewById(R.id.et_phone);
        mEditPhoneNum.setHint(MultiLang.getString("pleasePhoneNum", R.string.pleasePhoneNum));
        mEditSms = findViewById(R.id.et_sms);
        mEditSms.setHint(MultiLang.getString("pleaseInputVerifyCode", R.string.pleaseInputVerifyCode));
        mEdPassWord = findViewById(R.id.et_password);
        mEdPassWord.setHint(MultiLang.getString("setPassword", R.string.setPassword));
        mBtnCommit = findViewById(R.id.btn_commit);
        mBtnSendSmsTxt = findViewById(R.id.send_sms);
        mBtnSendSmsTxt.setText(MultiLang.getString("send", R.string.send));
        mBtnShowPsw = findViewById(R.id.img_show_password);
        mBtnCommit.setOnClickListener(this);
        mBtnCommit.setText(MultiLang.getString("submit", R.string.submit));
        mBtnSendSmsTxt.setOnClickListener(this);
        mBtnShowPsw.setOnClickListener(this);
        // Total 60000 ms with a 1000 ms step, which gives the 60-second cooldown label on the send
        // button.
        mTimerCount = new TimerCount(60000, 1000);
        if (!TextUtils.isEmpty(mCurrentPhoneNum)) {
            mEditPhoneNum.setText(mCurrentPhoneNum);
        }

        // The prompt helper is attached to the window's decor view with footer prompts turned off,
        // so every footer callback is left empty.
        setPromptLayoutHelper(this, (ViewGroup) getWindow().getDecorView(),
                new PromptLayoutHelper.onPromptListener() {
                    @Override
                    public boolean isFooterPrompt() {
                        return false;
                    }

                    @Override
                    public void hideFooter() {
                    }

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
                    public void onPromptClick(int promptType) {
                    }
                });

        mTvPhoneCode = (TextView) findViewById(R.id.tv_country_code);
        mTvPhoneCode.setOnClickListener(this);

        // Defaults shown until the country list loads or the user picks a code.
        countryCode = "CN";
        phoneCode = "+86";

        formatCountryCode();
        setPhonePreCode();
    }

    /**
     * Loads the country list, and on success looks for the first entry whose countryCode equals
     * BaseConstant.sCountryCode, ignoring case (for example "us" matches "US"). The entry is
     * applied only if the user has not chosen a code yet. The loop breaks at that first match
     * either way, and a failed load keeps the current code.
     */
    private void formatCountryCode() {
        CountryCodeController controller = new CountryCodeController(this);
        controller.loadData();
        controller.setCountryCodeListener(new CountryCodeController.ICountryCodeListener() {
            @Override
            public void onCountryCodeSuccess() {
                List<CountryCodeBean> list = controller.getData();
                String sCountryCode = BaseConstant.sCountryCode;
                for (int i = 0; i < list.size(); i++) {
                    CountryCodeBean item = list.get(i);
                    if (sCountryCode.equalsIgnoreCase(item.countryCode)) {
                        if (!isSelectedCountryCode) {
                            phoneCode = item.phoneCode;
                            countryCode = item.countryCode;
                            setPhonePreCode();
                        }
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
     * Receives the code picked in CountryCodeSelectActivity on the main thread. It marks the
     * choice as manual, updates the label, and saves the dialling code in the default
     * SharedPreferences under the phone-code key. apply() writes it asynchronously.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCountryCode(EventCountryCode event) {
        if (event != null) {
            isSelectedCountryCode = true;
            countryCode = event.getCountryCodeBean().countryCode;
            phoneCode = event.getCountryCodeBean().phoneCode;
            setPhonePreCode();
            if (BaseContext.getAppContext() != null) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaseContext.getAppContext());
                if (sp != null) {
                    sp.edit().putString(PreferenceKey.INSTANCE.getKEY_PHONE_CODE(), phoneCode).apply();
                }
            }
        }
    }

    /**
     * The label joins the two strings with no separator, for example "CN" + "+86" gives "CN+86".
     */
    private void setPhonePreCode() {
        mTvPhoneCode.setText(countryCode + phoneCode);
    }

    @Override
    public void onClick(View v) {
        // Returns early whenever CommonUtil.isQuickClick reports true for this view, so rapid
        // repeat taps do not start duplicate requests or screens.
        if (CommonUtil.isQuickClick(v))
            return;
        switch (v.getId()) {
            case R.id.tv_country_code:
                Intent intent = new Intent(this, CountryCodeSelectActivity.class);
                startActivity(intent);
                break;

            case R.id.img_cancel:
                onBackPressed();
                break;

            case R.id.send_sms:
                sendSms();
                break;

            case R.id.img_show_password:
                // The selection is saved before the input type changes and restored afterwards, so
                // the caret stays where the user left it.
                int startPos = mEdPassWord.getSelectionStart();
                int endPos = mEdPassWord.getSelectionEnd();
                if (!mPasswordVisible) {
                    mBtnShowPsw.setSelected(true);
                    mEdPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mEdPassWord.setSelection(startPos, endPos);
                } else {
                    mBtnShowPsw.setSelected(false);
                    mEdPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mEdPassWord.setSelection(startPos, endPos);
                }
                mPasswordVisible = !mPasswordVisible;

                break;
            case R.id.btn_commit:

                // Code and password are validated before the phone number, so an empty phone field
                // is reported only after both other fields pass.
                if (!checkInputValid()) {
                    return;
                }

                mCurrentPhoneNum = mEditPhoneNum.getText().toString();

                if (TextUtils.isEmpty(mCurrentPhoneNum)) {
                    ToastManager.showShort(this, MultiLang.getString("phoneNumError", R.string.phoneNumError));
                    return;
                }
                String strSms = mEditSms.getText().toString().trim();
                String strPassword = mEdPassWord.getText().toString().trim();
                // Always sends login type "1" with empty third-party account and token. In
                // findPassWord that "1" is what triggers the automatic login after the change.
                findPassWord(phoneCode, mCurrentPhoneNum, strSms, strPassword, "1", "", "");
                break;
            default:
                break;
        }
    }


    /**
     * Both fields are trimmed before checking, and the checks run in order with the first failure
     * toasted. For example, code "123" with password "abcd" fails only on the code length, since 3
     * < 4.
     */
    private boolean checkInputValid() {
        if (TextUtils.isEmpty(mEditSms.getText().toString().trim())) {
            ToastManager.showShort(this, MultiLang.getString("captchaEmptyTips", R.string.captchaEmptyTips));
            return false;
        }
        if (TextUtils.isEmpty(mEdPassWord.getText().toString().trim())) {
            ToastManager.showShort(this, MultiLang.getString("passwordEmptyTips", R.string.passwordEmptyTips));
            return false;
        }

        if (mEditSms.getText().toString().trim().length() < 4) {
            ToastManager.showShort(this, MultiLang.getString("captchaTooShort", R.string.captchaTooShort));
            return false;
        }
        if (mEdPassWord.getText().toString().trim().length() < 4) {
            ToastManager.showShort(this, MultiLang.getString("passwordTooShort", R.string.passwordTooShort));
            return false;
        }
        return true;
    }

    /**
     * The loading layout appears in onBegin. Each callback returns early once the activity is
     * destroyed, so late network replies never touch dead views.
     */
    private void findPassWord(String phoneCode, String phoneNum, String smsCode, String passWord, String loginType,
                              String thirdAccount, String thirdToken) {
        LoginModel.changePassWord(this, loginType, thirdAccount, thirdToken, phoneCode, phoneNum, smsCode, passWord,
                new onDataResponseListener<BaseResultBody>() {

                    @Override
                    public void onBegin() {
                        showLoadingLayout();
                    }

                    @Override
                    public void onDataSucess(BaseResultBody responseBody) {
                        if (isDestory()) {
                            return;
                        }
                        // A non-zero status is a server-side rejection; the server's err text is
                        // shown as is.
                        if (responseBody.status != 0) {
                            dismissAllPromptLayout();
                            ToastManager.showShort(FindPswdActivity.this, responseBody.err);
                            return;
                        }
                        if (loginType.equals("1")) { // 修改密码成功之后直接登录，不再验证
                            // The loading layout stays up on this path and is not dismissed here.
                            // The onLoginSucess and onLoginFailed subscribers dismiss it when
                            // those events arrive.
                            showLoadingLayout();
                            // Uses the mCurrentPhoneNum field rather than the phoneNum parameter.
                            // The password is read again from the field and trimmed, the same way
                            // it was sent to changePassWord.
                            LoginModel.loginByPhone(FindPswdActivity.this, phoneCode, mCurrentPhoneNum,
                                    mEdPassWord.getText().toString().trim(), "", new onDataResponseListener<ResponseBody_Login>() {
                                        @Override
                                        public void onDataSucess(ResponseBody_Login responseBody) {
                                            if (responseBody == null) {
                                                return;
                                            }
                                            // The only callback that acts; the other outcomes of
                                            // this login request are ignored here.
                                            LoginHelper.completeLogin(responseBody.newUser == 1);
                                        }

                                        @Override
                                        public void onDataEmpty() {
                                        }

                                        @Override
                                        public void onDataFailed(String failedMsg) {
                                        }

                                        @Override
                                        public void onNetError() {
                                        }

                                        @Override
                                        public void onBegin() {
                                        }
                                    }, true);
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
                    public void onDataFailed(String failedMsg) {
                        if (isDestory()) {
                            return;
                        }
                        dismissAllPromptLayout();
                        ToastManager.showShort(FindPswdActivity.this, failedMsg);
                    }

                    @Override
                    public void onNetError() {
                        if (isDestory()) {
                            return;
                        }
                        dismissAllPromptLayout();
                        ToastManager.showNetErrorToast(FindPswdActivity.this);
                    }
                });
    }

    /**
     * Re-reads the phone field into mCurrentPhoneNum, so a later submit uses the same number
     * unless the user edits it again. Without a network connection it shows a toast and makes no
     * request.
     */
    private void sendSms() {
        mCurrentPhoneNum = mEditPhoneNum.getText().toString();

        if (TextUtils.isEmpty(mCurrentPhoneNum)) {
            ToastManager.showShort(this, MultiLang.getString("phoneNumError", R.string.phoneNumError));
            return;
        }
        if (CommonUtil.checkNetWorkConnect()) {
            LoginModel.sendSms(this, phoneCode, mCurrentPhoneNum, "1", new onDataResponseListener<BaseResultBody>() {
                @Override
                public void onBegin() {
                    showLoadingLayout();
                }

                @Override
                public void onDataSucess(BaseResultBody responseBody) {
                    if (isDestory()) {
                        return;
                    }
                    dismissAllPromptLayout();
                    // A non-zero status only hides the loading layout, with no message and no
                    // countdown, so the button stays usable.
                    if (responseBody.status == 0) {
                        // Sets "60s" at once instead of waiting for the first tick of the timer.
                        mBtnSendSmsTxt.setText("60s");
                        ToastManager.showShort(FindPswdActivity.this, MultiLang.getString("sendSuccessful", R.string.sendSuccessful));
                        mTimerCount.start();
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
                public void onDataFailed(String errMsg) {
                    if (isDestory()) {
                        return;
                    }
                    dismissAllPromptLayout();
                    ToastManager.showShort(FindPswdActivity.this, errMsg);
                }

                @Override
                public void onNetError() {
                    if (isDestory()) {
                        return;
                    }
                    dismissAllPromptLayout();
                    ToastManager.showNetErrorToast(FindPswdActivity.this);
                }
            });
        } else {
            ToastManager.showShort(this, MultiLang.getString("netErrorTips", R.string.netErrorTips));
        }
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
        // Unregisters first so that no further events reach this activity while it is torn down.
        EventBus.getDefault().unregister(this);
        if (mTimerCount != null) {
            mTimerCount.cancel();
            // Called directly after cancel so the send button is reset to its clickable "resend"
            // state.
            mTimerCount.onFinish();
        }
        super.onDestroy();
    }

    /**
     * A login that finished elsewhere, including the automatic login after a reset, closes this
     * screen by going back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSucess(EventLoginSuccess event) {
        dismissAllPromptLayout();
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailed(EventLoginFailed event) {
        dismissAllPromptLayout();
        // The toast shows the localized prefix, a colon and the event's message.
        ToastManager.showShort(this, MultiLang.getString("loginFailed", R.string.loginFailed) + ":" + event.msg);
    }

    /**
     * An inner class so its callbacks can update mBtnSendSmsTxt; the button is not clickable while
     * the countdown runs.
     */
    class TimerCount extends TimerCountUtil {
        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mBtnSendSmsTxt.setClickable(true);
            mBtnSendSmsTxt.setText(MultiLang.getString("resend", R.string.resend));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mBtnSendSmsTxt.setClickable(false);
            // Integer division truncates, for example 42300 ms shows "42s".
            mBtnSendSmsTxt.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }
}
