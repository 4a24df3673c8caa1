/*
 * Binds one feed item to a looping video card in a RecyclerView, with a text area that opens the
 * item's link, a like button, a share menu and a volume toggle. renderView takes the bean from
 * ItemCallBack, registers the holder with EventBus and builds one ExoPlayer per holder. On later
 * binds it only swaps the media item. Playback is switched by GarteLinPlayerView.checkPlay from
 * EventPageState events, onResume and onPause. The mute state lives in the static
 * MediaPlayOptionChangeObserver.isPlayMute and so is shared by all holders. release must run when
 * the holder is discarded, to drop the EventBus registration, the volume receiver and the cache
 * folder.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import com.gartelin.base.BaseContext;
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
import com.gartelin.pictorial.ninetwo.events.EventPageState;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.ItemCallBack;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.RemoveGroupImgCallBack;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.RemoveType;
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.player.GarteLinPlayerView;
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.player.MediaPlayOptionChangeObserver;
import com.gartelin.pictorial.ninetwo.http.models.ModelLike;
import com.gartelin.pictorial.ninetwo.utils.MyAnimationUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ui.MagazineWebviewActivity;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.OpenUtil;
import com.gartelin.pictorial.utils.SLog;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoryFlowVideoViewHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder implements View.OnClickListener {

    private static final String TAG ="StoryFlowVideoViewHolder";

    /**
     * Holds the Base92Activity given to the constructor, which is why clickMoreBtn can cast it
     * back.
     */
    private Context mContext;
    private String mPageName;
    private int mBarHeight;
    private ItemCallBack mItemCallBack;

    private GarteLinPlayerView mGarteLinPlayerView;
    private ImageView mVideoVolumeView;

    private LinearLayout mBottom5Container;
    private TextView mTvTitle;
    private LinearLayout mTvContentParent;
    private TextView mTvContent;
    private ImageView mIvMoreView;
    private ImageView mFunctionLikeView;
    private TextView mFunctionLikeNumView;
    private ImageView mFunctionJoinView;
    private ImageView mFunctionMoreView;

    private DetailPageBean mDetailPageBean;

    private ExoPlayer mExoPlayer;
    /**
     * Built at most once per holder, in the folder of the first bound item's groupId, and freed
     * only in release.
     */
    public SimpleCache mSimpleCache;

    private MediaPlayOptionChangeObserver mMediaPlayOptionChangeObserver;
    private RemoveGroupImgCallBack removeGroupImgCallBack;

    private ModelLike mModelLike;
    /**
     * Position of the last bind with a non-null bean; onPageSelected compares it with the selected
     * page.
     */
    private int mPosition;

    /**
     * onCreate runs before any findViewById below, so the callback sees this holder with all view
     * fields still null.
     */
    public StoryFlowVideoViewHolder(Base92Activity context, String pageName, int barHeight, ViewGroup parent, ItemCallBack itemCallBack) {
        super(LayoutInflater.from(context).inflate(R.layout.item_flow_video_view_layout, parent, false));
        mContext = context;
        mPageName = pageName;
        this.mBarHeight = barHeight;

        mItemCallBack = itemCallBack;
        mItemCallBack.onCreate(this);

        mGarteLinPlayerView = itemView.findViewById(R.id.player_view);
        mVideoVolumeView = itemView.findViewById(R.id.video_play_volume_btn);
        mVideoVolumeView.setOnClickListener(this);

        mBottom5Container = itemView.findViewById(R.id.flow2_bottom_5_container);
        mBottom5Container.setOnClickListener(this);

        mTvTitle = mBottom5Container.findViewById(R.id.tv_title);
        mTvContentParent = itemView.findViewById(R.id.tv_content_parent);
        mTvContent = mBottom5Container.findViewById(R.id.tv_content);
        mIvMoreView = itemView.findViewById(R.id.iv_more);
        mIvMoreView.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mTvContent.setOnClickListener(this);

        mFunctionLikeView = itemView.findViewById(R.id.item_function_like);
        mFunctionLikeNumView = itemView.findViewById(R.id.item_function_like_num);
        mFunctionJoinView = itemView.findViewById(R.id.item_function_join);
        mFunctionMoreView = itemView.findViewById(R.id.item_function_more);
        mFunctionLikeView.setOnClickListener(this);
        mFunctionLikeNumView.setOnClickListener(this);
        mFunctionJoinView.setOnClickListener(this);
        mFunctionMoreView.setOnClickListener(this);
    }

    /**
     * Builds the path only and does not create it, e.g. key "g1" gives <app cache dir>/exo/g1; the
     * key is the item's groupId.
     */
    private File getCacheDir(Context context, String key) {
        String dirPath = context.getCacheDir().getAbsolutePath() + "/exo";
        File cacheFile = new File(dirPath + File.separator + key);
        SLog.e(TAG, "getCacheDir file :" + cacheFile.getAbsolutePath());

        return cacheFile;
    }

    public void setRemoveGroupImgCallBack(RemoveGroupImgCallBack removeGroupImgCallBack) {
        this.removeGroupImgCallBack = removeGroupImgCallBack;
    }

    @Override
    public void renderView(final int position) {
        super.renderView(position);

        // A null bean still clears mDetailPageBean, so clicks do nothing, but it leaves the
        // player, mPosition and EventBus state as they were.
        DetailPageBean bean = mItemCallBack.getItemBean(position);
        mDetailPageBean = bean;
        if (bean == null) {
            return;
        }
        mPosition = position;
        SLog.e(TAG, "renderView position :" + position + ",videoUrl:" + bean.videoUrl);

        // EventBus throws on a second register of the same subscriber, and renderView runs on
        // every bind, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //title
        if (!TextUtils.isEmpty(bean.content)) {
            // This reads the title's visibility from the previous bind, because the title is
            // updated only further down.
            if (mTvTitle.getVisibility() == View.GONE) {
                if (mTvContentParent != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTvContentParent.getLayoutParams();
                    layoutParams.topMargin = DisplayUtil.dip2px(mContext, R.dimen.dp_15);
                    mTvContentParent.setLayoutParams(layoutParams);
                }
            }
            mBottom5Container.setVisibility(View.VISIBLE);
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(bean.content);

        } else {
            // The title sits inside this container, so an item with empty content shows neither
            // title nor content.
            mBottom5Container.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(bean.title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(bean.title);
        }

        //功能区功能
        mFunctionJoinView.setVisibility(View.GONE);


        // isCollect "1" marks the item as liked; a count of 0 shows the zanText string instead of
        // a number.
        mFunctionLikeView.setSelected("1".equals(bean.isCollect));
        mFunctionLikeNumView.setText(bean.collectNum == 0 ? mContext.getString(R.string.zanText)
                : FormatUtil.INSTANCE.formatRank(bean.collectNum, ""));


        // The cache is opened only if no other SimpleCache in this process holds the folder; if it
        // is locked or the constructor throws, mSimpleCache stays null and the player is built
        // without a cache. The evictor limit is 100 * 1024 * 1024 = 104,857,600 bytes.
        if (mSimpleCache == null) {
            try {
                if (!SimpleCache.isCacheFolderLocked(getCacheDir(mContext, bean.groupId))) {
                    mSimpleCache = new SimpleCache(getCacheDir(mContext, bean.groupId), new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024L), new StandaloneDatabaseProvider(mContext));
                }
            }catch (Exception e) {
                SLog.e(TAG, "crate simpleCache error :" + e.getMessage());
            }
        }


        //视频初始化
        if (mExoPlayer == null) {
            // Without a cache the player uses its default media source factory.
            if (mSimpleCache == null) {//不使用缓存
                mExoPlayer = new ExoPlayer.Builder(mContext)
                        .setRenderersFactory(new DefaultRenderersFactory(mContext).setEnableDecoderFallback(true))
                        .build();
            } else {
                // Cross-protocol redirects let an http URL redirect to https and the reverse.
                DefaultHttpDataSource.Factory allowCrossProtocolRedirects = new DefaultHttpDataSource.Factory()
                        .setAllowCrossProtocolRedirects(true);
                DefaultDataSource.Factory upstreamFactory = new DefaultDataSource.Factory(mContext, allowCrossProtocolRedirects);
                // With FLAG_IGNORE_CACHE_ON_ERROR, a cache read error makes the data source bypass
                // the cache and read from upstream.
                CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory()
                        .setCache(mSimpleCache)
                        .setUpstreamDataSourceFactory(upstreamFactory)
                        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);

                mExoPlayer = new ExoPlayer.Builder(mContext)
                        .setMediaSourceFactory(new DefaultMediaSourceFactory(cacheDataSourceFactory))
                        .setRenderersFactory(new DefaultRenderersFactory(mContext).setEnableDecoderFallback(true))
                        .build();
            }

            // Only the first bind adds an item here; later binds go through the else branch and
            // replace it.
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(bean.videoUrl));
            mExoPlayer.addMediaItem(mediaItem);
            // The new player starts at the shared mute state, so a card created after the user
            // muted another card starts muted.
            mExoPlayer.setVolume(MediaPlayOptionChangeObserver.isPlayMute ? 0f : 1f);
            mVideoVolumeView.setImageResource(MediaPlayOptionChangeObserver.isPlayMute ? R.drawable.video_play_mute : R.drawable.video_play_unmute);

            // REPEAT_MODE_ALL over a single item makes the video loop.
            mExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);

            mGarteLinPlayerView.setPlayer(mExoPlayer, bean.width, bean.height, bean.url);
            mGarteLinPlayerView.addPlaybackStateChanged(state -> {
                SLog.e(TAG, "PlaybackStateChanged state :" + state);
            });

            mGarteLinPlayerView.addProgressChangeListener((currentPosition, bufferedPosition, duration) -> {
                SLog.e(TAG, "onProgressChanged currentPosition :" + currentPosition + ",bufferedPosition:" + bufferedPosition + ",duration:" + duration);
            });
            mGarteLinPlayerView.setOnErrorCallback(e -> {
                Log.e(TAG, "e.errorCode " + String.valueOf(e));
            });
            // A mute change made in the player view updates the shared flag and this card's icon.
            mGarteLinPlayerView.setPlayVolumeChanged(isMute -> {
                Log.e(TAG, "setPlayVolumeChanged isMute " + isMute);
                MediaPlayOptionChangeObserver.isPlayMute = isMute;
                mVideoVolumeView.setImageResource(MediaPlayOptionChangeObserver.isPlayMute ? R.drawable.video_play_mute : R.drawable.video_play_unmute);
            });

            // The player buffers on prepare but does not start; checkPlay decides when it plays.
            mExoPlayer.setPlayWhenReady(false);

            mExoPlayer.prepare();
        } else {
            // A different item replaces the current one and is prepared. The same item is prepared
            // again only when the player is not playing, so a bound holder that is idle or stopped
            // reloads its item.
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(bean.videoUrl));
            if (!mediaItem.equals(mExoPlayer.getCurrentMediaItem())) {
                mExoPlayer.setMediaItem(mediaItem);
                mExoPlayer.prepare();
            } else if (!mExoPlayer.isPlaying()) {
                mExoPlayer.prepare();
            }

        }

        //检测播放控制,同时监听listener的模式下，需要处理释放时机。
        if (mMediaPlayOptionChangeObserver != null) {
            // The old observer is unregistered before a new one is made, so repeated binds keep
            // one receiver per holder.
            mMediaPlayOptionChangeObserver.unregisterReceiver();
        }
        mMediaPlayOptionChangeObserver = new MediaPlayOptionChangeObserver(mContext);
        // A system volume change to 0 mutes the player and any other value unmutes it, and the
        // shared flag is updated for other cards.
        mMediaPlayOptionChangeObserver.setVolumeChangeListener(volume -> {
            SLog.e(TAG, "onVolumeChanged volume :" + volume);
            MediaPlayOptionChangeObserver.isPlayMute = volume == 0;
            mExoPlayer.setVolume(MediaPlayOptionChangeObserver.isPlayMute ? 0 : 1);
        });
        mMediaPlayOptionChangeObserver.registerReceiver();
    }

    /**
     * Every registered holder gets each event; only the one whose mPosition equals event.position
     * plays. For example, with event.position 3, the holder at 3 gets true and the holder at 2
     * gets false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageSelected(EventPageState event) {
        if (mGarteLinPlayerView != null) {
            mGarteLinPlayerView.checkPlay(mPosition == event.position, "onPageSelected");

        }
    }

    /**
     * Passes true without consulting mPosition, so it resumes whichever holder it is called on.
     */
    public void onResume() {
        if (mGarteLinPlayerView != null) {
            mGarteLinPlayerView.checkPlay(true, "onResume");
        }
    }

    public void onPause() {
        if (mGarteLinPlayerView != null) {
            mGarteLinPlayerView.checkPlay(false, "onPause");
        }
    }


    @Override
    public void onClick(View v) {
        // A click that CommonUtil.isQuickClick flags is dropped before any handling.
        if (CommonUtil.isQuickClick(v)) {
            return;
        }

        int i = v.getId();
        // All four text-area views lead to the same link handling, reported as
        // "AdvertisementTitle".
        if (i == R.id.flow2_bottom_5_container || i == R.id.iv_more
                || i == R.id.tv_content || i == R.id.tv_title) {
            if (mDetailPageBean != null) {
                handleClickSkip("AdvertisementTitle", mDetailPageBean, mPosition);
            }

        } else if (i == R.id.item_function_like || i == R.id.item_function_like_num) {
            if (mDetailPageBean != null) {
                clickLikeBtn(mFunctionLikeView);
            }

        } else if (i == R.id.item_function_more) {
            if (mDetailPageBean != null) {
                clickMoreBtn();
            }
        } else if (i == R.id.video_play_volume_btn) {
            if (mExoPlayer != null) {
                // Flips between volume 0 and 1; any non-zero volume counts as unmuted and becomes
                // 0. The shared flag then follows the new volume.
                mExoPlayer.setVolume(mExoPlayer.getVolume() == 0 ? 1 : 0);
                MediaPlayOptionChangeObserver.isPlayMute = mExoPlayer.getVolume() == 0;
            }
        }
    }

    /**
     * Items with neither a click URL nor a deeplink return before the report, so they are not
     * counted. Otherwise the click is reported first. clickType 0 uses the deeplink, 1 opens the
     * URL in a browser and 2 opens it in the in-app web view. Any other value, or clickType 0 with
     * an empty deeplink, reports the click without opening anything.
     */
    private void handleClickSkip(String clickType, DetailPageBean bean, int position) {
        if (bean == null) return;
        String url = bean.clickurl;
        String deeplink = bean.deepLink;
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(deeplink)) return;

        imageClickReport(clickType, bean, position);
        if (bean.clickType == 0) {
            if (!TextUtils.isEmpty(deeplink)) {
                // Links with this scheme open inside the app in PictorialSlideActivity, and the
                // internal source is tagged with the item's groupId. Other links go to
                // openThirdDeeplink, which first asks for a keyguard unlock.
                if (deeplink.startsWith("hkmagazine://")) {//url跳转
                    try {
                        Intent i = new Intent(mContext, PictorialSlideActivity.class);
                        i.putExtra("fromtype_scheme", true);
                        i.setData(Uri.parse(deeplink));
                        mContext.startActivity(i);
                        AppEventReportUtils.setInternalSource("c_slide_" + bean.groupId);
                    } catch (Throwable e) {
                    }
                } else {
                    openThirdDeeplink(deeplink, url);
                }
            }
        } else if (bean.clickType == 1) {
            openBrowser(url);
        } else if (bean.clickType == 2) {
            openWebView(url);
        }
    }

    /**
     * The like state and count are changed on screen before the request is sent.
     */
    private void clickLikeBtn(View focusView) {

        if (mModelLike == null) {
            mModelLike = new ModelLike();
        }

        boolean isCancelLike = "1".equals(mDetailPageBean.isCollect);
        if (isCancelLike) {
            // Math.max keeps the count from going negative, e.g. unliking at 0 leaves 0.
            mDetailPageBean.collectNum = Math.max(0, mDetailPageBean.collectNum - 1);
            mDetailPageBean.isCollect = "0";
            mFunctionLikeView.setSelected(false);
        } else {
            mDetailPageBean.collectNum = mDetailPageBean.collectNum + 1;
            mDetailPageBean.isCollect = "1";
            mFunctionLikeView.setSelected(true);
        }

        mFunctionLikeNumView.setText(mDetailPageBean.collectNum == 0 ? mContext.getString(R.string.zanText)
                : FormatUtil.INSTANCE.formatRank(mDetailPageBean.collectNum, ""));


        if (focusView != null) {
            MyAnimationUtil.clickBigSmallAnimation(focusView);
        }
        // The report name comes from the state before the toggle: an item that was liked reports
        // "Dislike".
        imageClickReport((isCancelLike ? "Dislike" : "Like"), mDetailPageBean, mPosition);

        // The last boolean is true for a like and false for an unlike. onBegin makes both like
        // views unclickable, and every outcome callback makes them clickable again, so a second
        // toggle cannot be sent while one is in flight.
        mModelLike.flowLike(mContext, mDetailPageBean.groupId, "0", mDetailPageBean.groupId,
                mDetailPageBean.authorId, mDetailPageBean.getImageSource(), !isCancelLike, new onDataResponseListener<Object>() {
                    @Override
                    public void onBegin() {
                        mFunctionLikeView.setClickable(false);
                        mFunctionLikeNumView.setClickable(false);
                    }

                    @Override
                    public void onDataSucess(Object o) {
                        mFunctionLikeView.setClickable(true);
                        mFunctionLikeNumView.setClickable(true);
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
                        // The toast uses the application context, not mContext.
                        ToastManager.showNetErrorToast(BaseContext.getAppContext());
                    }
                });
    }

    @Override
    public void release() {
        super.release();
        // Unregistering first stops onPageSelected from calling checkPlay on a view that is about
        // to be released.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mExoPlayer != null) {
            SLog.e(TAG, "release() " + mExoPlayer.hashCode());
            // Clearing the reference makes the next renderView build a new player.
            mExoPlayer = null;
        }

        if (mGarteLinPlayerView != null) {
            mGarteLinPlayerView.release();
        }

        if (mMediaPlayOptionChangeObserver != null) {
            mMediaPlayOptionChangeObserver.unregisterReceiver();
            mMediaPlayOptionChangeObserver = null;
        }

        // Releasing the cache frees its folder, so a later isCacheFolderLocked check for the same
        // groupId no longer finds it locked.
        if (mSimpleCache != null) {
            mSimpleCache.release();
            mSimpleCache = null;
        }
    }

    private void clickMoreBtn() {
        // The share dialog opens only after the keyguard unlock succeeds; cancel and error do
        // nothing.
        PictorialApp.getKeyguardUtil().unlockScreen(mContext, KeyguardUtil.Keyguard_Type.STORY_ACTION_MORE_DIALOG, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
            @Override
            public void onSucceed() {
                Base92Activity activity = (Base92Activity) mContext;
                FeedShareDialogFragment shareDialogFragment = new FeedShareDialogFragment();
                shareDialogFragment.setData(activity, true, mDetailPageBean, "", mPosition);
                shareDialogFragment.setFromGroup(false);
                shareDialogFragment.setOwner(false);
                shareDialogFragment.setFromFindStory(true);
                shareDialogFragment.setAlbumRole(0);
                shareDialogFragment.show(activity.getSupportFragmentManager(), "feed");
                shareDialogFragment.setMListener(null);
                shareDialogFragment.setRemoveInGroupListener(null);
                // Choosing "not interested" passes this holder's position and bean to
                // removeGroupImgCallBack when one has been set.
                shareDialogFragment.setOnNotInterestListener(() -> {
                    if (null != removeGroupImgCallBack) {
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
    /**
     * The reported link follows the click type: the deeplink for clickType 0, otherwise clickurl.
     * The position is reported 1-based, so position 0 is sent as 1.
     */
    private void imageClickReport(String clickType, DetailPageBean bean, int position) {
        if (bean == null) return;

        String clickUrl = bean.clickType == 0 ? bean.deepLink : bean.clickurl;
        AppEventReportUtils.getInstance().App_ImageClick_Report("slide", "video", position + 1, new AppEventBeanBuilder()
                .page_name(mPageName)
                .image_more(clickUrl)
                .image_type(bean.imageType)
                .image_id(bean.groupId)
                .element_name(clickType)
                .recExtInfo(bean.getRecExt())
                .build());
    }

    /**
     * The deeplink is opened only after the keyguard unlock succeeds.
     */
    private void openThirdDeeplink(String deeplink, String url) {
        PictorialApp.getKeyguardUtil().unlockScreen(mContext, KeyguardUtil.Keyguard_Type.OPEN_THIRD_DEEPLINK_OR_BROWSER, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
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

    /**
     * Unlike openBrowser, this starts the web view right away without asking for a keyguard
     * unlock, passing the URL under "key_url".
     */
    private void openWebView(String url) {
        Intent intent = new Intent(mContext, MagazineWebviewActivity.class).putExtra("key_url", url);
        mContext.startActivity(intent);
    }
    /**
     * The browser opens only after the keyguard unlock succeeds.
     */
    private void openBrowser(String uri) {
        PictorialApp.getKeyguardUtil().unlockScreen(mContext, KeyguardUtil.Keyguard_Type.OPEN_THIRD_DEEPLINK_OR_BROWSER, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
            @Override
            public void onSucceed() {
                OpenUtil.openWebUrl(mContext, uri);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError() {

            }
        }));

    }

    //这是一个提供外部的方法
    public void startDeeplink(Context context, final int clickType, final String dplink, final String url, String imageId, String imageType) {
        // After the unlock, the deeplink is tried only when clickType is 0 and dplink is
        // non-empty. If it does not open, the web URL is tried and "click_url" is logged even if
        // that also fails, and the failure is logged. For example, clickType 1 with a deeplink set
        // skips the deeplink and opens url. Any Throwable from the unlock call is caught and
        // logged.
        try {
            PictorialApp.getKeyguardUtil().unlockScreen(context, KeyguardUtil.Keyguard_Type.STORY_SKIP_THIRD_OR_BROWSER, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
                @Override
                public void onSucceed() {
                    SLog.i(TAG, "dplink:"+dplink);
                    boolean opened = false;
                    if (!com.gartelin.pictorial.utils.TextUtils.empty(dplink) && clickType == 0) {
                        opened = OpenUtil.openDeepLink(context, dplink);
                    }
                    if (opened) {
                        Analytics.get().eventImgClick("slide", "click_deeplink", imageId, imageType);
                    } else {
                        opened = OpenUtil.openWebUrl(context, url);
                        Analytics.get().eventImgClick("slide", "click_url", imageId, imageType);
                    }
                    if (!opened) {
                        SLog.e(TAG, "startDeeplink failed, url:" + url + " dplink: " + dplink);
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
