/*
 * Variant of the album detail adapter that uses a different row layout and a narrower default
 * width. It inherits the data list, the size fields, the click listener and the Glide loading from
 * SubscriberAlbumDetailAdapter, and swaps in its own view holder. That holder stretches the image
 * to the row height whatever imgFillHeight says.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;

import java.util.List;

public class SubscriberPayAlbumDetailAdapter extends SubscriberAlbumDetailAdapter {
    public SubscriberPayAlbumDetailAdapter(Context context, List<DetailPageBean> datas, onItemClickListener listener) {
        super(context, datas, listener);
        // The parent constructor has already set mItemW from dp_212; overwriting it here makes
        // dp_154 the default for this adapter until a positive width arrives through
        // updateItemHeight.
        mItemW = DisplayUtil.dip2px(mContext, R.dimen.dp_154);
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // The qualified name selects this class's inner holder, which shadows the parent's holder
        // of the same name.
        return new SubscriberPayAlbumDetailAdapter.WallpagerItemVH(LayoutInflater.from(mContext).inflate(R.layout.item_subscribe_pay_album_detail, parent, false));
    }

    @Override
    public void updateItemHeight(int itemHeight, int itemW, boolean imgFillHeight) {
        super.updateItemHeight(itemHeight, itemW, imgFillHeight);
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
            mBean = datas.get(position);
            // With no positive height yet, the row keeps its layout size and no image is
            // requested.
            if (mItemHeight > 0) {
                // Unlike the parent, the image height is set unconditionally here. The cast
                // requires a FrameLayout parent in item_subscribe_pay_album_detail.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
                params.height = mItemHeight;
                mImageView.setLayoutParams(params);

                ViewGroup.LayoutParams  itemParams =  itemView.getLayoutParams();
                itemParams.width = mItemW;
                itemParams.height = mItemHeight;
                itemView.setLayoutParams(itemParams);
                setSourceToView(mBean, mImageView);
            }
        }

        @Override
        public void onClick(View view) {
            // Rapid repeat taps flagged by CommonUtil.isQuickClick are ignored; otherwise the
            // listener receives the bean from the latest bind.
            if (CommonUtil.isQuickClick(view)) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mBean);
            }
        }
    }

}
