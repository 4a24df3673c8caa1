/*
 * Builds the home-page album item: one card per album showing up to three stacked preview images,
 * the album title and a subscribe button. Each view holder registers itself in a list when created
 * and sizes its item and three cards from the screen width using fixed ratios. On each bind, the
 * holder stores the album bean and reads it back in its click listener. Card taps and taps on paid
 * albums open the album detail page. Taps on free albums toggle the follow state through
 * FollowAlbumModel, updating the bean optimistically. onDestroyView releases every registered
 * holder's Glide loads and then empties the list.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home.itemadapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.events.EventSubscribeCollectionSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2Bean;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.OpenAlbumDetailPageHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.http.models.FollowAlbumModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页推荐的推荐专辑；和图集列表item，item的布局差别较大
 */
public class ItemSubScribeAlbumAdapter extends ItemImagesAdapter {

    /**
     * -1 means no label; click reports then send an empty label id instead of a number.
     */
    private int labelId = -1;

    public ItemSubScribeAlbumAdapter(Context context, List<Home2Bean.ItemInfo> datas, int type, int labelId, String layoutType) {
        super(context, datas, type, layoutType);

        this.labelId = labelId;
    }

    // 用于记录holder，以便在销毁的时候手动释放资源
    private List<SubscribeAlbumVHV3> mImageVHV3s = new ArrayList<>();

    /**
     * Leaves labelId at -1, so every click report from this adapter sends an empty label id.
     */
    public ItemSubScribeAlbumAdapter(Context context, List<Home2Bean.ItemInfo> datas, int type, String layoutType) {
        super(context, datas, type, layoutType);
    }

