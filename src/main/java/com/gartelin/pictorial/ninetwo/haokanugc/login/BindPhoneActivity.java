/*
 * Collects a phone number, either to bind it or to replace an existing one, checks with the server
 * that the number is not yet registered, and then opens ValiCodeActivity with the number and
 * dialing code. The input field regroups itself as 3-4-4 digits on each edit. It enables the
 * continue button only when the digits, with spaces stripped, pass CommonUtil.checkPhoneNum. The
 * dialing code starts as CN/+86, may be replaced by the user's country once CountryCodeController
 * loads, and is overridden by an EventCountryCode from CountryCodeSelectActivity. EventBus
 * registration spans onCreate to onDestroy, so those events and EventBindPhoneSuccess, which
 * finishes the screen, reach it.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.PreferenceKey;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.events.EventBindPhoneSuccess;
import com.gartelin.pictorial.ninetwo.events.EventCountryCode;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.CountryCodeBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CheckUserPhone;
import com.gartelin.pictorial.ninetwo.http.models.LoginModel;
import com.gartelin.pictorial.ninetwo.managers.CountryCodeController;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 1、输入手机号（自己绑定手机号 / 修改手机号）
 * 2、输入手机号（设置新手机号）
 * mIsBind，标记是绑定手机号还是设置新手机号
 */
public class BindPhoneActivity extends Base92Activity implements View.OnClickListener {

    /**
     * Intent extra key read in onCreate; true or absent selects the bind wording, false selects
     * the new-number wording.
     */
    public static final String PHONE_BIND_TAG = "phone_bind_tag_extra";
    private View mBackBtn;
    private TextView mTitle;
    private TextView mTxtInputInfo;
    private EditText mEtPhoneNum;
    private ImageView mIvClear;
    private TextView mTxtBtnNext;

    private TextView mTvPhoneCode;
    /**
     * Defaults to true, so an intent without the extra behaves as a bind.
     */
    private boolean mIsBind = true;
    /**
     * Last number that passed validation, with spaces removed; it is only updated on valid input,
     * and the continue button is disabled whenever the current text is invalid.
     */
    private String mCurrentPhoneNum = "";

