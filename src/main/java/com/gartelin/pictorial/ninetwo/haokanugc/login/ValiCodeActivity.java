/*
 * Screen where the user types the SMS code sent to a phone number passed in through the intent
 * extras, and the server then checks it. onCreate reads the extras and registers with EventBus
 * before initView builds the masked phone prompt and wires the buttons. Pressing next sends the
 * country code plus number and the typed code to checkValiCode. On success it opens the password
 * screen or, in check-bind mode, the bind-phone screen. The send button requests a new SMS and, on
 * success, starts a 90-second countdown that keeps the button unclickable until it ends.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.text.BidiFormatter;

import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.events.EventBindPhoneSuccess;
import com.gartelin.pictorial.ninetwo.http.models.AccountModel;
import com.gartelin.pictorial.ninetwo.http.models.LoginModel;
import com.gartelin.pictorial.ninetwo.utils.TimerCountUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ValiCodeActivity extends Base92Activity implements View.OnClickListener {

    private TextView mTxtTitle, mTxtInputInfo, mBtnNext, mSendSms;
    private EditText mEditValiCode;
    /**
     * Set from the CHECK_BIND_PHONE_TAG extra; when true the title changes to phone verification
     * and a correct code leads to BindPhoneActivity instead of the password screen.
     */
    private boolean mIsCheckBindPhone = false;
    /**
     * Countdown of 90000 ms ticking every 1000 ms, created with the activity but only started
     * after a successful SMS send; its callbacks rewrite the mSendSms label.
     */
    private TimerCount mTimerCount = new TimerCount(90000, 1000);
    public final static String PHONE_CODE = "phone_code";
    public final static String PHONE_NUM_EXTRA = "phone_num_extra";
    public final static String CHECK_BIND_PHONE_TAG = "check_bind_phone_extra";
    /**
     * Both start as empty strings, but getStringExtra in onCreate replaces them with null when the
     * extra is absent.
     */
    private String mCurrentPhoneNum = "";
    private String mPhoneCode = "";
    private AccountModel mAccountModel;

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.constraint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valicode);
        // The guard avoids registering the same instance twice; the matching unregister is in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mAccountModel = new AccountModel();
        if (getIntent() != null) {
            mIsCheckBindPhone = getIntent().getBooleanExtra(CHECK_BIND_PHONE_TAG, false);
            mCurrentPhoneNum = getIntent().getStringExtra(PHONE_NUM_EXTRA);
            mPhoneCode = getIntent().getStringExtra(PHONE_CODE);
        }
        LogHelper.d("test", "mIsCheckBindPhone:手机是否绑定mIsCheckBindPhone:" + mIsCheckBindPhone);
        initView();
    }

    private void initView() {
        mTxtTitle = findViewById(R.id.title_bar);
        mTxtTitle.setText(MultiLang.getString("inputVerifyCode", R.string.inputVerifyCode));

        mTxtInputInfo = findViewById(R.id.intput_title);
        mBtnNext = findViewById(R.id.btn_next);
        mBtnNext.setText(MultiLang.getString("carryOn", R.string.carryOn));

        mSendSms = findViewById(R.id.send_sms);
        mEditValiCode = findViewById(R.id.et_sms);
        mEditValiCode.setHint(MultiLang.getString("pleaseInputVerifyCode", R.string.pleaseInputVerifyCode));
        findViewById(R.id.back).setOnClickListener(this);

        mSendSms.setText(MultiLang.getString("send", R.string.send));

        mBtnNext.setOnClickListener(this);
        mSendSms.setOnClickListener(this);

        // The prompt is only filled in when a number was passed; otherwise the info text keeps its
        // layout value.
        if (!TextUtils.isEmpty(mCurrentPhoneNum)) {
            StringBuilder sbPhone = new StringBuilder();
            sbPhone.append(mPhoneCode).append(mCurrentPhoneNum).append(" ");
            // Masks characters 3 to 6 of the joined string, counted from the start of the country
            // code rather than the number; for example "+86" and "13812345678" give
            // "+8613812345678 ", which becomes "+86****2345678 ".
            sbPhone.replace(3, 7, "****");
            // BidiFormatter wraps the masked number so its digits and symbols keep their order
            // inside right-to-left text; in RTL mode the whole sentence is wrapped again.
            String phoneStr = MultiLang.getStubText("inputReceiveFourCode", R.string.inputReceiveFourCode,
                    BidiFormatter.getInstance().unicodeWrap(sbPhone.toString()));
            if (MultiLang.isRTL()) {
                mTxtInputInfo.setText(BidiFormatter.getInstance().unicodeWrap(phoneStr));
            } else {
                mTxtInputInfo.setText(phoneStr);
            }
        }

        if (mIsCheckBindPhone) {
            mTxtTitle.setText(MultiLang.getString("verifyPhone", R.string.verifyPhone));
        }

        mEditValiCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled once the trimmed code has more than three characters; this
                // watcher never disables it again, so onClick rechecks the length.
                if (s.toString().trim().length() > 3) {
                    mBtnNext.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that CommonUtil.isQuickClick reports as too quick are ignored, so one press does
        // not fire two requests.
        if (CommonUtil.isQuickClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.btn_next) {
            //下一步
            String currentPhone = mEditValiCode.getText().toString().trim();
            // Rejects the press with a toast when no phone number was passed or fewer than four
            // characters were typed.
            if (TextUtils.isEmpty(mCurrentPhoneNum)
                    || currentPhone.length() < 4) {
                ToastManager.showToastWindow(this, MultiLang.getString("phoneCodeNull", R.string.phoneCodeNull));
                return;
            }
            // The user name sent is the country code joined directly to the number, with the same
            // message type value used by the send_sms branch.
            checkValiCode(mPhoneCode + mCurrentPhoneNum, currentPhone, "3");
        } else if (id == R.id.send_sms) {
            //短信
            sendSms("3", true);
        }
    }

    /**
     * 验证验证码
     *
     * @param userName
     * @param currentPhone
     */
    private void checkValiCode(final String userName, final String currentPhone, String msgType) {
        // Every result callback first checks isDestory, so nothing touches views or starts
        // activities after the screen is gone.
        mAccountModel.checkValiCode(this, userName, currentPhone, msgType, new onDataResponseListener<BaseResultBody>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onDataSucess(BaseResultBody bean) {
                if (isDestory())
                    return;
                //验证成功
                if (bean.status == 0) {
                    if (mIsCheckBindPhone) {
                        //换绑手机跳转新手机号
                        LogHelper.d("test",  "ValiCodeActivity:换绑跳转新手机号");
                        // This screen stays open after starting the next one; it closes when an
                        // EventBindPhoneSuccess arrives.
                        Intent intent = new Intent(ValiCodeActivity.this, BindPhoneActivity.class);
                        intent.putExtra("phone_bind_tag_extra", false);
                        startActivity(intent);
                    } else {
                        //验证码成功，去输入密码
                        LogHelper.d("test",  "ValiCodeActivity:验证码成功，去输入密码");
                        Intent intent = new Intent(ValiCodeActivity.this, LoginPasswordActivity.class);
                        // The number, country code and accepted code are handed on so the password
                        // screen receives them without asking again.
                        intent.putExtra("phone_num_extra", mCurrentPhoneNum);
                        intent.putExtra("input_login_psw_tag", false);
                        intent.putExtra("input_login_phone_code", mPhoneCode);
                        intent.putExtra("input_login_valiCode", currentPhone);
                        startActivity(intent);
                    }

                } else if (bean.status == 300101) {
                    // 验证码错误
                    ToastManager.showToastWindow(ValiCodeActivity.this, MultiLang.getString("codeError", R.string.codeError));
                } else if (bean.status == 900014) {
                    ToastManager.showToastWindow(ValiCodeActivity.this, MultiLang.getString("pleaseVerifyData", R.string.pleaseVerifyData));
                } else {
                    ToastManager.showToastWindow(ValiCodeActivity.this, bean.err);
                }
            }

            @Override
            public void onDataEmpty() {
                if (isDestory())
                    return;
                dismissAllPromptLayout();
            }

            @Override
            public void onDataFailed(String msg) {
                if (isDestory())
                    return;
                dismissAllPromptLayout();
                ToastManager.showToastWindow(ValiCodeActivity.this, msg);
            }

            @Override
            public void onNetError() {
                if (isDestory())
                    return;
                dismissAllPromptLayout();
                ToastManager.showNetErrorToast(ValiCodeActivity.this);
            }
        });
    }

    private void sendSms(String msgType, final boolean isCount) {
        // With no phone number there is nothing to send to, so the user is returned to the
        // previous screen.
        if (TextUtils.isEmpty(mCurrentPhoneNum)) {
            //发送短信前手机号为空，则返回重新输入手机号，
            onBackPressed();
            return;
        }
        // Connectivity is checked before the request, so an offline press shows a toast without
        // ever showing the loading layout.
        if (!CommonUtil.checkNetWorkConnect()) {
            ToastManager.showToastWindow(this, MultiLang.getString("netErrorTips", R.string.netErrorTips));
            return;
        }
        LoginModel.sendSms(this, mPhoneCode, mCurrentPhoneNum, msgType, new onDataResponseListener<BaseResultBody>() {
            @Override
            public void onBegin() {
                // The loading layout shown here is hidden again by each of the other four
                // callbacks.
                showLoadingLayout();
            }

            @Override
            public void onDataSucess(BaseResultBody bean) {
                if (isDestory())
                    return;
                dismissAllPromptLayout();
                // The countdown starts only when the server reports status 0 and the caller asked
                // for counting; "90s" is set at once so the label changes before the first tick.
                if (bean.status == 0 && isCount) {
                    ToastManager.showToastWindow(ValiCodeActivity.this, MultiLang.getString("sendSuccessful", R.string.sendSuccessful));
                    mSendSms.setText("90s");
                    mTimerCount.start();
                }
            }

            @Override
            public void onDataEmpty() {
                if (isDestory())
                    return;
                dismissAllPromptLayout();
            }

            @Override
            public void onDataFailed(String msg) {
                if (isDestory())
                    return;
                dismissAllPromptLayout();
                ToastManager.showToastWindow(ValiCodeActivity.this, msg);
            }

            @Override
            public void onNetError() {
                if (isDestory())
                    return;
                dismissAllPromptLayout();
                ToastManager.showNetErrorToast(ValiCodeActivity.this);
            }
        });
    }

    /**
     * Runs on the main thread and closes this screen whenever an EventBindPhoneSuccess is posted,
     * so it does not stay behind the later steps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindSuccess(EventBindPhoneSuccess events) {
        if (isDestory())
            return;
        finish();
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before super.onDestroy so it is not left running once the
        // screen closes.
        if (mTimerCount != null) {
            mTimerCount.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    class TimerCount extends TimerCountUtil {

        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Once the countdown ends the button becomes clickable again and offers a resend.
            mSendSms.setClickable(true);
            mSendSms.setText(MultiLang.getString("resend", R.string.resend));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mSendSms.setClickable(false);
            // The remaining milliseconds are truncated to whole seconds, e.g. 45500 shows as
            // "45s".
            mSendSms.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }
}
