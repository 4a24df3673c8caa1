/*
 * Manages four full-size prompt views (loading, network error, data error, no content) inside one
 * container supplied by the caller, and records which one is meant to show as an integer state.
 * Each show method first records the state, then asks the listener whether prompts should appear
 * as a footer. If so, it tells the listener which footer to show and hides all four views;
 * otherwise it shows the matching view and asks the listener to hide the footer. Clicks on the
 * error and empty views, and footer clicks the caller forwards, report the current state back to
 * the listener only for states 2 to 4.
 */
package com.gartelin.pictorial.ninetwo.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;

/**
 * The view fields are not final because replaceLayout can swap any of them.
 */
public class PromptLayoutHelper implements View.OnClickListener {
    private View mLoadingLayout;
    private View mNetErrorLayout;
    private View mDataErrorLayout;
    private View mNoContentLayout;

    private final ViewGroup mContainer;
    /**
     * May be null. Every use checks for null, and a null listener sends the show methods down the
     * full-view branch.
     */
    private onPromptListener mOnPromptListener;
    // 0 无提示, 1 加载中, 2 网络错误, 3 数据错误, 4 无内容
    private int mCurrentState = 0;

    /**
     * Each view is inflated against the container with attachToRoot false, so it gets layout
     * params suited to that container, and it is hidden before being added. The listener is stored
     * after the click wiring, which does no harm because no click can arrive during construction.
     */
    public PromptLayoutHelper(Context context, ViewGroup container, onPromptListener onPromptListener) {
        mLoadingLayout = LayoutInflater.from(context).inflate(R.layout.layout_prompt_loading, container, false);
        mNetErrorLayout = LayoutInflater.from(context).inflate(R.layout.layout_prompt_neterror, container, false);
        mDataErrorLayout = LayoutInflater.from(context).inflate(R.layout.layout_prompt_dataerror, container, false);
        mNoContentLayout = LayoutInflater.from(context).inflate(R.layout.layout_prompt_nocontent, container, false);

        mLoadingLayout.setVisibility(View.GONE);
        mNetErrorLayout.setVisibility(View.GONE);
        mDataErrorLayout.setVisibility(View.GONE);
        mNoContentLayout.setVisibility(View.GONE);
        this.mContainer = container;
        this.mContainer.addView(mLoadingLayout);
        this.mContainer.addView(mNetErrorLayout);
        this.mContainer.addView(mDataErrorLayout);
        this.mContainer.addView(mNoContentLayout);

        // Only the two refresh icons and the empty title get this helper as their click listener;
        // the loading view gets none. onClick ignores which view was tapped and looks only at the
        // recorded state.
        mNetErrorLayout.findViewById(R.id.iv_refresh).setOnClickListener(this);
        mDataErrorLayout.findViewById(R.id.iv_refresh).setOnClickListener(this);
        mNoContentLayout.findViewById(R.id.empty_title).setOnClickListener(this);

        this.mOnPromptListener = onPromptListener;

        ((TextView) mNetErrorLayout.findViewById(R.id.netErrorTips)).setText(MultiLang.getString("netErrorTips", R.string.netErrorTips));
        ((TextView) mNoContentLayout.findViewById(R.id.empty_title)).setText(MultiLang.getString("noContentNow", R.string.noContentNow));
    }

    public View getLoadingLayout() {
        return mLoadingLayout;
    }
    public View getDataErrorLayout() {
        return mDataErrorLayout;
    }
    public View getNoContentLayout() {
        return mNoContentLayout;
    }
    public View getNetErrorLayout() {
        return mNetErrorLayout;
    }

    /**
     * Gives all four views height h and keeps their widths. The MATCH_PARENT fallback applies only
     * to a view that has no params yet. Example: h = 400 makes every prompt view 400 px tall, and
     * setLayoutParams requests a new layout pass.
     */
    public void setAllPromptH(int h) {
        if (mLoadingLayout != null) {
            ViewGroup.LayoutParams params = mLoadingLayout.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            }
            params.height = h;
            mLoadingLayout.setLayoutParams(params);
        }

