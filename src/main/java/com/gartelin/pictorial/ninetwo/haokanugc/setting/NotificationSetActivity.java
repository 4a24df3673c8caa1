/*
 * Lets the user turn six notification switches on or off, each stored on the server as an
 * onOffType key with a status of 1 for on and 0 for off. onCreate localizes the labels and wires
 * the toggle views, then requests the switch list from AppConfigModel and marks each matching view
 * selected when its status is 1. A click reads the view's selected state, flips it, and calls
 * operateOnOff, which shows the new state at once and sends it under the "notify" group, undoing
 * the change if the request fails. The views' selected flags are the only record of the switch
 * states between calls.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AbortNotify;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_OperateResponseBody;
import com.gartelin.pictorial.ninetwo.http.models.AppConfigModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;

import java.util.List;

public class NotificationSetActivity extends Base92Activity implements View.OnClickListener {

    /**
     * Each of these six fields backs one switch: selected means on (status 1). Both the initial
     * load and operateOnOff read and write this flag.
     */
    private View mBtnZan;
    private View mBtnConment;
    private View mBtnFollow;
    private View mBtnAt;
    private View mBtnLetter;
    private View mBtnPersonalize;

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.rootView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_notification);
        findViewById(R.id.back).setOnClickListener(this);

        ((TextView) findViewById(R.id.likes)).setText(MultiLang.getString("likes", R.string.likes));
        ((TextView) findViewById(R.id.tv_comment)).setText(MultiLang.getString("comment", R.string.comment));
        ((TextView) findViewById(R.id.msgNotice)).setText(MultiLang.getString("msgNotice", R.string.msgNotice));
        ((TextView) findViewById(R.id.mentions)).setText(MultiLang.getString("mentions", R.string.mentions));
        ((TextView) findViewById(R.id.followingFollowers)).setText(MultiLang.getString("follow", R.string.follow));
        ((TextView) findViewById(R.id.huDongTongzhi)).setText(MultiLang.getString("interactiveNotification", R.string.interactiveNotification));

        ((TextView) findViewById(R.id.tv_send_msg)).setText(MultiLang.getString("private_letter", R.string.private_letter));
        ((TextView) findViewById(R.id.msgOthers)).setText(MultiLang.getString("tpOther", R.string.tpOther));

        mBtnZan = findViewById(R.id.zan);
        mBtnZan.setOnClickListener(this);

        mBtnConment = findViewById(R.id.comment);
        mBtnConment.setOnClickListener(this);

        mBtnFollow = findViewById(R.id.follow);
        mBtnFollow.setOnClickListener(this);

        mBtnAt = findViewById(R.id.at);
        mBtnAt.setOnClickListener(this);

        mBtnLetter = findViewById(R.id.letter);
        mBtnLetter.setOnClickListener(this);

        mBtnPersonalize = findViewById(R.id.personalize);
        mBtnPersonalize.setOnClickListener(this);

        ((TextView) findViewById(R.id.title)).setText(MultiLang.getString("noticeManage", R.string.noticeManage));

        // The prompt helper is attached to R.id.container before the config request starts. The
        // request callbacks below call showLoadingLayout and dismissAllPromptLayout. The listener
        // answers false to isFooterPrompt, and its other methods do nothing.
        setPromptLayoutHelper(this, (ViewGroup) findViewById(R.id.container), new PromptLayoutHelper.onPromptListener() {
            @Override
            public boolean isFooterPrompt() {
                return false;
            }

            @Override
            public void onPromptClick(int where) {

            }

            @Override
            public void hideFooter() {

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
        });

        AppConfigModel model = new AppConfigModel();
        // onBegin shows the loading layout. Every other outcome dismisses it, and failures also
        // show a toast: the server message when the data fails, the network toast on a network
        // error.
        model.getNotifyConfigList(this, new onDataResponseListener<List<AbortNotify>>() {

            @Override
            public void onBegin() {
                showLoadingLayout();
            }

            @Override
            public void onDataSucess(List<AbortNotify> data) {
                dismissAllPromptLayout();

                // Maps each returned entry onto its toggle by onOffType. For example, {"comment",
                // 1} selects mBtnConment and {"comment", 0} clears it. A key that matches no
                // branch is ignored, and a switch missing from the list keeps whatever state the
                // layout gives it.
                for (int i = 0; i < data.size(); i++) {
                    AbortNotify abortNotify = data.get(i);
                    String onOffType = abortNotify.onOffType;
                    int status = abortNotify.status;

                    if (onOffType.equals("like")) {
                        mBtnZan.setSelected(status == 1);
                    } else if (onOffType.equals("comment")) {
                        mBtnConment.setSelected(status == 1);
                    } else if (onOffType.equals("follow")) {
                        mBtnFollow.setSelected(status == 1);
                    } else if (onOffType.equals("at")) {
                        mBtnAt.setSelected(status == 1);
                    } else if (onOffType.equals("personalMsg")) {
                        mBtnLetter.setSelected(status == 1);
                    } else if (onOffType.equals("personalPush")) {
                        mBtnPersonalize.setSelected(status == 1);
                    }
                }
            }

            @Override
            public void onDataEmpty() {
                // An empty list changes no toggle; it only removes the loading layout.
                dismissAllPromptLayout();
            }

            @Override
            public void onDataFailed(String msg) {
                dismissAllPromptLayout();
                ToastManager.showShort(NotificationSetActivity.this, msg);
            }

            @Override
            public void onNetError() {
                dismissAllPromptLayout();
                ToastManager.showNetErrorToast(NotificationSetActivity.this);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // A click that CommonUtil.isQuickClick flags is dropped before the switch below runs, so
        // it neither toggles a view nor sends a request.
        if (CommonUtil.isQuickClick(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;

            /**
             * 点击-我收到的赞
             */
            case R.id.zan:
                // Each case below follows one pattern: the new status is the opposite of the
                // current selected state. Here a selected (on) view gives status 0, and an
                // unselected one gives 1.
                String likeOnOffType = "like";
                boolean selected1 = v.isSelected();
                int status1 = !selected1 ? 1 : 0;
                operateOnOff(v, likeOnOffType, status1);
                break;

            /**
             * 点击-我收到的评论
             */
            case R.id.comment:
                String onComOffType = "comment";
                boolean selected2 = v.isSelected();
                int onComStatus = !selected2 ? 1 : 0;
                operateOnOff(v, onComOffType, onComStatus);
                break;

            /**
             * 点击-新增关注
             */
            case R.id.follow:
                String onFlOffType = "follow";
                boolean selected3 = v.isSelected();
                int onFlStatus = !selected3 ? 1 : 0;
                operateOnOff(v, onFlOffType, onFlStatus);
                break;

            /**
             * 点击-提到你的（@过来的！）
             */
            case R.id.at:
                String onAtOffType = "at";
                boolean selected4 = v.isSelected();
                int onAtStatus = !selected4 ? 1 : 0;
                operateOnOff(v, onAtOffType, onAtStatus);
                break;

            /**
             * 点击-私信提醒
             */
            case R.id.letter:
                // This view's switch is stored under the key "personalMsg", not "letter".
                String onLetterOffType = "personalMsg";
                boolean selected5 = v.isSelected();
                int onLetterOffStatus = !selected5 ? 1 : 0;
                operateOnOff(v, onLetterOffType, onLetterOffStatus);
                break;

            /**
             * 点击-个性化推荐推送开关
             */
            case R.id.personalize:
                // Same pattern for the key "personalPush": if the view is not selected, status
                // becomes 1.
                String pushOffType = "personalPush";
                boolean selected6 = v.isSelected();
                int pushOffStatus = !selected6 ? 1 : 0;
                operateOnOff(v, pushOffType, pushOffStatus);
                break;
        }
    }

    /**
     * 设置开关状态
     */
    private void operateOnOff(final View view, final String onOffType, final int status) {
        // Sets the view's state before the request, so the switch flips at once. The callbacks
        // below undo it only on failure; success and empty replies leave it as set.
        view.setSelected(status == 1);
        AppConfigModel model = new AppConfigModel();
        // Sends the single switch under the "notify" group with the new status; nothing else in
        // the response is used.
        model.operateConfigList(this, "notify", onOffType, status, new onDataResponseListener<ResponseBody_OperateResponseBody>() {

            @Override
            public void onBegin() {
                showLoadingLayout();
            }

            @Override
            public void onDataSucess(ResponseBody_OperateResponseBody data) {
                dismissAllPromptLayout();
            }

            @Override
            public void onDataEmpty() {
                dismissAllPromptLayout();
            }

            @Override
            public void onDataFailed(String msg) {
                dismissAllPromptLayout();
                // Restores the state from before the click. For example, turning a switch off
                // sends status 0; if that fails, status != 1 is true, so the view is selected (on)
                // again. No toast is shown here.
                view.setSelected(status != 1);
            }

            @Override
            public void onNetError() {
                dismissAllPromptLayout();
                ToastManager.showNetErrorToast(NotificationSetActivity.this);
                // A network error also restores the state from before the click, after showing the
                // network toast.
                view.setSelected(status != 1);
            }
        });
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

}
