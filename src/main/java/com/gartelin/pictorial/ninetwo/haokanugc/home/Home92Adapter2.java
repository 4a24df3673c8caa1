/*
 * Adapter for a vertical list of sections, where each section gets a title row and a horizontal
 * nested list of its items. The nested list is drawn by one of three holder kinds, chosen by the
 * section's sType. When the user scrolls a section near its end, its holder asks loadDatas for the
 * next page and appends the results in place to that section's own list. The adapter keeps every
 * holder it creates, so follow, subscribe and collect changes can be written into the shared beans
 * and pushed to each nested adapter. Person sections also feed a per-section exposure helper,
 * whose cache is reset when the section leaves the screen.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.burial.OnAdapterHolderChangeListener;
import com.gartelin.pictorial.burial.RecyclerViewExposureHelper;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.events.EventSubscribeCollectionSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2Bean;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.OpenAlbumDetailPageHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.home.itemadapter.ItemHotAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.home.itemadapter.ItemImagesAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.home.itemadapter.ItemPersonAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.http.models.FollowAlbumModel;
import com.gartelin.pictorial.ninetwo.http.models.Home2Model;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.NestingRecycler;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Header and footer handling comes from DefaultHFRecyclerAdapter; the content hooks overridden
 * here index straight into datas with the position they receive.
 */
@Deprecated
public class Home92Adapter2 extends DefaultHFRecyclerAdapter {

    /**
     * Used to inflate rows, build layout managers, read resources, show toasts and open the album
     * detail screen.
     */
    protected final Activity context;
    /**
     * Shared by reference with the caller. Holders read their section bean from it, and nested
     * paging appends into each bean's list, so the caller's objects are changed in place.
     */
    protected ArrayList<Home2Bean> datas;
    /**
     * Null when the two-argument constructor is used; it is passed as-is to the click and exposure
     * reports and to ItemImagesAdapter.
     */
    protected String mPageName;

    /**
     * Values compared against Home2Bean.sType; any other sType, or a failure reading it, renders
     * as the hots layout.
     */
    private static final int ITEMTYPE_HOTS = 1;
    private static final int ITEMTYPE_PERSONS = 2;
    private static final int ITEMTYPE_IMAGES = 3;

    /**
     * Every holder ever created is appended here and only removed by clearViewHolderCache, so the
     * notify methods reach recycled and off-screen holders as well as visible ones.
     */
    private final ArrayList<HotRecommendVH> hotRecommendVHS = new ArrayList<>();
    private final ArrayList<RecommendPersonsVH> recommendPersonsVHS = new ArrayList<>();
    private final ArrayList<RecommendImagesVH> recommendImagesVHS = new ArrayList<>();

