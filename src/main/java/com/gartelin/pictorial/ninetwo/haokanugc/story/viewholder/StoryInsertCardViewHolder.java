/*
 * Shows a feed row that holds a vertical nested list of insert cards. The constructor inflates the
 * row, hands the holder to the callback, moves the bottom container up by the bar height, and sets
 * up the inner layout manager and spacing. renderView asks the callback for the row's bean and,
 * when it is a StoryItemCardBean with a list, passes that list to refreshData. refreshData stores
 * the list in mInnerData and builds a new StoryInsertCardAdapter over it. The spacing decoration
 * and refreshCardSubscribeStatus both read mInnerData, and refreshCardSubscribeStatus also needs
 * mInsertCardAdapter, so both depend on a render having run first.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.StoryInsertCardBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.StoryItemCardBean;
import com.gartelin.pictorial.ninetwo.haokanugc.story.StoryInsertCardAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.ItemCallBack;
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.child.NestingChildRecyclerView;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.utils.BarConfig;

import java.util.List;

/**
 * 信息流穿插卡片
 */
public class StoryInsertCardViewHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder {

    public StoryItemCardBean mBean;

    private Context mContext;
    private NestingChildRecyclerView mInnerRecyclerView;
    private ItemCallBack mItemCallBack;
    private int mBarHeight;

    /**
     * Holds the list from the last successful render; it stays null until then, so
     * refreshCardSubscribeStatus does nothing before the first render.
     */
    private List<StoryInsertCardBean> mInnerData;
    private ConstraintLayout mBottomContainer;
    private LinearLayoutManager mLayoutManager;
    private StoryInsertCardAdapter mInsertCardAdapter;

    public StoryInsertCardViewHolder(Base92Activity context, ViewGroup parent, int barHeight, ItemCallBack itemCallBack) {
        super(LayoutInflater.from(context).inflate(R.layout.cv_story_insert_card_item, parent, false));
        mContext = context;
        mBarHeight = barHeight;
        mInnerRecyclerView = itemView.findViewById(R.id.insert_card_recycler);
        mItemCallBack = itemCallBack;
        if (mItemCallBack != null) {
            // The callback receives the holder before the bottom margin, layout manager and
            // decoration are set up.
            mItemCallBack.onCreate(this);
        }

        mBottomContainer = itemView.findViewById(R.id.insert_bottom_container);
        new BarConfig(context);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomContainer.getLayoutParams();
        // The bar height comes from the caller in pixels and becomes the bottom margin as given.
        layoutParams.bottomMargin = mBarHeight ;
        mBottomContainer.setLayoutParams(layoutParams);

        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mInnerRecyclerView.setLayoutManager(mLayoutManager);

        // getDimension returns a float pixel value, and the cast drops any fractional part.
        final int top = (int) mContext.getResources().getDimension(R.dimen.dp_14);
        final int left = (int) mContext.getResources().getDimension(R.dimen.dp_13);
        final int right = (int) mContext.getResources().getDimension(R.dimen.dp_13);
        mInnerRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent2, RecyclerView.State state) {
                // With three cards, positions 0 and 1 get only top spacing and position 2 gets top
                // and bottom spacing. A single card matches the first branch, so it gets no bottom
                // spacing. A view with no adapter position (-1) falls to the else branch.
                int pos = parent2.getChildAdapterPosition(view);
                if (pos == 0) {
                    outRect.set(left, top, right, 0);
                } else if (pos == mInnerData.size() - 1) {
                    outRect.set(left, top, right, top);
                } else {
                    outRect.set(left, top, right, 0);
                }
            }
        });
    }

    @Override
    public void renderView(int position) {
        super.renderView(position);
        // Every render calls the callback without a null check, although the constructor accepts a
        // null callback.
        DetailPageBean bean = mItemCallBack.getItemBean(position);
        // A bean that is not a StoryItemCardBean, or one whose list is null, leaves the inner list
        // showing whatever was rendered before.
        if (bean == null || !(bean instanceof StoryItemCardBean)) {
            return;
        }

        StoryItemCardBean cardBean = (StoryItemCardBean) bean;
        if (cardBean.list == null) {
            return;
        }
        refreshData(cardBean.list);
    }

    private void refreshData(List<StoryInsertCardBean> insertCardBeans) {
        mInnerData = insertCardBeans;
        // Each render builds a new adapter instead of reusing the old one, and mInnerData is
        // assigned first so the decoration can read its size once the adapter is attached.
        mInsertCardAdapter = new StoryInsertCardAdapter(mContext, mInnerData);
        mInnerRecyclerView.setAdapter(mInsertCardAdapter);
        mInsertCardAdapter.notifyDataSetChanged();
    }

    // 刷新列表中关注状态，包括关注和取消关注
    public void refreshCardSubscribeStatus(int albumId, boolean isFollow) {
        if (mInnerData == null) {
            return;
        }
        if (mInsertCardAdapter == null) {
            return;
        }

        int size = mInnerData.size();
        if (size <= 0) {
            return ;
        }
        // Null entries are skipped. Only the first card whose album id matches is changed, because
        // the loop breaks after it. The follow flag is stored as 1 for follow and 0 for unfollow.
        for (int i = 0; i < mInnerData.size(); i++) {
            StoryInsertCardBean bean = mInnerData.get(i);
            if (bean == null) {
                continue;
            }

            if (bean.getAlbumId() == albumId) {
                bean.setIsFollow(isFollow ? 1 : 0);
                // Passes the data index i straight to the adapter's notifyContentItemChanged.
                mInsertCardAdapter.notifyContentItemChanged(i);
                break;
            }
        }
    }

}
