/*
 * Feeds a list of UploadBean items into a recycler adapter and turns clicks on them into calls to
 * one CallBack. Each item's work type picks its row: type 1 gets a row with two cards, while every
 * other type gets an image row, and work type -1 shows a resized small icon instead of a loaded
 * picture. Rows keep no copy of the list; they read datas when bound and again when clicked, so
 * the list passed in stays shared with the caller. getDataList and getClearDataList return
 * filtered copies of it.
 */
package com.gartelin.pictorial.detainment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.List;
import java.util.stream.Collectors;

public class PictorialGuideAdapter extends DefaultHFRecyclerAdapter {
    public final static int TYPE_ADD = 1;//添加
    public final static int TYPE_ADD_FROM_ALBUM = 2;
    public final static int TYPE_OTHER_WALLPAPER = 1;//本地壁纸
    public final static int TYPE_NORMAL = 2;

    public final static int TYPE_USER_SELF_WALLPAPER = -1;//用户自己的壁纸
    public final static int TYPE_USER_SELF_WALLPAPER_ADAPTER = 0;
    public final static int TYPE_SELECT_ALBUM = 0;//本地相册

    /**
     * Shared by all holders and read by position, so a change to the caller's list shows here on
     * the next bind or click.
     */
    private List<UploadBean> datas;
    private final Context mContext;

    private CallBack onAddCallback;

    public interface CallBack {
        void selectCollection(int type, int position, UploadBean uploadBean);
    }

    public PictorialGuideAdapter(Context context, List<UploadBean> datas, CallBack onAddCallback) {
        this.mContext = context;
        this.datas = datas;
        this.onAddCallback = onAddCallback;
    }

