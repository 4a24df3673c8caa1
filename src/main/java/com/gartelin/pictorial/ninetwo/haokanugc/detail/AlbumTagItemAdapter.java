/*
 * A header/footer RecyclerView adapter that shows album tags as cards, each with a Glide-loaded
 * image, a title and a description. Each holder is registered in mImageVHV3s when it is built, so
 * destroyView() can clear every Glide image and then empty the list. A click gives the holder's
 * tag bean to the item listener, and pageClickReport sends click events through the app-event
 * reporter.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AlbumTagBean;
import com.gartelin.pictorial.ninetwo.utils.MyAnimationUtil;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AlbumTagItemAdapter extends DefaultHFRecyclerAdapter {

    /**
     * May be null; getContentItemCount then reports zero items.
     */
    protected List<AlbumTagBean.tags> datas;
    protected final Context context;
    protected onItemClickListener onItemClickListener;

    public AlbumTagItemAdapter(Context context, List<AlbumTagBean.tags> datas, onItemClickListener onItemCl) {
        this.context = context;
        this.datas = datas;
        this.onItemClickListener = onItemCl;
    }

    /**
     * Swaps the list reference only; the caller must call a notify method for the RecyclerView to
     * redraw.
     */
    public void updateDatas(List<AlbumTagBean.tags> datas) {
        this.datas = datas;
    }

    @Override
    protected int getContentItemCount() {
        return (datas == null) ? 0 : datas.size();
    }

    @Override
    protected DefaultHFRecyclerAdapter.DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parents, int itemType) {
        // Every content item uses the same holder type, whatever itemType is passed.
        return new SingleImageVHV3(LayoutInflater.from(context).inflate(R.layout.item_subscribe_process, parents, false));
    }

    /**
     * Every holder built by this adapter adds itself here in its constructor; destroyView()
     * releases them all and clears the list.
     */
    private List<SingleImageVHV3> mImageVHV3s = new ArrayList<>();

    class SingleImageVHV3 extends DefaultHFRecyclerAdapter.DefaultViewHolder {

        protected int mPage = 1;
        private ImageView iv_item_img;
        private TextView tv_item_title;
        private TextView tv_item_dec;
        private AlbumTagBean.tags bean;

        public SingleImageVHV3(View itemView) {
            super(itemView);
            mImageVHV3s.add(this);
            iv_item_img = (ImageView) itemView.findViewById(R.id.iv_item_img);
            tv_item_title = (TextView) itemView.findViewById(R.id.tv_item_title);
            tv_item_dec = (TextView) itemView.findViewById(R.id.tv_item_dec);
            // The click handler reads the bean from the most recent renderView, so it reports the
            // item currently bound to this holder.
            itemView.setOnClickListener(this::goToImgDetailPage);
        }

        // 释放glide图片
        @Override
        public void release() {
            // Glide.with throws for a destroyed Activity, so clearing is skipped then, and also
            // when there is no view or no context.
            if (iv_item_img == null) {
                return;
            }
            if (context == null) {
                return;
            }
            if (context instanceof Base92Activity) {
                if (((Base92Activity) context).isDestroyed()) {
                    return;
                }
            }
            Glide.with(context).clear(iv_item_img);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            // Position is an index into datas, the content list.
            bean = datas.get(position);
            if (bean != null && !TextUtils.isEmpty(bean.tagUrl)) {
                RequestOptions options = new RequestOptions();
                // The skeleton color serves as both the placeholder and the error image while the
                // tag image loads.
                options.error(R.color.color_skeleton_bg).placeholder(R.color.color_skeleton_bg);
                Glide.with(context).load(bean.tagUrl).apply(options).into((iv_item_img));
            } else {
                // Used when the bean is null or has no tagUrl, so a recycled view does not keep
                // the previous item's image.
                iv_item_img.setImageResource(R.drawable.ic_wallpaper_default);
            }
            // A title or description that is null or empty hides its TextView instead of showing
            // blank space.
            if (!TextUtils.isEmpty(bean.tagName)) {
                tv_item_title.setText(bean.tagName);
                tv_item_title.setVisibility(View.VISIBLE);
            } else {
                tv_item_title.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.tagDesc)) {
                tv_item_dec.setText(bean.tagDesc);
                tv_item_dec.setVisibility(View.VISIBLE);
            } else {
                tv_item_dec.setVisibility(View.GONE);
            }
        }

        private void goToImgDetailPage(View view) {
            if (onItemClickListener != null) {
                // The click animation and callback run only when a listener was given; otherwise
                // the tap does nothing.
                MyAnimationUtil.clickBigSmallAnimation(iv_item_img);
                onItemClickListener.onItemClick(bean);
            }
        }

    }

    @Override
    public void pageClickReport(String pageName, String elementName) {
        // Builds an event with the page and element names and hands it to the app-event reporter.
        AppEventBeanBuilder eventBeanBuilder = new AppEventBeanBuilder().page_name(pageName).element_name(elementName);
        AppEventReportUtils.getInstance().App_PageClick_Report(eventBeanBuilder.build());
    }

    public void destroyView() {

        if (mImageVHV3s == null) {
            return;
        }

        // Releases every holder ever created, including those no longer on screen, then clears the
        // list so none is released twice.
        for (int i = 0; i < mImageVHV3s.size(); i++) {
            SingleImageVHV3 v3 = mImageVHV3s.get(i);
            if (v3 != null) {
                v3.release();
            }
        }

        mImageVHV3s.clear();
    }

    public void onDestroy() {}
}
