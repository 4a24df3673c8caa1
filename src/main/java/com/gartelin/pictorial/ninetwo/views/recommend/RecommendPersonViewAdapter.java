/*
 * Adapts the view's shared person list to a header/footer recycler with zero or one header row.
 * Content holders read items by position through a callback, forward deletions to the view's
 * removeBean, and are remembered in mHolders so refreshFollows can re-render follow state on each
 * of them.
 */
package com.gartelin.pictorial.ninetwo.views.recommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartelin.base.utils.CommonUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.RecommendPersonTagResultBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecommendPersonViewAdapter extends DefaultHFRecyclerAdapter {
    private Base92Activity mContext;
    private RecommendPersonView mView;
    /**
     * Replaced by the constructor argument, so the adapter sees the view's list directly and
     * reflects its changes once notified.
     */
    private List<RecommendPersonTagResultBean> mData = new ArrayList<>();
    private int mHeaderCount;

    public RecommendPersonViewAdapter(Base92Activity context, RecommendPersonView recommendPersonView, List<RecommendPersonTagResultBean> data, int headerCont) {
        mContext = context;
        mData = data;
        mHeaderCount = headerCont;
        mView = recommendPersonView;
    }

    /**
     * Only the 1 to 0 and 0 to 1 transitions are applied and announced at header position 0; e.g.
     * setting 1 while already 1, or setting 2, changes nothing.
     */
    public void setHeaderCount(int count) {
        if (mHeaderCount == 1 && count == 0) {
            mHeaderCount = 0;
            notifyHeaderItemRemoved(0);
        } else if (mHeaderCount == 0 && count == 1) {
            mHeaderCount = 1;
            notifyHeaderItemInserted(0);
        }
    }

    @Override
    protected int getContentItemCount() {
        return mData.size();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        //普通的item样式
        RecommdItemHolder viewHolder = new RecommdItemHolder(mContext, parent, new RecommdItemHolder.ItemCallBack() {
            @Override
            public void onCreate(RecommdItemHolder holder) {
                // Every holder created is added here and never removed, so refreshFollows reaches
                // all of them.
                mHolders.add(holder);
            }

            @Override
            public RecommendPersonTagResultBean getItemBean(int position) {
                // Positions come from the holder and index mData directly, so they must be content
                // positions, not including the header.
                return mData.get(position);
            }

            @Override
            public void onDeleteItem(RecommendPersonTagResultBean bean) {
                mView.removeBean(bean);
            }
        });
        return viewHolder;
    }

    private List<RecommdItemHolder> mHolders = new ArrayList<>();
    public void refreshFollows() {
        for (int i = 0; i < mHolders.size(); i++) {
            RecommdItemHolder holder = mHolders.get(i);
            // Each holder re-renders from its bean's isFollowed, then has its in-progress follow
            // flag cleared.
            holder.renderFollowState();

            holder.mIsFollowing = false;
        }
    }

    @Override
    protected int getHeaderItemCount() {
        return mHeaderCount;
    }

    @Override
    protected DefaultViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.cv_recommendperson_recommendview_header, parent, false);
        ViewHolderHeader holder = new ViewHolderHeader(v);
        return holder;
    }

    class ViewHolderHeader extends DefaultHFRecyclerAdapter.DefaultViewHolder implements View.OnClickListener {

        public ViewHolderHeader(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Header clicks are only debounced; no action follows.
            if(CommonUtil.isQuickClick(v)) return;
        }

        @Override
        public void renderView(int position) {

        }
    }
}
