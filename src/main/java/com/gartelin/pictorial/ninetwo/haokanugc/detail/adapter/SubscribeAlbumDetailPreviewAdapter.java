/*
 * Shows promotional images at full screen size. Glide loads each bean's url, and taps go to an
 * optional listener. Each view holder registers itself in mViewHolders when it is created.
 * onDestroyView can then walk all of them, clear their Glide requests through release, and empty
 * the list. setListener may be called at any time, because the click handler reads the field at
 * tap time.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SubscribePublicizeBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SubscribeAlbumDetailPreviewAdapter extends DefaultHFRecyclerAdapter {

    private Context mContext;
    private List<SubscribePublicizeBean> mPublicizeBeans;
    private onItemClickListener mClickListener;
    /**
     * Grows by one entry per created holder and is emptied only by onDestroyView.
     */
    private List<ItemViewHolder> mViewHolders = new ArrayList<>();

    public SubscribeAlbumDetailPreviewAdapter(Context context, List<SubscribePublicizeBean> publicizeBeans) {
        mContext = context;
        mPublicizeBeans = publicizeBeans;
    }

    @Override
    protected int getContentItemCount() {
        return mPublicizeBeans == null ? 0 : mPublicizeBeans.size();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_subscribe_album_img_desc, parent, false);
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends DefaultViewHolder {
        private ImageView iv_pic;
        private SubscribePublicizeBean bean;
        public ItemViewHolder(View itemView) {
            super(itemView);
            // Registration happens in the constructor, so a holder is tracked even if it is never
            // bound.
            mViewHolders.add(this);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            ViewGroup.LayoutParams layoutParams = iv_pic.getLayoutParams();
            // The size is fixed once per holder from the BaseConstant screen height and width
            // rather than on each bind.
            layoutParams.height = BaseConstant.sScreenH;
            layoutParams.width = BaseConstant.sScreenW;
            iv_pic.setLayoutParams(layoutParams);
            iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonUtil.isQuickClick(view)) {
                        return;
                    }

                    if (mClickListener != null) {
                        // bean is the one from the most recent renderView, or null if this holder
                        // has never been bound.
                        mClickListener.onItemClick(bean);
                    }
                }
            });
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            bean = mPublicizeBeans.get(position);
            // A null entry makes no request, so the recycled view keeps its previous image.
            if (bean != null) {

                Glide.with(mContext).load(bean.getUrl()).into(iv_pic);
            }
        }

        @Override
        public void release() {
            if (iv_pic == null) {
                return;
            }
            if (mContext == null) {
                return;
            }
            if (mContext instanceof Base92Activity && ((Base92Activity)mContext).isDestroyed()) {
                return;
            }
            Glide.with(mContext).clear(iv_pic);
        }


    }

    public void setListener(onItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Call when the hosting view is torn down. Afterwards the earlier holders are no longer
     * tracked, and holders created later are added again.
     */
    public void onDestroyView() {
        if (mViewHolders == null) {
            return;
        }
        for (int i = 0; i < mViewHolders.size(); i++) {
            mViewHolders.get(i).release();
        }
        mViewHolders.clear();
    }
}
