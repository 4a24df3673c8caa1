/*
 * A two-column RecyclerView adapter for album detail images with an optional multi-select mode.
 * Two flags control rendering: openSelectStatus shows the check icons and makes taps toggle
 * selection, and selectAll marks every bound item as selected. The public mode and select-all
 * methods set these flags and each bean's isSelected, then redraw everything. In select mode, item
 * taps report to MultiSelectListener; otherwise they go to the item click listener. Items with
 * workType -1 use a separate lock-screen layout that ignores selection.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;

import java.util.List;

public class MultiAlbumDetailAdapter extends DefaultHFRecyclerAdapter {

    private List<AlbumDetailBean> datas;

    private final Context mContext;
    protected onItemClickListener mOnItemClickListener;
    /**
     * Whether multi-select mode is on: it shows the check icon and makes item taps toggle
     * selection instead of opening the item.
     */
    private boolean openSelectStatus = false;
    /**
     * While true, renderView writes isSelected = true into each bean it binds; deselecting any
     * item turns it off.
     */
    private boolean selectAll = false;
    protected int mItemW;

    private MultiSelectListener<AlbumDetailBean> multiSelectListener;

    public MultiAlbumDetailAdapter(Context context, List<AlbumDetailBean> datas, onItemClickListener onItemCl, MultiSelectListener<AlbumDetailBean> multiSelectListener) {
        this.mContext = context;
        this.datas = datas;
        this.mOnItemClickListener = onItemCl;
        this.multiSelectListener = multiSelectListener;
        // Two columns: screen width minus five gaps from dip2px(dp_6), halved. For example, a 1080
        // px screen with 18 px gaps gives (1080 - 90) / 2 = 495 px.
        mItemW = (BaseConstant.sScreenW - DisplayUtil.dip2px(mContext, R.dimen.dp_6) * 5) / 2;
    }

    /**
     * Replaces the list reference only and does not redraw; callers must call a notify method.
     */
    public void updateDatas(List<AlbumDetailBean> datas) {
        this.datas = datas;
    }

    /**
     * Turns on select mode with nothing selected; if datas is null it returns before changing the
     * mode.
     */
    public void showMultiStatus() {
        if (datas == null) {
            return;
        }
        updateSelectStatus(true);
        //初始状态全部不选中
        for (AlbumDetailBean bean : datas) {
            bean.isSelected = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Turns off select mode and select-all and clears every flag; unlike showMultiStatus, the mode
     * changes even when datas is null.
     */
    public void closeMultiStatus() {
        updateSelectStatus(false);
        //全部不选中
        updateAllSelect(false);
        if (datas != null) {
            for (AlbumDetailBean bean : datas) {
                bean.isSelected = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The selectAll flag is set before the null check, so it holds even without data; all beans
     * are marked and everything is redrawn.
     */
    public void selectAll() {
        updateAllSelect(true);
        if (datas == null) {
            return;
        }
        for (AlbumDetailBean bean : datas) {
            bean.isSelected = true;
        }
        notifyDataSetChanged();
    }

    public void cancelSelectAll() {
        updateAllSelect(false);
        if (datas == null) {
            return;
        }
        for (AlbumDetailBean bean : datas) {
            bean.isSelected = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the flag only; nothing redraws until a notify call.
     */
    public void updateSelectStatus(boolean selectStatus) {
        this.openSelectStatus = selectStatus;
    }

    public void updateAllSelect(boolean selectAll) {
        this.selectAll = selectAll;
    }


    @Override
    protected int getContentItemCount() {
        return (datas == null) ? 0 : datas.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes to it affect what is displayed.
     */
    public List<AlbumDetailBean> getDataList() {
        return datas;
    }
    
    /**
     * View type used for items whose workType is -1.
     */
    private int Item_Type_MyCurrent_Lock_Screen = 101;
    @Override
    public int getContentItemViewType(int position) {
        // Reads datas directly; it is only called for positions below getContentItemCount, so data
        // is present.
        if( datas.get(position).workType == -1) {
            return Item_Type_MyCurrent_Lock_Screen;
        } else {
            return super.getContentItemViewType(position);
        }
    }
    
    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parents, int viewType) {
        if(viewType == Item_Type_MyCurrent_Lock_Screen) {
            return new MyCurrentLockScreenItemVH(LayoutInflater.from(mContext).inflate(R.layout.layout_lock_screen_base_item_corner, parents, false));
        }
        return new WallpagerItemVH(LayoutInflater.from(mContext).inflate(R.layout.item_album_detail, parents, false));
    }

    class WallpagerItemVH extends DefaultHFRecyclerAdapter.DefaultViewHolder implements View.OnClickListener {
        public ImageView mImageView;
        private AlbumDetailBean mBean;
        public ImageView mChooseView;

        public WallpagerItemVH(View itemView) {
            super(itemView);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = mItemW;
            // Height is 1.9 times the width; for a 495 px item that is (int) 940.5 = 940 px.
            layoutParams.height = (int) (mItemW * 1.9f);
            itemView.setLayoutParams(layoutParams);
            itemView.setOnClickListener(WallpagerItemVH.this);
            mImageView = (ImageView) itemView.findViewById(R.id.imageview);
            mChooseView = itemView.findViewById(R.id.iv_select);
        }

        @Override
        public void renderView(int position) {
            mBean = datas.get(position);

            if (openSelectStatus) {
                mChooseView.setVisibility(View.VISIBLE);
                // With select-all on, the bean is marked selected as it is bound, so the choice is
                // kept after select-all later turns off.
                if (selectAll) {
                    mBean.isSelected = true;
                    mChooseView.setImageResource(R.drawable.icon_album_pic_selected);
                } else {
                    if (mBean.isSelected) {
                        mChooseView.setImageResource(R.drawable.icon_album_pic_selected);
                    } else {
                        mChooseView.setImageResource(R.drawable.icon_album_pic_unselect);
                    }
                }
            } else {
                mChooseView.setVisibility(View.GONE);
            }

            // The image loads on every bind, whether or not select mode is on.
            setSourceToView(mBean, mImageView);

        }

        @Override
        public void onClick(View v) {
            // Ignores taps that come too quickly after the previous one on this view.
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            if (openSelectStatus) {
                int position = getLayoutPosition();
                if (multiSelectListener != null) {
                    // The listener sees the state from before the toggle: a selected bean gets
                    // cancelSelect, an unselected one gets onSelect.
                    if (mBean.isSelected) {
                        multiSelectListener.cancelSelect(mBean, position);
                    } else {
                        multiSelectListener.onSelect(mBean, position);
                    }
                }
                mBean.isSelected = !mBean.isSelected;
                // Deselecting one item ends select-all, so later renders follow each bean's own
                // flag. Example: select all, then tap item 3; item 3 gets cancelSelect and turns
                // off, and the others stay selected.
                if (!mBean.isSelected){
                    selectAll = false;
                }
                // Redraws only this item; its check icon then matches the toggled flag.
                notifyContentItemChanged(position);
            } else {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mBean);
                }
            }
        }
    }
    
    class MyCurrentLockScreenItemVH extends DefaultHFRecyclerAdapter.DefaultViewHolder implements View.OnClickListener {

        private AlbumDetailBean mBean;
        private ImageView mIvSmall;

        public MyCurrentLockScreenItemVH(View itemView) {
            super(itemView);

            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = mItemW;
            // A shorter 1.6 ratio than image items (495 px wide gives 792 px); the small icon is
            // set to a fixed 28 dp square.
            layoutParams.height = (int) (mItemW * 1.6f);
            itemView.setLayoutParams(layoutParams);

            itemView.setOnClickListener(this);
            mIvSmall = (ImageView) itemView.findViewById(R.id.iv_small);
            ViewGroup.LayoutParams params = mIvSmall.getLayoutParams();
            params.width = DisplayUtil.dip2px(mContext, R.dimen.dp_28);
            params.height = DisplayUtil.dip2px(mContext, R.dimen.dp_28);
            mIvSmall.setLayoutParams(params);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            // This holder never shows a check icon, and its taps go to the item listener even in
            // select mode.
            mBean = datas.get(position);
        }

        @Override
        public void onClick(View v) {
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            if (mOnItemClickListener!= null) {
                mOnItemClickListener.onItemClick(mBean);
            }
        }
    }

    private void setSourceToView(AlbumDetailBean bean, ImageView imageView) {
        // Glide cannot load into a destroyed Activity, so the load is skipped then and the view
        // keeps whatever it had.
        if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
            return;
        }

        // The same color is used as placeholder and on error, and animation is turned off so a
        // recycled cell does not fade in.
        Glide.with(mContext).load(bean.url)
                .placeholder(R.color.glide_placeholder)
                .error(R.color.glide_placeholder)
                .dontAnimate()
                .into(imageView);

    }

    @Override
    public void onViewDetachedFromWindow(DefaultViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

}
