/*
 * Turns a list of DetailPageBean items into RecyclerView rows for a story flow, choosing a holder
 * kind for each item from its itemType, clickType, deepLink and workType and from the page name
 * given to the constructor. Holders are built in onCreateContentItemViewHolder and receive one of
 * two callback objects; mViewHolders (image rows) and mCardHolders (insert cards and AppNext ads)
 * are filled only through those callbacks' onCreate, and the refresh methods walk these lists
 * rather than the data. Delete and group-removal requests go through network models and report
 * only to caller-set listeners, so the caller must update the list on success. Card removal
 * instead edits mData and notifies the adapter directly. Preloading and the zoom and mask refresh
 * both depend on mPositionShow, which refreshWallpaperZoomStatus sets.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.ItemCallBack;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.NormalWorkItemCallBack;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.RemoveType;
import com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder.StoryAdsAdManagerNativeHolder;
import com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder.StoryAdsAdManagerViewHolder;
import com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder.StoryAdsAppNextViewHolder;
import com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder.StoryCollectImageViewHolder;
import com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder.StoryCurrentLockScreenViewHolder;
import com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder.StoryFlowImageViewHolder;
import com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder.StoryInsertCardViewHolder;
import com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder.StoryNormalImageViewHolder;
import com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder.StoryPublishCardViewHolder;
import com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder.StoryRecommendLikeImageViewHolder;
import com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder.StorySubscribeDetailImageViewHolder;
import com.gartelin.pictorial.ninetwo.http.models.DetailPageBaseViewModel;
import com.gartelin.pictorial.ninetwo.http.models.GroupModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.utils.BarConfig;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.OpenUtil;
import com.gartelin.pictorial.utils.SLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 故事流列表的adapter
 */
public class StoryFlowAdapter extends DefaultHFRecyclerAdapter {
    //正常
    public static final int ITEM_TYPE_IMAGE = 1;
    /**
     * View type ids returned by getContentItemViewType and switched on in
     * onCreateContentItemViewHolder. FLOW_C, FLOW2_5, FLOW2_6 and VIDEO share the normal image
     * holder with ITEM_TYPE_IMAGE.
     */
    public static final int ITEM_TYPE_ACTIVE_PUBLISH = 2;
    public static final int ITEM_TYPE_ACTIVE_RM_CARD = 3;
    public static final int ITEM_TYPE_IMAGE_FLOW_C = 4;
    public static final int ITEM_TYPE_IMAGE_FLOW2_5 = 5;
    public static final int ITEM_TYPE_IMAGE_FLOW2_6 = 6;
    public static final int ITEM_TYPE_VIDEO = 7;

    /**
     * Its holders are kept in mCardHolders, so release can clear their background.
     */
    public static final int ITEM_TYPE_ACTIVE_AD_APPNEXT = 17;

    public static final int ITEM_TYPE_RECOMMEND_LIKE_IMAGE = 18;
    public static final int ITEM_TYPE_RECOMMEND_COLLECT_IMAGE = 19;

    /**
     * Both ad manager holders get mItemCallBack, but its onCreate does not keep them, so no
     * refresh or release method reaches them.
     */
    public static final int ITEM_TYPE_AD_MANAGER_VIEW = 20;
    public static final int ITEM_TYPE_AD_MANAGER_NATIVE_VIEW = 21;

    public static final int ITEM_TYPE_IMAGE_FLOW = 22;
    public static final int ITEM_TYPE_IMAGE_SUBSCRIBE_ALBUM_DETAIL_PAGE = 23;//订阅/关注专辑子cell详情界面

    //特殊
    public static final int ITEM_TYPE_MY_CURRENT_LOCK_SCREEN = 1000; // 我的当前锁屏
    private static final int MSG_DownLoad_Wallpaper = 0;

    /**
     * Public flag read only by resetImageState. Set it before calling that method; changing it
     * alone changes no row.
     */
    public boolean isOnlyImage;
    public boolean isShowTimeLayout = false;//是否显示时间段布局。
    /**
     * Holds the bean from the most recent onItemFollowSuccess call. It is replaced on every follow
     * and never cleared here.
     */
    private DetailPageBean mExceptTimeBean;
    /**
     * This flag and the three below are copied into image holders only when they are created. A
     * setter called later leaves existing holders unchanged.
     */
    private boolean isFromGroup = false; //是否是专辑相册
    private int mAlbumRole = 0; //专辑内用户权限
    private boolean isOwner = false; //是否是自己的照片
    private boolean isFromFindStory = false; //是否来自发现页
    /**
     * Kept by reference to the caller's list, not copied. removeItem and onItemRemove change it in
     * place, so the caller sees those removals.
     */
    private List<DetailPageBean> mData;
    /**
     * Filled by mNormalWorkItemCallBack.onCreate. This class only adds to it, so it can hold
     * holders that are off screen or bound to beans no longer in mData.
     */
    private ArrayList<StoryNormalImageViewHolder> mViewHolders = new ArrayList<>();
    /**
     * Holds only StoryInsertCardViewHolder and StoryAdsAppNextViewHolder instances, added by
     * mItemCallBack.onCreate.
     */
    private ArrayList<DefaultViewHolder> mCardHolders = new ArrayList<>();
    private String TAG = "StoryFlowAdapter";
    public Base92Activity mContext;
    private String contentOfCommentHasEdit = "";
    private GlideCircleTransform mCircleTransform;
    private int mDescWidth;
    private int mDescHeigh;
    /**
     * Navigation bar height, measured once in the constructor and passed to most holders. A later
     * change in bar height is not picked up.
     */
    private int mBarHeight;
    private String mPageName;
    /**
     * True only until the first image-style holder is created. Each image branch passes the
     * current value and then clears it, so only that first holder gets true.
     */
    private boolean mNeedShowAnimation = true;
    private String labelId;
    /**
     * Passed to subscribe-detail holders at creation. refreshSubscribeAlbumDetailPageStates also
     * updates it, so holders created after a refresh get the new status.
     */
    private int mSubscribeStatus;
    //当前显示的位置，从其后开始预加载图片
    private int mPositionShow;
    /**
     * Receives the float view calls forwarded by mNormalWorkItemCallBack. While it is null, those
     * calls are dropped.
     */
    private OnFloatViewClickListener mOnFloatViewClickListener;

