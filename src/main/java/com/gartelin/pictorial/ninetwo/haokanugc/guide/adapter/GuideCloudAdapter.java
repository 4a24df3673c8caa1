/*
 * A grid adapter for the guide cloud step, with a fixed "add" tile at position 0 and one image
 * tile per UploadBean after it. Both tile types are sized from the screen width. Tapping an image
 * opens a preview of every bean that has a clip URL. Its choose icon flips the bean's isSelected
 * flag and reports the bean to the OnItemClick callback, which also gets taps on the add tile.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.guide.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.dialogs.GuideShowImgsDialog;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.GuideRecommendBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideCloudAdapter extends DefaultHFRecyclerAdapter {

    /**
     * Not initialized, so it defaults to 0, while image tiles use 1.
     */
    public static int ITEM_TYPE_ADD;
    public static int ITEM_TYPE_IMAGE = 1;

    private final int mItemWidth;
    private final int mItemHeight;
    private final Context mContext;
    private final OnItemClick onItemClick;
    private List<UploadBean> datas;

    public GuideCloudAdapter(Context mContext, List<UploadBean> datas, OnItemClick onItemClick) {
        this.mContext = mContext;
        this.datas = datas;
        this.onItemClick = onItemClick;
        // A tile is 24% of the screen width and 1.6 times that tall; for example, a 1080px screen
        // gives 259 by 414 after each int cast.
        mItemWidth = (int) (BaseConstant.sScreenW * 0.24);
        mItemHeight = (int) (mItemWidth * 1.6);
    }

    @Override
    public int getContentItemViewType(int position) {
        // The add tile is always first, so only position 0 uses the add layout.
        if (position == 0) {
            return ITEM_TYPE_ADD;
        }

        return ITEM_TYPE_IMAGE;
    }

    @Override
    protected int getContentItemCount() {
        if (datas != null) {
            // One extra item for the add tile; with a null list only the add tile is shown.
            return 1 + datas.size();
        }
        return 1;
    }

    @Override
    protected DefaultHFRecyclerAdapter.DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_ADD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.my_wallpaper_inner_upload_item_layout, parent, false);
            return new AddViewHolder(view);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_guide_cloud, parent, false);
        return new ImageViewHolder(view);
    }

    public void refreshDatas(List<UploadBean> datas) {
        // A null list is ignored, so the adapter keeps its old data.
        if (datas == null) {
            return;
        }
        this.datas = datas;
        notifyDataSetChanged();
    }

    class ImageViewHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder {
        private final ImageView img_cloud;
        private final ImageView img_choose;
        private UploadBean uploadBean;

        public ImageViewHolder(View itemView) {
            super(itemView);

            CardView cardview = itemView.findViewById(R.id.item_guide_cloud);
            ViewGroup.LayoutParams params = cardview.getLayoutParams();
            params.width = mItemWidth;
            params.height = mItemHeight;
            cardview.setLayoutParams(params);

            // Tapping the card opens the preview, while tapping the choose icon toggles selection;
            // the two actions are separate.
            cardview.setOnClickListener(this::showImgs);

            img_cloud = itemView.findViewById(R.id.img_cloud);
            params = img_cloud.getLayoutParams();
            params.width = mItemWidth;
            params.height = mItemHeight;
            img_cloud.setLayoutParams(params);

            img_choose = itemView.findViewById(R.id.img_choose);
            img_choose.setOnClickListener(this::clickChoose);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            // Subtracting 1 skips the add tile, so adapter position 3 reads datas index 2;
            // Math.max keeps position 0 from reading index -1.
            uploadBean = datas.get(Math.max(0, position - 1));
            // Only the first image of each bean is shown as the tile.
            Glide.with(mContext).load(uploadBean.imgList.get(0).getClipImgUrl()).into(img_cloud);

            refreshSelectedStatus(uploadBean.isSelected);
        }


        private void clickChoose(View v) {
            if (onItemClick != null && uploadBean != null) {
                // The flag is changed on the bean itself, so the chosen state is kept when the
                // view is rebound, and the callback gets the updated bean.
                uploadBean.isSelected = !uploadBean.isSelected;
                refreshSelectedStatus(uploadBean.isSelected);
                onItemClick.onImageClick(uploadBean);
            }
        }

        private void showImgs(View v) {
            if (CommonUtil.isQuickClick(v)) {
                return;
            }

            if (datas == null) {
                return;
            }

            ArrayList<GuideRecommendBean.UrlStr> list = new ArrayList<>();
            // Index within the preview list, found via equals; -1 if the bean is not in it.
            int position = -1;

            // Beans with an empty clip URL are left out of the preview; for example, with datas [A
            // with no URL, B, C] and C tapped, the list is [B, C] and position is 1.
            for (UploadBean bean : datas) {
                if (!TextUtils.isEmpty(bean.imgList.get(0).getClipImgUrl())) {
                    if (position < 0 && bean.equals(uploadBean)) {
                        position = list.size();
                    }
                    GuideRecommendBean.UrlStr urlStr = new GuideRecommendBean.UrlStr();
                    // The same clip URL serves as both the thumbnail and the large image in the
                    // preview.
                    urlStr.url = bean.imgList.get(0).getClipImgUrl();
                    urlStr.bigUrl = bean.imgList.get(0).getClipImgUrl();
                    list.add(urlStr);
                }
            }


            new GuideShowImgsDialog(mContext, list, position).show();
        }


        private void refreshSelectedStatus(boolean isSelected) {
            img_choose.setImageResource(isSelected ? R.drawable.guide_choose_yes : R.drawable.guide_choose_no);
        }
    }

    /**
     * Holds the add tile, sized the same as the image tiles so the grid stays even.
     */
    class AddViewHolder extends DefaultViewHolder {

        public AddViewHolder(View itemView) {
            super(itemView);

            View uploadContainer = itemView.findViewById(R.id.my_wallpaper_upload_container);
            ViewGroup.LayoutParams params = uploadContainer.getLayoutParams();
            params.width = mItemWidth;
            params.height = mItemHeight;
            uploadContainer.setLayoutParams(params);

            // Quick repeated taps are ignored; otherwise the add request goes to the callback, if
            // one was given.
            uploadContainer.setOnClickListener(v -> {
                if (CommonUtil.isQuickClick(v)) {
                    return;
                }

                if (onItemClick != null) {
                    onItemClick.onAddClick();
                }
            });

        }
    }


    /**
     * Callback for the two tile actions: selection toggles on image tiles and taps on the add
     * tile.
     */
    public interface OnItemClick {
        void onImageClick(UploadBean uploadBean);

        void onAddClick();
    }
}
