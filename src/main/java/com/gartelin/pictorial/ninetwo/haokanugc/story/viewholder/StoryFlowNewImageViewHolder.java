/*
 * Binds one story-feed card to a RecyclerView row: a picture, a title and content block, like and
 * collect buttons, and a "more" menu. The constructor picks one of two bottom layouts from
 * itemType and registers the holder as click listener for every tappable view. renderView fetches
 * the bean for a position through ItemCallBack, loads the picture from a local file or through
 * Glide, and sets text and button states. onClick then routes taps to navigation, optimistic
 * like/collect toggles backed by ModelLike requests, or a share dialog. Every click path reads
 * mDetailPageBean and mPosition, which only renderView sets, so taps do nothing until a non-null
 * bean has been bound.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder;

import android.content.Context;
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

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.base.utils.FormatUtil;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.dialogs.FeedShareDialogFragment;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.ItemCallBack;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.RemoveGroupImgCallBack;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.RemoveType;
import com.gartelin.pictorial.ninetwo.http.models.ModelLike;
import com.gartelin.pictorial.ninetwo.utils.MyAnimationUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.strategy.PictorialStrategy;
import com.gartelin.pictorial.strategy.StrategyController;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.strategya.manager.PullImgManager;
import com.gartelin.pictorial.strategya.manager.UserUsedFlagCache;
import com.gartelin.pictorial.ui.MagazineWebviewActivity;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.OpenUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.view.CustomShapeTextView;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * One holder instance is reused across positions, so every field written in renderView is
 * overwritten on each bind. Views from the bottom layout not chosen in the constructor stay null
 * for the holder's whole life.
 */
public class StoryFlowNewImageViewHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder implements View.OnClickListener {

    protected static final String TAG = "StoryFlowNewImageViewHolder";
    protected Context mContext;
    private String mPageName;
    private ItemCallBack mItemCallBack;
    private RemoveGroupImgCallBack removeGroupImgCallBack;

    protected DetailPageBean mDetailPageBean;
    protected int mPosition;

    private ImageView mImageView;
    private TextView mTvTitle;
    private TextView mTvContent;
    private CustomShapeTextView mTvMore;
    private LinearLayout mBottom6Container;
    private LinearLayout mBottom5Container;
    private LinearLayout mTvContentParent;
    private ImageView mIvMoreView;
    private ImageView mFunctionLikeView;
    private TextView mFunctionLikeNumView;
    private ImageView mFunctionJoinView;
    private ImageView mFunctionMoreView;
    private ProgressBar mLoadProgressBar;

    /**
     * Layout variant fixed at construction: 6 selects the bottom-6 container with a tv_more
     * button, any other value selects the bottom-5 container with an iv_more icon.
     */
    private int mItemType;
    private int mBarHeight;
    /**
     * Created lazily by the first like or collect tap and then reused for later requests from this
     * holder.
     */
    private ModelLike mModelLike;

