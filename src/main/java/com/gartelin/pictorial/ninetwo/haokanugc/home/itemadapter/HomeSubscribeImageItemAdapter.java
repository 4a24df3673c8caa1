/*
 * Shows subscribe banner images in a header/footer-capable RecyclerView, using a small or big
 * layout chosen once at construction. Each created holder registers itself in mImageVHV3s. A
 * holder binds one bean by loading its smallUrl through Glide and passes taps on to the shared
 * item listener. destroyView is where every registered holder clears its Glide request and the
 * list is emptied.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home.itemadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.HomeNewSubscribeBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeSubscribeImageItemAdapter extends DefaultHFRecyclerAdapter {
    protected final Context context;

    /**
     * Selects both the inflated layout and the card margins applied in renderView.
     */
    protected final boolean isSmallImage;
    protected final List<HomeNewSubscribeBean.publicize> datas;
    protected onItemClickListener onItemClickListener;

    /**
     * Holds every holder ever created, so that destroyView can clear their images; it is emptied
     * only there.
     */
    private List<SingleImageVHV3> mImageVHV3s = new ArrayList<>();

    public HomeSubscribeImageItemAdapter(Context context, boolean isSmallImage, List<HomeNewSubscribeBean.publicize> datas, onItemClickListener onItemClickListener) {
        this.context = context;
        this.isSmallImage = isSmallImage;
        this.datas = datas;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected int getContentItemCount() {
        return this.datas != null ? this.datas.size() : 0;
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        return new SingleImageVHV3(isSmallImage, LayoutInflater.from(context).inflate(getLayoutResId(), parent, false));
    }

    protected int getLayoutResId() {
        return this.isSmallImage ? R.layout.item_subscribe_small_image : R.layout.item_subscribe_big_image;
    }

    class SingleImageVHV3 extends DefaultViewHolder {

        private HomeNewSubscribeBean.publicize bean;
        private boolean isSmallImage;

        private final CardView card_home2_img_item;
        private final ImageView img_wallpager;

        public SingleImageVHV3(boolean isSmallImage, View bodyItemView) {
            super(bodyItemView);
            mImageVHV3s.add(this);
            this.isSmallImage = isSmallImage;

            this.card_home2_img_item = bodyItemView.findViewById(R.id.card_home2_img_item);

            this.img_wallpager = bodyItemView.findViewById(R.id.img_wallpager);
            img_wallpager.setOnClickListener(this::goToImgDetailPage);
        }

        @Override
        public void release() {
            if (img_wallpager == null) {
                return;
            }
            if (context == null) {
                return;
            }

            // Glide.with throws for a destroyed activity, so clearing is skipped in that case;
            // other context types are cleared without this check.
            if (context instanceof Base92Activity) {
                if (((Base92Activity) context).isDestroyed()) {
                    return;
                }
            }

            // Cancels any pending load for this view and frees the image it holds.
            Glide.with(context).clear(img_wallpager);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);

            // The position is used directly as an index into datas.
            this.bean = datas.get(position);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) card_home2_img_item.getLayoutParams();
            // For small images, only position 0 gets the dp_12 start margin and every card gets a
            // dp_8 end margin, so neighbouring cards are separated by a single gap. Big cards get
            // dp_12 on both sides.
            if (isSmallImage) {
                if (position == 0) {
                    layoutParams.setMarginStart(DisplayUtil.dip2px(context, R.dimen.dp_12));
                } else {
                    layoutParams.setMarginStart(0);
                }
                layoutParams.setMarginEnd(DisplayUtil.dip2px(context, R.dimen.dp_8));
            } else {
                layoutParams.setMarginStart(DisplayUtil.dip2px(context, R.dimen.dp_12));
                layoutParams.setMarginEnd(DisplayUtil.dip2px(context, R.dimen.dp_12));
            }
            card_home2_img_item.setLayoutParams(layoutParams);

            // A missing bean or an empty smallUrl shows the default wallpaper drawable. Otherwise
            // the skeleton colour shows while the image loads and if the load fails.
            if(bean != null && !TextUtils.isEmpty(bean.smallUrl)){
                RequestOptions options = new RequestOptions();
                options.error(R.color.color_skeleton_bg).placeholder(R.color.color_skeleton_bg);

                Glide.with(context).load(bean.smallUrl).apply(options).into(img_wallpager);
            }
            else {
                img_wallpager.setImageResource(R.drawable.ic_wallpaper_default);
            }
        }

        /**
         * Passes only the tapped view, so the listener gets no position or bean from here.
         */
        private void goToImgDetailPage(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v);
            }
        }
    }

    /**
     * Sends one page-click event carrying the given page and element names.
     */
    @Override
    public void pageClickReport(String pageName, String elementName) {

        AppEventReportUtils.getInstance().App_PageClick_Report(
                new AppEventBeanBuilder()
                        .page_name(pageName)
                        .element_name(elementName)
                        .build()
        );
    }

    /**
     * Releases each registered holder and then empties the list, so a second call releases
     * nothing.
     */
    public void destroyView() {
        if (mImageVHV3s == null) {
            return;
        }
        for (int i = 0; i < mImageVHV3s.size(); i++) {
            SingleImageVHV3 imageVHV3 = mImageVHV3s.get(i);
            if (imageVHV3 != null) {
                imageVHV3.release();
            }
        }
        mImageVHV3s.clear();
    }
}
