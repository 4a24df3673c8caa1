/*
 * Binds a list of recommended subscription albums into fixed-width RecyclerView items. Each item
 * shows the album name, an optional score with a star bar, and up to three cover images in stacked
 * cards; tapping any card opens the album detail page. Item and card sizes come from the screen
 * width through fixed ratios when each view holder is created. renderView then fills text and
 * images for each position from the shared data list, and release cancels the holder's Glide
 * loads.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartelin.base.BaseConstant;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SubscribeAlbumRecommendBean;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.OpenAlbumDetailPageHelper;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ninetwo.views.star.PercentRatingBar;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

public class SubscribeAlbumRecommendAdapter extends DefaultHFRecyclerAdapter {
    private List<SubscribeAlbumRecommendBean> data;
    private Context mContext;

    public SubscribeAlbumRecommendAdapter(Context context, List<SubscribeAlbumRecommendBean> data) {
        mContext = context;
        this.data = data;
    }

    /**
     * Clears the previously held list in place and reports its removal before switching to the new
     * list, so a caller still holding the old list sees it emptied. Passing the same list object,
     * or starting from a null or empty list, skips that step and only triggers the full rebind.
     */
    public void updateData(List<SubscribeAlbumRecommendBean> data) {
        if (this.data != null && this.data != data && this.data.size() > 0) {
            int size = this.data.size();
            this.data.clear();
            notifyItemRangeRemoved(0, size);
        }
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    protected int getContentItemCount() {
        // A null list counts as zero content items.
        return data == null ? 0 : data.size();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.subscribe_album_recommend_item_layout, parent, false);
        return new ItemSubscribeRecommendVH(view);
    }

    /**
     * Item width as a fraction of screen width: 133/360 rounded half-even to three places gives
     * 0.369.
     */
    protected float getItemWidthRatio() {
        return new BigDecimal("133.000").divide(new BigDecimal("360.000"), 3, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Card width as a fraction of item width: 105/133 rounds to 0.789.
     */
    protected float getCardWithRatio() {
        return new BigDecimal("105.000").divide(new BigDecimal("133.000"), 3, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Extra circle radius for the second card, item width times 15/133 (0.113), truncated; a 398
     * px item gives 44.
     */
    protected int getCardRadiusOffset2(int itemWidth) {
        return (int) (itemWidth * new BigDecimal("15.000").divide(new BigDecimal("133.000"), 3, BigDecimal.ROUND_HALF_EVEN).floatValue());
    }

    /**
     * Same for the third card with 28/133 (0.211); a 398 px item gives 83.
     */
    protected int getCardRadiusOffset3(int itemWidth) {
        return (int) (itemWidth * new BigDecimal("28.000").divide(new BigDecimal("133.000"), 3, BigDecimal.ROUND_HALF_EVEN).floatValue());
    }


    private class ItemSubscribeRecommendVH extends DefaultViewHolder  {
        private ImageView iv_subscribe_1;
        private ImageView iv_subscribe_2;
        private ImageView iv_subscribe_3;
        private TextView tv_album_name;
        private PercentRatingBar mPercentRatingBar;
        private TextView tv_score;
        private CardView card_home3_img_item1;
        private CardView card_home3_img_item2;
        private CardView card_home3_img_item3;

        /**
         * Field initializers run before the constructor body, so this width is ready when the
         * constructor uses it. On a 1080 px wide screen it is (int)(1080 × 0.369) = 398, and a
         * screen width of 0 yields 0.
         */
        private int mItemWith = (int) (BaseConstant.sScreenW * getItemWidthRatio());
        private SubscribeAlbumRecommendBean mBean;

        public ItemSubscribeRecommendVH(View itemView) {
            super(itemView);
            setItemViewLayoutParams(itemView, mItemWith);
            card_home3_img_item1 = itemView.findViewById(R.id.card_home3_img_item1);
            card_home3_img_item2 = itemView.findViewById(R.id.card_home3_img_item2);
            card_home3_img_item3 = itemView.findViewById(R.id.card_home3_img_item3);
            iv_subscribe_1 = itemView.findViewById(R.id.iv_subscribe_1);
            iv_subscribe_2 = itemView.findViewById(R.id.iv_subscribe_2);
            iv_subscribe_3 = itemView.findViewById(R.id.iv_subscribe_3);
            tv_album_name = itemView.findViewById(R.id.tv_album_name);
            setIvCardLayoutParams(mItemWith);
            tv_score = itemView.findViewById(R.id.tv_score);
            mPercentRatingBar = itemView.findViewById(R.id.item_rating_star);
            // mClickListener is declared further down, but as a field initializer it is already
            // assigned here, so all three cards share one listener.
            card_home3_img_item1.setOnClickListener(mClickListener);
            card_home3_img_item2.setOnClickListener(mClickListener);
            card_home3_img_item3.setOnClickListener(mClickListener);
        }

        /**
         * Only the width is forced; the height stays as the inflated layout declared it.
         */
        private void setItemViewLayoutParams(View itemView, int size) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = size;
            itemView.setLayoutParams(layoutParams);
        }

        /**
         * Sizes the three stacked cards from the item width, each twice as tall as it is wide.
         * With itemW 398, card one is 314 × 628, card two is 285 × 570 with circleRadius (314 −
         * 285)/2 + 44 = 58, and card three is 260 × 520 with circleRadius 27 + 83 = 110.
         */
        private void setIvCardLayoutParams(int itemW) {
            int cardW = (int) (itemW * getCardWithRatio());
            // A zero card width, as from an unknown screen width, leaves every card at its
            // inflated size.
            if (cardW == 0) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = card_home3_img_item1.getLayoutParams();
            layoutParams.width = cardW;
            layoutParams.height = cardW * 2;
            card_home3_img_item1.setLayoutParams(layoutParams);

            int round = (int) (cardW * .91);
            // Cards two and three must sit in a ConstraintLayout, because their params are cast to
            // ConstraintLayout.LayoutParams to set circular positioning; any other parent throws
            // ClassCastException.
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) card_home3_img_item2.getLayoutParams();
            layoutParams1.width = round;
            layoutParams1.height = round * 2;
            layoutParams1.circleRadius = (cardW - round) / 2 + getCardRadiusOffset2(itemW);
            card_home3_img_item2.setLayoutParams(layoutParams1);

            round = (int) (cardW * .83);
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) card_home3_img_item3.getLayoutParams();
            layoutParams2.width = round;
            layoutParams2.height = round * 2;
            layoutParams2.circleRadius = (cardW - round) / 2 + getCardRadiusOffset3(itemW);
            card_home3_img_item3.setLayoutParams(layoutParams2);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            // The position indexes the content list directly; a null entry stops here and leaves
            // the views with their earlier content.
            SubscribeAlbumRecommendBean bean = data.get(position);
            this.mBean = bean;
            if (mBean == null) {
                return;
            }
            tv_album_name.setText(mBean.getAlbumName());
            // A score of zero or less hides both the number and the star bar.
            if (mBean.getScore() > 0) {
                tv_score.setVisibility(View.VISIBLE);
                mPercentRatingBar.setVisibility(View.VISIBLE);
                tv_score.setText(String.valueOf(mBean.getScore()));
                mPercentRatingBar.setScore((float) mBean.getScore());
            } else {
                tv_score.setVisibility(View.GONE);
                mPercentRatingBar.setVisibility(View.GONE);
            }

            // Covers are only touched when the list is non-empty. Each of the three slots then
            // either loads the cover at its index or is cleared to the skeleton color, so two
            // covers leave the third slot blank rather than showing a recycled image.
            if (mBean.getCoverList() != null && mBean.getCoverList().size() != 0) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.error(R.color.color_skeleton_bg).placeholder(R.color.color_skeleton_bg);
                for (int i = 0; i < 3; i++) {
                    boolean exist = i < (mBean.getCoverList() == null ? 0 : mBean.getCoverList().size());
                    if (exist) {
                        Glide.with(mContext)
                                .load(mBean.getCoverList().get(i))
                                .apply(requestOptions)
                                .into(Objects.requireNonNull((getImageView(i))));
                    } else {
                        Glide.with(mContext).clear(getImageView(i));
                        getImageView(i).setImageResource(R.color.color_skeleton_bg);
                    }
                }

            }
        }

        /**
         * Maps slots 0 to 2 to their ImageViews; any other index gives null.
         */
        private ImageView getImageView(int i) {
            ImageView imageView = null;
            switch (i) {
                case 0:
                    imageView = this.iv_subscribe_1;
                    break;
                case 1:
                    imageView = this.iv_subscribe_2;
                    break;
                case 2:
                    imageView = this.iv_subscribe_3;
                    break;
            }
            return imageView;
        }

        @Override
        public void release() {
            // Without a context Glide.with cannot be called, so nothing is cleared.
            if (mContext == null) {
                return;
            }
            Glide.with(mContext).clear(iv_subscribe_1);
            Glide.with(mContext).clear(iv_subscribe_2);
            Glide.with(mContext).clear(iv_subscribe_3);
        }

        private View.OnClickListener mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three cards do the same thing: report an Album click for the detail page,
                // then open the detail of the currently bound album, passing true when its pay
                // type is nonzero.
                switch (v.getId()) {
                    case R.id.card_home3_img_item1:
                    case R.id.card_home3_img_item2:
                    case R.id.card_home3_img_item3:
                        AppEventBeanBuilder open_Album = new AppEventBeanBuilder()
                                .element_name("Album")
                                .page_name(getPageName());
                        AppEventReportUtils.getInstance().App_PageClick_Report(open_Album.build());
                        OpenAlbumDetailPageHelper.openSubscribeAlbumDetail(mContext, mBean.getAlbumId(), mBean.getPayType() != 0, null, 0, 0, 0, 0, 0);
                        break;
                }
            }
        };
    }

    /**
     * Page name for the click event, read from the AppEventReportUtils singleton.
     */
    private String getPageName() {
        return AppEventReportUtils.getInstance().SubscribeAlbumDetailPage;
    }
}