    /**
     * Only the chosen branch's fields are assigned, so mTvMore exists only for type 6, while
     * mIvMoreView and mTvContentParent exist only for other types; later code null-checks these.
     * The parameter type guarantees mContext is a Base92Activity, which clickMoreBtn relies on
     * when it casts.
     */
    public StoryFlowNewImageViewHolder(Base92Activity context, int itemType, String pageName, int barHeight, ViewGroup group, ItemCallBack callBack) {
        super(LayoutInflater.from(context).inflate(R.layout.item_flow2_layout, group, false));
        mContext = context;
        mItemType = itemType;
        mPageName = pageName;
        mBarHeight = barHeight;
        mItemCallBack = callBack;
        if(mItemType == 6) {
            mBottom6Container = itemView.findViewById(R.id.flow2_bottom_6_container);
            mBottom6Container.setOnClickListener(this);
            mTvTitle = (TextView) mBottom6Container.findViewById(R.id.tv_title);
            mTvContent = (TextView) mBottom6Container.findViewById(R.id.tv_content);
            mTvMore = mBottom6Container.findViewById(R.id.tv_more);
            mTvMore.setOnClickListener(this);
        } else {
            mBottom5Container = itemView.findViewById(R.id.flow2_bottom_5_container);
            mBottom5Container.setOnClickListener(this);
            mTvTitle = (TextView) mBottom5Container.findViewById(R.id.tv_title);
            mTvContentParent = itemView.findViewById(R.id.tv_content_parent);
            mTvContent = (TextView) mBottom5Container.findViewById(R.id.tv_content);
            mIvMoreView = itemView.findViewById(R.id.iv_more);
            mIvMoreView.setOnClickListener(this);
        }
        // tv_title and tv_content are looked up inside whichever container was chosen, so these
        // two listeners apply in both variants.
        mTvTitle.setOnClickListener(this);
        mTvContent.setOnClickListener(this);

        mImageView = itemView.findViewById(R.id.iv_image_view);
        mLoadProgressBar = itemView.findViewById(R.id.mLoadProgress);

        mFunctionLikeView = itemView.findViewById(R.id.item_function_like);
        mFunctionLikeNumView = itemView.findViewById(R.id.item_function_like_num);
        mFunctionJoinView = itemView.findViewById(R.id.item_function_join);
        mFunctionMoreView = itemView.findViewById(R.id.item_function_more);

        mFunctionLikeView.setOnClickListener(this);
        mFunctionLikeNumView.setOnClickListener(this);
        mFunctionJoinView.setOnClickListener(this);
        mFunctionMoreView.setOnClickListener(this);
        mImageView.setOnClickListener(this);
    }

    public void setRemoveGroupImgCallBack(RemoveGroupImgCallBack removeGroupImgCallBack) {
        this.removeGroupImgCallBack = removeGroupImgCallBack;
    }

    /**
     * Re-binds the holder to a new adapter position. A null bean returns early after
     * mDetailPageBean has already been set to null, so later taps are ignored until the next
     * successful bind.
     */
    @Override
    public void renderView(int position) {
        super.renderView(position);
        mDetailPageBean = mItemCallBack.getItemBean(position);
        if (null == mDetailPageBean) {
            return;
        }
        // The position is stored as a tag on the progress bar, and the Glide callbacks in
        // loadImageFromNet compare it with mPosition before hiding the bar.
        mLoadProgressBar.setTag(R.id.mLoadProgress, position);
        mPosition = position;

        SLog.e("loadCMainImg", "renderView position :" + position);

        // A local file is used only when the bean is flagged local and has a non-empty path. Every
        // other case, including a local flag with an empty path, loads the url through Glide.
        if(mDetailPageBean.isFromLocal && !TextUtils.isEmpty(mDetailPageBean.path)) {
            if(mDetailPageBean.isFromLocal) { // 本地
                loadImageFromLocal(mDetailPageBean.path, mImageView, mLoadProgressBar);
            } else {
                loadImageFromNet(mDetailPageBean.url, mImageView, mLoadProgressBar);
            }
        } else {
            loadImageFromNet(mDetailPageBean.url, mImageView, mLoadProgressBar);
        }

        // Only type-6 holders have this button; its background comes from the bean's server colour
        // string.
        if (mTvMore != null) {
            setTvMoreBgFromServer(mTvMore, mDetailPageBean.getButtonColor());
        }

        // Type 6 is read from the bean's own itemType, not from mItemType. Titles are shown only
        // for non-6 items that have a non-empty title.
        boolean isBottom6 = mDetailPageBean.itemType == 6;
        if(!isBottom6 && !TextUtils.isEmpty(mDetailPageBean.title)){
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mDetailPageBean.title);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }

