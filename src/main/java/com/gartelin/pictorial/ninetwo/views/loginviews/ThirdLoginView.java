/*
 * Inflates a third-party sign-in panel whose only wired button is the Google one. A tap passes a
 * quick-click filter and is reported to the registered listener as a click-type code; it does not
 * start sign-in itself. The host then calls loginByThird with that code to start the Google login
 * through LoginHelper, whose callbacks reach the listener given to setClickListener.
 */
package com.gartelin.pictorial.ninetwo.views.loginviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gartelin.base.utils.CommonUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_Login;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.http.models.LoginModel;

//第三方登录
public class ThirdLoginView extends RelativeLayout {
    public static int CLICK_TYPE_SINA = 101;
    public static int CLICK_TYPE_WECHAT = 102;
    public static int CLICK_TYPE_QQ = 103;
    public static int CLICK_TYPE_Google = 104;

    private ImageView login_google;

    private Activity mActivity;
    private onThirdLoginListener mThirdLoginListener;

    public ThirdLoginView(Context context) {
        this(context, null);
    }

    public ThirdLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThirdLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ThirdLoginView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // The cast requires an Activity context; inflating this view with any other Context throws
        // ClassCastException.
        this.mActivity = (Activity) context;
        // attachToRoot is true, so the layout's views become children of this view, and
        // findViewById in initView can only find them after this step.
        LayoutInflater.from(context).inflate(R.layout.third_login_part_view, this, true);
        initView();
    }

    private void initView() {
        login_google = findViewById(R.id.login_google);
        login_google.setOnClickListener(mOnClickListener);
    }

    private final OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps that the helper judges too quick are dropped before any listener sees them.
            if (CommonUtil.isQuickClick(view)) return;
            if (view.getId() == R.id.login_google) {
                if (mThirdLoginListener != null)
                    mThirdLoginListener.onClick(CLICK_TYPE_Google);
            }
        }
    };

    public void loginByThird(int clickType) {
        // Only the Google code acts; the Sina, WeChat and QQ codes fall through and do nothing.
        if (clickType == CLICK_TYPE_Google) {
            LoginHelper.loginGoogle(LoginModel.ThirdAccountCase.LOGIN);
        }
    }

    public void setClickListener(onThirdLoginListener listener) {
        mThirdLoginListener = listener;
        // The listener is also handed to LoginHelper, so one object gets both the click codes and
        // the login callbacks.
        LoginHelper.setOnThirdLoginListener(listener);
    }

    public interface onThirdLoginListener {
        void onClick(int clickType);
        void onStartLogin();
        void onThirdLoginSuccess(ResponseBody_Login thirdAccoutBean);
        void onThirdLoginFailed(String msg);
    }
}
