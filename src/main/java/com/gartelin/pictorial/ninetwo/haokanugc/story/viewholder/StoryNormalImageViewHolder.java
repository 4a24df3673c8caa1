/*
 * Binds one full-screen story image item in a RecyclerView feed: renderView pulls the item's
 * DetailPageBean from the NormalWorkItemCallBack, loads the picture (a local file first, otherwise
 * Glide from the URL), fills the author, description, like and join-wallpaper controls, and
 * applies the overlay mode kept on the shared StoryFlowAdapter. Taps reach onClick or the image's
 * double-tap listener and lead into like, join, share, set-as, profile and deep-link flows, most
 * behind a login check and a keyguard unlock. The network flows run through model objects whose
 * callbacks update the bean, post EventBus events and send analytics. Downloads pass through a
 * main-looper Handler, a permission check and an RxJava io worker. setAdapter has to run before
 * rendering, because the activity, the overlay flags and the mask state all come from the adapter.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.BuiltInInfo;
import com.gartelin.pictorial.ninetwo.dialogs.FeedShareDialogFragment;
import com.gartelin.pictorial.ninetwo.dialogs.GroupStyleDialog;
import com.gartelin.pictorial.ninetwo.dialogs.LoadingDialog2;
import com.gartelin.pictorial.ninetwo.events.EventCollectChange;
import com.gartelin.pictorial.ninetwo.events.EventNewCollectChange;
import com.gartelin.pictorial.ninetwo.events.EventShowTip;
import com.gartelin.pictorial.ninetwo.events.EventSkipToCreatGroup;
import com.gartelin.pictorial.ninetwo.events.EventSkipToHomePage;
import com.gartelin.pictorial.ninetwo.events.EventSkipToMyCloudeWallpaper;
import com.gartelin.pictorial.ninetwo.events.EventSkipToUserCenter;
import com.gartelin.pictorial.ninetwo.events.EventWallpaperDownSuccess;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.account.AtPersonClickSpan;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SimpleCollectionBean;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.OpenAlbumDetailPageHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.permission.ReqPermissionHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishSelectActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.story.BigImageFlowActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.story.StoryFlowAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.NormalWorkItemCallBack;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.RemoveGroupImgCallBack;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.RemoveType;
import com.gartelin.pictorial.ninetwo.haokanugc.story.dialog.ChooseCollectionDialog;
import com.gartelin.pictorial.ninetwo.haokanugc.story.dialog.CollectReminderDialog;
import com.gartelin.pictorial.ninetwo.http.models.ModelLike;
import com.gartelin.pictorial.ninetwo.http.models.SimpleCollectionModel;
import com.gartelin.pictorial.ninetwo.http.models.UserFollowModel;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.ninetwo.utils.DownloadSaveImgUtils;
import com.gartelin.pictorial.ninetwo.utils.HomeTextSpanUtil;
import com.gartelin.pictorial.ninetwo.utils.MyAnimationUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.ContentOfWallpaperAndStoryView;
import com.gartelin.pictorial.ninetwo.views.LinkMovementMethodOverride;
import com.gartelin.pictorial.ninetwo.views.OnDoubleClickListener;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.strategy.PictorialStrategy;
import com.gartelin.pictorial.strategy.StrategyController;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.strategya.dao.ImgDaoCollect;
import com.gartelin.pictorial.strategya.manager.PullImgManager;
import com.gartelin.pictorial.strategya.manager.UserUsedFlagCache;
import com.gartelin.pictorial.ui.scheme.SchemeDataHandleUtils;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.Prefs;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoryNormalImageViewHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder implements View.OnClickListener {

    /**
     * Circle-crop transform for the avatar, made again on every renderView that finds a live
     * activity.
     */
    private GlideCircleTransform mCircleTransform;

    /**
     * Supplies the item beans and the label id, and receives the create, float-view show/hide and
     * delete notifications. The constructor calls onCreate on it at once, so it cannot be null.
     */
    public NormalWorkItemCallBack mItemCallBack;

    /**
     * This flag, isOwner, mAlbumRole and isFromFindStory are read only when they are forwarded to
     * FeedShareDialogFragment in realShowFeedShareDialog; binding does not use them.
     */
    private boolean isFromGroup = false;

    private boolean isOwner = false;

    private int mAlbumRole;

    private boolean isFromFindStory = false;

    /**
     * Whether the description is collapsed to two lines. renderView resets it to true, and the
     * description and expand clicks change it before calling setTvDesc. postTextExpand reads this
     * field, not the argument passed to setTvDesc.
     */
    public boolean mIsFold = true;

    /**
     * True while a like request is in flight. onBegin sets it and every other callback clears it;
     * while it is set, realLikeWallpaper still toggles the bean but sends no new request.
     */
    public boolean mIsCollecting = false;

    /**
     * In-flight guard for the join-wallpaper request, set and cleared by the
     * joinOrSubscribeWallpaper callbacks in the same way as mIsCollecting.
     */
    public boolean mIsNewCollecting = false;

    /**
     * Copied from the bean on each render; this is the id the join request sends.
     */
    public String groupId = "";

    /**
     * The only message code handler_story_wallpaper acts on; it ignores any other code.
     */
    private static final int MSG_DownLoad_Wallpaper = 1;

    /**
     * Subtracted from the screen height when resumeZoomStatus restores the image size.
     */
    private int heightNavigationBar = 0;

    /**
     * Prevents overlapping wallpaper downloads. It is set before the io work starts and cleared by
     * the download listener's result callbacks or by the catch block.
     */
    private boolean isDownloadingWallpaper = false;

    /**
     * URL of the avatar currently loaded into mPortrait. renderView skips a new Glide request when
     * the bean's authorUrl matches it, and resets it to empty for built-in or missing avatars so
     * the next real URL loads.
     */
    private String headerUrl = "";

    /**
     * Runs on the main looper because the download request is posted from a background thread in
     * the share-menu listener; handling it here moves the permission step and any permission
     * dialog onto the UI thread.
     */
    private final Handler handler_story_wallpaper = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Handles only the download code; a message without a Bundle is dropped.
            if (msg.what == MSG_DownLoad_Wallpaper) {
                Bundle data = msg.getData();
                if (data == null) {
                    return;
                }
                String authorName = data.getString("authorName");
                String wallpaperGroupId = data.getString("wallpaperGroupId");
                String authorId = data.getString("authorId");
                int workType = data.getInt("workType");
                String urlDownLoad = data.getString("urlDownLoad");
                // Uses the values the sender copied into the Bundle, so the download works on the
                // bean as it was when the menu item was tapped, even if the holder has been
                // rebound since.
                reqPermissionForDownloadWallpaper(authorName, wallpaperGroupId,
                        authorId,workType,urlDownLoad);
            }
        }
    };

    /**
     * Cross-fade with crossFadeEnabled set, so on a recycled holder the previous drawable fades
     * out while the new one fades in.
     */
    private final DrawableCrossFadeFactory drawableCrossFadeFactory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
    /**
     * Bottom margin in pixels applied to the controls layer so that it sits above a bar of this
     * height.
     */
    private int mBarHeight;
    private String mPageName;
    /**
     * Asks for the layout animation on the first non-full-image render only; renderView clears it
     * after one use.
     */
    private boolean mNeedShowAnimation;

    /**
     * Each model is created on first use and kept for the holder's lifetime; modelLike serves both
     * the like and the join requests.
     */
    private SimpleCollectionModel simpleCollectionModel;
    private ModelLike modelLike;
    private UserFollowModel userFollowModel;
    private RequestOptions options_imgs;
    private RemoveGroupImgCallBack removeGroupImgCallBack;
    /**
     * Shared by the holders. It provides the activity, the isOnlyImage and isShowTimeLayout mode
     * flags and deep-link handling. Until it is set, getBase92Activity returns null and most work
     * here is skipped.
     */
    private StoryFlowAdapter adapter;

    public StoryNormalImageViewHolder(Base92Activity activity, String pageName,
                                      ViewGroup viewGroup, int barHeight, boolean isShowLayoutAnimation, NormalWorkItemCallBack itemCallBack) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        super(LayoutInflater.from(activity).inflate(R.layout.cv_story_recycler_item, viewGroup, false));
        mBarHeight = barHeight;
        mItemCallBack = itemCallBack;
        // Called before any view field is looked up, so at this point the callback sees a holder
        // whose view fields are still null.
        mItemCallBack.onCreate(this);
        mPageName = pageName;

        mNeedShowAnimation = isShowLayoutAnimation;

        story_normal_image_controller = itemView.findViewById(R.id.story_normal_image_controller);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) story_normal_image_controller.getLayoutParams();
        // Lifts the whole controls layer by mBarHeight pixels; with a 150 px bar, the controls'
        // bottom edge ends 150 px above the item bottom.
        layoutParams.bottomMargin = mBarHeight;
        story_normal_image_controller.setLayoutParams(layoutParams);
        mProgressBar = itemView.findViewById(R.id.progress_bar);
        imageview_only = itemView.findViewById(R.id.imageview_only);
        mPortrait = itemView.findViewById(R.id.iv_portrait);
        mTvName = itemView.findViewById(R.id.tv_name);
        tv_more = itemView.findViewById(R.id.tv_more);
        mTvDesc = itemView.findViewById(R.id.tv_desc);
        mTvZan = itemView.findViewById(R.id.mIvLike);
        mTvZanCount = itemView.findViewById(R.id.mTvLikeNum);
        time_preview_layout = itemView.findViewById(R.id.time_preview_layout);
        iv_story_img_preview = itemView.findViewById(R.id.iv_story_img_preview);
        tv_story_text_preview = itemView.findViewById(R.id.tv_story_text_preview);
        img_setwallpager = itemView.findViewById(R.id.img_setwallpager);
        tv_set_wallpager = itemView.findViewById(R.id.tv_set_wallpager);
        mTvTime = itemView.findViewById(R.id.tv_time);
        tv_visible = itemView.findViewById(R.id.tv_visible);
        mTvLocation = itemView.findViewById(R.id.tv_location);
        mRightLayout = itemView.findViewById(R.id.mRightLayout);
        mBottomLayout = itemView.findViewById(R.id.bottom_ly);
        mTvExpand = itemView.findViewById(R.id.tv_expand);
        mDescRelative = itemView.findViewById(R.id.desc_rl);
        mShareWallPaper = itemView.findViewById(R.id.share_wallpaper);
        content_wallpapper_story = itemView.findViewById(R.id.content_wallpapper_story);
        mUserConstraint = itemView.findViewById(R.id.mUserConstraint);
        view_bottom_space = itemView.findViewById(R.id.view_bottom_space);
        ViewGroup.LayoutParams layoutParams2 = view_bottom_space.getLayoutParams();
        // The find-story page keeps a 50dp spacer at the bottom; on other pages the spacer
        // collapses to 0.
        if (AppEventReportUtils.getInstance().Find_Story_Page.equals(pageName)) {
            layoutParams2.height = activity.getResources().getDimensionPixelSize(R.dimen.dp_50);
        } else {
            layoutParams2.height = activity.getResources().getDimensionPixelSize(R.dimen.dp_0);
        }
        view_bottom_space.setLayoutParams(layoutParams2);

        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) mRightLayout.getLayoutParams();
        // Off the find-story page the right column moves down by 50dp to make up for the missing
        // spacer. For example, a 200 px XML margin minus 150 px (50dp at density 3) leaves 50 px.
        // Each new holder reads the inflated XML value afresh.
        if (!AppEventReportUtils.getInstance().Find_Story_Page.equals(pageName)) {
            layoutParams1.bottomMargin = layoutParams1.bottomMargin - activity.getResources().getDimensionPixelSize(R.dimen.dp_50);
        }
        mRightLayout.setLayoutParams(layoutParams1);
        mask_story_top = itemView.findViewById(R.id.mask_story_top);
        mask_story_bottom = itemView.findViewById(R.id.mask_story_bottom);
        mIvDoubleClickView = itemView.findViewById(R.id.iv_double_click);
        mCollectBtn = itemView.findViewById(R.id.tv_join_or_subscribe_btn);
        // On the find-story page only, the join button gets a 15dp bottom margin; setMargins
        // zeroes its other three margins.
        if (AppEventReportUtils.getInstance().Find_Story_Page.equals(pageName)) {
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) mCollectBtn.getLayoutParams();
            layoutParams3.setMargins(0,0,0,activity.getResources().getDimensionPixelSize(R.dimen.dp_15));
            mCollectBtn.setLayoutParams(layoutParams3);
        }
        // Listeners are attached last because they refer to the views found above.
        setViewClick(activity);
    }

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

    public void setRemoveGroupImgCallBack(RemoveGroupImgCallBack removeGroupImgCallBack) {
        this.removeGroupImgCallBack = removeGroupImgCallBack;
    }

    public void setAdapter(StoryFlowAdapter storyFlowAdapter){
        adapter = storyFlowAdapter;
    }

    /**
     * Fades the top and bottom dark masks over 300 ms to match adapter.isOnlyImage: to alpha 0 in
     * full-image mode and to alpha 1 otherwise. With no adapter or no masks it does nothing.
     */
    public void refreshMaskStatus(){
        if (adapter == null) {
            return;
        }
        if (mask_story_top == null || mask_story_bottom == null){
            return;
        }
        if (adapter.isOnlyImage){
            //当前显示满屏，需要抹掉黑色蒙层
            if (mask_story_top.getAlpha() == 0) {
                return ;
            }
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(animation -> {
                float currentValue = (float) animation.getAnimatedValue();
                mask_story_top.setAlpha(currentValue);
                mask_story_bottom.setAlpha(currentValue);
            });
            valueAnimator.start();

        }else {
            //当前显示非满屏，需要绘制黑色蒙层
            if (mask_story_top.getAlpha() == 1) {
                return ;
            }
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1f);
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(animation -> {
                float currentValue = (float) animation.getAnimatedValue();
                mask_story_top.setAlpha(currentValue);
                mask_story_bottom.setAlpha(currentValue);
            });
            valueAnimator.start();
        }
    }

    /**
     * The activity comes from the adapter, so this returns null until setAdapter has run; callers
     * across the class test for null before using it.
     */
    public Base92Activity getBase92Activity() {
        if (adapter != null) {
            return adapter.mContext;
        } else {
            return null;
        }
    }

    protected ImageView imageview_only;

    /**
     * Controls layer; the constructor sets its bottom margin to mBarHeight.
     */
    ConstraintLayout story_normal_image_controller;

    ImageView mPortrait;
    TextView mTvName;
    TextView tv_more;
    TextView mTvDesc;
    ImageView mTvZan;
    TextView mTvZanCount;
    /**
     * This image and tv_story_text_preview are the preview entry points; tapping either switches
     * to full-image mode with the time layout shown.
     */
    ImageView iv_story_img_preview;

    TextView tv_story_text_preview;

    /**
     * Time preview overlay, shown only in full-image mode entered through a preview button.
     */
    FrameLayout time_preview_layout;

    /**
     * This image and tv_set_wallpager are the set-as entry points; both open the keyguard-gated
     * set-as flow.
     */
    ImageView img_setwallpager;
    TextView tv_set_wallpager;

    TextView mTvTime;

    TextView tv_visible;

    TextView mTvLocation;

    /**
     * Join-wallpaper button; its label and background follow bean.isCollect2.
     */
    TextView mCollectBtn;

    /**
     * This layout and mBottomLayout are the overlay groups that full-image mode hides.
     */
    protected ViewGroup mRightLayout;

    protected ViewGroup mBottomLayout;

    private TextView mTvExpand;

    public ConstraintLayout mDescRelative;

    public ImageView mShareWallPaper;

    private ContentOfWallpaperAndStoryView content_wallpapper_story;

    public RelativeLayout mUserConstraint;

    private View view_bottom_space;

    /**
     * Spinner for the network image. renderView tags it with the bound position so that Glide
     * callbacks can compare that tag with mPosition.
     */
    View mProgressBar;

    /**
     * This mask and mask_story_bottom are faded together by refreshMaskStatus.
     */
    View mask_story_top;

    View mask_story_bottom;

    protected void setViewClick(Activity activity) {
        mTvZan.setOnClickListener(this);
        mCollectBtn.setOnClickListener(this);
        mTvName.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        mPortrait.setOnClickListener(this);
        mTvDesc.setOnClickListener(this);
        mTvDesc.setOnTouchListener(new LinkMovementMethodOverride());
        mTvExpand.setOnClickListener(this);
        itemView.setOnClickListener(this);
        mShareWallPaper.setOnClickListener(this);
        tv_story_text_preview.setOnClickListener(this);
        iv_story_img_preview.setOnClickListener(this);
        mTvZanCount.setOnClickListener(this);
        mTvLocation.setOnClickListener(this);
        img_setwallpager.setOnClickListener(this);
        tv_set_wallpager.setOnClickListener(this);

        // The image uses a touch listener instead of a click listener so single and double taps
        // can be told apart. One tap toggles full-image mode without the time layout; two taps
        // like the image.
        imageview_only.setOnTouchListener(new OnDoubleClickListener(activity, new OnDoubleClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {
                changeOnlyImageState(false);
            }

            @Override
            public void doubleClick() {
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.showGuideLoginDialog(null);
                } else {
                    // A double tap only ever likes: if the bean is already liked, no request goes
                    // out, but the heart animation still plays.
                    if ("0".equals(mBean.isCollect)) {
                        likeWallpaper(null, mPosition, 3);
                    }
                    LogHelper.d("doubleclick", "onDoubleTap video:");
                    mIvDoubleClickView.setVisibility(View.VISIBLE);
                    MyAnimationUtil.doubleClickBigSmallAnimation(mIvDoubleClickView);
                }
            }
        }));
        imageview_only.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    //恢复图片缩放后的尺寸与位置
    public void refreshViewZoomStatus(){
        if (imageview_only != null && imageview_only.getVisibility() == View.VISIBLE) {
            resumeZoomStatus(imageview_only);
        }
    }
    private void resumeZoomStatus(View view) {
        // Posted to the main handler. It restores the full screen width, the screen height minus
        // heightNavigationBar, and zero left and top margins, undoing any zoom that changed the
        // image's size or offset.
        BaseHanlder.mainHanlder.post(() -> {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = BaseConstant.sScreenW;
            layoutParams.height = BaseConstant.sScreenH  - heightNavigationBar;
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            view.setLayoutParams(layoutParams);
        });
    }

    /**
     * Picks the image source: the local file when the bean is marked local and the file decodes,
     * otherwise the network. It does nothing once the activity is gone or destroyed.
     */
    private void loadImage() {
        if (getBase92Activity() == null || getBase92Activity().isDestory()) {
            return ;
        }
        DetailPageBean mBean = this.mBean;
        if (mBean.isFromLocal) {
            mProgressBar.setVisibility(View.GONE);
            // Decodes on the calling thread. A null result from a missing or unreadable file sends
            // the bean to the network path, which shows the spinner again.
            Drawable drawable = Drawable.createFromPath(mBean.path);
            if (!TextUtils.isEmpty(mBean.path) && drawable != null) {
                imageview_only.setImageDrawable(drawable);
            } else {
                //本地图片不可用时，从网络加载图片
                loadImgFromServer(mBean);
            }
        } else {
            loadImgFromServer(mBean);
        }
    }

    /**
     * Loads bean.url with Glide, caching the original data on disk, and hides mProgressBar when
     * the request finishes either way.
     */
    public void loadImgFromServer(DetailPageBean bean) {
        mProgressBar.setVisibility(View.VISIBLE);
        Base92Activity base92Activity = getBase92Activity();
        if (base92Activity == null || base92Activity.isFinishing()) {
            return ;
        }
        Glide.with(base92Activity)
                .load(bean.url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (mPosition == (int) mProgressBar.getTag(R.id.progress_bar)) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (mPosition == (int) mProgressBar.getTag(R.id.progress_bar)) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        return false;
                    }
                })
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                .into(imageview_only);
    }

    /**
     * Shows the overlay controls for normal mode and tells the callback through onShowFloatView.
     * On the paid album image page the join button stays hidden.
     */
    public void openOnlyImageState() {
        mBottomLayout.setVisibility(View.VISIBLE);
        if (TextUtils.equals(AppEventReportUtils.getInstance().Subscribe_PayAlbumDetailImagePage,mPageName)) {
            mCollectBtn.setVisibility(View.GONE);
        } else {
            mCollectBtn.setVisibility(View.VISIBLE);
        }
        mRightLayout.setVisibility(View.VISIBLE);
        time_preview_layout.setVisibility(View.GONE);
        if (mItemCallBack != null) {
            mItemCallBack.onShowFloatView(true);
        }
    }

    /**
     * Full-image mode as applied during binding: it hides the overlays and shows the time layout
     * only if the adapter recorded that the mode was entered through a preview button. It reads
     * adapter without a null check; renderView checks the adapter before calling it.
     */
    public void hideOnlyImageState() {
        mBottomLayout.setVisibility(View.GONE);
        mCollectBtn.setVisibility(View.GONE);
        mRightLayout.setVisibility(View.GONE);
        if (adapter.isShowTimeLayout){
            time_preview_layout.setVisibility(View.VISIBLE);
        }
        if (mItemCallBack != null) {
            mItemCallBack.onHideFloatView(true);
        }
    }

    /**
     * Toggles the shared full-image flag on the adapter and updates this holder. Single taps pass
     * false and preview buttons pass true. For example, a preview tap while the overlays are
     * showing hides them, shows the time layout and reports Preview. The next toggle restores the
     * overlays, reports CancelPreview only if the time layout was visible, and hides that layout.
     */
    protected void changeOnlyImageState(boolean isShowTimeLayout) {
        if (adapter == null) {
            return;
        }
        adapter.isShowTimeLayout = isShowTimeLayout;
        adapter.isOnlyImage = !adapter.isOnlyImage;
        if (adapter.isOnlyImage) {
            mBottomLayout.setVisibility(View.GONE);
            mRightLayout.setVisibility(View.GONE);
            if (isShowTimeLayout) {
                time_preview_layout.setVisibility(View.VISIBLE);
                imageClickReport("Preview", mPosition);
            }
        } else {
            mBottomLayout.setVisibility(View.VISIBLE);
            mRightLayout.setVisibility(View.VISIBLE);
            if (time_preview_layout.getVisibility() == View.VISIBLE) {
                imageClickReport("CancelPreview", mPosition);
            }
            time_preview_layout.setVisibility(View.GONE);
        }
        // Fades the masks to the new mode before the adapter brings the other holders into line.
        refreshMaskStatus();
        //刷新recyclerView数据，实现状态变化信息同步
        if (adapter != null) {
            adapter.resetImageState();
        }
    }

    ArrayList<AtPersonClickSpan> mAtPersonClickSpans ;

    /**
     * With content, shows the description block with a 6dp gap under the user row, applies the
     * text spans for the requested fold state, and leaves trimming to postTextExpand after layout.
     * With empty content, hides the block and uses a 10dp gap.
     */
    public void setTvDesc(boolean isFold) {
        Base92Activity base92Activity = getBase92Activity();
        if (base92Activity == null || base92Activity.isFinishing()) {
            return ;
        }
        // Resets the shared touch flag and this holder's scroll flag before the text changes.
        BaseConstant.isContentOfStoryTouch = false;
        mCanScrollDesc = false;
        String content = mBean.content;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mUserConstraint.getLayoutParams();
        if (!TextUtils.isEmpty(content)) {
            if (TextUtils.isEmpty(mBean.content)){
                mDescRelative.setVisibility(View.GONE);
                content_wallpapper_story.setVisibility(View.GONE);
                layoutParams.setMargins(0,0,0,DisplayUtil.dip2px(base92Activity,R.dimen.dp_10));
                mUserConstraint.setLayoutParams(layoutParams);
            }else {
                content_wallpapper_story.setVisibility(View.VISIBLE);
                mDescRelative.setVisibility(View.VISIBLE);
                layoutParams.setMargins(0,0,0,DisplayUtil.dip2px(base92Activity,R.dimen.dp_6));
                mUserConstraint.setLayoutParams(layoutParams);
                // If the expand button is hidden, mIsFold goes back to true even when isFold is
                // false; postTextExpand then decides the trim from the new line count.
                if (mTvExpand.getVisibility() == View.GONE) {
                    mIsFold = true ;
                }
                content_wallpapper_story.setFoldStatus(isFold);
                LogHelper.d("story_desc","contentExtra:" + mBean.contentExtra);
                mAtPersonClickSpans = HomeTextSpanUtil.INSTANCE.setStoryDesc(base92Activity,mTvDesc,content,mBean.contentExtra,isFold);
                // Any exception while scheduling the trim is swallowed so that binding carries on.
                try {
                    //将截取行数 &展示操作 等延后到文本变化后操作
                    postTextExpand();
                } catch (Exception e) {

                }
            }
        } else {
            mDescRelative.setVisibility(View.GONE);
            content_wallpapper_story.setVisibility(View.GONE);
            layoutParams.setMargins(0,0,0,DisplayUtil.dip2px(base92Activity,R.dimen.dp_10));
            mUserConstraint.setLayoutParams(layoutParams);
        }
    }

    //根据mTvDesc的行数控制文本折叠及展开按钮的显示
    private void postTextExpand() {
        if (getBase92Activity() == null) {
            return;
        }
        // Posted so it runs after mTvDesc has laid out the new text, when getLineCount and
        // getLayout reflect it. The full text is applied again first with the current fold flag,
        // because an earlier trim may have shortened it.
        mTvDesc.post(() -> {
            if (TextUtils.isEmpty(mBean.content)) {
                mDescRelative.setVisibility(View.GONE);
            }else {
                Base92Activity base92Activity = getBase92Activity();
                if (base92Activity != null){
                    HomeTextSpanUtil.INSTANCE.setStoryDesc(base92Activity,mTvDesc,mBean.content,mBean.contentExtra,mIsFold);
                }
                int lineCount = mTvDesc.getLineCount();
                mDescRelative.setVisibility(View.VISIBLE);
                if (mIsFold) {
                    // Collapsed text longer than two lines is limited to two lines, and the second
                    // line is shortened until the localized more label fits after it.
                    if (lineCount > 2 ) {
                        mTvDesc.setMaxLines(2);
                        mTvExpand.setVisibility(View.VISIBLE);
                        //截短第二行的文本，为more留出位置
                        Layout layout = mTvDesc.getLayout();
                        int lineEnd = layout.getLineEnd(1);
                        Paint paint = mTvDesc.getPaint();
                        int theTextNeedWidth = getTheTextNeedWidth(paint, MultiLang.getString("descMore",R.string.descMore));
                        //第二行的文本右边位置
                        float lineRight = layout.getLineRight(1);
                        // For example, with a 600 px layout width, line two ending at 590 px and a
                        // 60 px label, 650 exceeds 600. lineEnd then drops by 3 characters, the
                        // text is cut there and re-measured, and this repeats until the line's
                        // right edge plus 60 fits within 600.
                        while (lineRight + theTextNeedWidth > mTvDesc.getLayout().getWidth()) {
                            if (lineEnd > 3){
                                lineEnd=lineEnd-3;
                            }
                            mTvDesc.setText(mTvDesc.getText().subSequence(0, lineEnd));
                            lineRight = mTvDesc.getLayout().getLineRight(1);
                        }
                        // The shortened text is rebuilt from the bean content with spans, so the
                        // @mention styling is kept after the cut.
                        if (lineEnd > 0 && base92Activity != null && !base92Activity.isFinishing()) {
                            mAtPersonClickSpans = HomeTextSpanUtil.INSTANCE.setStoryDesc(base92Activity,mTvDesc,mBean.content.substring(0,lineEnd),mBean.contentExtra,mIsFold);
                        }
                    } else {
                        // Text that is short or expanded gets as many lines as it measured, so
                        // nothing is cut and the expand button stays hidden.
                        mTvDesc.setMaxLines(lineCount);
                        mTvExpand.setVisibility(View.GONE);
                    }
                } else {
                    mTvDesc.setMaxLines(lineCount);
                    mTvExpand.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Adds up the per-character widths from Paint.getTextWidths, truncating to int after each
     * addition. For example, widths of 7.6 and 7.6 give 7 and then 14, not 15. An empty string
     * gives 0.
     */
    private int getTheTextNeedWidth(Paint paint, String str){
        int textNeedWidth = 0;
        int length = str.length();
        float[] widths = new float[length];
        paint.getTextWidths(str, widths);
        for (int j = 0; j < length; j++) {
            textNeedWidth = (int) (textNeedWidth + widths[j]);
        }
        return textNeedWidth;
    }

    //是否包含中文
    private boolean isChinese(String str) {
        // Null or empty input gives false; otherwise the scan stops and returns true at the first
        // char inside the range.
        if (str == null) {
            return false;
        }
        char[] ch = str.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            char c = ch[i];
            if (c >= 0x4E00 && c <= 0x29FA5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Description scroll flags. renderView resets both of them, and setTvDesc resets
     * mCanScrollDesc.
     */
    boolean mCanScrollDesc;

    boolean mHasScrolledDesc;

    float mDownDesc;

    /**
     * Item fetched by the last renderView. A null bean from the callback leaves this null and
     * stops that binding early.
     */
    public DetailPageBean mBean;

    /**
     * Adapter position of the bound item. It is reported 1-based to analytics and passed to the
     * delete and remove callbacks.
     */
    public int mPosition;

    /**
     * Binds one position in a fixed order: the bean and per-item flags, the image, the author, the
     * more link, the avatar, the description, the like and join state, the location, the
     * visibility label, and finally the overlay mode and masks.
     */
    @Override
    public void renderView(int position) {
        LogHelper.d("WallPagerView", "renderView before mPosition:" + position);
        //内部需要有数据可以填充
        mBean = mItemCallBack.getItemBean(position);
        if (mBean == null) {
            return;
        }
        groupId = mBean.groupId;

        // Clears the previous binding's per-item state before the new image load starts.
        mAtPersonClickSpans = null;
        mPosition = position;
        mCanScrollDesc = false;
        mHasScrolledDesc = false;
        //图片加载回调时用于校验当前位置
        mProgressBar.setTag(R.id.progress_bar, position);
        loadImage();

        if (!TextUtils.isEmpty(mBean.authorName)) {
            mTvName.setVisibility(View.VISIBLE);
            mTvName.setText("@" + mBean.authorName);
        } else {
            mTvName.setText("");
            mTvName.setVisibility(View.GONE);
        }
        // The more link is shown only when moreType is non-zero, subTitle is set, and there is a
        // deep link or a click URL. imageClickReport derives show_more from the same three tests.
        if (mBean.moreType == 0) {
            tv_more.setVisibility(View.GONE);
        } else {
            if(TextUtils.isEmpty(mBean.subTitle)){
                tv_more.setVisibility(View.GONE);
            }else{
                if (TextUtils.isEmpty(mBean.deepLink) && TextUtils.isEmpty(mBean.clickurl)) {
                    //没有跳转链接时 也应隐藏more
                    tv_more.setVisibility(View.GONE);
                } else {
                    tv_more.setText(mBean.subTitle);
                    tv_more.setVisibility(View.VISIBLE);
                    // In right-to-left layouts the click icon is rotated 180 degrees and placed on
                    // the left, with the link icon on the right. If the activity is finishing,
                    // renderView returns here and nothing after this point is bound.
                    if (MultiLang.isRTL()) {
                        Base92Activity base92Activity = getBase92Activity();
                        if (base92Activity == null || base92Activity.isFinishing()) {
                            return ;
                        }
                        try {
                            Resources res = base92Activity.getResources();
                            Bitmap star = BitmapFactory.decodeResource(res, R.drawable.story_ad_click_icon);
                            Bitmap myIcon = BitmapFactory.decodeResource(res, R.drawable.ic_link_icon);
                            Matrix matrix = new Matrix();
                            matrix.postRotate(180);
                            Bitmap img180 = Bitmap.createBitmap(star, 0, 0, star.getWidth(), star.getHeight(), matrix, true);
                            Drawable img = new BitmapDrawable(base92Activity.getResources(), img180);
                            Drawable img2 = new BitmapDrawable(base92Activity.getResources(), myIcon);
                            tv_more.setCompoundDrawablesWithIntrinsicBounds(img, null, img2, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Avatar loading is skipped when there is no activity.
        if (getBase92Activity() != null) {
            mCircleTransform = new GlideCircleTransform(getBase92Activity());

            // Built-in images show the app logo as the avatar, and headerUrl is reset so that the
            // next real avatar URL is loaded.
            if (BuiltInInfo.isBuiltInImg(mBean.groupId)) {
                Glide.with(getBase92Activity()).load(R.drawable.splash_logo)
                        .transform(mCircleTransform)
                        .into(mPortrait);
                headerUrl = "";
            } else {
                if (mBean != null && !TextUtils.isEmpty(mBean.authorUrl)) {
                    // Rebinding to an item whose authorUrl matches keeps the loaded avatar; two
                    // consecutive posts with the same authorUrl trigger only one Glide request in
                    // this holder.
                    if (!headerUrl.equals(mBean.authorUrl)) {
                        Glide.with(getBase92Activity())
                                .load(mBean.authorUrl)
                                .placeholder(R.drawable.ic_story_avatar)
                                .error(R.drawable.ic_story_avatar)
                                .transform(mCircleTransform)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .into(mPortrait);
                        headerUrl = mBean.authorUrl;
                    }
                } else {
                    Glide.with(getBase92Activity()).load(R.drawable.ic_story_avatar)
                            .transform(mCircleTransform)
                            .into(mPortrait);
                    headerUrl = "";
                }
            }
        }

        // Every binding starts with the description collapsed.
        mIsFold = true;
        setTvDesc(true);

        setLikeState();
        setCollectOrFollowState();

        if (TextUtils.isEmpty(mBean.poiTitle)) {
            mTvLocation.setVisibility(View.GONE);
        } else {
            mTvLocation.setVisibility(View.VISIBLE);
            mTvLocation.setText(mBean.poiTitle);
            setMaxW(mTvLocation);
        }

        // Only authority values 2 and 3 show the label, using the visible_group and visible_self
        // strings with the same icon; any other value hides it.
        int authority = mBean.getAuthority();
        if (authority == 2) {
            if (getBase92Activity() != null) {
                tv_visible.setVisibility(View.VISIBLE);
                Drawable drawable = getBase92Activity().getResources().getDrawable(R.drawable.visible_group);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_visible.setCompoundDrawables(drawable, null, null, null);
                tv_visible.setText(MultiLang.getString("visible_group",R.string.visible_group));
                setMaxW(tv_visible);
            }
        } else if (authority == 3) {
            if (getBase92Activity() != null) {
                tv_visible.setVisibility(View.VISIBLE);
                Drawable drawableSelf = getBase92Activity().getResources().getDrawable(R.drawable.visible_group);
                drawableSelf.setBounds(0, 0, drawableSelf.getMinimumWidth(), drawableSelf.getMinimumHeight());
                tv_visible.setCompoundDrawables(drawableSelf, null, null, null);
                tv_visible.setText(MultiLang.getString("visible_self",R.string.visible_self));
                setMaxW(tv_visible);
            }
        } else {
            tv_visible.setVisibility(View.GONE);
        }

        // Applies the shared mode. Full-image mode hides the overlays; otherwise the overlays are
        // shown and the layout animation runs on the first such binding.
        if (adapter != null) {
            if (adapter.isOnlyImage) {
                hideOnlyImageState();
            } else {
                openOnlyImageState();
                if (mNeedShowAnimation) {
                    showLayoutAnimation(mNeedShowAnimation);
                    mNeedShowAnimation = false;
                }
            }
        }
        refreshMaskStatus();
    }

    @Override
    public void release() {
        if (mReminderDialog != null && mReminderDialog.isShowing()) {
            mReminderDialog.dismiss();
        }
        if (chooseCollectionDialog != null && chooseCollectionDialog.isShowing()) {
            chooseCollectionDialog.dismiss();
        }
        if (getBase92Activity() == null) {
            return ;
        }

        if (mBean != null && mBean.isFromLocal) {
            imageview_only.setImageDrawable(null);
        } else {
            if (getBase92Activity().isDestory()) {
                return ;
            }
            Glide.with(getBase92Activity()).clear(imageview_only);
        }
    }

    /**
     * Caps a label's width at the screen width minus a strip reserved for the right-hand controls:
     * 175dp when mFollowBtn is visible, 75dp on the user's own post, and 115dp otherwise. For
     * example, on a 1080 px screen where 115dp converts to 345 px, the cap is 735 px. Without
     * mFollowBtn or an activity, nothing changes.
     */
    private void setMaxW(TextView view) {
        if (view == null) {
            return;
        }
        if (mFollowBtn == null) {
            return;
        }
        if (getBase92Activity() == null) {
            return;
        }
        if (mFollowBtn.getVisibility() == View.VISIBLE) {
            view.setMaxWidth(BaseConstant.sScreenW - DisplayUtil.dip2px(getBase92Activity(), R.dimen.dp_175));
        } else if (HkAccount.getInstance().mUID != null && HkAccount.getInstance().mUID.equals(mBean.authorId)) {
            view.setMaxWidth(BaseConstant.sScreenW - DisplayUtil.dip2px(getBase92Activity(), R.dimen.dp_75));
        } else {
            view.setMaxWidth(BaseConstant.sScreenW - DisplayUtil.dip2px(getBase92Activity(), R.dimen.dp_115));
        }
    }

    //点赞状态
    public void setLikeState() {
        // Selected only when isCollect is "1". A count of 0 or a missing bean shows the localized
        // zanText label instead of a number.
        mTvZan.setSelected(mBean != null && "1".equals(mBean.isCollect));
        mTvZanCount.setText(mBean != null && mBean.collectNum != 0 ? String.valueOf(mBean.collectNum) : MultiLang.getString("zanText",R.string.zanText));
    }
    //加入壁纸按钮状态
    public void setCollectOrFollowState() {
        // isCollect2 holds the join state and is separate from isCollect, which holds the like
        // state.
        if (mBean != null && "1".equals(mBean.isCollect2)) {
            mCollectBtn.setBackgroundResource(R.drawable.radius_22_hei_20);
            mCollectBtn.setText(R.string.joined_wallpaper);
        } else {
            mCollectBtn.setBackgroundResource(R.drawable.radius_22_blue);
            mCollectBtn.setText(R.string.join_wallpaper);
        }

    }

    /**
     * Heart shown and animated on a double tap.
     */
    ImageView mIvDoubleClickView;

    ImageView mFollowBtn;

    /**
     * Created on first use and reused with new data each time; release dismisses it if it is
     * showing.
     */
    private ChooseCollectionDialog chooseCollectionDialog;

    private CollectReminderDialog mReminderDialog;

    /**
     * Handles every tap on the item, dropping quick repeat clicks first. Actions that need an
     * account show the login guide, and once login completes the same click is replayed through
     * onClick.
     */
    @Override
    public void onClick(View v) {
        if (CommonUtil.isQuickClick(v)) {
            return ;
        }

        switch (v.getId()) {
            case R.id.img_setwallpager:
            case R.id.tv_set_wallpager: {
                // Set-as goes through the keyguard unlock before any network query.
                showChooseCollectionDialog(getBase92Activity(),mBean,mPosition);
            }
            break;
            case R.id.tv_name:
            case R.id.iv_portrait: {
                if (getBase92Activity() == null) {
                    return;
                }
                // Opening the profile needs a network connection; when offline, a tap only shows
                // the error toast.
                if (!CommonUtil.checkNetWorkConnect()) {
                    ToastManager.showToastWindow(getBase92Activity(), MultiLang.getString("netErrorTips",R.string.netErrorTips));
                    return;
                }
                PersonalCenterActivity.start(getBase92Activity(), mBean.authorId);
                imageClickReport("ProfilePhoto", mPosition);
            }
            break;
            case R.id.iv_story_img_preview:
            case R.id.tv_story_text_preview:
                changeOnlyImageState(true);
                break;
            case R.id.mTvLikeNum:
            case R.id.mIvLike:
                if (getBase92Activity() == null) {
                    return ;
                }
                if (!CommonUtil.checkNetWorkConnect()) {
                    ToastManager.showToastWindow(getBase92Activity(), MultiLang.getString("netErrorTips",R.string.netErrorTips));
                    return;
                }
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.showGuideLoginDialog(() -> {
                        onClick(v);
                    });
                } else {
                    likeWallpaper(v, mPosition, 2);
                }
                break;
            case R.id.share_wallpaper:
                if (mBean == null) {
                    return ;
                }
                if (getBase92Activity() == null) {
                    return ;
                }
                showFeedShareDialog();
                break;
            // Tapping the description expands it when the expand button is showing and collapses
            // it otherwise.
            case R.id.tv_desc:
                if (mTvExpand != null) {
                    if (mTvExpand.getVisibility() == View.VISIBLE) {
                        mIsFold = false;
                        setTvDesc(false);
                    }else {
                        mIsFold = true;
                        setTvDesc(true);
                    }
                }
                break;
            case R.id.tv_expand:
                mIsFold = false;
                setTvDesc(false);
                break;
            case R.id.tv_join_or_subscribe_btn:
                if (getBase92Activity() == null) {
                    return ;
                }
                if (!CommonUtil.checkNetWorkConnect()) {
                    ToastManager.showToastWindow(getBase92Activity(), MultiLang.getString("netErrorTips",R.string.netErrorTips));
                    return ;
                }
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.showGuideLoginDialog(() -> {
                        onClick(v);
                    });
                } else {
                    joinOrSubscribeWallpaper(v);
                }
                break;
            // When the user is logged in, tapping the location does nothing here; only the login
            // guide is handled.
            case R.id.tv_location:
                if ((LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal))){
                    LoginHelper.showGuideLoginDialog(() -> {
                        onClick(v);
                    });
                }
                break;
            case R.id.tv_more: {
                if (adapter != null && mBean != null) {
                    // In-app links with clickType 0 and the hkmagazine scheme are matched by
                    // substring in a fixed order; all other links go to adapter.startDeeplink. A
                    // link containing home_story fails the first test and ends up in the fallback,
                    // and cloud_create_group is excluded from the cloud branch so that it reaches
                    // its own branch.
                    if (mBean.clickType == 0 && !TextUtils.isEmpty(mBean.deepLink) && mBean.deepLink.startsWith("hkmagazine://")) {
                        if (mBean.deepLink.contains("home") && !mBean.deepLink.contains("home_story")) {
                            MyActivityManager.getInstance().finishAllActivityUtilMainActivity();
                            EventBus.getDefault().post(new EventSkipToHomePage(true));
                            Analytics.get().eventImgClick("slide",
                                    "click_deeplink", mBean.groupId, mBean.imageType);
                        } else if (mBean.deepLink.contains("cloud") && !mBean.deepLink.contains("cloud_create_group")) {
                            // Here, login opens the login activity, and the more click is replayed
                            // on return.
                            if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                                LoginHelper.gotoLoginActivity(getBase92Activity(), () -> {
                                    onClick(tv_more);
                                });
                            } else {
                                MyActivityManager.getInstance().finishAllActivityUtilMainActivity();
                                EventBus.getDefault().post(new EventSkipToMyCloudeWallpaper());
                                Analytics.get().eventImgClick("slide",
                                        "click_deeplink", mBean.groupId, mBean.imageType);
                            }
                        } else if (mBean.deepLink.contains("cloud_create_group")) {
                            if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                                LoginHelper.gotoLoginActivity(getBase92Activity(), () -> {
                                    onClick(tv_more);
                                });
                            } else {
                                MyActivityManager.getInstance().finishAllActivityUtilMainActivity();
                                EventBus.getDefault().post(new EventSkipToCreatGroup());
                                Analytics.get().eventImgClick("slide",
                                        "click_deeplink", mBean.groupId, mBean.imageType);
                            }
                        } else if (mBean.deepLink.contains("publish")) {
                            if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                                LoginHelper.gotoLoginActivity(getBase92Activity(), () -> {
                                    onClick(tv_more);
                                });
                            } else {
                                PublishSelectActivity.startTargetActivity(getBase92Activity(), null, null);
                                Analytics.get().eventImgClick("slide",
                                        "click_deeplink", mBean.groupId, mBean.imageType);
                            }
                        } else if (mBean.deepLink.contains("account_self")) {
                            if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                                LoginHelper.gotoLoginActivity(getBase92Activity(), () -> {
                                    onClick(tv_more);
                                });
                            } else {
                                MyActivityManager.getInstance().finishAllActivityUtilMainActivity();
                                EventSkipToUserCenter eventSkipToUserCenter = new EventSkipToUserCenter();
                                eventSkipToUserCenter.setType(2);
                                EventBus.getDefault().post(eventSkipToUserCenter);
                                Analytics.get().eventImgClick("slide",
                                        "click_deeplink", mBean.groupId, mBean.imageType);
                            }
                        } else if (mBean.deepLink.contains("account_other")) {
                            try {
                                // The link is parsed as an intent URI to read its uid query
                                // parameter. An empty uid does nothing, and a parse error falls
                                // back to adapter.startDeeplink.
                                Intent intent = Intent.parseUri(mBean.deepLink, Intent.URI_INTENT_SCHEME);
                                Uri schemeData = intent.getData();
                                String uid = schemeData.getQueryParameter("uid");
                                if (TextUtils.isEmpty(uid)) {
                                    return ;
                                }
                                PersonalCenterActivity.start(getBase92Activity(), uid);
                                Analytics.get().eventImgClick("slide",
                                        "click_deeplink", mBean.groupId, mBean.imageType);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                                adapter.startDeeplink(getBase92Activity(), getBase92Activity(),
                                        mBean.clickType, mBean.deepLink, mBean.clickurl, mBean.groupId, mBean.imageType);
                            }
                        } else if (mBean.deepLink.contains("album_detail")) {
                            try {
                                Intent intent = Intent.parseUri(mBean.deepLink, Intent.URI_INTENT_SCHEME);
                                Uri schemeData = intent.getData();
                                String id = schemeData.getQueryParameter("albumId");
                                String showType = schemeData.getQueryParameter("showType");
                                if (TextUtils.isEmpty(id)) {
                                    return ;
                                }
                                // Only positive album ids open a page. A missing showType or "1"
                                // opens the subscribe detail, where a missing payType defaults to
                                // -1, a missing payStatus defaults to 0, and payType 1 is passed
                                // as true. Other showType values open the plain album detail. For
                                // example, albumId=12&payType=1 opens the subscribe detail for 12
                                // with the flag true and payStatus 0.
                                int albumId = Integer.parseInt(id);
                                if (albumId > 0) {
                                    if (TextUtils.isEmpty(showType) || "1".equals(showType)) {
                                        String payTypeStr = schemeData.getQueryParameter("payType");
                                        int payType = TextUtils.isEmpty(payTypeStr) ? -1 : Integer.parseInt(payTypeStr);
                                        String payStatusStr = schemeData.getQueryParameter("payStatus");
                                        int payStatus = TextUtils.isEmpty(payStatusStr) ? 0 : Integer.parseInt(payStatusStr);
                                        OpenAlbumDetailPageHelper.openSubscribeAlbumDetail(getBase92Activity(), albumId, payType == 1, null, 0, 0,0,0, payStatus);
                                    } else {
                                        OpenAlbumDetailPageHelper.openAlbumDetailActivityForId(getBase92Activity(), albumId);
                                    }
                                }
                                Analytics.get().eventImgClick("slide",
                                        "click_deeplink", mBean.groupId, mBean.imageType);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                                adapter.startDeeplink(getBase92Activity(), getBase92Activity(),
                                        mBean.clickType, mBean.deepLink, mBean.clickurl, mBean.groupId, mBean.imageType);
                            }
                        } else if (mBean.deepLink.contains("album_full_screen")) {
                            try {
                                Intent intent = Intent.parseUri(mBean.deepLink, Intent.URI_INTENT_SCHEME);
                                Uri schemeData = intent.getData();
                                String id = schemeData.getQueryParameter("albumId");
                                if (TextUtils.isEmpty(id)) {
                                    return ;
                                }
                                int albumId = Integer.parseInt(id);
                                if (albumId > 0) {
                                    BigImageFlowActivity.goAlbumFullScreenThroughDetail(getBase92Activity(), albumId);
                                }
                                Analytics.get().eventImgClick("slide",
                                        "click_deeplink", mBean.groupId, mBean.imageType);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                                adapter.startDeeplink(getBase92Activity(), getBase92Activity(),
                                        mBean.clickType, mBean.deepLink, mBean.clickurl, mBean.groupId, mBean.imageType);
                            }
                        } else {
                            adapter.startDeeplink(getBase92Activity(), getBase92Activity(),
                                    mBean.clickType, mBean.deepLink, mBean.clickurl, mBean.groupId, mBean.imageType);
                        }
                    } else {
                        adapter.startDeeplink(getBase92Activity(), getBase92Activity(),
                                mBean.clickType, mBean.deepLink, mBean.clickurl, mBean.groupId, mBean.imageType);
                    }
                    // Every more tap that reaches this point is reported as Advertisement,
                    // whatever branch handled it; the branches that return early on an empty id
                    // send no report.
                    imageClickReport("Advertisement", mPosition);
                }
            }
            break;
        }
    }

    /**
     * The share menu opens only after the keyguard reports success; error and cancel do nothing.
     */
    private void showFeedShareDialog() {
        PictorialApp.getKeyguardUtil().unlockScreen(getBase92Activity(), KeyguardUtil.Keyguard_Type.STORY_ACTION_MORE_DIALOG, new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
            @Override
            public void onSucceed() {
                realShowFeedShareDialog();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onCancel() {
            }
        }));
    }

    /**
     * Fills the share menu with the bound bean and position, and connects its delete,
     * remove-from-group, not-interested and download actions back to this holder.
     */
    private void realShowFeedShareDialog() {
        FeedShareDialogFragment fragment = new FeedShareDialogFragment();
        fragment.setData(getBase92Activity(), true, mBean, "",mPosition);
        fragment.setFromGroup(isFromGroup);
        fragment.setOwner(isOwner);
        fragment.setFromFindStory(isFromFindStory);
        fragment.setAlbumRole(mAlbumRole);
        fragment.show(getBase92Activity().getSupportFragmentManager(), "feed");
        fragment.setMListener(this::showDeleteDialog);
        fragment.setRemoveInGroupListener(this::showRemoveDialog);
        fragment.setOnNotInterestListener(this::operateNotInterested);
        fragment.setDownLoadWallpaperListener(new FeedShareDialogFragment.OnDownLoadWallpaperListener() {
            @Override
            public void downloadWallpaper() {
                if (mBean == null) {
                    return ;
                }
                // The bean fields are copied into a Message on a new thread and handed to the
                // main-looper handler, which runs the permission step on the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        Message msg = new Message();
                        msg.what = MSG_DownLoad_Wallpaper;
                        Bundle data = new Bundle();
                        data.putString("authorName",mBean.authorName);
                        data.putString("wallpaperGroupId",mBean.groupId);
                        data.putString("authorId",mBean.authorId);
                        data.putInt("workType",mBean.getWorkType());
                        data.putString("urlDownLoad",mBean.url);
                        msg.setData(data);
                        handler_story_wallpaper.sendMessage(msg);
                    }
                }.start();
            }
        });
    }

    /**
     * 展示设为选择合辑的dialog
     */
    private void showChooseCollectionDialog(Base92Activity base92Activity,DetailPageBean bean,int position) {
        PictorialApp.getKeyguardUtil().unlockScreen(base92Activity, KeyguardUtil.Keyguard_Type.STORY_ACTION_SET_AS, new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
            @Override
            public void onSucceed() {
                realShowCollectionDialog(base92Activity,bean,position);
            }

            @Override
            public void onError() {
            }

            @Override
            public void onCancel() {
            }
        }));
    }

    /**
     * 查询图片使用状态，决定直接设为还是选择合辑
     */
    private void realShowCollectionDialog(Base92Activity base92Activity,DetailPageBean bean,int position) {
        if (base92Activity == null || bean == null) {
            return ;
        }
        // The activity's loading dialog stays up for the whole lookup; each callback branch below
        // dismisses it.
        LoadingDialog2 loadingDialog = base92Activity.getLoadingDialog();
        if (!base92Activity.isFinishing() && loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.updateLoadingText(MultiLang.getString("loadingTips",R.string.loadingTips));
            loadingDialog.show();
        }
        getSimpleCollectionModel().queryImgUseState(base92Activity,bean.groupId, new HttpCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // If the image is already in an album, it is set directly with setType 1 and an
                // empty album id; otherwise the user's album list decides the next step.
                if (result) {
                    setWallpager(base92Activity,bean, "", "Story页设为", 1, "图片已存在于合辑", loadingDialog,position);
                } else {
                    qureyAccountCollectionCount(base92Activity,bean,loadingDialog,position);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (base92Activity != null && !base92Activity.isFinishing()) {
                    handleException(base92Activity,e);
                }
            }
        });
    }

    /**
     * 对异常错误进行处理
     */
    private void handleException(Base92Activity base92Activity,ApiException e){
        // Code 1 shows the network error text; every other code shows the generic failure text.
        if (e.getCode() == 1) {
            ToastManager.showShort(base92Activity, MultiLang.getString("netErrorTips",R.string.netErrorTips));
        }else{
            ToastManager.showShort(base92Activity,MultiLang.getString("failed",R.string.failed));
        }
    }
    /**
     * Sends the set-as request. On success it closes the loading dialog, reports Set and posts
     * EventShowTip(7); on error it closes the dialog and shows the error toast if the activity is
     * still alive.
     */
    private void setWallpager(Base92Activity base92Activity,DetailPageBean bean, String albumId, String from, int setType, String reason, LoadingDialog2 loadingDialog,int position) {
        if (base92Activity == null || bean == null) {
            return ;
        }
        getSimpleCollectionModel().wallpaperSet(base92Activity,bean.groupId, albumId, setType, new HttpCallback<BaseResultBody>() {
            @Override
            public void onSuccess(BaseResultBody baseResultBody) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                imageClickReport("Set", position);
                EventBus.getDefault().post(new EventShowTip(7));
            }

            @Override
            public void onError(ApiException e) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (base92Activity != null && !base92Activity.isFinishing()) {
                    handleException(base92Activity,e);
                }
            }
        });
    }

    /**
     * 查询当前用户的合辑信息
     */
    private void qureyAccountCollectionCount(Base92Activity base92Activity,DetailPageBean bean, LoadingDialog2 loadingDialog,int position) {
        if (base92Activity == null || bean == null) {
            return ;
        }
        getSimpleCollectionModel().getSimpleCollections(base92Activity, 1, new HttpCallback<List<SimpleCollectionBean>>() {
            @Override
            public void onSuccess(List<SimpleCollectionBean> result) {
                // With exactly one album, the image goes straight into it with setType 2. With
                // zero or several albums, the loading dialog closes and the chooser opens with the
                // list as returned.
                if (result.size() == 1) {
                    setWallpager(base92Activity,bean, String.valueOf(result.get(0).albumId), "Story页设为", 2, "图片添加到仅有的合辑中", loadingDialog,position);
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    realShowChooseCollectionDialog(base92Activity,bean, result,position);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (base92Activity != null && !base92Activity.isFinishing()) {
                    handleException(base92Activity,e);
                }
            }
        });
    }

    /**
     * 展示选择合辑的dialog
     */
    private void realShowChooseCollectionDialog(Base92Activity base92Activity,DetailPageBean bean, List<SimpleCollectionBean> albums,int position) {
        if (base92Activity == null || base92Activity.isFinishing() || bean == null) {
            return;
        }

        // One chooser per holder, refreshed with the new album list and image id each time. Its
        // show, dismiss and success listeners are set again on every call.
        if (chooseCollectionDialog == null) {
            chooseCollectionDialog = new ChooseCollectionDialog(base92Activity, albums);
        } else {
            chooseCollectionDialog.setDatas(albums);
        }
        chooseCollectionDialog.setImageGroupId(bean.groupId);
        chooseCollectionDialog.setOnShowListener(dialogInterface -> {
            if (!base92Activity.isFinishing()) {
                // Showing reports the set-collections popup; dismissing reports a page view for
                // the last page. Both are skipped once the activity is finishing.
                AppEventReportUtils.getInstance().App_PopShow_Report(new AppEventBeanBuilder().pop_name(AppEventReportUtils.getInstance().Set_Collections_Pop).build());
            }
        });

        chooseCollectionDialog.setOnDismissListener(dialogInterface -> {
            if (!base92Activity.isFinishing()) {
                AppEventReportUtils.getInstance().App_PageView_Report(new AppEventBeanBuilder().page_name(AppEventReportUtils.getInstance().getLastPageName()).build());
            }
        });

        chooseCollectionDialog.setWallPaperSuccessCallBack(() -> {
            imageClickReport("Set", position);
        });

        if(chooseCollectionDialog != null && !chooseCollectionDialog.isShowing()){
            chooseCollectionDialog.show();
        }
    }

    public boolean isShowingChooseDialog(){
        if(chooseCollectionDialog != null && chooseCollectionDialog.isShowing()){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Created on first use; one instance per holder.
     */
    private SimpleCollectionModel getSimpleCollectionModel() {
        if (simpleCollectionModel == null) {
            simpleCollectionModel = new SimpleCollectionModel();
        }
        return simpleCollectionModel;
    }

    /**
     * The like goes through the keyguard unlock, using the application context. fromType is passed
     * through unchanged: 2 from the like button and 3 from a double tap.
     */
    public void likeWallpaper(final View v, int position, int fromType) {
        PictorialApp.getKeyguardUtil().unlockScreen(BaseContext.getAppContext(), KeyguardUtil.Keyguard_Type.STORY_ACTION_LIKE, new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
            @Override
            public void onSucceed() {
                realLikeWallpaper(v, position, fromType);
            }

            @Override
            public void onError() {
            }

            @Override
            public void onCancel() {
            }
        }));
    }

    /**
     * Optimistic toggle: the bean is updated before the request. For example, an unliked count of
     * 5 becomes a liked count of 6, and unliking at 0 stays at 0 because of Math.max. If a request
     * is already in flight, the local toggle and event still happen but no request is sent.
     */
    public void realLikeWallpaper(final View v, int position, int fromType) {
        try {
            if (v != null) {
                MyAnimationUtil.clickBigSmallAnimation(v);
            }
            final boolean isAdd = "0".equals(mBean.isCollect);
            final String wallpaperGroupId = mBean.groupId;

            //请求前先改变本地状态
            if ((isAdd)) {
                mBean.collectNum++;
                mBean.isCollect = "1";
            } else {
                mBean.collectNum = Math.max(0, mBean.collectNum - 1);
                mBean.isCollect = "0";
            }
            // Listeners elsewhere receive the new like state before the server confirms it.
            EventBus.getDefault().post(new EventCollectChange(mBean.authorId, wallpaperGroupId, mBean.isCollect, mBean.collectNum));

            if (mIsCollecting) {
                return;
            }
            if (modelLike == null) {
                modelLike = new ModelLike();
            }
            // The group id is passed twice, with "0" between the two. After success the callback
            // reports Like or disLike, and for local images it passes the updated bean to
            // PullImgManager.updatePassiveImg.
            modelLike.like(BaseContext.getAppContext(), wallpaperGroupId, "0", wallpaperGroupId, mBean.authorId,
                    isAdd, new onDataResponseListener<Object>() {

                        @Override
                        public void onBegin() {
                            mIsCollecting = true;
                        }

                        @Override
                        public void onNetError() {
                            mIsCollecting = false;
                            ToastManager.showNetErrorToast(BaseContext.getAppContext());
                        }

                        @Override
                        public void onDataSucess(Object o) {
                            imageClickReport(isAdd ? "Like" : "disLike", position);
                            mIsCollecting = false;
                            if (mBean.isFromLocal) {
                                PullImgManager.get().updatePassiveImg(BaseContext.getAppContext(), mBean);
                            }
                        }

                        @Override
                        public void onDataEmpty() {
                            mIsCollecting = false;
                        }

                        @Override
                        public void onDataFailed(String s) {
                            mIsCollecting = false;
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Toggles membership in the user's wallpapers. Unlike likes, the bean changes only after the
     * server reports success: on a join the count goes up and isCollect2 becomes "1"; on a leave
     * the count goes down, not below 0, and isCollect2 becomes "0". If the activity is still
     * alive, it then posts EventNewCollectChange, shows the join toast and syncs the local
     * database.
     */
    public void joinOrSubscribeWallpaper(final View v) {
        try {
            final boolean isAdd = "0".equals(mBean.isCollect2);

            // Taps made while a join request is running are ignored.
            if (mIsNewCollecting) {
                return;
            }
            if (TextUtils.isEmpty(groupId)) {
                ToastManager.showToastWindow(getBase92Activity(), "groupId is null");
            }
            if (modelLike == null) {
                modelLike = new ModelLike();
            }
            modelLike.collect(BaseContext.getAppContext(), groupId, isAdd,
                     new onDataResponseListener<Object>() {

                        @Override
                        public void onBegin() {
                            mIsNewCollecting = true;
                        }

                        @Override
                        public void onNetError() {
                            mIsNewCollecting = false;
                            ToastManager.showNetErrorToast(BaseContext.getAppContext());
                        }

                         @Override
                         public void onDataSucess(Object hasFault) {
                            mIsNewCollecting = false;
                            if (v != null) {
                                MyAnimationUtil.clickBigSmallAnimation(v);
                            }
                            String wallpaperGroupId = mBean.groupId;
                            if(isAdd){
                                mBean.collect2Num = mBean.collect2Num + 1;
                                mBean.isCollect2 = "1";
                            }else{
                                mBean.collect2Num = Math.max(0, mBean.collect2Num - 1);
                                mBean.isCollect2 = "0";
                            }
                            if (getBase92Activity() == null
                                    || getBase92Activity().isFinishing()
                                    || getBase92Activity().isDestroyed()) {
                                return;
                            }
                             EventBus.getDefault().post(new EventNewCollectChange(mBean.authorId, wallpaperGroupId, mBean.isCollect2, mBean.collect2Num));
                             showCollectOperateTips(isAdd);
                             updateDBFromJoin(mBean, isAdd);
                         }

                        @Override
                        public void onDataEmpty() {
                            mIsNewCollecting = false;
                        }

                        @Override
                        public void onDataFailed(String s) {
                            mIsNewCollecting = false;
                            // The server's failure text is shown as is.
                            ToastManager.showShort(BaseContext.getAppContext(),s);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on an RxJava io worker that is disposed when the task ends. A join downloads the image;
     * on a result of 0, 1 or 2, the bean is marked local, its deep link is rewritten to this id's
     * home_story link with collect=1, clickType is set to 0, the time is recorded, and the bean is
     * stored through ImgDaoCollect. A leave deletes the stored row and requests the next list with
     * code 101.
     */
    private void updateDBFromJoin(DetailPageBean bean, boolean isCollect){
        if (getBase92Activity() == null) {
            return;
        }
        if (bean != null && !TextUtils.isEmpty(bean.groupId)) {
            io.reactivex.Scheduler.Worker worker = Schedulers.io().createWorker();
            worker.schedule(() -> {
                try {
                    Log.e("imageStratergy", "clicked updateDBFromCollect"+" bean.groupId: "+bean.groupId);
                    if (isCollect) {
                        int result = ImgDaoCollect.get().downloadFileSyncSafe(bean);
                        if (result == 0 || result == 1 || result == 2) {
                            bean.isFromLocal = true;
                            bean.deepLink = "hkmagazine://home_story?imageId=" + bean.groupId + "&collect=1";
                            bean.clickType = 0;
                            bean.downloadSuccessTime = System.currentTimeMillis();

                            LogHelper.d(ImgDaoCollect.get().TAG, "updateDBFromCollect:" + isCollect + ",下载资源成功：" + result);
                            ImgDaoCollect.get().insertOrUpdate(getBase92Activity(), bean, 1);
                            LogHelper.d(ImgDaoCollect.get().TAG, "updateDBFromCollect:" + isCollect + ",数据库更新成功");

                            Prefs.putLastImgId(getBase92Activity(), "", 6);
                            BaseConstant.isProvideImgsFromFirst = true;
                            BaseConstant.isCollectSaveToLocal = true;
                        }
                        // These steps run for any download result, including those outside 0 to 2:
                        // the controller is switched to strategy A with SHOW_ORIGIN, the user-used
                        // flag is set, and the next list is requested with code 100.
                        StrategyController.isIntoStrategyA = true;
                        StrategyController.isIntoStrategyB = false;
                        StrategyController.isIntoDefaultStrategy = false;
                        StrategyControllerProducer.getStrategyController().setPictorialStrategy(PictorialStrategy.SHOW_ORIGIN, true);
                        UserUsedFlagCache.getInstance().setUserUsedFlag(HkAccount.getInstance().mUID, 1, "业务操作 收藏");
                        StrategyControllerProducer.getStrategyController().pullNextImgList("aCollect", 100);
                    } else {
                        //执行删除动作
                        ImgDaoCollect.get().deleteById(getBase92Activity(), bean.groupId );
                        Prefs.putLastImgId(getBase92Activity(), "", 7);
                        BaseConstant.isProvideImgsFromFirst = true;
                        LogHelper.d(ImgDaoCollect.get().TAG, "updateDBFromCollect:" + isCollect + ",数据库删除成功");
                        StrategyControllerProducer.getStrategyController().pullNextImgList("aCancelCollect", 101);
                    }
                    imageClickReport(isCollect ? "collect" : "discollect", mPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                worker.dispose();
            });
        }
    }

    /**
     * Flips the current selected state instead of reading isCollect, so two calls leave it
     * unchanged; the count text still comes from the bean.
     */
    public void refreshLikeState() {
        mTvZan.setSelected(!mTvZan.isSelected());
        mTvZanCount.setText(mBean != null && mBean.collectNum != 0 ? String.valueOf(mBean.collectNum) : MultiLang.getString("zanText",R.string.zanText));
    }

    /**
     * Only joins give feedback: Prefs.checkOpenResumeMagazine is called with 10, then the success
     * toast is shown.
     */
    private void showCollectOperateTips(boolean isFollow) {
        if (isFollow) {
            Prefs.checkOpenResumeMagazine(getBase92Activity(),10);
            ToastManager.showShort(getBase92Activity(), getBase92Activity().getString(R.string.join_wallpaper_success));
        }
    }
    public void destroyStoryCommentDialog(){
    }

    public void refreshCommentNum(){
    }

    /**
     * Deletion is offered only on the user's own post; confirming hands the position and bean to
     * the item callback through deleteWallpaper.
     */
    private void showDeleteDialog() {
        if (mBean == null) {
            return;
        }
        if (getBase92Activity() == null) {
            return ;
        }
        if (mBean.authorId.equals(HkAccount.getInstance().mUID)) {
            GroupStyleDialog styleDialog = new GroupStyleDialog(getBase92Activity());
            styleDialog.setTitle(MultiLang.getString("deleteImgTitle",R.string.deleteImgTitle));
            styleDialog.setContent(MultiLang.getString("deleteImgContent",R.string.deleteImgContent));
            styleDialog.setOnClickListener(new GroupStyleDialog.OnClickListener() {
                @Override
                public void onSure() {
                    deleteWallpaper();
                }

                @Override
                public void onCancel() {
                }
            });
            styleDialog.show();
        }
    }

    /**
     * After confirmation, removal is handed to removeGroupImgCallBack with
     * REMOVE_FROM_REMOVE_GROUP; if no callback is set, confirming does nothing.
     */
    private void showRemoveDialog() {
        if (getBase92Activity() == null) {
            return;
        }
        if (mBean == null) {
            return;
        }
        GroupStyleDialog styleDialog = new GroupStyleDialog(getBase92Activity());
        styleDialog.setTitle(MultiLang.getString("removeGroupImgTitle",R.string.removeGroupImgTitle));
        styleDialog.setContent(MultiLang.getString("removeGroupImgContent",R.string.removeGroupImgContent));
        styleDialog.setOnClickListener(new GroupStyleDialog.OnClickListener() {
            @Override
            public void onSure() {
                if (removeGroupImgCallBack != null) {
                    removeGroupImgCallBack.onItemRemove(RemoveType.REMOVE_FROM_REMOVE_GROUP, mPosition, mBean);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        styleDialog.show();
    }

    public void deleteWallpaper() {
        if (mItemCallBack != null) {
            mItemCallBack.onItemDelete(mPosition, mBean);
        }
    }

    /**
     * Uses the same callback as group removal, tagged REMOVE_FROM_NOT_INTERESTED; the share menu
     * calls this directly, with no confirmation dialog.
     */
    public void operateNotInterested() {
        if (removeGroupImgCallBack != null) {
            removeGroupImgCallBack.onItemRemove(RemoveType.REMOVE_FROM_NOT_INTERESTED, mPosition, mBean);
        }
    }

    /**
     * 先申请权限
     */
    private void reqPermissionForDownloadWallpaper(String authorName, String wallpaperGroupId,
                                                   String authorId, int workType,String urlDownLoad){
        if(getBase92Activity() == null){
            return;
        }
        // A missing author name, group id or author id, or a download already running, ends the
        // request here.
        if(TextUtils.isEmpty(authorName) || TextUtils.isEmpty(wallpaperGroupId) || TextUtils.isEmpty(authorId)){
            return;
        }
        if(isDownloadingWallpaper){
            return;
        }
        // On Android 13 and later no storage permission is requested. Earlier versions need both
        // read and write external storage, and the download starts only when every requested
        // permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            downLoadCurrentWallpaper(authorName, wallpaperGroupId,
                    authorId,workType,urlDownLoad);
        } else {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            if (ReqPermissionHelper.getInstance().needReq(getBase92Activity(), perms)) {
                ReqPermissionHelper.getInstance().reqPermission(getBase92Activity(), perms,
                        1001, 1002, true, MultiLang.getString("grantCamPermission",R.string.grantCamPermission),
                        MultiLang.getString("openSettings",R.string.openSettings), (perms1, grantedPerms, disabledPerms) -> {
                            // The number of granted permissions has to match the request; a
                            // partial grant does nothing.
                            if (grantedPerms == null || perms1.length != grantedPerms.size()) {
                            } else {
                                downLoadCurrentWallpaper(authorName, wallpaperGroupId,
                                        authorId,workType,urlDownLoad);
                            }
                        });
            } else {
                //权限已授予，直接下载
                downLoadCurrentWallpaper(authorName, wallpaperGroupId,
                        authorId,workType,urlDownLoad);
            }
        }
    }

    /**
     * Fetches the full-size bitmap with Glide on an io worker, because FutureTarget.get blocks,
     * and hands it to DownloadSaveImgUtils. The listener clears isDownloadingWallpaper, and on
     * success it posts EventWallpaperDownSuccess and a toast on the main thread.
     */
    private void downLoadCurrentWallpaper(String authorName, String wallpaperGroupId, String authorId,
                                          int workType,String urlDownLoad){
        if(TextUtils.isEmpty(authorName) || TextUtils.isEmpty(wallpaperGroupId) || TextUtils.isEmpty(authorId)){
            return;
        }

        if (isDownloadingWallpaper){
            return;
        }
        LogHelper.d("mainwallpaper","downLoadWallpaper");
        isDownloadingWallpaper = true;
        if (Glide.with(getBase92Activity()) == null) {
            isDownloadingWallpaper = false;
            LogHelper.d("mianwallpaper", "onDownloadFailed");
            return;
        }
        io.reactivex.Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(() -> {
            try {
                // SIZE_ORIGINAL keeps the source resolution, and the DATA strategy lets cached
                // source bytes from the feed's own load be reused.
                Bitmap bitmap = Glide.with(getBase92Activity()).asBitmap().load(urlDownLoad)
                        .diskCacheStrategy(DiskCacheStrategy.DATA).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                if (getBase92Activity() == null) {
                    return;
                }
                DownloadSaveImgUtils.getInstance(getBase92Activity()).initUserName(authorName);
                DownloadSaveImgUtils.getInstance(getBase92Activity()).setWallpaperDownloadListener(new DownloadSaveImgUtils.wallpaperDownloadListener() {

                    @Override
                    public void onDownloading() {

                    }

                    @Override
                    public void onDownloadSuccess() {
                        LogHelper.d("mainwallpaper", "onDownloadSuccess");
                        isDownloadingWallpaper = false;

                        BaseHanlder.mainHanlder.post(() -> {
                            EventBus.getDefault().post(new EventWallpaperDownSuccess(wallpaperGroupId));
                            ToastManager.showCenter(BaseContext.getAppContext(),
                                    MultiLang.getString("downloadSuccess",R.string.downloadSuccess));
                        });
                    }

                    @Override
                    public void onDownloadFailed() {
                        isDownloadingWallpaper = false;
                        LogHelper.d("mianwallpaper", "onDownloadFailed");
                    }
                });
                DownloadSaveImgUtils.getInstance(getBase92Activity()).saveFile(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                isDownloadingWallpaper = false;
                LogHelper.d("mianwallpaper", "onDownloadFailed:" + e.toString());
                BaseHanlder.mainHanlder.post(() -> {
                    ToastManager.showCenter(BaseContext.getAppContext(),
                            MultiLang.getString("downloadFailed",R.string.downloadFailed));
                });
            }
            worker.dispose();
        });

    }

    private void showLayoutAnimation(boolean isShowLayoutAnimation) {
    }

    /**
     * Entry point for callers outside this holder; runs the same keyguard-gated flow as the set-as
     * buttons.
     */
    public void clickSetAs() {
        showChooseCollectionDialog(getBase92Activity(), mBean, mPosition);
    }

    /**
     * Plays only the heart animation; no like request is sent.
     */
    public void clickDoubleLike() {
        if (mIvDoubleClickView == null) {
            return;
        }
        mIvDoubleClickView.setVisibility(View.VISIBLE);
        MyAnimationUtil.doubleClickBigSmallAnimation(mIvDoubleClickView);
    }
    /**
     * Sends one image-click event. image_more is the deep link when clickType is 0 and the click
     * URL otherwise. show_more is "1" only when the more link passes renderView's visibility
     * tests. The position is 1-based, so item 0 is reported as 1. image_type defaults to "1" when
     * empty, and the label id is empty when there is no callback.
     */
    protected void imageClickReport(String elementName,int position) {
        String image_more;
        String show_more;
        if (mBean.clickType == 0) {
            image_more = mBean.deepLink;
        } else {
            image_more = mBean.clickurl;
        }
        if (mBean.moreType == 0 || TextUtils.isEmpty(mBean.subTitle) || ((TextUtils.isEmpty(mBean.deepLink) && TextUtils.isEmpty(mBean.clickurl)))) {
            show_more = "0";
        } else {
            show_more = "1";
        }
        AppEventReportUtils.getInstance().App_ImageClick_Report("slide", "image", position+1,
                new AppEventBeanBuilder().element_name(elementName).page_name(mPageName)
                        .image_more(image_more).show_more(show_more)
                        .image_type(!TextUtils.isEmpty(mBean.imageType) ? mBean.imageType : "1").image_id(mBean.groupId)
                        .image_authorid(mBean.authorId).label_id(mItemCallBack == null ? "" : mItemCallBack.getLabelId()).
                        collections_id(String.valueOf(mBean.getAlbumId())).recExtInfo(mBean.getRecExt())
                        .build());
    }
}