    @Override
    protected int getContentItemCount() {
        // A null list counts as empty rather than failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        // Work type -1 becomes view type 0, and any other value passes through unchanged, so 1
        // yields 1 and 2 yields 2.
        UploadBean uploadBean = datas.get(position);
        if (uploadBean.getWorkType() == TYPE_USER_SELF_WALLPAPER) {
            return TYPE_USER_SELF_WALLPAPER_ADAPTER;
        } else {
            return uploadBean.getWorkType();
        }
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // Only view type 1 gets the two-card row; 0, 2 and any other value get the image row.
        if ((viewType == TYPE_ADD)) {//用户选择壁纸
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_pictorial_add, parent, false);
            return new SelectWallpaperVH(view);
        } else {//选择壁纸
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_pictorial_select_picture, parent, false);
            return new CollectionVH(view);
        }
    }

    class CollectionVH extends DefaultViewHolder {
        public UploadBean bean;
        public final View item_container;
        public final ImageView img_collection;
        public final View sketchView;
        public final View cvRoot;
        public final COUIRoundImageView sketchIconSmall;

        public CollectionVH(View view) {
            super(view);
            item_container = view.findViewById(R.id.item_container);
            img_collection = (ImageView) view.findViewById(R.id.img_collection);
            sketchView = view.findViewById(R.id.layout_sketch);
            cvRoot = view.findViewById(R.id.cv_root);
            sketchIconSmall = (COUIRoundImageView) view.findViewById(R.id.iv_small);

        }

        @Override
        public void renderView(int position) {
            super.renderView(position);

            // The bean field is what the load callback compares against, so it must be set before
            // the load starts.
            bean = datas.get(position);
            if (bean.getWorkType() == TYPE_USER_SELF_WALLPAPER) {//圆圈
                sketchView.setVisibility(View.VISIBLE);
                // The cast needs the icon's parent in the layout to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sketchIconSmall.getLayoutParams();
                // Width and height both take the pixel value DisplayUtil.dip2px returns for
                // R.dimen.dp_28, so the icon is square.
                layoutParams.width = DisplayUtil.dip2px(mContext, R.dimen.dp_28);
                layoutParams.height = DisplayUtil.dip2px(mContext, R.dimen.dp_28);
                sketchIconSmall.setLayoutParams(layoutParams);
                // No image is loaded for this type; the row relies on the sketch layout made
                // visible above.
                item_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onAddCallback != null) {
                            // The item is read from datas at click time, using the position
                            // captured at bind time, and is reported as TYPE_NORMAL whatever its
                            // work type.
                            onAddCallback.selectCollection(TYPE_NORMAL, position, datas.get(position));
                        }
                    }
                });

            } else {
                RequestOptions options = new RequestOptions();
                // Captured so the callback can tell whether the holder has since been bound to
                // another bean.
                final UploadBean loadBean = bean;
                // Loads the bean's first image URL as a bitmap, or an empty string when imgList is
                // null or empty, with Glide's disk cache turned off.
                Glide.with(mContext)
                        .asBitmap()
                        .load(bean.imgList != null && bean.imgList.size() > 0 ? bean.imgList.get(0).getImgUrl() : "")
                        .apply(options)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The decoded bitmap is kept on the bean the load was started
                                // for, and only while this holder is still bound to that bean.
                                if (bean != loadBean) {
                                    return;
                                }
                                loadBean.bitmap = resource;
                                img_collection.setImageBitmap(resource);
                            }
                        });
                // The sketch layout is hidden here because a reused holder may have made it
                // visible for a work type -1 item.
                sketchView.setVisibility(View.GONE);
                item_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onAddCallback != null) {
                            onAddCallback.selectCollection(TYPE_NORMAL, position, datas.get(position));
                        }
                    }
                });
            }
        }
    }


    /**
     * 选择壁纸
     */
    class SelectWallpaperVH extends DefaultViewHolder {
        public UploadBean bean;

        public final View item_container;
        public final CardView cv_select_album, cv_other_wallpaper;

        public SelectWallpaperVH(View view) {
            super(view);

            item_container = view.findViewById(R.id.item_container);
            cv_select_album = (CardView) view.findViewById(R.id.cv_select_album);
            cv_other_wallpaper = (CardView) view.findViewById(R.id.cv_other_wallpaper);
        }


        @Override
        public void renderView(int position) {
            super.renderView(position);

            bean = datas.get(position);

            // Both casts need the cards' parents to be LinearLayouts.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cv_select_album.getLayoutParams();
            LinearLayout.LayoutParams otherLayoutParams = (LinearLayout.LayoutParams) cv_other_wallpaper.getLayoutParams();
            // When the list holds only this row, each card is BaseConstant.sScreenW minus twice
            // the dp_24 pixel value; for example, with 1080 and a dp_24 value of 72, the width is
            // 1080 - 144 = 936. Otherwise each card takes the dp_151 pixel value.
            if (datas.size() == 1) {
                layoutParams.width = BaseConstant.sScreenW - DisplayUtil.dip2px(mContext, R.dimen.dp_24) * 2;
                otherLayoutParams.width = BaseConstant.sScreenW - DisplayUtil.dip2px(mContext, R.dimen.dp_24) * 2;

            } else {
                layoutParams.width = DisplayUtil.dip2px(mContext, R.dimen.dp_151);
                otherLayoutParams.width = DisplayUtil.dip2px(mContext, R.dimen.dp_151);
            }
            cv_select_album.setLayoutParams(layoutParams);
            cv_other_wallpaper.setLayoutParams(otherLayoutParams);

            // The album card reports TYPE_SELECT_ALBUM (0) and the other card TYPE_OTHER_WALLPAPER
            // (1), both with this row's position.
            cv_select_album.setOnClickListener(v -> onClickAdd(TYPE_SELECT_ALBUM, position));
            cv_other_wallpaper.setOnClickListener(v -> onClickAdd(TYPE_OTHER_WALLPAPER, position));

        }

        private void onClickAdd(int type, int position) {
            // With no callback given, the click does nothing.
            if (onAddCallback != null) {
                onAddCallback.selectCollection(type, position, datas.get(position));
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull DefaultViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public List<UploadBean> getDataList() {
        if (datas == null) {
            return null;
        } else {
            // Returns a new list without beans of work type TYPE_ADD, or null when there is no
            // list at all.
            return datas.stream().filter(bean -> bean.getWorkType() != TYPE_ADD).collect(Collectors.toList());

        }
    }

    public List<UploadBean> getClearDataList() {
        if (datas == null) {
            return null;
        } else {
            // Like getDataList, but it also drops work type -1 beans.
            return datas.stream().filter(bean -> bean.getWorkType() != TYPE_ADD && bean.getWorkType() != TYPE_USER_SELF_WALLPAPER).collect(Collectors.toList());
        }
    }
}
