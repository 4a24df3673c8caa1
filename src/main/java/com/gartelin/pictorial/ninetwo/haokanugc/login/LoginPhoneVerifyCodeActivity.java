/*
 * Runs the second step of phone login: it reads an area code and phone number from the launching
 * intent, shows the number partly masked, collects a verification code and submits it to
 * LoginModel. A SendMsgTimerCount countdown drives the resend button through event bus tick and
 * finish events, so the bus is registered in onCreate and unregistered in onDestroy. Resending
 * goes through LoginModel.sendSms and restarts the countdown only on success. A successful login
 * is handed to LoginHelper, and an EventLoginSuccess event closes the screen.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.BidiFormatter;

import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.dialogs.LoginLoadingDialog;
import com.gartelin.pictorial.ninetwo.events.EventLoginSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_Login;
import com.gartelin.pictorial.ninetwo.http.models.LoginModel;
import com.gartelin.pictorial.ninetwo.utils.SendMsgTimerCount;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.loginviews.MobileVerifyCodeView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPhoneVerifyCodeActivity extends Base92Activity {

    private TextView mTvSure;
    private MobileVerifyCodeView mVerifyView;
    private TextView mVerifyContent;
    /**
     * Both start empty, but getArgs overwrites them with getStringExtra, which yields null for a
     * missing extra; later checks use TextUtils.isEmpty, which treats null and empty alike.
     */
    private String mPhoneCode = "";
    private String mCurrentPhoneNum = "";
    /**
     * Latest text reported by the code view's watcher; stays null until the user types.
     */
    private String mVerifyCode;
    private static final String KEY_PHONE_NUMBER = "key_phone_number";
    private static final String KEY_PRE_PHONE_CODE = "key_pre_phone_code";

    public SendMsgTimerCount mMsgTimerCount;
    private TextView mTvResend;

    /**
     * Reused buffer for the countdown label; onTick clears it before each rebuild so text from the
     * previous tick never remains.
     */
    private StringBuilder mStringBuilder = new StringBuilder();

    private static final String TAG = "LoginPhoneVerifyCodeActivity";

    /**
     * Stores the number and area code under the same keys getArgs reads back, then starts the
     * activity from the caller's context.
     */
    public static void skipToVerifyCodeActivity(Context context, String areaCode, String phoneNum) {
        Intent intent = new Intent(context, LoginPhoneVerifyCodeActivity.class);
        intent.putExtra(KEY_PHONE_NUMBER, phoneNum);
        intent.putExtra(KEY_PRE_PHONE_CODE, areaCode);
        context.startActivity(intent);
    }

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.constraint);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone_verify_code_layout);
        // The order matters: the layout must be set before views are looked up, getArgs must run
        // before initViews because the masked number needs the phone number, and initViews must
        // run before initData because onTick writes to mTvResend.
        registerEventBus();
        getArgs();
        initViews();
        initData();
    }

    // 倒计时未结束时显示剩余时间.
    private void initData() {
        // If the countdown still has time left, that time is shown at once rather than waiting for
        // the first tick event; otherwise resend is left clickable.
        mMsgTimerCount = SendMsgTimerCount.getInstance();
        mMsgTimerCount.start();
        if (mMsgTimerCount != null) {
            if (mMsgTimerCount.getLeftTime() > 0) {
                onTick(mMsgTimerCount.getLeftTime());
            } else {
                mTvResend.setClickable(true);
            }
        }
    }

    // 更新倒计时显示
    public void onTick(long millis) {
        // Resend stays unclickable while any time is shown; only onTickFinsh or initData with no
        // time left re-enable it.
        mTvResend.setClickable(false);
        if (!TextUtils.isEmpty(mStringBuilder.toString())) {
            mStringBuilder.delete(0, mStringBuilder.toString().length());
        }
        mStringBuilder.append(MultiLang.getString("resend", R.string.resend));
        mStringBuilder.append("(");
        // Milliseconds are truncated to whole seconds, so 59400 ms shows as 59 and the label reads
        // the resend text followed by (59s).
        mStringBuilder.append((millis / 1000) + "");
        mStringBuilder.append("s");
        mStringBuilder.append(")");
        mTvResend.setTextColor(getResources().getColor(R.color.color9999));
        mTvResend.setText(mStringBuilder.toString());
    }

    // 倒计时结束
    public void onTickFinsh() {
        mTvResend.setText(MultiLang.getString("resend", R.string.resend));
        mTvResend.setTextColor(getResources().getColor(R.color.color_3476FF));
        mTvResend.setClickable(true);
    }

    /**
     * Tick and finish events are delivered on the main thread because both handlers change views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeFinsh(SendMsgTimerCount.EventSendMsgTimerFinish finish) {
        onTickFinsh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeTick(SendMsgTimerCount.EventSendMsgTimerTick timerTick) {
        onTick(timerTick.millisUntilFinished);
    }


    /**
     * Any non-null login success event closes this screen; it can arrive only while the bus
     * registration from onCreate is active.
     */
    @Subscribe
    public void onLoginSuccess(EventLoginSuccess success) {
        if (success != null) {
            finish();
        }
    }

    private void getArgs() {
        if (getIntent() != null) {
            mCurrentPhoneNum = getIntent().getStringExtra(KEY_PHONE_NUMBER);
            mPhoneCode = getIntent().getStringExtra(KEY_PRE_PHONE_CODE);
        }
    }

    private void initViews() {
        mVerifyView = findViewById(R.id.verify_code_view);
        mTvSure = findViewById(R.id.tv_sure);
        mTvSure.setSelected(false);

        // The confirm button is selected and clickable only when the code has at least four
        // characters: "123" leaves it disabled, "1234" enables it.
        mVerifyView.setTextWatcher((text) -> {
            LogHelper.d("verifyCode", "text:" + text);
            mVerifyCode = text;
            boolean isSelected = false;
            if (TextUtils.isEmpty(text) || text.length() < 4) {
                isSelected = false;
            } else {
                isSelected = true;
            }
            mTvSure.setSelected(isSelected);
            mTvSure.setClickable(mTvSure.isSelected());
        });

        mTvSure.setOnClickListener(mClickListener);
        mVerifyContent = findViewById(R.id.tv_verify_code_content);
        findViewById(R.id.iv_back).setOnClickListener(mClickListener);

        // Example: area code "+86" and number "13812345678" give "+8613812345678 "; the start and
        // end become 6 and 10, so characters 6 to 9 are replaced and the result is "+86138****5678
        // ".
        if (!TextUtils.isEmpty(mCurrentPhoneNum)) {
            StringBuilder stars = new StringBuilder();
            stars.append(mPhoneCode);
            stars.append(mCurrentPhoneNum);
            stars.append(" ");
            // Offsets 3 and 7 count from the start of the phone number; adding the area code
            // length keeps the mask on the same digits whatever the prefix.
            int start = 3;
            int end = 7;
            if (!TextUtils.isEmpty(mPhoneCode)) {
                start = start + mPhoneCode.length();
                end = end + mPhoneCode.length();
            }
            stars.replace(start, end, "****");
            // The masked number is bidi-wrapped so its digits keep their order inside the
            // localized sentence, and in right-to-left languages the whole sentence is wrapped
            // again.
            String strInfo = MultiLang.getStubText("verifyCodeContent", R.string.verifyCodeContent, BidiFormatter.getInstance().unicodeWrap(stars.toString()));
            if (MultiLang.isRTL()) {
                mVerifyContent.setText(BidiFormatter.getInstance().unicodeWrap(strInfo));
            } else {
                mVerifyContent.setText(strInfo);
            }


        }
        mTvResend = findViewById(R.id.tv_resend);
        mTvResend.setOnClickListener(mClickListener);
    }

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks for which CommonUtil.isQuickClick returns true are dropped before dispatch.
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            switch (v.getId()) {
                case R.id.iv_back:
                    onBackPressed();
                    break;
                case R.id.tv_sure:
                    // Repeats the watcher's rule so a click is ignored while the code is shorter
                    // than four characters.
                    if (!mTvSure.isSelected()) {
                        return;
                    }
                    verifyCodeLogin();
                    break;
                case R.id.tv_resend:
                    sendSms();
                    break;
            }
        }
    };

    //获取验证码
    private void sendSms() {
        String phoneNum = mCurrentPhoneNum;
        if (TextUtils.isEmpty(phoneNum)) {
            ToastManager.showShort(this, MultiLang.getString("phoneNumError", R.string.phoneNumError));
            return;
        }
        boolean isNetWorkConnect = CommonUtil.checkNetWorkConnect();
        if (!isNetWorkConnect) {
            ToastManager.showShort(this, MultiLang.getString("netErrorTips", R.string.netErrorTips));
            return;
        }
        // The area code, the number and the literal "3" are passed unchanged to
        // LoginModel.sendSms.
        LoginModel.sendSms(this, mPhoneCode, phoneNum, "3", new onDataResponseListener<BaseResultBody>() {

            @Override
            public void onBegin() {
                showLoginLoadingDialog("发送验证码");
                // Hiding the resend button for the duration of the request means it cannot be
                // tapped again until a result callback shows it.
                mTvResend.setVisibility(View.GONE);
            }

            @Override
            public void onDataSucess(BaseResultBody data) {
                // Each result callback returns early once the activity is destroyed, so no dialog
                // or view is touched after that point.
                if (isDestory()) {
                    return;
                }
                hideLoginLoadingDialog();
                mTvResend.setVisibility(View.VISIBLE);
                // Only a successful send restarts the countdown; the empty, failed and
                // network-error callbacks just make resend visible again, and it stays clickable.
                mMsgTimerCount.start();
            }

            @Override
            public void onDataEmpty() {
                if (isDestory()) {
                    return;
                }
                hideLoginLoadingDialog();
                mTvResend.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDataFailed(String err) {
                if (isDestory()) {
                    return;
                }
                hideLoginLoadingDialog();
                mTvResend.setVisibility(View.VISIBLE);
                ToastManager.showShort(LoginPhoneVerifyCodeActivity.this, err);
            }

            @Override
            public void onNetError() {
                if (isDestory()) {
                    return;
                }
                hideLoginLoadingDialog();
                mTvResend.setVisibility(View.VISIBLE);
                ToastManager.showNetErrorToast(LoginPhoneVerifyCodeActivity.this);
            }
        });
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

    private void verifyCodeLogin() {
        String phoneNum = mCurrentPhoneNum;
        if (TextUtils.isEmpty(phoneNum)) {
            ToastManager.showShort(this, MultiLang.getString("accountEmptyTips", R.string.accountEmptyTips));
            return;
        }
        // Same four-character minimum as the watcher; an empty or null code also shows the input
        // prompt.
        if (TextUtils.isEmpty(mVerifyCode) || (!TextUtils.isEmpty(mVerifyCode) && mVerifyCode.length() < 4)) {
            ToastManager.showShort(this, MultiLang.getString("verifyCodeInputSure", R.string.verifyCodeInputSure));
            return;
        }
        LoginModel.loginByPhoneVerifyCode(this, mPhoneCode, phoneNum, mVerifyCode, new onDataResponseListener<ResponseBody_Login>() {
            @Override
            public void onBegin() {
                showLoginLoadingDialog(MultiLang.getString("logining", R.string.logining));
            }

            @Override
            public void onDataSucess(ResponseBody_Login data) {
                LogHelper.d(TAG, "verifyCodeLogin onDataSucess");
                hideLoginLoadingDialog();
                Analytics.get().eventCompleteLogin("phone");
                // The server's newUser value decides which completion path LoginHelper takes.
                skipNextView(data.newUser);
            }

            @Override
            public void onDataEmpty() {
                hideLoginLoadingDialog();
            }

            @Override
            public void onDataFailed(String error) {
                hideLoginLoadingDialog();
                ToastManager.showBlackCenter(LoginPhoneVerifyCodeActivity.this, MultiLang.getString("loginFailed", R.string.loginFailed));
            }

            @Override
            public void onNetError() {
                hideLoginLoadingDialog();
                ToastManager.showBlackCenter(LoginPhoneVerifyCodeActivity.this, MultiLang.getString("netErrorTips", R.string.netErrorTips));
            }
        }, true);
    }

    private void skipNextView(int isNewUser) {
        // A value of exactly 1 marks a new user; any other value is passed as false.
        LoginHelper.completeLogin(isNewUser == 1);
    }

    private LoginLoadingDialog mAlertDialogLoading;
    /**
     * The dialog is created once and reused, so the info text is applied only when it is first
     * built.
     */
    public void showLoginLoadingDialog(String info) {
        if (mAlertDialogLoading == null) {
            mAlertDialogLoading = new LoginLoadingDialog(this, info);
        }

        if (!mAlertDialogLoading.isShowing()) {
            mAlertDialogLoading.show();
        }
        mAlertDialogLoading.show();
    }

    public void hideLoginLoadingDialog() {
        // Does nothing if no dialog was ever created.
        if (mAlertDialogLoading != null) {
            mAlertDialogLoading.dismiss();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in onCreate so timer and login events stop reaching this
        // activity once it is destroyed.
        unRegisterEventBus();
    }
}
