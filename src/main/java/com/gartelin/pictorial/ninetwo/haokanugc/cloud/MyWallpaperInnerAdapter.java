/*
 * Shows the user's own wallpapers as tiles in a header/footer RecyclerView adapter, with an upload
 * tile for each entry whose url is empty. Image tiles load a thumbnail from smallUrl and show a
 * badge picked by the entry's authority value. Taps on an image, or on the upload tile, go to the
 * onAddItemClick listener set through setAddItemClick. It also builds its own footer views for the
 * loading, no-more and error states; the error footer forwards retry taps to
 * mOnFootErrorClickListener, a field that is not declared in this class.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.cloud;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.List;

public class MyWallpaperInnerAdapter extends DefaultHFRecyclerAdapter {


    /**
     * An entry with an empty url gets ITEM_TYPE_SKIP_TO_UPLOAD; every other entry gets
     * ITEM_TYPE_NORMAL_IMAGE.
     */
    public static int ITEM_TYPE_SKIP_TO_UPLOAD = 1;
    public static int ITEM_TYPE_NORMAL_IMAGE = 2;

    private Context mContext;
    private List<DetailPageBean> mData;
    private int mItemWidth = 0;
    private int mItemHeight = 0;

    private onAddItemClick mAddItemClick;

    public MyWallpaperInnerAdapter(Context context, List<DetailPageBean> data) {
        mContext = context;
        mData = data;
        // Tiles are 24% of screen width and 1.6 times as tall, both truncated: a 1080 px screen
        // gives (int) 259.2 = 259 wide and (int) 414.4 = 414 high.
        mItemWidth = (int) (0.24 * BaseConstant.sScreenW);
        mItemHeight = (int) (mItemWidth * 1.6);
    }

    @Override
    public int getContentItemViewType(int position) {
        DetailPageBean detailPageBean = mData.get(position);

        if (TextUtils.isEmpty(detailPageBean.url)) {
            return ITEM_TYPE_SKIP_TO_UPLOAD;
        }

        return ITEM_TYPE_NORMAL_IMAGE;

    }

    @Override
    protected int getContentItemCount() {
        // A null list counts as zero content rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    protected DefaultViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than 1, 2 or 3 leaves view null.
        View view = null;
        // An exception while inflating is printed, and the holder is still built from whatever
        // view was assigned.
        try {
            // 1: loading, 2: no more data, 3: error with retry
            switch (viewType) {
                case 1:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recy_footer_loading_horizontal, parent, false);
                    break;
                case 2:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recy_footer_nomore_horizontal, parent, false);

                    TextView itemHint = view.findViewById(R.id.footer_item_hint);
                    // The hint text comes from MultiLang using the key "noMoreLine" together with
                    // R.string.noMoreLine.
                    itemHint.setText(MultiLang.getString("noMoreLine", R.string.noMoreLine));

                    break;
                case 3:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recy_footer_error_horzontal, parent, false);
                    view.findViewById(R.id.footer_refresh).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Rapid repeat taps flagged by CommonUtil.isQuickClick do not trigger
                            // another retry.
                            if (CommonUtil.isQuickClick(view)) {
                                return;
                            }
                            if (mOnFootErrorClickListener != null) {
                                mOnFootErrorClickListener.onFooterErrorClick();
                            }
                        }
                    });
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return new DefaultViewHolder(view);
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {

        // Upload and image tiles use separate layouts and holders, chosen by
        // getContentItemViewType.
        if (viewType == ITEM_TYPE_SKIP_TO_UPLOAD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.my_wallpaper_inner_upload_item_layout, parent, false);
            return new MyWallpaperInnerUploadViewHolder(view);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.my_wallpaper_inner_normal_image_item_layout, parent, false);
        return new MyWallpaperInnerNormalViewHolder(view);
    }

    class MyWallpaperInnerNormalViewHolder extends DefaultViewHolder implements View.OnClickListener {

        private CardView mCardView;
        private ImageView mImageView;
        private ImageView mIvMark;

        private DetailPageBean detailPageBean;

        public MyWallpaperInnerNormalViewHolder(View itemView) {
            super(itemView);

            mCardView = itemView.findViewById(R.id.my_wallpaper_inner_card);
            mImageView = itemView.findViewById(R.id.iv_my_wallpaper_normal);
            mIvMark = itemView.findViewById(R.id.iv_wallpaper_mark);

            // The card and the image get the same size, so the image fills the card.
            ViewGroup.LayoutParams layoutParams = mCardView.getLayoutParams();
            layoutParams.width = mItemWidth;
            layoutParams.height = mItemHeight;
            mCardView.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams1 = mImageView.getLayoutParams();
            layoutParams1.width = mItemWidth;
            layoutParams1.height = mItemHeight;
            mImageView.setLayoutParams(layoutParams1);

            mImageView.setOnClickListener(this);
        }

        @Override
        public void release() {
            // Without a context Glide.with cannot be called, so nothing is cleared.
            if (mContext == null) {
                return;
            }
            // Both the thumbnail and the badge are cleared, since both are image views on this
            // holder.
            Glide.with(mContext).clear(mImageView);
            Glide.with(mContext).clear(mIvMark);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);

            detailPageBean = mData.get(position);

            int auth = detailPageBean.getAuthority();

            // Authority 2 shows icon_wallpaper_group_mark, 3 shows icon_wallpaper_private, and any
            // other value hides the badge, so a recycled holder never keeps a stale badge.
            if (auth == 2) {
                mIvMark.setVisibility(View.VISIBLE);
                mIvMark.setImageResource(R.drawable.icon_wallpaper_group_mark);
            } else if (auth == 3) {
                mIvMark.setVisibility(View.VISIBLE);
                mIvMark.setImageResource(R.drawable.icon_wallpaper_private);
            } else {
                mIvMark.setVisibility(View.GONE);
            }

            // Loads the smaller smallUrl for the thumbnail; the empty-url check in
            // getContentItemViewType applies to url, not smallUrl.
            Glide.with(mContext).load(detailPageBean.smallUrl).into(mImageView);
        }

        @Override
        public void onClick(View v) {
            // Taps that CommonUtil.isQuickClick flags are ignored.
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            switch (v.getId()) {

                case R.id.iv_my_wallpaper_normal:
                    if (mAddItemClick != null) {
                        // Passes the bean bound in the latest renderView, so the listener gets the
                        // entry that is currently shown.
                        mAddItemClick.onImageClick(detailPageBean);
                    }
                    break;
            }
        }
    }

    class MyWallpaperInnerUploadViewHolder extends DefaultViewHolder {

        private ImageView mImageView;
        private final View mView;

        public MyWallpaperInnerUploadViewHolder(View itemView) {
            super(itemView);
            mView = itemView.findViewById(R.id.my_wallpaper_upload_container);
            mImageView = itemView.findViewById(R.id.iv_my_wallpaper_upload);

            // The upload tile uses the same width and height as image tiles, so the row stays
            // even.
            ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
            layoutParams.width = mItemWidth;
            layoutParams.height = mItemHeight;
            mView.setLayoutParams(layoutParams);

            // The listener is set once when the holder is created and passes the container view,
            // because the upload tile has no bean to pass.
            mView.setOnClickListener((v) -> {
                if (mAddItemClick != null) {
                    mAddItemClick.onAddClick(mView);
                }
            });
        }

    }

    public void setAddItemClick(onAddItemClick listener) {
        mAddItemClick = listener;
    }

    /**
     * Both callbacks are optional; when no listener is set, taps on either tile type do nothing.
     */
    public interface onAddItemClick {
        void onAddClick(View view);

        void onImageClick(DetailPageBean detailPageBean);

    }
}
