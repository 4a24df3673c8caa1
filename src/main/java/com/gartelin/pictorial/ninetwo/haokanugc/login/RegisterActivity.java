/*
 * Lets the user reset a forgotten password (mode 1) or change the current one (mode 2) by
 * confirming an SMS code sent to the phone number passed in the intent. onCreate reads the number,
 * its country code and the mode, and closes at once when the mode is 0; onViewCreated then masks
 * the number and adapts the title bar to the mode. The send button calls sendSms, which starts a
 * 90-second countdown on success; the commit button validates input and calls findPassWord, which
 * posts the new password via LoginModel.changePassWord and then logs in with it. In mode 1 the
 * screen stays open, showing loading until an EventLoginSuccess or EventLoginFailed arrives over
 * EventBus; in mode 2 it closes itself after a short delay. EventBus registration in onCreate is
 * paired with unregistration in onDestroy.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.text.BidiFormatter;

import com.gartelin.base.BaseHanlder;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.events.EventLoginFailed;
import com.gartelin.pictorial.ninetwo.events.EventLoginSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.http.models.LoginModel;
import com.gartelin.pictorial.ninetwo.utils.TimerCountUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends Base92Activity implements View.OnClickListener {
    public static final String PHONE_NUM_EXTRA = "phone_num_extra";
    public static final String PHONE_PRE_CODE_EXTRA = "phone_pre_code_extra";
    public static final String PHONE_SMS_FLAG_EXTRA = "phone_sms_flag_extra";
    /**
     * Key for an int mode extra; when the extra is absent getIntExtra yields 0, which makes
     * onCreate finish the screen.
     */
    public static final String IS_REGISTER_EXTRA = "phone_is_register_extra";

    private EditText mEditSms;
    private EditText mEdPassWord;
    private TextView mBtnCommit;
    private View mBtnShowPsw;
    /**
     * Tracks whether the password field shows plain text; flipped on every tap of the eye icon,
     * even when the field is empty.
     */
    private boolean mPasswordVisible = false;
    private View mImgBtnShowPasswordLy;

    private TextView mTxtInputInfo;
    private TextView mBtnSendSmsTxt;

    private String mCurrentPhoneNum = "";
    private String mFlag = "1";

    /**
     * The same number is also sent to the server as the SMS flag, as the string "1" or "2".
     */
    private int mIsRegitserFlag = 0;//0是非法进入  1是找回密码 2是修改密码

    /**
     * Created only in onViewCreated, so it stays null when onCreate finishes early; onDestroy
     * checks for that.
     */
    private TimerCount mTimerCount;
    private TextView mTitleTxt;

    /**
     * In mode 2 the register bar is hidden and the account bar, whose back button is
     * mChangePSWBackBtn, is shown instead.
     */
    private View mRegisterActionBar, mChangePSWActionBar, mChangePSWBackBtn;

    private String mCurrentPhoneCode = "";

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.constraint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // greenrobot EventBus throws if the same subscriber is registered twice, hence the check.
        // Registration happens before the mode check, so even an early finish leaves a
        // subscription that onDestroy removes.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        if (getIntent() != null) {
            // getStringExtra returns null when the extra is missing, replacing the "" default;
            // later checks use TextUtils.isEmpty, which treats null as empty.
            mCurrentPhoneNum = getIntent().getStringExtra(PHONE_NUM_EXTRA);
            mCurrentPhoneCode = getIntent().getStringExtra(PHONE_PRE_CODE_EXTRA);
            mFlag = getIntent().getStringExtra(PHONE_SMS_FLAG_EXTRA);
            mIsRegitserFlag = getIntent().getIntExtra(IS_REGISTER_EXTRA, 0);
        }

        // Returning here skips all view lookups, so nothing below may assume the views exist if
        // the mode is 0.
        if (mIsRegitserFlag == 0) {//判断非法进入
            finish();
            return;
        }

        findViewById(R.id.img_cancel).setOnClickListener(this);

        mBtnCommit = findViewById(R.id.btn_commit);
        mTxtInputInfo = findViewById(R.id.intput_title);

        //验证码输入框
        mEditSms = findViewById(R.id.et_sms);
        mEditSms.setHint(MultiLang.getString("pleaseInputVerifyCode",R.string.pleaseInputVerifyCode));

        //密码输入框
        mEdPassWord = findViewById(R.id.et_password);
        mEdPassWord.setHint(MultiLang.getString("setPassword",R.string.setPassword));

        //发送验证码按钮
        mBtnSendSmsTxt = findViewById(R.id.send_sms);
        mBtnSendSmsTxt.setText(MultiLang.getString("send",R.string.send));

        //密码输入框右侧图标，明文显示隐藏密码
        mBtnShowPsw = findViewById(R.id.img_show_password);
        mImgBtnShowPasswordLy = findViewById(R.id.img_show_password_ly);

        mTitleTxt = findViewById(R.id.title);
        // Default title for mode 1; mode 2 writes its title to the separate title_bar view in
        // onViewCreated.
        mTitleTxt.setText(MultiLang.getString("findPassword",R.string.findPassword));

        mRegisterActionBar = findViewById(R.id.register_actionbar);
        mChangePSWActionBar = findViewById(R.id.account_actionbar);
        mChangePSWBackBtn = findViewById(R.id.back);


        mBtnCommit.setOnClickListener(this);
        mBtnSendSmsTxt.setOnClickListener(this);
        mImgBtnShowPasswordLy.setOnClickListener(this);
        mChangePSWBackBtn.setOnClickListener(this);
        mBtnCommit.setText(MultiLang.getString("submit",R.string.submit));

        // Must run after the view lookups above, since it writes to mTxtInputInfo, mTitleTxt and
        // the action bars.
        onViewCreated();

        // Attaches the prompt helper to the window's decor view; prompt clicks and all footer
        // callbacks are ignored, and isFooterPrompt returns false.
        setPromptLayoutHelper(this,(ViewGroup) getWindow().getDecorView(), new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int code) {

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

    private void onViewCreated() {
        //需要倒计时
        mTimerCount = new TimerCount(90 * 1000, 1000);

        if (!TextUtils.isEmpty(mCurrentPhoneNum)) {
            //隐藏手机号码的 中间4位
            StringBuilder builder = new StringBuilder();
            builder.append(mCurrentPhoneNum).append(" ");
            // Replaces characters 3 to 6 with stars, e.g. "13812345678" plus the trailing space
            // becomes "138****5678 ". StringBuilder.replace throws if the start index is past the
            // length, so the number needs at least three characters.
            builder.replace(3, 7, "****");
            // The masked number is bidi-wrapped so its digits keep their order inside the
            // localized sentence; in RTL layouts the whole sentence is wrapped again.
            String s = MultiLang.getStubText("inputReceiveFourCode",R.string.inputReceiveFourCode,BidiFormatter.getInstance().unicodeWrap(builder.toString()));
            if(MultiLang.isRTL()){
                mTxtInputInfo.setText(BidiFormatter.getInstance().unicodeWrap(s));
            }else{
                mTxtInputInfo.setText(s);
            }
        }
        if (mIsRegitserFlag == 1) {//设置标题
            mTitleTxt.setText(MultiLang.getString("findPassword",R.string.findPassword));
        } else if (mIsRegitserFlag == 2) {
            ((TextView) findViewById(R.id.title_bar)).setText(MultiLang.getString("changePassword",R.string.changePassword));
            mBtnCommit.setText(MultiLang.getString("surePasswordChange",R.string.surePasswordChange));
            mRegisterActionBar.setVisibility(View.GONE);
            mChangePSWActionBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that CommonUtil treats as too quick in succession.
        if (CommonUtil.isQuickClick(v)) return;

        switch (v.getId()) {
            case R.id.img_show_password_ly:
                if (mEdPassWord.getText().length() > 0) {
                    // The selection is saved because changing the input type can move the cursor;
                    // it is restored after each switch.
                    int start = mEdPassWord.getSelectionStart();
                    int end = mEdPassWord.getSelectionEnd();
                    if (!mPasswordVisible) {
                        // 选中，显示密码
                        mBtnShowPsw.setSelected(true);
                        mEdPassWord.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mEdPassWord.setSelection(start, end);
                    } else {
                        // 不选中，隐藏密码
                        mBtnShowPsw.setSelected(false);
                        mEdPassWord.setInputType(EditorInfo.TYPE_CLASS_TEXT
                                | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                        mEdPassWord.setSelection(start, end);
                    }
                    mPasswordVisible = !mPasswordVisible;
                } else {
                    // With an empty field only the icon and the flag change: the icon is set from
                    // the flag before it flips, and the input type is left as it is.
                    mBtnShowPsw.setSelected(mPasswordVisible);
                    mPasswordVisible = !mPasswordVisible;
                }
                break;
            case R.id.send_sms:
                sendSms(String.valueOf(mIsRegitserFlag));
                break;
            case R.id.btn_commit:

                // checkInputValid shows its own toast for the first failing rule, so nothing more
                // is needed here.
                if (!checkInputValid()) {
                    return;
                }

                //提交
                if (mIsRegitserFlag == 1) {
                    // Mode 1 identifies the account by phone number only, so uid and token are
                    // empty; mode 2 sends the logged-in account's uid and token.
                    findPassWord(mEditSms.getText().toString().trim(), mEdPassWord.getText().toString().trim(), "1", "", "");
                } else if (mIsRegitserFlag == 2) {
                    findPassWord(mEditSms.getText().toString().trim(), mEdPassWord.getText().toString().trim(), "2",
                            HkAccount.getInstance().mUID, HkAccount.getInstance().mToken);
                }
                break;
            case R.id.back:
            case R.id.img_cancel:
                onBackPressed();
                break;
        }
    }

    /**
     * Checks run in this order and stop at the first failure: empty code, empty password, code
     * shorter than 4, password shorter than 4. For example, code "123" with an empty password
     * reports the empty password, not the short code.
     */
    private boolean checkInputValid() {
        if (TextUtils.isEmpty(mEditSms.getText().toString().trim())) {
            ToastManager.showToastWindow(this,MultiLang.getString("captchaEmptyTips",R.string.captchaEmptyTips));
            return false;
        }
        if (TextUtils.isEmpty(mEdPassWord.getText().toString().trim())) {
            ToastManager.showToastWindow(this,MultiLang.getString("passwordEmptyTips",R.string.passwordEmptyTips));
            return false;
        }
        if (mEditSms.getText().toString().trim().length() < 4) {
            ToastManager.showToastWindow(this,MultiLang.getString("captchaTooShort",R.string.captchaTooShort));
            return false;
        }
        if (mEdPassWord.getText().toString().trim().length() < 4) {
            ToastManager.showToastWindow(this,MultiLang.getString("passwordTooShort",R.string.passwordTooShort));
            return false;
        }

        return true;
    }

    /**
     * The flag decides what happens after a successful change: "1" logs in and waits for a login
     * event, "2" logs in after 500 ms and closes the screen.
     */
    private void findPassWord(final String smsCode, final String newPassWord, final String flag, String uid, String token) {
        LoginModel.changePassWord(this, flag, uid, token,"", mCurrentPhoneNum, smsCode, newPassWord, new onDataResponseListener<BaseResultBody>() {
            @Override
            public void onBegin() {
                showLoadingLayout();
            }

            @Override
            public void onDataSucess(BaseResultBody data) {
                if (isDestory()) return;
                // A non-zero status is a server-side refusal; the loading layout is removed and
                // the server's err text is shown as is.
                if (data.status != 0) {
                    dismissAllPromptLayout();
                    ToastManager.showToastWindow(RegisterActivity.this, data.err);
                    return;
                }

                if (flag.equals("1")) {
                    // Loading is shown again and stays up until onLoginSucess or onLoginFailed
                    // dismisses it.
                    showLoadingLayout();

                    //自动登录
                    LoginModel.loginByPhone(RegisterActivity.this, mCurrentPhoneCode,mCurrentPhoneNum,
                            mEdPassWord.getText().toString().trim(), "",null,true);
                }

                if (flag.equals("2")) {
                    // After 500 ms on the main handler it starts a login with the new password,
                    // shows the success toast and leaves without waiting for the login result.
                    BaseHanlder.mainHanlder.postDelayed(() -> {
                        LoginModel.loginByPhone(RegisterActivity.this,mCurrentPhoneCode,mCurrentPhoneNum,newPassWord, "",null,false);
                        ToastManager.showToastWindow(RegisterActivity.this,MultiLang.getString("changeSuccess",R.string.changeSuccess));
                        dismissAllPromptLayout();
                        onBackPressed();
                    }, 500);
                }
            }

            @Override
            public void onDataEmpty() {
                // Each callback stops early once the activity is destroyed, so no view or prompt
                // is touched after teardown.
                if (isDestory()) return;
                dismissAllPromptLayout();
            }

            @Override
            public void onDataFailed(String error) {
                if (isDestory()) return;
                dismissAllPromptLayout();
            }

            @Override
            public void onNetError() {
                if (isDestory()) return;
                dismissAllPromptLayout();
                ToastManager.showNetErrorToast(RegisterActivity.this);
            }
        });
    }

    /**
     * With no phone number there is nothing to verify, so the screen is left; without a network
     * connection only a toast is shown and no request is made.
     */
    private void sendSms(String flag) {
        if (TextUtils.isEmpty(mCurrentPhoneNum)) {
            onBackPressed();
            return;
        }

        if (!CommonUtil.checkNetWorkConnect()) {
            ToastManager.showToastWindow(this,MultiLang.getString("netErrorTips",R.string.netErrorTips));
            return;
        }

        LoginModel.sendSms(this,mCurrentPhoneCode, mCurrentPhoneNum, flag, new onDataResponseListener<BaseResultBody>() {
            @Override
            public void onBegin() {
                showLoadingLayout();
            }

            @Override
            public void onDataSucess(BaseResultBody data) {
                if (isDestory()) return;
                dismissAllPromptLayout();
                // A non-zero status only removes the loading layout, so the button stays clickable
                // and no countdown starts.
                if (data.status == 0) {
                    // Set immediately because the first onTick update may come a moment later.
                    mBtnSendSmsTxt.setText("90s");
                    ToastManager.showToastWindow(RegisterActivity.this,MultiLang.getString("sendSuccessful",R.string.sendSuccessful));
                    mTimerCount.start();
                }
            }

            @Override
            public void onDataEmpty() {
                if (isDestory()) return;
                dismissAllPromptLayout();
            }

            @Override
            public void onDataFailed(String error) {
                if (isDestory()) return;
                dismissAllPromptLayout();
            }

            @Override
            public void onNetError() {
                if (isDestory()) return;
                dismissAllPromptLayout();
                ToastManager.showNetErrorToast(RegisterActivity.this);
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
        // Unregistering and cancelling the countdown stop events and ticks from reaching the views
        // after destruction.
        EventBus.getDefault().unregister(this);

        if (mTimerCount != null) {
            mTimerCount.cancel();
        }

        super.onDestroy();
    }

    /**
     * Keeps the send button disabled while counting down, e.g. 45 300 ms left shows "45s", and
     * re-enables it with a "resend" label when time runs out.
     */
    class TimerCount extends TimerCountUtil {

        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mBtnSendSmsTxt.setClickable(true);
            mBtnSendSmsTxt.setText(MultiLang.getString("resend",R.string.resend));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mBtnSendSmsTxt.setClickable(false);
            mBtnSendSmsTxt.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Any EventLoginSuccess posted while this screen is registered dismisses the loading layout
     * and closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSucess(EventLoginSuccess event){
        dismissAllPromptLayout();

        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailed(final EventLoginFailed event){
        dismissAllPromptLayout();

        // The toast joins the localized failure text, a colon, and the event's message, e.g.
        // "Login failed:" followed by event.msg.
        ToastManager.showToastWindow(this,MultiLang.getString("loginFailed",R.string.loginFailed)+":"+event.msg);
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

}
