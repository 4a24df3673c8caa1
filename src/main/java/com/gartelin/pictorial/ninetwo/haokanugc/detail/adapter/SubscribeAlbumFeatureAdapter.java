/*
 * Lists album features as rows of an icon and a description in a header/footer-aware RecyclerView
 * adapter. The feature list is kept as one mutable list. updateDatas clears it in place, refills
 * it from the given list and requests a full rebind, so anyone sharing that list object sees the
 * new contents.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SubscribeAlbumDetailBeanV2;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.List;

public class SubscribeAlbumFeatureAdapter extends DefaultHFRecyclerAdapter {
    private List<SubscribeAlbumDetailBeanV2.Features> data;
    private Context mContext;

    public SubscribeAlbumFeatureAdapter(Context context, List<SubscribeAlbumDetailBeanV2.Features> data) {
        mContext = context;
        this.data = data;
    }


    public void updateDatas(List<SubscribeAlbumDetailBeanV2.Features> datas) {
        // When rows exist, their removal is announced first with the old count: 3 old features
        // give a removed range of start 0 and size 3, before the refill.
        if (this.data != null && this.data.size() > 0) {
            int size = this.data.size();
            this.data.clear();
            notifyContentItemRangeRemoved(0, size);
            // Entries from datas are copied into the held list; the datas reference itself is not
            // kept.
            this.data.addAll(datas);
            notifyDataSetChanged();
        } else {
            // An empty held list needs no removal notice and is simply filled before the rebind.
            this.data.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_subscribe_album_feature, parent, false);
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends DefaultViewHolder {
        private ImageView mImageView;
        private TextView mTextView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_album_feature);
            mTextView = itemView.findViewById(R.id.tv_album_feature);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            SubscribeAlbumDetailBeanV2.Features features = data.get(position);
            // A null entry skips binding and leaves the views from this holder's last bind.
            if (features != null) {
                mTextView.setText(features.desc);
                // The icon is loaded by Glide from the sign field, while desc supplies the text.
                Glide.with(mContext).load(features.sign).into(mImageView);
            }
        }
    }
}
