/*
 * Shows a card of recommended users related to one user id by hosting a single Item1ViewHolder
 * whose item view is added as this layout's only child. The holder reads its data through the
 * callback's getItemBean, which always returns the one DetailPageBeanRecomPerson held here with
 * type 1 and the user list. Data arrives from setData or setInitData, or from loadData, which
 * onResume triggers whenever no users are held and no load is already running. init must run
 * first: it creates the holder, and the setters do nothing while it is null. A successful load is
 * capped at ten users and also handed to the optional extra listener, while an empty, failed or
 * network-error result hides the whole layout.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.BasePersonBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBeanRecomPerson;
import com.gartelin.pictorial.ninetwo.http.models.RecommendPersonModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.container.BaseCustomView;

import java.util.List;

/*
 * 自定义界面“推荐用户”的UI
 */
public class RecommendPersonLayout extends BaseCustomView {
    private Item1ViewHolder mViewHolder;
    Base92Activity mActivity;
    private View mRootView;
    private DetailPageBeanRecomPerson mDetailPageBean; // 所有推荐的用户
    private String mReleatedUserId; // 该界面所属的UserId
    private onDataResponseListener<List<BasePersonBean>> mExtraDataListener;

    public RecommendPersonLayout(Context context) {
        this(context, null);
    }

    public RecommendPersonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendPersonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(Base92Activity activity) {
        mActivity = activity;
        // getItemBean ignores the position because the layout holds one bean; onItemClear hides
        // and pauses the layout only for a non-null bean.
        mViewHolder = new Item1ViewHolder(mActivity, this, "20", new Item1ViewHolder.ItemCallBack() {
            @Override
            public void onCreate(Item1ViewHolder item1ViewHolder) {
            }

            @Override
            public DetailPageBeanRecomPerson getItemBean(int action1AreaPosition) {
                return mDetailPageBean;
            }

            @Override
            public void onItemClear(DetailPageBean concern_bean) {
                if (concern_bean != null) {
                    RecommendPersonLayout.this.setVisibility(View.GONE);
                    RecommendPersonLayout.this.onPause();
                }
            }

            @Override
            public String getReleatedUserId() {
                return mReleatedUserId;
            }
        });
        
        View rootView = mViewHolder.itemView;
        // The holder's own top divider is hidden when it is used standalone here.
        rootView.setBackgroundResource(R.drawable.selector_touming);
        View topDividerView = rootView.findViewById(R.id.divider);
        topDividerView.setVisibility(GONE);
        addView(rootView);

        // Tapping a prompt shows the loading layout and reloads after 500 ms; the footer hooks are
        // no-ops and isFooterPrompt is false, since this layout has no paging footer.
        setPromptLayoutHelper(mActivity, this, new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int viewId) {
                showLoadingLayout();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 500);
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

            @Override
            public void hideFooter() {

            }

            @Override
            public boolean isFooterPrompt() {
                return false;
            }
        });
    }
    
    public void refreshFollowState() {
        if (mViewHolder != null) {
            mViewHolder.refreshFollowState();
        }
    }

    /**
     * A null or empty list is ignored, keeping the current users; unlike a load result, the list
     * is not capped at ten.
     */
    public void setData(List<BasePersonBean> list) {
        if (mViewHolder != null) {
            if (list != null && list.size() > 0) {
                mDetailPageBean = new DetailPageBeanRecomPerson();
                mDetailPageBean.type = 1;
                mDetailPageBean.type1List = list;
                mViewHolder.renderView(0);
            }
        }
    }

    public void setReleatedUserId(String releatedUserId) {
        mReleatedUserId = releatedUserId;
    }

    public String getReleatedUserId() {
        return mReleatedUserId;
    }

    /**
     * Set in onBegin and cleared by every outcome and by setInitData, so onResume does not start a
     * second request while one is running.
     */
    private boolean mIsLoading = false;

    @Override
    public void onResume() {
        super.onResume();

        // 得到自己Item数据，没有数据，则重新获取
        if (mDetailPageBean == null
                || mDetailPageBean.type1List == null
                || mDetailPageBean.type1List.size() == 0) {
            if (mIsLoading) {
                return;
            }
            loadData();
        }
    }

    /**
     * Same as setData but also clears mIsLoading, so a pending-load state does not block later
     * reloads from onResume.
     */
    public void setInitData(List<BasePersonBean> list) {
        if (mViewHolder != null) {
            if (list != null && list.size() > 0) {
                mIsLoading = false;
                mDetailPageBean = new DetailPageBeanRecomPerson();
                mDetailPageBean.type = 1;
                mDetailPageBean.type1List = list;
                mViewHolder.renderView(0);
            }
        }
    }

    public void setExtraDataListener(onDataResponseListener<List<BasePersonBean>> listener) {
        mExtraDataListener = listener;
    }

    private void loadData() {
        onDataResponseListener dataResponseListener = new onDataResponseListener<List<BasePersonBean>>() {
            @Override
            public void onBegin() {
                mIsLoading = true;
                showLoadingLayout();
            }

            @Override
            public void onDataSucess(List<BasePersonBean> data) {
                // A result of 15 users becomes the first 10 through subList, a view backed by the
                // returned list.
                if (data.size() > 10) { // 最多显示10个推荐的用户
                    data = data.subList(0, 10);
                }

                mIsLoading = false;
                // Every outcome dismisses the loading prompt shown in onBegin before updating the
                // view.
                dismissAllPromptLayout();
                mDetailPageBean = new DetailPageBeanRecomPerson();
                mDetailPageBean.type = 1;
                mDetailPageBean.type1List = data;
                mViewHolder.renderView(0);
                if (mExtraDataListener != null) {
                    mExtraDataListener.onDataSucess(data);
                }
            }

            @Override
            public void onDataEmpty() {
                mIsLoading = false;
                dismissAllPromptLayout();
                setVisibility(View.GONE);
            }

            @Override
            public void onDataFailed(String errMsg) {
                mIsLoading = false;
                dismissAllPromptLayout();
                ToastManager.showToastWindow(mActivity, errMsg);
                setVisibility(View.GONE);
            }

            @Override
            public void onNetError() {
                mIsLoading = false;
                dismissAllPromptLayout();
                ToastManager.showNetErrorToast(mActivity);
                setVisibility(View.GONE);
            }
        };
        // The request is made for mReleatedUserId, so setReleatedUserId must be called before the
        // first load.
        new RecommendPersonModel().getRecommPersonRelated(mActivity, mReleatedUserId, 1, dataResponseListener);
    }
}