    public Home92Adapter2(Activity context, ArrayList<Home2Bean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public Home92Adapter2(Activity context, ArrayList<Home2Bean> datas, String pageName) {
        this.context = context;
        this.datas = datas;
        this.mPageName = pageName;
    }

    /**
     * After this, the notify and exposure methods reach no existing holder until
     * onCreateContentItemViewHolder builds new ones.
     */
    public void clearViewHolderCache() {
        try {
            hotRecommendVHS.clear();
            recommendPersonsVHS.clear();
            recommendImagesVHS.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only swaps the reference; the caller must trigger the notify call that redraws the list.
     */
    public void updateDatas(ArrayList<Home2Bean> datas) {
        this.datas = datas;
    }

    @Override
    protected int getContentItemCount() {
        // A null list counts as empty, so the base adapter shows only header and footer.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Reading sType from an out-of-range position or a null bean throws, and that is caught and
     * mapped to ITEMTYPE_HOTS, so this never returns a type outside 1 to 3.
     */
    @Override
    public int getContentItemViewType(int position) {
        int sType;
        try {
            sType = datas.get(position).sType;
            switch (sType) {
                case ITEMTYPE_PERSONS:
                    return ITEMTYPE_PERSONS;

                case ITEMTYPE_IMAGES:
                    return ITEMTYPE_IMAGES;

                default:
                    return ITEMTYPE_HOTS;
            }
        } catch (Exception e) {
            return ITEMTYPE_HOTS;
        }
    }

    /**
     * All three kinds inflate the same item_home2 layout and differ only in how their holder binds
     * it. An unknown viewType falls through and returns null, which getContentItemViewType never
     * produces.
     */
    @Override
    protected DefaultHFRecyclerAdapter.DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        DefaultHFRecyclerAdapter.DefaultViewHolder holder = null;
        switch (viewType) {
            case ITEMTYPE_HOTS:
                holder = new HotRecommendVH(LayoutInflater.from(context).inflate(R.layout.item_home2, parent, false));
                // Registered so notifyDatasFollowStatus and notifyViewHolderIndex can reach this
                // holder later.
                hotRecommendVHS.add((HotRecommendVH) holder);
                break;
            case ITEMTYPE_IMAGES:
                holder = new RecommendImagesVH(LayoutInflater.from(context).inflate(R.layout.item_home2, parent, false));
                recommendImagesVHS.add((RecommendImagesVH) holder);
                break;
            case ITEMTYPE_PERSONS:
                holder = new RecommendPersonsVH(LayoutInflater.from(context).inflate(R.layout.item_home2, parent, false));
                recommendPersonsVHS.add((RecommendPersonsVH) holder);
                break;
        }
        return holder;
    }



    /**
     * Only person holders carry exposure tracking. The first cached one whose bound bean has the
     * same sId is asked to report, and the loop stops there. An sId of 0 never matches, so beans
     * without an id are ignored, and an empty datas skips the search.
     */
    public void initReportExposure(Home2Bean bean) {
        LogHelper.d("RecyclerViewExposureHelper", "Horizontal initReportExposure start");
        if (datas == null || datas.size() == 0) {
            return;
        }
        for (RecommendPersonsVH vh : recommendPersonsVHS) {
            if (vh != null && vh.getItemBean() != null
                    && vh.getItemBean().sId != 0 && vh.getItemBean().sId == bean.sId) {
                vh.initReportExposure();
                break;
            }
        }
    }

    /**
     * Same lookup as initReportExposure, but clears that holder's exposure cache instead of
     * reporting.
     */
    public void resetReportExposure(Home2Bean bean) {
        LogHelper.d("RecyclerViewExposureHelper", "Horizontal resetReportExposure start");
        if (datas == null || datas.size() == 0) {
            return;
        }
        for (RecommendPersonsVH vh : recommendPersonsVHS) {
            if (vh != null && vh.getItemBean() != null
                    && vh.getItemBean().sId != 0 && vh.getItemBean().sId == bean.sId) {
                vh.resetReportExposure();
                break;
            }
        }
    }

    /**
     * Clears every person holder's exposure cache rather than one matched by sId.
     */
    public void clearExposureCache() {
        if (datas == null || datas.size() == 0) {
            return;
        }
        for (RecommendPersonsVH vh : recommendPersonsVHS) {
            if (vh != null) {
                vh.clearExposureCache();
            }
        }
    }

    /**
     * Receives the attach and detach positions of outer rows, and the detach from the
     * RecyclerView; it may be null, so each callback checks it first.
     */
    private OnAdapterHolderChangeListener onAdapterHolderChangeListener;
    public void setOnAdapterHolderChangeListener(OnAdapterHolderChangeListener onAdapterHolderChangeListener) {
        this.onAdapterHolderChangeListener = onAdapterHolderChangeListener;
    }

    /**
     * Two fields are updated with different encodings: ItemInfo.followed becomes 1 or 2, and
     * imageInfo.isFllow becomes 1 or 0. ItemInfo.userId is turned into a string before comparing,
     * so userId "42" matches a numeric userId of 42. userId must be non-null, or equals throws.
     * Sections with a null or empty list are skipped.
     */
    public void notifyDatasFollowStatus(String userId, boolean isFollow) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            Home2Bean bean = datas.get(i);
            if (bean.list == null || bean.list.size() == 0) {
                continue;
            }

            for (int j = 0; j < bean.list.size(); j++) {
                Home2Bean.ItemInfo data = bean.list.get(j);
                if (data != null) {
                    if (userId.equals(String.valueOf(data.userId))) {
                        data.followed = isFollow ? 1 : 2;
                    }

                    if (data.imageInfo != null) {
                        if (userId.equals(data.imageInfo.authorId)) {
                            data.imageInfo.isFllow = isFollow ? 1 : 0;
                        }
                    }
                }
            }
        }

        // Every cached holder of all three kinds is fully redrawn, whether or not it showed a
        // matching user.
        for (HotRecommendVH vh : hotRecommendVHS) {
            if (vh != null) {
                vh.notifyDatas();
            }
        }

        for (RecommendPersonsVH vh : recommendPersonsVHS) {
            if (vh != null) {
                vh.notifyDatas();
            }
        }

        for (RecommendImagesVH vh : recommendImagesVHS) {
            if (vh != null) {
                vh.notifyDatas();
            }
        }
    }

    /**
     * Sets the next nested page back to 2 for every cached holder, so the next load in any section
     * asks for page 2 again. Item lists and hasMoreData are left untouched.
     */
    public void notifyViewHolderIndex() {
        for (int i = 0; i < hotRecommendVHS.size(); i++) {
            HotRecommendVH vh = hotRecommendVHS.get(i);
            if (vh != null) {
                vh.pageIndex = 2;
            }
        }

        for (int i = 0; i < recommendPersonsVHS.size(); i++) {
            RecommendPersonsVH vh = recommendPersonsVHS.get(i);
            if (vh != null) {
                vh.pageIndex = 2;
            }
        }

        for (int i = 0; i < recommendImagesVHS.size(); i++) {
            RecommendImagesVH vh = recommendImagesVHS.get(i);
            if (vh != null) {
                vh.pageIndex = 2;
            }
        }
    }

    /**
     * Matching is on the section's albumId, not on its items; 1 means subscribed and 2 not. A
     * matching section with an empty item list is skipped. Only image holders are refreshed,
     * because only they show a subscribe button.
     */
    public void notifyDatasSubscribeStatus(int id, boolean isSubscribed) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            Home2Bean bean = datas.get(i);
            if (bean.list == null || bean.list.size() == 0) {
                continue;
            }
            if (bean.albumId == id)  {
                bean.followed = isSubscribed ? 1 : 2;
            }
        }

