/*
 * Base for MVP fragments. onCreateView inflates the subclass layout into the host Base92Activity's
 * mView field, builds and attaches the presenter, then calls initView and initData in that order.
 * onDestroyView undoes them in reverse: uninitData, then uninitView. Helpers finish the host
 * activity with a slide, a delayed fade or only for a slide host, and send page view and click
 * events through AppEventReportUtils.
 */
package com.gartelin.pictorial.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.mvp.BasePresenter;
import com.gartelin.pictorial.mvp.IView;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.gartelin.pictorial.utils.Executor;
import com.gartelin.pictorial.utils.SLog;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements IView {

    private static final String TAG = "BaseFragment";
    protected T presenter;
    protected Context mContext;
    public Base92Activity baseActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SLog.i(TAG, "onCreateView");
        // The host activity must be a Base92Activity; any other host makes this cast throw
        // ClassCastException.
        baseActivity = (Base92Activity) getActivity();
        // The inflated root is kept on the activity rather than the fragment, so each onCreateView
        // in the same host overwrites the previous value.
        baseActivity.mView = inflater.inflate(attachLayoutId(), container, false);
        presenter = createPresenter();
        // createPresenter may return null, and then no view is attached.
        if (presenter != null) {
            presenter.attachView(this);
        }
        // initView runs before initData, so data setup can rely on views already being bound.
        initView(baseActivity.mView);
        initData();
        return baseActivity.mView;
    }

    public abstract T createPresenter();

    protected abstract int attachLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SLog.i(TAG, "onDestroyView");
        // Data is torn down before views, the reverse of setup.
        uninitData();
        uninitView();
    }

    @Override
    public void onResume() {
        super.onResume();
        SLog.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        SLog.i(TAG, "onPause");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 初始化持有的Context
        mContext = context;
    }

    public void onBackPressed(){
    	finishActSlide();
    }

    public void finishActSlide(){
        try {
            getActivity().finish();
            // Set right after finish, so the close slide animation replaces the default exit
            // transition; a detached fragment (null activity) throws here, and the exception is
            // caught and logged.
            getActivity().overridePendingTransition(R.anim.coui_close_slide_enter, R.anim.coui_close_slide_exit);
        } catch (Throwable e) {
            SLog.e(TAG, "finishActSlide exception ", e);
        }
    }
    
    public void finishActFade(){
        try {
            getActivity().getWindow().getDecorView().postDelayed(new Executor.RunNoThrowable() {
                @Override
                public void rundo() {
                    // The activity is fetched again when the 250 ms delay ends, because the
                    // fragment may have been detached by then and getActivity would return null.
                    Activity act = getActivity();
                    if (null != act) {
                        act.finish();
                    }
                }
            },250L);
        } catch (Throwable e) {
            SLog.e(TAG, "finishActFade exception ", e);
        }
    }

    public void finishActTouch() {
        try {
            Activity act = getActivity();
            // Finishes only when the host is a PictorialSlideActivity; with any other host this
            // does nothing.
            if (null != act && null != act && act instanceof PictorialSlideActivity) {
                act.finish();
            }
        } catch (Throwable e) {
            SLog.e(TAG, "finishAct exception ", e);
        }
    }

    protected String getPageName() {
        // Subclasses can override the page name. An anonymous subclass has an empty simple name,
        // so the check in pageViewShowReport skips its report.
        return getClass().getSimpleName();
    }

    /**
     * 页面展示上报
     */
    public void pageViewShowReport() {
        if (!TextUtils.isEmpty(getPageName())) {
            AppEventReportUtils.getInstance().App_PageView_Report(new AppEventBeanBuilder()
                    .page_name(getPageName()).build());
        }
    }

    /**
     * 页面点击上报
     */
    public void pageClickReport(String elementName) {
        pageClickReport(getPageName(), elementName);
    }

    public void pageClickReport(String page, String elementName) {
        // With no other user id given, an empty string is sent.
        pageClickReport(page, elementName, "");
    }

    public void pageClickReport(String pageName, String elementName, String other_userid) {
        AppEventReportUtils.getInstance().App_PageClick_Report(new AppEventBeanBuilder()
                .other_userid(other_userid)
                .page_name(pageName).element_name(elementName).build());
    }
}