    /**
     * pageName decides which view types can appear. Find_Story_Page enables the flow and recommend
     * types, and Subscribe_AlbumDetailImagePage routes ordinary items to the subscribe-detail
     * holder. The context is used at once for resources and bar height, so it must be a live
     * activity.
     */
    public StoryFlowAdapter(Base92Activity context, List<DetailPageBean> data, String pageName, int subscribeStatus) {
        mContext = context;
        mData = data;
        mPageName = pageName;
        mSubscribeStatus = subscribeStatus;
        Log.e(TAG, "StoryFlowAdapter mPageName: "+mPageName);
        mCircleTransform = new GlideCircleTransform(context);
        mDescWidth = BaseConstant.sScreenW - DisplayUtil.dip2px(mContext, R.dimen.dp_31);
        mDescHeigh = mContext.getResources().getDimensionPixelSize(R.dimen.dp_180);
        mBarHeight = new BarConfig(mContext).getNavigationBarHeightImmediately(mContext);
    }

    /**
     * Like the three setters below, this only affects holders created after the call.
     */
    public void setFromGroup(boolean fromGroup) {
        isFromGroup = fromGroup;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public void setAlbumRole(int albumRole) {
        mAlbumRole = albumRole;
    }

    public void setFromFindStory(boolean fromFindStory) {
        isFromFindStory = fromFindStory;
    }

    /**
     * Returned to holders by mNormalWorkItemCallBack.getLabelId; it stays null until set.
     */
    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void clearContentOfCommentHasEdit() {
        contentOfCommentHasEdit = "";
    }

    /**
     * Album id sent with every removeFromGroup request. Set it before any group removal can be
     * triggered.
     */
    private String mGroupDetailId;

    public void setmGroupDetailId(String mGroupDetailId) {
        this.mGroupDetailId = mGroupDetailId;
    }

    public void setOnFloatViewClickListener(OnFloatViewClickListener listener) {
        mOnFloatViewClickListener = listener;
    }

    /**
     * Skipped for a missing or finishing activity, so Glide is never asked for requests tied to an
     * activity that is going away.
     */
    public void onResume() {
            if (mContext != null && !mContext.isFinishing()) {
                RequestManager manager = Glide.with(mContext);
                manager.resumeRequests();
            }
    }

    public void onPause() {
    }

    /**
     * Runs over every registered holder, bound or not. Each one refreshes its like data first and
     * then applies it to the view.
     */
    public void refreshLikeStates() {
        for (int i = 0; i < mViewHolders.size(); i++) {
            StoryNormalImageViewHolder viewHolder = mViewHolders.get(i);
            viewHolder.refreshLikeState();

            viewHolder.setLikeState();
        }
    }

    /**
     * Like refreshLikeStates, this reaches every registered image holder, including off-screen
     * ones.
     */
    public void refreshCollectStates() {
        for (int i = 0; i < mViewHolders.size(); i++) {
            mViewHolders.get(i).setCollectOrFollowState();
        }
    }

    //刷新卡片订阅状态
    public void refreshSubscribeAlbumStates(int firstPosition, boolean isSubscribe) {
        // Only the first StoryInsertCardViewHolder in registration order is refreshed, because the
        // return ends the loop. AppNext holders in the list are skipped.
        for (int i = 0; i < mCardHolders.size(); i++) {
            DefaultViewHolder defaultViewHolder = mCardHolders.get(i);
            if (defaultViewHolder instanceof StoryInsertCardViewHolder) {
                StoryInsertCardViewHolder storyInsertCardViewHolder = (StoryInsertCardViewHolder) defaultViewHolder;
                storyInsertCardViewHolder.refreshCardSubscribeStatus(firstPosition, isSubscribe);
                return;
            }
        }
    }

    //刷新子cell订阅/关注专辑状态
    public void refreshSubscribeAlbumDetailPageStates(int firstPosition, int subscribestatus) {
        // The status is stored before the loop, so subscribe-detail holders created later also
        // start with it. Existing ones are then updated one by one.
        mSubscribeStatus = subscribestatus;
        Log.e(TAG, "refreshSubscribeAlbumDetailPageStates mSubscribeStatus: "+mSubscribeStatus);
        for (int i = 0; i < mViewHolders.size(); i++) {
            DefaultViewHolder viewHolder = mViewHolders.get(i);
            if (viewHolder instanceof StorySubscribeDetailImageViewHolder) {
                StorySubscribeDetailImageViewHolder storySubscribeDetailImageViewHolder = (StorySubscribeDetailImageViewHolder) viewHolder;
                storySubscribeDetailImageViewHolder.setSubscribeStatus(subscribestatus);
                storySubscribeDetailImageViewHolder.setCollectOrFollowState();
            }
        }
    }

    //传递settop的groupid，
    public void clickSetAs(String settopGroupId) {
        // A null or empty id returns at once. Otherwise only the first holder whose bean groupId
        // matches runs clickSetAs.
        if (TextUtils.isEmpty(settopGroupId)) return;
        for (int i = 0; i < mViewHolders.size(); i++) {
            if (settopGroupId.equals(mViewHolders.get(i).mBean.groupId)) {
                mViewHolders.get(i).clickSetAs();
                break;
            }
        }
    }

    @Override
    public int getContentItemViewType(int position) {
        // The base adapter supplies content positions here. An index outside mData makes get
        // throw.
        DetailPageBean detailPageBean = mData.get(position);
        LogHelper.d(TAG, "getContentItemViewType itemType: " + detailPageBean.itemType);
        // Check order decides overlaps. itemType 4 on Find_Story_Page wins over everything, like
        // is tested before collect, and workType -1 is only reached if itemType is neither 2 nor
        // 3. For example, on Find_Story_Page a bean with clickType 0 and a deep link to host
        // home_story with imageId=5, like=1 and collect=1 becomes ITEM_TYPE_RECOMMEND_LIKE_IMAGE.
        if (detailPageBean.itemType == 4 && isShowImageFlowItem()) {
            return ITEM_TYPE_IMAGE_FLOW;
        } else if ((detailPageBean.clickType == 0) && isRecommendLike(detailPageBean.deepLink)) {  // 点赞喜欢的图
            return ITEM_TYPE_RECOMMEND_LIKE_IMAGE;
        } else if (detailPageBean.clickType == 0 && isRecommendCollect(detailPageBean.deepLink)) { // 收藏喜欢的图
            return ITEM_TYPE_RECOMMEND_COLLECT_IMAGE;
        } else if (detailPageBean.itemType == 2) {
            return ITEM_TYPE_ACTIVE_PUBLISH;
        } else if (detailPageBean.itemType == 3) {
            return ITEM_TYPE_ACTIVE_RM_CARD;
        } else if (detailPageBean.workType == -1) { // 我的当前锁屏
            return ITEM_TYPE_MY_CURRENT_LOCK_SCREEN;
        }else if (isFromSubscribeAlbumDetailImagePage()) {
            return ITEM_TYPE_IMAGE_SUBSCRIBE_ALBUM_DETAIL_PAGE;
        } else {
            return ITEM_TYPE_IMAGE;
        }
    }

    private boolean isFromSubscribeAlbumDetailImagePage(){
        // TextUtils.equals also accepts a null page name, returning false unless both values are
        // null.
        return TextUtils.equals(AppEventReportUtils.getInstance().Subscribe_AlbumDetailImagePage, mPageName);
    }

    private boolean isRecommendLike(String deepLink) {
        // The recommend types exist only on Find_Story_Page; on any other page this returns false
        // before the link is parsed.
        if (!AppEventReportUtils.getInstance().Find_Story_Page.equals(mPageName)) return false;
        if (TextUtils.isEmpty(deepLink)) {
            return false;
        }
        Uri uri = Uri.parse(deepLink);
        if (uri != null) {
            // The host must be exactly home_story, imageId must be non-empty, and like must be
            // exactly "1". For example, like=true or a missing imageId gives false.
            if (uri.getHost() != null && TextUtils.equals("home_story", uri.getHost())) {
                String imageId = uri.getQueryParameter("imageId");
                String like = uri.getQueryParameter("like");
                if (!TextUtils.isEmpty(imageId) && TextUtils.equals("1", like)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isRecommendCollect(String deepLink) {
        // Same rules as isRecommendLike, but the collect query parameter must equal "1".
        if (!AppEventReportUtils.getInstance().Find_Story_Page.equals(mPageName)) return false;
        if (TextUtils.isEmpty(deepLink)) {
            return false;
        }
        Uri uri = Uri.parse(deepLink);
        if (uri != null) {
            if (uri.getHost() != null && TextUtils.equals("home_story", uri.getHost())) {
                String imageId = uri.getQueryParameter("imageId");
                String like = uri.getQueryParameter("collect");
                if (!TextUtils.isEmpty(imageId) && TextUtils.equals("1", like)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isShowImageFlowItem() {
        return AppEventReportUtils.getInstance().Find_Story_Page.equals(mPageName);
    }

    @Override
    protected int getContentItemCount() {
        // A null data list is reported as zero content rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        StoryNormalImageViewHolder imageViewHolder;
        DefaultViewHolder viewHolder;
        // Every image-style branch wires the holder the same way: adapter, the four creation
        // flags, and removeImg as its removal callback. Holders given mNormalWorkItemCallBack or
        // mItemCallBack can register themselves into the tracked lists through that callback's
        // onCreate.
        switch (viewType) {
            case ITEM_TYPE_IMAGE_FLOW_C:
            case ITEM_TYPE_IMAGE_FLOW2_5:
            case ITEM_TYPE_IMAGE_FLOW2_6:
            case ITEM_TYPE_VIDEO:
            case ITEM_TYPE_IMAGE:
                imageViewHolder = new StoryNormalImageViewHolder(mContext, mPageName, parent, mBarHeight, mNeedShowAnimation, mNormalWorkItemCallBack);
                mNeedShowAnimation = false;
                imageViewHolder.setAdapter(this);
                imageViewHolder.setFromGroup(isFromGroup);
                imageViewHolder.setOwner(isOwner);
                imageViewHolder.setAlbumRole(mAlbumRole);
                imageViewHolder.setFromFindStory(isFromFindStory);
                // Routes the holder's remove requests through removeImg, so results reach
                // onGourpImgRemoveListener and not the delete listener.
                imageViewHolder.setRemoveGroupImgCallBack(this::removeImg);
                viewHolder = imageViewHolder;
                break;
            case ITEM_TYPE_IMAGE_SUBSCRIBE_ALBUM_DETAIL_PAGE:
                StorySubscribeDetailImageViewHolder subscribeImageViewHolder = new StorySubscribeDetailImageViewHolder(mContext, mPageName, parent, mBarHeight, mNeedShowAnimation, mNormalWorkItemCallBack);
                mNeedShowAnimation = false;
                subscribeImageViewHolder.setAdapter(this);
                subscribeImageViewHolder.setFromGroup(isFromGroup);
                subscribeImageViewHolder.setOwner(isOwner);
                subscribeImageViewHolder.setAlbumRole(mAlbumRole);
                subscribeImageViewHolder.setFromFindStory(isFromFindStory);
                // The subscribe-detail holder also takes the current subscribe status, which the
                // plain image branch does not set.
                subscribeImageViewHolder.setSubscribeStatus(mSubscribeStatus);
                subscribeImageViewHolder.setRemoveGroupImgCallBack(this::removeImg);
                viewHolder = subscribeImageViewHolder;
                break;
            case ITEM_TYPE_IMAGE_FLOW:
                // This holder gets mItemCallBack, whose onCreate keeps only insert cards and
                // AppNext ads, so flow holders never join either tracked list.
                viewHolder = new StoryFlowImageViewHolder(mContext, mPageName, mBarHeight, parent, mItemCallBack);
                break;
            case ITEM_TYPE_RECOMMEND_LIKE_IMAGE:
                // Stored in a StoryNormalImageViewHolder variable, so it takes the same wiring as
                // a normal image row and can register through mNormalWorkItemCallBack.
                imageViewHolder = new StoryRecommendLikeImageViewHolder(mContext, mPageName, parent, mBarHeight, mNeedShowAnimation, mNormalWorkItemCallBack);
                mNeedShowAnimation = false;
                imageViewHolder.setAdapter(this);
                imageViewHolder.setFromGroup(isFromGroup);
                imageViewHolder.setOwner(isOwner);
                imageViewHolder.setAlbumRole(mAlbumRole);
                imageViewHolder.setFromFindStory(isFromFindStory);
                imageViewHolder.setRemoveGroupImgCallBack(this::removeImg);
                viewHolder = imageViewHolder;
                break;
            case ITEM_TYPE_RECOMMEND_COLLECT_IMAGE:
                // Collect rows get the same wiring as normal image rows, through a separate
                // variable.
                StoryCollectImageViewHolder imageViewHolder01 = new StoryCollectImageViewHolder(mContext, mPageName, parent, mBarHeight, mNeedShowAnimation, mNormalWorkItemCallBack);
                mNeedShowAnimation = false;
                imageViewHolder01.setAdapter(this);
                imageViewHolder01.setFromGroup(isFromGroup);
                imageViewHolder01.setOwner(isOwner);
                imageViewHolder01.setAlbumRole(mAlbumRole);
                imageViewHolder01.setFromFindStory(isFromFindStory);
                imageViewHolder01.setRemoveGroupImgCallBack(this::removeImg);
                viewHolder = imageViewHolder01;
                break;
            case ITEM_TYPE_MY_CURRENT_LOCK_SCREEN:
                // This holder gets no adapter or flags. A delete through mNormalWorkItemCallBack
                // still reaches deleteImg, which sends workType -1 beans to
                // deleteCurrentLockScreen.
                StoryCurrentLockScreenViewHolder currentLockScreenViewHolder = new StoryCurrentLockScreenViewHolder(mContext, parent, mPageName, mNormalWorkItemCallBack);
                viewHolder = currentLockScreenViewHolder;
                break;
            case ITEM_TYPE_ACTIVE_PUBLISH: {
                StoryPublishCardViewHolder publishCardViewHolder = new StoryPublishCardViewHolder(mContext, parent, mItemCallBack);
                // The publish card removes itself through onItemRemove, which, unlike removeItem,
                // also accepts position 0.
                publishCardViewHolder.setItemRemoveCallBack(this::onItemRemove);
                viewHolder = publishCardViewHolder;
            }
            break;
            case ITEM_TYPE_ACTIVE_RM_CARD: {
                // Insert cards register into mCardHolders through mItemCallBack, which is how
                // refreshSubscribeAlbumStates finds them.
                viewHolder = new StoryInsertCardViewHolder(mContext, parent, mBarHeight, mItemCallBack);
            }
            break;
            case ITEM_TYPE_ACTIVE_AD_APPNEXT: {
                // AppNext holders register into mCardHolders too, so release can clear their
                // background later.
                viewHolder = new StoryAdsAppNextViewHolder(mContext, parent, mPageName, mBarHeight, mItemCallBack);
            }
            break;
            case ITEM_TYPE_AD_MANAGER_VIEW: {
                viewHolder = new StoryAdsAdManagerViewHolder(mContext, parent, mItemCallBack);
            }
            break;
            case ITEM_TYPE_AD_MANAGER_NATIVE_VIEW: {
                viewHolder = new StoryAdsAdManagerNativeHolder(mContext, parent, mPageName, mBarHeight, mItemCallBack);
            }
            break;

            default:
                // Any view type with no case of its own falls back to a normal image holder with
                // the full image wiring.
                imageViewHolder = new StoryNormalImageViewHolder(mContext, mPageName, parent, mBarHeight, mNeedShowAnimation, mNormalWorkItemCallBack);
                mNeedShowAnimation = false;
                imageViewHolder.setAdapter(this);
                imageViewHolder.setFromGroup(isFromGroup);
                imageViewHolder.setOwner(isOwner);
                imageViewHolder.setAlbumRole(mAlbumRole);
                imageViewHolder.setFromFindStory(isFromFindStory);
                imageViewHolder.setRemoveGroupImgCallBack(this::removeImg);
                viewHolder = imageViewHolder;
                break;
        }
        return viewHolder;
    }

    private void onItemRemove(int type, int position, DetailPageBean detailPageBean) {
        //Card没有办法自行移除
        try {
            // There is no range check. An out-of-range position throws from remove, and the catch
            // then skips both notifications, leaving the adapter unchanged.
            mData.remove(position);
            // The row goes, and the rows after it are bound again with their new positions. For
            // example, with 10 items and position 3 removed, 9 remain and positions 3 to 8 rebind.
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mData.size() - position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bridge from image-style holders back to the adapter: registration, bean lookup, delete,
     * follow and float view events.
     */
    private NormalWorkItemCallBack mNormalWorkItemCallBack = new NormalWorkItemCallBack() {

        @Override
        public void onItemDelete(int position, DetailPageBean detailPageBean) {
            // Only sends the request. mData is not changed here, so whoever handles
            // onDeleteSuccessful must remove the row.
            deleteImg(position, detailPageBean);
        }

        @Override
        public void onItemFollowSuccess(DetailPageBean detailPageBean) {
            mExceptTimeBean = detailPageBean;
        }

        @Override
        public void onHideFloatView(boolean isHide) {
            if (mOnFloatViewClickListener != null) {
                mOnFloatViewClickListener.hideFloatView(isHide);
            }
        }

        @Override
        public void onShowFloatView(boolean isShow) {
            if (mOnFloatViewClickListener != null) {
                mOnFloatViewClickListener.showFloatView(isShow);
            }
        }

        @Override
        public void onCreate(StoryNormalImageViewHolder viewHolder) {
            // Registration into mViewHolders happens only here; nothing in this class takes
            // holders out again.
            mViewHolders.add(viewHolder);
        }

        @Override
        public void cacheNextImage(final int startPos) {
        }

        @Override
        public DetailPageBean getItemBean(int position) {
            // Reads mData directly, so an out-of-range position throws.
            return mData.get(position);
        }

        @Override
        public String getLabelId() {
            return labelId;
        }
    };

    private ItemCallBack mItemCallBack = new ItemCallBack() {

        @Override
        public void onCreate(DefaultViewHolder viewHolder) {
            // Only these two kinds are kept; publish, flow and ad manager holders passing through
            // here are not stored.
            if (viewHolder instanceof StoryInsertCardViewHolder || viewHolder instanceof StoryAdsAppNextViewHolder) {
                mCardHolders.add(viewHolder);
            }
        }

        @Override
        public void onItemClear(int position, DetailPageBean detailPageBean) {
            // Goes through removeItem, which ignores position 0 and any position past the end.
            removeItem(position);
        }

        @Override
        public DetailPageBean getItemBean(int position) {
            return mData.get(position);
        }
    };

    private void removeItem(int position) {
        if (mData != null) {
            // Position 0 is never removed, and neither is any index at or beyond the size. For
            // example, with 5 items, position 4 is removed, 4 remain, and the range change covers
            // 4 - 4 = 0 rows.
            if ((position > 0) && (position < mData.size())) { // 不移除第一个
                LogHelper.d("HkAdLoad_hideRemove", "removeItem:" + position);
                mData.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, mData.size() - position);
            }
        }
    }

    /**
     * 预加载当前显示位置之后的图片
     */
    public void cacheNextImageInternal() {
        try {
            // Returns without preloading if the activity is missing or finishing.
            if (mContext == null || mContext.isFinishing()) {
                return;
            }
            // The window is the up to five items after mPositionShow. For example, mPositionShow 3
            // with 20 items gives end = min(9, 20) = 9, so indexes 4 to 8 are preloaded. With 6
            // items end is 6, so only 4 and 5 are.
            int end = Math.min(mPositionShow + 5 + 1, mData.size());
            for (int j = mPositionShow + 1; j < end; j++) {
                DetailPageBean detailPageBean = mData.get(j);
                // Null beans and beans without a url are skipped. DiskCacheStrategy.DATA caches
                // the fetched source data on disk, so a later load of the same url can read it
                // from disk.
                if (detailPageBean != null && !TextUtils.isEmpty(detailPageBean.url)) {
                    RequestBuilder<Drawable> builder1 = Glide.with(mContext).load(detailPageBean.url).diskCacheStrategy(DiskCacheStrategy.DATA);
                    builder1.preload();
                }
            }
        } catch (Throwable throwable) {

        }
    }

    public boolean isSetAsChooseDialogShow(String imageId) {
        // imageId only gates the check and is not compared with any holder. The result is true if
        // any registered holder is showing its choose dialog.
        if (!TextUtils.isEmpty(imageId) && mViewHolders.size() != 0) {
            for (int i = 0; i < mViewHolders.size(); i++) {
                StoryNormalImageViewHolder viewHolder = mViewHolders.get(i);
                if (viewHolder != null && viewHolder.isShowingChooseDialog()) {
                    return true;
                }

            }
        }
        return false;
    }


    @Override
    public void onViewAttachedToWindow(DefaultViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        LogHelper.d(TAG, "onViewAttachedToWindow");
    }

    @Override
    public void onViewDetachedFromWindow(DefaultViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        LogHelper.d(TAG, "onViewDetachedFromWindow");
        // When an image-style row leaves the window, its comment dialog is destroyed along with
        // it.
        if (holder instanceof StoryNormalImageViewHolder) {
            StoryNormalImageViewHolder viewHolder = (StoryNormalImageViewHolder) holder;
            LogHelper.d(TAG, "onViewDetachedFromWindow destroyStoryCommentDialog");
            viewHolder.destroyStoryCommentDialog();
        }
    }

    public void deleteImg(final int position, final DetailPageBean detailPageBean) {
        // Items with workType -1 use a separate request that sends no image id.
        if (detailPageBean != null && detailPageBean.workType == -1) { // 我的当前锁屏
            deleteCurrentLockScreen(position, detailPageBean);
            return;
        }
        // The outcome goes only to mOnStoryDeleteListener. Empty and failed responses both count
        // as failure, and a network error also shows a toast even when no listener is set.
        DetailPageBaseViewModel.deleteImgs(mContext, detailPageBean.groupId, new onDataResponseListener<Object>() {

            @Override
            public void onBegin() {
                if (mOnStoryDeleteListener != null) {
                    mOnStoryDeleteListener.onDeleteBegin();
                }
            }

            @Override
            public void onDataSucess(Object data) {
                if (mOnStoryDeleteListener != null) {
                    mOnStoryDeleteListener.onDeleteSuccessful(position, detailPageBean);
                }
            }

            @Override
            public void onDataEmpty() {
                if (mOnStoryDeleteListener != null) {
                    mOnStoryDeleteListener.onDeleteFailed();
                }
            }

            @Override
            public void onDataFailed(String msg) {
                if (mOnStoryDeleteListener != null) {
                    mOnStoryDeleteListener.onDeleteFailed();
                }
            }

            @Override
            public void onNetError() {
                if (mOnStoryDeleteListener != null) {
                    mOnStoryDeleteListener.onDeleteFailed();
                }
                ToastManager.showNetErrorToast(mContext);
            }
        });

    }

    private void deleteCurrentLockScreen(final int position, final DetailPageBean detailPageBean) {
        // Follows the same listener contract as deleteImg, including the toast on network error.
        DetailPageBaseViewModel.deleteCurrentLockScreen(mContext, new onDataResponseListener<Object>() {

            @Override
            public void onBegin() {
                if (mOnStoryDeleteListener != null) {
                    mOnStoryDeleteListener.onDeleteBegin();
                }
            }

            @Override
            public void onDataSucess(Object data) {
                if (mOnStoryDeleteListener != null) {
                    mOnStoryDeleteListener.onDeleteSuccessful(position, detailPageBean);
                }
            }

            @Override
            public void onDataEmpty() {
                if (mOnStoryDeleteListener != null) {
                    mOnStoryDeleteListener.onDeleteFailed();
                }
            }

            @Override
            public void onDataFailed(String msg) {
                if (mOnStoryDeleteListener != null) {
                    mOnStoryDeleteListener.onDeleteFailed();
                }
            }

            @Override
            public void onNetError() {
                if (mOnStoryDeleteListener != null) {
                    mOnStoryDeleteListener.onDeleteFailed();
                }
                ToastManager.showNetErrorToast(mContext);
            }
        });

    }

    public void removeImg(RemoveType type, final int position, final DetailPageBean detailPageBean) {
        // Any other RemoveType value sends no request and reports nothing.
        if (type == RemoveType.REMOVE_FROM_REMOVE_GROUP) {
            removeFromGroup(position, detailPageBean);
        } else if (type == RemoveType.REMOVE_FROM_NOT_INTERESTED) {
            removeFromNotInterested(position, detailPageBean);
        }
    }

    private void removeFromGroup(final int position, final DetailPageBean detailPageBean) {
        // Sends mGroupDetailId with the image's groupId. Success is reported with
        // REMOVE_FROM_REMOVE_GROUP, so the shared listener can tell it apart from a not-interested
        // removal.
        GroupModel.removeImgs(mContext, mGroupDetailId, detailPageBean.groupId, new onDataResponseListener<Object>() {

            @Override
            public void onBegin() {
                if (onGourpImgRemoveListener != null) {
                    onGourpImgRemoveListener.onRemoveBegin();
                }
            }

            @Override
            public void onDataSucess(Object data) {
                if (onGourpImgRemoveListener != null) {
                    onGourpImgRemoveListener.onRemoveSuccessful(RemoveType.REMOVE_FROM_REMOVE_GROUP, position, detailPageBean);
                }
            }

            @Override
            public void onDataEmpty() {
                if (onGourpImgRemoveListener != null) {
                    onGourpImgRemoveListener.onRemoveFailed();
                }
            }

            @Override
            public void onDataFailed(String msg) {
                if (onGourpImgRemoveListener != null) {
                    onGourpImgRemoveListener.onRemoveFailed();
                }
            }

            @Override
            public void onNetError() {
                if (onGourpImgRemoveListener != null) {
                    onGourpImgRemoveListener.onRemoveFailed();
                }
                ToastManager.showNetErrorToast(mContext);
            }
        });

    }

    private void removeFromNotInterested(final int position, final DetailPageBean detailPageBean) {
        // Reports success with REMOVE_FROM_NOT_INTERESTED through the same listener that group
        // removal uses. Failure and network handling match removeFromGroup.
        GroupModel.notInterestedImgs(mContext, 1, detailPageBean.groupId, new onDataResponseListener<Object>() {

            @Override
            public void onBegin() {
                if (onGourpImgRemoveListener != null) {
                    onGourpImgRemoveListener.onRemoveBegin();
                }
            }

            @Override
            public void onDataSucess(Object data) {
                if (onGourpImgRemoveListener != null) {
                    onGourpImgRemoveListener.onRemoveSuccessful(RemoveType.REMOVE_FROM_NOT_INTERESTED, position, detailPageBean);
                }
            }

            @Override
            public void onDataEmpty() {
                if (onGourpImgRemoveListener != null) {
                    onGourpImgRemoveListener.onRemoveFailed();
                }
            }

            @Override
            public void onDataFailed(String msg) {
                if (onGourpImgRemoveListener != null) {
                    onGourpImgRemoveListener.onRemoveFailed();
                }
            }

            @Override
            public void onNetError() {
                if (onGourpImgRemoveListener != null) {
                    onGourpImgRemoveListener.onRemoveFailed();
                }
                ToastManager.showNetErrorToast(mContext);
            }
        });

    }

    public void refershFollowUserState() {
    }

    /**
     * 刷新壁纸预览放大状态
     */
    public void refreshWallpaperZoomStatus(int index) {
        // The index is stored first, so the next cacheNextImageInternal call preloads after it.
        this.mPositionShow = index;
        if (mViewHolders.size() > 0) {
            for (int i = 0; i < mViewHolders.size(); i++) {
                StoryNormalImageViewHolder viewHolder = mViewHolders.get(i);
                if (viewHolder == null) continue;
                // Holders whose bean is no longer in mData are skipped. Every other holder
                // refreshes its mask, but only those not at index reset their zoom. For example,
                // with index 2, a holder at position 2 refreshes only its mask, while one at
                // position 5 does both. indexOf uses the first equal bean.
                if (mData.size() > 0 && mData.contains(viewHolder.mBean)) {
                    if (index != mData.indexOf(viewHolder.mBean)) {
                        viewHolder.refreshViewZoomStatus();
                    }
                    viewHolder.refreshMaskStatus();
                }
            }
        }
    }

    /**
     * 评论数有修改 通知重新设置评论数
     */
    @Deprecated
    public void refreshTvCommentNum() {
        // Runs over every registered holder, bound or not.
        for (int i = 0; i < mViewHolders.size(); i++) {
            mViewHolders.get(i).refreshCommentNum();
        }
    }

    public void refreshDialogCommentNum(String imageId) {
    }

    public void resetImageState() {
        // With null or empty data nothing happens, even if holders are still registered.
        if (mData == null || mData.isEmpty()) {
            return;
        }
        for (StoryNormalImageViewHolder stateViewHolder : mViewHolders) {
            // Applied to every registered holder, including off-screen ones. true calls
            // hideOnlyImageState and false calls openOnlyImageState.
            if (isOnlyImage) {
                stateViewHolder.hideOnlyImageState();
            } else {
                stateViewHolder.openOnlyImageState();
            }
        }
    }

    /**
     * Receives delete outcomes from deleteImg and deleteCurrentLockScreen. While it is null they
     * are dropped, apart from the network toast.
     */
    private onStoryDeleteListener mOnStoryDeleteListener;

    public void setOnStoryDeleteListener(onStoryDeleteListener onStoryDeleteListener) {
        this.mOnStoryDeleteListener = onStoryDeleteListener;
    }

    /**
     * One listener serves both group removal and not-interested removal, which are told apart by
     * the RemoveType argument.
     */
    private OnGourpImgRemoveListener onGourpImgRemoveListener;

    public void setOnGourpImgRemoveListener(OnGourpImgRemoveListener onGourpImgRemoveListener) {
        this.onGourpImgRemoveListener = onGourpImgRemoveListener;
    }

    /**
     * onDeleteSuccessful receives the position and bean captured when the request was sent. If
     * rows were removed before the reply, that position may no longer match the bean.
     */
    public interface onStoryDeleteListener {
        void onDeleteBegin();

        void onDeleteSuccessful(int position, DetailPageBean detailPageBean);

        void onDeleteFailed();
    }

    /**
     * onRemoveSuccessful also receives the RemoveType, and it carries the request-time position in
     * the same way as the delete listener.
     */
    public interface OnGourpImgRemoveListener {
        void onRemoveBegin();

        void onRemoveSuccessful(RemoveType type, int position, DetailPageBean detailPageBean);

        void onRemoveFailed();
    }

    /**
     * Called from the float view callbacks with boolean values autoboxed to Boolean.
     */
    public interface OnFloatViewClickListener {
        void showFloatView(Boolean show);

        void hideFloatView(Boolean hide);
    }

    /**
     * 跳转deeplink或网页
     */
    public void startDeeplink(final Context context, final Activity activity, final int clickType,
                              final String dplink, final String url, final String imageId, final String imageType) {
        try {
            // A missing activity or context logs and returns without opening anything.
            if (activity == null || context == null) {
                SLog.i(TAG, "activity or context is empty");
                return;
            }
            // clickType 2 opens the url in the in-app webview, but only for a Base92Activity. The
            // click_webview event is logged either way, and an empty url returns before both.
            if (clickType == 2) { // url
                if (com.gartelin.pictorial.utils.TextUtils.empty(url)) {
                    return;
                }
                if (activity instanceof Base92Activity) {
                    ((Base92Activity) activity).startWebviewActivity(url);
                }
                Analytics.get().eventImgClick("slide", "click_webview", imageId, imageType);
            } else {
                // All other click types unlock the keyguard first; nothing opens until onSucceed
                // runs.
                PictorialApp.getKeyguardUtil().unlockScreen(context, KeyguardUtil.Keyguard_Type.STORY_SKIP_THIRD_OR_BROWSER,
                        new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
                            @Override
                            public void onSucceed() {
                                SLog.i(TAG, "dplink:" + dplink);
                                boolean bSuccess;
                                // A deep link is tried only for clickType 0 with a non-empty
                                // dplink; otherwise the web url is opened. For example, clickType
                                // 1 with a dplink set skips the deep link and opens url.
                                if (!com.gartelin.pictorial.utils.TextUtils.empty(dplink) && clickType == 0) { // 先尝试dplink跳转
                                    bSuccess = OpenUtil.openDeepLink(context, dplink);
                                } else
                                    bSuccess = false;

                                if (bSuccess) {
                                    Analytics.get().eventImgClick("slide", "click_deeplink", imageId, imageType);
                                } else {
                                    bSuccess = OpenUtil.openWebUrl(context, url);
                                    Analytics.get().eventImgClick("slide", "click_url", imageId, imageType);
                                }
                                if (!bSuccess) {
                                    SLog.e(TAG, "startDeeplink failed, url:" + url + " dplink: " + dplink);
                                }
                                // The activity finishes after onSucceed even when both the deep
                                // link and the url failed to open. onCancel and onError leave it
                                // open.
                                activity.finish();
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onError() {

                            }
                        }));
            }
        } catch (Throwable throwable) {
            // Any exception thrown while setting up the jump is logged here.
            SLog.e(TAG, "startDeeplink Throwable", throwable);
        }
    }

    public void release() {
        // AppNext holders clear their background resource, while insert cards in the same list are
        // left alone.
        for (int i = 0; i < mCardHolders.size(); i++) {
            DefaultViewHolder defaultViewHolder = mCardHolders.get(i);
            if (defaultViewHolder instanceof StoryAdsAppNextViewHolder) {
                StoryAdsAppNextViewHolder storyAdsAppNextViewHolder = (StoryAdsAppNextViewHolder) defaultViewHolder;
                storyAdsAppNextViewHolder.clearBackgroundResource();
            }
        }

        for (int i = 0; i < mViewHolders.size(); i++) {
            StoryNormalImageViewHolder storyNormalImageViewHolder = mViewHolders.get(i);
            // Only image holders marked not recyclable are released. Both lists keep their entries
            // afterwards.
            if (!storyNormalImageViewHolder.isRecyclable()) {
                storyNormalImageViewHolder.release();
            }
        }
    }
}
