/*
 * Shows DetailPageBean items as image tiles in a header/footer RecyclerView adapter, sizing every
 * tile from a third of the screen width. The type given to the constructor picks one holder for
 * all items: 2 gives a tall wallpaper tile, and any other value gives a square tile with
 * story/wallpaper and video/group badges. Both holders load smallUrl through Glide into a custom
 * ImageViewTarget and pass the bound bean to the shared click listener. Square holders are tracked
 * in mAttachHolders from attach to detach, and when recycled their image and Glide request are
 * cleared.
 */
package com.gartelin.pictorial.ninetwo.views.container;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BaseImgRecycleAdapter extends DefaultHFRecyclerAdapter {

    private static final int BITMAP_MAX_WH = 360;

    protected Base92Activity mContext;

    protected int mItemW;

    /**
     * The constructors store the caller's list itself, so the item count and bindings follow
     * whatever that list holds.
     */
    protected ArrayList<DetailPageBean> mData = new ArrayList<>();

    /**
     * Holds only square holders that are attached right now: added in onViewAttachedToWindow and
     * removed in onViewDetachedFromWindow.
     */
    protected ArrayList<Item0ViewHolder> mAttachHolders = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private int position_Img = 0;
    private List<String> attachViewPositionList = new ArrayList<>();
    protected onItemClickListener mOnItemClickListener;

    private int mItemViewType = 0;
    protected BaseImgRecycleView mPage;

    public BaseImgRecycleAdapter(Base92Activity context, BaseImgRecycleView page,
                                 ArrayList<DetailPageBean> datas) {
        this.mContext = context;
        this.mData = datas;
        this.mPage = page;
        // Takes the value DisplayUtil.dip2px returns for R.dimen.dp_2 from the screen width and
        // splits the rest into three columns; e.g. with 1080 px and a value of 6, (1080 - 6)/3 =
        // 358 px after integer division.
        mItemW = (BaseConstant.sScreenW - DisplayUtil.dip2px(mContext, R.dimen.dp_2))/3;
    }

    public BaseImgRecycleAdapter(Base92Activity context, BaseImgRecycleView page,
                                 ArrayList<DetailPageBean> datas, int type) {
        this.mContext = context;
        this.mData = datas;
        this.mPage = page;
        mItemW = (BaseConstant.sScreenW - DisplayUtil.dip2px(mContext, R.dimen.dp_2))/3;
        // Only 2 has meaning in onCreateContentItemViewHolder; the first constructor leaves 0,
        // which gives square tiles.
        this.mItemViewType = type;
    }

    @Override
    protected int getContentItemCount() {
        return mData.size();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is not used, so the layout is chosen per adapter, not per item.
        if (mItemViewType == 2) {
            final View itemView = LayoutInflater.from(mContext).inflate(
                    R.layout.cv_baseimgrecycleview_wallpaper_item, parent, false);
            return new ItemWallpaperViewHolder(itemView);
        } else {
            final View itemView = LayoutInflater.from(mContext).inflate(
                    R.layout.cv_baseimgrecycleview_item, parent, false);
            return new Item0ViewHolder(itemView);
        }
    }

    /**
     * Square tile whose height equals mItemW, with badges for work type, video and multi-image
     * groups.
     */
    class Item0ViewHolder extends DefaultViewHolder implements View.OnClickListener {

        private final Activity activity;
        public ImageView mImageView;
        public ImageView mIvGroupSign, mIvVideoSign, mIvStroy;
        private DetailPageBean mBean;

        public Item0ViewHolder(View itemView) {
            super(itemView);

            mImageView = (ImageView) itemView.findViewById(R.id.imageview);
            mIvGroupSign = (ImageView) itemView.findViewById(R.id.iv_groupsign);
            mIvVideoSign = (ImageView) itemView.findViewById(R.id.iv_videosign);
            mIvStroy = (ImageView) itemView.findViewById(R.id.iv_story);
            itemView.setOnClickListener(this);

            // Inflating with the parent but without attaching gives the item view layout params
            // from the parent, so they can be resized here; the width comes from the layout file.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = mItemW;
            itemView.setLayoutParams(layoutParams);

            activity = mContext;
        }

        public void renderView(int position) {
            mBean = mData.get(position);
            // RGB_565 decoding uses two bytes per pixel rather than four, and the placeholder
            // colour doubles as the error image.
            Glide.with(mContext)
                    .load(mBean.smallUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .apply(RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565))

                    .placeholder(R.color.glide_placeholder)
                    .error(R.color.glide_placeholder)
                    .dontAnimate()
                    .into(new ImageViewTarget<Drawable>(mImageView) {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            LogHelper.d("BaseImgRecycleAdapter", "图片开始加载");
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            LogHelper.d("BaseImgRecycleAdapter", "图片加载失败");
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            super.onResourceReady(resource, transition);
                            // setResource is overridden to only log, so the loaded drawable
                            // reaches the view only through this explicit call.
                            mImageView.setImageDrawable(resource);
                            LogHelper.d("BaseImgRecycleAdapter", "图片加载完成");
                        }

                        @Override
                        protected void setResource(@Nullable Drawable resource) {
                            LogHelper.d("BaseImgRecycleAdapter", "设置资源");
                        }
                    });

            // 作品类型: 1 故事, 2 壁纸
            if (mBean.getWorkType() == 1) {
                mIvStroy.setVisibility(View.VISIBLE);
                mIvStroy.setImageResource(R.drawable.icon_person_center_story);
            } else if (mBean.getWorkType() == 2) {
                mIvStroy.setVisibility(View.VISIBLE);
                mIvStroy.setImageResource(R.drawable.icon_person_center_wallpaper);
            } else {
                // Any work type other than 1 or 2 hides the badge.
                mIvStroy.setVisibility(View.GONE);
            }

            // type 9 显示视频标识
            if (mBean.type == 9) {
                mIvVideoSign.setVisibility(View.VISIBLE);
                mIvGroupSign.setVisibility(View.GONE);
            } else {
                mIvVideoSign.setVisibility(View.GONE);
                // The video badge wins over the group badge; a group needs more than one child,
                // e.g. two childs shows the badge, while one or null hides it.
                if (mBean.childs != null && mBean.childs.size() > 1) {
                    mIvGroupSign.setVisibility(View.VISIBLE);
                } else {
                    mIvGroupSign.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Clicks that CommonUtil reports as quick repeats are dropped.
            if(CommonUtil.isQuickClick(v)) {
                return;
            }

            if (mOnItemClickListener != null) {
                // Passes the bean bound by the last renderView, which is null if the holder was
                // never bound.
                mOnItemClickListener.onItemClick(mBean);
            }

        }
    }

    /**
     * Wallpaper tile with no badges; its size is set in code, not taken from the layout.
     */
    class ItemWallpaperViewHolder extends DefaultViewHolder implements View.OnClickListener {

        private final Activity activity;
        public ImageView mImageView;
        private DetailPageBean mBean;

        public ItemWallpaperViewHolder(View itemView) {
            super(itemView);

            mImageView = (ImageView) itemView.findViewById(R.id.imageview);

            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = mItemW;
            // Height is 1.6 times the width and truncated, e.g. a width of 358 gives (int) 572.8 =
            // 572.
            layoutParams.height = (int)(mItemW*1.6f);
            itemView.setLayoutParams(layoutParams);

            activity = mContext;
            itemView.setOnClickListener(this);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);

            mBean = mData.get(position);

            Glide.with(mContext)
                    .load(mBean.smallUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .apply(RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565))

                    .placeholder(R.color.glide_placeholder)
                    .error(R.color.glide_placeholder)
                    .dontAnimate()
                    .into(new ImageViewTarget<Drawable>(mImageView) {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            LogHelper.d("BaseImgRecycleAdapter", "图片开始加载");
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            LogHelper.d("BaseImgRecycleAdapter", "图片加载失败");
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            super.onResourceReady(resource, transition);
                            mImageView.setImageDrawable(resource);
                            LogHelper.d("BaseImgRecycleAdapter", "图片加载完成");
                        }

                        @Override
                        protected void setResource(@Nullable Drawable resource) {
                            LogHelper.d("BaseImgRecycleAdapter", "设置资源");
                        }
                    });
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

    @Override
    public void onViewAttachedToWindow(DefaultViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Only square holders are tracked; wallpaper, header and footer holders are left out.
        if (holder instanceof Item0ViewHolder) {
            Item0ViewHolder viewHolder = (Item0ViewHolder) holder;
            mAttachHolders.add(viewHolder);
        }
    }

    @Override
    public void onViewRecycled(DefaultViewHolder holder) {
        if (holder instanceof Item0ViewHolder) {
            Item0ViewHolder viewHolder = (Item0ViewHolder) holder;

            // Clearing the image and the pending request keeps a reused holder from showing the
            // old picture or receiving a late result.
            viewHolder.mImageView.setImageDrawable(null);
            // Glide refuses to start on a destroyed activity, so the request is cleared only while
            // the host is alive.
            if (mContext != null && !mContext.isDestory()) {

                Glide.with(mContext).clear(viewHolder.mImageView);
            }

        }

        super.onViewRecycled(holder);
    }

    @Override
    public void onViewDetachedFromWindow(DefaultViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The layout position, as a string, is the key in attachViewPositionList.
        int position = holder.getLayoutPosition();
        if (attachViewPositionList != null && attachViewPositionList.size() > 0) {
            if (attachViewPositionList.contains(String.valueOf(position))) {
                attachViewPositionList.remove(String.valueOf(position));
            }
        }
        // Does nothing for holders that were never added, such as wallpaper holders.
        mAttachHolders.remove(holder);
    }

    public void onPause() {
        if (attachViewPositionList != null) {
            // Empties the position list when the host pauses.
            attachViewPositionList.clear();
        }
    }

    public void onResume() {

    }

    /**
     * Shared by both holder types; while it is null, item clicks do nothing.
     */
    public void setOnItemClickListener(onItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
