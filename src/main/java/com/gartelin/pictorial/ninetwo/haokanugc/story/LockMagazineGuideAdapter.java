/*
 * Binds a caller-owned list of UploadBean entries to item_select_collection cards and picks one of
 * three looks from each bean's work type: an add slot, a locally held wallpaper bitmap, or the
 * first image of an album loaded through Glide. Taps on the add icon go to onAddCallback and taps
 * on the delete icon go to onDeleteCallback, and each receives the bean at the bound position.
 * Every bind also records the container's measured width for getAddViewWith. getDataList hands
 * back the entries without add slots.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LockMagazineGuideAdapter extends DefaultHFRecyclerAdapter {

    private final Context mContext;
    private final RequestOptions options;
    /**
     * Holds the list passed to the constructor, not a copy, so changes the caller makes show up on
     * the next count or bind.
     */
    private List<UploadBean> datas;
    private CallBack onAddCallback;
    private CallBack onDeleteCallback;
    private int addViewWith;//条目容器的测量宽度

    /**
     * Work type of the placeholder entry that shows the add icon; getDataList leaves such entries
     * out.
     */
    public final static int TYPE_ADD = 1;
    public final static int TYPE_LOCAL_WALLPAPER = 2;//用户所在锁屏应用设置的锁屏
    public final static int TYPE_ADD_FROM_ALBUM = 3;// 用户所添加的所有图集下面的图片的

    public LockMagazineGuideAdapter(Context mContext, List<UploadBean> datas, CallBack onAddCallback, CallBack onDeleteCallback) {
        this.mContext = mContext;
        this.datas = datas;
        options = new RequestOptions();
        this.onAddCallback = onAddCallback;
        this.onDeleteCallback = onDeleteCallback;
    }

    @Override
    protected int getContentItemCount() {
        // A null list counts as empty, so no content rows are created.
        return datas == null ? 0 : datas.size();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_collection, viewGroup, false);
        return new CollectionVH(view);
    }

    @Override
    public void onViewRecycled(DefaultViewHolder holder) {
        super.onViewRecycled(holder);
    }

    class CollectionVH extends DefaultViewHolder {
        public TextView tvDate;
        public TextView tvHour;
        public TextView tvColon;
        public TextView tvMinute;
        public final View item_container;
        public final ImageView iv_add;
        public final ImageView img_collection;
        public final ImageView iv_delete;


        public UploadBean bean;

        public CollectionVH(View itemView) {
            super(itemView);

            item_container = itemView.findViewById(R.id.item_container);
            iv_add = itemView.findViewById(R.id.iv_add);
            img_collection = itemView.findViewById(R.id.img_collection);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvHour = itemView.findViewById(R.id.tv_hour);
            tvColon = itemView.findViewById(R.id.tv_colon);
            tvMinute = itemView.findViewById(R.id.tv_minute);

        }

        @Override
        public void renderView(int position) {
            super.renderView(position);

            bean = datas.get(position);

            // Each bind overwrites this shared field, so it holds the width from the most recently
            // bound item; a view that has not been measured yet reports 0.
            addViewWith = item_container.getMeasuredWidth();// item_container是负责布局的，所以这里的宽度就是真实作用在屏幕上的宽度

            // Cancels any Glide request still aimed at this ImageView, so an earlier album load
            // cannot land on top of the content set below.
            Glide.with(mContext).clear(img_collection);

            if (bean.getWorkType() == TYPE_ADD) {
                img_collection.setImageResource(R.color.color_444444);
                iv_add.setVisibility(View.VISIBLE);
                iv_delete.setVisibility(View.GONE);
                // The lambda captures the bind-time position and looks up datas at that index when
                // tapped.
                iv_add.setOnClickListener(v -> {
                    onClickAdd(position);
                });
            } else if (bean.getWorkType() == TYPE_LOCAL_WALLPAPER) {
                // A recycled bitmap cannot be drawn, so a missing or recycled bitmap is skipped
                // and the view keeps what it already shows, except an image an earlier load set.
                if (bean.bitmap != null && !bean.bitmap.isRecycled()) {
                    img_collection.setImageBitmap(bean.bitmap);
                }

                iv_add.setVisibility(View.GONE);
                iv_delete.setVisibility(View.VISIBLE);
                iv_delete.setOnClickListener(v -> {
                    onClickDelete(position);
                });
            } else {
                // Without images the url stays empty; otherwise only the first image of imgList is
                // shown.
                String url = "";
                if (bean.imgList != null && bean.imgList.size() > 0) {
                    url = bean.imgList.get(0).getImgUrl();
                }
                RequestOptions options = new RequestOptions();
                // DiskCacheStrategy.NONE keeps these images out of Glide's disk cache.
                Glide.with(mContext).load(url).apply(options)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(img_collection);

                iv_add.setVisibility(View.GONE);
                iv_delete.setVisibility(View.VISIBLE);
                iv_delete.setOnClickListener(v -> {
                    onClickDelete(position);
                });
            }

            // The clock labels do not depend on the bean, so every card shows the same default
            // date and time strings.
            tvDate.setText(MultiLang.getString("lock_default_date", R.string.lock_default_date));
            tvHour.setText(MultiLang.getString("lock_default_hour", R.string.lock_default_hour));
            tvColon.setText(MultiLang.getString("lock_default_colon", R.string.lock_default_colon));
            tvMinute.setText(MultiLang.getString("lock_default_minute", R.string.lock_default_minute));
        }

        private void onClickAdd(int position) {
            // A null callback makes the tap do nothing.
            if (onAddCallback != null) {
                onAddCallback.selectCollection(datas.get(position));
            }
        }

        private void onClickDelete(int position) {
            if (onDeleteCallback != null) {
                onDeleteCallback.selectCollection(datas.get(position));
            }
        }
    }

    /**
     * Returns null for a null list. Otherwise it returns a new list holding the same bean objects
     * minus every TYPE_ADD entry, e.g. [add, wallpaper, album] gives [wallpaper, album].
     */
    public List<UploadBean> getDataList() {
        if (datas == null) return null;

        List<UploadBean> list = new ArrayList<>();
        for (UploadBean bean : datas) {
            if (bean.getWorkType() != TYPE_ADD) {
                list.add(bean);
            }
        }
        return list;
    }

    public int getAddViewWith() {
        return addViewWith;
    }

    /**
     * Single-method listener shared by the add and delete actions; the adapter tells them apart
     * only by which instance it calls.
     */
    public interface CallBack {
        void selectCollection(UploadBean bean);
    }
}
