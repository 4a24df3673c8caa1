/*
 * Binds a list of DetailPageBean into three-column grid cells, choosing square normal cells or
 * taller wallpaper cells by the PageType given at construction. Each cell loads its bean's
 * smallUrl through Glide with no disk cache, and clears that request in release. A click forwards
 * the bound bean to the listener, after a quick-click filter. The item count follows whatever list
 * is currently held, which updateDatas can swap.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.TransactionRecyclerFragment;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;

import java.util.List;

public class LittleResourceItemAdapter extends DefaultHFRecyclerAdapter {

    /**
     * Holds the caller's list reference as is, so changes the fragment makes to its list show up
     * here after the next notify.
     */
    private List<DetailPageBean> datas;
    private Context mContext;
    private TransactionRecyclerFragment.PageType type;
    protected int mItemW;
    protected onItemClickListener mOnItemClickListener;

    public LittleResourceItemAdapter(Context context, List<DetailPageBean> datas, TransactionRecyclerFragment.PageType type, onItemClickListener onItemClickListener) {
        mContext = context;
        this.datas = datas;
        this.type = type;
        mOnItemClickListener = onItemClickListener;

        // Subtracts 2 pixels for the two separator lines before dividing by 3 with integer
        // division, so a 1080-pixel screen gives (1080 - 2) / 3 = 359.
        mItemW = (BaseConstant.sScreenW - 2) / 3;  //3个格子，加两根间隔线的宽度
    }

    public void handleCurrentVisibleTrack() {

    }

    public void cancelCurrentVisibleTrack() {

    }

    public void setRecyclerView(RecyclerView recyclerView, String pageTag) {

    }

    public void updateDatas(List<DetailPageBean> datas){
        // Only swaps the reference and notifies nothing; the caller must trigger a rebind.
        this.datas = datas;
    }

    @Override
    protected int getContentItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // Returns null for any PageType other than Normal and Wallpager.
        switch (type) {
            case Normal:
                return new NormalItemVH(LayoutInflater.from(mContext).inflate(R.layout.cv_baseimgrecycleview_item, parent, false));
            case Wallpager:
                return new WallpagerItemVH(LayoutInflater.from(mContext).inflate(R.layout.cv_baseimgrecycleview_wallpaper_item, parent, false));
        }
        return null;
    }

    private void setSourceToView(DetailPageBean bean, ImageView imageView) {
        // Skips loading when the host Activity is already destroyed, since Glide.with rejects a
        // destroyed Activity with IllegalArgumentException.
        if (mContext instanceof Activity) {
            if (((Activity)mContext).isDestroyed()) {
                return;
            }
        }

        // Nothing is written to the disk cache. The placeholder colour covers both loading and
        // error, and dontAnimate removes the fade on each bind.
        RequestBuilder requestBuilder = Glide.with(mContext)
                .load(bean.smallUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.color.glide_placeholder)
                .error(R.color.glide_placeholder)
                .dontAnimate();
        requestBuilder.into(imageView);
    }

    @Override
    public void onViewRecycled(DefaultViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewDetachedFromWindow(DefaultViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    class NormalItemVH extends DefaultViewHolder implements View.OnClickListener {
        public ImageView mImageView, mIvGroupSign, mIvVideoSign, mIvStroy;
        private DetailPageBean mBean;

        public NormalItemVH(View convertView) {
            super(convertView);

            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            // Sets the height to the computed column width, making the cell square.
            layoutParams.height = mItemW;  //正方形
            convertView.setLayoutParams(layoutParams);

            convertView.setOnClickListener(this);
            mImageView = (ImageView) convertView.findViewById(R.id.imageview);
            mIvGroupSign = (ImageView) convertView.findViewById(R.id.iv_groupsign);
            mIvVideoSign = (ImageView) convertView.findViewById(R.id.iv_videosign);
            mIvStroy = (ImageView) convertView.findViewById(R.id.iv_story);
        }

        // 回收item
        @Override
        public void release() {
            if (mContext == null) {
                return;
            }
            // Cancels any pending load and frees the image when the holder is recycled.
            Glide.with(mContext).clear(mImageView);
        }

        @Override
        public void renderView(int position) {
            mBean = datas.get(position);

            setSourceToView(mBean, mImageView);

            // Work type 2 shows the story icon; type 1 and any other value hide it.
            if (mBean.getWorkType() == 1) {
                mIvStroy.setVisibility(View.GONE);
                mIvStroy.setImageResource(R.drawable.icon_person_center_story);
            } else if (mBean.getWorkType() == 2) {
                mIvStroy.setVisibility(View.VISIBLE);
                mIvStroy.setImageResource(R.drawable.icon_person_center_story);
            } else {
                mIvStroy.setVisibility(View.GONE);
            }

            // Type 9 shows the video sign instead of the group sign. Any other type shows the
            // group sign only when the bean has more than one child.
            if (mBean.type == 9) {
                mIvVideoSign.setVisibility(View.VISIBLE);
                mIvGroupSign.setVisibility(View.GONE);
            } else {
                mIvVideoSign.setVisibility(View.GONE);
                if (mBean.childs != null && mBean.childs.size() > 1) {
                    mIvGroupSign.setVisibility(View.VISIBLE);
                } else {
                    mIvGroupSign.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Drops a click that follows too soon after the previous one, so a double tap opens
            // the viewer only once.
            if (CommonUtil.isQuickClick(v)) {
                return;
            }

            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mBean);
            }
        }
    }

    class WallpagerItemVH extends DefaultViewHolder implements View.OnClickListener {
        public ImageView mImageView;
        private ImageView mIvMark;
        private DetailPageBean mBean;

        public WallpagerItemVH(View itemView) {
            super(itemView);

            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = mItemW;
            // Uses 1.6 times the width for a tall cell, so 359 gives a height of 574 after
            // truncating 574.4.
            layoutParams.height = (int) (1.6f * mItemW);
            itemView.setLayoutParams(layoutParams);

            itemView.setOnClickListener(this);

            mImageView = (ImageView) itemView.findViewById(R.id.imageview);
            mIvMark = itemView.findViewById(R.id.iv_wallpaper_mark);
        }

        // 回收item
        @Override
        public void release() {
            if (mContext == null) {
                return;
            }
            Glide.with(mContext).clear(mImageView);
        }

        @Override
        public void renderView(int position) {
            mBean = datas.get(position);

            // Authority 2 shows the group mark and 3 shows the private icon; any other value hides
            // the mark.
            if (mBean.getAuthority() == 2) {
                mIvMark.setVisibility(View.VISIBLE);
                mIvMark.setImageResource(R.drawable.icon_wallpaper_group_mark);
            } else if (mBean.getAuthority() == 3) {
                mIvMark.setVisibility(View.VISIBLE);
                mIvMark.setImageResource(R.drawable.icon_wallpaper_private);
            } else {
                mIvMark.setVisibility(View.GONE);
            }
            setSourceToView(mBean, mImageView);
        }

        @Override
        public void onClick(View v) {
            // Uses the same quick-click guard as the normal cell before handing the bean to the
            // listener.
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mBean);
            }
        }
    }
}
