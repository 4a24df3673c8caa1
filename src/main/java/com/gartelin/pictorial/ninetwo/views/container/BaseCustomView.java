/*
 * A FrameLayout base for page views that live inside a BaseViewContainer found further up the view
 * tree, giving them create, resume, pause and destroy hooks, prompt-layout forwarding and back and
 * navigation routing. onFinishInflate triggers onCreate. onResume stamps the time and resumes
 * Glide requests for the stored context, and onPause turns the elapsed time into whole seconds.
 * onDestory clears the context and cascades destruction to nested BaseCustomView children. Prompt
 * calls go to an optional PromptLayoutHelper, while back presses and page starts go to the nearest
 * container when one exists.
 */
package com.gartelin.pictorial.ninetwo.views.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.story.BigImageFlowActivity;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;

import org.greenrobot.eventbus.EventBus;

public class BaseCustomView extends FrameLayout implements ICustomView {

    protected PromptLayoutHelper mPromptLayoutHelper;
    /**
     * Defaults to the runtime class name, so each subclass gets its own name without setting it.
     */
    protected String mPageName = this.getClass().getName();
    protected boolean mDestoryed;
    protected boolean mResumed;
    /**
     * mResumeTime is epoch milliseconds set by onResume, and mStayTime is whole seconds computed
     * by onPause.
     */
    protected long mResumeTime, mStayTime;

    /**
     * Cleared by onDestory; onResume and onBackPress read it afterwards.
     */
    private Context mContext;

    public BaseCustomView(Context context) {
        this(context, null);
    }

