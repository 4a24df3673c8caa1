/*
 * Binds a list of people or album cards, each showing up to five thumbnails, a circular avatar, a
 * title, an optional description and a follow button. Each content holder reads its item from the
 * shared list by position when bound. Attach, detach and recycler-detach events are forwarded to
 * an optional listener, with the holder's layout position where there is one. Tapping the card
 * opens the album detail page. Tapping the button passes a quick-click guard and a login check,
 * then follows or unfollows the album through a lazily created model. On success it updates the
 * item's follow flag, redraws the button and posts an EventBus event.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.burial.OnAdapterHolderChangeListener;
import com.gartelin.pictorial.ninetwo.events.EventSubscribeCollectionSuccess;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2Bean;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.OpenAlbumDetailPageHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.http.models.FollowAlbumModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ItemPersonAdapter extends DefaultHFRecyclerAdapter {

    private final Context context;
    private final List<Home2Bean.ItemInfo> datas;
    /**
     * Card width as a fraction of screen width; the height is then width × 1.17, so a 1080px
     * screen gives (int)664.2 = 664 wide and (int)776.88 = 776 high.
     */
    private static final float WidthScale = 0.615f;

    /**
     * Stays null until set, in which case the attach and detach callbacks only log.
     */
    private OnAdapterHolderChangeListener onAdapterHolderChangeListener;

    /**
     * The list is stored by reference, so later changes the caller makes to it appear on the next
     * bind.
     */
    public ItemPersonAdapter(Context context, List<Home2Bean.ItemInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    protected int getContentItemCount() {
        // A null list counts as zero content items.
        return datas == null ? 0 : datas.size();
    }

    @Override
    protected DefaultViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home2_item_footer, parent, false);
        return new Home2ItemFooter(view);
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home2_hots_person, parent, false);
        return new Home2PersonViewHolder(view);
    }

    public void setOnAdapterHolderChangeListener(final OnAdapterHolderChangeListener onAdapterHolderChangeListener) {
        this.onAdapterHolderChangeListener = onAdapterHolderChangeListener;
    }

    @Override
    public void onViewAttachedToWindow(DefaultViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The layout position read here is what the listener receives, so it matches the index
        // this holder was bound to.
        int position = holder.getLayoutPosition();
        LogHelper.d("RecyclerViewExposureHelper", "Horizontal onViewAttachedToWindow " + position);
        if (null != onAdapterHolderChangeListener) {
            onAdapterHolderChangeListener.onViewAttachWindow(position);
        }
    }

    @Override
    public void onViewDetachedFromWindow(DefaultViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int position = holder.getLayoutPosition();
        LogHelper.d("RecyclerViewExposureHelper", "Horizontal ViewDetachedFromWindow " + position);
        if (null != onAdapterHolderChangeListener) {
            onAdapterHolderChangeListener.onViewDetachedWindow(position);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        LogHelper.d("RecyclerViewExposureHelper", "Horizontal onDetachedFromRecyclerView ");
        if (null != onAdapterHolderChangeListener) {
            onAdapterHolderChangeListener.onDetachedFromRecyclerView();
        }
    }

    class Home2PersonViewHolder extends DefaultViewHolder {
        private final ImageView imageview1;
        private final ImageView imageview2;
        private final ImageView imageview3;
        private final ImageView imageview4;
        private final ImageView imageview5;

        /**
         * A single circle transform is built per holder and reused for every avatar it loads.
         */
        private final GlideCircleTransform mCircleTransform;
        private final ImageView img_header;
        private final TextView tv_nikename;
        private final TextView tv_desc;
        private final TextView tv_subscribe;

        /**
         * The item from the latest renderView; the click and follow handlers read it and the
         * follow callback writes its follow flag.
         */
        private Home2Bean.ItemInfo bean;

        public Home2PersonViewHolder(View itemView) {
            super(itemView);
            CardView card_home2_person_item = itemView.findViewById(R.id.card_home2_person_item);
            int width = (int) (BaseConstant.sScreenW * WidthScale);
            int height = (int) (width * 1.17);

            ViewGroup.LayoutParams layoutParams = card_home2_person_item.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            card_home2_person_item.setLayoutParams(layoutParams);
            // Both the card and the subscribe button use onClick, which picks the action by view
            // id.
            card_home2_person_item.setOnClickListener(this::onClick);

            imageview1 = itemView.findViewById(R.id.imageview1);
            imageview2 = itemView.findViewById(R.id.imageview2);
            imageview3 = itemView.findViewById(R.id.imageview3);
            imageview4 = itemView.findViewById(R.id.imageview4);
            imageview5 = itemView.findViewById(R.id.imageview5);

            mCircleTransform = new GlideCircleTransform(context);
            img_header = itemView.findViewById(R.id.img_header);
            tv_nikename = itemView.findViewById(R.id.tv_nikename);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_subscribe = itemView.findViewById(R.id.tv_subscribe);
            tv_subscribe.setOnClickListener(this::onClick);

        }

        @Override
        public void release() {
            // Without a context there is no Glide manager, so nothing is cleared.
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

        @Override
        public void renderView(int position) {
            super.renderView(position);

            bean = datas.get(position);

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.error(R.color.color_skeleton_bg)
                    .placeholder(R.color.color_skeleton_bg);
            // Fills five fixed slots: with three image URLs, slots 0–2 load them and slots 3–4 get
            // the placeholder, replacing any image left from a recycled view; a null list treats
            // every slot as empty.
            for (int i = 0; i < 5; i++) {
                if (i < (bean.imageList == null ? 0 : bean.imageList.size())) {
                    String url = bean.imageList.get(i);
                    Glide.with(context).load(url).apply(requestOptions).into(Objects.requireNonNull(getImageView(i)));
                } else {
                    getImageView(i).setImageDrawable(requestOptions.getPlaceholderDrawable());
                }
            }

            RequestOptions optionsPortrait = new RequestOptions();
            optionsPortrait.error(R.drawable.ic_uploadportrait_default);
            optionsPortrait.transform(mCircleTransform);
            // An empty or null avatar URL skips Glide and shows the default portrait directly.
            if (!TextUtils.isEmpty(bean.bgImageUrl)) {
                Glide.with(context).load(bean.bgImageUrl).apply(optionsPortrait).into(img_header);
            } else {
                img_header.setImageResource(R.drawable.ic_uploadportrait_default);
            }

            tv_nikename.setText(bean.title);

            // The description row is hidden when empty so it takes no space.
            tv_desc.setVisibility(TextUtils.isEmpty(bean.content)?View.GONE: View.VISIBLE);
            tv_desc.setText(bean.content);

            setFollowState(bean.followed);


            // Identity 1 or 2 hides the follow button; any other value shows it.
            if (bean.identity == 1 || bean.identity == 2) {
                tv_subscribe.setVisibility(View.GONE);
            } else {
                tv_subscribe.setVisibility(View.VISIBLE);
            }


        }

        /**
         * Maps slot 0–4 to its ImageView; any other index gives null.
         */
        private ImageView getImageView(int position) {
            switch (position) {
                case 0:
                    return imageview1;
                case 1:
                    return imageview2;
                case 2:
                    return imageview3;
                case 3:
                    return imageview4;
                case 4:
                    return imageview5;
            }
            return null;
        }

        /**
         * Only a value of 1 shows the subscribed look (not selected, tag colour); every other
         * value, 2 included, shows the selected subscribe state.
         */
        private void setFollowState(int followed) {
            if (followed == 1) {
                tv_subscribe.setSelected(false);
                tv_subscribe.setTextColor(context.getResources().getColor(R.color.ad_text_tag));
                tv_subscribe.setText(MultiLang.getString("subscribed", R.string.subscribed));
            } else {
                tv_subscribe.setSelected(true);
                tv_subscribe.setTextColor(context.getResources().getColor(R.color.color_3476FF));
                tv_subscribe.setText(MultiLang.getString("subscribe", R.string.subscribe));
            }
        }

        public void onClick(View view) {
            // Taps that come too soon after the previous one on this view are ignored.
            if (CommonUtil.isQuickClick(view)) {
                return;
            }
            switch (view.getId()) {
                case R.id.card_home2_person_item:
                    OpenAlbumDetailPageHelper.openAlbumDetailActivityForId(context, bean.albumId);
                    break;
                case R.id.tv_subscribe:
                    addFollow();
                    break;
            }
        }

        private void addFollow() {
            if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                // When login is needed, the dialog's callback runs onClick on the button again, so
                // it passes the quick-click check before following.
                LoginHelper.showGuideLoginDialog(() -> onClick(tv_subscribe));
            } else {
                try {
                    // A flag of 1 means already followed, so this tap unfollows; any other value
                    // follows.
                    followUser(bean.followed != 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Created on the first follow tap and reused by this holder afterwards.
         */
        private FollowAlbumModel followAlbumModel;

        private void followUser(boolean isAdd) {
            if (followAlbumModel == null) {
                followAlbumModel = new FollowAlbumModel();
            }
            followAlbumModel.followAlbum(context, bean.albumId, isAdd, new HttpCallback<BaseResultBody>() {
                @Override
                public void onSuccess(BaseResultBody returnBean) {
                    // A status of 0 counts as success: the flag becomes 1 after a follow and 2
                    // after an unfollow, so the next tap does the opposite.
                    if (returnBean.getStatus() == 0) {
                        //操作成功
                        bean.followed = isAdd ? 1 : 2;
                        setFollowState(bean.followed);
                        // Tells other screens the album id and whether it is now followed.
                        EventBus.getDefault().post(new EventSubscribeCollectionSuccess(bean.albumId, isAdd));
                    } else {
                        // A non-zero status and a request error show the same failure toast and
                        // leave the flag unchanged.
                        ToastManager.showShort(context, MultiLang.getString("followFail", R.string.followFail));
                    }
                }

                @Override
                public void onError(ApiException e) {
                    ToastManager.showShort(context, MultiLang.getString("followFail", R.string.followFail));
                }
            });
        }
    }


}
