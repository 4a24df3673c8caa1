/*
 * Shows exactly one post in the flow view, with paging, the footer and pull-to-refresh turned off.
 * init either wraps a supplied DetailPageBean in a one-element list and passes it straight to the
 * base onDataSucess, or calls loadData(true), which reaches getDataFromModel. That method fetches
 * the post by mGroupId and forwards each callback to the base class's own handler, so the base
 * view still shows loading, empty and error states. A successful fetch is likewise wrapped in a
 * one-element list, and mDetailPageBean keeps the post shown.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow;

import android.content.Context;
import android.util.AttributeSet;

import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.http.models.UploadImgModel;

import java.util.ArrayList;

/*
   只显示一个帖子的帖子流界面
   该帖子流只显示1个帖子，并且没有下拉刷新和上拉加载的功能
 */
public class SingImgBigImageFlowView extends BigImageFlowBaseView {
    private DetailPageBean mDetailPageBean;
    private String mGroupId;

    public SingImgBigImageFlowView(Context context) {
        this(context, null);
    }

    public SingImgBigImageFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Base92Activity activity, String title, String releateGroupId, DetailPageBean detailPageBean) {
        super.init(activity);
        // A supplied bean's groupId replaces this value, so releateGroupId only matters when the
        // post must be fetched.
        mGroupId = releateGroupId;
        mHasMoreData = false; // 本界面没有加载后的分页数据
        mIsLoadingData = false;

        mTitle.setText(title);
        mTopBar.setVisibility(VISIBLE);

        mAdapter.hideFooter();

        if (detailPageBean != null) {
            mDetailPageBean = detailPageBean;
            mGroupId = mDetailPageBean.groupId;
            ArrayList<DetailPageBean> dataList = new ArrayList<>();
            dataList.add(mDetailPageBean);
            // Calls the base handler directly, because this class does not override onDataSucess
            // for single posts.
            super.onDataSucess(dataList);
        } else {
            loadData(true);
        }

        // Disabled last, after the data is set, so the single post cannot be pulled to refresh.
        mRefreshLayout.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void getDataFromModel(boolean canReset) {
        // Only a reset load fetches; a call without reset, as for the next page, does nothing
        // because there is only one post.
        if (canReset) {
            UploadImgModel.getGroupDetail(mActivity, mGroupId, new onDataResponseListener<DetailPageBean>() {

                @Override
                public void onBegin() {
                    // Outer-class super calls hand each result to the base view's handlers rather
                    // than this anonymous listener's.
                    SingImgBigImageFlowView.super.onBegin();
                }

                @Override
                public void onDataSucess(DetailPageBean result) {
                    mDetailPageBean = result;
                    ArrayList<DetailPageBean> dataList = new ArrayList<>();
                    dataList.add(result);
                    SingImgBigImageFlowView.super.onDataSucess(dataList);
                    // Hidden again after the base handler renders, since that handler may show the
                    // footer.
                    mAdapter.hideFooter();
                }

                @Override
                public void onDataEmpty() {
                    SingImgBigImageFlowView.super.onDataEmpty();
                }

                @Override
                public void onDataFailed(String errMsg) {
                    SingImgBigImageFlowView.super.onDataFailed(errMsg);
                }

                @Override
                public void onNetError() {
                    SingImgBigImageFlowView.super.onNetError();
                }
            });
        }
    }

    @Override
    protected void setSubscribe(Object data) {
        this.mSubscribe = this;
    }
}
