/*
 * Binds hashtag search results to rows of a header/footer RecyclerView adapter and passes a tapped
 * row's result back to SearchTagLayout. It reads the same list object that the layout fills, so it
 * shows new data only after the layout's notify calls.
 */
package com.gartelin.pictorial.ninetwo.views.searchtag;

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
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SearchResultBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.List;

public class SearchTagRecycleAdapter extends DefaultHFRecyclerAdapter {
    private List<SearchResultBean> mData;
    private Context mContext;
    private GlideCircleTransform mBorderTransform;
    private SearchTagLayout mTopicSearchLayout;
    private String mKeyWordSearch;
    private RequestOptions requestOptions;

    public SearchTagRecycleAdapter(Context context, List<SearchResultBean> data, SearchTagLayout atPersonLayout) {
        super();
        mContext = context;
        mData = data;
        this.mTopicSearchLayout = atPersonLayout;
        mBorderTransform = new GlideCircleTransform(mContext);
        requestOptions = new RequestOptions();
        // Remote portraits are loaded with mBorderTransform, and the default portrait is used as
        // the placeholder and after a failed load.
        requestOptions.transform(mBorderTransform).transform(mBorderTransform).error(R.drawable.ic_defaultportrait).placeholder(R.drawable.ic_defaultportrait);
    }

    @Override
    protected int getContentItemCount() {
        // Counts the result rows in the shared list.
        return mData.size();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.cv_searchtag_item, parent, false);

        return new Item0ViewHolder(view);

    }

    public void setKeyWord(String searchStr) {
        mKeyWordSearch = searchStr;
    }

    class Item0ViewHolder extends DefaultViewHolder implements View.OnClickListener {

        public TextView mTvName;
        public ImageView mIvProtraitLevel;
        public TextView mTvDesc;


        public ImageView mIvProtrait;
        private SearchResultBean mBean;


        public Item0ViewHolder(View itemView) {
            super(itemView);

            mIvProtrait = (ImageView) itemView.findViewById(R.id.iv_portrait);
            mTvName = itemView.findViewById(R.id.tv_name);
            mIvProtraitLevel = itemView.findViewById(R.id.iv_protrait_level);
            mTvDesc = itemView.findViewById(R.id.tv_desc);
            itemView.setOnClickListener(this);
        }

        @Override
        public void renderView(int position) {
            mBean = mData.get(position);

            // Clears the recycled image first so an old portrait does not stay visible while the
            // new one loads.
            mIvProtrait.setImageBitmap(null);
            // An empty URL loads the bundled default portrait directly.
            if (TextUtils.isEmpty(mBean.targetUrl)) {
                Glide.with(mContext).load(R.drawable.ic_defaultportrait).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvProtrait);
            } else {
                Glide.with(mContext).load(mBean.targetUrl).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvProtrait);
            }

            // Shows imageCount followed by the localized "photosCount" text.
            mTvDesc.setText(mBean.imageCount + MultiLang.getString("photosCount", R.string.photosCount));
            // Adds the '#' prefix to the bean itself, so the shared data keeps it and later binds
            // skip this step. onItemClick strips the prefix again before inserting the name.
            if (null != mBean.targetName && mBean.targetName.indexOf("#") != 0) {
                mBean.targetName = "#" + mBean.targetName;
            }
            mTvName.setText(mBean.targetName);
        }

        @Override
        public void onClick(View v) {
            // Rapid repeat taps, as judged by CommonUtil.isQuickClick, are ignored. Other taps
            // pass on the result last bound to this holder.
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            if (mTopicSearchLayout != null) {
                mTopicSearchLayout.onItemClick(mBean);
            }
        }
    }
}
