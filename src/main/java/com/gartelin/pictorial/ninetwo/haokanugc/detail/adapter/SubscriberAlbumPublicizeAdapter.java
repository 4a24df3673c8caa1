/*
 * Shows a list of publicize images in RecyclerView items whose width and height are set from
 * outside through updateItemHeight. Each image is loaded with Glide, and a tap passes the bound
 * bean to the click listener. Every created view holder is kept in a list so onDestroy can cancel
 * all their image loads at once.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail.adapter;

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
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SubscribePublicizeBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SubscriberAlbumPublicizeAdapter extends DefaultHFRecyclerAdapter {
    protected Context mContext;
    protected List<SubscribePublicizeBean> datas;
    protected int mItemHeight;
    protected int mItemW;
    protected boolean imgFillHeight;

    protected onItemClickListener mOnItemClickListener;

    /**
     * Holds every view holder this adapter creates; entries are dropped only by onDestroy.
     */
    private List<WallpagerItemVH> mItemVHS = new ArrayList<>();

    public SubscriberAlbumPublicizeAdapter(Context context, List<SubscribePublicizeBean> datas, onItemClickListener listener) {
        this.mContext = context;
        this.datas = datas;
        this.mOnItemClickListener = listener;

        // Default width, replaced by any positive width later passed to updateItemHeight.
        mItemW = DisplayUtil.dip2px(context, R.dimen.dp_212);
    }

    /**
     * Does not notify the adapter; the new list appears only after a later notify, for example
     * from updateItemHeight.
     */
    public void updateDatas(List<SubscribePublicizeBean> datas) {
        this.datas = datas;
    }

    @Override
    protected int getContentItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public List<SubscribePublicizeBean> getDataList(){
        return datas;
    }

    /**
     * The width is kept when the given width is zero or negative, while the height is always
     * taken; the full rebind applies the new size to every visible item.
     */
    public void updateItemHeight(int height, int width, boolean imgFillHeight) {
        this.imgFillHeight = imgFillHeight;
        if (width > 0) {
            this.mItemW = width;
        }
        this.mItemHeight = height;
        notifyDataSetChanged();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        return new WallpagerItemVH(LayoutInflater.from(mContext).inflate(R.layout.item_subscribe_album_detail, parent, false));
    }

    protected void setSourceToView(SubscribePublicizeBean itemPublicizeBean, ImageView imageView) {
        // Glide rejects loads for a destroyed Activity, so binding is skipped in that case.
        if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
            return;
        }
        Glide.with(mContext)
                .load(itemPublicizeBean.getUrl())
                .placeholder(R.drawable.radius_14_1affffff)
                .error(R.drawable.radius_14_1affffff)
                .centerCrop()
                .dontAnimate()
                .into(imageView);
    }

    class WallpagerItemVH extends DefaultViewHolder implements View.OnClickListener {
        public ImageView mImageView;//缩略图
        public ImageView mChooseView;
        private SubscribePublicizeBean mBean;

        public WallpagerItemVH(View itemView) {
            super(itemView);
            mItemVHS.add(this);

            itemView.setOnClickListener(this);

            mImageView = (ImageView) itemView.findViewById(R.id.imageview);
            mChooseView = (ImageView) itemView.findViewById(R.id.iv_select);
        }

        @Override
        public void renderView(int position) {
            mBean = datas.get(position);
            // Until updateItemHeight supplies a positive height, items keep their inflated size
            // and no image is loaded.
            if (mItemHeight > 0) {
                if (imgFillHeight) {
                    // The image's params are cast to FrameLayout.LayoutParams, so its parent must
                    // be a FrameLayout.
                    FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
                    imageLayoutParams.height = mItemHeight;
                    mImageView.setLayoutParams(imageLayoutParams);
                }

                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.width = mItemW;
                layoutParams.height = mItemHeight;
                itemView.setLayoutParams(layoutParams);
                setSourceToView(mBean, mImageView);
            }
        }

        @Override
        public void onClick(View v) {
            // Taps that CommonUtil.isQuickClick flags are ignored; otherwise the listener receives
            // the bean set by the last renderView.
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mBean);
            }
        }

        @Override
        public void release() {
            if (mImageView == null) {
                return;
            }
            if (mContext == null) {
                return;
            }
            // Clearing through a destroyed activity context is skipped.
            if (mContext instanceof Base92Activity && ((Base92Activity) mContext).isDestroyed()) {
                return;
            }
            Glide.with(mContext).clear(mImageView);
        }
    }

    /**
     * Releases every tracked holder, then empties the list; call this when the host is torn down.
     */
    public void onDestroy() {
        if (mItemVHS == null) {
            return;
        }
        for (int i = 0; i < mItemVHS.size(); i++) {
            WallpagerItemVH itemVH = mItemVHS.get(i);
            if (itemVH != null) {
                itemVH.release();
            }
        }
        mItemVHS.clear();
    }

}
