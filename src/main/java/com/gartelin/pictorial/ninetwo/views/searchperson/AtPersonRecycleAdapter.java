/*
 * Shows user search results for the @-mention picker in a header/footer RecyclerView. Each row
 * gets a circular avatar, a level badge, an optional signature line and a name. A tap hands the
 * row's bean back to the owning AtPersonSearchLayout through onItemClick. The list is the same
 * List instance the layout passed in, so the layout changes it and then notifies this adapter.
 */
package com.gartelin.pictorial.ninetwo.views.searchperson;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SearchResultBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AtPersonRecycleAdapter extends DefaultHFRecyclerAdapter {

    private Context mContext;
    private List<SearchResultBean> mData = new ArrayList<>();

    /**
     * Built once and reused in the request options of every row.
     */
    private GlideCircleTransform mBorderTransform;
    private AtPersonSearchLayout mAtPersonLayout;
    private String mKeyWordSearch;

    public AtPersonRecycleAdapter(Context mContext, List<SearchResultBean> mData, AtPersonSearchLayout layout) {
        this.mContext = mContext;
        this.mData = mData;
        mAtPersonLayout = layout;

        mBorderTransform = new GlideCircleTransform(mContext);
    }

    @Override
    protected int getContentItemCount() {
        // The count is read straight from the shared list, so whoever changes that list must call
        // a notify method afterwards.
        return mData.size();
    }

    @Override
    protected DefaultHFRecyclerAdapter.DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cv_atperson_item, parent, false);
        ItemViewHolder vh = new ItemViewHolder(view);
        return vh;
    }

    public void setKeyWord(String key) {
        mKeyWordSearch = key;
    }

    /**
     * Keeps the bean of the position it last bound, so a click reports the row currently on screen
     * rather than an earlier one.
     */
    class ItemViewHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder implements View.OnClickListener {

        public ImageView mIvProtrait;
        public ImageView mIvProtraitLevel;
        public TextView mTvName;
        public TextView mTvDesc;

        private SearchResultBean mBean;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mIvProtrait = itemView.findViewById(R.id.iv_portrait);
            mTvName = itemView.findViewById(R.id.tv_name);
            mIvProtraitLevel = itemView.findViewById(R.id.iv_protrait_level);
            mTvDesc = itemView.findViewById(R.id.tv_desc);

            itemView.setOnClickListener(this);
        }

        @Override
        public void renderView(int position) {
            // Reassigned on every bind because holders are recycled across positions.
            mBean = mData.get(position);
            // Clears the previous avatar so a recycled row does not show another user's picture
            // while the new load is pending.
            mIvProtrait.setImageBitmap(null);
            RequestOptions options = new RequestOptions();
            options.transform(mBorderTransform).error(R.drawable.ic_defaultportrait).placeholder(R.drawable.ic_defaultportrait);
            // An empty URL loads the default drawable without the circle transform. Disk caching
            // is turned off in both branches.
            if (TextUtils.isEmpty(mBean.targetUrl)) {
                Glide.with(mContext).load(R.drawable.ic_defaultportrait).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mIvProtrait);
            } else {
                //使用glide加载圆形图片
                Glide.with(mContext).load(mBean.targetUrl).apply(options).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mIvProtrait);
            }

            // An empty vType hides the badge. "20" selects ic_vip_levelb1 and any other non-empty
            // value selects ic_vip_level1, so "10" gives level1.
            if (TextUtils.isEmpty(mBean.vType)) {
                mIvProtraitLevel.setVisibility(View.GONE);
            } else {
                mIvProtraitLevel.setVisibility(View.VISIBLE);
                // 头像级别标识
                if ("20".equals(mBean.vType)) {
                    mIvProtraitLevel.setImageResource(R.drawable.ic_vip_levelb1);
                } else {
                    mIvProtraitLevel.setImageResource(R.drawable.ic_vip_level1);
                }
            }

            // Hidden rather than left blank, so rows without a signature collapse that line.
            if (TextUtils.isEmpty(mBean.userSign)) {
                mTvDesc.setVisibility(View.GONE);
            } else {
                mTvDesc.setVisibility(View.VISIBLE);
                mTvDesc.setText(mBean.userSign);
            }

            mTvName.setText(mBean.targetName);
        }

        @Override
        public void onClick(View v) {
            // Repeated taps that CommonUtil.isQuickClick flags are dropped, so one tap does not
            // insert the same mention twice.
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            int id = v.getId();
            if (mAtPersonLayout != null) {
                mAtPersonLayout.onItemClick(mBean);
            }
        }
    }

}
