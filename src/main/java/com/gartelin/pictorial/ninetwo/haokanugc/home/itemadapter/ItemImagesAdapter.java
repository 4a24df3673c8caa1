/*
 * Shows the home feed's image items as fixed-size thumbnail cards, each with the author's round
 * avatar, followed by the shared footer. Every content row uses the same holder. A tap on the
 * avatar opens the author's personal center. A tap on the image puts the image info of the whole
 * list into FullScreenDataUtils and opens BigImageFlowActivity at this item's index, along with
 * the list's sid and a page number. Both taps first report the click under the page name given to
 * the constructor.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home.itemadapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.TransactionRecyclerFragment;
import com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2Bean;
import com.gartelin.pictorial.ninetwo.haokanugc.story.BigImageFlowActivity;
import com.gartelin.pictorial.ninetwo.utils.FullScreenDataUtils;
import com.gartelin.pictorial.ninetwo.views.CircleImageView;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemImagesAdapter extends DefaultHFRecyclerAdapter {
    /**
     * The caller's own list, stored without a copy. Its order defines the index sent to the
     * full-screen viewer.
     */
    protected final List<Home2Bean.ItemInfo> datas;
    protected final Context context;
    /**
     * Passed through as Key_Sid when the full-screen viewer is opened.
     */
    protected final int sid;
    protected String mPageName;

    /**
     * mPageName is the page label used for click reports. It is not final, so it may be changed
     * after construction.
     */
    public ItemImagesAdapter(Context context, List<Home2Bean.ItemInfo> datas, int sid, String
            mPageName) {
        this.context = context;
        this.datas = datas;
        this.sid = sid;
        this.mPageName = mPageName;
    }

    @Override
    protected int getContentItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    protected DefaultViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return new Home2ItemFooter(LayoutInflater.from(context)
                .inflate(R.layout.item_home2_item_footer, parent, false));
    }

    /**
     * There is one content layout, so viewType is ignored.
     */
    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        DefaultViewHolder holder = null;
        holder = new ImagesVH(LayoutInflater.from(context)
                .inflate(R.layout.item_home2_image, parent, false));
        return holder;
    }

    /**
     * Keeps the bound bean so the two click handlers can read it after renderView.
     */
    class ImagesVH extends DefaultViewHolder {
        private final CircleImageView icon_userheader;
        private final ImageView img_wallpager;
        private Home2Bean.ItemInfo bean;
        private final CardView card_home2_img_item;

        /**
         * Sent as Key_PageNum. Nothing in this holder changes it from 1.
         */
        protected int mPage = 1;

        public ImagesVH(View inflate) {
            super(inflate);

            card_home2_img_item = (CardView) inflate.findViewById(R.id.card_home2_img_item);
            // Example: with sScreenW 1080, the width is (int) 307.8 = 307 and the height is (int)
            // 546.46 = 546.
            int cardWidth = (int) (BaseConstant.sScreenW * 0.285);
            int cardHeight = (int) (cardWidth * 1.78);

            ViewGroup.LayoutParams layoutParams = card_home2_img_item.getLayoutParams();
            layoutParams.width = cardWidth;
            layoutParams.height = cardHeight;
            card_home2_img_item.setLayoutParams(layoutParams);

            icon_userheader = (CircleImageView) inflate.findViewById(R.id.icon_userheader);
            img_wallpager = (ImageView) inflate.findViewById(R.id.img_wallpager);

            icon_userheader.setOnClickListener(this::goToPersonCenter);
            img_wallpager.setOnClickListener(this::goToImgDetailPage);
        }

        // 跳转到个人中心
        private void goToPersonCenter(View v) {
            // A row without imageInfo does nothing on an avatar tap, since there is no authorId to
            // open.
            if (bean.imageInfo == null) {
                return;
            }
            pageClickReport(mPageName, "ProfilePhoto");
            PersonalCenterActivity.start(context, String.valueOf(bean.imageInfo.authorId));
        }

        // 跳转到详情页
        private void goToImgDetailPage(View v) {
            // indexOf matches by equals. If the bound bean is no longer in the list, the result is
            // -1, and the tap is ignored without any report or navigation.
            final int indexInList = datas.indexOf(bean);
            if (indexInList >= 0) {
                pageClickReport(mPageName, "Image");
                Intent intent = new Intent(context, BigImageFlowActivity.class);
                intent.putExtra("Key_Page", TransactionRecyclerFragment.Page.WALLPAGER);

                Bundle args = new Bundle();
                // The full list is stored under key 8, and 8 is also sent as key_FromType.
                // Key_Index then points at this item's position within that stored list.
                FullScreenDataUtils.setImageDataList(8, getImgDetails());
                args.putInt("Key_Index", indexInList);
                args.putInt("Key_Sid", sid);
                args.putInt("Key_PageNum", mPage);
                args.putInt("key_FromType", 8);
                intent.putExtra("Key_Args", args);
                context.startActivity(intent);
            }
        }

        /**
         * Adds one entry per row, including null imageInfo values. This keeps each entry's index
         * equal to the row's index in datas, which Key_Index relies on.
         */
        private List<DetailPageBean> getImgDetails() {
            List<DetailPageBean> list = new ArrayList<>();
            if (datas != null && datas.size() > 0) {
                for (Home2Bean.ItemInfo item : datas) {
                    list.add(item.imageInfo);
                }
            }
            return list;
        }

        /**
         * Cancels pending Glide loads on the avatar and the thumbnail before the holder is reused.
         */
        @Override
        public void release() {
            if (context == null) {
                return;
            }
            Glide.with(context).clear(icon_userheader);
            Glide.with(context).clear(img_wallpager);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);

            bean = datas.get(position);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    card_home2_img_item.getLayoutParams();
            // The first card gets an 8dp start margin and every card gets an 8dp end margin. This
            // gives an even 8dp gap at the leading edge and between cards. The start margin is
            // reset to 0 on other rows because recycled holders keep their old layout params.
            if (position == 0) {
                layoutParams.setMarginStart(DisplayUtil.dip2px(context, R.dimen.dp_8));
            } else {
                layoutParams.setMarginStart(0);
            }
            layoutParams.setMarginEnd(DisplayUtil.dip2px(context, R.dimen.dp_8));
            card_home2_img_item.setLayoutParams(layoutParams);

            // With no imageInfo or an empty authorUrl, the default portrait is set directly
            // instead of starting a load.
            if (bean.imageInfo != null && !TextUtils.isEmpty(bean.imageInfo.authorUrl)) {
                RequestOptions requestOptions1 = new RequestOptions();
                requestOptions1.error(R.drawable.ic_uploadportrait_default);
                Glide.with(context).load(bean.imageInfo.authorUrl).apply
                        (requestOptions1).into(icon_userheader);
            } else {
                icon_userheader.setImageResource(R.drawable.ic_uploadportrait_default);
            }

            // A missing small URL shows the default wallpaper image. A real URL shows the skeleton
            // colour while loading and if the load fails.
            if (bean.imageInfo != null && !TextUtils.isEmpty(bean.imageInfo.smallUrl)) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.error(R.color.color_skeleton_bg)
                        .placeholder(R.color.color_skeleton_bg);
                Glide.with(context).load(bean.imageInfo.smallUrl).apply(requestOptions)
                        .into(img_wallpager);
            } else {
                img_wallpager.setImageResource(R.drawable.ic_wallpaper_default);
            }
        }
    }
}