    public BaseCustomView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BaseCustomView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        mContext = context;
    }

    public void registerEventBus() {
        // The isRegistered check makes repeated calls harmless, since EventBus throws when the
        // same subscriber is registered twice.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegisterEventBus() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs only when the view is inflated from XML, so subclasses can look up their child
        // views in onCreate.
        onCreate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    public void refresh() {

    }

    public boolean isDestoryed() {
        return mDestoryed;
    }

    protected void setPromptLayoutHelper(PromptLayoutHelper mPromptLayoutHelper) {
        this.mPromptLayoutHelper = mPromptLayoutHelper;
    }
    protected void setPromptLayoutHelper(Context context, ViewGroup viewGroup,
                                           PromptLayoutHelper.onPromptListener listener) {
        // Builds the helper only once; later calls are ignored while a helper exists, even with
        // different arguments.
        if (mPromptLayoutHelper == null && context != null) {
            this.mPromptLayoutHelper = new PromptLayoutHelper(context, viewGroup, listener);
        }
    }

    /**
     * 显示中间loading
     */
    public void showCenterLoading() {
        if (mPromptLayoutHelper != null) {
            mPromptLayoutHelper.showCenterLoading();
        }
    }

    public void showLoadingLayout() {
        if (mPromptLayoutHelper != null) {
            mPromptLayoutHelper.showLoadingLayout();
        }
    }

    public void showNetErrorLayout() {
        if (mPromptLayoutHelper != null) {
            mPromptLayoutHelper.showNetErrorLayout();
        }
    }

    public void showNoContentLayout() {
        if (mPromptLayoutHelper != null) {
            mPromptLayoutHelper.showNoContentLayout();
        }
    }

    public void showDataErrorLayout() {
        if (mPromptLayoutHelper != null) {
            mPromptLayoutHelper.showDataErrorLayout();
        }
    }

    public void dismissAllPromptLayout() {
        if (mPromptLayoutHelper != null) {
            mPromptLayoutHelper.dismissAllPromptLayout();
        }
    }

    public boolean isShowLoadingLayout() {
        if (mPromptLayoutHelper != null) {
            return mPromptLayoutHelper.isShowLoadingLayout();
        }
        return false;
    }

    public boolean isShowErrorLayout() {
        if (mPromptLayoutHelper != null) {
            return mPromptLayoutHelper.isShowErrorLayout();
        }
        return false;
    }


    /**
     * FooterView显示错误时的点击交给PromptLayoutHelper处理
     */
    protected void setAdapterToPromptLayout(DefaultHFRecyclerAdapter defaultadapter) {
        if (defaultadapter != null) {
            // A tap on the adapter's error footer is handled by the helper, and does nothing while
            // no helper is set.
            defaultadapter.setOnFootErrorClickListener(() -> {
                if (mPromptLayoutHelper != null) {
                    mPromptLayoutHelper.onErrorFooterClick();
                }
            });
        }
    }

    public BaseCustomView getPreView() {
        BaseViewContainer container = getContainer();
        if (container != null) {
            // The container decides which page came before this one; without a container there is
            // none.
            return container.getPreView(this);
        }
        return null;
    }

    @Override
    public void onResume() {
        mResumeTime = System.currentTimeMillis();
        mResumed = true;
        checkViewResume();
        Glide.with(mContext).resumeRequests();
    }

    public boolean isResumed() {
        return mResumed;
    }

    public void checkViewResume() {
    }

    @Override
    public void onPause() {
        if (mResumeTime > 0) {
            // Integer division truncates, e.g. resumed at 10,000 ms and paused at 15,500 ms gives
            // 5500/1000 = 5; without a prior onResume the old value is kept.
            mStayTime = (System.currentTimeMillis() - mResumeTime)/1000;
        }
        mResumed = false;
    }

    @Override
    public void onDestory() {
        mResumed = false;
        mDestoryed = true;
        mContext = null;

        // Nested BaseCustomView children are destroyed through their own onDestory, which walks
        // their subtrees, so this pass only descends through plain ViewGroups.
        recursionDestoryChild(BaseCustomView.this);
    }

    private void recursionDestoryChild(ViewGroup parentView) {
        final int childCount = parentView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                final View v = parentView.getChildAt(i);
                if (v instanceof BaseCustomView) {
                    final BaseCustomView bcv = (BaseCustomView) v;
                    // Skips children already destroyed so none runs onDestory twice.
                    if (!bcv.isDestoryed()) {
                        bcv.onDestory();
                    }
                } else if (v instanceof ViewGroup){
                    recursionDestoryChild((ViewGroup) v);
                }
            }
        }
    }

    @Override
    public boolean onBackPress() {

        // With a container, a BigImageFlowActivity host is finished directly and any other host
        // delegates to the container. Without one, the host activity is finished unless it is a
        // PictorialSlideActivity. After onDestory mContext is null, so nothing is finished.
        if (getContainer() != null) {
            if (mContext instanceof BigImageFlowActivity) {
                Activity activity = (Activity) mContext;
                if (activity != null) {
                    activity.finish();
                }
                return false;
            }
            return getContainer().onBackPress();
        } else {
            if (!(mContext instanceof PictorialSlideActivity)) {
                Activity activity = (Activity) mContext;
                if (activity != null) {
                    activity.finish();
                }
            }
        }

        return false;
    }

    /**
     * Asks only direct BaseCustomView children, stopping at the first that consumes; this base
     * never consumes by itself, and views inside plain ViewGroups are not asked.
     */
    public boolean consumeBack() {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = getChildAt(index);
            if (childView instanceof BaseCustomView) {
                if (((BaseCustomView) childView).consumeBack()) {
                    return true;
                }
            }
        }

        return false;
    }

    public BaseViewContainer getContainer() {
        View parent = (View) getParent();
        while (parent != null) {
            // Near the top of the tree the parent may not be a View, so the cast inside can throw;
            // the catch ends the walk and null is returned.
            try {
                if (parent instanceof BaseViewContainer)
                    return (BaseViewContainer) parent;
                else
                    parent = (View) parent.getParent();
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return null;
    }

    public void startNavigatorView(BaseCustomView page) {
        // Ignored when the view is not inside a container.
        if (getContainer() != null) {
            getContainer().startNavigatorView(page);
        }
    }

    public void scrollTop() {

    }

    /**
     * Starts true and is only stored here; callers keep it updated.
     */
    private boolean isAtTopOfRecyclerView = true;

    public void setAtTopOfRecyclerView(boolean atTopOfRecyclerView) {
        isAtTopOfRecyclerView = atTopOfRecyclerView;
    }

    public boolean isAtTopOfRecyclerView() {
        return isAtTopOfRecyclerView;
    }
}