        for (RecommendImagesVH vh : recommendImagesVHS) {
            if (vh != null) {
                vh.updateSubscribeStatus();
            }
        }
    }

    /**
     * Unlike the other notify methods, this one expects datas and every item in each list to be
     * non-null. type and num are stored as given on every image whose groupId equals waterId.
     */
    public void notifyDatasCollectStatus(String waterId, String type, int num) {
        for (int i = 0; i < datas.size(); i++) {
            Home2Bean bean = datas.get(i);
            if (bean.list == null || bean.list.size() == 0) {
                continue;
            }

            for (int j = 0; j < bean.list.size(); j++) {
                Home2Bean.ItemInfo data = bean.list.get(j);

                if (data.imageInfo != null) {
                    if (waterId.equals(data.imageInfo.groupId)) {
                        data.imageInfo.isCollect2 = type;
                        data.imageInfo.collect2Num = num;
                    }
                }
            }
        }

        // Only image holders redraw; hot and person sections are not refreshed here.
        for (RecommendImagesVH vh : recommendImagesVHS) {
            if (vh != null) {
                vh.notifyDatas();
            }
        }
    }
    
    /**
     * The single fetch point for all three holders' nested paging. Each caller uses only the first
     * bean of the returned list. Being protected, it can be overridden to fetch from elsewhere
     * without touching the holders.
     */
    protected void loadDatas(Context context, int sId, int pageIndex, onDataResponseListener<List<Home2Bean>> listener) {
        Home2Model.getHome2Datas(context, sId, pageIndex, listener);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, such as the main thread. The footer is hidden 500 ms later, not at once.
     */
    protected void hideItemFooter(DefaultHFRecyclerAdapter adapter) {
        if (adapter != null) {
            new Handler().postDelayed(adapter::hideFooter, 500);
        }
    }

    /**
     * The selected state is inverted relative to isFollow. A subscribed album shows an unselected
     * button with the subscribed text, and an unsubscribed one shows a selected button with the
     * subscribe text.
     */
    private void updateSubscribeView(TextView tv_subscribe, boolean isFollow) {
        if (isFollow) {
            tv_subscribe.setSelected(false);
            tv_subscribe.setTextColor(context.getResources().getColor(R.color.ad_text_tag));
            tv_subscribe.setText(MultiLang.getString("subscribed", R.string.subscribed));
        } else {
            tv_subscribe.setSelected(true);
            tv_subscribe.setTextColor(context.getResources().getColor(R.color.color_3476FF));
            tv_subscribe.setText(MultiLang.getString("subscribe", R.string.subscribe));
        }
    }

    /**
     * Uses source -1 and null bizData for the request.
     */
    protected void followAlbum(Home2Bean itemInfo, TextView tv_subscribe) {
        followAlbum(itemInfo, tv_subscribe, -1, null);
    }

    protected void followAlbum(Home2Bean itemInfo, TextView tv_subscribe, int source, String bizData) {
        // Logged on every tap, before the outcome is known and whichever direction the tap goes.
        Analytics.get().eventNoParam("pay_start_subscribe_album");

        // followed 1 means subscribed, so tapping a subscribed album unsubscribes. The bean is
        // flipped before the request is sent and set back when it fails; the button itself
        // changes only when the server returns status 0.
        boolean isAdd = itemInfo.followed != 1;
        itemInfo.followed = isAdd ? 1 : 2;
        // The callbacks capture itemInfo, so a rollback writes to the bean that was tapped even if
        // the holder has since been bound to another section.
        new FollowAlbumModel().followAlbum(context, itemInfo.albumId, isAdd,
                new HttpCallback<BaseResultBody>() {

                    @Override
                    public void onSuccess(BaseResultBody userCenterItemBean) {
                        // Status 0 is the only success. Any other status sets the bean back, so
                        // with isAdd true followed returns to 2.
                        if (userCenterItemBean.getStatus() == 0) {
                            updateSubscribeView(tv_subscribe, isAdd);
                            // 通知别的界面 更新订阅状态
                            EventBus.getDefault().post(new EventSubscribeCollectionSuccess(itemInfo.albumId, isAdd));
                        } else {
                            itemInfo.followed = isAdd ? 2 : 1;
                            ToastManager.showToastWindow(context, MultiLang.getString("subscribeFailed", R.string.subscribeFailed));
                        }

                        // Reported for any server response, success or not, but never from
                        // onError.
                        pageClickReport(mPageName, isAdd ? "Subscribe" : "Unsubscribe");
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A network error sets the bean back and shows the same toast, with no
                        // click report.
                        itemInfo.followed = isAdd ? 2 : 1;
                        ToastManager.showToastWindow(context, MultiLang.getString("subscribeFailed", R.string.subscribeFailed));
                    }
                }, source, bizData);
    }

    /**
     * Holder for hot sections. It hides the subscribe button, pads the first and last nested
     * items, and pages more items in as the user scrolls.
     */
    class HotRecommendVH extends DefaultViewHolder {

        private final TextView tv_title;
        private final TextView tv_subscribe;
        private final NestingRecycler recycler_hots;

        /**
         * Bound section. Its list object is the one given to the nested adapter and appended to by
         * paging, so both see the same items.
         */
        private Home2Bean itemBean;
        private ItemHotAdapter itemHotAdapter;
        private final LinearLayoutManager linearLayoutManager;
        /**
         * Set in onBegin and cleared in every loader callback, so it blocks a second request while
         * one is in flight.
         */
        private boolean isLoadingData;
        private boolean hasMoreData = true;
        /**
         * Next page to request. Binding a different bean resets it to 2, and it rises by one after
         * each page that adds items.
         */
        public int pageIndex = 2;
        /**
         * Limits setFooterLoading to at most once every 500 ms.
         */
        private boolean canShowFooter = true;

        public HotRecommendVH(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_subscribe = view.findViewById(R.id.tv_subscribe);
            tv_subscribe.setVisibility(View.GONE);
            recycler_hots = view.findViewById(R.id.recycler_home2_item);
            linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_hots.setLayoutManager(linearLayoutManager);

            // Edge margin computed once per holder and reused by every offset call.
            int itemMarginSE = DisplayUtil.dip2px(context, R.dimen.dp_4);
            recycler_hots.addItemDecoration(new RecyclerView.ItemDecoration() {

                // The first item gets the margin on its start side. The last item gets it on its
                // end side, but only once hasMoreData is false. RTL swaps left and right. Example
                // in LTR, 10 items, no more data: position 0 gets left margin, position 9 gets
                // right margin, all others zero.
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    if (MultiLang.isRTL()) {
                        if (position == 0) {
                            outRect.set(0, 0, itemMarginSE, 0);
                        } else {
                            if (!hasMoreData && position == itemBean.list.size() - 1) {
                                outRect.set(itemMarginSE, 0, 0, 0);
                            } else {
                                outRect.set(0, 0, 0, 0);
                            }
                        }
                    } else {
                        if (position == 0) {
                            outRect.set(itemMarginSE, 0, 0, 0);
                        } else {
                            if (!hasMoreData && position == itemBean.list.size() - 1) {
                                outRect.set(0, 0, itemMarginSE, 0);
                            } else {
                                outRect.set(0, 0, 0, 0);
                            }
                        }
                    }
                }
            });

        }

        public void notifyDatas() {
            if (itemHotAdapter != null) {
                itemHotAdapter.notifyDataSetChanged();
            }
        }

        /**
         * The page resets only when the bound bean is a different object, so rebinding the same
         * bean keeps its paging progress. A section with a null or empty list keeps whatever
         * nested adapter the holder already had.
         */
        @Override
        public void renderView(int pos) {
            super.renderView(pos);
            Home2Bean itemBean = datas.get(pos);
            if (this.itemBean != itemBean) {
                pageIndex = 2;
            }
            this.itemBean = itemBean;
            tv_title.setText(itemBean.sName);

            // false because this layout hides the subscribe button, leaving the title the wider
            // width.
            setTitleWidth(tv_title, false);

            if (this.itemBean != null && this.itemBean.list != null && this.itemBean.list.size() > 0) {
                itemHotAdapter = new ItemHotAdapter(context, this.itemBean.list, this.itemBean.permissions);
                recycler_hots.setAdapter(itemHotAdapter);
                // Paging starts from the server's flag on the section itself.
                hasMoreData = this.itemBean.hasMore;

                recycler_hots.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    // Checked when a drag starts or scrolling stops. A load starts when lastItem +
                    // 3 > size, that is, when the last visible position is one of the final two.
                    // Example: with 20 items, lastItem 17 gives 20 > 20 and does not load, while
                    // lastItem 18 gives 21 > 20 and loads.
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                                || newState == RecyclerView.SCROLL_STATE_IDLE) {

                            //滚动到底部并且有数据
                            if (HotRecommendVH.this.itemBean.list.size() > 0) {
                                if (lastItem + 3 > HotRecommendVH.this.itemBean.list.size()) {
                                    if (hasMoreData && !isLoadingData) {
                                        // Cleared before the request so further scroll events
                                        // cannot start another load before onBegin sets
                                        // isLoadingData. A successful response with items sets it
                                        // again from the server.
                                        hasMoreData = false;
                                        if (canShowFooter) {
                                            canShowFooter = false;
                                            itemHotAdapter.setFooterLoading();
                                            BaseHanlder.mainHanlder.postDelayed(() -> canShowFooter = true, 500);
                                        }
                                        loadDatasHotItem(context,  HotRecommendVH.this.itemBean.sId);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
            }
        }

        /**
         * Fetches the given sId at the holder's current pageIndex. Every outcome clears
         * isLoadingData.
         */
        private void loadDatasHotItem(Context context, final int sId) {
            loadDatas(context, sId, pageIndex, new onDataResponseListener<List<Home2Bean>>() {
                @Override
                public void onBegin() {
                    isLoadingData = true;
                }

                // Only the first returned bean is used. Example: a list of 10 plus 8 new items
                // gives notifyItemRangeInserted(10, 8) and moves pageIndex from 2 to 3. An empty
                // page or an empty response stops paging and fully redraws.
                @Override
                public void onDataSucess(List<Home2Bean> datasNew) {
                    isLoadingData = false;

                    if (datasNew != null && datasNew.size() > 0) {
                        Home2Bean bean = datasNew.get(0);
                        if (bean != null && bean.list.size() > 0 && itemHotAdapter != null) {
                            hasMoreData = bean.hasMore;
                            int start = HotRecommendVH.this.itemBean.list.size();
                            HotRecommendVH.this.itemBean.list.addAll(bean.list);
                            pageIndex ++;
                            itemHotAdapter.notifyItemRangeInserted(start, bean.list.size());
                        } else {
                            hasMoreData = false;
                            if (itemHotAdapter != null)
                                itemHotAdapter.notifyDataSetChanged();
                        }
                    } else {
                        hasMoreData = false;
                        if (itemHotAdapter != null)
                            itemHotAdapter.notifyDataSetChanged();
                    }

                    // The footer is hidden only once the server says there are no more pages;
                    // otherwise it stays for the next load.
                    if (!hasMoreData) {
                        hideItemFooter(itemHotAdapter);
                    }
                }

                // Stops paging for this section and hides the footer.
                @Override
                public void onDataEmpty() {
                    isLoadingData = false;
                    hasMoreData = false;

                    if (itemHotAdapter != null) {
                        itemHotAdapter.notifyDataSetChanged();
                        hideItemFooter(itemHotAdapter);
                    }
                }

                // The footer is hidden, but hasMoreData stays false from the scroll trigger. No
                // further load starts until renderView takes the flag from the bean again.
                @Override
                public void onDataFailed(String errStr) {
                    hideItemFooter(itemHotAdapter);
                    isLoadingData = false;
                }

                @Override
                public void onNetError() {
                    hideItemFooter(itemHotAdapter);
                    isLoadingData = false;
                }
            });
        }
    }

    /**
     * Holder for image sections. It shows a subscribe button unless the section's identity hides
     * it, makes the row open the album detail, and pages more items like the hot holder, but with
     * no edge margins.
     */
    class RecommendImagesVH extends DefaultViewHolder {

        private final View ll_item;
        private final TextView tv_title;
        private final TextView tv_subscribe;
        private final NestingRecycler recycler_Images;

        private Home2Bean itemBean;
        private ItemImagesAdapter itemImagesAdapter;
        private final LinearLayoutManager linearLayoutManager;
        private boolean isLoadingData;
        private boolean hasMoreData = true;
        public int pageIndex = 2;
        private boolean canShowFooter = true;

        public RecommendImagesVH(View view) {
            super(view);

            ll_item = view.findViewById(R.id.ll_item);
            tv_title = view.findViewById(R.id.tv_title);
            tv_subscribe = view.findViewById(R.id.tv_subscribe);
            recycler_Images = view.findViewById(R.id.recycler_home2_item);
            linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_Images.setLayoutManager(linearLayoutManager);

        }

        public void notifyDatas() {
            if (itemImagesAdapter != null) {
                itemImagesAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Reads the bound bean, so renderView must have run on this holder first.
         */
        public void updateSubscribeStatus() {
            updateSubscribeView(tv_subscribe, this.itemBean.followed == 1);
        }

        /**
         * Subscribe and row click listeners are set again on every bind. They read this.itemBean
         * when clicked, so they always act on the section bound at that moment.
         */
        @Override
        public void renderView(int pos) {
            super.renderView(pos);

            Home2Bean itemBean = datas.get(pos);
            if (this.itemBean != itemBean) {
                pageIndex = 2;
            }
            this.itemBean = itemBean;
            tv_title.setText(itemBean.sName);
            // true subtracts room for the subscribe button from the title width.
            setTitleWidth(tv_title, true);

            updateSubscribeView(tv_subscribe, this.itemBean.followed == 1);
            // For identity 1 or 2 the button is hidden and gets no new listener; any other value
            // shows it.
            if (this.itemBean.identity == 1 || this.itemBean.identity == 2) {
                tv_subscribe.setVisibility(View.GONE);
            } else {
                tv_subscribe.setVisibility(View.VISIBLE);
                tv_subscribe.setOnClickListener(v -> {
                    // When login is needed, the follow call is handed to the login guide dialog's
                    // callback instead of running now.
                    if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                        LoginHelper.showGuideLoginDialog(() -> {
                            followAlbum(this.itemBean, tv_subscribe);
                        });
                    } else {
                        try {
                            followAlbum(this.itemBean, tv_subscribe);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            ll_item.setOnClickListener(v -> {
                // Opens the detail page by albumId and then records the click under the page name.
                OpenAlbumDetailPageHelper.openAlbumDetailActivityForId(context, this.itemBean.albumId);
                pageClickReport(mPageName, "CollectionsTitle");
            });

            if (this.itemBean != null && this.itemBean.list != null && this.itemBean.list.size() > 0) {
                itemImagesAdapter = new ItemImagesAdapter(context, this.itemBean.list, this.itemBean.sId, mPageName);
                recycler_Images.setAdapter(itemImagesAdapter);
                hasMoreData = this.itemBean.hasMore;

                recycler_Images.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                                || newState == RecyclerView.SCROLL_STATE_IDLE) {

                            //滚动到底部并且有数据
                            if (RecommendImagesVH.this.itemBean.list.size() > 0) {
                                if (lastItem + 3 > RecommendImagesVH.this.itemBean.list.size()) {
                                    if (hasMoreData && !isLoadingData) {
                                        hasMoreData = false;
                                        if (canShowFooter) {
                                            canShowFooter = false;
                                            itemImagesAdapter.setFooterLoading();
                                            BaseHanlder.mainHanlder.postDelayed(() -> canShowFooter = true, 500);
                                        }
                                        loadDatasImageItem(context,  RecommendImagesVH.this.itemBean.sId);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
            }
        }

        private void loadDatasImageItem(Context context, final int sId) {
            loadDatas(context, sId, pageIndex, new onDataResponseListener<List<Home2Bean>>() {
                @Override
                public void onBegin() {
                    isLoadingData = true;
                }

                // Same append and pageIndex step as the hot holder. An empty page here only stops
                // paging, with no full redraw.
                @Override
                public void onDataSucess(List<Home2Bean> datasNew) {
                    isLoadingData = false;

                    if (datasNew != null && datasNew.size() > 0) {
                        Home2Bean bean = datasNew.get(0);
                        if (bean != null && bean.list.size() > 0 && itemImagesAdapter != null) {
                            hasMoreData = bean.hasMore;
                            int start = RecommendImagesVH.this.itemBean.list.size();
                            RecommendImagesVH.this.itemBean.list.addAll(bean.list);
                            pageIndex ++;
                            itemImagesAdapter.notifyItemRangeInserted(start, bean.list.size());
                        } else {
                            hasMoreData = false;
                        }
                    } else {
                        hasMoreData = false;
                    }
                    if (!hasMoreData) {
                        hideItemFooter(itemImagesAdapter);
                    }
                }

                // The footer hide is posted before hasMoreData is cleared. It runs 500 ms later
                // anyway, so the order has no effect.
                @Override
                public void onDataEmpty() {
                    isLoadingData = false;

                    hideItemFooter(itemImagesAdapter);
                    hasMoreData = false;
                }

                @Override
                public void onDataFailed(String errStr) {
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
    }

    /**
     * Holder for person sections. It has the same margins and paging as the hot holder, plus an
     * exposure helper that reports each shown album.
     */
    class RecommendPersonsVH extends DefaultHFRecyclerAdapter.DefaultViewHolder {

        private final TextView tv_title;
        private final TextView tv_subscribe;
        private final NestingRecycler recycler_persons;

        private Home2Bean itemBean;
        private ItemPersonAdapter itemPersonAdapter;
        private final LinearLayoutManager linearLayoutManager;
        private boolean isLoadingData;
        private boolean hasMoreData = true;
        public int pageIndex = 2;
        private boolean canShowFooter = true;

        public RecommendPersonsVH(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_subscribe = view.findViewById(R.id.tv_subscribe);
            tv_subscribe.setVisibility(View.GONE);
            recycler_persons = view.findViewById(R.id.recycler_home2_item);
            linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_persons.setLayoutManager(linearLayoutManager);

            int itemMarginSE = DisplayUtil.dip2px(context, R.dimen.dp_4);
            recycler_persons.addItemDecoration(new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    if (MultiLang.isRTL()) {
                        if (position == 0) {
                            outRect.set(0, 0, itemMarginSE, 0);
                        } else {
                            if (!hasMoreData && position == itemBean.list.size() - 1) {
                                outRect.set(itemMarginSE, 0, 0, 0);
                            } else {
                                outRect.set(0, 0, 0, 0);
                            }
                        }
                    } else {
                        if (position == 0) {
                            outRect.set(itemMarginSE, 0, 0, 0);
                        } else {
                            if (!hasMoreData && position == itemBean.list.size() - 1) {
                                outRect.set(0, 0, itemMarginSE, 0);
                            } else {
                                outRect.set(0, 0, 0, 0);
                            }
                        }
                    }
                }
            });
        }

        public void notifyDatas() {
            if (itemPersonAdapter != null) {
                itemPersonAdapter.notifyDataSetChanged();
            }
        }

        /**
         * The exposure helper is set up only after a nested adapter exists, since
         * createReportExposure registers it on that adapter.
         */
        @Override
        public void renderView(int pos) {
            super.renderView(pos);
            Home2Bean itemBean = datas.get(pos);
            if (this.itemBean != itemBean) {
                pageIndex = 2;
            }
            this.itemBean = itemBean;
            tv_title.setText(itemBean.sName);
            setTitleWidth(tv_title, false);

            if (this.itemBean != null && this.itemBean.list != null && this.itemBean.list.size() > 0) {
                itemPersonAdapter = new ItemPersonAdapter(context, this.itemBean.list);
                recycler_persons.setAdapter(itemPersonAdapter);
                hasMoreData = this.itemBean.hasMore;

                recycler_persons.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                                || newState == RecyclerView.SCROLL_STATE_IDLE) {

                            //滚动到底部并且有数据
                            if (RecommendPersonsVH.this.itemBean.list.size() > 0) {
                                if (lastItem + 3 > RecommendPersonsVH.this.itemBean.list.size()) {
                                    if (hasMoreData && !isLoadingData) {
                                        hasMoreData = false;
                                        if (canShowFooter) {
                                            canShowFooter = false;
                                            itemPersonAdapter.setFooterLoading();
                                            BaseHanlder.mainHanlder.postDelayed(() -> canShowFooter = true, 500);
                                        }
                                        loadDatasPersonItem(context,  RecommendPersonsVH.this.itemBean.sId);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });

                createReportExposure();
            }
        }

        /**
         * Failures only clear isLoadingData, so the footer is left as it is.
         */
        private void loadDatasPersonItem(Context context, final int sId) {
            loadDatas(context, sId, pageIndex, new onDataResponseListener<List<Home2Bean>>() {
                @Override
                public void onBegin() {
                    isLoadingData = true;
                }

                // Same append rule as the others; an empty page fully redraws the nested list.
                @Override
                public void onDataSucess(List<Home2Bean> datasNew) {
                    isLoadingData = false;

                    if (datasNew != null && datasNew.size() > 0) {
                        Home2Bean bean = datasNew.get(0);
                        if (bean != null && bean.list.size() > 0 && itemPersonAdapter != null) {
                            hasMoreData = bean.hasMore;
                            int start = RecommendPersonsVH.this.itemBean.list.size();
                            RecommendPersonsVH.this.itemBean.list.addAll(bean.list);
                            pageIndex ++;
                            itemPersonAdapter.notifyItemRangeInserted(start, bean.list.size());
                        } else {
                            hasMoreData = false;
                            if (itemPersonAdapter != null)
                                itemPersonAdapter.notifyDataSetChanged();
                        }
                    } else {
                        hasMoreData = false;
                        if (itemPersonAdapter != null)
                            itemPersonAdapter.notifyDataSetChanged();
                    }
                    if (!hasMoreData) {
                        hideItemFooter(itemPersonAdapter);
                    }
                }

                // Stops paging and redraws, leaving the footer as it is.
                @Override
                public void onDataEmpty() {
                    isLoadingData = false;
                    hasMoreData = false;
                    if (itemPersonAdapter != null) {
                        itemPersonAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onDataFailed(String errStr) {
                    isLoadingData = false;
                }

                @Override
                public void onNetError() {
                    isLoadingData = false;
                }
            });
        }

        /**
         * Null until the first bind that has items; after that it is kept for the holder's
         * lifetime.
         */
        private RecyclerViewExposureHelper horizontalRVExposureHelper;

        /**
         * Used by the adapter-level exposure methods to find this holder by sId.
         */
        public Home2Bean getItemBean() {
            return itemBean;
        }

        /**
         * Built only once per holder. Its data supplier reads the current itemBean each time, so
         * it follows later rebinds.
         */
        public void createReportExposure() {
            if (horizontalRVExposureHelper == null) {
                // Returns the live list that paging appends to, or null before any bind.
                horizontalRVExposureHelper = new RecyclerViewExposureHelper(recycler_persons, new RecyclerViewExposureHelper.OnGetAdapterDataListener<Home2Bean.ItemInfo>() {
                    @Override
                    public List<Home2Bean.ItemInfo> onData() {
                        return itemBean != null ? itemBean.list : null;
                    }

                    // No index is excluded from exposure.
                    @Override
                    public boolean isFilterData(int index) {
                        return false;
                    }

                    // Sends one album-show event per reported item, with the section's sType
                    // passed as a string.
                    @Override
                    public void report(List<Home2Bean.ItemInfo> list) {
                        if (list == null || list.isEmpty())  return;
                        for (Home2Bean.ItemInfo bean : list) {
                            AppEventReportUtils.getInstance().APP_App_AlbumShow_Report(mPageName, "" + bean.albumId, bean.title, "" + itemBean.sType, "");
                        }
                    }

                    // Nothing is cached at this level; the helper keeps its own cache.
                    @Override
                    public void clearCache() {
                    }
                });
                // init runs before the helper is registered as the nested adapter's holder
                // listener, so it is ready for the first attach event.
                horizontalRVExposureHelper.init();
                itemPersonAdapter.setOnAdapterHolderChangeListener(horizontalRVExposureHelper);
            }
        }

        /**
         * When the first laid-out child is past position 0, the nested list jumps back to the
         * start before exposure is reported.
         */
        public void initReportExposure() {
            LogHelper.d("RecyclerViewExposureHelper", "Horizontal initReportExposure ");
            if (recycler_persons != null) {
                View view = recycler_persons.getChildAt(0);
                if (recycler_persons.getChildAdapterPosition(view) > 0) {
                    recycler_persons.scrollToPosition(0);
                }
            }
            if (horizontalRVExposureHelper != null) {
                horizontalRVExposureHelper.reportExposure();
            }
        }

        /**
         * Resetting means clearing the helper's cache; nothing is reported here.
         */
        public void resetReportExposure() {
            LogHelper.d("RecyclerViewExposureHelper", "Horizontal resetReportExposure ");
            clearExposureCache();
        }

        public void clearExposureCache() {
            if (horizontalRVExposureHelper != null) {
                horizontalRVExposureHelper.clearCache();
            }
        }
    }

    /**
     * Title width is the screen width minus two dp_20 margins, and minus dp_85 more when a
     * subscribe button is shown. Example with 1080 px screen, dp_20 = 60 px and dp_85 = 255 px:
     * 960 without the button, 705 with it. It applies only to RelativeLayout params, and a result
     * of zero or below leaves the width unchanged.
     */
    public void setTitleWidth(TextView tv_title, boolean hasSubscribe) {
        if (tv_title.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_title.getLayoutParams();
            double maxW = BaseConstant.sScreenW
                    - (context.getResources().getDimensionPixelSize(R.dimen.dp_20)
                    + context.getResources().getDimensionPixelSize(R.dimen.dp_20));
            if (hasSubscribe) {
                maxW = BaseConstant.sScreenW
                        - (context.getResources().getDimensionPixelSize(R.dimen.dp_20)
                        + context.getResources().getDimensionPixelSize(R.dimen.dp_20))
                        - context.getResources().getDimensionPixelSize(R.dimen.dp_85);
            }
            if (maxW > 0) {
                params.width = (int) maxW;
                tv_title.setLayoutParams(params);
            }
        }
    }

    /**
     * Forwards the holder's layout position, not a position within datas.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull DefaultViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (onAdapterHolderChangeListener != null) {
            onAdapterHolderChangeListener.onViewAttachWindow(position);
        }
    }

    /**
     * The section's own exposure reset runs before the external listener hears of the detach.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull DefaultViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int position = holder.getLayoutPosition();
        handleDetachedFromWindow(position);
        if (onAdapterHolderChangeListener != null) {
            onAdapterHolderChangeListener.onViewDetachedWindow(position);
        }
    }

    /**
     * 离开屏幕时，处理
     * @param position
     */
    protected void handleDetachedFromWindow(int position) {
        // Positions at or past the end of datas are ignored; only person sections have exposure to
        // reset.
        if (datas != null && position < datas.size()) {
            Home2Bean bean = datas.get(position);
            if (bean.sType == ITEMTYPE_PERSONS) {
                resetReportExposure(bean);
            }
        }
    }

    /**
     * Lets the listener release its own state when the adapter leaves its RecyclerView.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (onAdapterHolderChangeListener != null) {
            onAdapterHolderChangeListener.onDetachedFromRecyclerView();
        }
    }

}
