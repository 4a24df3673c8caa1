package com.gartelin.pictorial.ninetwo.views.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigator stack of BaseCustomView pages. The first page is registered with
 * initWithNavigatorView (the caller adds it to the layout); later pages are pushed with
 * startNavigatorView and popped by back. The host's lifecycle calls are forwarded to the top page.
 */
public class BaseViewContainer extends FrameLayout {

    private final List<BaseCustomView> mBaseViews = new ArrayList<>();

    public BaseViewContainer(Context context) {
        this(context, null);
    }

    public BaseViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A page written inside the container in a layout is its first page, so it gets the host's onResume/onPause. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() && mBaseViews.isEmpty(); i++) {
            if (getChildAt(i) instanceof BaseCustomView) mBaseViews.add((BaseCustomView) getChildAt(i));
        }
    }

    public void initWithNavigatorView(BaseCustomView root) {
        mBaseViews.clear();
        if (root != null) {
            mBaseViews.add(root);
        }
    }

    public void startNavigatorView(BaseCustomView page) {
        if (page == null) {
            return;
        }
        BaseCustomView previous = getTopView();
        if (page.getParent() == null) {
            addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mBaseViews.remove(page);
        mBaseViews.add(page);
        if (previous != null && previous != page) {
            previous.onPause();
        }
        page.onResume();
    }

    public BaseCustomView getTopView() {
        return mBaseViews.isEmpty() ? null : mBaseViews.get(mBaseViews.size() - 1);
    }

    public BaseCustomView getPreView(BaseCustomView current) {
        int index = mBaseViews.indexOf(current);
        return index > 0 ? mBaseViews.get(index - 1) : null;
    }

    public List<BaseCustomView> getBaseViews() {
        return mBaseViews;
    }

    /**
     * Lets the top page consume back first, then pops it while more than one page is stacked.
     * Returns false when the last page is left, so the host handles back itself.
     */
    public boolean onBackPress() {
        BaseCustomView top = getTopView();
        if (top == null) {
            return false;
        }
        if (top.consumeBack()) {
            return true;
        }
        if (mBaseViews.size() <= 1) {
            return false;
        }
        mBaseViews.remove(top);
        removeView(top);
        top.onPause();
        if (!top.isDestoryed()) {
            top.onDestory();
        }
        BaseCustomView newTop = getTopView();
        if (newTop != null) {
            newTop.onResume();
        }
        return true;
    }

    public void onResume() {
        BaseCustomView top = getTopView();
        if (top != null && !top.isDestoryed()) {
            top.onResume();
        }
    }

    public void onPause() {
        BaseCustomView top = getTopView();
        if (top != null && !top.isDestoryed()) {
            top.onPause();
        }
    }

    public void onDestory() {
        for (int i = mBaseViews.size() - 1; i >= 0; i--) {
            BaseCustomView view = mBaseViews.get(i);
            if (!view.isDestoryed()) {
                view.onDestory();
            }
        }
        mBaseViews.clear();
    }
}
