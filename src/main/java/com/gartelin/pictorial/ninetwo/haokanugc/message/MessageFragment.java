/*
 * Hosts the message screen as a fragment and passes lifecycle calls to the NewMessageView found in
 * its layout. Setup of that view waits for the first onResume. Each later onResume is forwarded to
 * it, and onDestroyView undoes its EventBus registration. getPageName supplies the page name used
 * for event reporting.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.message;

import android.view.View;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.Base92Fragment;

public final class MessageFragment extends Base92Fragment {
    private NewMessageView newMessageView;

    @Override
    public View getRootViewGroup() {
        return getViewRoot().findViewById(R.id.constraint);
    }

    @Override
    protected void initOthers() {

    }

    @Override
    protected void initListeners() {

    }


    @Override
    protected void initView(View view) {
        newMessageView = (NewMessageView) view.findViewById(R.id.messageview);

    }

    @Override
    public void onResume() {
        // Setup runs only once, on the first resume. mContext is cast to Base92Activity, so the
        // fragment must be attached to one.
        if (isFirstTimeShow) {
            isFirstTimeShow = false;

            if (newMessageView != null) {
                newMessageView.init((Base92Activity)mContext);
                newMessageView.registerEventBus();
                newMessageView.refreshIfNecessary();
            }
        }

        if (newMessageView != null) {
            newMessageView.onResume();
        }

        super.onResume();
    }

    @Override
    public void appearViews() {
        super.appearViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the EventBus registration made on the first resume.
        if (newMessageView != null) {
            newMessageView.unRegisterEventBus();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message3;
    }

    @Override
    protected String getPageName() {
        return AppEventReportUtils.getInstance().News_Page;
    }
}
