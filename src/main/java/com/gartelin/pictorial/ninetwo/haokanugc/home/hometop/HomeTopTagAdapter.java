/*
 * Shows the home top tab row in a header/footer-capable RecyclerView list and tracks the selected
 * tab by its type id. Every view holder adds itself to mHolders when it is created. A selection
 * change walks that list and resizes the titles of holders already bound, while renderView sizes
 * titles bound later. A click first updates the selection through setSelectPos and then tells the
 * registered listener, so the listener sees the new selection state.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home.hometop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartelin.base.utils.CommonUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.HomeTopResultBean;
import com.gartelin.pictorial.ninetwo.views.TopBarTextView;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.utils.SLog;

import java.util.ArrayList;
import java.util.List;

public class HomeTopTagAdapter extends DefaultHFRecyclerAdapter {
    private String TAG = "Home_TopAdapter";
    private OnFindViewTopTagClickListener mTagClickListener;
    private int mSelectPos = 0;
    /**
     * Starts at 0, so before any selection a tag whose type id is 0 renders large.
     */
    private int mSelectTypeId = 0;
    private List<HomeTopResultBean> mData;
    private Context mContext;
    /**
     * Only ever grows: holders are added in the constructor and never removed, and each keeps the
     * last position it was bound to.
     */
    private ArrayList<ItemViewHolder> mHolders = new ArrayList<ItemViewHolder>();

    public HomeTopTagAdapter(Context context, List<HomeTopResultBean> datas) {
        mContext = context;
        mData = datas;
    }

    protected int getContentItemCount() {
        return mData == null ? 0 : mData.size();
    }

    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cv_home_top_tagitem_layout, parent, false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends DefaultViewHolder implements View.OnClickListener {
        private TopBarTextView mBarTextView;
        private HomeTopResultBean mTopBean;
        public int mPos;

        public ItemViewHolder(View view) {
            super(view);
            mBarTextView = view.findViewById(R.id.tv_title);
            mBarTextView.setOnClickListener(this);
            mHolders.add(this);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            mPos = position;
            mTopBean = mData.get(position);
            mBarTextView.setText(mTopBean.getTypeName());
            // A recycled holder gets its size from the stored selected type id, not from mPos, so
            // a reused view is sized for its new bean.
            if (mTopBean.getTypeId() == mSelectTypeId) {
                mBarTextView.setBig();
            } else {
                mBarTextView.setSmall();
            }
        }

        public void showTagLineView() {
            SLog.d(TAG, "showTagLineView:" + mTopBean.getTypeName() + ",mPos:" + mPos + ",getText:" + mBarTextView.getText() + ",mBarTextView:" + mBarTextView);
            mBarTextView.setBig();
        }

        public void hideTagLineView() {
            SLog.d(TAG, "hideTagLineView:" + mTopBean.getTypeName() + ",mPos:" + mPos + ",getText:" + mBarTextView.getText() + ",mBarTextView:" + mBarTextView);
            mBarTextView.setSmall();
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_title) {
                // Rapid repeat taps are dropped before the selection is touched.
                if (CommonUtil.isQuickClick(v)) {
                    return;
                }
                // With no listener set, the tap does nothing, and the tag is not even highlighted.
                if (mTagClickListener != null) {
                    setSelectPos(mPos, mTopBean.getTypeId());
                    mTagClickListener.onTagClick(itemView, mPos);
                }
            }
        }
    }

    /**
     * Enlarges every registered holder whose bean has the given type id and shrinks the other
     * holders that are large, skipping holders not yet bound. Example: holders with type ids 3, 5
     * and 7 and typeId 5. The second holder turns big and the others shrink if they were big.
     * mSelectPos becomes 1, its index in mHolders, and that holder is returned. With no match,
     * both selection fields keep their old values and null is returned.
     */
    public ItemViewHolder setSelectPos(int pos, int typeId) {
        SLog.d(TAG, "setSelectPos:" + pos + ",mSelectTypeId:" + mSelectTypeId + ",mHolders:" + mHolders.size());
        ItemViewHolder res = null;
        for (int i = 0; i < mHolders.size(); i++) {
            ItemViewHolder itemViewHolder = mHolders.get(i);
            if (itemViewHolder != null && itemViewHolder.mTopBean != null && typeId == itemViewHolder.mTopBean.getTypeId()) {
                res = itemViewHolder;
                mSelectPos = i;
                mSelectTypeId = itemViewHolder.mTopBean.getTypeId();
                res.showTagLineView();
                SLog.d(TAG, "typeId == itemViewHolder.mTopBean.getTypeId() setSelectPos:" + mSelectPos);
            } else if (itemViewHolder != null && itemViewHolder.mBarTextView != null) {
                if (itemViewHolder.mBarTextView.isBig()) {
                    itemViewHolder.hideTagLineView();
                }
                SLog.d(TAG, "itemViewHolder.mBarTextView != null:");
            }
        }
        return res;
    }

    /**
     * Compares each holder's last bound position with mSelectPos and returns the first match, or
     * null.
     */
    public ItemViewHolder getSelectHolder() {
        ItemViewHolder res = null;
        for (int i = 0; i < mHolders.size(); i++) {
            ItemViewHolder itemViewHolder = mHolders.get(i);
            if (itemViewHolder.mPos == mSelectPos) {
                res = itemViewHolder;
                break;
            }
        }
        return res;
    }

    /**
     * Returns the first holder last bound to pos, or null when no registered holder was bound to
     * it.
     */
    public ItemViewHolder getHolder(int pos) {
        ItemViewHolder res = null;
        for (int i = 0; i < mHolders.size(); i++) {
            ItemViewHolder itemViewHolder = mHolders.get(i);
            if (itemViewHolder.mPos == pos) {
                res = itemViewHolder;
                break;
            }
        }
        return res;
    }

    public List<HomeTopResultBean> getData() {
        return mData;
    }

    public void setTagClickListener(OnFindViewTopTagClickListener l) {
        mTagClickListener = l;
    }

    public interface OnFindViewTopTagClickListener {
        void onTagClick(View view, int position);
    }
}
