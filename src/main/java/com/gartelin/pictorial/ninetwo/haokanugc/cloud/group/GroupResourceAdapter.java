/*
 * Lays out a group's resources as fixed-size tiles, each a third of the screen width and 1.6 times
 * as tall. Items whose workType is -1 get a separate lock-screen layout, and every other item
 * loads a cover and an author avatar through Glide. Both holder types keep the bean they last
 * bound and pass it to the shared onItemClickListener when tapped. The data list is swapped by
 * reference in updateDatas, so callers refresh the adapter themselves.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.cloud.group;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.views.CircleImageView;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;

import java.util.List;

/**
 * 分组的item
 */
public class GroupResourceAdapter extends DefaultHFRecyclerAdapter {
    private final Context mContext;
    private List<DetailPageBean> datas;
    protected onItemClickListener mOnItemClickListener;
    /**
     * Computed once in the constructor from the screen width, so a later change of screen width
     * does not resize tiles.
     */
    protected int mItemW;//item宽度

    /**
     * View type returned for items whose workType is -1.
     */
    private int Item_Type_MyCurrent_Lock_Screen = 101;//我的锁屏的item样式

    public GroupResourceAdapter(Context context, List<DetailPageBean> datas, onItemClickListener listener) {
        this.mContext = context;
        this.datas = datas;
        this.mOnItemClickListener = listener;

        // Three tiles share the width left after one gap. With a screen width of 1080 and a gap of
        // 6, (1080 - 6) / 3 = 358 wide, and tiles become (int)(1.6 * 358) = 572 tall.
        mItemW = (BaseConstant.sScreenW - DisplayUtil.dip2px(context, R.dimen.dp_2)) / 3;
    }

    /**
     * Only swaps the reference; notifying the adapter is left to the caller.
     */
    public void updateDatas(List<DetailPageBean> datas) {
        this.datas = datas;
    }

    @Override
    protected int getContentItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        DetailPageBean bean = datas.get(position);
        // Only workType -1 picks the lock-screen layout; every other item keeps the base class's
        // content view type.
        if (bean.workType == -1) {
            return Item_Type_MyCurrent_Lock_Screen;
        }

        return super.getContentItemViewType(position);
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Item_Type_MyCurrent_Lock_Screen) {
            return new MyCurrentLockScreenItemVH(LayoutInflater.from(mContext).inflate(R.layout.layout_lock_screen_base_item, parent, false));

        } else {
            return new WallpagerItemVH(LayoutInflater.from(mContext).inflate(R.layout.item_group_resource, parent, false));
        }
    }

    class WallpagerItemVH extends DefaultViewHolder implements View.OnClickListener {
        public ImageView mImageView;
        public CircleImageView portrait;
        private DetailPageBean mBean;

        public WallpagerItemVH(View v) {
            super(v);
            // Inflating with the parent and attachToRoot false gives the view layout params, which
            // are then overwritten with the computed tile size.
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.width = mItemW;
            layoutParams.height = (int) (1.6f * mItemW);
            v.setLayoutParams(layoutParams);
            v.setOnClickListener(this);
            mImageView = (ImageView) v.findViewById(R.id.imageview);
            portrait = (CircleImageView) v.findViewById(R.id.portrait);
        }

        @Override
        public void renderView(int position) {
            // The bound bean is kept so a click reports the item currently shown in this holder.
            mBean = datas.get(position);
            //设置各自的封面和头像
            setSourceToView(mBean, mImageView, portrait);
        }

        @Override
        public void onClick(View v) {
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mBean);
            }
        }
    }

    class MyCurrentLockScreenItemVH extends DefaultViewHolder implements View.OnClickListener {
        private DetailPageBean mBean;
        private ImageView mIvSmall;

        public MyCurrentLockScreenItemVH(View itemView) {
            super(itemView);

            // Lock-screen tiles get the same computed size as wallpaper tiles, so the grid stays
            // uniform.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = mItemW;
            layoutParams.height = (int) (1.6f * mItemW);
            itemView.setLayoutParams(layoutParams);
            itemView.setOnClickListener(this);

            mIvSmall = (ImageView) itemView.findViewById(R.id.iv_small);
            // The small icon is forced to a square whose side comes from the dp_28 dimension.
            ViewGroup.LayoutParams layoutParams1 = mIvSmall.getLayoutParams();
            layoutParams1.width = DisplayUtil.dip2px(mContext, R.dimen.dp_28);
            layoutParams1.height = DisplayUtil.dip2px(mContext, R.dimen.dp_28);
            mIvSmall.setLayoutParams(layoutParams1);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            // Only the bean is stored here; everything drawn comes from the base holder's
            // renderView.
            mBean = datas.get(position);
        }

        @Override
        public void onClick(View v) {
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mBean);
            }
        }
    }


    private void setSourceToView(DetailPageBean bean, ImageView icon, CircleImageView portraitIcon) {
        // Loading stops when the context is a destroyed Activity, since Glide refuses to start
        // requests for one.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isDestroyed()) {
                return;
            }
        }
        // RGB_565 decoding uses two bytes per pixel instead of four. The same placeholder colour
        // covers both loading and error, and the image appears without a fade.
        RequestBuilder rb = Glide.with(mContext).load(bean.smallUrl)
                .apply(RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565))
                .placeholder(R.color.glide_placeholder)
                .error(R.color.glide_placeholder)
                .dontAnimate();

        // setResource is empty, so the loaded cover reaches the view only through the explicit
        // setImageDrawable in onResourceReady.
        rb.into(new ImageViewTarget<Drawable>(icon) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                icon.setImageDrawable(resource);
            }

            @Override
            protected void setResource(@Nullable Drawable resource) {

            }
        });

        // The avatar skips the disk cache, so it is fetched from its source again whenever it is
        // not in memory.
        Glide.with(mContext).load(bean.authorUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(portraitIcon);
    }

    @Override
    public void onViewDetachedFromWindow(DefaultViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public void cancelCurrentVisibleTrack() {
    }

    public void handleCurrentVisibleTrack() {
    }
}
