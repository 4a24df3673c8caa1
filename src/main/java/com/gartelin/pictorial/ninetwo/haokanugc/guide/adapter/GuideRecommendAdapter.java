/*
 * Feeds a header/footer-aware recycler list of recommended guide posts. Each post is drawn as a
 * card with up to three thumbnails, an avatar, a user name, the content and a recommendation
 * reason. The adapter holds the list, and each view holder keeps the bean it last rendered. A tap
 * on a thumbnail or on the card opens GuideShowImgsDialog with that bean's images. A tap on the
 * choose icon flips the bean's isSelected flag and reports the bean through OnItemClick.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.guide.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.dialogs.GuideShowImgsDialog;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.GuideRecommendBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideRecommendAdapter extends DefaultHFRecyclerAdapter {
    private final Context mContext;
    /**
     * The list is held by reference: refreshDatas swaps it, and clickChoose changes its beans in
     * place, so a caller holding the same list sees the selection flags change.
     */
    private List<GuideRecommendBean> datas;
    /**
     * May be null; then tapping the choose icon does nothing.
     */
    private final OnItemClick onItemClick;

    public GuideRecommendAdapter(Context context, List<GuideRecommendBean> lists, OnItemClick click) {
        mContext = context;
        this.datas = lists;
        onItemClick = click;
    }

    @Override
    protected int getContentItemCount() {
        // A null list yields zero content rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_guide_recommend,
                parent, false);
        return new GuideRecommendViewHolder(view);
    }

    public void refreshDatas(List<GuideRecommendBean> lists) {
        // A null list is ignored and the previous rows stay shown; an empty list does replace them
        // and clears the rows.
        if (lists == null) {
            return;
        }
        datas = lists;
        // Rebinds every row, since no per-item difference is computed.
        notifyDataSetChanged();
    }

    class GuideRecommendViewHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder {
        private final ImageView img_choose;
        private final ImageView mImageView1;
        private final ImageView mImageView2;
        private final ImageView mImageView3;

        private final ImageView iv_header;
        private final TextView tv_user_name;
        private final TextView tv_content;
        private final TextView tv_recomm_reason;

        private RequestOptions options_imgs;
        private RequestOptions options_header;
        private GlideCircleTransform mCircleTransform;

        /**
         * The bean bound by the last renderView call. The click handlers read it, so they act on
         * whatever row this holder shows now, and do nothing before the first bind.
         */
        private GuideRecommendBean bean;

        public GuideRecommendViewHolder(@NonNull View itemView) {
            super(itemView);

            CardView cardView = itemView.findViewById(R.id.card_view);
            ViewGroup.LayoutParams params = cardView.getLayoutParams();
            // The card takes 53% of the screen width, for example 572 px on a 1080 px wide screen.
            params.width = (int) (BaseConstant.sScreenW * 0.53);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            cardView.setLayoutParams(params);
            // Tapping anywhere else on the card opens the viewer at the first image.
            cardView.setOnClickListener(view1 -> {
                showImgs(view1, 0);
            });

            img_choose = itemView.findViewById(R.id.img_choose);
            img_choose.setOnClickListener(this::clickChoose);

            mImageView1 = itemView.findViewById(R.id.imageView1);
            mImageView2 = itemView.findViewById(R.id.imageView2);
            mImageView3 = itemView.findViewById(R.id.imageView3);

            // The card width minus the gap from DisplayUtil.dip2px is split into three equal
            // slots. With a 572 px card and a 4 px gap, each slot is (572 - 4) / 3 = 189 px wide
            // and 189 * 1.58 = 298 px tall after truncation. The slot size stays fixed even when
            // fewer images show.
            int mMaxImgW = (params.width - DisplayUtil.dip2px(mContext, R.dimen.dp_2)) / 3;
            int maxImgH = (int) (mMaxImgW * 1.58);

            ViewGroup.LayoutParams params1 = mImageView1.getLayoutParams();
            params1.width = mMaxImgW;
            params1.height = maxImgH;
            mImageView1.setLayoutParams(params1);
            // Each thumbnail opens the viewer at its own index.
            mImageView1.setOnClickListener(view1 -> {
                showImgs(view1, 0);
            });

            ViewGroup.LayoutParams params2 = mImageView2.getLayoutParams();
            params2.width = mMaxImgW;
            params2.height = maxImgH;
            mImageView2.setLayoutParams(params2);
            mImageView2.setOnClickListener(view1 -> {
                showImgs(view1, 1);
            });

            ViewGroup.LayoutParams params3 = mImageView3.getLayoutParams();
            params3.width = mMaxImgW;
            params3.height = maxImgH;
            mImageView3.setLayoutParams(params3);
            mImageView3.setOnClickListener(view1 -> {
                showImgs(view1, 2);
            });

            iv_header = itemView.findViewById(R.id.iv_header);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);

            tv_content = itemView.findViewById(R.id.tv_content);
            tv_recomm_reason = itemView.findViewById(R.id.tv_recomm_reason);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);

            // The position is used directly as an index into datas.
            bean = datas.get(position);
            // Redraws the icon from the bean, so a recycled holder does not keep the previous
            // row's selection.
            refreshSelectedStatus(bean.isSelected);

            // Built once per holder and reused for every later bind.
            if (options_imgs == null) {
                options_imgs = new RequestOptions();
            }
            // Slots fill from the front: three or more images fill all three slots, two hide the
            // third, and one hides the last two. An empty list makes the first slot INVISIBLE,
            // which keeps its space in the card where GONE would collapse it. Images past the
            // third are not shown here but still reach the viewer.
            if (bean.imageList != null) {
                if (bean.imageList.size() >= 3) {
                    mImageView1.setVisibility(View.VISIBLE);
                    mImageView2.setVisibility(View.VISIBLE);
                    mImageView3.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(bean.imageList.get(0).url)
                            .apply(options_imgs)
                            .into(mImageView1);

                    Glide.with(mContext).load(bean.imageList.get(1).url)
                            .apply(options_imgs)
                            .into(mImageView2);

                    Glide.with(mContext).load(bean.imageList.get(2).url)
                            .apply(options_imgs)
                            .into(mImageView3);
                } else if (bean.imageList.size() >= 2) {
                    mImageView1.setVisibility(View.VISIBLE);
                    mImageView2.setVisibility(View.VISIBLE);
                    mImageView3.setVisibility(View.GONE);

                    Glide.with(mContext).load(bean.imageList.get(0).url)
                            .apply(options_imgs)
                            .into(mImageView1);
                    Glide.with(mContext).load(bean.imageList.get(1).url)
                            .apply(options_imgs)
                            .into(mImageView2);
                } else if (bean.imageList.size() >= 1) {
                    mImageView1.setVisibility(View.VISIBLE);
                    mImageView2.setVisibility(View.GONE);
                    mImageView3.setVisibility(View.GONE);

                    Glide.with(mContext).load(bean.imageList.get(0).url)
                            .apply(options_imgs)
                            .into(mImageView1);
                } else {
                    mImageView1.setVisibility(View.INVISIBLE);
                    mImageView2.setVisibility(View.GONE);
                    mImageView3.setVisibility(View.GONE);
                }
            }

            // Built once per holder: the avatar shows the default wallpaper drawable on a load
            // error and is cropped to a circle by GlideCircleTransform.
            if (options_header == null) {
                options_header = new RequestOptions();
                options_header.error(R.drawable.ic_wallpaper_default);

                if (mCircleTransform == null) {
                    mCircleTransform = new GlideCircleTransform(mContext);
                }
                options_header.transform(mCircleTransform);
            }
            if (!TextUtils.isEmpty(bean.userUrl)) {
                Glide.with(mContext).load(bean.userUrl)
                        .apply(options_header)
                        .into(iv_header);
            }
            // Empty or null text is written as "", so a recycled row never shows the previous
            // bean's text.
            if (!TextUtils.isEmpty(bean.userName)) {
                tv_user_name.setText(bean.userName);
            } else {
                tv_user_name.setText("");
            }

            if (!TextUtils.isEmpty(bean.content)) {
                tv_content.setText(bean.content);
            } else {
                tv_content.setText("");
            }
            if (!TextUtils.isEmpty(bean.recDesc)) {
                tv_recomm_reason.setText(bean.recDesc);
            } else {
                tv_recomm_reason.setText("");
            }
        }

        /**
         * Flips the flag on the bean itself and redraws the icon before calling the callback, so
         * the callback sees the new value.
         */
        private void clickChoose(View view) {
            if (onItemClick != null && bean != null) {
                bean.isSelected = !bean.isSelected;
                refreshSelectedStatus(bean.isSelected);

                onItemClick.onClick(bean);
            }
        }

        private void showImgs(View view, int curIndex) {
            // Taps that CommonUtil.isQuickClick reports as too quick are dropped.
            if (CommonUtil.isQuickClick(view)) {
                return;
            }
            if (datas == null) {
                return;
            }
            if (bean == null || bean.imageList == null) {
                return;
            }
            // Entries whose url field is empty are left out of the list handed to the dialog.
            ArrayList<GuideRecommendBean.UrlStr> lists = new ArrayList<>();
            for (GuideRecommendBean.UrlStr url : bean.imageList) {
                if (!TextUtils.isEmpty(url.url)) {
                    lists.add(url);
                }
            }
            new GuideShowImgsDialog(mContext, lists, curIndex).show();
        }

        private void refreshSelectedStatus(boolean isSelected) {
            img_choose.setImageResource(isSelected ? R.drawable.guide_choose_yes : R.drawable.guide_choose_no);
        }
    }

    /**
     * Called after a choose-icon tap with the bean whose isSelected flag was just flipped.
     */
    public interface OnItemClick {
        void onClick(GuideRecommendBean urlStr);
    }
}
