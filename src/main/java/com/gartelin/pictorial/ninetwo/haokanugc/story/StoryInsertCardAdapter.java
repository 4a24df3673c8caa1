/*
 * Renders story insert cards, one per StoryInsertCardBean, each with an album title, an optional
 * description, a subscribe button and up to three cover images. Taps on the card's root, texts or
 * images open the album detail page. The button toggles the follow state, and it first asks the
 * user to log in when LoginHelper says a login is needed. The toggle flips the bean at once and
 * sends the request through FollowAlbumModel. On the reply it redraws the button, posts an event
 * and reports the tap, or rolls the bean back on failure.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story;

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
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.events.EventSubscribeCollectionSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.StoryInsertCardBean;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.OpenAlbumDetailPageHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.http.models.FollowAlbumModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoryInsertCardAdapter extends DefaultHFRecyclerAdapter {
    private Context mContext;
    private List<StoryInsertCardBean> mData;
    /**
     * Screen width less 20 dp twice and 7 dp twice; if those come to 60 and 21 px, a 1080 px
     * screen gives 1080 - 120 - 42 = 918.
     */
    private int mImageCardWith;

    /**
     * One field for the whole adapter, not per holder. It holds the position of the most recent
     * non-null bind, and the subscribe path reports that value.
     */
    private int curPosition;

    public StoryInsertCardAdapter(Context context, List<StoryInsertCardBean> list) {
        mContext = context;
        mData = list;
        mImageCardWith = BaseConstant.sScreenW - DisplayUtil.dip2px(mContext, 20) * 2 - DisplayUtil.dip2px(mContext, 7) * 2;
    }

    @Override
    protected int getContentItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cv_story_inner_insert_card_item_layout, viewGroup, false);
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends DefaultViewHolder {
        private StoryInsertCardBean mCardBean;
        private View mRootView;
        private TextView mTvTitle;
        private TextView mTvContent;
        private TextView mTvSubscribe;
        private View image_container;
        private CardView mCard1;
        private CardView mCard2;
        private CardView mCard3;
        private ImageView mImageView1;
        private ImageView mImageView2;
        private ImageView mImageView3;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.item_root);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvContent = itemView.findViewById(R.id.tv_sign);
            mTvSubscribe = itemView.findViewById(R.id.subscribe_btn);
            image_container = itemView.findViewById(R.id.image_container);
            mCard1 = itemView.findViewById(R.id.card_1);
            mCard2 = itemView.findViewById(R.id.card_2);
            mCard3 = itemView.findViewById(R.id.card_3);
            mImageView1 = itemView.findViewById(R.id.image1);
            mImageView2 = itemView.findViewById(R.id.image2);
            mImageView3 = itemView.findViewById(R.id.image3);

            // All eight views share the one listener, which tells them apart by view id.
            mRootView.setOnClickListener(mOnClickListener);
            mTvTitle.setOnClickListener(mOnClickListener);
            mTvContent.setOnClickListener(mOnClickListener);
            mTvSubscribe.setOnClickListener(mOnClickListener);
            image_container.setOnClickListener(mOnClickListener);
            mImageView1.setOnClickListener(mOnClickListener);
            mImageView2.setOnClickListener(mOnClickListener);
            mImageView3.setOnClickListener(mOnClickListener);
        }

        /**
         * Field initializers run after super(itemView) and before the rest of the constructor
         * body, so this listener already exists when the constructor hands it to the views.
         */
        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.item_root: // 订阅图集点击进入图集详情页
                    case R.id.tv_title:
                    case R.id.tv_sign:
                    case R.id.image_container:
                    case R.id.image1:
                    case R.id.image2:
                    case R.id.image3:
                        // mCardBean is null before the first bind and after binding a null entry;
                        // taps are then ignored.
                        if (mCardBean == null) {
                            return;
                        }

                        // Only the album id comes from the bean; the other arguments are fixed.
                        OpenAlbumDetailPageHelper.openSubscribeAlbumDetail(mContext, mCardBean.getAlbumId(),
                                false, null, 0, 0, 0, 0, 0);
                        break;
                    case R.id.subscribe_btn: // 订阅按钮
                        if (mCardBean == null) {
                            return;
                        }

                        // needLogin returning false for BusinessType_Normal is taken as logged in.
                        boolean isLogin = (!LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal));
                        if (isLogin) {
                            // Any exception thrown while starting the follow is printed and
                            // swallowed, so the tap has no visible effect.
                            try {
                                followAlbum(mCardBean, mTvSubscribe, curPosition);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // When not logged in, the follow is deferred to the dialog's callback,
                            // and the lambda reads mCardBean and curPosition when it runs, not
                            // when the button was tapped.
                            LoginHelper.showGuideLoginDialog(() -> {
                                followAlbum(mCardBean, mTvSubscribe, curPosition);
                            });
                        }
                        break;
                }
            }
        };

        @Override
        public void renderView(int position) {
            super.renderView(position);

            // mCardBean is assigned before the null check, so a null entry also turns this
            // holder's click handlers off.
            mCardBean = mData.get(position);
            if (mCardBean == null) {
                return;
            }
            // Set only for non-null entries; the field is shared by all holders.
            curPosition = position;
            mTvTitle.setText(mCardBean.getAlbumName());
            if (!TextUtils.isEmpty(mCardBean.getAlbumDesc())) {
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(mCardBean.getAlbumDesc());
            } else {
                mTvContent.setVisibility(View.GONE);
            }
            // The button is drawn from the bean's stored follow state on every bind, so a rebind
            // while a request is pending already shows the requested state.
            refreshSubscribeStatus(mTvSubscribe, mCardBean.getIsFollow());

            loadImage();
        }

        // 关注图集 position：item的位置（用于埋点）
        private void followAlbum(StoryInsertCardBean itemInfo, TextView tv_subscribe, int position) {
            // A follow state of 1 sends an unsubscribe (0); any other value sends a subscribe (1).
            // The bean takes the new state before the request is sent, and on success the button
            // is redrawn from it. On failure the bean gets its old state back.
            final int oldFollow = itemInfo.getIsFollow();
            final int isAdd = itemInfo.getIsFollow() == 1 ? 0 : 1;
            itemInfo.setIsFollow(isAdd);
            FollowAlbumModel followAlbumModel = new FollowAlbumModel();
            // The callback holds itemInfo and tv_subscribe directly rather than the holder's
            // current bean. A reply that arrives after the holder was rebound still updates that
            // same bean and that TextView.
            followAlbumModel.realSubscribeAlbum(mContext, "insertCard", itemInfo.getAlbumId(), isAdd != 0, new HttpCallback<BaseResultBody>() {
                @Override
                public void onSuccess(BaseResultBody baseResultBody) {
                    // Status 0 is success: the button is redrawn and
                    // EventSubscribeCollectionSuccess is posted with the album id and the new
                    // state. Any other status restores the old state and shows a failure toast.
                    if (baseResultBody.getStatus() == 0) {
                        refreshSubscribeStatus(tv_subscribe, itemInfo.getIsFollow());
                        EventBus.getDefault().post(new EventSubscribeCollectionSuccess(itemInfo.getAlbumId(), isAdd != 0));
                    } else {
                        itemInfo.setIsFollow(oldFollow);
                        ToastManager.showToastWindow(mContext, MultiLang.getString("subscribeFailed", R.string.subscribeFailed));
                    }

                    // A report is sent after every reply that reaches onSuccess, whatever its
                    // status, and names the requested action, so a flip from 1 to 0 reports
                    // Unsubscribe. onError sends no report.
                    imageClickReport(AppEventReportUtils.getInstance().Find_Story_Page, isAdd != 0 ? "Subscribe" : "Unsubscribe", itemInfo.getAlbumId(), position);
                }

                @Override
                public void onError(ApiException error) {
                    // The button was not redrawn before the request, so putting the old state back
                    // in the bean keeps the two in step.
                    itemInfo.setIsFollow(oldFollow);
                    ToastManager.showToastWindow(mContext, MultiLang.getString("subscribeFailed", R.string.subscribeFailed));
                }
            }, -1, null);
        }

        // 刷新订阅状态
        private void refreshSubscribeStatus(TextView view, int status) {
            // Only 1 is drawn as followed; 0 and any other value get the unfollowed look.
            if (status == 1) { // 已关注
                view.setTextColor(mContext.getColor(R.color.ad_text_tag));
                view.setBackground(mContext.getResources().getDrawable(R.drawable.radius_14_bai_alpha8));
                view.setText(MultiLang.getString("subscribed", R.string.subscribed));
            } else { // 未关注
                view.setTextColor(mContext.getColor(R.color.bai));
                view.setBackground(mContext.getResources().getDrawable(R.drawable.radius_14_blue));
                view.setText(MultiLang.getString("subscribe", R.string.subscribe));
            }
        }

        // 图片部分
        private void loadImage() {
            if (mCardBean.getImageList() != null && (mCardBean.getImageList().size() > 0)) {
                LogHelper.d("InsertCardData", "mCardBean.getImageList().size():" + mCardBean.getImageList().size() + "");
                image_container.setVisibility(View.VISIBLE);
                int imageCount = mCardBean.getImageList().size();
                // Cards beyond the image count get a transparent background and their ImageView is
                // cleared, so a reused holder drops images from its previous item. For example, 2
                // images fill cards 1 and 2 and clear card 3.
                if (imageCount != 1) {
                    if (imageCount != 2) {
                        mCard1.setCardBackgroundColor(mContext.getResources().getColor(R.color.bai_5));
                        mCard2.setCardBackgroundColor(mContext.getResources().getColor(R.color.bai_5));
                        mCard3.setCardBackgroundColor(mContext.getResources().getColor(R.color.bai_5));
                        // This branch covers three or more images; only the first three are shown
                        // and the rest are ignored.
                        Glide.with(mContext).load(mCardBean.getImageList().get(0)).into(mImageView1);
                        Glide.with(mContext).load(mCardBean.getImageList().get(1)).into(mImageView2);
                        Glide.with(mContext).load(mCardBean.getImageList().get(2)).into(mImageView3);
                    } else {
                        mCard1.setCardBackgroundColor(mContext.getResources().getColor(R.color.bai_5));
                        mCard2.setCardBackgroundColor(mContext.getResources().getColor(R.color.bai_5));
                        mCard3.setCardBackgroundColor(mContext.getResources().getColor(R.color.touming));
                        Glide.with(mContext).load(mCardBean.getImageList().get(0)).into(mImageView1);
                        Glide.with(mContext).load(mCardBean.getImageList().get(1)).into(mImageView2);
                        Glide.with(mContext).clear(mImageView3);
                    }
                } else {
                    mCard1.setCardBackgroundColor(mContext.getResources().getColor(R.color.bai_5));
                    mCard2.setCardBackgroundColor(mContext.getResources().getColor(R.color.touming));
                    mCard3.setCardBackgroundColor(mContext.getResources().getColor(R.color.touming));
                    Glide.with(mContext).load(mCardBean.getImageList().get(0)).into(mImageView1);
                    Glide.with(mContext).clear(mImageView2);
                    Glide.with(mContext).clear(mImageView3);
                }
            } else {
                // With a null or empty image list the whole image container is hidden; the
                // ImageViews are not cleared here.
                image_container.setVisibility(View.GONE);
            }
        }

        /**
         * 订阅点击上报firebase
         *
         * @param pageName     页面名
         * @param elementName  元素名
         * @param collectionId 图集id
         * @param position     条目位置
         */
        private void imageClickReport(String pageName, String elementName, int collectionId, int position) {
            // The position is reported one-based, so the first item (0) is sent as 1, along with
            // the fixed slide and subscribecard labels.
            AppEventReportUtils.getInstance().App_ImageClick_Report(
                    "slide",
                    "subscribecard",
                    position + 1,
                    new AppEventBeanBuilder().element_name(elementName).page_name(pageName).collections_id(String.valueOf(collectionId)).build());
        }
    }
}
