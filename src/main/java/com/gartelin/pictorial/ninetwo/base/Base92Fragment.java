/*
 * Base fragment that places a subclass layout inside a shared root holding an error container, and
 * drives a prompt helper for loading, error and empty states. onCreateView inflates the shell,
 * adds getLayoutId's layout into container_content, builds the prompt helper and calls initView.
 * onViewCreated then runs initListeners and initOthers and may fire the first appear. Visibility
 * comes from setUserVisibleHint together with onResume and onPause, and in lazy mode appearViews
 * or disappearViews run whenever isShow flips. The class also offers event reporting, EventBus
 * registration, quick-click filtering and a web page launcher.
 */
package com.gartelin.pictorial.ninetwo.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartelin.base.utils.CommonUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ui.MagazineWebviewActivity;
import com.gartelin.pictorial.utils.BarConfig;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.StatusBarUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public abstract class Base92Fragment extends LogFragment implements View.OnClickListener {

    private View viewRoot;
    /**
     * When false, neither setUserVisibleHint nor onViewCreated calls dispatchVisibleHint, so
     * appearViews and disappearViews never run from visibility changes.
     */
    private boolean isLazyMode = true; //惰性模式
    public boolean isFirstTimeShow = true;
    protected Context mContext;

    protected PromptLayoutHelper mPromptLayoutHelper;
    /**
     * True when the current helper came from the three-argument overload, which lets that overload
     * rebuild it for each new view. A helper passed in through the one-argument overload clears
     * this flag and is then kept.
     */
    private boolean mPromptHelperBuiltHere;
    private ViewGroup errorContainer;

    public View getViewRoot() {
        return viewRoot;
    }

    public void setViewRoot(View viewRoot) {
        this.viewRoot = viewRoot;
    }

    public ViewGroup getErrorContainer() {
        return errorContainer;
    }

    public void setErrorContainer(ViewGroup errorContainer) {
        this.errorContainer = errorContainer;
    }

    public boolean isLazyMode() {
        return isLazyMode;
    }

    public void setLazyMode(boolean lazyMode) {
        isLazyMode = lazyMode;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Created in onCreateView only if still null, so it keeps the first activity across view
     * recreation; getWeakActivity returns null once that activity is collected.
     */
    protected WeakReference<Activity> mWeakReference;

    protected void setPromptLayoutHelper(PromptLayoutHelper mPromptLayoutHelper) {
        this.mPromptLayoutHelper = mPromptLayoutHelper;
        mPromptHelperBuiltHere = false;
    }

    /**
     * A helper built here is rebuilt for the given container. One set earlier through the other
     * overload is not replaced in onCreateView.
     */
    protected void setPromptLayoutHelper(Context context, ViewGroup errorContainer, PromptLayoutHelper.onPromptListener onPromptListener) {
        if (null == mPromptLayoutHelper || mPromptHelperBuiltHere) {
            mPromptLayoutHelper = new PromptLayoutHelper(context, errorContainer, onPromptListener);
            mPromptHelperBuiltHere = true;
        }
    }

    /**
     * Defaults to null; subclasses override it to receive callbacks from the helper built in
     * onCreateView.
     */
    protected PromptLayoutHelper.onPromptListener onPromptListener() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewRoot = inflater.inflate(R.layout.fragment_base, container, false);
        // The content layout and the error container are both looked up inside this root, so it
        // must be a ViewGroup.
        if (!(viewRoot instanceof ViewGroup)) {
            throw new RuntimeException("rootView must instanceof ViewGroup!");
        }
        // A layout id of 0 or less adds nothing, which leaves container_content empty.
        if (getLayoutId() > 0) {
            // The content layout is inflated with viewRoot supplying layout params, then added to
            // container_content rather than to viewRoot itself.
            View view = inflater.inflate(getLayoutId(), (ViewGroup) viewRoot, false);
            ((ViewGroup) viewRoot.findViewById(R.id.container_content)).addView(view);
        }
        // Assigned before the helper is built, so the helper uses this view's container and not
        // one left from a destroyed view.
        errorContainer = viewRoot.findViewById(R.id.container);

        // Runs before initView so that subclasses can already show prompts from initView.
        setPromptLayoutHelper(getActivity(), getErrorContainer(), onPromptListener());

        if (null == mWeakReference) {
            mWeakReference = new WeakReference<Activity>(getActivity());
        }
        initView(viewRoot);
        return viewRoot;
    }

    public View getRootViewGroup() {
        return null;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View contentView);

    protected abstract void initListeners();

    protected abstract void initOthers();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListeners();
        initOthers();
        // Covers a fragment made visible before its view existed. setUserVisibleHint skipped
        // dispatch while viewRoot was null, so here isShow is false and the hint is true, and
        // appearViews fires for the first time.
        if (isLazyMode && !isShow && getUserVisibleHint()) {
            dispatchVisibleHint(true);
        }

        // getRootViewGroup returns null by default, so status bar top padding applies only when a
        // subclass returns a view.
        if (getRootViewGroup() != null) getRootViewGroup().setPaddingRelative(0, StatusBarUtil.getStatusBarHeight(getWeakActivity()), 0, 0);

        // mBarConfig is static, so it is built from the first fragment's activity and reused by
        // every later instance.
        if (mBarConfig == null) mBarConfig = new BarConfig(getActivity());
        adjustBottomPaddingByNavigationBarShowed(mBarConfig);
    }

    private static BarConfig mBarConfig;

    public void adjustBottomPaddingByNavigationBarShowed(BarConfig barConfig) {
        // This replaces all of the root's padding: left, top and right become 0, and the bottom
        // becomes the navigation bar height.
        if (viewRoot != null)
            viewRoot.setPaddingRelative(0, 0, 0, barConfig.getNavigationBarHeightImmediately(mContext));
    }

    public boolean isHideStatusBar() {
        return false;
    }

    public Activity getWeakActivity() {
        if (null != mWeakReference && null != mWeakReference.get()) {
            return mWeakReference.get();
        }
        return null;
    }

    protected String getPageName() {
        return this.getClass().getSimpleName();
    }

    public void pageViewShowReport() {
        // getSimpleName returns "" for an anonymous subclass, so such a page sends no page-view
        // report unless it overrides getPageName.
        if (!TextUtils.isEmpty(getPageName())) {
            // App：Page View
            AppEventReportUtils.getInstance().App_PageView_Report(new AppEventBeanBuilder()
                    .page_name(getPageName())
                    .build());
        }
    }

    public void pageClickReport(String element_name) {
        pageClickReport(getPageName(), element_name);
    }

    public void pageClickReport(String page_name, String element_name) {
        pageClickReport(page_name, element_name, "");
    }

    public void pageClickReport(String page_name, String element_name, String other_userid) {
        // App：Click
        AppEventReportUtils.getInstance().App_PageClick_Report(new AppEventBeanBuilder()
                .other_userid(other_userid)
                .page_name(page_name)
                .element_name(element_name)
                .build());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored so that onPause and notifyRealPageStart know whether this page is the visible
        // one.
        mIsVisibleToUser = isVisibleToUser;
        // A page start needs the fragment to be both resumed and visible; becoming hidden ends the
        // page whether or not it is resumed.
        if (onResume && isVisibleToUser) {
            notifyRealPageStart();
        } else if (!isVisibleToUser) {
            notifyRealPageEnd();
        }
        Log.d("BaseCollectionFragment", "setUserVisibleHint:" + isVisibleToUser);
        // A null viewRoot means there is no view yet, or it was destroyed; dispatch is skipped,
        // and onViewCreated catches up later.
        if (isLazyMode && viewRoot != null) {
            if (!isShow && isVisibleToUser) {
                //如果一开始就不可见，先等待Fragment的prepare，在视图初始化完成后再调用可见可见函数
                dispatchVisibleHint(true);
            } else if (isShow && !isVisibleToUser) {
                // Hiding a page that was shown fires disappearViews, which also clears isShow.
                dispatchVisibleHint(false);
            }
        }
    }

    private void dispatchVisibleHint(boolean visible) {
        // isShow is updated first, so overrides of appearViews and disappearViews already see the
        // new state.
        this.isShow = visible;
        if (visible) {
            appearViews();
        } else {
            disappearViews();
        }
    }

    public void appearViews() {
        SLog.d(tag, "appearViews ----------------");
    }

    public void disappearViews() {
        SLog.d(tag, "disappearViews ----------------");
        // Subclasses that call super keep isShow false even when disappearViews is called
        // directly.
        isShow = false;
    }

    private boolean mIsVisibleToUser = false;
    private boolean isShow; //是否可见

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewRoot = null;
        // Resetting isShow lets the next onViewCreated dispatch appearViews again for the
        // recreated view.
        isShow = false;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps filtered by CommonUtil.isQuickClick are dropped, so subclasses
        // override noQuickClick rather than onClick.
        if (CommonUtil.isQuickClick(view)) {
            return;
        }
        noQuickClick(view);
    }

    public void noQuickClick(View v) {
        SLog.d(tag, "noQuickClick view id:" + v.getId());
    }

    public void showCenterLoading() {
        if (mPromptLayoutHelper != null) mPromptLayoutHelper.showCenterLoading();
    }

    public void showLoadingLayout() {
        if (mPromptLayoutHelper != null) mPromptLayoutHelper.showLoadingLayout();
    }

    public void showNetErrorLayout() {
        if (mPromptLayoutHelper != null) mPromptLayoutHelper.showNetErrorLayout();
    }

    public void showNoContentLayout() {
        if (mPromptLayoutHelper != null) mPromptLayoutHelper.showNoContentLayout();
    }

    public void showDataErrorLayout() {
        if (mPromptLayoutHelper != null) mPromptLayoutHelper.showDataErrorLayout();
    }

    public void dismissAllPromptLayout() {
        if (mPromptLayoutHelper != null) {
            mPromptLayoutHelper.dismissAllPromptLayout();
        }
    }

    public boolean isShowLoadingLayout() {
        return mPromptLayoutHelper != null && mPromptLayoutHelper.isShowLoadingLayout();
    }

    public boolean isShowErrorLayout() {
        return mPromptLayoutHelper != null && mPromptLayoutHelper.isShowErrorLayout();
    }

    protected void setAdapterToPromptLayout(DefaultHFRecyclerAdapter adapter) {
        if (adapter != null) {
            // Tapping the error footer lets the helper handle the error; with no helper the tap
            // does nothing.
            adapter.setOnFootErrorClickListener(() -> {
                if (mPromptLayoutHelper != null) mPromptLayoutHelper.onErrorFooterClick();
            });
        }
    }

    public void registerEventBus() {
        // The check keeps repeat calls harmless, since EventBus rejects registering the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected boolean onResume = false;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before notifyRealPageStart, which requires it.
        onResume = true;
        notifyRealPageStart();
        pageViewShowReport();
    }

    @Override
    public void onPause() {
        super.onPause();
        onResume = false;
        // Only the visible page ends on pause, so a hidden fragment that pauses reports nothing.
        if (mIsVisibleToUser) notifyRealPageEnd();
    }

    private void notifyRealPageStart() {
        // needNotifyRealPageState returns false by default, so page start and end tracking stays
        // off unless a subclass enables it.
        if (!needNotifyRealPageState()) return;

        String pageName = getClass().getSimpleName();
        if (onResume && mIsVisibleToUser) {
            Log.d("TAG", "notifyRealPageStart: " + pageName);
            // mLastPageName is static, so it holds the last page started by any instance, and
            // notifyRealPageEnd logs that name even when a different fragment ends.
            mLastPageName = pageName;
        }
    }

    private static String mLastPageName;

    protected boolean needNotifyRealPageState() {
        return false;
    }

    private void notifyRealPageEnd() {
        if (!needNotifyRealPageState()) return;

        if (!TextUtils.isEmpty(mLastPageName)) {
            Log.d("TAG", "notifyRealPageEnd: " + mLastPageName);
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    public void finishActTouch() {
        try {
            // Finishes every activity MyActivityManager tracks, then requests a garbage
            // collection; any exception is printed and swallowed.
            MyActivityManager.getInstance().finishAllActivity();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //去网页
    public void startWebviewActivity(String url) {
        Intent intent = new Intent(mContext, MagazineWebviewActivity.class);
        intent.putExtra("key_url", url);
        startActivity(intent);
    }

    public boolean isActivityDead() {
        Activity activity = getActivity();
        // Any one condition marks the fragment dead; for example, a fragment that is no longer
        // added but whose activity is still alive fails isAdded and returns true.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || getContext() == null) {
            return true;
        }
        return false;
    }

}