    /**
     * Dialing code sent with the check request and passed on to the next screen; countryCode is
     * only shown on screen next to it.
     */
    private String phoneCode = "";
    private String countryCode = "";

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.constraint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        
        // Guarded so that a second registration of the same instance is not attempted, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (getIntent() != null) {
            mIsBind = getIntent().getBooleanExtra(PHONE_BIND_TAG, true);
        }
        
        initView();
    }
    
    private void initView(){
        mTitle = findViewById(R.id.title_bar);
        mTxtInputInfo = findViewById(R.id.input_info);
        mTxtInputInfo.setText(MultiLang.getString("phoneNumBindTips", R.string.phoneNumBindTips));
        mBackBtn = findViewById(R.id.back);
        mEtPhoneNum = findViewById(R.id.et_invite);
        mEtPhoneNum.setHint(MultiLang.getString("pleasePhoneNum", R.string.pleasePhoneNum));
        mTxtBtnNext = findViewById(R.id.next_btn);
        mIvClear = findViewById(R.id.edit_clear_login);
        mIvClear.setOnClickListener(this);
        mTxtBtnNext.setText(MultiLang.getString("carryOn", R.string.carryOn));
        mBackBtn.setOnClickListener(this);

        mTxtBtnNext.setOnClickListener(this);
        if (mIsBind) {
            mTitle.setText(MultiLang.getString("bindPhoneNum", R.string.bindPhoneNum));
            mTxtInputInfo.setVisibility(View.VISIBLE);
        } else {
            mTitle.setText(MultiLang.getString("setNewPhone", R.string.setNewPhone));
            mTxtInputInfo.setVisibility(View.GONE);
        }
        // Starts disabled; only the text watcher enables it, once a valid number is typed.
        mTxtBtnNext.setEnabled(false);
        //对输入框做空格处理
        addPhoneNumSpace(mEtPhoneNum);

        //点击地区码跳转到选择国家页面
        mTvPhoneCode = findViewById(R.id.tv_country_code);
        mTvPhoneCode.setOnClickListener(this);

        // Fallback values, shown at once; formatCountryCode may replace them when the country list
        // arrives.
        countryCode = "CN";
        phoneCode = "+86";
        formatCountryCode();

        // Shows the fallback immediately so the code field is not blank while the country list
        // loads.
        setPhonePreCode();
    }

    //region 解析用户的国家
    private void formatCountryCode() {
        // Loads the country list and, on success, picks the entry whose country code matches
        // BaseConstant.sCountryCode, ignoring case; on failure the CN/+86 fallback stays.
        CountryCodeController countryCodeController = new CountryCodeController(this);
        countryCodeController.loadData();
        //加载完成后，根据用户的国家设置默认地区码
        countryCodeController.setCountryCodeListener(new CountryCodeController.ICountryCodeListener() {

            @Override
            public void onCountryCodeSuccess() {
                List<CountryCodeBean> list = countryCodeController.getData();

                // 根据用户的国家码，确定默认的国家编码
                String userCode = BaseConstant.sCountryCode;
                // The linear scan stops at the first match; if nothing matches, the fallback is
                // kept.
                for (int i = 0; i < list.size(); i++) {
                    CountryCodeBean bean = list.get(i);
                    if (userCode.equalsIgnoreCase(bean.countryCode)) {
                        // A choice made on the selection screen wins over this default, even when
                        // the list finishes loading after the user picked.
                        if (!isSelectedCountryCode) {
                            phoneCode = bean.phoneCode;
                            countryCode = bean.countryCode;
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
    //endregion


    //region 手机号绑定支持地区修改
    private boolean isSelectedCountryCode;
    /**
     * Receives the item posted by CountryCodeSelectActivity on the main thread, so the view can be
     * updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCountryCode(EventCountryCode bean){
        if (bean != null) {
            // Set before updating, so a later onCountryCodeSuccess cannot overwrite the user's
            // pick.
            isSelectedCountryCode = true;
            countryCode = bean.getCountryCodeBean().countryCode;
            phoneCode = bean.getCountryCodeBean().phoneCode;

            setPhonePreCode();
            // Stores the chosen dialing code in the default shared preferences; apply writes it
            // asynchronously.
            if (BaseContext.getAppContext() != null) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseContext.getAppContext());
                if (sharedPreferences != null) {
                    sharedPreferences.edit().putString(PreferenceKey.INSTANCE.getKEY_PHONE_CODE(), phoneCode).apply();
                }
            }
        }
    }
    /**
     * Shows the two codes joined with no separator; for example, "CN" and "+86" give "CN+86".
     */
    private void setPhonePreCode() {
        mTvPhoneCode.setText(countryCode + phoneCode);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so that the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    //endregion

    @Override
    public void onClick(View view) {
        // Drops the click when CommonUtil.isQuickClick reports it as a rapid repeat.
        if (CommonUtil.isQuickClick(view)) return;
        switch (view.getId()) {
            case R.id.back:
                //返回
                onBackPressed();
                break;

            //跳转到选择国家
            case R.id.tv_country_code:
                Intent intent = new Intent(this, CountryCodeSelectActivity.class);
                startActivity(intent);
                break;

            case R.id.edit_clear_login:
                mEtPhoneNum.setText("");
                break;
            case R.id.next_btn:
                // Guards against an empty number, although the button normally stays disabled
                // until a valid number is typed.
                if (TextUtils.isEmpty(mCurrentPhoneNum)){
                    ToastManager.showToastWindow(BindPhoneActivity.this,MultiLang.getString("phoneNumTips", R.string.phoneNumTips));
                    return;
                }
                // Checks connectivity first, so no request is sent while offline.
                if(!CommonUtil.checkNetWorkConnect()){
                    ToastManager.showToastWindow(BindPhoneActivity.this,MultiLang.getString("netErrorTips", R.string.netErrorTips));
                    return;
                }
                //检查手机号是否已被使用
                checkUser();
                break;
            default:
                break;
        }
    }

    /**
     * 检查手机号是否已经使用
     */
    public void checkUser() {
        // Sends the dialing code and the space-free number; each callback returns early if the
        // activity is already destroyed, so late replies do not touch a dead screen.
        LoginModel.checkUser(this, phoneCode, mCurrentPhoneNum, new onDataResponseListener<ResponseBody_CheckUserPhone>(){

            @Override
            public void onBegin() {
                showLoadingLayout();
            }

            @Override
            public void onDataSucess(ResponseBody_CheckUserPhone responseBody_checkUserPhone) {
                if (isDestory()) {
                    return;
                }
                dismissAllPromptLayout();
                // Flag "0" means the number is unused, so the flow continues to ValiCodeActivity;
                // any other value shows the already-used toast and stays on this screen.
                if (responseBody_checkUserPhone.flag.equals("0")) {//未注册
                    Intent intent = new Intent(BindPhoneActivity.this, ValiCodeActivity.class);
                    // These extras tell the next screen that this is not a bind check and hand it
                    // the number and dialing code.
                    intent.putExtra("check_bind_phone_extra", false);
                    intent.putExtra("phone_num_extra", mCurrentPhoneNum);
                    intent.putExtra("phone_code", phoneCode);
                    startActivity(intent);
                    LogHelper.d("test", "未注册");

                } else {//已注册
                    ToastManager.showToastWindow(BindPhoneActivity.this,MultiLang.getString("phoneNumAlready", R.string.phoneNumAlready));
                    LogHelper.d("test", "已注册");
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
            public void onDataFailed(String s) {
                if (isDestory()) {
                    return;
                }
                dismissAllPromptLayout();
                ToastManager.showToastWindow(BindPhoneActivity.this, s);
            }

            @Override
            public void onNetError() {
                if (isDestory()) {
                    return;
                }
                dismissAllPromptLayout();
                ToastManager.showNetErrorToast(BindPhoneActivity.this);
            }
        });
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

    /**
     * Closes this screen when an EventBindPhoneSuccess is posted, unless it is already being
     * destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindSuccess(EventBindPhoneSuccess bean) {
        if (isDestory()) return;
        finish();
    }

    /**
     * Regroups the number as 3, 4 and 4 digits. beforeTextChanged counts the old spaces, and
     * onTextChanged copies the new text into buffer and decides whether to regroup.
     * afterTextChanged rebuilds the text and shifts the cursor so it stays after the same digit.
     */
    private void addPhoneNumSpace(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            private char[] tempChar;
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;

            int location = 0;// 记录光标的位置
            int konggeNumberB = 0;// 变化前文本中的空格数
            private StringBuffer buffer = new StringBuffer(); //用来保存输入的电话号码文本

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                // The old length and space count feed the regroup decision and the cursor shift.
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // buffer was emptied in beforeTextChanged, so after the append it holds exactly
                // the new text.
                onTextLength = s.length();
                buffer.append(s.toString());
                // Skips regrouping when the length is unchanged or there are at most 3 characters,
                // since no space is needed yet. It also skips when isChanged is already set, which
                // happens during the nested callback caused by setText below; that pass also
                // clears the flag.
                if (onTextLength == beforeTextLength || onTextLength <= 3
                        || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while there is text.
                mIvClear.setVisibility(s.length()>0? View.VISIBLE:View.GONE);

                // Covers clearing the field. Edits that skip reformatting are checked in the else
                // branch below.
                if (editText.getText().length() == 0)
                    mTxtBtnNext.setEnabled(false);

                // Regroup path: strip every space from buffer, then reinsert the spaces at fixed
                // places.
                if (isChanged) {
                    location = editText.getSelectionEnd();
                    int index = 0;
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    // Spaces go at index 3 and then at index 8 of the growing string; for
                    // "13812345678" the first insert gives "138 12345678" and the second gives
                    // "138 1234 5678", 13 characters in all.
                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        //在第3位和第8位插入空格
                        if (index == 3 || index == 8){
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // Moves the cursor right by the number of spaces added; typing a fourth digit
                    // turns "1381" into "138 1", so the cursor moves from 4 to 5. When spaces are
                    // removed, the cursor is left in place and clamped below.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Clamps the cursor into the new text; deleting the last digit of "138 1"
                    // leaves "138 " with the cursor at 4, the rebuilt text is "138", and the
                    // cursor becomes 3.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText calls this watcher again while isChanged is still true; the nested
                    // onTextChanged then clears the flag, so the nested pass runs only the
                    // validation branch and does not regroup again.
                    editText.setText(str);
                    Editable etable = editText.getText();
                    // 13 is the length of a fully spaced 11-digit number.
                    Selection.setSelection(etable, location > 13 ? 13 : location);
                    isChanged = false;
                    //上面是处理空格
                    //下面是处理按钮的状态
                    String strPhone = etable.toString();
                    // Validation uses the digits without spaces; an invalid number keeps the
                    // previous mCurrentPhoneNum but disables the button.
                    String strNumCode = strPhone.replace(" ", "");
                    if (CommonUtil.checkPhoneNum(strNumCode)){
                        mCurrentPhoneNum = strNumCode;
                        mTxtBtnNext.setEnabled(true);
                    }else
                        mTxtBtnNext.setEnabled(false);
                } else {
                    // This edit needed no regrouping, but the number is still validated and the
                    // button state updated.
                    String strNumCode = s.toString().replace(" ", "");
                    if (CommonUtil.checkPhoneNum(strNumCode)){
                        mCurrentPhoneNum = strNumCode;
                        mTxtBtnNext.setEnabled(true);
                    }else
                        mTxtBtnNext.setEnabled(false);
                }
            }
        });
    }
}
