/*
 * Binds the cards of a home-feed list and routes their taps. Each row's cardType picks a view
 * type: types 1–3 share one card layout, type 4 uses a person layout, and anything else, including
 * a row that cannot be read, falls back to the type-1 card. The footer is always the shared home
 * footer. Each holder keeps the bean it last rendered, and its click handlers act on that bean.
 * The taps start screens, open URLs after a lock-screen check, post EventBus events, or toggle an
 * album follow over the network and post the result so other listeners can update.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home.itemadapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.dialogs.CreateJoinDialog;
import com.gartelin.pictorial.ninetwo.events.EventSchemePageInsideApp;
import com.gartelin.pictorial.ninetwo.events.EventSubscribeCollectionSuccess;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2Bean;
import com.gartelin.pictorial.ninetwo.haokanugc.cloud.group.CollectionCreateActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.OpenAlbumDetailPageHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishSelectActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;
import com.gartelin.pictorial.ninetwo.http.models.FollowAlbumModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.OpenUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class ItemHotAdapter extends DefaultHFRecyclerAdapter {
    /**
     * Kept as the caller's own list, not a copy. Any change the caller makes to it shows up here
     * on the next bind, so the caller must also notify the adapter.
     */
    private final List<Home2Bean.ItemInfo> datas;
    private final Context context;
    /**
     * View-type ids returned from getContentItemViewType and switched on in
     * onCreateContentItemViewHolder. They sit beside cardType numbers with the same values, but
     * the mapping between them is done explicitly.
     */
    private static final int ITEMTYPE_Star = 1;
    private static final int ITEMTYPE_Image = 2;
    private static final int ITEMTYPE_Group = 3;
    private static final int ITEMTYPE_Pserson = 4;

    /**
     * Fraction of the screen width given to each card. The card height is then 1.17 times that
     * width.
     */
    private static final float WidthScale = 0.615f;

    private int permissions;

    /**
     * Takes a recycled holder off the default EventBus, pairing with the register attempt made
     * when the holder was created.
     */
    @Override
    public void onViewRecycled(DefaultViewHolder holder) {
        super.onViewRecycled(holder);

        EventBus.getDefault().unregister(holder);
    }

    /**
     * permissions is stored as given. Nothing else in the adapter reads it.
     */
    public ItemHotAdapter(Context context, List<Home2Bean.ItemInfo> datas1, int permissions) {
        this.context = context;
        this.datas = datas1;

        this.permissions = permissions;
    }

    @Override
    protected int getContentItemCount() {
        // A null list counts as empty, so only the footer is shown.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Footer rows are inflated from the shared home footer layout, whatever the view type.
     */
    @Override
    protected DefaultViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return new Home2ItemFooter(LayoutInflater.from(context)
                .inflate(R.layout.item_home2_item_footer, parent, false));
    }

    /**
     * Any failure reading the row, such as a null list or an out-of-range position, is treated as
     * cardType 0. That value then lands in the fallback branch below.
     */
    @Override
    public int getContentItemViewType(int position) {
        int itemType;
        try {
            itemType = datas.get(position).cardType;
        } catch (Exception e) {
            itemType = 0;
        }

        // Examples: cardType 3 gives ITEMTYPE_Group and cardType 4 gives ITEMTYPE_Pserson.
        // cardType 1, 0 or 7 all give ITEMTYPE_Star, so unknown server types still render as a
        // famous card.
        if (itemType == 2) {
            itemType = ITEMTYPE_Image;
        } else if (itemType == 3) {
            itemType = ITEMTYPE_Group;
        } else if (itemType == 4) {
            itemType = ITEMTYPE_Pserson;
        } else {
            itemType = ITEMTYPE_Star;
        }

        return itemType;
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        DefaultViewHolder holder = null;
        switch (viewType) {
            case ITEMTYPE_Star:
            case ITEMTYPE_Image:
            case ITEMTYPE_Group:
                holder = new FamousViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_new_banner_famous_layout, parent, false));
                // Only this holder type asks to register with EventBus, and onViewRecycled
                // unregisters it. A holder without subscriber methods is rejected and stays
                // unregistered.
                try {
                    EventBus.getDefault().register(holder);
                } catch (EventBusException ignored) {
                }
                break;

            case ITEMTYPE_Pserson:
                holder = new Home2PersonViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_home2_hots_person, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Card shared by the star, image and group row types. What it does on a tap depends on the
     * bound bean's cardType and, for type 1, on its skipType.
     */
    class FamousViewHolder extends DefaultViewHolder implements View.OnClickListener {
        private final ImageView mImageView;
        private final TextView mTvTitle;
        private final TextView mTvContent;
        private final TextView mTvGoDetail;
        private Home2Bean.ItemInfo bean;
        private CreateJoinDialog mCreateJoinDialog;

        public FamousViewHolder(View inflate) {
            super(inflate);
            CardView card_view = (CardView) inflate.findViewById(R.id.card_view);
            mImageView = (ImageView) inflate.findViewById(R.id.imageview);
            mTvTitle = (TextView) inflate.findViewById(R.id.tv_title);
            mTvContent = (TextView) inflate.findViewById(R.id.tv_content);
            mTvGoDetail = (TextView) inflate.findViewById(R.id.tv_go_detail);
            mImageView.setOnClickListener(this);
            mTvTitle.setOnClickListener(this);
            mTvContent.setOnClickListener(this);
            mTvGoDetail.setOnClickListener(this);
            // Example: with sScreenW 1080, the width is (int) 664.2 = 664 and the height is (int)
            // 776.88 = 776. The card and its image both get that size, so the image fills the card
            // exactly.
            int cardWidth = (int) (BaseConstant.sScreenW * WidthScale);
            int cardHeight = (int) (cardWidth * 1.17);

            ViewGroup.LayoutParams layoutParams = card_view.getLayoutParams();
            layoutParams.width = cardWidth;
            layoutParams.height = cardHeight;
            card_view.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams1 = mImageView.getLayoutParams();
            layoutParams1.width = cardWidth;
            layoutParams1.height = cardHeight;
            mImageView.setLayoutParams(layoutParams1);
        }

        /**
         * Cancels any pending Glide load for the card image so a recycled holder does not receive
         * the previous row's bitmap. It does nothing if there is no context.
         */
        @Override
        public void release() {
            if (context == null) {
                return;
            }
            Glide.with(context).clear(mImageView);
        }

        /**
         * Stores the row so onClick can read it later. A null row returns before any view is
         * touched, so the views keep whatever they showed before.
         */
        @Override
        public void renderView(int position) {
            super.renderView(position);

            bean = datas.get(position);
            if (bean == null) {
                return;
            }

            // The skeleton colour is shown both while loading and on failure, so the card never
            // shows an empty image area.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.error(R.color.color_skeleton_bg)
                    .placeholder(R.color.color_skeleton_bg);
            Glide.with(context).load(bean.bgImageUrl).apply(requestOptions).into(mImageView);
            mTvTitle.setText(bean.title);
            mTvContent.setText(bean.content);

            // The action label follows cardType: 2 shows the upload text, 3 shows the
            // create-collection text, and 1 or any other value shows the check-detail text.
            String jumpTitle = MultiLang.getString("checkDetail", R.string
                    .checkDetail);
            if (bean.cardType == 2) {
                jumpTitle = MultiLang.getString("uploadWallpaper", R.string
                        .uploadWallpaper);
            } else if (bean.cardType == 3) {
                jumpTitle = MultiLang.getString("createCollection", R.string
                        .createCollection);
            }
            mTvGoDetail.setText(jumpTitle);
        }

        /**
         * The image, title, content and action views all share this handler, so a tap anywhere on
         * the card does the same thing. Quick repeated taps are dropped by
         * CommonUtil.isQuickClick.
         */
        @Override
        public void onClick(View v) {
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            switch (v.getId()) {
                case R.id.imageview:
                case R.id.tv_content:
                case R.id.tv_go_detail:
                case R.id.tv_title:

                    // cardType is checked again here rather than the view type, so a fallback row
                    // whose cardType is, for example, 0 does nothing when tapped.
                    if (bean.cardType == 1) {
                        handleClickFamous();
                    } else if (bean.cardType == 2) {
                        // 上传壁纸
                        PublishSelectActivity.startTargetActivity(context, null, null);
                    } else if (bean.cardType == 3) {
                        // 创建合辑
                        showCreateGroupDialog();
                    }
                    break;
            }
        }

        /**
         * Acts only when the context is a Base92Activity. skipType 1 opens the in-app web view, 2
         * opens the system browser after a lock-screen check, 3 posts an in-app scheme event, and
         * any other value does nothing.
         */
        private void handleClickFamous() {
            if (context == null) {
                return;
            }
            if (context instanceof Base92Activity) {
                Base92Activity baseA = (Base92Activity) context;

                // The url extra is added only when skipUrl is non-empty, so the web view may start
                // without a url.
                if (bean.skipType == 1) {
                    Intent intent = new Intent(context, ActivityWebview.class);
                    if (!TextUtils.isEmpty(bean.skipUrl)) {
                        intent.putExtra("url", bean.skipUrl);
                    }
                    context.startActivity(intent);
                } else if (bean.skipType == 2) {
                    // 校验锁屏
                    PictorialApp.getKeyguardUtil().unlockScreen(context,
                            KeyguardUtil.Keyguard_Type.HOME_PAGE_HOT_BUSINESS_SKIP_BROWSER
                            , new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil
                                    .KeyguardListener() {
                                @Override
                                public void onSucceed() {
                                    // The browser is opened only once the keyguard reports a
                                    // successful unlock. Cancel and error leave the user where
                                    // they are.
                                    OpenUtil.openWebUrl(context, bean.skipUrl);
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onError() {

                                }
                            }));
                } else if (bean.skipType == 3) {
                    // Hands skipUrl to whichever EventBus subscriber handles in-app scheme pages.
                    // Nothing is opened directly here.
                    EventBus.getDefault().post(new EventSchemePageInsideApp(bean.skipUrl));
                }
            }
        }

        /**
         * Opens the collection-create screen with the card title passed as the name.
         */
        private void showCreateGroupDialog() {
            CollectionCreateActivity.SkipCollectionOperateForCreateWithName(context,
                    bean.title, true);
        }
    }

    // 热门-个人
    class Home2PersonViewHolder extends DefaultViewHolder {
        /**
         * Five fixed thumbnail slots. renderView fills them by index through getImageView.
         */
        private final ImageView imageview1;
        private final ImageView imageview2;
        private final ImageView imageview3;
        private final ImageView imageview4;
        private final ImageView imageview5;

        private final ImageView img_header;
        private final TextView tv_nikename;
        private final TextView tv_desc;
        private final TextView tv_subscribe;

        /**
         * Created once per holder and reused for every avatar load to crop it into a circle.
         */
        private final GlideCircleTransform mCircleTransform;

        /**
         * Set by renderView and read by the click and follow handlers.
         */
        private Home2Bean.ItemInfo bean;
        /**
         * Created on the first follow tap and reused for later taps on this holder.
         */
        private FollowAlbumModel followAlbumModel;

        /**
         * The card uses the same screen-width sizing as the famous card. Both the whole card and
         * the subscribe button send taps to onClick, which tells them apart by view id.
         */
        public Home2PersonViewHolder(View inflate) {
            super(inflate);
            CardView card_home2_person_item = (CardView) inflate.findViewById(R.id
                    .card_home2_person_item);
            int cardWidth = (int) (BaseConstant.sScreenW * WidthScale);
            int cardHeight = (int) (cardWidth * 1.17);

            ViewGroup.LayoutParams layoutParams = card_home2_person_item.getLayoutParams();
            layoutParams.width = cardWidth;
            layoutParams.height = cardHeight;
            card_home2_person_item.setLayoutParams(layoutParams);
            card_home2_person_item.setOnClickListener(this::onClick);

            imageview1 = (ImageView) inflate.findViewById(R.id.imageview1);
            imageview2 = (ImageView) inflate.findViewById(R.id.imageview2);
            imageview3 = (ImageView) inflate.findViewById(R.id.imageview3);
            imageview4 = (ImageView) inflate.findViewById(R.id.imageview4);
            imageview5 = (ImageView) inflate.findViewById(R.id.imageview5);

            mCircleTransform = new GlideCircleTransform(context);
            img_header = (ImageView) inflate.findViewById(R.id.img_header);
            tv_nikename = (TextView) inflate.findViewById(R.id.tv_nikename);
            tv_desc = (TextView) inflate.findViewById(R.id.tv_desc);
            tv_subscribe = (TextView) inflate.findViewById(R.id.tv_subscribe);
            tv_subscribe.setOnClickListener(this::onClick);
        }

        /**
         * Cancels pending Glide loads on all five thumbnails and the avatar before the holder is
         * reused.
         */
        @Override
        public void release() {
            if (context == null) {
                return;
            }
            Glide.with(context).clear(imageview1);
            Glide.with(context).clear(imageview2);
            Glide.with(context).clear(imageview3);
            Glide.with(context).clear(imageview4);
            Glide.with(context).clear(imageview5);
            Glide.with(context).clear(img_header);
        }

        /**
         * A null row returns early and leaves the previous row's content on screen.
         */
        @Override
        public void renderView(int position) {
            super.renderView(position);

            bean = datas.get(position);
            if (bean == null) {
                return;
            }

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.error(R.drawable.ic_wallpaper_default);

            // Example: with an imageList of 3, slots 0–2 load those URLs and slots 3–4 get the
            // options' placeholder drawable. No placeholder drawable is set on these options, so
            // those slots end up empty rather than showing a previous row's images. A null
            // imageList counts as 0 images.
            for (int i = 0; i < 5; i++) {
                int imageCount = bean.imageList == null ? 0 : bean.imageList.size();
                if (i < imageCount) {
                    Glide.with(context).load(bean.imageList.get(i)).apply(requestOptions)
                            .into(Objects.requireNonNull(getImageView(i)));
                } else {
                    getImageView(i).setImageDrawable(requestOptions.getPlaceholderDrawable());
                }
            }

            // The avatar options use the default portrait on error and crop through the shared
            // circle transform.
            RequestOptions requestOptions2 = new RequestOptions();
            requestOptions2.error(R.drawable.ic_uploadportrait_default);
            requestOptions2.transform(mCircleTransform);

            // bgImageUrl serves as the round header image on this card, not as a background.
            if (!TextUtils.isEmpty(bean.bgImageUrl)) {
                Glide.with(context).load(bean.bgImageUrl).apply(requestOptions2)
                        .into(img_header);
            } else {
                img_header.setImageDrawable(requestOptions2.getErrorPlaceholder());
            }

            tv_nikename.setText(bean.title);

            // An empty description hides the view completely (GONE), so it takes up no layout
            // space.
            tv_desc.setVisibility(TextUtils.isEmpty(bean.content) ? View.GONE : View.VISIBLE);
            tv_desc.setText(bean.content);

            // 设置关注状态
            setFollowState(bean.followed);

            // Rows with identity 1 or 2 get no subscribe button. Every other identity shows it.
            if (bean.identity == 1 || bean.identity == 2) {
                tv_subscribe.setVisibility(View.GONE);
            } else {
                tv_subscribe.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Maps 0–4 to the five thumbnail slots. Any other index returns null.
         */
        private ImageView getImageView(int index) {
            ImageView imageView = null;
            switch (index) {
                case 0:
                    imageView = imageview1;
                    break;
                case 1:
                    imageView = imageview2;
                    break;
                case 2:
                    imageView = imageview3;
                    break;
                case 3:
                    imageView = imageview4;
                    break;
                case 4:
                    imageView = imageview5;
                    break;
            }
            return imageView;
        }

        /**
         * Only 1 counts as followed. 2, 0 or any other value shows the subscribe (not yet
         * followed) state. The selected flag is set the opposite way to the followed state.
         */
        private void setFollowState(int followed) {
            // 1：已经关注；2:取消关注
            if (followed == 1) {
                tv_subscribe.setSelected(false);
                tv_subscribe.setTextColor(context.getResources().getColor(R.color.ad_text_tag));
                tv_subscribe.setText(MultiLang.getString("subscribed", R.string
                        .subscribed));
            } else {
                tv_subscribe.setSelected(true);
                tv_subscribe.setTextColor(context.getResources().getColor(R.color.color_3476FF));
                tv_subscribe.setText(MultiLang.getString("subscribe", R.string.subscribe));
            }
        }

        /**
         * Quick repeated taps are dropped. The card opens the album detail for bean.albumId, and
         * the subscribe button starts the follow toggle.
         */
        public void onClick(View v) {
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            switch (v.getId()) {
                case R.id.card_home2_person_item:
                    OpenAlbumDetailPageHelper.openAlbumDetailActivityForId(context, bean.albumId);
                    break;
                case R.id.tv_subscribe:
                    addFollow();
                    break;
            }
        }

        /**
         * needLogin returning true means login is required. In that case a guide dialog is shown,
         * and nothing is sent yet.
         */
        private void addFollow() {
            boolean isLogin = LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal);
            if (isLogin) {
                // After a login through the dialog, the subscribe tap is replayed, so the follow
                // goes ahead without a second tap.
                LoginHelper.showGuideLoginDialog(() -> onClick(tv_subscribe));
                return;
            }
            // 已登录
            try {
                // Sends the opposite of the current state. followed == 1 sends an unfollow (isAdd
                // false), and any other value sends a follow.
                followUser(bean.followed != 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only a success body with status 0 changes local state. bean.followed becomes 1 for a
         * follow and 2 for an unfollow, the button is redrawn, and EventSubscribeCollectionSuccess
         * is posted with the album id and direction.
         */
        private void followUser(final boolean isAdd) {
            if (followAlbumModel == null) {
                followAlbumModel = new FollowAlbumModel();
            }

            followAlbumModel.followAlbum(context, bean.albumId, isAdd, new HttpCallback<BaseResultBody>() {
                @Override
                public void onSuccess(BaseResultBody body) {
                    // A non-zero status leaves bean.followed unchanged and only shows the
                    // follow-failed toast.
                    if (body.getStatus() == 0) {
                        bean.followed = isAdd ? 1 : 2;
                        setFollowState(bean.followed);
                        EventBus.getDefault().post(new EventSubscribeCollectionSuccess(bean.albumId
                                , isAdd));
                    } else {
                        ToastManager.showShort(context, MultiLang.getString(
                                "followFail", R.string.followFail));
                    }
                }

                // A network or API error is handled like a non-zero status: a toast is shown and
                // the state is left as it was.
                @Override
                public void onError(ApiException e) {
                    ToastManager.showShort(context, MultiLang.getString("followFail",
                            R.string.followFail));
                }
            });
        }
    }

    /**
     * Returns the context as a Base92Activity, or null when it is any other kind of context.
     */
    private Base92Activity getBaseActivity() {
        if (context instanceof Base92Activity) {
            return (Base92Activity) context;

        }
        return null;
    }
}