    @Override
    protected DefaultHFRecyclerAdapter.DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // Every holder built here adds itself to mImageVHV3s in its constructor, so onDestroyView
        // can later release it.
        return new SubscribeAlbumVHV3(LayoutInflater.from(context).inflate(R.layout.item_home3_subscribe_album_layouut, parent, false));
    }

    // 更新订阅的状态
    private void updateSubscribeStates(final TextView tv_album_subscribe, boolean isSubscribed) {
        // A null view is ignored. A followed value of 1 maps to "subscribed"; any other value
        // shows the subscribe prompt.
        if (tv_album_subscribe == null) return;

        if (isSubscribed) {
            // 已经订阅
            tv_album_subscribe.setText(context.getResources().getString(R.string.subscribed));
            tv_album_subscribe.setTextColor(context.getColor(R.color.colorc8c8c8));
        } else {
            tv_album_subscribe.setText(context.getResources().getString(R.string.subscribe_wallpaper));
            tv_album_subscribe.setTextColor(context.getColor(R.color.color_2E40EA));
        }
    }

    /**
     * 关注/取关图集
     */
    private void followAlbum(final Home2Bean.ItemInfo itemInfo, final TextView tv_subscribe) {
        // The bean is flipped before the request: a followed value of 1 starts a removal and
        // stores 2, and any other value starts an add and stores 1.
        final boolean isAdd = itemInfo.followed != 1;
        itemInfo.followed = isAdd ? 1 : 2;

        // On a non-zero status or a network error itemInfo.followed is set back; the button text
        // only changes when status is 0.
        new FollowAlbumModel().followAlbum(context, itemInfo.albumId, isAdd, new HttpCallback<BaseResultBody>() {
            @Override
            public void onSuccess(BaseResultBody baseResultBody) {
                // Only status 0 counts as success. That case updates the button and broadcasts the
                // change over EventBus so other screens can sync.
                if (baseResultBody.getStatus() == 0) {
                    // 操作成功
                    updateSubscribeStates(tv_subscribe, isAdd);
                    EventBus.getDefault().post(new EventSubscribeCollectionSuccess(itemInfo.albumId, isAdd));
                } else {
                    // 操作失败
                    itemInfo.followed = isAdd ? 2 : 1;
                    ToastManager.showToastWindow(context, MultiLang.getString("subscribeFailed", R.string.subscribeFailed));
                }
                // Runs for any server response, whether success or failure. The onError path below
                // sends no report.
                pageClickReport(getPageName(), isAdd ? "Subscribe" : "Unsubscribe");
            }

            @Override
            public void onError(ApiException e) {
                itemInfo.followed = isAdd ? 2 : 1;
                ToastManager.showToastWindow(context, MultiLang.getString("subscribeFailed", R.string.subscribeFailed));
            }
        });
    }



    /**
     * 133 / 360 = 0.36944…, rounded HALF_EVEN to three places gives 0.369, the share of the screen
     * width taken by one item.
     */
    protected float getItemWidthRatio() {
        BigDecimal elementWidth = new BigDecimal("133").setScale(3, BigDecimal.ROUND_HALF_UP);
        BigDecimal totalWidth = new BigDecimal("360").setScale(3, BigDecimal.ROUND_HALF_UP);
        BigDecimal ration = elementWidth.divide(totalWidth, 3, BigDecimal.ROUND_HALF_EVEN);

        return ration.floatValue();

    }

    /**
     * 105 / 133 = 0.78947… becomes 0.789, the first card's width as a share of the item width.
     */
    protected float getCardWithRatio() {
        BigDecimal elementWidth = new BigDecimal("105").setScale(3, BigDecimal.ROUND_HALF_UP);
        BigDecimal totalWidth = new BigDecimal("133").setScale(3, BigDecimal.ROUND_HALF_UP);
        BigDecimal ration = elementWidth.divide(totalWidth, 3, BigDecimal.ROUND_HALF_EVEN);

        return ration.floatValue();

    }

    /**
     * 15 / 133 = 0.11278… becomes 0.113, scaled by the item width. For example, with itemWidth
     * 398, (int)(398 × 0.113) = 44.
     */
    protected int getCardRadiusOffset2(int itemWidth) {
        BigDecimal cardOffset = new BigDecimal("15").setScale(3, BigDecimal.ROUND_HALF_UP);
        BigDecimal totalWidth = new BigDecimal("133").setScale(3, BigDecimal.ROUND_HALF_UP);
        float offset = cardOffset.divide(totalWidth, 3, BigDecimal.ROUND_HALF_EVEN).floatValue();

        return (int) (itemWidth * offset);
    }

    /**
     * 28 / 133 = 0.21052… becomes 0.211. With itemWidth 398 the result is (int)(398 × 0.211) = 83.
     */
    protected int getCardRadiusOffset3(int itemWidth) {
        BigDecimal cardOffset = new BigDecimal("28").setScale(3, BigDecimal.ROUND_HALF_UP);
        BigDecimal totalWidth = new BigDecimal("133").setScale(3, BigDecimal.ROUND_HALF_UP);
        float offset = cardOffset.divide(totalWidth, 3, BigDecimal.ROUND_HALF_EVEN).floatValue();

        return (int) (itemWidth * offset);
    }

    protected String getPageName() {
        return AppEventReportUtils.getInstance().Home_Page;
    }

    @Override
    public void pageClickReport(String pageName, String elementName) {
        // Maps labelId -1 to an empty string, the same rule the card-click reports use.
        AppEventReportUtils.getInstance().App_PageClick_Report(new AppEventBeanBuilder()
                .page_name(pageName)
                .element_name(elementName)
                .label_id(labelId == -1 ? "": String.valueOf(labelId))
                .build());
    }

    public class SubscribeAlbumVHV3 extends DefaultHFRecyclerAdapter.DefaultViewHolder {

        private CardView card_home3_img_item1, card_home3_img_item2, card_home3_img_item3;
        private ImageView iv_subscribe_1, iv_subscribe_2, iv_subscribe_3;
        private TextView tv_album_name, tv_album_subscribe;

        /**
         * Set on every bind and read by the click listener, so clicks always act on the most
         * recently bound album.
         */
        private Home2Bean.ItemInfo bean;

        private View.OnClickListener mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.card_home3_img_item1:
                    case R.id.card_home3_img_item2:
                    case R.id.card_home3_img_item3:
                        AppEventReportUtils.getInstance().App_PageClick_Report(new AppEventBeanBuilder()
                                .element_name("Album")
                                .page_name(getPageName())
                                .label_id(labelId != -1 ? String.valueOf(labelId) : "")
                                .build());
                        // The paid flag passed along is true for any payType other than 0.
                        OpenAlbumDetailPageHelper.openSubscribeAlbumDetail(context, bean.albumId, bean.payType != 0, bean.googlePid, bean.needPay, 0, 0, 0, 0);
                        break;
                    case R.id.tv_album_subscribe:
                        // payType 0 toggles the follow state. payType 1 only opens the detail
                        // page, and only when googlePid is non-empty. Any other payType does
                        // nothing.
                        if (bean.payType == 0) {
                            if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                                // If login is required, the follow call is handed to the login
                                // dialog as a callback instead of running now.
                                LoginHelper.showGuideLoginDialog(() -> {
                                    followAlbum(bean, tv_album_subscribe);
                                }
                                );
                            } else {
                                try {
                                    followAlbum(bean, tv_album_subscribe);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (bean.payType == 1) {
                            if (!TextUtils.isEmpty(bean.googlePid)) {
                                AppEventReportUtils.getInstance().App_PageClick_Report(new AppEventBeanBuilder()
                                        .element_name("Album")
                                        .page_name(getPageName())
                                        .label_id(labelId != -1 ? String.valueOf(labelId) : "")
                                        .build());
                                OpenAlbumDetailPageHelper.openSubscribeAlbumDetail(context, bean.albumId, bean.payType != 0, bean.googlePid, bean.needPay, 0, 0, 0, 0);
                            }
                        }
                        break;
                }
            }
        };

        private int mItemWith;

        public SubscribeAlbumVHV3(View itemView) {
            super(itemView);
            // Registers the holder for onDestroyView. The list grows with every holder this
            // adapter creates.
            mImageVHV3s.add(this);

            float widthRatio = getItemWidthRatio();
            // Example: with sScreenW 1080, 1080 × 0.369 = 398.52, truncated to 398.
            mItemWith = (int) (BaseConstant.sScreenW * widthRatio);
            setItemViewLayoutParams(itemView, mItemWith);

            card_home3_img_item1 = itemView.findViewById(R.id.card_home3_img_item1);
            card_home3_img_item2 = itemView.findViewById(R.id.card_home3_img_item2);
            card_home3_img_item3 = itemView.findViewById(R.id.card_home3_img_item3);

            iv_subscribe_1 = itemView.findViewById(R.id.iv_subscribe_1);
            iv_subscribe_2 = itemView.findViewById(R.id.iv_subscribe_2);
            iv_subscribe_3 = itemView.findViewById(R.id.iv_subscribe_3);

            tv_album_name = itemView.findViewById(R.id.tv_album_name);
            tv_album_subscribe = itemView.findViewById(R.id.tv_album_subscribe);

            // Must run after the three cards are found, because it reads and rewrites their layout
            // params.
            setIvCardLayoutParams(mItemWith);

            card_home3_img_item1.setOnClickListener(mClickListener);
            card_home3_img_item2.setOnClickListener(mClickListener);
            card_home3_img_item3.setOnClickListener(mClickListener);
            tv_album_subscribe.setOnClickListener(mClickListener);
        }

        private void setItemViewLayoutParams(View view, int width) {
            ViewGroup.LayoutParams lps = view.getLayoutParams();
            lps.width = width;
            view.setLayoutParams(lps);
        }

        private void setIvCardLayoutParams(int itemWidth) {
            float widthRatio = getCardWithRatio();
            int width = (int) (itemWidth * widthRatio);
            // A zero width, for example when sScreenW is 0, leaves the cards at their inflated
            // sizes.
            if (width == 0){
                return ;
            }

            int widthCard1 = width;
            ViewGroup.LayoutParams lps1 = card_home3_img_item1.getLayoutParams();
            lps1.width = widthCard1;
            // Each card keeps a 1:2 width-to-height shape.
            lps1.height = 2 * widthCard1;
            card_home3_img_item1.setLayoutParams(lps1);

            double ratio2 = 0.910;
            int widthCard2 = (int) (widthCard1 * ratio2);
            // The cast requires the card's parent to be a ConstraintLayout. circleRadius is the
            // distance used by its circular positioning.
            ConstraintLayout.LayoutParams lps2 = (ConstraintLayout.LayoutParams) card_home3_img_item2.getLayoutParams();
            lps2.width = widthCard2;
            lps2.height = 2 * widthCard2;
            // For itemWidth 398: card1 is 314 wide, card2 is (int)(314 × 0.91) = 285 wide, and the
            // radius is (314 − 285) / 2 = 14 plus 44, giving 58.
            lps2.circleRadius = ((widthCard1 - widthCard2) / 2) + getCardRadiusOffset2(itemWidth);
            card_home3_img_item2.setLayoutParams(lps2);

            double ratio3 = 0.830;
            int widthCard3 = (int) (widthCard1 * ratio3);
            ConstraintLayout.LayoutParams lps3 = (ConstraintLayout.LayoutParams) card_home3_img_item3.getLayoutParams();
            lps3.width = widthCard3;
            lps3.height = 2 * widthCard3;
            // For itemWidth 398: card3 is (int)(314 × 0.83) = 260 wide, and the radius is (314 −
            // 260) / 2 = 27 plus 83, giving 110.
            lps3.circleRadius = ((widthCard1 - widthCard3) / 2) + getCardRadiusOffset3(itemWidth);
            card_home3_img_item3.setLayoutParams(lps3);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            bean = datas.get(position);
            if (bean == null) {
                return;
            }

            tv_album_name.setText(bean.title);    // 设置名字
            // Reads bean.followed, so this must run after bean has been assigned and checked for
            // null above.
            updateSubscribeStatesInner();   // 设置关注和取消关注的更新文字

            // A null or empty image list skips all image loading. Only the title and button are
            // updated for this position.
            if (bean.imageList == null || bean.imageList.size() == 0) {
                return;
            }

            RequestOptions options = new RequestOptions();
            options.error(R.color.color_skeleton_bg).placeholder(R.color.color_skeleton_bg);
            // 从左到右依次 iv_subscribe_1, iv_subscribe_2, iv_subscribe_3
            for (int index = 0; index < 3; index++) {
                if (index < (bean.imageList == null ? 0 : bean.imageList.size())) {
                    Glide.with(context).load(bean.imageList.get(index))
                            .apply(options)
                            .into(Objects.requireNonNull(getImageView(index)));
                } else {
                    getImageView(index).setImageDrawable(options.getPlaceholderDrawable());
                }
            }
        }

        /**
         * Returns null for any index outside 0 to 2. The render loop only asks for 0, 1 and 2.
         */
        private ImageView getImageView(int index) {
            switch (index) {
                case 0:
                    return iv_subscribe_1;
                case 1:
                    return iv_subscribe_2;
                case 2:
                    return iv_subscribe_3;
            }

            return null;
        }

        /**
         * 释放资源
         */
        @Override
        public void release() {
            // Skips clearing when there is no context or the context is a destroyed
            // Base92Activity, because Glide.with on a destroyed activity throws.
            if (context == null) return;
            if (context instanceof Base92Activity && ((Base92Activity) context).isDestroyed())
                return;

            if (iv_subscribe_1 != null && iv_subscribe_2 != null && iv_subscribe_3 != null) {
                Glide.with(context).clear(iv_subscribe_1);
                Glide.with(context).clear(iv_subscribe_2);
                Glide.with(context).clear(iv_subscribe_3);
            }
        }

        // 更新订阅相关的文字状态
        public void updateSubscribeStatesInner() {
            // Runs from renderView after bean is set. A followed value of 1 shows the subscribed
            // text.
            updateSubscribeStates(tv_album_subscribe, bean.followed == 1);
        }


    }

    /**
     * 释放资源
     */
    public void onDestroyView() {
        if (mImageVHV3s == null) {
            return;
        }

        // Releases holders in creation order. Null entries are skipped.
        for (int index = 0; index < mImageVHV3s.size(); index++) {
            SubscribeAlbumVHV3 vh = mImageVHV3s.get(index);
            if (vh != null) {
                vh.release();
            }
        }

        // Emptying the list drops the references to the holders, so a second call releases
        // nothing.
        mImageVHV3s.clear();
    }
}
