/*
 * Shows one tall wallpaper thumbnail per item by reusing ItemImagesAdapter's list, sid and page
 * name. Every holder adds itself to a list, so onDestroyView can clear Glide loads for all holders
 * made so far. Tapping a thumbnail reports a click with the label id, stores detail data for every
 * item, and opens the full-screen image flow at the tapped index.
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
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.TransactionRecyclerFragment;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2Bean;
import com.gartelin.pictorial.ninetwo.haokanugc.story.BigImageFlowActivity;
import com.gartelin.pictorial.ninetwo.utils.FullScreenDataUtils;
import com.gartelin.pictorial.ninetwo.views.CircleImageView;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemSingleImageAdapter extends ItemImagesAdapter {
    /**
     * The value -1 means no label and is reported as an empty string.
     */
    private int labelId = -1;

    public ItemSingleImageAdapter(Context mActivity, List<Home2Bean.ItemInfo> datas, int sid, int labelId, String pageName) {
        super(mActivity, datas, sid, pageName);
        this.labelId = labelId;
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home2_image, parent, false);
        return new SingleImageVHV3(view);
    }

    @Override
    public void pageClickReport(String pageName, String elementName) {
        AppEventReportUtils.getInstance().App_PageClick_Report(new AppEventBeanBuilder()
                .page_name(pageName).element_name(elementName)
                .label_id(labelId == -1 ? "" : String.valueOf(labelId))
                .build());
    }

    /**
     * Holds every holder this adapter has created, recycled ones included, until onDestroyView
     * empties it.
     */
    private List<SingleImageVHV3> mImageVHV3s = new ArrayList<>();

    public void onDestroyView() {
        if (mImageVHV3s == null) {
            return;
        }
        for (int i = 0; i < mImageVHV3s.size(); i++) {
            SingleImageVHV3 imageVHV3 = mImageVHV3s.get(i);
            if (imageVHV3 != null) {
                imageVHV3.release();
            }
        }
        // Clearing drops the references; holders created later are added again.
        mImageVHV3s.clear();
    }

    class SingleImageVHV3 extends DefaultViewHolder {

        private final ImageView img_wallpager;
        private final CircleImageView icon_userheader;
        private final CardView card_home2_img_item;

        private Home2Bean.ItemInfo bean;
        /**
         * Never changed in this class, so the detail page always receives page number 1.
         */
        protected int mPage = 1;

        public SingleImageVHV3(View itemView) {
            super(itemView);
            mImageVHV3s.add(SingleImageVHV3.this);

            card_home2_img_item = itemView.findViewById(R.id.card_home2_img_item);
            // Width is 0.291 of the screen and height twice that: 1080px gives 314 × 628.
            int width = (int) (BaseConstant.sScreenW * 0.291);

            ViewGroup.LayoutParams layoutParams = card_home2_img_item.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width * 2;
            card_home2_img_item.setLayoutParams(layoutParams);

            icon_userheader = itemView.findViewById(R.id.icon_userheader);
            img_wallpager = itemView.findViewById(R.id.img_wallpager);
            // This card never shows the avatar.
            icon_userheader.setVisibility(View.GONE);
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
            // Glide refuses to start work for a destroyed activity, so clearing stops here.
            if (context instanceof Base92Activity) {
                if (((Base92Activity) context).isDestroyed()) {
                    return;
                }
            }
            Glide.with(context).clear(img_wallpager);
        }

        public void renderView(int position) {
            super.renderView(position);

            bean = datas.get(position);

            // The cast requires the card's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) card_home2_img_item.getLayoutParams();
            // Recycled views keep old margins, so each bind sets them again: the first item gets a
            // dp_12 start margin, the others zero, and all get a dp_8 end margin.
            if (position == 0) {
                lp.setMarginStart(DisplayUtil.dip2px(context, R.dimen.dp_12));
            } else {
                lp.setMarginStart(0);
            }

            lp.setMarginEnd(DisplayUtil.dip2px(context, R.dimen.dp_8));

            card_home2_img_item.setLayoutParams(lp);

            // A missing image info or empty small URL shows the default wallpaper without starting
            // a Glide load.
            if (bean.imageInfo != null && !TextUtils.isEmpty(bean.imageInfo.smallUrl)) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.error(R.color.color_skeleton_bg)
                        .placeholder(R.color.color_skeleton_bg);
                Glide.with(context).load(bean.imageInfo.smallUrl).apply(requestOptions).into(img_wallpager);
            } else {
                img_wallpager.setImageResource(R.drawable.ic_wallpaper_default);
            }

        }

        private void goToImgDetailPage(View view) {
            // indexOf returns the first equal item; if the bound item is no longer in the list,
            // the tap does nothing.
            int index = datas.indexOf(bean);
            if (index < 0) {
                return;
            }
            pageClickReport(mPageName, "Image");

            Intent intent = new Intent(context, BigImageFlowActivity.class);
            intent.putExtra("Key_Page", TransactionRecyclerFragment.Page.WALLPAGER);
            Bundle bundle = new Bundle();

            // The stored list follows the order of the items, so Key_Index points to the same item
            // in the detail flow; the same 8 goes into key_FromType.
            FullScreenDataUtils.setImageDataList(8, getImgDetails());
            bundle.putInt("Key_Index", index);
            bundle.putInt("Key_Sid", sid);
            bundle.putInt("Key_Label_Id", labelId);
            bundle.putInt("Key_PageNum", mPage);
            bundle.putInt("key_FromType", 8);
            intent.putExtra("Key_Args", bundle);
            context.startActivity(intent);
        }

        /**
         * Adds one entry per item, null image info included, so list positions stay the same as
         * the item positions.
         */
        private List<DetailPageBean> getImgDetails() {
            List<DetailPageBean> list = new ArrayList<>();
            if (datas == null || datas.size() <= 0) {
                return list;
            }

            for (int i = 0; i < datas.size(); i++) {
                Home2Bean.ItemInfo data = datas.get(i);
                list.add(data.imageInfo);
            }
            return list;
        }
    }
}