        // The whole bottom container is shown only when there is content; with empty content it is
        // hidden, which hides the title along with it.
        if (!TextUtils.isEmpty(mDetailPageBean.content)) {
            if(isBottom6) {
                mBottom6Container.setVisibility(View.VISIBLE);
            } else {
                mBottom5Container.setVisibility(View.VISIBLE);
            }
            // When the title is hidden in the bottom-5 layout, the content block's top margin is
            // reset using DisplayUtil.dip2px with R.dimen.dp_15. mTvContentParent is null in
            // type-6 holders, so they skip this.
            if (mTvTitle.getVisibility() == View.GONE && mTvContentParent != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTvContentParent.getLayoutParams();
                layoutParams.topMargin = DisplayUtil.dip2px(mContext, R.dimen.dp_15);
                mTvContentParent.setLayoutParams(layoutParams);
            }
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(mDetailPageBean.content);
        } else {
            if(mBottom6Container != null) {
                mBottom6Container.setVisibility(View.GONE);
            }
            if(mBottom5Container != null) {
                mBottom5Container.setVisibility(View.GONE);
            }
        }

        // The collect ("join") button appears only for image source 2, and its selected state
        // mirrors isCollect2 == "1".
        if (mDetailPageBean.getImageSource() == 2) {
            mFunctionJoinView.setSelected("1".equals(mDetailPageBean.isCollect2));
            mFunctionJoinView.setVisibility(View.VISIBLE);
        } else {
            mFunctionJoinView.setVisibility(View.GONE);
        }
        mFunctionLikeView.setSelected("1".equals(mDetailPageBean.isCollect));
        // A count of 0 shows the zanText label instead of a number; any other count goes through
        // FormatUtil.formatRank.
        mFunctionLikeNumView.setText(mDetailPageBean.collectNum == 0 ? mContext.getString(R.string.zanText) : FormatUtil.INSTANCE.formatRank(mDetailPageBean.collectNum, ""));

    }

    //特殊按钮背景色
    private void setTvMoreBgFromServer(CustomShapeTextView tvMore, String bgColor) {
        // An empty colour or one Color.parseColor rejects (for example "blue2" or "#12") falls
        // back to red_f7485c. "#FF0000" parses and is applied directly.
        if (TextUtils.isEmpty(bgColor)) {
            tvMore.setShapeBgColor(mContext.getColor(R.color.red_f7485c));
            return;
        }

        try {
            int color = Color.parseColor(bgColor);
            LogHelper.d("setTvMoreBgFromServer", "color:" + color);
            tvMore.setShapeBgColor(color);
        } catch (Exception e) {
            tvMore.setShapeBgColor(mContext.getColor(R.color.red_f7485c));
        }
    }

    // 加载本地图片
    protected void loadImageFromLocal(String path, ImageView imageView, ProgressBar progressBar) {
        // Any pending Glide request on this ImageView is cleared first, so a network load started
        // by an earlier bind cannot replace the local drawable when it finishes. The file is
        // decoded on the calling thread.
        try {
            Glide.with(mContext).clear(imageView);
            progressBar.setVisibility(View.GONE);
            imageView.setImageDrawable(Drawable.createFromPath(path));
        } catch (Exception e) {
            e.printStackTrace();
            SLog.e("loadCMainImg", "loadLocalImage Exception e" + e.toString());
            // If the local decode throws, the holder falls back to the current bean's url, not to
            // the path argument.
            loadImageFromNet(mDetailPageBean.url, mImageView, mLoadProgressBar);
        }
    }

    // 加载网络图片
    protected void loadImageFromNet(String url, ImageView imageView, ProgressBar progressBar) {
        // The progress bar is shown before the request and hidden by either listener callback.
        progressBar.setVisibility(View.VISIBLE);
        SLog.e("loadCMainImg", "loadImageFromNet mPosition :" + mPosition);

        // DiskCacheStrategy.DATA keeps only the downloaded source bytes on disk, not resized
        // copies. Both listener methods return false, so Glide still places the result or error
        // image into the view itself.
        Glide.with(mContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        SLog.e("loadCMainImg", "loadImageFromNet Exception e" + e.toString() + " mPosition:" + mPosition);
                        // The unboxing cast assumes renderView has already tagged the bar with a
                        // position before any load finishes.
                        if (mPosition == (int) progressBar.getTag(R.id.mLoadProgress)) {
                            progressBar.setVisibility(View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        SLog.e("loadCMainImg", "onResourceReady success mPosition:" + mPosition + " imageView :" + imageView.hashCode());
                        if (mPosition == (int) progressBar.getTag(R.id.mLoadProgress)) {
                            progressBar.setVisibility(View.GONE);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same view within CommonUtil's quick-click window are dropped before
        // any routing.
        if (CommonUtil.isQuickClick(v)) {
            return;
        }

        switch (v.getId()) {
            // Tapping the picture navigates only when the bean's isFullClick is 1; otherwise the
            // tap does nothing.
            case R.id.iv_image_view: // 图片
                if (mDetailPageBean != null && mDetailPageBean.getIsFullClick() == 1) {
                    handleClickSkip("AdvertisementScreen", mDetailPageBean, mPosition);
                }
                break;
            // All text and container targets share one navigation path, reported as
            // "AdvertisementTitle".
            case R.id.tv_title:
            case R.id.tv_content:
            case R.id.tv_more:
            case R.id.iv_more:
            case R.id.flow2_bottom_5_container:
            case R.id.flow2_bottom_6_container:
                if(mDetailPageBean != null) {
                    handleClickSkip("AdvertisementTitle", mDetailPageBean, mPosition);
                }
                break;
            // The icon and its count both toggle the like, so either view works as the like
            // button.
            case R.id.item_function_like:
            case R.id.item_function_like_num:
                if(mDetailPageBean != null) {
                    clickLikeBtn(mFunctionLikeView);
                }
                break;
            case R.id.item_function_join:
                if(mDetailPageBean != null) {
                    clickJoinBtn(mFunctionJoinView);
                }
                break;
            case R.id.item_function_more:
                if(mDetailPageBean != null) {
                    clickMoreBtn();
                }
                break;
        }

    }

    /**
     * Nothing happens, not even a report, unless clickurl or deepLink is non-empty. The report is
     * sent before clickType is examined, so clickType 0 with an empty deepLink, or any clickType
     * other than 0, 1 or 2, is reported but opens nothing.
     */
    private void handleClickSkip(String element_name, DetailPageBean detailPageBean, int position) {
        if (null == detailPageBean) return;
        String clickurl = detailPageBean.clickurl;
        String deepLink = detailPageBean.deepLink;

        if (!TextUtils.isEmpty(clickurl) || !TextUtils.isEmpty(deepLink)) {
            imageClickReport(element_name, detailPageBean, position);
            if (detailPageBean.clickType == 0) { // deeplink
                if (!TextUtils.isEmpty(deepLink)) {
                    if (deepLink.startsWith("hkmagazine://")) {
                        try {
                            Intent intent = new Intent(mContext, PictorialSlideActivity.class);
                            intent.putExtra("fromtype_scheme", true);
                            intent.setData(Uri.parse(deepLink));
                            mContext.startActivity(intent);
                            AppEventReportUtils.setInternalSource("c_slide_" + detailPageBean.groupId);
                        } catch (Throwable e) {
                        }
                    } else {
                        // Any other scheme is handed to the system, but only after the keyguard
                        // unlock succeeds.
                        openThirdDeeplink(deepLink, clickurl);
                    }
                }
            } else if (detailPageBean.clickType == 1) {// WEB URL
                openBrowser(clickurl);
            } else if (detailPageBean.clickType == 2) {// 应用内网页
                // The in-app web view opens immediately, while the external browser path waits for
                // an unlock.
                openWebView(clickurl);
            }
        }
    }

    /**
     * Optimistic toggle: the bean and the UI change before the request is sent. Unliking clamps at
     * 0, so collectNum 0 with isCollect "1" stays 0 and the label shows zanText.
     */
    private void clickLikeBtn(View likeView) {
        if(mModelLike == null) {
            mModelLike = new ModelLike();
        }
        final boolean isAlreadyCollected = "1".equals(mDetailPageBean.isCollect);
        if (isAlreadyCollected) {
            mDetailPageBean.collectNum = Math.max(0, mDetailPageBean.collectNum - 1);
            mDetailPageBean.isCollect = "0";
            mFunctionLikeView.setSelected(false);
        } else {
            mDetailPageBean.collectNum += 1;
            mDetailPageBean.isCollect = "1";
            mFunctionLikeView.setSelected(true);
        }
        mFunctionLikeNumView.setText(mDetailPageBean.collectNum == 0 ? mContext.getString(R.string.zanText) : FormatUtil.INSTANCE.formatRank(mDetailPageBean.collectNum, ""));

        if (likeView != null) {
            MyAnimationUtil.clickBigSmallAnimation(likeView);
        }
        // The event name reflects the state before the tap: a liked item reports "Dislike", an
        // unliked one reports "Like".
        imageClickReport(isAlreadyCollected ? "Dislike" : "Like", mDetailPageBean, mPosition);
        // The last boolean asks the server to like when the item was not liked before. Both like
        // views are unclickable from onBegin until any terminal callback, which blocks overlapping
        // requests.
        mModelLike.flowLike(mContext, mDetailPageBean.groupId, "0", mDetailPageBean.groupId, mDetailPageBean.authorId, mDetailPageBean.getImageSource(), !isAlreadyCollected, new onDataResponseListener<Object>() {
            @Override
            public void onBegin() {
                mFunctionLikeView.setClickable(false);
                mFunctionLikeNumView.setClickable(false);
            }

            @Override
            public void onDataSucess(Object result) {
                mFunctionLikeView.setClickable(true);
                mFunctionLikeNumView.setClickable(true);
                // Only a confirmed success copies the updated bean into the cached slide and
                // passive image lists.
                updateImg(mDetailPageBean);
            }

            @Override
            public void onDataEmpty() {
                mFunctionLikeView.setClickable(true);
                mFunctionLikeNumView.setClickable(true);
            }

            @Override
            public void onDataFailed(String msg) {
                mFunctionLikeView.setClickable(true);
                mFunctionLikeNumView.setClickable(true);
            }

            @Override
            public void onNetError() {
                mFunctionLikeView.setClickable(true);
                mFunctionLikeNumView.setClickable(true);
                ToastManager.showNetErrorToast(BaseContext.getAppContext());
            }
        });

    }

    /**
     * Follows the same optimistic pattern as clickLikeBtn but works on isCollect2 and collect2Num.
     * No count view is refreshed here. A null view only skips the animation. Exceptions anywhere
     * in the setup are printed and swallowed.
     */
    public void clickJoinBtn(View jionView) {
        try {
            if(mModelLike == null) {
                mModelLike = new ModelLike();
            }
            final boolean isAlreadyCollected = "1".equals(mDetailPageBean.isCollect2);
            if (isAlreadyCollected) {
                mDetailPageBean.collect2Num = Math.max(0, mDetailPageBean.collect2Num - 1);
                mDetailPageBean.isCollect2 = "0";
                mFunctionJoinView.setSelected(false);
            } else {
                mDetailPageBean.collect2Num += 1;
                mDetailPageBean.isCollect2 = "1";
                mFunctionJoinView.setSelected(true);
            }

            if (jionView != null) {
                MyAnimationUtil.clickBigSmallAnimation(jionView);
            }
            imageClickReport(isAlreadyCollected ? "Discollect" : "collect", mDetailPageBean, mPosition);
            mModelLike.collect(BaseContext.getAppContext(), mDetailPageBean.groupId, !isAlreadyCollected, new onDataResponseListener<Object>() {
                @Override
                public void onBegin() {
                    mFunctionJoinView.setClickable(false);
                }

                @Override
                public void onDataSucess(Object result) {
                    mFunctionJoinView.setClickable(true);
                    updateImg(mDetailPageBean);
                    // isAlreadyCollected is true when this tap removed the item, which
                    // handleCollectNext treats as a cancel.
                    handleCollectNext(isAlreadyCollected);
                }

                @Override
                public void onDataEmpty() {
                    mFunctionJoinView.setClickable(true);
                }

                @Override
                public void onDataFailed(String msg) {
                    mFunctionJoinView.setClickable(true);
                    // Unlike the like flow, a collect failure shows the server's message to the
                    // user.
                    ToastManager.showShort(BaseContext.getAppContext(), msg);
                }

                @Override
                public void onNetError() {
                    mFunctionJoinView.setClickable(true);
                    ToastManager.showNetErrorToast(BaseContext.getAppContext());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new IO worker is created for each call, and the task disposes it after both PullImgManager
     * updates, so the updates run off the main thread and the worker does not outlive its single
     * task.
     */
    private void updateImg(DetailPageBean imgBean) {
        Scheduler ioSch = Schedulers.io();
        Scheduler.Worker ioWorker = ioSch.createWorker();
        ioWorker.schedule(() -> {
            PullImgManager.get().updatePassiveImg(BaseContext.getAppContext(), imgBean);
            PullImgManager.get().updateSlideInImg(BaseContext.getAppContext(), imgBean);
            ioWorker.dispose();
        });
    }

    // 收藏或取消收藏后的处理
    private void handleCollectNext(boolean cancelCollect) {
        // Cancelling stores an empty last-image id under slot 9, sets the provide-from-first flag,
        // and pulls a fresh list tagged "aCancelCollect"/101. Collecting runs the slot-10 resume
        // check, shows a success toast, and switches the strategy to A with SHOW_ORIGIN. It then
        // marks the current UID as a user with flag 1 and pulls a list tagged "aCollect"/100. The
        // strategy flags are written before pullNextImgList is called.
        if (cancelCollect) { //取消收藏
            Prefs.putLastImgId(mContext, "", 9);
            BaseConstant.isProvideImgsFromFirst = true;
            StrategyControllerProducer.getStrategyController().pullNextImgList("aCancelCollect", 101);
        } else {
            Prefs.checkOpenResumeMagazine(mContext, 10);
            ToastManager.showShort(mContext, mContext.getString(R.string.join_wallpaper_success));
            StrategyController.isIntoStrategyA = true;
            StrategyController.isIntoStrategyB = false;
            StrategyController.isIntoDefaultStrategy = false;
            StrategyControllerProducer.getStrategyController().setPictorialStrategy(PictorialStrategy.SHOW_ORIGIN, true);
            UserUsedFlagCache.getInstance().setUserUsedFlag(HkAccount.getInstance().mUID, 1, "业务操作 收藏");
            StrategyControllerProducer.getStrategyController().pullNextImgList("aCollect", 100);
        }

    }

    /**
     * The share dialog opens only after the keyguard unlock succeeds; cancel and error leave it
     * closed. setData runs before show, and the listener setters run after it.
     */
    private void clickMoreBtn() {
        PictorialApp.getKeyguardUtil().unlockScreen(mContext, KeyguardUtil.Keyguard_Type.STORY_ACTION_MORE_DIALOG, new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
            @Override
            public void onSucceed() {
                Base92Activity activity = (Base92Activity) mContext;
                FeedShareDialogFragment pictorialMoreActionDialogFragment = new FeedShareDialogFragment();
                pictorialMoreActionDialogFragment.setData(activity, true, mDetailPageBean, "", mPosition);
                pictorialMoreActionDialogFragment.setFromGroup(false);
                pictorialMoreActionDialogFragment.setOwner(false);
                pictorialMoreActionDialogFragment.setFromFindStory(true);
                pictorialMoreActionDialogFragment.setAlbumRole(0);
                pictorialMoreActionDialogFragment.show(activity.getSupportFragmentManager(), "feed");
                pictorialMoreActionDialogFragment.setMListener(null);
                pictorialMoreActionDialogFragment.setRemoveInGroupListener(null);
                // The removal callback reads mPosition and mDetailPageBean when "not interested"
                // is chosen, not when the dialog opened, so a rebind in between reports the new
                // values.
                pictorialMoreActionDialogFragment.setOnNotInterestListener(() -> {
                    if (removeGroupImgCallBack != null) {
                        removeGroupImgCallBack.onItemRemove(RemoveType.REMOVE_FROM_NOT_INTERESTED, mPosition, mDetailPageBean);
                    }
                });
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError() {

            }
        }));
    }

    private void imageClickReport(String elementName, DetailPageBean bean, int pos) {
        if (null == bean) return;
        // The reported target follows the same clickType rule as navigation: deepLink for 0,
        // clickurl for any other value. The position is reported 1-based, so adapter position 0 is
        // sent as 1.
        String imgMore = (bean.clickType == 0) ? bean.deepLink : bean.clickurl;
        AppEventReportUtils.getInstance().App_ImageClick_Report("slide", "image", pos + 1, new AppEventBeanBuilder()
                .page_name(mPageName)
                .image_more(imgMore)
                .image_type(bean.imageType)
                .image_id(bean.groupId)
                .element_name(elementName)
                .recExtInfo(bean.getRecExt())
                .build());
    }

    private void openThirdDeeplink(String deeplink, String clickUrl) {
        // The deep link opens only once the unlock succeeds; cancel and error drop the tap
        // silently.
        PictorialApp.getKeyguardUtil().unlockScreen(mContext, KeyguardUtil.Keyguard_Type.OPEN_THIRD_DEEPLINK_OR_BROWSER, new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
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
        }));
    }

    private void openWebView(String clickurl) {
        // Starts the in-app web view with the url under "key_url", with no keyguard unlock.
        mContext.startActivity(new Intent(mContext, MagazineWebviewActivity.class)
                .putExtra("key_url", clickurl));
    }

    private void openBrowser(String clickUrl) {
        // The external browser opens only after a successful unlock, so a cancelled unlock leaves
        // the user on the feed.
        PictorialApp.getKeyguardUtil().unlockScreen(mContext, KeyguardUtil.Keyguard_Type.OPEN_THIRD_DEEPLINK_OR_BROWSER, new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
            @Override
            public void onSucceed() {
                OpenUtil.openWebUrl(mContext, clickUrl);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError() {

            }
        }));
    }



    /**
     * Uses the caller's context rather than mContext and does not touch the bound bean. Any
     * Throwable raised while requesting the unlock is logged under TAG.
     */
    public void startDeeplink(Context context, int clickType, String dplink, String url, String imageId, String imageType){
        try {
            PictorialApp.getKeyguardUtil().unlockScreen(context, KeyguardUtil.Keyguard_Type.STORY_SKIP_THIRD_OR_BROWSER, new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
                @Override
                public void onSucceed() {
                    SLog.i(TAG, "dplink:" + dplink);
                    boolean result = false;
                    // The deep link is attempted only for clickType 0 with a non-empty dplink.
                    // With clickType 1 and a dplink set, the url is opened directly.
                    if (!com.gartelin.pictorial.utils.TextUtils.empty(dplink) && clickType == 0) {
                        result = OpenUtil.openDeepLink(context, dplink);
                    }
                    if (result) {
                        Analytics.get().eventImgClick("slide", "click_deeplink", imageId, imageType);
                    } else {
                        // The url fallback runs whenever the deep link was skipped or returned
                        // false. The "click_url" event is logged even when opening the url fails,
                        // and that failure is only logged.
                        result = OpenUtil.openWebUrl(context, url);
                        Analytics.get().eventImgClick("slide", "click_url", imageId, imageType);
                        if (!result) {
                            SLog.e(TAG, "startDeeplink failed, url:" + url + " dplink: " + dplink);
                        }
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError() {

                }
            }));
        } catch (Throwable e) {
            SLog.e(TAG, "startDeeplink Throwable", e);
        }
    }
}
