/*
 * Drives the rows of a home feed list by turning each Home2Bean's sType into one of five row
 * kinds: a banner, a horizontal image strip, a horizontal subscribe-album strip, a single
 * subscription card with a pay button, or a native ad. The two strip holders fetch more items
 * through loadDatas as the user scrolls sideways, and each keeps its own page counter and loading
 * flags. Holders are collected in lists when they are created (banners only while attached), so
 * outside events can reach them: follow and collect changes, pay results, page resume and pause,
 * and teardown. The subscription card runs the pay path, which is a plain follow for free albums,
 * a web pay flow handed off through TopOnPayClickCallback, or Play Billing with a server-side
 * order. clearViewHolderCache releases the tracked holders and the shared billing helper.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.nativead.NativeAd;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.base.utils.FormatUtil;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.dialogs.LoadingDialog2;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2Bean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.HomeAdmobAdBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.HomeNewSubscribeBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.TopOnPayInitResult;
import com.gartelin.pictorial.ninetwo.haokanugc.cloud.subscribe.SubscribeAlbumListActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.OpenAlbumDetailPageHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.SubscribePayAlbumDetailActivityV2;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.dialog.SubscribeDetailCancelPayFeedbackDialog;
import com.gartelin.pictorial.ninetwo.haokanugc.home.ad.NativeTemplateStyle;
import com.gartelin.pictorial.ninetwo.haokanugc.home.ad.TemplateView;
import com.gartelin.pictorial.ninetwo.haokanugc.home.callback.TopOnPayClickCallback;
import com.gartelin.pictorial.ninetwo.haokanugc.home.itemadapter.HomeSubscribeImageItemAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.home.itemadapter.ItemSingleImageAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.home.itemadapter.ItemSubScribeAlbumAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.home.itemviewholder.BannerViewHolder;
import com.gartelin.pictorial.ninetwo.haokanugc.home.view.InnerNestingRecyclerView;
import com.gartelin.pictorial.ninetwo.http.models.Home3Model;
import com.gartelin.pictorial.ninetwo.http.models.TopOnPayModel;
import com.gartelin.pictorial.ninetwo.utils.MyAnimationUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.NestingRecycler;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ninetwo.views.star.PercentRatingBar;
import com.gartelin.pictorial.pay.BillingClientHelper;
import com.gartelin.pictorial.pay.OnPurchaseListener;
import com.gartelin.pictorial.strategyc.bean.AlbumPayBean;
import com.gartelin.pictorial.strategyc.bean.AlbumPayOrderApi;
import com.gartelin.pictorial.utils.OpenUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Uses datas, context, mPageName and helpers such as followAlbum, setTitleWidth, hideItemFooter
 * and notifyContentItemChanged from the parent adapter, since none of them are declared here.
 */
public class Home92AdapterV3 extends Home92Adapter2 {
    /**
     * Set by onResume and onPause; banner holders read it through their ItemCallBack to learn
     * whether the page is in the foreground.
     */
    private boolean isResumed;
    /**
     * A bean's sType is returned as the view type for these values, so the row kinds and sType
     * share the same numbers; any other sType becomes ITEMTYPE_SINGLE.
     */
    public static final int ITEMTYPE_HOTS = 1;
    public static final int ITEMTYPE_SINGLE = 2;
    private static final int ITEMTYPE_SUBSCRIIBE = 3;
    public static final int ITEMTYPE_NEW_HOME_SUBSCRIIBE = 4;

    /**
     * Set far above the small sType values so they cannot collide with them in
     * getContentItemViewType.
     */
    public static final int ITEM_TYPE_BANNER = 1001;
    public static final int ITEMTYPE_AD = 1002;

    /**
     * Holders are added here when created and are only emptied by clearViewHolderCache, so a list
     * can hold recycled holders that now show other rows.
     */
    private final ArrayList<SingleImageVH> singleImagesVHS = new ArrayList<>();
    private final ArrayList<SubscribeAlbumVH> subscribeAlbumVHS = new ArrayList<>();
    /**
     * Unlike the other three lists, this one is filled in onViewAttachedToWindow and emptied in
     * onViewDetachedFromWindow, so it only holds banners that are on screen.
     */
    private final ArrayList<BannerViewHolder> cardBannerVHS = new ArrayList<>();
    private final ArrayList<NewHomeSubscribeAlbumVH> mNewHomeSubscribeAlbumVHS = new ArrayList<>();
    /**
     * -1 when built with the two-argument constructor, which makes pageClickReport send an empty
     * label_id.
     */
    private int typeId;
    private int typeModel;
    /**
     * Receives the whole row list after notifyDatasSubscribeStatus has changed follow flags in it.
     */
    private RefreshListener mRefreshListener;

    /**
     * Left empty, so this adapter reports no exposure through this hook.
     */
    @Override
    public void initReportExposure(Home2Bean itemBean) {

    }

    /**
     * typeId is passed to each strip item adapter and used as the click-report label.
     */
    public Home92AdapterV3(Activity activity, int typeId, int typeModel, ArrayList<Home2Bean> data, String pageName) {
        super(activity, data, pageName);
        this.typeId = typeId;
        this.typeModel = typeModel;
        this.mPageName = pageName;
    }

    /**
     * Without a type id, typeId is set to -1 and typeModel keeps its default of 0.
     */
    public Home92AdapterV3(Activity activity, ArrayList<Home2Bean> data) {
        super(activity, data);
        this.typeId = -1;
    }

    @Override
    public int getContentItemViewType(int position) {
        // Any failure, such as a position out of range or a null bean, falls back to the single
        // image row instead of throwing. For example, a bean with sType 7 is also shown as
        // ITEMTYPE_SINGLE.
        try {
            switch (datas.get(position).sType) {
                case ITEM_TYPE_BANNER:
                    return ITEM_TYPE_BANNER;
                case ITEMTYPE_HOTS:
                    return ITEMTYPE_HOTS;
                case ITEMTYPE_SUBSCRIIBE:
                    return ITEMTYPE_SUBSCRIIBE;
                case ITEMTYPE_NEW_HOME_SUBSCRIIBE:
                    return ITEMTYPE_NEW_HOME_SUBSCRIIBE;
                case ITEMTYPE_AD:
                    return ITEMTYPE_AD;
                default:
                    return ITEMTYPE_SINGLE;
            }
        } catch (Exception ex) {
            return ITEMTYPE_SINGLE;
        }
    }

