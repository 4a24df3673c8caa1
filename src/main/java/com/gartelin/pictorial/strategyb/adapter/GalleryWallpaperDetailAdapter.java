/*
 * Supplies the content rows of a header/footer RecyclerView adapter from a list of SelectImgBean,
 * with each row showing one image. Item width is the screen width, less a dp_2 allowance, divided
 * by three. Height is 1.6 times that width. Binding loads the bean's image URL through Glide as
 * RGB_565 with no disk cache. A click that passes the quick-click filter hands the bound bean to
 * the item listener.
 */
package com.gartelin.pictorial.strategyb.adapter;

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
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;
import com.gartelin.pictorial.ninetwo.views.CircleImageView;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;

import java.util.List;

public class GalleryWallpaperDetailAdapter extends DefaultHFRecyclerAdapter {

    private List<SelectImgBean> datas;
    private final Context mContext;
    protected onItemClickListener mOnItemClickListener;
    /**
     * Computed once in the constructor and read by every view holder when it is created.
     */
    protected int mItemW;

    public GalleryWallpaperDetailAdapter(Context context, List<SelectImgBean> datas, onItemClickListener itemClickListener) {
        mContext = context;
        this.datas = datas;
        this.mOnItemClickListener = itemClickListener;
        // Integer division truncates: if dp_2 came to 6px on a 1080px-wide screen, (1080 - 6) / 3
        // = 358.
        this.mItemW = (BaseConstant.sScreenW - DisplayUtil.dip2px(context, R.dimen.dp_2)) / 3;
    }

    /**
     * Only the reference is swapped and nothing is notified, so the caller must trigger a refresh
     * for the new list to be shown.
     */
    public void updateDatas(List<SelectImgBean> list) {
        datas = list;
    }

    @Override
    protected int getContentItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_resource,
                parent, false);
        return new WallpagerItemVH(view);
    }

    private void setSourceToView(SelectImgBean bean, ImageView imageView, CircleImageView portrait) {
        // Glide rejects loads started for a destroyed Activity, so binding is skipped in that
        // case.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isDestroyed()) {
                return;
            }
        }
        // RGB_565 uses 2 bytes per pixel instead of 4, at the cost of alpha. With disk caching
        // off, images not in memory are fetched again.
        Glide.with(mContext)
                .load(bean.getImgUrl())
                .apply(RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565))
                .placeholder(R.color.glide_placeholder)
                .error(R.color.glide_placeholder)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new ImageViewTarget<Drawable>(imageView) {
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
                        // setResource below is empty, so this explicit call is the only path by
                        // which the loaded drawable reaches the ImageView.
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    protected void setResource(@Nullable Drawable resource) {

                    }
                });
    }


    class WallpagerItemVH extends DefaultViewHolder implements View.OnClickListener {
        public ImageView mImageView;
        public CircleImageView portrait;
        private SelectImgBean mBean;

        public WallpagerItemVH(View itemView) {
            super(itemView);
            // Layout params are present because the view was inflated against its parent without
            // being attached.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = GalleryWallpaperDetailAdapter.this.mItemW;
            // The float product is truncated: 358 × 1.6 = 572.8 becomes 572.
            layoutParams.height = (int) (GalleryWallpaperDetailAdapter.this.mItemW * 1.6f);
            itemView.setLayoutParams(layoutParams);
            itemView.setOnClickListener(this);
            mImageView = itemView.findViewById(R.id.imageview);
            portrait = itemView.findViewById(R.id.portrait);
        }

        @Override
        public void renderView(int position) {
            // The bean is kept so that onClick reports the item last bound to this holder.
            mBean = datas.get(position);
            setSourceToView(mBean, mImageView, portrait);
        }

        @Override
        public void onClick(View v) {
            // Rapid repeat clicks are dropped before the listener is reached.
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mBean);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(DefaultViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
