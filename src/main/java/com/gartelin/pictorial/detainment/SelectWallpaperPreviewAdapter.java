/*
 * Binds UploadBean items to the pages of the wallpaper preview pager, choosing between a sketch
 * layout and an image layout for each item. The constructor stores the list in the static datas
 * field, and both view holder classes read items from it by position, so the item count and the
 * bound items come from the same object. Image pages load the bean's first image with Glide, keep
 * the bitmap on the bean, and show it only if the holder is still bound to that bean.
 */
package com.gartelin.pictorial.detainment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.List;

public class SelectWallpaperPreviewAdapter extends DefaultHFRecyclerAdapter {

    private final Context mContext;

    public static final int TYPE_ADD_FROM_ALBUM = 2;
    public static final int TYPE_USER_SELF_WALLPAPER_ADAPTER = 0;

    /**
     * Static so the static UserSettingWallpaperVH can reach it; creating another adapter replaces
     * the list that every existing instance reads.
     */
    public static List<UploadBean> datas;
    public static CallBack onAddCallback;

    public interface CallBack {
        void onDelete(int position, UploadBean bean);
    }

    public SelectWallpaperPreviewAdapter(Context context, List<UploadBean> datas, CallBack callBack) {
        this.mContext = context;
        SelectWallpaperPreviewAdapter.datas = datas;
        onAddCallback = callBack;
    }

    @Override
    protected int getContentItemCount() {
        // A null list counts as no content items.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        int type = 0;
        UploadBean uploadBean = datas.get(position);
        // A workType of -1 maps to the sketch type 0, and any other value is used as the view type
        // directly. So workType 0 also gets the sketch page, and for example workType 2 gets the
        // image page.
        if (uploadBean.getWorkType() == -1) {
            type = TYPE_USER_SELF_WALLPAPER_ADAPTER;
        } else {
            type = uploadBean.getWorkType();
        }
        return type;
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // Only type 0 inflates the sketch layout; every other type falls through to the
        // image-preview layout.
        switch (viewType) {
            case TYPE_USER_SELF_WALLPAPER_ADAPTER:
                return new UserSettingWallpaperVH(LayoutInflater.from(mContext).inflate(R.layout.layout_lock_screen_sketch, parent, false));
            default:
                return new CollectionVH(LayoutInflater.from(mContext).inflate(R.layout.item_pictorial_preview, parent, false));
        }
    }

    @Override
    public void onViewRecycled(DefaultViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Sketch page: keeps the bound bean and makes the description text visible on each bind; it
     * loads no image.
     */
    static class UserSettingWallpaperVH extends DefaultViewHolder {
        public final TextView tv_dec;
        public UploadBean bean;

        public UserSettingWallpaperVH(@NonNull View itemView) {
            super(itemView);
            tv_dec = itemView.findViewById(R.id.tv_dec);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            bean = datas.get(position);
            tv_dec.setVisibility(View.VISIBLE);
        }
    }

    class CollectionVH extends DefaultViewHolder {
        public UploadBean bean;
        public final ImageView img_preview;

        public CollectionVH(@NonNull View itemView) {
            super(itemView);
            img_preview = itemView.findViewById(R.id.img_preview);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            bean = datas.get(position);

            final UploadBean loadBean = bean;
            RequestOptions requestOptions = new RequestOptions();
            Glide.with(mContext)
                    .asBitmap()
                    .load(bean.imgList!=null&&bean.imgList.size()>0?bean.imgList.get(0).getImgUrl():"")
                    .apply(requestOptions)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The bitmap is kept on the item even if the holder has moved on, but
                            // it is drawn only if this holder still shows that bean; otherwise a
                            // recycled holder rebound to another item could display the wrong
                            // image.
                            loadBean.bitmap = resource;
                            if (bean == loadBean) {
                                img_preview.setImageBitmap(resource);
                            }
                        }
                    });
        }
    }
}