    @Override
    protected DefaultHFRecyclerAdapter.DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        DefaultHFRecyclerAdapter.DefaultViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM_TYPE_BANNER:
                // The banner callback reads beans straight from datas by position and reports
                // isResumed. Banner holders are not tracked here but when they attach to the
                // window.
                viewHolder = new BannerViewHolder(context, LayoutInflater.from(context).inflate(R.layout.home2_page_item_banner_layout, parent, false), new BannerViewHolder.ItemCallBack() {

                    @Override
                    public Home2Bean getItemBean(int position) {
                        return datas.get(position);
                    }

                    @Override
                    public void onCreate(BannerViewHolder viewHolder) {

                    }

                    @Override
                    public boolean isResumed() {
                        return isResumed;
                    }

                });
                break;
            case ITEMTYPE_HOTS:
            case ITEMTYPE_SINGLE:
                viewHolder = new SingleImageVH(
                        LayoutInflater.from(context).inflate(R.layout.item_homev3, parent, false));
                singleImagesVHS.add((SingleImageVH) viewHolder);
                break;
            case ITEMTYPE_SUBSCRIIBE:
                viewHolder = new SubscribeAlbumVH(
                        LayoutInflater.from(context).inflate(R.layout.item_homev3, parent, false));
                subscribeAlbumVHS.add((SubscribeAlbumVH) viewHolder);
                break;
            case ITEMTYPE_NEW_HOME_SUBSCRIIBE:
                viewHolder = new NewHomeSubscribeAlbumVH(
                        LayoutInflater.from(context).inflate(R.layout.item_home_subscribe_item, parent, false));
                mNewHomeSubscribeAlbumVHS.add((NewHomeSubscribeAlbumVH) viewHolder);
                break;
            case ITEMTYPE_AD:
                // Ad holders are not tracked, so none of the broadcast or release methods reach
                // them.
                viewHolder = new AdmobAdVH(LayoutInflater.from(context).inflate(R.layout.item_admob_container, parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Shows the NativeAd carried by a HomeAdmobAdBean in either the small or the medium template
     * view.
     */
    class AdmobAdVH extends DefaultHFRecyclerAdapter.DefaultViewHolder {
        private HomeAdmobAdBean itemBean;
        private NativeAd mNativeAd;

        public AdmobAdVH(View itemView) {
            super(itemView);
        }

        @Override
        public void renderView(int position) {
            // The cast relies on every row with sType ITEMTYPE_AD being a HomeAdmobAdBean
            // instance.
            itemBean = (HomeAdmobAdBean) datas.get(position);
            mNativeAd = itemBean.mNativeAd;
            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
            TemplateView smallTemplate = itemView.findViewById(R.id.small_template);
            TemplateView mediumTemplate = itemView.findViewById(R.id.medium_template);
            // adStyle 1 shows the small template and 2 shows the medium one. Any other value
            // leaves both templates' visibility as it already was.
            if (itemBean.adStyle == 1) {
                mediumTemplate.setVisibility(View.GONE);
                smallTemplate.setVisibility(View.VISIBLE);
                smallTemplate.setStyles(styles);
                smallTemplate.setNativeAd(mNativeAd);
            } else if (itemBean.adStyle == 2) {
                smallTemplate.setVisibility(View.GONE);
                mediumTemplate.setVisibility(View.VISIBLE);
                mediumTemplate.setStyles(styles);
                mediumTemplate.setNativeAd(mNativeAd);
            }
        }
    }

    /**
     * Destroys each native ad bean and takes it out of datas. The explicit Iterator lets items be
     * removed during the walk without a ConcurrentModificationException. No notify call is made
     * here, so the RecyclerView is not told that rows left.
     */
    public void nativeAdDestroy() {
        if(datas == null || datas.isEmpty()) {
            return;
        }
        Iterator<Home2Bean> iterator = datas.iterator();
        while (iterator.hasNext()) {
            Home2Bean itemData = iterator.next();
            if (itemData instanceof HomeAdmobAdBean) {
                ((HomeAdmobAdBean) itemData).destroy();
                iterator.remove();
            }
        }
    }

    /**
     * The listener is called at the end of each notifyDatasSubscribeStatus.
     */
    public void setRefreshCache(RefreshListener refreshListener) {
        this.mRefreshListener = refreshListener;
    }

    @Override
    protected void loadDatas(Context context, int id, int pageIndex, onDataResponseListener<List<Home2Bean>> listener) {
        Home3Model.loadHomeItemData(context, id, pageIndex, listener);
    }

    @Override
    public void notifyDatasSubscribeStatus(int albumId, boolean followed) {
        // A null or empty list returns before the listener is called.
        if(datas == null || datas.size() == 0) {
            return;
        }

        for(int i = 0; i < datas.size(); i++) {
            Home2Bean itemBean = datas.get(i);

            if(itemBean.sType == ITEMTYPE_SUBSCRIIBE
                    || itemBean.sType == ITEMTYPE_NEW_HOME_SUBSCRIIBE) {
                if(itemBean.albumId == albumId) {
                    itemBean.followed = followed ? 1 : 2;
                }
                if(itemBean.list != null && !itemBean.list.isEmpty()) {
                    List<Home2Bean.ItemInfo> itemInfoList = itemBean.list;
                    for(int j = 0; j < itemInfoList.size(); j++) {
                        Home2Bean.ItemInfo itemInfoBean = itemInfoList.get(j);
                        if(itemInfoBean != null && albumId == itemInfoBean.albumId) {
                            itemInfoBean.followed = followed ? 1 : 2;
                            //修改缓存needPay
                            if(followed && itemInfoBean.payType == 1) {
                                itemInfoBean.needPay = 0;
                            }
                            SLog.d("92Adapter", "notifyDatasSubscribeStatus albumId:" + albumId);
                        }
                    }
                }
                // A subscription card keeps its own needPay, which is cleared the same way as for
                // inner items: on follow with payType 1 and a matching album. It is rebound
                // through notifyItemRangeChanged so its button text and color are redrawn.
                if(itemBean instanceof HomeNewSubscribeBean) {
                    HomeNewSubscribeBean homeNewSubscribeBean = ((HomeNewSubscribeBean) itemBean);
                    if(followed && homeNewSubscribeBean.payType == 1 && homeNewSubscribeBean.albumId == albumId) {
                        SLog.d("SubscribeAlbum", "notifyDatasSubscribeStatus update needPay, albumName:" + homeNewSubscribeBean.albumName);
                        homeNewSubscribeBean.needPay = 0;
                    }
                    notifyItemRangeChanged(i, 1);
                }
                // This refresh runs once for each subscription row in the list, not just for rows
                // whose album matched.
                for (SubscribeAlbumVH viewHolder : subscribeAlbumVHS) {
                    if(viewHolder != null) {
                        SLog.d("92Adapter", "SubscribeAlbumVH notifyData:" + albumId);
                        viewHolder.notifyData();
                    }
                }
            }
        }

        // Runs after the whole walk, so the listener always sees the list with every change
        // already applied.
        if (mRefreshListener != null) {
            mRefreshListener.notifyRefreshCache(datas);
        }

    }

    @Override
    public void notifyViewHolderIndex() {
        for(int i = 0; i < singleImagesVHS.size(); i ++) {
            SingleImageVH vh = singleImagesVHS.get(i);
            if(vh != null) {
                vh.pageIndex = 2;
            }
        }

        for(int i = 0; i < subscribeAlbumVHS.size(); i ++) {
            SubscribeAlbumVH vh = subscribeAlbumVHS.get(i);
            if(vh != null) {
                vh.pageIndex = 2;
            }
        }

        for(int i = 0; i < cardBannerVHS.size(); i ++) {
            BannerViewHolder vh = cardBannerVHS.get(i);
            if(vh != null) {
                vh.reset();
            }
        }
    }

    @Override
    public void notifyDatasCollectStatus(String id, String isCollect2, int num) {
        if(TextUtils.isEmpty(id)) {
            return;
        }

        for(int i = 0; i < datas.size(); i++) {
            Home2Bean itemBean = datas.get(i);

            if(itemBean.sType == ITEMTYPE_HOTS || itemBean.sType == ITEMTYPE_SINGLE) {
                if(itemBean.list == null || itemBean.list.size() == 0) {
                    return;
                }
                for(int position = 0; position < itemBean.list.size(); position ++) {
                    Home2Bean.ItemInfo postCardBean = itemBean.list.get(position);
                    if(postCardBean.imageInfo != null && id.equals(postCardBean.imageInfo.groupId)) {
                        postCardBean.imageInfo.isCollect2 = isCollect2;
                        postCardBean.imageInfo.collect2Num = num;
                    }
                }
            }
        }
    }

    /**
     * Marks an item as collected when the given string contains its groupId, so any item whose id
     * appears inside the string counts as a match. Each matching item rebinds its whole row
     * through notifyContentItemChanged.
     */
    public void notifyJoinWallpaperSuccess(String groupId) {
        if(TextUtils.isEmpty(groupId)) {
            return;
        }

        for(int i = 0; i < datas.size(); i++) {
            Home2Bean itemBean = datas.get(i);

            if(itemBean.sType == ITEMTYPE_HOTS || itemBean.sType == ITEMTYPE_SINGLE) {
                if(itemBean.list == null || itemBean.list.size() == 0) {
                    return;
                }
                for(int position = 0; position < itemBean.list.size(); position ++) {
                    Home2Bean.ItemInfo postCardBean = itemBean.list.get(position);
                    if(postCardBean.imageInfo != null && groupId.contains(postCardBean.imageInfo.groupId)) {
                        postCardBean.imageInfo.isCollect2 = "1";
                        notifyContentItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Finds the first tracked subscription card whose last bound bean has this album and lets it
     * show the cancel-feedback dialog. The walk stops at that first match.
     */
    public void notifyTopPayCancelHandle(int albumId) {
        if (mNewHomeSubscribeAlbumVHS == null || mNewHomeSubscribeAlbumVHS.size() == 0) {
            return;
        }
        for (int i = 0; i < mNewHomeSubscribeAlbumVHS.size(); i++) {
            NewHomeSubscribeAlbumVH homeSubscribeAlbumVH = mNewHomeSubscribeAlbumVHS.get(i);
            if (homeSubscribeAlbumVH.mHomeNewSubscribeBean != null && homeSubscribeAlbumVH.mHomeNewSubscribeBean.albumId == albumId) {
                homeSubscribeAlbumVH.handleUserPayCancel();
                break;
            }
        }
    }

    /**
     * Sends the finished web payment to the first tracked card bound to this album. That card then
     * calls followAlbum with its stored order id and token.
     */
    public void notifyTopOnPayFollow(int albumId, boolean followed) {
        if (mNewHomeSubscribeAlbumVHS == null || mNewHomeSubscribeAlbumVHS.size() == 0) {
            return;
        }
        for (int i = 0; i < mNewHomeSubscribeAlbumVHS.size(); i++) {
            NewHomeSubscribeAlbumVH homeSubscribeAlbumVH = mNewHomeSubscribeAlbumVHS.get(i);
            if (homeSubscribeAlbumVH.mHomeNewSubscribeBean != null && homeSubscribeAlbumVH.mHomeNewSubscribeBean.albumId == albumId) {
                homeSubscribeAlbumVH.topOnPayFollowAlbum();
                break;
            }
        }
    }

    @Override
    public void clearViewHolderCache() {
        try {
            for(int i = 0; i < singleImagesVHS.size(); i ++) {
                SingleImageVH vh = singleImagesVHS.get(i);
                if(vh != null) {
                    vh.release();
                }
            }

            for(int i = 0; i < subscribeAlbumVHS.size(); i ++) {
                SubscribeAlbumVH vh = subscribeAlbumVHS.get(i);
                if(vh != null) {
                    vh.release();
                }
            }

            for(int i = 0; i < mNewHomeSubscribeAlbumVHS.size(); i ++) {
                NewHomeSubscribeAlbumVH vh = mNewHomeSubscribeAlbumVHS.get(i);
                if(vh != null) {
                    vh.destroyView();
                }
            }
            singleImagesVHS.clear();
            subscribeAlbumVHS.clear();
            mNewHomeSubscribeAlbumVHS.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BillingClientHelper.getInstance().release();
    }


    /**
     * A row with a title and a horizontal image strip that loads more pages as the user nears its
     * end.
     */
    class SingleImageVH extends DefaultHFRecyclerAdapter.DefaultViewHolder {
        private Home2Bean itemBean;
        /**
         * hasMoreData says whether the server reported more pages. isLoadingData is true between
         * onBegin and a result, which blocks a second load from starting.
         */
        private boolean hasMoreData = true;
        private boolean isLoadingData;
        private ItemSingleImageAdapter itemImagesAdapter;

        private final InnerNestingRecyclerView recycler_Images;
        private final LinearLayoutManager linearLayoutManager;
        /**
         * The next page to request. It starts at 2 and rises by one after each successful
         * non-empty load.
         */
        public int pageIndex = 2;
        /**
         * Limits the footer's loading state to once every 500 ms.
         */
        private boolean canShowFooter = true;
        private TextView mTvTitle;
        private TextView mTvViewAll;

        public SingleImageVH(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvViewAll = (TextView) itemView.findViewById(R.id.tv_view_all);
            recycler_Images = (InnerNestingRecyclerView) itemView.findViewById(R.id.recycler_home2_item);
            linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_Images.setLayoutManager(linearLayoutManager);

            // Both the View All link and the title open the album detail for this row's albumId.
            // Each reports a click with a different element name.
            mTvViewAll.setOnClickListener(v -> {
                OpenAlbumDetailPageHelper.openAlbumDetailActivityForId(context, itemBean.albumId);
                pageClickReport(mPageName, "All");
            });

            mTvTitle.setOnClickListener(v -> {
                OpenAlbumDetailPageHelper.openAlbumDetailActivityForId(context, itemBean.albumId);
                pageClickReport(mPageName, "CollectionsTitle");
            });
        }

        @Override
        public void renderView(int position) {
            // A new bean resets paging to page 2. Rebinding the same bean keeps pageIndex, so
            // paging goes on where it left off.
            Home2Bean lastBean = itemBean;
            itemBean = datas.get(position);
            if (lastBean != itemBean) {
                pageIndex = 2;
            }
            mTvTitle.setText(itemBean.sName);
            setTitleWidth(mTvTitle, true);

            // Rows without items stop after setting the title, so no adapter or scroll listener is
            // set up for them.
            if(itemBean == null || itemBean.list == null || itemBean.list.size() <= 0) {
                return;
            }

            // A new item adapter is built on each bind. Pages loaded later are appended to
            // itemBean.list, and this adapter is told about the inserted range.
            itemImagesAdapter = new ItemSingleImageAdapter(context, itemBean.list, itemBean.sId, typeId, mPageName);
            recycler_Images.setAdapter(itemImagesAdapter);
            hasMoreData = itemBean.hasMore;
            recycler_Images.setHasMore(hasMoreData);
            setRecyclerViewDataSize();

            // A load starts when the strip settles or is dragged while the last visible index plus
            // 3 is greater than the item count. With 10 items, last visible index 7 gives 10,
            // which is not above 10, so nothing loads; index 8 gives 11, which starts a load.
            recycler_Images.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (itemBean.list.size() > 0
                                && (lastVisiblePosition + 3) > itemBean.list.size()
                                && hasMoreData
                                && !isLoadingData) {
                            // Cleared before the request so that another scroll event cannot start
                            // a second load before onBegin sets isLoadingData. A successful
                            // response sets it again from the server's hasMore.
                            hasMoreData = false;
                            if(canShowFooter) {
                                canShowFooter = false;
                                itemImagesAdapter.setFooterLoading();
                                // Lets the footer show its loading state again after 500 ms.
                                BaseHanlder.mainHanlder.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        canShowFooter = true;
                                    }
                                }, 500);
                            }
                            loadDatasImageItem(context, itemBean.sId);
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }

        private void loadDatasImageItem(Context context, int id) {
            // On success the first bean of the response carries the next page. Its items are
            // appended to the row's list, pageIndex goes up, and only the new range is announced.
            // For example, 10 existing items and 6 new ones give notifyItemRangeInserted(10, 6),
            // and pageIndex goes from 2 to 3.
            loadDatas(context, id, pageIndex, new onDataResponseListener<List<Home2Bean>>() {
                @Override
                public void onBegin() {
                    isLoadingData = true;
                }

                @Override
                public void onDataSucess(List<Home2Bean> data) {
                    isLoadingData = false;
                    // A null or empty response, or a first bean with no items, ends paging for
                    // this row.
                    if (data != null && data.size() > 0) {
                        Home2Bean cardSetBean = data.get(0);
                        if (cardSetBean != null && cardSetBean.list.size() > 0 && itemImagesAdapter != null) {
                            hasMoreData = cardSetBean.hasMore;
                            int oldCount = itemBean.list.size();
                            itemBean.list.addAll(cardSetBean.list);
                            pageIndex++;
                            itemImagesAdapter.notifyItemRangeInserted(oldCount, cardSetBean.list.size());
                        } else {
                            hasMoreData = false;
                        }
                    } else {
                        hasMoreData = false;
                    }

                    // Passes the new hasMore state and item count to the nested recycler, and
                    // hides the footer once nothing more will come.
                    recycler_Images.setHasMore(hasMoreData);
                    setRecyclerViewDataSize();
                    if (!hasMoreData) {
                        hideItemFooter(itemImagesAdapter);
                    }
                }

                @Override
                public void onDataEmpty() {
                    isLoadingData = false;
                    hideItemFooter(itemImagesAdapter);
                    hasMoreData = false;
                    recycler_Images.setHasMore(hasMoreData);
                }

                @Override
                public void onDataFailed(String errormsg) {
                    hideItemFooter(itemImagesAdapter);
                    isLoadingData = false;
                }

                @Override
                public void onNetError() {
                    hideItemFooter(itemImagesAdapter);
                    isLoadingData = false;
                }

            });
        }

        /**
         * Gives the nested recycler the current item count. It does nothing when the list is null.
         */
        private void setRecyclerViewDataSize() {
            if(itemBean.list == null) {
                return;
            }
            recycler_Images.setDataSize(itemBean.list.size());
        }

        @Override
        public void release() {
            super.release();
            if(itemImagesAdapter != null) {
                itemImagesAdapter.onDestroyView();
            }
        }
    }

    /**
     * A row with a title and a horizontal strip of subscription albums. It pages the same way as
     * SingleImageVH, but its title and View All link open the subscription album list screen.
     */
    public class SubscribeAlbumVH extends DefaultHFRecyclerAdapter.DefaultViewHolder {
        private Home2Bean itemBean;
        private boolean hasMoreData = true;
        private boolean isLoadingData;
        private ItemSubScribeAlbumAdapter itemImagesAdapter;

        private final InnerNestingRecyclerView recycler_Images;
        private final LinearLayoutManager linearLayoutManager;
        public int pageIndex = 2;
        private boolean canShowFooter = true;
        private TextView mTvTitle;
        private TextView mTvViewAll;

        public SubscribeAlbumVH(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvViewAll = (TextView) itemView.findViewById(R.id.tv_view_all);
            recycler_Images = (InnerNestingRecyclerView) itemView.findViewById(R.id.recycler_home2_item);
            linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_Images.setLayoutManager(linearLayoutManager);
            // One spacing value used for the left gap of every card and the right gap of the last
            // card.
            int space = DisplayUtil.dip2px(context, R.dimen.dp_12);
            recycler_Images.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Every card gets a left gap, and the last one also gets a right gap so the
                    // strip ends with margin. With 5 items, position 4 gets space on both sides
                    // and positions 0 to 3 only on the left.
                    int itemPosition = parent.getChildAdapterPosition(view);
                    //  最后一个Item，右边也留出间距
                    if (itemBean != null && itemBean.list != null && itemBean.list.size() > 0
                            && itemPosition == itemBean.list.size() - 1) {
                        outRect.set(space, 0, space, 0);
                    } else {
                        outRect.set(space, 0, 0, 0);
                    }
                }
            });

            // The View All link and the title open the same list screen. Each reports a click with
            // a different element name.
            mTvViewAll.setOnClickListener(v -> {
                skipToSubscribeListActivity();
                pageClickReport(mPageName, "All");
            });
            mTvTitle.setOnClickListener(v -> {
                skipToSubscribeListActivity();
                pageClickReport(mPageName, "CollectionsTitle");
            });
        }

        @Override
        public void renderView(int position) {
            // A new bean resets paging to page 2. Rebinding the same bean keeps pageIndex, so
            // paging goes on where it left off.
            Home2Bean lastBean = itemBean;
            itemBean = datas.get(position);
            if (lastBean != itemBean) {
                pageIndex = 2;
            }
            mTvTitle.setText(itemBean.sName);
            setTitleWidth(mTvTitle, true);

            if(itemBean == null || itemBean.list == null || itemBean.list.size() <= 0) {
                return;
            }

            // A new item adapter is built on each bind. Later pages are appended to itemBean.list,
            // and this adapter is told about the inserted range.
            itemImagesAdapter = new ItemSubScribeAlbumAdapter(context, itemBean.list, itemBean.sId, typeId, mPageName);
            recycler_Images.setAdapter(itemImagesAdapter);
            hasMoreData = itemBean.hasMore;
            recycler_Images.setHasMore(hasMoreData);
            setRecyclerViewDataSize();

            // A load starts when the strip settles or is dragged while the last visible index plus
            // 3 is greater than the item count. The flag is cleared first so that a second scroll
            // event does not start a second request.
            recycler_Images.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (itemBean.list.size() > 0
                                && (lastVisiblePosition + 3) > itemBean.list.size()
                                && hasMoreData
                                && !isLoadingData) {
                            hasMoreData = false;
                            if(canShowFooter) {
                                canShowFooter = false;
                                itemImagesAdapter.setFooterLoading();
                                BaseHanlder.mainHanlder.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        canShowFooter = true;
                                    }
                                }, 500);
                            }
                            loadDatasImageItem(context, itemBean.sId);
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }

        private void loadDatasImageItem(Context context, int id) {
            // On success the first bean carries the next page. Its items are appended, pageIndex
            // goes up, and only the inserted range is announced.
            loadDatas(context, id, pageIndex, new onDataResponseListener<List<Home2Bean>>() {
                @Override
                public void onBegin() {
                    isLoadingData = true;
                }

                @Override
                public void onDataSucess(List<Home2Bean> data) {
                    isLoadingData = false;
                    if (data != null && data.size() > 0) {
                        Home2Bean cardSetBean = data.get(0);
                        if (cardSetBean != null && cardSetBean.list.size() > 0 && itemImagesAdapter != null) {
                            hasMoreData = cardSetBean.hasMore;
                            int oldCount = itemBean.list.size();
                            itemBean.list.addAll(cardSetBean.list);
                            pageIndex++;
                            itemImagesAdapter.notifyItemRangeInserted(oldCount, cardSetBean.list.size());
                            SLog.d("InnerNestingRecyclerView", "itemCount:"+itemBean.list.size());
                        } else {
                            hasMoreData = false;
                        }
                    } else {
                        hasMoreData = false;
                    }

                    recycler_Images.setHasMore(hasMoreData);
                    setRecyclerViewDataSize();
                    if (!hasMoreData) {
                        hideItemFooter(itemImagesAdapter);
                    }
                }

                @Override
                public void onDataEmpty() {
                    isLoadingData = false;
                    hideItemFooter(itemImagesAdapter);
                    hasMoreData = false;
                    recycler_Images.setHasMore(hasMoreData);
                }

                @Override
                public void onDataFailed(String errormsg) {
                    hideItemFooter(itemImagesAdapter);
                    isLoadingData = false;
                }

                @Override
                public void onNetError() {
                    hideItemFooter(itemImagesAdapter);
                    isLoadingData = false;
                }

            });
        }

        /**
         * Opens the list screen with the items loaded so far, copied into a new list, together
         * with the row's sId and its current pageIndex.
         */
        private void skipToSubscribeListActivity() {
            if (itemBean == null) {
                return;
            }
            // This local list hides the adapter's datas field inside the method.
            ArrayList<Home2Bean.ItemInfo> datas = new ArrayList<>();
            if(itemBean != null && itemBean.list != null && itemBean.list.size() > 0) {
                datas.addAll(itemBean.list);
            }
            SubscribeAlbumListActivity.skipToSubscribeAlbumListActivity(context, datas, itemBean.sId, pageIndex);
        }

        /**
         * A full refresh of the strip, called from notifyDatasSubscribeStatus after follow flags
         * change in the shared item beans.
         */
        public void notifyData() {
            if(itemImagesAdapter != null) {
                itemImagesAdapter.notifyDataSetChanged();
            }
        }

        private void setRecyclerViewDataSize() {
            if(itemBean.list == null) {
                return;
            }
            recycler_Images.setDataSize(itemBean.list.size());
        }

        @Override
        public void release() {
            super.release();
            if(itemImagesAdapter != null) {
                itemImagesAdapter.onDestroyView();
            }
        }
    }

    /**
     * Marks the page resumed and restarts autoplay on every banner that is on screen now.
     */
    public void onResume() {
        isResumed = true;
        for(int i = 0 ; i < cardBannerVHS.size(); i++) {
            if(cardBannerVHS.get(i) != null) {
                cardBannerVHS.get(i).onPageResume();
                cardBannerVHS.get(i).startBannerAutoPlay();
            }
        }
    }

    /**
     * Marks the page paused and stops autoplay on every banner that is on screen now.
     */
    public void onPause() {
        isResumed = false;
        for(int i = 0 ; i < cardBannerVHS.size(); i++) {
            if(cardBannerVHS.get(i) != null) {
                cardBannerVHS.get(i).onPagePause();
                cardBannerVHS.get(i).stopBannerAutoPlay(2);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull DefaultHFRecyclerAdapter.DefaultViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder cardBannerVH = (BannerViewHolder) holder;
            cardBannerVH.onViewAttachedToWindow();
            cardBannerVH.startBannerAutoPlay();
            cardBannerVHS.add(cardBannerVH);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull DefaultHFRecyclerAdapter.DefaultViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder cardBannerVH = (BannerViewHolder) holder;
            cardBannerVH.stopBannerAutoPlay(3);
            cardBannerVHS.remove(cardBannerVH);
        }
    }

    @Override
    protected void handleDetachedFromWindow(int position) {
    }

    /**
     * Receives the init result of the web pay flow, so the host can open the pay page and report
     * back through notifyTopOnPayFollow or notifyTopPayCancelHandle.
     */
    private TopOnPayClickCallback mTopOnPayClickCallback;

    public void setTopOnPayClickCallback(TopOnPayClickCallback topOnPayClickCallback) {
        this.mTopOnPayClickCallback = topOnPayClickCallback;
    }

    /**
     * One subscription album card: a header with marking, subscriber count and score, a pay or
     * subscribe button area, and a strip of preview images. It also holds the payment state for
     * its album across the web pay flow and the Play Billing flow.
     */
    public class NewHomeSubscribeAlbumVH extends DefaultHFRecyclerAdapter.DefaultViewHolder {

        private HomeSubscribeImageItemAdapter itemImagesAdapter;
        //============订阅内容
        private View mTvLine;
        private View mSubscribeContentView;
        private TextView mTvTitle;
        private TextView mTvCount;
        private TextView mTvRateScore;
        private PercentRatingBar mPercentRatingBar;
        private TextView mTvMarking;
        //==============支付内容
        private View mPayContentView;
        private TextView mTvSubscribeBtn;
        private ImageView mIvSubscribeBtn;
        private LinearLayoutCompat llPayContentView;
        private TextView mTvPayCycle;
        private TextView mTvOriPriceView;
        //==============订阅和支付共用列表
        private NestingRecycler mRecyclerView;
        private HomeNewSubscribeBean mHomeNewSubscribeBean;
        private LoadingDialog2 mLoadingDialog2;
        private TopOnPayModel mTopOnMoneyPayModel;
        SubscribeDetailCancelPayFeedbackDialog dialog;
        private LinearLayoutManager linearLayoutManager;

        /**
         * orderId stays 0 until a server order is created in createAlbumPayOrderOnMainThread.
         * purchaseToken is filled from billing callbacks. Both go to followAlbum on the paid
         * paths.
         */
        private int orderId;//服务端订单
        private String purchaseToken;//google返回token
        /**
         * Blocks a second web pay init while one is still waiting for its response.
         */
        private boolean isTopOnPaying;//topOnPay是否正在支付

        public NewHomeSubscribeAlbumVH(View itemView) {
            super(itemView);
            mTvLine = itemView.findViewById(R.id.tv_line);
            mSubscribeContentView = itemView.findViewById(R.id.ll_subscribe_content);
            mPayContentView = itemView.findViewById(R.id.ll_content_pay);
            mTvMarking = itemView.findViewById(R.id.tv_marking);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvCount = itemView.findViewById(R.id.tv_count);
            mTvRateScore = itemView.findViewById(R.id.tv_rate_score);
            mPercentRatingBar = itemView.findViewById(R.id.percentRatingBar);
            mIvSubscribeBtn = itemView.findViewById(R.id.iv_subscribe_btn);
            mTvSubscribeBtn = itemView.findViewById(R.id.tv_subscribe_btn);
            llPayContentView = itemView.findViewById(R.id.ll_pay_content);
            mTvPayCycle = itemView.findViewById(R.id.tv_pay_cycle);
            mTvOriPriceView = itemView.findViewById(R.id.tv_pay_origin_price);
            mRecyclerView = itemView.findViewById(R.id.recycler_view);
            linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            // Tapping the description area opens the album detail page.
            mSubscribeContentView.setOnClickListener(v ->
                    openSubscribeAlbumDetail());
        }

        @Override
        public void renderView(int position) {
            // The bound bean is kept for the click handlers and for the album lookup in
            // notifyTopPayCancelHandle and notifyTopOnPayFollow.
            mHomeNewSubscribeBean = (HomeNewSubscribeBean) datas.get(position);
            mTvTitle.setText(mHomeNewSubscribeBean.albumName);
            // ===============================
            // new 1 热门 2 特惠 3
            if(mHomeNewSubscribeBean.marking == 1) {
                mTvMarking.setVisibility(View.VISIBLE);
                mTvMarking.setText(R.string.marking_new);
            } else if(mHomeNewSubscribeBean.marking == 2) {
                mTvMarking.setVisibility(View.VISIBLE);
                mTvMarking.setText(R.string.marking_hot);
            } else if(mHomeNewSubscribeBean.marking == 3) {
                mTvMarking.setVisibility(View.VISIBLE);
                mTvMarking.setText(R.string.marking_sale);
            } else {
                mTvMarking.setVisibility(View.GONE);
            }
            // ===============================
            if(mHomeNewSubscribeBean.subNum == 0) {
                mTvCount.setVisibility(View.INVISIBLE);
            } else {
                String subValue = FormatUtil.INSTANCE.formatRank(mHomeNewSubscribeBean.subNum, "");
                mTvCount.setVisibility(View.VISIBLE);
                mTvCount.setText(subValue);
            }
            // ====================================
            if(mHomeNewSubscribeBean.score == 0) {
                mTvLine.setVisibility(View.INVISIBLE);
                mTvRateScore.setVisibility(View.INVISIBLE);
                mPercentRatingBar.setVisibility(View.INVISIBLE);
            } else {
                mTvLine.setVisibility(View.VISIBLE);
                mTvRateScore.setVisibility(View.VISIBLE);
                mPercentRatingBar.setVisibility(View.VISIBLE);
                mTvRateScore.setText(String.valueOf(mHomeNewSubscribeBean.score));
                mPercentRatingBar.setStep(2);
                mPercentRatingBar.setTotalScore(5);
                mPercentRatingBar.setScore((float)mHomeNewSubscribeBean.score);
            }
            // ====================================
            if (mHomeNewSubscribeBean.showTagPageType == 1) {
                mTvSubscribeBtn.setVisibility(View.GONE);
                llPayContentView.setVisibility(View.GONE);
                mIvSubscribeBtn.setVisibility(View.VISIBLE);
                mPayContentView.setOnClickListener(v -> openSubscribeAlbumDetail());
            } else {
                // payCycle 3 always opens the detail page. Other cycles start billing, where a
                // followed value of 2 means subscribe and any other value means unsubscribe.
                mPayContentView.setOnClickListener(v -> {
                    if (mHomeNewSubscribeBean.payCycle == 3) {
                        openSubscribeAlbumDetail();
                    } else {
                        MyAnimationUtil.clickBigSmallAnimation(mTvSubscribeBtn);
                        goBillingPay(mHomeNewSubscribeBean.followed == 2);
                    }
                });
                mTvSubscribeBtn.setVisibility(View.VISIBLE);
                llPayContentView.setVisibility(View.VISIBLE);
                mIvSubscribeBtn.setVisibility(View.GONE);
                // A followed value of 1 shows the unselected "subscribed" look. Otherwise the
                // label is "free" without a price, "subscribe" for payType 2 whose expire time is
                // still in the future, and the price in every other case.
                if (mHomeNewSubscribeBean.followed == 1) {
                    mTvSubscribeBtn.setSelected(false);
                    mTvSubscribeBtn.setTextColor(context.getColor(R.color.ad_text_tag));
                    mTvSubscribeBtn.setText(R.string.subscribed);
                } else {
                    if (TextUtils.isEmpty(mHomeNewSubscribeBean.price)) {
                        mTvSubscribeBtn.setText(R.string.free);
                    } else {
                        //topon && 订阅制 && 未过期
                        if(mHomeNewSubscribeBean.payType == 2 && mHomeNewSubscribeBean.expire > System.currentTimeMillis()) {
                            mTvSubscribeBtn.setText(R.string.subscribe);
                        } else {
                            mTvSubscribeBtn.setText(mHomeNewSubscribeBean.price);
                        }
                    }
                    mTvSubscribeBtn.setSelected(true);
                    mTvSubscribeBtn.setTextColor(context.getResources().getColor(R.color.color_2E40EA));
                }

                // Values 1, 2 and 3 get their cycle labels. Any other value clears and hides the
                // label.
                if (mHomeNewSubscribeBean.payCycle == 1) {
                    mTvPayCycle.setVisibility(View.VISIBLE);
                    mTvPayCycle.setText(R.string.pay_cycle_week);
                } else if (mHomeNewSubscribeBean.payCycle == 2) {
                    mTvPayCycle.setVisibility(View.VISIBLE);
                    mTvPayCycle.setText(R.string.pay_cycle_sale);
                } else if (mHomeNewSubscribeBean.payCycle == 3) {
                    mTvPayCycle.setVisibility(View.VISIBLE);
                    mTvPayCycle.setText(R.string.pay_cycle_reward_ad);
                } else {
                    mTvPayCycle.setText("");
                    mTvPayCycle.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(mHomeNewSubscribeBean.oriPrice)) {
                    mTvOriPriceView.setText("");
                    mTvOriPriceView.setVisibility(View.GONE);
                } else {
                    mTvOriPriceView.setVisibility(View.VISIBLE);
                    // Paint.setFlags replaces all paint flags with strike-through only, so
                    // anti-aliasing has to be turned back on right after.
                    mTvOriPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    mTvOriPriceView.getPaint().setAntiAlias(true);
                    mTvOriPriceView.setText(mHomeNewSubscribeBean.oriPrice);
                }
            }

            // An empty publicize list hides the preview area. Otherwise a new preview adapter is
            // built, publicizeType 1 is passed as true, and a tap on any image opens the detail
            // page.
            if(mHomeNewSubscribeBean != null) {
                if(mHomeNewSubscribeBean.publicize == null || mHomeNewSubscribeBean.publicize.size() < 1) {
                    mSubscribeContentView.setVisibility(View.GONE);
                } else {
                    mSubscribeContentView.setVisibility(View.VISIBLE);
                    itemImagesAdapter = new HomeSubscribeImageItemAdapter(context, mHomeNewSubscribeBean.publicizeType == 1, mHomeNewSubscribeBean.publicize, view -> {
                        openSubscribeAlbumDetail();
                    });
                    mRecyclerView.setAdapter(itemImagesAdapter);
                }
            } else {
                mSubscribeContentView.setVisibility(View.GONE);
            }
        }

        /**
         * Reports the click and opens the detail page with the album's pay data. The pay flag
         * passed is whether payType is not 0.
         */
        private void openSubscribeAlbumDetail() {
            if(mHomeNewSubscribeBean != null) {
                pageClickReport(mPageName, "Album");
                // A stored per-album value whose key ends with the albumId. It reads 0 when
                // nothing has been saved.
                int isShowChooseTagPageAlbumId = Prefs.getIntWithSRName(context,  "is_show_choose_tag_page_album_id_"+mHomeNewSubscribeBean.albumId, 0);
                OpenAlbumDetailPageHelper.openSubscribeAlbumDetail(context,
                        mHomeNewSubscribeBean.albumId, mHomeNewSubscribeBean.payType != 0, mHomeNewSubscribeBean.googlePid,
                        mHomeNewSubscribeBean.needPay, mHomeNewSubscribeBean.showTagPageType, isShowChooseTagPageAlbumId, mHomeNewSubscribeBean.fastPay, 0);
            }
        }

        /**
         * 去计费页
         */
        private void goBillingPay(boolean goSubscribe) {
            // An album with no googlePid or with payType 0 is followed straight away with order id
            // -1 and no token. payType 2 goes to the web pay flow, and every other paid type goes
            // to Play Billing.
            LogHelper.e("SubscribeAlbum", "adapter goBillingPay, goSubscribe:"+goSubscribe);
            if (TextUtils.isEmpty(mHomeNewSubscribeBean.googlePid) || mHomeNewSubscribeBean.payType == 0) {
                LogHelper.w("SubscribeAlbum", "free album, go check followAlbum()");
                followAlbum(mHomeNewSubscribeBean, mTvSubscribeBtn, -1, null);
            } else {
                pageClickReport(mPageName, "AlbumHomeBilling");
                LogHelper.w("SubscribeAlbum", "pay album, go billing");
                // topon支付 && 去订阅
                // topon支付 && 未过期
                if(mHomeNewSubscribeBean.payType == 2) {
                    topOnPay(goSubscribe);
                } else { //google支付
                    googlePay(goSubscribe);
                }
            }
        }

        private void topOnPay(boolean goSubscribe) {
            // The web pay page is opened only when subscribing after the paid period has ended.
            // Unsubscribing, or subscribing while expire is still in the future, calls followAlbum
            // with the stored order id and token.
            if(goSubscribe && mHomeNewSubscribeBean.expire <= System.currentTimeMillis()) {
                if(isTopOnPaying) {
                    return;
                }
                // Set before the request and cleared in both callbacks, together with the loading
                // dialog.
                isTopOnPaying = true;
                showTopOnPayDialog();
                getTopOnPayModel().initTopOnPay(context, String.valueOf(mHomeNewSubscribeBean.albumId), new HttpCallback<TopOnPayInitResult>() {
                    @Override
                    public void onSuccess(TopOnPayInitResult data) {
                        isTopOnPaying = false;
                        dismissTopOnPayDialog();
                        if (data != null) {
                            skipToWebTopOnPay(data, mHomeNewSubscribeBean.albumId);
                        } else {
                            ToastManager.showShort(context, context.getResources().getString(R.string.dataError));
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        isTopOnPaying = false;
                        dismissTopOnPayDialog();
                        // Error code 1 shows the network error message, and any other code shows
                        // the data error message.
                        if (e.getCode() == 1) {
                            ToastManager.showShort(context, context.getResources().getString(R.string.network_error));
                        } else {
                            ToastManager.showShort(context, context.getResources().getString(R.string.dataError));
                        }
                    }
                });
            } else {
                followAlbum(mHomeNewSubscribeBean, mTvSubscribeBtn, orderId, purchaseToken);
            }
        }

        /**
         * topOnPay支付成功回调，或弹窗订阅，刷新按钮
         */
        public void topOnPayFollowAlbum() {
            // Called through notifyTopOnPayFollow once the host's web pay flow has finished. It
            // passes the orderId and purchaseToken fields as they are at that moment.
            followAlbum(mHomeNewSubscribeBean, mTvSubscribeBtn, orderId, purchaseToken);
        }

        /**
         * 跳转到web -topOnPay支付界面
         */
        private void skipToWebTopOnPay(TopOnPayInitResult result, int albumId) {
            if (mTopOnPayClickCallback != null) {
                mTopOnPayClickCallback.topOnPayClick(result, albumId);
            }
        }

        /**
         * Created on first use and then reused for every later web pay init from this card.
         */
        private TopOnPayModel getTopOnPayModel() {
            if (mTopOnMoneyPayModel == null) {
                mTopOnMoneyPayModel = new TopOnPayModel();
            }
            return mTopOnMoneyPayModel;
        }

        /**
         * Created on first use. It is shown only if it is not already on screen, so repeated calls
         * do not stack dialogs.
         */
        private void showTopOnPayDialog() {
            if (mLoadingDialog2 == null) {
                mLoadingDialog2 = new LoadingDialog2(context);
            }
            if (!mLoadingDialog2.isShowing()) {
                mLoadingDialog2.show();
            }
        }

        private void dismissTopOnPayDialog() {
            if (mLoadingDialog2 != null && mLoadingDialog2.isShowing()) {
                mLoadingDialog2.dismiss();
            }
        }

        private void googlePay(boolean goSubscribe) {
            // Puts this card's listener on the shared billing helper, then creates the client and
            // connects with the album's product id. The purchase results arrive through the
            // listener methods below.
            BillingClientHelper instance = BillingClientHelper.getInstance();
            instance.setOnPurchaseListener(new OnPurchaseListener() {
                @Override
                public void onProductDetailsResponseEmpty() {
                    //产品列表请求后无返回数据
                    Toast.makeText(context, R.string.subscribe_detail_pay_error, Toast.LENGTH_SHORT).show();
                    Analytics.get().eventNoParam("pay_product_details_response_empty");
                }

                @Override
                public void onAcknowledgePurchaseResponse(Purchase purchase) {
                    // An acknowledged purchase stores its token and calls followAlbum with the
                    // current orderId, which was set by createAlbumPayOrderOnMainThread on the
                    // order path.
                    if(purchase != null) {
                        purchaseToken = purchase.getPurchaseToken();
                        LogHelper.d("SubscribeAlbum", "onAcknowledgePurchaseResponse, to startSubscrbeAlbum(); orderId:"+orderId+", purchaseToken empty:"+TextUtils.isEmpty(purchaseToken)+",thread:"+Thread.currentThread().getName());
                        followAlbum(mHomeNewSubscribeBean, mTvSubscribeBtn, orderId, purchaseToken);
                    } else {
                        LogHelper.e("SubscribeAlbum", "onAcknowledgePurchaseResponse, purchases null");
                    }
                }

                @Override
                public void onResult(boolean alreadyPurchased, Purchase purchase) {
                    LogHelper.d("SubscribeAlbum", "onResult alreadyPurchased "+alreadyPurchased+",thread:"+Thread.currentThread().getName());
                    if (goSubscribe) {
                        if(purchase != null) {
                            purchaseToken = purchase.getPurchaseToken();
                            LogHelper.d("SubscribeAlbum", "onResult getPurchaseToken, empty:" + TextUtils.isEmpty(purchaseToken));
                        }
                        if (alreadyPurchased) {
                            LogHelper.d("SubscribeAlbum", "goBillingPay onResult 去订阅发现在GP订阅期间内,则去服务端完成订阅 ");
                            followAlbum(mHomeNewSubscribeBean, mTvSubscribeBtn, orderId, purchaseToken);
                        } else {
                            if(mHomeNewSubscribeBean.needPay == 1) {
                                //服务端告知needPay,则去创建订单
                                LogHelper.d("SubscribeAlbum", "goBillingPay onResult 去订阅发现不在GP订阅期间内,但服务端告知needPay,则去创建订单 ");
                                createAlbumPayOrderOnMainThread();
                            } else {
                                //服务端告知not needPay,则直接去订阅
                                LogHelper.d("SubscribeAlbum", "goBillingPay onResult 去订阅发现不在GP订阅期间内,但服务端告知not needPay,则直接去订阅 ");
                                followAlbum(mHomeNewSubscribeBean, mTvSubscribeBtn, orderId, purchaseToken);
                            }
                        }
                    } else { //取消订阅
                        if (alreadyPurchased) {
                            LogHelper.d("SubscribeAlbum", "goBillingPay onResult 去取消订阅发现在GP订阅期间内，则直接跳到浏览器先取消 Google订阅 ");
                            alreadyPurchasedToBrowser();
                        } else {
                            LogHelper.d("SubscribeAlbum", "goBillingPay onResult 去取消订阅发现不在GP订阅期间内，则直接取消订阅  ");
                            followAlbum(mHomeNewSubscribeBean, mTvSubscribeBtn, orderId, purchaseToken);
                        }
                    }
                }

                @Override
                public void onProductUserCancel() {
                    handleUserPayCancel();
                }
            });
            instance.createBillingClient(context);
            instance.establishConnection(mHomeNewSubscribeBean.googlePid);
        }

        public void handleUserPayCancel() {
            // Returns at once while the Activity is finishing or destroyed, so no dialog is shown
            // on a dead window.
            if(context == null || context.isFinishing() || context.isDestroyed()) {
                return;
            }
            // The date the feedback dialog last showed is stored as a day string in preferences.
            // The dialog appears only when today's string differs, and today's string is then
            // written back.
            String todayTimeOfDay = Prefs.getString(context, SubscribePayAlbumDetailActivityV2.feedback_file_name, SubscribePayAlbumDetailActivityV2.pay_key_subscribe, "");
            if(!TimeUtil.getTimeOfDay(System.currentTimeMillis()).equals(todayTimeOfDay)) { //每天只展示一次反馈弹窗
                if (dialog == null) {
                    // The dialog is built once per holder. Its retry action runs goBillingPay
                    // again with whatever followed value the bean has at that time.
                    dialog = new SubscribeDetailCancelPayFeedbackDialog(context, ()-> {
                        goBillingPay(mHomeNewSubscribeBean.followed == 2);
                    });
                }

                if (!dialog.isShowing()) {
                    dialog.show();
                    AppEventReportUtils.getInstance().App_PopShow_Report(new AppEventBeanBuilder().pop_name(AppEventReportUtils.getInstance().UserPay_Feedback_Pop).build());
                }
                Prefs.putString(context, SubscribePayAlbumDetailActivityV2.feedback_file_name, SubscribePayAlbumDetailActivityV2.pay_key_subscribe, TimeUtil.getTimeOfDay(System.currentTimeMillis()));
            }
        }

        /**
         * Opens the Play Store subscriptions page for this product in a browser, so the user can
         * cancel there.
         */
        private void alreadyPurchasedToBrowser() {
            String url = "https://play.google.com/store/account/subscriptions?sku="+mHomeNewSubscribeBean.googlePid+"&package=com.gartelin.pictorial";
            OpenUtil.openWebUrl(context, url);
        }

        private AlbumPayOrderApi mAlbumPayOrderApi;
        /**
         * Creates the pay API on first use and asks the server for an order for this album. A
         * response with status 0 stores orderId and asks the billing helper to show the returned
         * product; the later acknowledge callback passes that orderId to followAlbum. Errors are
         * only logged and reported to analytics.
         */
        private void createAlbumPayOrderOnMainThread() {
            if (mAlbumPayOrderApi == null) {
                mAlbumPayOrderApi = new AlbumPayOrderApi();
            }
            LogHelper.d("SubscribeAlbum", "to createAlbumPayOrderOnMainThread()");
            Analytics.get().eventNoParam("pay_create_album_pay_order");
            mAlbumPayOrderApi.getAlbumPayOrder(mHomeNewSubscribeBean.albumId, 3, new HttpCallback<AlbumPayBean>() {
                @Override
                public void onSuccess(AlbumPayBean data) {
                    Analytics.get().eventNoParam("pay_create_album_pay_order_success");
                    if (data != null && data.status == 0) {
                        orderId = data.orderId;
                        LogHelper.w("SubscribeAlbum", "getAlbumPayOrder orderId:"+ orderId+",googlePid:"+data.googlePid);
                        BillingClientHelper.getInstance().showProductsById(data.googlePid);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    LogHelper.e("SubscribeAlbum", "getAlbumPayOrder ApiException :"+e.getMessage());
                    Analytics.get().eventWithParam("pay_create_album_pay_order_error", String.valueOf(e.getCode()),"");
                }
            });
        }

        /**
         * Releases the preview adapter and closes any loading dialog that is still open, so it
         * does not outlive the page.
         */
        public void destroyView() {
            if(itemImagesAdapter != null) {
                itemImagesAdapter.destroyView();
            }
            dismissTopOnPayDialog();
        }
    }

    /**
     * 页面点击上报
     */
    @Override
    public void pageClickReport(String pageName, String elementName) {
        // typeId -1 is sent as an empty label_id, and any other value as its decimal text.
        AppEventReportUtils.getInstance().App_PageClick_Report(
                new AppEventBeanBuilder().page_name(pageName)
                .element_name(elementName)
                .label_id(typeId == -1 ? "" : String.valueOf(typeId))
                .build());
    }

    /**
     * 用于刷新缓存
     */
    public interface RefreshListener {
        /**
         * Called with the full row list after follow flags have changed in it.
         */
        void notifyRefreshCache(ArrayList<Home2Bean> datas);
    }
}
