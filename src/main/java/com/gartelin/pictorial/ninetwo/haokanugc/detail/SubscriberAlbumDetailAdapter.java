/*
 * Binds a list of DetailPageBean entries into fixed-size image rows in a header/footer-aware
 * RecyclerView adapter, loads each bean's url with Glide, and passes the bound bean to the click
 * listener. Row width and height come from shared fields that updateItemHeight sets. Until it is
 * called with a positive height, rows are bound but are neither resized nor loaded. updateDatas
 * swaps the list reference without a change notification, so the caller must refresh afterwards.
 * Subclasses reuse these fields and setSourceToView and supply their own layout and view holder.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;

import java.util.List;

public class SubscriberAlbumDetailAdapter extends DefaultHFRecyclerAdapter {
    protected List<DetailPageBean> datas;
    protected Context mContext;
    protected onItemClickListener mOnItemClickListener;
    /**
     * mItemHeight starts at 0, which makes renderView skip both sizing and image loading.
     * imgFillHeight decides whether the image view is also stretched to that height.
     */
    protected int mItemHeight;
    protected boolean imgFillHeight;
    /**
     * Default row width, taken from the dp_212 dimension; only a positive width passed to
     * updateItemHeight replaces it.
     */
    protected int mItemW;

    public SubscriberAlbumDetailAdapter(Context context, List<DetailPageBean> datas, onItemClickListener listener) {
        mContext = context;
        this.datas = datas;
        mOnItemClickListener = listener;
        mItemW = DisplayUtil.dip2px(mContext, R.dimen.dp_212);
    }

    /**
     * Only the list reference changes here; no notify call is made, so visible rows keep their old
     * binding until the caller refreshes.
     */
    public void updateDatas(List<DetailPageBean> datas) {
        this.datas = datas;
    }

    @Override
    protected int getContentItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public List<DetailPageBean> getDataList() {
        return datas;
    }

    /**
     * A width of 0 or less keeps the current mItemW, so updateItemHeight(600, 0, true) changes
     * only the height and the fill flag. The full refresh then rebinds every visible row at the
     * new size.
     */
    public void updateItemHeight(int itemHeight, int itemW, boolean imgFillHeight) {
        this.imgFillHeight = imgFillHeight;
        if (itemW > 0) {
            mItemW = itemW;
        }
        mItemHeight = itemHeight;
        notifyDataSetChanged();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        return new WallpagerItemVH(LayoutInflater.from(mContext).inflate(R.layout.item_subscribe_album_detail, parent, false));
    }

    class WallpagerItemVH extends DefaultViewHolder implements View.OnClickListener {
        public ImageView mImageView;
        public ImageView mChooseView;
        private DetailPageBean mBean;
        public WallpagerItemVH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mImageView = itemView.findViewById(R.id.imageview);
            mChooseView = itemView.findViewById(R.id.iv_select);
        }

        @Override
        public void renderView(int position) {
            // The bean is stored before the height check, so a click still reports it even when
            // nothing is drawn.
            mBean = datas.get(position);
            if (mItemHeight > 0) {
                // The cast below requires the image view's parent in item_subscribe_album_detail
                // to be a FrameLayout.
                if (imgFillHeight) {
                    //适应item的高度
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
                    params.height = mItemHeight;
                    mImageView.setLayoutParams(params);
                }
                // Item size is set on every bind because a recycled view may still carry a size
                // from an earlier setting.
                ViewGroup.LayoutParams  itemParams =  itemView.getLayoutParams();
                itemParams.width = mItemW;
                itemParams.height = mItemHeight;
                itemView.setLayoutParams(itemParams);
                setSourceToView(mBean, mImageView);
            }
        }

        @Override
        public void onClick(View view) {
            // Taps that CommonUtil.isQuickClick flags are dropped, so rapid repeats do not each
            // reach the listener.
            if (CommonUtil.isQuickClick(view)) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mBean);
            }
        }
    }

    protected void setSourceToView(DetailPageBean bean, ImageView view) {
        // Glide.with throws on a destroyed Activity, so loading is skipped once the host is gone.
        if (mContext instanceof Activity && ((Activity)mContext).isDestroyed()) {
            return;
        }
        // The same rounded drawable covers both the loading state and the failed state.
        RequestBuilder<?> builder = Glide.with(mContext).load(bean.url)
                .placeholder(R.drawable.radius_14_1affffff)
                .error(R.drawable.radius_14_1affffff);
        builder
                .centerCrop()
                .dontAnimate()
                .into(view);
    }
}
