/*
 * Feeds a RecyclerView with DetailPageBean entries and picks a holder from each entry's itemType:
 * ad holders, GIF, video and image holders built elsewhere, or the inner ItemViewHolder, which
 * shows one picture with an optional title, text and action button. Every holder built elsewhere
 * gets mItemCallBack, whose onCreate collects video holders so destroy can release their players,
 * and which also lets a holder read an entry or remove its row. Not-interested requests from
 * holders go to the server, and the outcome is passed to the listener given to
 * setOnGourpImgRemoveListener. Taps in ItemViewHolder are reported, then by clickType open the
 * internal slide screen, a third-party deep link or the browser after a keyguard unlock, or an
 * in-app web view.
 */
package com.gartelin.pictorial.strategyc;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.story.StoryFlowAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.ItemCallBack;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.RemoveType;
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.player.MediaPlayOptionChangeObserver;
import com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder.StoryAdsAdManagerNativeHolder;
import com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder.StoryAdsAppNextViewHolder;
import com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder.StoryFlowGifViewHolder;
import com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder.StoryFlowNewImageViewHolder;
import com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder.StoryFlowVideoViewHolder;
import com.gartelin.pictorial.ninetwo.http.models.GroupModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ui.MagazineWebviewActivity;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.gartelin.pictorial.utils.BarConfig;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.OpenUtil;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.view.CustomShapeTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PlanCMainAdapter extends DefaultHFRecyclerAdapter {
    /**
     * Host activity, used for inflating, Glide, colors, toasts and starting activities; destroy
     * sets it to null.
     */
    private Base92Activity mContext;
    /**
     * The caller's list, kept by reference and returned as is by getImgList, so removals made by
     * removeData and removeItem are seen by the caller too.
     */
    private List<DetailPageBean> mDatas;
    private StoryFlowAdapter.OnGourpImgRemoveListener onGourpImgRemoveListener;
    /**
     * View type for the GIF holder, compared against entries' itemType values.
     */
    private final int ITEM_TYPE_AS_GIF = 1002;
    /**
     * Monitor taken only while getDataSize reads the size; other reads and writes of mDatas do not
     * hold it.
     */
    private byte[] lock_refresh_datas = new byte[0];
    /**
     * Filled by mItemCallBack.onCreate; entries stay until playerRelease releases and clears them
     * all.
     */
    private ArrayList<StoryFlowVideoViewHolder> mVideoHolders = new ArrayList<>();

    /**
     * Navigation bar height, measured once in the constructor and handed to every holder built
     * elsewhere.
     */
    private int mBarHeight;
    /**
     * Page name written into every click report from ItemViewHolder.
     */
    private String pageName;

    public PlanCMainAdapter(Base92Activity context, List<DetailPageBean> datas, String pageName) {
        mContext = context;
        mDatas = datas;
        this.pageName = pageName;
        mBarHeight = new BarConfig(mContext).getNavigationBarHeightImmediately(context);
    }

    public void setOnGourpImgRemoveListener(StoryFlowAdapter.OnGourpImgRemoveListener onGourpImgRemoveListener) {
        this.onGourpImgRemoveListener = onGourpImgRemoveListener;
    }

    @Override
    protected int getContentItemCount() {
        // A null list counts as zero content rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        // The entry's own itemType is the view type that onCreateContentItemViewHolder maps to a
        // holder class.
        return mDatas.get(position).itemType;
    }

    /**
     * Only video holders react to the host's resume and pause; other holders are passed over.
     */
    public void onResume(RecyclerView.ViewHolder holder) {
        if (holder instanceof StoryFlowVideoViewHolder) {
            ((StoryFlowVideoViewHolder) holder).onResume();
        }
    }

    public void onPause(RecyclerView.ViewHolder holder) {
        if (holder instanceof StoryFlowVideoViewHolder) {
            ((StoryFlowVideoViewHolder) holder).onPause();
        }
    }

    /**
     * Tears down in three steps: drops the activity, releases every collected video player, then
     * leaves the static mute flag set to true.
     */
    public void destroy() {
        mContext = null;
        playerRelease();

        // Static flag read by player code; after destroy it is true whatever it held before.
        MediaPlayOptionChangeObserver.isPlayMute = true;
    }

    /**
     * 释放视频播放器
     */
    private void playerRelease() {
        for (int i = 0; i < mVideoHolders.size(); i++) {
            StoryFlowVideoViewHolder viewHolder = mVideoHolders.get(i);
            viewHolder.release();
        }
        // Clearing the list means a second destroy finds nothing to release.
        mVideoHolders.clear();
    }

    /**
     * Removes the first entry whose groupId equals gid and returns its index, or -1 for a null or
     * empty list, an empty gid or no match. No notify call is made here, so the index is returned
     * for the caller. Example: groupIds a, b, c and gid b remove index 1 and return 1.
     */
    public int removeData(String gid) {
        int size = getDataSize();
        // The emptiness check also guarantees gid is not null before gid.equals is called; entries
        // with a null groupId simply never match.
        if (mDatas == null || size == 0 || TextUtils.isEmpty(gid)) return -1;
        for (int i = 0; i < size; i++) {
            DetailPageBean p = mDatas.get(i);
            if (gid.equals(p.groupId)) {
                mDatas.remove(i);
                // Only the first match is removed; later entries with the same groupId stay.
                return i;
            }
        }
        return -1;
    }

    public int getDataSize() {
        synchronized (lock_refresh_datas) {
            return mDatas != null ? mDatas.size() : 0;
        }
    }

    public List<DetailPageBean> getImgList() {
        return mDatas;
    }

    public DetailPageBean getImg(int i) {
        // Out-of-range indices give null instead of throwing: with 3 entries, -1 and 3 both return
        // null.
        if (mDatas != null && i < getDataSize() && i >= 0) {
            return mDatas.get(i);
        }
        return null;
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int contentViewType) {
        SLog.d("PlanCMainAdapter", "getContentItemViewType contentViewType: " + contentViewType);
        // Type 17 gets the AppNext ad holder, 21 the AdManager native ad holder, 4 the inner
        // ItemViewHolder, ITEM_TYPE_AS_GIF the GIF holder, 7 the video holder, and any other value
        // the new image holder, which also receives the type.
        if (contentViewType == 17) {
            return new StoryAdsAppNextViewHolder(mContext, parent, AppEventReportUtils.getInstance().Advertisemen_ImagePage, mBarHeight, mItemCallBack);
        } else if (contentViewType == 21) {
            return new StoryAdsAdManagerNativeHolder(mContext, parent, AppEventReportUtils.getInstance().Advertisemen_ImagePage, mBarHeight, mItemCallBack);
        } else if (contentViewType == 4) {
            View plan_c_layout = LayoutInflater.from(mContext).inflate(R.layout.item_plan_c_layout, parent, false);
            return new ItemViewHolder(plan_c_layout);
        } else if (contentViewType == ITEM_TYPE_AS_GIF) {
            StoryFlowGifViewHolder holder = new StoryFlowGifViewHolder(mContext, contentViewType, AppEventReportUtils.getInstance().Advertisemen_ImagePage, mBarHeight, parent, mItemCallBack);
            // The holder's removeType is ignored; every removal from these holders goes through
            // the not-interested request.
            holder.setRemoveGroupImgCallBack((removeType, position, detailPageBean) -> {
                removeFromNotInterested(position, detailPageBean);
            });

            return holder;
        } else if (contentViewType == 7) {
            StoryFlowVideoViewHolder holder = new StoryFlowVideoViewHolder(mContext, AppEventReportUtils.getInstance().Advertisemen_ImagePage, mBarHeight, parent, mItemCallBack);
            holder.setRemoveGroupImgCallBack((removeType, position, detailPageBean) -> {
                removeFromNotInterested(position, detailPageBean);
            });
            return holder;
        } else {
            StoryFlowNewImageViewHolder holder = new StoryFlowNewImageViewHolder(mContext, contentViewType, AppEventReportUtils.getInstance().Advertisemen_ImagePage, mBarHeight, parent, mItemCallBack);
            holder.setRemoveGroupImgCallBack((removeType, position, detailPageBean) -> {
                removeFromNotInterested(position, detailPageBean);
            });
            return holder;
        }
    }

    /**
     * Sends a not-interested request for the entry's groupId and maps its callbacks onto the
     * listener: begin to onRemoveBegin, success to onRemoveSuccessful with
     * REMOVE_FROM_NOT_INTERESTED plus the original position and bean, and empty, failed or network
     * error to onRemoveFailed. The list itself is not changed here, so removing the row is left to
     * the listener; with no listener set each callback does nothing.
     */
    private void removeFromNotInterested(int position, DetailPageBean detailPageBean) {
        GroupModel.notInterestedImgs(mContext, 1, detailPageBean.groupId, new onDataResponseListener<Object>() {
            @Override
            public void onBegin() {
                if (onGourpImgRemoveListener != null) {
                    onGourpImgRemoveListener.onRemoveBegin();
                }
            }

            @Override
            public void onDataSucess(Object o) {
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

                // The network-error toast is shown whether or not a listener is set.
                ToastManager.showNetErrorToast(mContext);
            }
        });
    }

    private void removeItem(int position) {
        // Positions of zero or less, or at or past the end, are ignored, so the entry at index 0
        // is never removed here.
        if (mDatas == null || position <= 0 || position >= mDatas.size()) {
            return;
        }
        LogHelper.d("HkAdLoad_hideRemove", "removeItem:" + position);
        mDatas.remove(position);
        notifyItemRemoved(position);
        // For example, with 6 items and position 2, the size after removal is 5 and remain is 5 -
        // 2 = 3, so positions 2 to 4, which moved up by one, are rebound.
        int remain = mDatas.size() - position;
        notifyItemRangeChanged(position, remain);
    }

    /**
     * Shared by every holder built elsewhere; holders reach adapter data and removal only through
     * it.
     */
    private ItemCallBack mItemCallBack = new ItemCallBack() {
        @Override
        public void onCreate(DefaultViewHolder viewHolder) {
            if (viewHolder instanceof StoryFlowVideoViewHolder) {
                mVideoHolders.add((StoryFlowVideoViewHolder) viewHolder);
            }
        }

        @Override
        public void onItemClear(int position, DetailPageBean detailPageBean) {
            removeItem(position);
        }

        @Override
        public DetailPageBean getItemBean(int position) {
            // Reads straight from the list by index, without the bounds check getImg makes.
            return mDatas.get(position);
        }
    };

    /**
     * Empty color strings fall back to the default red; otherwise Color.parseColor decides.
     * Example: "#F7485C" is parsed and applied, while "abc" (no leading #) throws
     * IllegalArgumentException, which is caught and the default red used.
     */
    private void setTvMoreBgFromServer(CustomShapeTextView tv, String color) {
        if (TextUtils.isEmpty(color)) {
            tv.setShapeBgColor(mContext.getColor(R.color.red_f7485c));
        } else {
            try {
                int cc = Color.parseColor(color);
                LogHelper.d("setTvMoreBgFromServer", "color:" + cc);
                tv.setShapeBgColor(cc);

            } catch (Exception e) {
                tv.setShapeBgColor(mContext.getColor(R.color.red_f7485c));
            }
        }
    }

    /**
     * Holder for view type 4: one image with a bottom block of title, text and an action button,
     * each of which can start the entry's link.
     */
    private class ItemViewHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder {
        /**
         * Position of the last binding, used in click reports and in the Glide callbacks'
         * progress-bar check.
         */
        private int mPosition;
        private DetailPageBean mDetailPageBean;
        private ProgressBar mLoadProgressBar;
        private ImageView mImageView;
        private LinearLayout mLlBottomContainer;
        private TextView mTvTitle;
        private TextView mTvContent;
        private CustomShapeTextView mTvMore;

        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated quick taps on the same view are dropped before any report or
                // navigation.
                if (CommonUtil.isQuickClick(v)) {
                    return;
                }

                int id = v.getId();
                switch (id) {
                    case R.id.iv_image_view:
                        // A tap on the image acts only when isFullClick is 1; taps on the bottom
                        // block act for any entry with a bean.
                        if (mDetailPageBean != null && mDetailPageBean.getIsFullClick() == 1)
                            handleClickSkip("AdvertisementScreen", mDetailPageBean, mPosition);
                        break;
                    case R.id.ll_bottom_container:
                    case R.id.tv_title:
                    case R.id.tv_content:
                    case R.id.tv_more:
                        if (mDetailPageBean != null)
                            handleClickSkip("AdvertisementTitle", mDetailPageBean, mPosition);
                        break;
                }
            }
        };

        public ItemViewHolder(View view) {
            super(view);

            mImageView = view.findViewById(R.id.iv_image_view);
            mLlBottomContainer = view.findViewById(R.id.ll_bottom_container);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvContent = view.findViewById(R.id.tv_content);
            mTvMore = view.findViewById(R.id.tv_more);

            mLoadProgressBar = view.findViewById(R.id.mLoadProgress);

            // All five views share one listener, which branches on the view id.
            mImageView.setOnClickListener(mOnClickListener);
            mLlBottomContainer.setOnClickListener(mOnClickListener);
            mTvTitle.setOnClickListener(mOnClickListener);
            mTvContent.setOnClickListener(mOnClickListener);
            mTvMore.setOnClickListener(mOnClickListener);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);

            // A null entry returns before any view is touched, so the views keep what the previous
            // binding showed.
            this.mDetailPageBean = mDatas.get(position);
            if (mDetailPageBean == null) {
                return;
            }

            // The Glide listeners hide the bar only when this tag equals mPosition; both are set
            // here on every binding that passes the null check.
            mLoadProgressBar.setTag(R.id.mLoadProgress, position);

            this.mPosition = position;
            SLog.e("loadCMainImg", "renderView position :" + position);

            // A local entry with a path is decoded from the file on the binding thread; any
            // exception while decoding falls back to loading the network URL.
            if (mDetailPageBean.isFromLocal && !TextUtils.isEmpty(mDetailPageBean.path)) {
                if (mDetailPageBean.isFromLocal) {
                    try {
                        mLoadProgressBar.setVisibility(View.GONE);
                        Drawable candidateBimap = Drawable.createFromPath(mDetailPageBean.path);
                        mImageView.setImageDrawable(candidateBimap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        SLog.e("loadCMainImg", "loadLocalImage Exception e" + e.toString());
                        loadImageFromNet(mDetailPageBean.url, mImageView, mLoadProgressBar);
                    }
                } else {

                    loadImageFromNet(mDetailPageBean.url, mImageView, mLoadProgressBar);
                }
            } else {

                loadImageFromNet(mDetailPageBean.url, mImageView, mLoadProgressBar);
            }

            // The action button's background comes from the entry's button color string, with the
            // default red when it is empty or unparseable.
            setTvMoreBgFromServer(mTvMore, mDetailPageBean.getButtonColor());

            // Title and text are each hidden when empty, which feeds the bottom-block check
            // further down.
            if (!TextUtils.isEmpty(mDetailPageBean.title)) {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(mDetailPageBean.title);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mDetailPageBean.content)) {
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(mDetailPageBean.content);
            } else {
                mTvContent.setVisibility(View.GONE);
            }

            // For clickType 0 the button needs a deep link containing the internal scheme; for
            // other types a non-empty clickurl. The next line also requires a subTitle, since it
            // is the button's text. Example: clickType 1 with a clickurl and subTitle "Open" shows
            // a button reading Open; an empty subTitle hides it. A clickType 0 third-party deep
            // link hides the button, though tapping the title still opens it.
            boolean hasJumpLink = mDetailPageBean.clickType == 0 ? isInternalDeeplink(mDetailPageBean.deepLink) : !TextUtils.isEmpty(mDetailPageBean.clickurl);
            hasJumpLink &= TextUtils.isEmpty(mDetailPageBean.subTitle) ? false : true;
            if (!hasJumpLink) {
                mTvMore.setVisibility(View.GONE);
            } else {
                mTvMore.setVisibility(View.VISIBLE);
                mTvMore.setText(mDetailPageBean.subTitle);
            }

            // The bottom block is hidden only when all three views are gone.
            if (mTvTitle.getVisibility() == View.GONE && mTvContent.getVisibility() == View.GONE && mTvMore.getVisibility() == View.GONE) {
                mLlBottomContainer.setVisibility(View.GONE);
            } else {
                mLlBottomContainer.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Shows the progress bar, then loads the URL with Glide into the image view.
         * DiskCacheStrategy.DATA keeps the downloaded source data on disk, and
         * Glide.with(mContext) ties the request to the activity's lifecycle.
         */
        private void loadImageFromNet(String url, ImageView imageView, ProgressBar progressBar) {
            progressBar.setVisibility(View.VISIBLE);
            SLog.e("loadCMainImg", "loadImageFromNet mPosition :" + mPosition);

            Glide.with(mContext)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // glide 加载图片失败有回调
                            SLog.e("loadCMainImg", "loadImageFromNet Exception e" + e.toString() + " mPosition:" + mPosition);
                            // The tag is read back as an Integer; it is always set in renderView
                            // before any load starts.
                            if (mPosition == (Integer) progressBar.getTag(R.id.mLoadProgress)) {
                                progressBar.setVisibility(View.GONE);
                            }
                            // Returning false lets Glide go on with its normal handling of the
                            // target, so the listener only hides the bar.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            SLog.e("loadCMainImg", "loadImageFromNet onResourceReady success mPosition:" + mPosition);
                            if (mPosition == (Integer) progressBar.getTag(R.id.mLoadProgress)) {
                                progressBar.setVisibility(View.GONE);
                            }
                            // Returning false lets Glide still place the drawable into the image
                            // view itself.
                            return false;
                        }
                    })
                    .into(imageView);
        }

        /**
         * Does nothing when both links are empty; otherwise reports the tap first, then navigates
         * by clickType. A clickType 0 entry with only a clickurl is reported but opens nothing,
         * and clickType values other than 0, 1 and 2 are reported only.
         */
        private void handleClickSkip(String elementName, DetailPageBean item, int position) {
            if (item == null) {
                return;
            }

            String link = item.clickurl;
            String deeplink = item.deepLink;
            if (TextUtils.isEmpty(link) && TextUtils.isEmpty(deeplink)) {
                return;
            }

            imageClickReport(elementName, item, position);

            if (item.clickType == 0) {      //3rd、内部  0
                if (!TextUtils.isEmpty(deeplink)) {
                    if (deeplink.startsWith("hkmagazine://")) {
                        try {
                            // The internal link is handed to the slide screen as the intent's
                            // data, with fromtype_scheme marking that it came from a scheme link.
                            Intent it = new Intent(mContext, PictorialSlideActivity.class);
                            it.putExtra("fromtype_scheme", true);
                            it.setData(Uri.parse(deeplink));
                            mContext.startActivity(it);

                            // Set only after startActivity returns; a Throwable from either call
                            // is caught and dropped, so a failed start leaves no source recorded.
                            AppEventReportUtils.setInternalSource("c_slide_" + item.groupId);
                        } catch (Throwable e) {

                        }
                    } else {
                        openThirdDeeplink(deeplink, link);
                    }
                }
            } else if (item.clickType == 1) {   // 浏览器展示  1
                openBrowser(link);
            } else if (item.clickType == 2) {   //webview展示 2
                openWebView(link);
            }
        }


        private boolean isInternalDeeplink(String deeplink) {
            if (TextUtils.isEmpty(deeplink)) {
                return false;
            }

            if (!deeplink.contains("hkmagazine://")) {  // 非内部的
                return false;
            } else {
                return true;
            }
        }

        /**
         * Reports the tap with the link that clickType would follow: the deep link for type 0, the
         * clickurl for all others.
         */
        private void imageClickReport(String from, DetailPageBean item, int position) {
            if (item == null) {
                return;
            }

            String link = "";
            if (item.clickType == 0) {      // 3rd
                link = item.deepLink;
            } else {                        // link & js
                link = item.clickurl;
            }

            // The position is sent one-based, so the first entry, at position 0, is reported as 1.
            AppEventReportUtils.getInstance().App_ImageClick_Report(
                    "slide", "image", position + 1, new AppEventBeanBuilder()
                            .page_name(pageName)
                            .image_more(link)
                            .image_type(item.imageType)
                            .image_id(item.groupId)
                            .element_name(from)         // AdvertisementScreen  AdvertisementTitle
                            .recExtInfo(item.getRecExt())
                            .build());
        }

        /**
         * Asks for the keyguard to be unlocked first and opens the deep link only in onSucceed;
         * cancel and error do nothing. The clickurl argument is not used here.
         */
        private void openThirdDeeplink(String deeplink, String link) {
            WeakReference<KeyguardUtil.KeyguardListener> listener = new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
                @Override
                public void onSucceed() {
                    OpenUtil.openDeepLink(mContext, deeplink);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError() {

                }
            });

            // The listener is passed wrapped in a WeakReference, and no other reference to it is
            // kept in this method.
            PictorialApp.getKeyguardUtil().unlockScreen(mContext, KeyguardUtil.Keyguard_Type.OPEN_THIRD_DEEPLINK_OR_BROWSER, listener);
        }

        /**
         * Same unlock-then-open flow as openThirdDeeplink, but opens the clickurl as a web URL
         * when unlock succeeds.
         */
        private void openBrowser(String link) {
            WeakReference<KeyguardUtil.KeyguardListener> listener = new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
                @Override
                public void onSucceed() {
                    OpenUtil.openWebUrl(mContext, link);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError() {

                }
            });

            PictorialApp.getKeyguardUtil().unlockScreen(mContext, KeyguardUtil.Keyguard_Type.OPEN_THIRD_DEEPLINK_OR_BROWSER, listener);
        }

        private void openWebView(String link) {
            // Starts the in-app web view at once with the URL under "key_url", with no keyguard
            // unlock step.
            mContext.startActivity(new Intent(mContext, MagazineWebviewActivity.class).putExtra("key_url", link));
        }
    }
}