        if (mDataErrorLayout != null) {
            ViewGroup.LayoutParams params = mDataErrorLayout.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            }
            params.height = h;
            mDataErrorLayout.setLayoutParams(params);
        }

        if (mNoContentLayout != null) {
            ViewGroup.LayoutParams params = mNoContentLayout.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            }
            params.height = h;
            mNoContentLayout.setLayoutParams(params);
        }

        if (mNetErrorLayout != null) {
            ViewGroup.LayoutParams params = mNetErrorLayout.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            }
            params.height = h;
            mNetErrorLayout.setLayoutParams(params);
        }
    }

    /**
     * Works like setAllPromptH but for width: each view gets width w and keeps its height, with a
     * MATCH_PARENT height only in the fallback.
     */
    public void setAllPromptW(int w) {
        if (mLoadingLayout != null) {
            ViewGroup.LayoutParams params = mLoadingLayout.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            params.width = w;
            mLoadingLayout.setLayoutParams(params);
        }

        if (mDataErrorLayout != null) {
            ViewGroup.LayoutParams params = mDataErrorLayout.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            params.width = w;
            mDataErrorLayout.setLayoutParams(params);
        }

        if (mNoContentLayout != null) {
            ViewGroup.LayoutParams params = mNoContentLayout.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            params.width = w;
            mNoContentLayout.setLayoutParams(params);
        }

        if (mNetErrorLayout != null) {
            ViewGroup.LayoutParams params = mNetErrorLayout.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            params.width = w;
            mNetErrorLayout.setLayoutParams(params);
        }
    }

    // 替换对应状态的提示布局
    public void replaceLayout(int notifyStatus, View value) {
        // Codes other than 1 to 4 are ignored. The new view is hidden whatever the current state,
        // so a prompt that is showing disappears until the next show call. It gets none of the
        // click listeners or localized texts the constructor set up. A null value throws at
        // getParent().
        switch (notifyStatus) {
            case 1:
                mContainer.removeView(mLoadingLayout);
                // A view already inside mContainer keeps its position. A view with a different
                // parent is not moved here, yet it still becomes the tracked view.
                if (value.getParent() == null) {
                    mContainer.addView(value);
                }
                mLoadingLayout = value;
                mLoadingLayout.setVisibility(View.GONE);
                break;
            case 2:
                mContainer.removeView(mNetErrorLayout);
                if (value.getParent() == null) {
                    mContainer.addView(value);
                }
                mNetErrorLayout = value;
                mNetErrorLayout.setVisibility(View.GONE);
                break;
            case 3:
                mContainer.removeView(mDataErrorLayout);
                if (value.getParent() == null) {
                    mContainer.addView(value);
                }
                mDataErrorLayout = value;
                mDataErrorLayout.setVisibility(View.GONE);
                break;
            case 4:
                mContainer.removeView(mNoContentLayout);
                if (value.getParent() == null) {
                    mContainer.addView(value);
                }
                mNoContentLayout = value;
                mNoContentLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the view currently tracked for that status, including any replacement; 0 and codes
     * outside 1 to 4 give null.
     */
    public View getLayout(int notifyStatus) {
        switch (notifyStatus) {
            case 1:
                return mLoadingLayout;
            case 2:
                return mNetErrorLayout;
            case 3:
                return mDataErrorLayout;
            case 4:
                return mNoContentLayout;
            default:
                return null;
        }
    }

    /**
     * Reads the recorded state, not view visibility, so it is also true when loading was sent to
     * the footer.
     */
    public boolean isShowLoadingLayout() {
        return mCurrentState == 1;
    }

    public boolean isShowErrorLayout() {
        return mCurrentState == 2 || mCurrentState == 3;
    }

    /**
     * Unlike showLoadingLayout, this never consults the listener: the full loading view shows even
     * in footer mode, and the footer is left as it was.
     */
    public void showCenterLoading() {
        mCurrentState = 1;
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.VISIBLE);
        }
        if (mNetErrorLayout != null) {
            mNetErrorLayout.setVisibility(View.GONE);
        }
        if (mNoContentLayout != null) {
            mNoContentLayout.setVisibility(View.GONE);
        }
        if (mDataErrorLayout != null) {
            mDataErrorLayout.setVisibility(View.GONE);
        }
    }

    public void showLoadingLayout() {
        mCurrentState = 1;
        // isFooterPrompt is asked on every call, so the listener can switch between footer and
        // full-view display from one call to the next.
        if (mOnPromptListener != null && mOnPromptListener.isFooterPrompt()) {
            // 如果是footer loading，则显示footer loading，其他提示布局都消失
            mOnPromptListener.showFooterLoading();
            if (mLoadingLayout != null) {
                mLoadingLayout.setVisibility(View.GONE);
            }
            if (mNetErrorLayout != null) {
                mNetErrorLayout.setVisibility(View.GONE);
            }
            if (mNoContentLayout != null) {
                mNoContentLayout.setVisibility(View.GONE);
            }
            if (mDataErrorLayout != null) {
                mDataErrorLayout.setVisibility(View.GONE);
            }
        } else {
            if (mLoadingLayout != null) {
                mLoadingLayout.setVisibility(View.VISIBLE);
            }
            if (mNetErrorLayout != null) {
                mNetErrorLayout.setVisibility(View.GONE);
            }
            if (mNoContentLayout != null) {
                mNoContentLayout.setVisibility(View.GONE);
            }
            if (mDataErrorLayout != null) {
                mDataErrorLayout.setVisibility(View.GONE);
            }

            // Hides the footer so that the footer and a full view never show at the same time.
            if (mOnPromptListener != null) {
                mOnPromptListener.hideFooter();
            }
        }
    }

    /**
     * In footer mode, network and data errors both map to showFooterError, so the footer looks the
     * same for both. The recorded state (2 here, 3 for data error) is what onPromptClick later
     * receives.
     */
    public void showNetErrorLayout() {
        mCurrentState = 2;
        if (mOnPromptListener != null && mOnPromptListener.isFooterPrompt()) {
            mOnPromptListener.showFooterError();
            if (mLoadingLayout != null) {
                mLoadingLayout.setVisibility(View.GONE);
            }
            if (mNetErrorLayout != null) {
                mNetErrorLayout.setVisibility(View.GONE);
            }
            if (mNoContentLayout != null) {
                mNoContentLayout.setVisibility(View.GONE);
            }
            if (mDataErrorLayout != null) {
                mDataErrorLayout.setVisibility(View.GONE);
            }
        } else {
            if (mLoadingLayout != null) {
                mLoadingLayout.setVisibility(View.GONE);
            }
            if (mNetErrorLayout != null) {
                mNetErrorLayout.setVisibility(View.VISIBLE);
            }
            if (mNoContentLayout != null) {
                mNoContentLayout.setVisibility(View.GONE);
            }
            if (mDataErrorLayout != null) {
                mDataErrorLayout.setVisibility(View.GONE);
            }
            if (mOnPromptListener != null) {
                mOnPromptListener.hideFooter();
            }
        }
    }

    public void showDataErrorLayout() {
        mCurrentState = 3;

        if (mOnPromptListener != null && mOnPromptListener.isFooterPrompt()) {
            mOnPromptListener.showFooterError();
            if (mLoadingLayout != null) {
                mLoadingLayout.setVisibility(View.GONE);
            }
            if (mNetErrorLayout != null) {
                mNetErrorLayout.setVisibility(View.GONE);
            }
            if (mNoContentLayout != null) {
                mNoContentLayout.setVisibility(View.GONE);
            }
            if (mDataErrorLayout != null) {
                mDataErrorLayout.setVisibility(View.GONE);
            }
        } else {
            if (mLoadingLayout != null) {
                mLoadingLayout.setVisibility(View.GONE);
            }
            if (mNetErrorLayout != null) {
                mNetErrorLayout.setVisibility(View.GONE);
            }
            if (mNoContentLayout != null) {
                mNoContentLayout.setVisibility(View.GONE);
            }
            if (mDataErrorLayout != null) {
                mDataErrorLayout.setVisibility(View.VISIBLE);
            }
            if (mOnPromptListener != null) {
                mOnPromptListener.hideFooter();
            }
        }
    }

    /**
     * In footer mode, state 4 maps to showFooterNoMore. Because 4 is neither 0 nor 1, taps on the
     * empty title or the footer still reach onPromptClick(4).
     */
    public void showNoContentLayout() {
        mCurrentState = 4;

        if (mOnPromptListener != null && mOnPromptListener.isFooterPrompt()) {
            mOnPromptListener.showFooterNoMore();

            if (mLoadingLayout != null) {
                mLoadingLayout.setVisibility(View.GONE);
            }
            if (mNetErrorLayout != null) {
                mNetErrorLayout.setVisibility(View.GONE);
            }
            if (mNoContentLayout != null) {
                mNoContentLayout.setVisibility(View.GONE);
            }
            if (mDataErrorLayout != null) {
                mDataErrorLayout.setVisibility(View.GONE);
            }
        } else {
            if (mLoadingLayout != null) {
                mLoadingLayout.setVisibility(View.GONE);
            }
            if (mNetErrorLayout != null) {
                mNetErrorLayout.setVisibility(View.GONE);
            }
            if (mNoContentLayout != null) {
                mNoContentLayout.setVisibility(View.VISIBLE);
            }
            if (mDataErrorLayout != null) {
                mDataErrorLayout.setVisibility(View.GONE);
            }
            if (mOnPromptListener != null) {
                mOnPromptListener.hideFooter();
            }
        }
    }

    /**
     * State 0 makes later clicks do nothing until a show method runs again.
     */
    public void dismissAllPromptLayout() {
        mCurrentState = 0;
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);
        }

        if (mNetErrorLayout != null) {
            mNetErrorLayout.setVisibility(View.GONE);
        }

        if (mNoContentLayout != null) {
            mNoContentLayout.setVisibility(View.GONE);
        }

        if (mDataErrorLayout != null) {
            mDataErrorLayout.setVisibility(View.GONE);
        }

        if (mOnPromptListener != null) {
            mOnPromptListener.hideFooter();
        }
    }

    @Override
    public void onClick(View v) {
        // isQuickClick filters rapid repeat taps before any state check.
        if (CommonUtil.isQuickClick(v)) {
            return;
        }

        // Example: after showNetErrorLayout, a tap calls onPromptClick(2); after showLoadingLayout
        // or dismissAllPromptLayout, the same tap is dropped.
        if (mOnPromptListener != null && mCurrentState != 0 &&  mCurrentState != 1) {
            mOnPromptListener.onPromptClick(mCurrentState);
        }
    }

    /**
     * Uses the same state rule as onClick but has no quick-click filter; it is for footer taps the
     * caller forwards here.
     */
    public void onErrorFooterClick() {
        if (mOnPromptListener != null && mCurrentState != 0 &&  mCurrentState != 1) {
            mOnPromptListener.onPromptClick(mCurrentState);
        }
    }

    /**
     * Replaces the listener passed to the constructor. Passing null stops footer routing and click
     * reports.
     */
    public void setOnPromptListener(onPromptListener l) {
        this.mOnPromptListener = l;
    }

    /**
     * isFooterPrompt chooses the branch on each show call, and the three footer-show methods run
     * only in footer mode. hideFooter runs in full-view mode and on dismiss, and onPromptClick
     * receives only 2, 3 or 4.
     */
    public interface onPromptListener {
        void onPromptClick(int promptState);
        void hideFooter();
        void showFooterLoading();
        void showFooterError();
        void showFooterNoMore();
        boolean isFooterPrompt();
    }
}
