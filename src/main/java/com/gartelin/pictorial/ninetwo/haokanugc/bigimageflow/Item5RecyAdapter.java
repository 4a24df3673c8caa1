/*
 * Shows result cards that are either a tag or a person, each with a round portrait, a name, an
 * info line and up to three preview images. The adapter only counts and inflates. Each
 * Item0ViewHolder binds itself from the caller's list by position and handles its own clicks.
 * renderView decides tag or person mode by setting the tag sign's visibility, and onClick reads
 * that visibility back to choose where to navigate.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SearchResultBean;
import com.gartelin.pictorial.ninetwo.haokanugc.tag.TagActivity;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * mData is the caller's list, held by reference. Its current size is the content count, so later
 * changes appear once the adapter is notified.
 */
public class Item5RecyAdapter extends DefaultHFRecyclerAdapter {

    private List<SearchResultBean> mData;
    private GlideCircleTransform mBorderTransform;
    private Base92Activity mContext;
    private List<Item0ViewHolder> listHolder = new ArrayList<>();

    public Item5RecyAdapter(Base92Activity context, List<SearchResultBean> data) {
        mContext = context;
        mData = data;
        // One circle transform is built per adapter and reused for every portrait load.
        mBorderTransform = new GlideCircleTransform(mContext);
    }

    @Override
    protected int getContentItemCount() {
        return mData.size();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.cv_recommendpage_item5_item, parent, false);
        return new Item0ViewHolder(v);
    }

    class Item0ViewHolder extends DefaultViewHolder implements View.OnClickListener {

        public TextView mTvName;
        public TextView mTvExtraInfo;
        public ImageView mTagSign;
        public ImageView mImageView1;
        public ImageView mImageView2;
        public ImageView mImageView3;
        public TextView mTvInfo;
        public ImageView mIvPortrait;
        private SearchResultBean mBean;

        public Item0ViewHolder(View itemView) {
            super(itemView);
            this.mIvPortrait =  itemView.findViewById(R.id.iv_portrait);
            this.mTagSign =  itemView.findViewById(R.id.iv_tagsign);
            this.mImageView1 =  itemView.findViewById(R.id.imageview1);
            this.mImageView2 =  itemView.findViewById(R.id.imageview2);
            this.mImageView3 =  itemView.findViewById(R.id.imageview3);
            this.mTvName =  itemView.findViewById(R.id.tv_name);
            this.mTvExtraInfo =  itemView.findViewById(R.id.tv_extrainfo);
            // Default text only; renderView sets the final text for each result type.
            this.mTvExtraInfo.setText(MultiLang.getString("checkoutTag", R.string.checkoutTag));
            this.mTvInfo =  itemView.findViewById(R.id.tv_info);
            itemView.setOnClickListener(this);
        }

        @Override
        public void renderView(int position) {
            mBean = mData.get(position);
            Glide.with(mContext)
                    .load(mBean.targetUrl)
                    .error(R.drawable.ic_defaultportrait)
                    .placeholder(R.drawable.ic_defaultportrait)
                    .transform(mBorderTransform)
                    .into(mIvPortrait);
            mTvName.setText(mBean.targetName);
            // Type 2 is a tag: the sign is shown and the info line shows the post count, for
            // example imageCount 12 fills the postCount template with "12". Any other type is a
            // person whose signature is shown, or an empty line when there is none.
            if (mBean.type == 2) {
                mTagSign.setVisibility(View.VISIBLE);
                mTvExtraInfo.setText(MultiLang.getString("checkoutTag", R.string.checkoutTag));
                mTvInfo.setText(MultiLang.getStubText("postCount", R.string.postCount, String.valueOf(mBean.imageCount)));
            } else {
                mTagSign.setVisibility(View.GONE);
                mTvExtraInfo.setText(MultiLang.getString("checkPersonPage", R.string.checkPersonPage));
                if (TextUtils.isEmpty(mBean.userSign)) {
                    mTvInfo.setText("");
                } else {
                    mTvInfo.setText(mBean.userSign);
                }
            }

            // Cleared first, pending loads too, so a recycled view never keeps another result's
            // previews when this one has fewer than three works.
            Glide.with(mContext).clear(mImageView1);
            Glide.with(mContext).clear(mImageView2);
            Glide.with(mContext).clear(mImageView3);
            mImageView1.setImageDrawable(null);
            mImageView2.setImageDrawable(null);
            mImageView3.setImageDrawable(null);

            // With no works, all three previews stay empty.
            if (mBean.worksUrls == null || mBean.worksUrls.size() == 0) return;
            Glide.with(mContext)
                    .load(mBean.worksUrls.get(0))
                    .into(mImageView1);

            // The second and third previews skip the disk cache, while the first uses Glide's
            // default caching.
            if (mBean.worksUrls.size()>1) {
                Glide.with(mContext)
                        .load(mBean.worksUrls.get(1))
                        .diskCacheStrategy(DiskCacheStrategy.NONE) // 去掉图片加载缓存
                        .into(mImageView2);
            }

            if (mBean.worksUrls.size()>2) {
                Glide.with(mContext)
                        .load(mBean.worksUrls.get(2))
                        .diskCacheStrategy(DiskCacheStrategy.NONE) // 去掉图片加载缓存
                        .into(mImageView3);
            }
        }

        @Override
        public void onClick(View v) {
            if (CommonUtil.isQuickClick(v)) return;

            // The tag sign's visibility, set in renderView, tells the two modes apart. Tags open
            // TagActivity with the result's name and id, and people open their profile by
            // targetId.
            if (mTagSign.getVisibility() == View.VISIBLE) {
                Intent intent = new Intent(mContext, TagActivity.class);
                intent.putExtra(TagActivity.KEY_INTENT_TAG_NAME, mBean.targetName);
                intent.putExtra(TagActivity.KEY_INTENT_TAG_ID, mBean.targetId);
                mContext.startActivity(intent);
            } else {
                PersonalCenterActivity.start(mContext, mBean.targetId);
            }
        }
    }

}
