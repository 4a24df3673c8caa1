/*
 * Backs a vertical feed of posts held in a list of DetailPageBean, picking a view holder for each
 * bean's type and serving holders their bean, detail updates, deletion and story navigation
 * through callbacks. Attached BaseItem0 holders are tracked as they enter and leave the window,
 * and that list drives the delayed work set off by the host's scroll-state callbacks: remembering
 * the image whose centre is on screen, opening the comment box on the centred item, pushing loaded
 * details and showing the multi-image tip. Each of these tasks is a Runnable on the shared main
 * handler, removed before it is posted again, so only the latest request of each kind runs. A
 * layout listener on the window's decor view detects the soft keyboard and scrolls the comment box
 * into view. Public refresh methods push collect, comment, follow, upload-progress and description
 * changes into the image holders this adapter created.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.TransactionRecyclerFragment;
import com.gartelin.pictorial.ninetwo.events.EditDescEvent;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AdWrapper;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SearchResultBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadTaskImageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.main.MainBroadcastReceiver;
import com.gartelin.pictorial.ninetwo.haokanugc.story.BigImageFlowActivity;
import com.gartelin.pictorial.ninetwo.utils.FullScreenDataUtils;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BigImageFlowRecyclerAdapter extends DefaultHFRecyclerAdapter {

    private static final String TAG = "BigImageFlowRecyclerAdapter";

    /**
     * View-type codes compared with DetailPageBean.type; only 5, 6 and 8 get their own holder in
     * onCreateContentItemViewHolder, and any other value falls through to BaseItem0Image.
     */
    private static final int ITEMTYPE_RECOMMEND_AFTER_ONE_OR_TEN = 1;
    private static final int ITEMTYPE_RECOMMEND_AFTER_TWO_OR_ELEVEN = 8;
    private static final int ITEMTYPE_RECOMMEND_AFTER_FOUR = 7;
    private static final int ITEMTYPE_HEADERPROGRESS = 10;
    private static final int ITEMTYPE_SEARCH_ACCOUNT = 5;
    private static final int ITEMTYPE_SEARCH_TAG = 6;
    private static final int ITEMTYPE_VIDEO = 9;

    /**
     * Static, so every adapter instance shares them; isQuickAppear reads and writes them under the
     * class lock to spot the same position coming back within five seconds.
     */
    private static int sLastPosition;
    private static long sLastAppearTime;

    protected Base92Activity mContext;
    private Runnable mSoftInputRun;

    /**
     * The same list the constructor received, not a copy; removeItem and the detail callbacks
     * change it in place, so the caller sees those edits.
     */
    protected ArrayList<DetailPageBean> mData;
    /**
     * Holders with a non-null bean that are attached to the window, added in
     * onViewAttachedToWindow and dropped in onViewDetachedFromWindow; every scroll-driven task
     * scans this list.
     */
    private ArrayList<BaseItem0> mAttachHolders = new ArrayList<>();
    /**
     * Each BaseItem0Image created here, appended when its callback's onCreate fires, whether or
     * not it is attached; the refresh methods walk this list.
     */
    private ArrayList<BaseItem0Image> mImageHolders = new ArrayList<>();
    private ArrayList<Item1ViewHolder> mItem1Holders = new ArrayList<>();
    private ArrayList<DefaultHFRecyclerAdapter.DefaultViewHolder> mAdWrapperViewHolders =
            new ArrayList<>();
    /**
     * The most recently created Item8ViewHolder; only this one receives refreshTagFollowState.
     */
    private Item8ViewHolder mItem8Holder;
    protected BigImageFlowBaseView mDetailPageView;
    private GlideCircleTransform mBorderTransform;
    /**
     * Last state reported to onScrollStateChange; the delayed tasks check it so they do nothing
     * once the list is moving again.
     */
    private int mRecyclerState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Wall-clock time of the last playVideo request made on a drag start, used to allow at most
     * one such request per 200 ms.
     */
    private long currentScrollPlayTime;
    private double outPercent = 0.5f;

    private Integer viewId;

    /**
     * Keeps the list by reference; building the adapter also installs a layout listener on the
     * activity window's decor view.
     */
    public BigImageFlowRecyclerAdapter(Base92Activity context, BigImageFlowBaseView detailPageView,
                                       ArrayList<DetailPageBean> list, Integer viewId) {
        init(context, detailPageView, list, viewId);
    }

    private void init(Base92Activity context, BigImageFlowBaseView detailPageView,
                      ArrayList<DetailPageBean> list, Integer viewId) {
        mContext = context;
        mDetailPageView = detailPageView;
        this.viewId = viewId;
        this.mData = list;

        mBorderTransform = new GlideCircleTransform(context);

        // Seeds the shared Wi-Fi flag on the constructing thread; it is read again off the main
        // thread each time a drag begins.
        MainBroadcastReceiver.sWIFI = CommonUtil.isWifi();

        // Runs 300 ms after the last decor-view layout change. A visible frame whose bottom is
        // more than 300 px above the screen height is taken as the soft keyboard being open, and
        // the list is then scrolled so the comment layout of the holder whose send-comment button
        // was tapped sits above the keyboard.
        mSoftInputRun = new Runnable() {
            @Override
            public void run() {
                Rect windowRect = new Rect();
                mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(windowRect);
                LogHelper.d("softKeyBoard", "mSoftInputRun windowRect = " + windowRect);
                if (windowRect.bottom < BaseConstant.sScreenH - 300) {
                    //弹出键盘
                    View editText = null;
                    // Only the first holder with the flag set is used; clearEtFocus resets every
                    // flag when a drag starts.
                    for (int i = 0; i < mAttachHolders.size(); i++) {
                        if (mAttachHolders.get(i).isClickedSendCommentBtn) {
                            editText = mAttachHolders.get(i).mAddCommentLayout;
                            break;
                        }
                    }
                    if (editText != null) {
                        int[] rect2 = new int[2];
                        editText.getLocationOnScreen(rect2);
                        LogHelper.d("softKeyBoard", "mSoftInputRun rect2 = " + rect2[1]);
                        LogHelper.d("softKeyBoard", "rect2[1] + mFoucsView.getHeight() = " + (rect2[1] + editText.getHeight()));
                        LogHelper.d("softKeyBoard", "mSoftInputRun rect.bottom = " + windowRect.bottom);
                        if (mContext == null) {
                            return;
                        }
                        // Distance from the comment layout's top to the visible bottom, plus dp_51
                        // converted by DisplayUtil. Example: layout top 1500, visible bottom 1200
                        // and an offset of 153 px give a scroll of 453 px, lifting the layout and
                        // the space below it over the keyboard.
                        int sub = rect2[1] - windowRect.bottom + DisplayUtil.dip2px(mContext, R.dimen.dp_51);
                        LogHelper.d("softKeyBoard", "mSoftInputRun scrollBy: " + sub);
                        detailPageView.scrollBy(sub);
                    }
                }
            }
        };
        // Each layout change, including the keyboard opening or closing, restarts the 300 ms
        // timer, so only the last change of a burst runs the scroll check.
        mContext.getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                BaseHanlder.mainHanlder.removeCallbacks(mSoftInputRun);
                BaseHanlder.mainHanlder.postDelayed(mSoftInputRun, 300);
            }
        });
    }

    /**
     * Clearing the flags on all attached holders stops mSoftInputRun from scrolling toward any of
     * them.
     */
    public void clearEtFocus() {
        for (int i = 0; i < mAttachHolders.size(); i++) {
            mAttachHolders.get(i).isClickedSendCommentBtn = false;
        }
    }

    /*
        隐藏键盘，会触发onLayoutChange
    */
    public boolean hideSoftInput() {
        // Uses the detail page view's window token; the result is the input method manager's
        // boolean, or false when the service is unavailable.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(mDetailPageView.getWindowToken(), 0); //非强制隐藏运行
        }
        return false;
    }

    /**
     * Cached from the latest scroll callbacks and null until the host reports one; updateDetails
     * and the comment task return early while the one they check is still null.
     */
    private LinearLayoutManager mRecyclerManager;
    private RecyclerView mRecyclerView;

    /**
     * Set by rememberImage to whether the multi manager already held the last on-screen holder it
     * checked; mTimeDown reads it to choose between showing the tip and hiding the progress text.
     */
    private boolean isThisItem = false;

    /**
     * The host calls this on each scroll-state change; it stores the state and the references that
     * the delayed tasks rely on.
     */
    public void onScrollStateChange(RecyclerView recyclerView, LinearLayoutManager recyclerManager,
                                    int newState) {
        mRecyclerState = newState;
        mRecyclerView = recyclerView;
        mRecyclerManager = recyclerManager;
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Posted to the main handler, so the focus flags and keyboard are cleared after this
            // callback returns.
            BaseHanlder.mainHanlder.post(new Runnable() {
                @Override
                public void run() {
                    clearEtFocus();
                    hideSoftInput();
                }
            });

            //刷新网络状态
            Scheduler.Worker worker = Schedulers.io().createWorker();
            worker.schedule(new Runnable() {
                @Override
                public void run() {
                    MainBroadcastReceiver.sWIFI = CommonUtil.isWifi();
                    worker.dispose();
                }
            });

            // Drags that start within 200 ms of the last request post no new playVideo. Example:
            // drags at 0 ms and 150 ms post once, and a third at 260 ms posts again.
            if (System.currentTimeMillis() - currentScrollPlayTime > 200) {
                playVideo();
                currentScrollPlayTime = System.currentTimeMillis();
            }

        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // On idle every delayed task is rescheduled: the video attempt after 10 ms, image
            // remembering after 200 ms, the comment box after 1 s and the tip after 3 s, while the
            // detail push runs at once.
            LogHelper.d("BaseItemVideoManager", " onScrolled 停止了 playVideo：");
            playVideo();
            tryRememberImage();
            //展开评论框
            BaseHanlder.mainHanlder.removeCallbacks(mShowCommentRunnable);
            BaseHanlder.mainHanlder.postDelayed(mShowCommentRunnable, 1000);

            //主页推荐数据详情更新
            updateDetails();

            tryPlayAnim();
        }
    }

    /**
     * Picks an attached holder whose bottom lies above the list's bottom edge and, if its bean
     * still awaits detail info, asks it to render that info. Later entries in mAttachHolders win,
     * so with several fully visible items the most recently attached one is chosen.
     */
    private void updateDetails() {
        if (mAttachHolders.size() <= 0
                || !mDetailPageView.isResumed()
                || mRecyclerState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        if (mRecyclerView == null) {
            return;
        }

        BaseItem0 shouldUpdateHolder = null;
        for (BaseItem0 holder : mAttachHolders) {
            // Refreshes the cached index, which becomes -1 once the bean has left mData.
            holder.mPosition =
                    mData.indexOf(holder.mBean);

            int rt = holder.itemView.getBottom();
            int bottom = mRecyclerView.getHeight();
            if (rt < bottom) {
                shouldUpdateHolder = holder;
            }
        }

        if (null != shouldUpdateHolder) {
            // Detail info is pushed to the holder only while the bean's state is 1.
            // updateDetailsBean sets it to 2, so a bean is updated at most once through this path.
            if (shouldUpdateHolder.mBean.mLoadedDetailStates != 1) {
                return;
            }
            shouldUpdateHolder.updateDetailInfo();
            return;
        }
    }

    /**
     * Only caches the references; the scroll work is done on state changes.
     */
    public void onScrolled(RecyclerView recyclerView, LinearLayoutManager recyclerManager, int dx, int dy) {

        mRecyclerView = recyclerView;
        mRecyclerManager = recyclerManager;
    }

    /**
     * One shared instance lets playVideo cancel a pending post before queuing another.
     */
    private final Runnable mRunnable = () -> attempPlayVideo();

    /**
     * Repeated calls within 10 ms collapse into one attempt.
     */
    public void playVideo() {
        BaseHanlder.mainHanlder.removeCallbacks(mRunnable);
        BaseHanlder.mainHanlder.postDelayed(mRunnable, 10);
    }

    /**
     * Restarts the 3 s countdown before mTimeDown looks for an item to show the multi-image tip
     * on.
     */
    private void tryPlayAnim() {
        BaseHanlder.mainHanlder.removeCallbacks(mTimeDown);
        BaseHanlder.mainHanlder.postDelayed(mTimeDown, 3000);
    }

    /**
     * Restarts the 200 ms delay before rememberImage runs.
     */
    private void tryRememberImage() {
        BaseHanlder.mainHanlder.removeCallbacks(mRememberImageRunnable);
        BaseHanlder.mainHanlder.postDelayed(mRememberImageRunnable, 200);
    }

    /**
     * Hands each attached holder whose image-area centre is on screen to the multi manager, unless
     * it is already the remembered item. The centre y is the item top plus the user-bar height
     * plus half the pager height. Example: top -100, user bar 150, pager 1000 give y = 550, which
     * passes since it is at least 500 and, in a list 1800 tall, no more than 1800.
     */
    private void rememberImage() {
        if (mAttachHolders.size() <= 0
                || !mDetailPageView.isResumed()
                || mRecyclerState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        for (BaseItem0 holder : mAttachHolders) {
            int top = holder.itemView.getTop();
            int top2 = holder.userLayout.getHeight();

            int y1 = 0;
            if (holder instanceof BaseItem0Image) {
                y1 = ((BaseItem0Image) holder).mViewPager.getHeight();
            }

            int y = top + top2 + y1 / 2;

            BaseItem0 shouldPlayHolder = null;
            if (y >= 0 && y >= y1 / 2 && y <= mRecyclerView.getHeight()) {
                shouldPlayHolder = holder;
            }

            // isThisItem is overwritten for each qualifying holder, so after the loop it reflects
            // the last one in list order.
            if (null != mDetailPageView &&
                    null != mDetailPageView.baseItem0Manager) {
                if (null != shouldPlayHolder) {
                    isThisItem = mDetailPageView.mMultiManager.isThis(shouldPlayHolder);

                    if (!mDetailPageView.mMultiManager.isThis(shouldPlayHolder)) {
                        mDetailPageView.mMultiManager.rememberItem0(shouldPlayHolder);
                    }
                }
            }
        }

    }

    private void attempPlayVideo() {

        LogHelper.d("BaseItemVideoManager", "attempPlayVideo mAttachHolders.size：" + mAttachHolders.size() + ",mDetailPageView.isResumed():" + mDetailPageView.isResumed());
    }

    private boolean canPlay(int height, int top, int bottom, int scrolly) {
        if (height == 0) {
            return false;
        }
        int half = height / 2;
        if (height >= BaseConstant.sScreenW) {
            if (top + half >= 0 && top + half <= scrolly) {
                return true;
            }
        } else {
            if (top + half > half && bottom - half < BaseConstant.sScreenH / 3 * 2) {
                return true;
            }
        }

        return false;
    }

    public boolean isCurrentScreenVideoView() {
        LogHelper.d("BaseItemVideoManager", "isCurrentScreenVideoView mAttachHolders.size：" + mAttachHolders.size());
        return false;
    }

    /**
     * Returns true when the same position is reported again within 5 s of its recorded appearance;
     * a true result leaves the stored time alone, so the window counts from the first sighting.
     * Example: position 4 at 0 s gives false, at 3 s true, at 6 s false and starts a new window. A
     * different position gives false and becomes the new reference.
     */
    public static synchronized boolean isQuickAppear(int position) {
        long current = SystemClock.uptimeMillis();
        if (sLastPosition == position) {
            //相同的项快速出现, 这里可能会出现多个相同位置,需要处理
            final long threshold = 5 * 1000;    //5秒
            if (current - sLastAppearTime < threshold) {
                return true;
            }
        }

        sLastPosition = position;
        sLastAppearTime = current;
        return false;
    }

    /**
     * Called when a view created by this adapter has been recycled.
     */
    @Override
    public void onViewRecycled(DefaultViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
    }

    /**
     * Called when a view created by this adapter has been detached from its window.
     */
    @Override
    public void onViewDetachedFromWindow(DefaultViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        int position = viewHolder.getLayoutPosition();
        if (viewHolder instanceof BaseItem0) {
            // Drops the holder so the scroll tasks stop measuring it once it leaves the window.
            mAttachHolders.remove(viewHolder);
        }
    }

    /**
     * Called when a view created by this adapter has been attached to a window.
     */
    @Override
    public void onViewAttachedToWindow(DefaultViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        int position = viewHolder.getLayoutPosition();
        if (viewHolder instanceof BaseItem0) {
            BaseItem0 holder = (BaseItem0) viewHolder;
            // Holders without a bean are not tracked, so the scroll tasks skip them; for tracked
            // ones the tip flag is reset so mTimeDown can show the tip again, and exposure is
            // recorded on each attach.
            if (holder.mBean != null) {
                holder.mBean.isHasShowTip = false;
                mAttachHolders.add(holder);
                holder.trackExposure();
            }
        }
    }

    @Override
    protected int getContentItemCount() {
        return mData.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        // The bean's own type field picks the holder kind.
        return mData.get(position).type;
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEMTYPE_SEARCH_ACCOUNT || viewType == ITEMTYPE_SEARCH_TAG) {
            View cardView = LayoutInflater.from(mContext).inflate(R.layout.cv_recommendpage_item5, parent, false);
            return new Item5ViewHolder(cardView);
        } else if (viewType == ITEMTYPE_RECOMMEND_AFTER_TWO_OR_ELEVEN) {
            // The callback lets the adapter keep the latest Item8ViewHolder, serve beans by index
            // and remove a bean the holder clears.
            return new Item8ViewHolder(
                    mContext,
                    parent,
                    new Item8ViewHolder.ItemCallBack() {
                        @Override
                        public void onCreate(Item8ViewHolder holder) {
                            mItem8Holder = holder;
                        }

                        @Override
                        public DetailPageBean getItemBean(int index) {
                            return mData.get(index);
                        }

                        @Override
                        public void onItemClear(DetailPageBean bean) {
                            removeItem(bean);
                        }
                    });
        } else {
            // Default branch for every other type; the callback gives the holder mData, the host
            // view and account state, and routes deletion, detail updates and story clicks back
            // here.
            return new BaseItem0Image(mContext, parent,
                    new BaseItem0CallBack() {
                        @Override
                        public void onCreate(DefaultViewHolder holder) {
                            mImageHolders.add((BaseItem0Image)holder);
                        }

                        @Override
                        public DetailPageBean getItemBean(int position) {
                            return mData.get(position);
                        }

                        @Override
                        public String getAliyunViewId() {
                            return String.valueOf(mDetailPageView.mAliyunLogViewId);
                        }

                        @Override
                        public boolean foldInitDesc(DetailPageBean bean) {
                            // On a SingImgBigImageFlowView host the first description is not
                            // folded; every other host folds it.
                            if (mDetailPageView instanceof SingImgBigImageFlowView) {
                                return false;
                            }
                            return true;
                        }

                        @Override
                        public boolean showAddCommentEdit(DetailPageBean bean) {
                            // The add-comment box is hidden on a SingImgBigImageFlowView host and
                            // shown on others.
                            if (mDetailPageView instanceof SingImgBigImageFlowView) {
                                return false;
                            }
                            return true;
                        }

                        @Override
                        public boolean showCommentLayout(DetailPageBean bean) {
                            // Shown only when the bean has at least one comment; a null list
                            // counts as empty.
                            return (bean.comments != null) && (bean.comments.size() != 0);
                        }

                        @Override
                        public boolean showDeleteBtn(DetailPageBean bean) {
                            // Deletion is offered only on the signed-in user's own posts; a null
                            // author id doesn't match.
                            if (bean.authorId != null && bean.authorId.equals(HkAccount.getInstance().mUID)) {
                                return true;
                            }
                            return false;
                        }

                        @Override
                        public void deleteImage(DetailPageBean bean) {
                            mDetailPageView.deleteImg(bean);
                        }

                        @Override
                        public void cacheNextImages(int position) {
                            //多缓存五条数据
                            int upTo = Math.min(position + BigImageFlowRecyclerAdapter.CACHE_IMAGE_COUNT + 1, mData.size());
                            // Preloads up to CACHE_IMAGE_COUNT beans after the given position,
                            // clamped to the list end. Example: position 3 in a 20-item list gives
                            // upTo 9, so beans 4 to 8 load; in a 6-item list only 4 and 5 do. The
                            // flag is set before the URL check, so a bean with an empty URL is
                            // marked too and later calls skip it; DiskCacheStrategy.NONE keeps
                            // these preloads out of Glide's disk cache.
                            for (int i = position + 1; i < upTo; i++) {
                                DetailPageBean bean = mData.get(i);
                                if (!bean.mIsCachedImage) {
                                    bean.mIsCachedImage = true;
                                    if (!TextUtils.isEmpty(bean.url)) {
                                        Glide.with(mContext).load(bean.url).diskCacheStrategy(DiskCacheStrategy.NONE).preload();
                                    }
                                }
                            }
                        }

                        @Override
                        public View getView() {
                            return mDetailPageView;
                        }

                        @Override
                        public void updateDetailsBean(int position, DetailPageBean bean) {
                            // Out-of-range positions are ignored. Marking the state 2 keeps
                            // updateDetails from pushing detail info to this bean again.
                            if (position > mData.size() - 1) {
                                return;
                            }
                            mData.get(position).mLoadedDetailStates = 2;
                            mData.get(position).collectNum = bean.collectNum;
                            mData.get(position).commentNum = bean.commentNum;
                            mData.get(position).comments = bean.comments;
                            mData.get(position).isFllow = bean.isFllow;
                            mData.get(position).isCollect = bean.isCollect;
                            mData.get(position).showNum = bean.showNum;
                            mData.get(position).userUrl = bean.userUrl;
                            mData.get(position).setDownloadNum(bean.getDownloadNum());
                        }

                        @Override
                        public void onItemClear(DetailPageBean bean) {
                            removeItem(bean);
                        }

                        @Override
                        public void onStoryClick(int position, DetailPageBean bean) {
                            LogHelper.d(TAG, "onStoryClick BaseItem0Image" + position);
                            ArrayList<DetailPageBean> array = new ArrayList<>();
                            ArrayList<DetailPageBean> mVideoList = new ArrayList<>();
                            ArrayList<DetailPageBean> mImageList = new ArrayList<>();

                            if (bean == null) {
                                return;
                            }
                            LogHelper.d(TAG, "onStoryClick BaseItemVideo");
                            // On the user's own profile the new screen gets every post of the
                            // tapped one's work type, videos for type 1 and images for type 2, and
                            // any other work type leaves the list empty. Elsewhere it gets only
                            // the tapped bean.
                            if (mDetailPageView instanceof MyBigImgFlowViewPersonal) {
                                LogHelper.d(TAG, "onStoryClick MyBigImgFlowViewPersonal");
                                //自己的个人中心
                                for (int i = 0; i < mData.size(); i++) {
                                    DetailPageBean bean1 = mData.get(i);
                                    if (bean1.getWorkType() == 1) {
                                        mVideoList.add(bean1);
                                    } else if (bean1.getWorkType() == 2) {
                                        mImageList.add(bean1);
                                    }
                                }
                                if (bean.getWorkType() == 2) {
                                    array.addAll(mImageList);
                                } else if (bean.getWorkType() == 1) {
                                    array.addAll(mVideoList);
                                }
                                Intent intent = new Intent(mContext, BigImageFlowActivity.class);
                                intent.putExtra("Key_Page", TransactionRecyclerFragment.Page.WALLPAGER);
                                Bundle extraBundle = new Bundle();
                                // The list is stored in FullScreenDataUtils slot 1 before the
                                // activity starts, alongside key_FromType 1 in the extras;
                                // Key_Index carries the position as it was passed in.
                                FullScreenDataUtils.setImageDataList(1, array);
                                extraBundle.putInt("key_FromType", 1);
                                extraBundle.putInt("Key_Index", position);
                                extraBundle.putString("Key_UserId", bean.authorId);
                                extraBundle.putString("Key_GroupId", bean.groupId);
                                intent.putExtra("Key_Args", extraBundle);
                                mContext.startActivity(intent);
                            } else {
                                //大图流
                                array.add(bean);
                                Intent intent = new Intent(mContext, BigImageFlowActivity.class);
                                intent.putExtra("Key_Page", TransactionRecyclerFragment.Page.WALLPAGER);
                                Bundle extraBundle = new Bundle();
                                FullScreenDataUtils.setImageDataList(1, array);
                                extraBundle.putInt("key_FromType", 1);
                                extraBundle.putInt("Key_Index", position);
                                extraBundle.putString("Key_UserId", bean.authorId);
                                extraBundle.putString("Key_GroupId", bean.groupId);
                                intent.putExtra("Key_Args", extraBundle);
                                mContext.startActivity(intent);
                            }
                        }

                        @Override
                        public void isShowImageDetail(boolean isShow) {
                        }

                        @Override
                        public boolean hasRecommendPersonLayout() {
                            return false;
                        }
                    });

        }

    }


    /**
     * Overwrites the bean at the position field by field with the ad's post bean, so the same
     * object stays in mData and holders bound to it see the new values.
     */
    private void updateWorksPostBean(final int adapterPosition, AdWrapper adWrapper) {
        if (mData.get(adapterPosition) == null || adWrapper == null) {
            return;
        }
        DetailPageBean temp = mData.get(adapterPosition);
        DetailPageBean data = adWrapper.getWorksPostAdBean();
        temp.groupId = data.groupId;
        temp.type = data.type;
        temp.content = data.content;
        temp.url = data.url;
        temp.originUrl = data.originUrl;
        temp.clickurl = data.clickurl;
        temp.shareUrl = data.shareUrl;
        temp.authorId = data.authorId;
        temp.authorName = data.authorName;
        temp.authorUrl = data.authorUrl;
        temp.vipLevel = data.vipLevel;
        temp.vType = data.vType;
        // childs is created when missing so the prepend below can't hit null.
        if (temp.childs == null) {
            temp.childs = new ArrayList<>();
        }
        // A child image built from the ad goes first unless the first child already has that URL;
        // temp.url was just set to the ad's URL, so the check compares against the new image.
        if (temp.childs.size() == 0 || temp.childs.get(0).url == null || !temp.childs.get(0).url.equals(temp.url)) {
            DetailPageBean.ChildImage child = new DetailPageBean.ChildImage();
            child.url = data.url;
            child.smallUrl = data.smallUrl;
            child.clickurl = data.clickurl;
            child.title = data.title;
            child.content = data.content;
            child.height = data.height;
            child.width = data.width;
            child.imgId = data.groupId;
            mData.get(adapterPosition).childs.add(0, child);
        }

        temp.isFllow = data.isFllow;
        temp.smallUrl = data.smallUrl;
        temp.width = data.width;
        temp.height = data.height;
        temp.collectNum = data.collectNum;
        temp.shareNum = data.shareNum;
        temp.commentNum = data.commentNum;
        temp.isCollect = data.isCollect;
        temp.createtime = data.createtime;
        temp.videoUrl = data.videoUrl;
        temp.isMute = data.isMute;
        temp.contentExtra = data.contentExtra;
        temp.shootAddr = data.shootAddr;
        temp.shootXY = data.shootXY;
        temp.cameraInfo = data.cameraInfo;
        temp.ev = data.ev;
        temp.focalLength = data.focalLength;
        temp.shootTime = data.shootTime;
        temp.lanlon = data.lanlon;
        temp.addr = data.addr;
        temp.poiTitle = data.poiTitle;
        temp.transContent = data.transContent;
        temp.strongPush = data.strongPush;
        temp.origin = data.origin;
        temp.tagId = data.tagId;
        temp.tagName = data.tagName;
        temp.tagUrl = data.tagUrl;
        temp.tagImageCount = data.tagImageCount;
        temp.mIsCachedImage = data.mIsCachedImage;
        temp.mShowAddCommentLayout = data.mShowAddCommentLayout;
        temp.userUrl = data.userUrl;
        temp.showNum = data.showNum;
        temp.latestFollower = data.latestFollower;
        temp.latestFollowerId = data.latestFollowerId;
        temp.setWorkType(data.getWorkType());
        temp.setDownloadNum(data.getDownloadNum());
        temp.isHasShowTip = data.isHasShowTip;

        temp.setAdvId(data.getAdvId());
        temp.setAdvBtnText(data.getAdvBtnText());
        temp.setAdvBtnColor(data.getAdvBtnColor());
        temp.setAdvBtnTextColor(data.getAdvBtnTextColor());
        temp.setLinkType(data.getLinkType());
        temp.setAdvLink(data.getAdvLink());
        temp.setAdvLinkScheme(data.getAdvLinkScheme());

    }

    public void updateAdWrapperErrorStatus(final int adapterPosition) {
        for (int i = 0; i < mAdWrapperViewHolders.size(); i++) {
            DefaultViewHolder tempViewHolder = mAdWrapperViewHolders.get(i);
        }
    }

    /**
     * Finds the bean with indexOf and notifies with the index it had before removal; a null or
     * absent bean changes nothing.
     */
    private void removeItem(DetailPageBean bean) {
        if (bean != null) {
            int index = mData.indexOf(bean);
            if (index > -1) {
                LogHelper.d("AdAppUtils", "removeItem:" + index);
                mData.remove(bean);
                notifyContentItemRemoved(index);
            }
        }
    }


    @Override
    protected DefaultViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // Footer type 2 gets the no-more-content layout; other footer types use the base adapter's
        // holder.
        if (viewType == 2) {
            View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recy_footer_nomore_detailbase, parent, false);
            return new DefaultViewHolder(footerView);

        }
        return super.onCreateFooterItemViewHolder(parent, viewType);
    }



    /**
     * Card with a horizontal list of suggested accounts or tags taken from the bean's type56List.
     */
    class Item5ViewHolder extends DefaultViewHolder implements View.OnClickListener {
        public TextView mTvItemTitle;
        public RecyclerView recyclerView;
        public LinearLayoutManager manager;
        public Item5RecyAdapter mAdapter;

        private DetailPageBean mBean;
        /**
         * Handed once to Item5RecyAdapter; renderView clears and refills it in place, so the inner
         * adapter keeps working on the same list.
         */
        private List<SearchResultBean> personBeans = new ArrayList<>();

        public Item5ViewHolder(View view) {
            super(view);
            mTvItemTitle = (TextView) view.findViewById(R.id.item_title);
            mTvItemTitle.setText(MultiLang.getString("mayBeInterestedIn", R.string.mayBeInterestedIn));
            View moreView = view.findViewById(R.id.more);
            moreView.setOnClickListener(this);
            ((TextView) view.findViewById(R.id.more)).setText(MultiLang.getString("toViewMore", R.string.toViewMore));
            recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
            manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            int left = DisplayUtil.dip2px(mContext, R.dimen.dp_15);
            int right = DisplayUtil.dip2px(mContext, R.dimen.dp_5);

            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                           @NonNull RecyclerView parent,
                                           @NonNull RecyclerView.State state) {
                    // Only the first card gets the dp_15 left inset; every card keeps dp_5 on its
                    // right.
                    if (parent.getChildAdapterPosition(view) == 0) {
                        //需要设置第一个元素的偏移量
                        outRect.set(left, 0, right, 0);
                    } else {
                        outRect.set(0, 0, right, 0);
                    }

                }
            });
            mAdapter = new Item5RecyAdapter(mContext, personBeans);
            recyclerView.setAdapter(mAdapter);

        }

        @Override
        public void renderView(int position) {
            mBean = mData.get(position);
            // The constructor's title is replaced on each bind: tag wording for type 6, people
            // wording for anything else.
            if (mBean.type == ITEMTYPE_SEARCH_TAG) {
                mTvItemTitle.setText("你可能感兴趣的标签");
            } else {
                mTvItemTitle.setText("你可能感兴趣的人");
            }

            personBeans.clear();
            // A null or empty type56List leaves the inner list empty.
            if (mBean.type56List != null && mBean.type56List.size() > 0) {
                personBeans.addAll(mBean.type56List);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            // Repeated quick clicks are dropped.
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            v.getId();
        }
    }

    private int isMatchGroupInt(String range) {
        int groupId = 0;
        if (range != null && !TextUtils.isEmpty(range)) {
            // 编译正则表达式
            String regEx = "=\\\\d++";
            // 创建Pattern对象
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(range);
            if (matcher.find()) {
                groupId = Integer.parseInt(range);
            }
            LogHelper.d("isMatchGroupInt", "isMatchGroupInt:" + groupId);

        }
        return groupId;
    }

    /**
     * Resets the collecting flag on each created image holder and lets each one compare the group
     * id itself; an exception from any holder is printed and ends the loop without reaching the
     * caller.
     */
    public void refreshTvCollectState(String groupId) {
        try {
            for (int i = 0; i < mImageHolders.size(); i++) {
                mImageHolders.get(i).mIsCollecting = false;
                mImageHolders.get(i).setCollectState(groupId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-renders the comment number on each created image holder, passing -1; any exception is
     * printed and swallowed.
     */
    public void refreshTvCommentNum() {
        try {
            for (int i = 0; i < mImageHolders.size(); i++) {
                mImageHolders.get(i).renderCommentNumber(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshItemCommentLayout(DetailPageBean bean) {
        if (bean == null) {
            return;
        }
        try {
            BaseItem0 holder = null;
            for (int i = 0; i < mImageHolders.size(); i++) {
                // Matches by reference, so the bean passed in must be the very object a holder is
                // bound to; only the first match is re-rendered.
                if (mImageHolders.get(i).mBean == bean) {
                    holder = mImageHolders.get(i);
                    break;
                }

            }
            if (holder != null) {
                holder.renderCommentLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes follow state to image holders, item-1 holders and the latest Item8 holder, in that
     * order; an exception stops the rest and is printed.
     */
    public void refreshFollowState() {
        try {
            for (int i = 0; i < mImageHolders.size(); i++) {
                mImageHolders.get(i).renderFollowBtn();
            }
            if (mItem1Holders != null && mItem1Holders.size() > 0) {
                for (int i = 0; i < mItem1Holders.size(); i++) {
                    mItem1Holders.get(i).refreshFollowState();
                }
            }
            if (mItem8Holder != null) {
                mItem8Holder.refreshTagFollowState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ArrayList<HeaderProgressHolder> mHeaderProgressHolders;

    public void refreshHeaderProgress(UploadTaskImageBean bean) {
        if (mHeaderProgressHolders != null && mHeaderProgressHolders.size() > 0) {
            for (int i = 0; i < mHeaderProgressHolders.size(); i++) {
                HeaderProgressHolder holder = mHeaderProgressHolders.get(i);
                // Holders are matched on task id with Objects.equals, so two null ids also match.
                if (Objects.equals(holder.mBean.getTask().getTaskId(), bean.getTask().getTaskId())) {
                    holder.refreshProgress();
                }
            }
        }
    }

    /**
     * Only holders whose bean is still in mData retry.
     */
    public void retryReleaseHeaders() {
        if (mHeaderProgressHolders != null && mHeaderProgressHolders.size() > 0) {
            for (int i = 0; i < mHeaderProgressHolders.size(); i++) {
                HeaderProgressHolder holder = mHeaderProgressHolders.get(i);
                if (mData.contains(holder.mBean)) {
                    holder.retryRelease();
                }
            }
        }

    }

    /**
     * Wraps rememberImage so tryRememberImage can cancel and re-post the same instance.
     */
    public Runnable mRememberImageRunnable = new Runnable() {
        @Override
        public void run() {
            rememberImage();
        }
    };
    private int position_Img = 0;


    /**
     * Opens the add-comment box on the attached holder whose bounds contain the point at half the
     * screen width and at half of the screen height minus dp_20. Example: a 1080 x 2340 screen
     * with dp_20 at 60 px gives the point (540, 1140). If several holders contain it, the one with
     * the larger index in mData wins.
     */
    private Runnable mShowCommentRunnable =
            new Runnable() {
                @Override
                public void run() {
                    if (mAttachHolders.size() <= 0
                            || !mDetailPageView.isResumed()
                            || mRecyclerState != RecyclerView.SCROLL_STATE_IDLE
                            || mRecyclerManager == null) {
                        return;
                    }

                    BaseItem0 shouldPlayHolder = null;
                    for (BaseItem0 holder : mAttachHolders) {

                        int top = holder.itemView.getTop();
                        int left = holder.itemView.getLeft();
                        int bottom = holder.itemView.getBottom();
                        int right = holder.itemView.getRight();

                        int screenCenterX = BaseConstant.sScreenW / 2;
                        int screenCenterY = ((BaseConstant.sScreenH) - DisplayUtil.dip2px(mContext, R.dimen.dp_20)) / 2;//减去头部高度


                        // Refreshed here because the comparison between holders below uses it.
                        holder.mPosition = mData.indexOf(holder.mBean);

                        if ((screenCenterX > left) && (screenCenterX < right) && (screenCenterY > top) && (screenCenterY < bottom)) {

                            if (shouldPlayHolder == null) {
                                shouldPlayHolder = holder;

                            } else if (shouldPlayHolder.mPosition < holder.mPosition) {
                                shouldPlayHolder = holder;
                            }
                        }

                    }


                    if (shouldPlayHolder != null) {
                        shouldPlayHolder.showAddCommentLayout();
                    }

                }
            };


    /**
     * Runs 3 s after the list settles and also while it is dragged; during a fling (settling) it
     * does nothing.
     */
    private Runnable mTimeDown = new Runnable() {

        @Override
        public void run() {

            if (mAttachHolders.size() <= 0
                    || !mDetailPageView.isResumed()
                    || (mRecyclerState != RecyclerView.SCROLL_STATE_IDLE && mRecyclerState != RecyclerView.SCROLL_STATE_DRAGGING)) {
                return;
            }


            BaseItem0Image shouldUpdateHolder = null;
            for (BaseItem0 holder : mAttachHolders) {

                int top = holder.itemView.getTop();
                int top2 = holder.userLayout.getHeight();

                int y1 = 0;
                if (holder instanceof BaseItem0Image) {
                    y1 = ((BaseItem0Image) holder).mViewPager.getHeight();
                }


                // Same on-screen test as rememberImage: the image-area centre must lie inside the
                // list and be at least half the pager height down.
                int y = top + top2 + y1 / 2;


                // A holder replaces the current pick only when its mPosition is lower, and the tip
                // logic runs on each replacement, so one pass can touch more than one holder.
                if (y >= 0 && y >= y1 / 2 && y <= mRecyclerView.getHeight()
                        && (shouldUpdateHolder == null || shouldUpdateHolder.mPosition > holder.mPosition)
                        && holder instanceof BaseItem0Image) {
                    shouldUpdateHolder = ((BaseItem0Image) holder);

                    // If the multi manager didn't already hold the last remembered holder, the tip
                    // is shown and the bean marked; if it did and this bean has shown the tip,
                    // only the progress text is hidden.
                    if (!isThisItem) {
                        shouldUpdateHolder.initMultiTip();
                        shouldUpdateHolder.mBean.isHasShowTip = true;
                    } else if (shouldUpdateHolder.mBean.isHasShowTip) {
                        shouldUpdateHolder.hideTvProgress();
                    } else {
                        shouldUpdateHolder.initMultiTip();
                        shouldUpdateHolder.mBean.isHasShowTip = true;
                    }
                }
            }
        }


    };

    /**
     * Records exposure again for every attached holder, then resumes the Glide requests that
     * onPause paused.
     */
    public void onResume() {
        for (BaseItem0 holder : mAttachHolders) {
            holder.trackExposure();
        }

        handleCurrentVisibleTrack();

        //可能被Pause了
        Glide.with(mContext).resumeRequests();
    }

    /**
     * Cancels the pending comment-box and video tasks and pauses Glide loads for this context; the
     * remember and tip tasks stay queued and return early while the host view isn't resumed.
     */
    public void onPause() {
        BaseHanlder.mainHanlder.removeCallbacks(mShowCommentRunnable);
        BaseHanlder.mainHanlder.removeCallbacks(mRunnable);

        Glide.with(mContext).pauseRequests();

    }

    public void handleCurrentVisibleTrack() {
    }

    public void onDestory() {
    }

    /**
     * Applies an edited description to each created image holder bound to the edited group id and
     * clears transContent so a translation of the old text isn't kept; a null group id in the
     * event matches nothing.
     */
    public void onEditDesc(EditDescEvent event) {
        List<BaseItem0> array = new ArrayList<>();
        array.addAll(mImageHolders);
        for (int i = 0; i < array.size(); i++) {
            BaseItem0 holder = array.get(i);
            DetailPageBean bean = holder.mBean;
            if (event.mGroupId != null && event.mGroupId.equals(bean.groupId)) {
                bean.content = event.mBean.content;
                bean.contentExtra = event.mBean.contentExtra;
                bean.transContent = "";
                holder.setTvDesc();
            }
        }
    }

    /**
     * How many beans after the current one cacheNextImages preloads.
     */
    public static final int CACHE_IMAGE_COUNT = 5;
}
