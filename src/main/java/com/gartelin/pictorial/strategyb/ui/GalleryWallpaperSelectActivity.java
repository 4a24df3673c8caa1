/*
 * Lets the user pick one image from the device gallery, or a fresh camera photo, and crop it
 * inside a phone-shaped frame before handing it on as a wallpaper. After onCreate builds the views
 * and listeners, checkGalleryPermission runs; a grant leads to loadData, which fills the folder
 * list, then initPageModel, which loads page 1 of the first folder through loadDataFromModel into
 * mData, and updateSelectPreviewBean picks the bean to preview. Later pages come from
 * preloadMoreData, driven by grid scrolling and by small result sets, with mPage, mMediaHasMore
 * and isMediaLoading shared between these steps. Next crops the previewed image on an IO worker,
 * saves it to a file, and puts an UploadBean into PublishLiveData before finishing.
 */
package com.gartelin.pictorial.strategyb.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.GlobalValue;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.dialogs.AlertDialogLoading;
import com.gartelin.pictorial.ninetwo.dialogs.ClipWallTipsDialog;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectFolderBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.ninetwo.haokanugc.permission.ReqPermissionHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.OnQueryDataResultListener;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishLiveData;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.SelectBeanFileType;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.SelectFolderAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.SelectImgAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.SelectImgView;
import com.gartelin.pictorial.ninetwo.managers.UploadImgBitmapManager;
import com.gartelin.pictorial.ninetwo.managers.WrapContentGridLayoutManager;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.utils.UploadImgFileUtil;
import com.gartelin.pictorial.ninetwo.views.clipimage.ClipCoverView;
import com.gartelin.pictorial.ninetwo.views.clipimage.ClipZoomImageViewForInstagram;
import com.gartelin.pictorial.ninetwo.views.clipimage.ClipZoomImageViewForWallpaper;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;
import com.gartelin.pictorial.strategyb.bean.BSelectImgModel;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.StatusBarUtil;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One onClick switch, keyed on view id, serves most clickable views; the gallery and camera tabs
 * and the adapters use their own listeners.
 */
public class GalleryWallpaperSelectActivity extends Base92Activity implements View.OnClickListener {
    private static final String TAG = "SelectPage";
    /**
     * Request code for the camera capture intent; onActivityResult acts only on this code with
     * RESULT_OK.
     */
    private static final int CODE_STARTACTIVITY_CAMERA = 103;//相机
    /**
     * Passed to mUploadBean.setWorkType when the adapter switches into wallpaper mode.
     */
    public static final int WORK_TYPE_WALLPAPER = 2;
    /**
     * Request codes handed to ReqPermissionHelper for the camera and the media permissions.
     */
    private static final int CODE_PERMISSION_CAMERA = 201;
    private static final int CODE_PERMISSION_GALLERY = 202;
    private TextView mTvFolderName;
    private ImageView mIvArrow;
    private RecyclerView mRecyclerView;
    /**
     * Backing list of mSelectImgAdapter; it is changed in place, so each change needs a matching
     * adapter notify call.
     */
    private final ArrayList<SelectImgBean> mData = new ArrayList<>();
    /**
     * Backing list of mFolderAdapter; index 0 is the folder loadData opens first, and
     * synchronousCover reads it from an IO thread.
     */
    private final ArrayList<SelectFolderBean> mFolderData = new ArrayList<>();
    private SelectFolderAdapter mFolderAdapter;
    /**
     * Folder whose images fill the grid; set by initPageModel and read by every page load, so it
     * must be set before preloadMoreData can run.
     */
    private SelectFolderBean mCurrentFolder = null;
    private SelectImgAdapter mSelectImgAdapter;
    private ImageView mImgSwitchRatioBtn;
    /**
     * Bean currently shown in a preview; set by setImageBitmap and loadWallpaperImage, read by
     * clickNext, and null after an empty result.
     */
    private SelectImgBean mSelectImgBean;
    /**
     * Filled in clickNext, then replaced on the IO worker by the single cropped copy; the same
     * list object becomes mUploadBean.imgList.
     */
    private final ArrayList<SelectImgBean> mSelectedImgBeanDatas = new ArrayList<>();
    private UploadBean mUploadBean;
    private AlertDialogLoading mAlertDialogLoading;
    private TextView mTvNext;
    private ClipZoomImageViewForInstagram mClipImageView;
    /**
     * Both preview sides equal the screen width, so the two clip containers are made square.
     */
    private final int mPreviewW = BaseConstant.sScreenW;
    private final int mPreviewH = BaseConstant.sScreenW;
    private View mClipViewParent;
    private View mLeftView, mTopView, mRightView, mBottomView;
    private View mSelectPopView;
    private View triangle_pop;
    private ImageView mStorySwitchBtn;
    private View mSelectFolderLayout;
    private TextView tv_tips_multi;
    private WrapContentGridLayoutManager mManager;
    private ConstraintLayout mBottomLayout;
    private ConstraintLayout mRootView;
    private SelectImgView mSelectImgView;
    private float mClipWHRatio;
    /**
     * Page counter: -1 until initPageModel sets it to 1, then raised by one for each
     * preloadMoreData call.
     */
    private int mPage = -1;
    /**
     * Set from the model's isMdeiaHasMore callback and reset to true whenever a folder is opened;
     * paging stops when it is false.
     */
    private boolean mMediaHasMore;
    /**
     * True between a page query's onBegin and its onComplete or onDataFailed, so overlapping
     * preloads are skipped.
     */
    private boolean isMediaLoading;
    private ClipCoverView mCoverview;
    private TextView permission_camera;
    private ConstraintLayout funcbar, funcbar_bg;
    private UploadBean uploadBeanDraft;
    private ClipWallTipsDialog mWallTipsDialog;
    private ClipZoomImageViewForWallpaper mWallpaperClipView;
    private View mWallpaperClipViewParent;
    private View mWallpaperLeft;
    private View mWallpaperTop;
    private View mWallpaperRight;
    private View mWallpaperBottom;
    private View mWallpaperClipOutLine;
    private View mWallpaperCoverView;
    /**
     * Crop frame in screen coordinates, computed once in initView; loadWallpaperImage uses its
     * size to cap the zoom.
     */
    private Rect mWallpaperClipRect;
    private TextView mTvGalleryBtn;
    private TextView mTvCameraBtn;
    private View mPermissionGalleryLayout;
    private View mPermissionCameraLayout;
    private boolean isFromGuide = false;
    private SelectBeanFileType mCurrentFileType;
    /**
     * Output file of the last camera intent; onActivityResult reads it back, so camera must run
     * before that result arrives.
     */
    private File mCameraFile;

    @Override
    public String getPageName() {
        return AppEventReportUtils.getInstance().Create_Choose_Page;
    }

    /**
     * Asks KeyguardUtil to unlock the screen first and starts this activity only from onSucceed;
     * on cancel or error nothing happens, and a null context returns at once.
     */
    public static void startTargetActivity(Context srcActivity) {
        if (srcActivity == null) {
            return;
        }

        KeyguardUtil keyguardUtil = PictorialApp.getKeyguardUtil();
        keyguardUtil.unlockScreen(srcActivity, KeyguardUtil.Keyguard_Type.PUBLISH_SELECT, new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
            @Override
            public void onSucceed() {
                if (srcActivity != null) {
                    srcActivity.startActivity(new Intent(srcActivity, GalleryWallpaperSelectActivity.class));
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError() {

            }
        }));
    }

    @Override
    protected void initStatusBar() {
        // Gives the status bar a black background.
        StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), Color.BLACK, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * initView must come before initListener because the listeners are attached to views and
     * adapters created there, and the permission check comes last because its grant callback loads
     * data into those adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_img);

        initArgs();
        initView();
        initListener();

        // Passes false for canJump, whereas the permission button on the gallery layout passes
        // true.
        checkGalleryPermission(false);
    }

    private void initArgs() {
        // Takes the UploadBean currently held by PublishLiveData, which may be null; the crop step
        // creates a new one if so.
        mUploadBean = PublishLiveData.getInstance().getValue();
    }

    private void initListener() {
        mSelectImgView.findViewById(R.id.back).setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mImgSwitchRatioBtn.setOnClickListener(this);
        mTvFolderName.setOnClickListener(this);
        mIvArrow.setOnClickListener(this);
        mSelectFolderLayout.setOnClickListener(this);
        mPermissionGalleryLayout.setOnClickListener(this);
        mPermissionGalleryLayout.findViewById(R.id.gallery_back).setOnClickListener(this);
        mPermissionCameraLayout.findViewById(R.id.camera_back).setOnClickListener(this);
        mPermissionGalleryLayout.findViewById(R.id.permission_gallery).setOnClickListener(this);
        mPermissionCameraLayout.setOnClickListener(this);
        ((TextView) (mPermissionGalleryLayout.findViewById(R.id.permission_gallery))).setText(MultiLang.getString("allowToAlbum", R.string.allowToAlbum));
        // Picking the folder already shown does not reload it; in every case the folder layout is
        // hidden through a posted runnable.
        mFolderAdapter.setOnItemClickListener(new onItemClickListener() {
            @Override
            public void onItemClick(Object res) {
                SelectFolderBean selectFolderBean = ((SelectFolderBean) res);
                if (selectFolderBean != mCurrentFolder) {
                    initPageModel(selectFolderBean);
                    LogHelper.d("loadAllDataFolder", "onItemClick");
                }

                BaseHanlder.mainHanlder.post(() -> hideSelectFolderLayout());
            }
        });

        // Glide requests pause while a fling settles and resume once scrolling stops, so images
        // are not fetched for rows flying past.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isDestory() || isFinishing()) {
                    return;
                }

                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Glide.with(GalleryWallpaperSelectActivity.this).pauseRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(GalleryWallpaperSelectActivity.this).resumeRequests();
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Prefetch window of 20 items: with 100 items loaded, stopping with item 80 as
                    // the last visible one gives 80 + 20 >= 100 and loads the next page.
                    if (mManager.findLastVisibleItemPosition() + 20 >= mData.size()) {
                        preloadMoreData();
                    }

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager linearLayoutManager = (GridLayoutManager) layoutManager;
                        int offset = linearLayoutManager.findFirstCompletelyVisibleItemPosition();

                        // Tells SelectImgView whether the first grid item is fully visible, that
                        // is, whether the grid rests at its top.
                        if (offset == 0) {
                            mSelectImgView.setRecyclerToTop(true);
                        } else {
                            mSelectImgView.setRecyclerToTop(false);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        mSelectImgAdapter.setOnSelectListener(new SelectImgAdapter.OnSelectListener() {
            @Override
            public void onSelectHeader(UploadBean uploadBean_draft) {
                funcbar.setVisibility(View.GONE);
                funcbar_bg.setVisibility(View.VISIBLE);

                setImgHeaderDraft(uploadBean_draft);
                GalleryWallpaperSelectActivity.this.uploadBeanDraft = uploadBean_draft;
                mRecyclerView.smoothScrollToPosition(0);
                mSelectImgView.reset();
            }

            @Override
            public void onSelectChange(SelectImgBean imgBean, int position, View clickView) {
                funcbar.setVisibility(View.VISIBLE);
                funcbar_bg.setVisibility(View.GONE);

                // The clip of the bean being left is saved before setImageBitmap replaces
                // mSelectImgBean; reversing the two calls would store the old view state on the
                // new bean.
                saveClipInfo(mSelectImgBean);
                setImageBitmap(imgBean);//这里跟着选择图片的变化而设置预览图片的变化
                // Scrolls only for a selection made without a tapped view and with a valid
                // position; a tap already has its item on screen.
                if (position >= 0 && clickView == null) {
                    mRecyclerView.smoothScrollToPosition(position);
                }
                mSelectImgView.showPreviewLayoutAndArrange(clickView);
            }

            @Override
            public void onClickCamera() {
                GalleryWallpaperSelectActivity.this.camera();
            }

            // Wallpaper selection differs from onSelectChange only in that it saves no clip info
            // and leaves the function bar as it is.
            @Override
            public void onSelectWallpaperChange(SelectImgBean imgBean, int position, View clickView) {
                setImageBitmap(imgBean);
                if (position >= 0 && clickView == null) {
                    mRecyclerView.smoothScrollToPosition(position);
                }
                mSelectImgView.showPreviewLayoutAndArrange(clickView);
            }

        });

        mClipImageView.setZoomMoveListener(new ClipZoomImageViewForInstagram.ZoomMoveListener() {
            @Override
            public void zoom(double offsetIncrementX, double offsetIncrementY) {
                mCoverview.setVisibility(View.VISIBLE);
                int offsetX = offsetIncrementX < 0 ? (int) (-offsetIncrementX * 0.5) : 0;
                int offsetY = offsetIncrementY < 0 ? (int) (-offsetIncrementY * 0.5) : 0;
                mCoverview.setGap(offsetX, offsetY, offsetX, offsetY);
            }

            @Override
            public void onMove(double offsetIncrementX, double offsetIncrementY) {

                if (mSelectImgBean != null) {
                    if (mSelectImgBean.getType() != 0) {
                        return;
                    }
                    if (mSelectImgBean.getClipImgUrl() != null) {
                        mSelectImgBean.setClipImgUrl(null);
                    }
                }
            }

            @Override
            public void zoomEnd() {
                mCoverview.setVisibility(View.GONE);
            }
        });

        // Gallery tab: repeated quick taps and taps while the gallery permission layout already
        // shows are ignored; permissions are only checked here, never requested.
        mTvGalleryBtn.setOnClickListener(v -> {
            if (CommonUtil.isQuickClick(v)) {
                return;
            }

            if (mPermissionGalleryLayout.getVisibility() == View.VISIBLE) {
                return;
            }

            mTvGalleryBtn.setTextColor(0xff262626);
            mTvCameraBtn.setTextColor(0xff666666);

            mPermissionCameraLayout.setVisibility(View.GONE);


            String[] pers;
            boolean granted = true;
            // On API 33 and later only READ_MEDIA_IMAGES is checked, while checkGalleryPermission
            // also requests READ_MEDIA_VISUAL_USER_SELECTED; older versions need both storage
            // permissions.
            if (Build.VERSION.SDK_INT >= 33) {
                pers = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            } else {
                pers = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            }

            for (String per : pers) {
                if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }

            // The permission layout stays visible while any one of the permissions is missing.
            if (granted) {
                mPermissionGalleryLayout.setVisibility(View.GONE);
            } else {
                mPermissionGalleryLayout.setVisibility(View.VISIBLE);
            }
        });

        // Camera tab: without the CAMERA permission the request flow runs and launches the camera
        // itself on success; with it, camera is called directly and any exception is only printed.
        mTvCameraBtn.setOnClickListener(v -> {
            if (CommonUtil.isQuickClick(v)) {
                return;
            }

            if (mPermissionCameraLayout.getVisibility() == View.VISIBLE) {
                return;
            }

            boolean cameraEnable = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

            if (!cameraEnable) {
                checkCameraPermission(false);
            } else {
                try {
                    camera();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }


    /**
     * Decodes the image on an RxJava IO worker, then on the main thread shows it in the wallpaper
     * clip view and caps the zoom; the worker disposes itself after posting.
     */
    private void loadWallpaperImage(SelectImgBean imgBean) {
        if (imgBean == null) {
            return;
        }

        // mSelectImgBean is set at once, before decoding ends, so clickNext sees the new bean even
        // while the bitmap is still loading.
        mSelectImgBean = imgBean;
        showLoadingLayout();

        Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(() -> {
            Bitmap bitmapFast = UploadImgBitmapManager.getInstance().getBitmapFast(imgBean, imgBean.getImgUrl());
            BaseHanlder.mainHanlder.post(() -> {
                // A null bitmap leaves the clip view and its zoom limit unchanged.
                if (bitmapFast != null) {
                    mWallpaperClipView.setImageBitmap(bitmapFast);
                    dismissAllPromptLayout();

                    int originWidth = imgBean.getWidth();
                    int originHeight = imgBean.getHeight();
                    // For 90 or 270 degree EXIF rotation the stored width and height are swapped
                    // so they match the upright image the view shows.
                    if (imgBean.getDegree() == 90 || imgBean.getDegree() == 270) {
                        originWidth = imgBean.getHeight();
                        originHeight = imgBean.getWidth();
                    }


                    // 最大缩放倍数不超过壁纸尺寸所需的倍数
                    float rateW = (float) originWidth / bitmapFast.getWidth();
                    float rateWidth = mWallpaperClipRect.width() * rateW / BSelectImgModel.WALLPAPER_WIDTH / mWallpaperClipView.getZoomMinScale();
                    float rateH = mWallpaperClipRect.height() * rateW / BSelectImgModel.WALLPAPER_HEIGHT / mWallpaperClipView.getZoomMinScale();
                    // Each candidate scale, divided by the view's minimum scale, says how far zoom
                    // can go before the frame holds fewer source pixels than the wallpaper size
                    // along that axis; the smaller one wins so both axes stay covered.
                    float rate = Math.min(rateH, rateWidth);
                    mWallpaperClipView.setZommMaxScale(rate);
                }
            });
            worker.dispose();
        });
    }

    /**
     * Looks up all views, sets the localized texts, sizes the two clip containers and the
     * wallpaper crop frame, and builds the folder list and the four-column image grid.
     */
    private void initView() {
        mSelectImgView = findViewById(R.id.selectimgview);
        mSelectImgView.reset();
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        mSelectImgView.setStatusBarH(statusBarHeight);
        LogHelper.d("statusBarH", "initView mStatusBarH :" + statusBarHeight);
        // Loading and prompt layouts appear inside SelectImgView's loading frame.
        setPromptLayoutHelper(this, (ViewGroup) mSelectImgView.findViewById(R.id.loading_frame), null);
        ((TextView) findViewById(R.id.allowGartelinAlbum)).setText(MultiLang.getString("allowGartelinAlbum", R.string.allowGartelinAlbum));

        ((TextView) findViewById(R.id.tv_take_photo)).setText(MultiLang.getString("takePhoto", R.string.takePhoto));
        ((TextView) findViewById(R.id.allowCamPhoto)).setText(MultiLang.getString("allowCamPhoto", R.string.allowCamPhoto));
        ((TextView) findViewById(R.id.mTvGallery)).setText(MultiLang.getString("cameraAlbum", R.string.cameraAlbum));
        ((TextView) findViewById(R.id.use_gartelin_take_photo)).setText(MultiLang.getString("useGartelinTakePhoto", R.string.useGartelinTakePhoto));
        ((TextView) findViewById(R.id.tv_share_your_photo)).setText(MultiLang.getString("shareYourPhoto", R.string.shareYourPhoto));

        mTvNext = findViewById(R.id.tv_next);
        mTvNext.setText(MultiLang.getString("sure", R.string.sure));

        funcbar = findViewById(R.id.funcbar);
        funcbar_bg = findViewById(R.id.funcbar_bg);

        mImgSwitchRatioBtn = findViewById(R.id.img_switch_ratio);
        mStorySwitchBtn = findViewById(R.id.story_switch_btn);
        mStorySwitchBtn.setOnClickListener(this);
        mSelectPopView = findViewById(R.id.select_pop);
        triangle_pop = findViewById(R.id.triangle_pop);
        tv_tips_multi = findViewById(R.id.tv_tips_multi);

        mClipViewParent = findViewById(R.id.clipview_parent);
        mClipImageView = findViewById(R.id.clipimageview);
        mLeftView = mClipViewParent.findViewById(R.id.leftview);
        mTopView = mClipViewParent.findViewById(R.id.topview);
        mRightView = mClipViewParent.findViewById(R.id.rightview);
        mBottomView = mClipViewParent.findViewById(R.id.bottomview);
        ViewGroup.LayoutParams layoutParamsParent = mClipViewParent.getLayoutParams();
        layoutParamsParent.height = mPreviewH;
        mClipViewParent.setLayoutParams(layoutParamsParent);


        mWallpaperClipViewParent = findViewById(R.id.clip_wallpaper_parent);
        mWallpaperClipView = mWallpaperClipViewParent.findViewById(R.id.wallpaper_clip_imageview);
        mWallpaperLeft = mWallpaperClipViewParent.findViewById(R.id.gap_left);
        mWallpaperTop = mWallpaperClipViewParent.findViewById(R.id.gap_top);
        mWallpaperRight = mWallpaperClipViewParent.findViewById(R.id.gap_right);
        mWallpaperBottom = mWallpaperClipViewParent.findViewById(R.id.gap_bottom);
        mWallpaperClipOutLine = mWallpaperClipViewParent.findViewById(R.id.iv_clipoutline);
        mWallpaperCoverView = mWallpaperClipViewParent.findViewById(R.id.wallpaper_cover);
        ViewGroup.LayoutParams layoutParamsWallpaper = mWallpaperClipViewParent.getLayoutParams();
        layoutParamsWallpaper.height = mPreviewH;
        mWallpaperClipViewParent.setLayoutParams(layoutParamsWallpaper);

        // Screen width over height, rounded half down to two decimals; on a 1080 x 2400 screen
        // this gives 0.45.
        final BigDecimal divide = BigDecimal.valueOf(BaseConstant.sScreenW).divide(BigDecimal.valueOf(BaseConstant.sScreenH), 2, RoundingMode.HALF_DOWN);
        final float rate = divide.floatValue(); //等比缩小
        // The frame keeps the screen's aspect ratio but its height is the screen width: with 0.45
        // it is 486 x 1080, leaving side gaps of (1080 - 486) / 2 = 297 px each.
        int wallpaperClipWidth = (int) (BaseConstant.sScreenW * rate);
        int wallpaperClipHeight = BaseConstant.sScreenW;

        int gapLeftWidth = (BaseConstant.sScreenW - wallpaperClipWidth) / 2;
        ViewGroup.LayoutParams layoutParamsLeft = mWallpaperLeft.getLayoutParams();
        layoutParamsLeft.width = gapLeftWidth;
        mWallpaperLeft.setLayoutParams(layoutParamsLeft);

        ViewGroup.LayoutParams layoutParamsRight = mWallpaperRight.getLayoutParams();
        layoutParamsRight.width = gapLeftWidth;
        mWallpaperRight.setLayoutParams(layoutParamsRight);

        // Top edge of the frame in screen coordinates: 48 dp plus the status bar height, matching
        // where the clip container sits below the top bar.
        int landSpace = DisplayUtil.dip2px(this, R.dimen.dp_48) + StatusBarUtil.getStatusBarHeight(this);
        LogHelper.d("wallpaperClip", "mGapLeftWidth marginLeft:" + gapLeftWidth);
        LogHelper.d("wallpaperClip", "mGapRightWidth marginLeft:" + gapLeftWidth);

        int borderDp1 = DisplayUtil.dip2px(this, R.dimen.dp_1);
        ConstraintLayout.LayoutParams clipOutLineParams = (ConstraintLayout.LayoutParams) mWallpaperClipOutLine.getLayoutParams();
        clipOutLineParams.width = wallpaperClipWidth;
        clipOutLineParams.height = wallpaperClipHeight;
        clipOutLineParams.topMargin = borderDp1;
        clipOutLineParams.bottomMargin = borderDp1;
        mWallpaperClipOutLine.setLayoutParams(clipOutLineParams);
        // Screen-space frame rectangle, from gap to width minus gap horizontally and one screen
        // width tall from landSpace.
        this.mWallpaperClipRect = new Rect(gapLeftWidth, landSpace,
                BaseConstant.sScreenW - gapLeftWidth, BaseConstant.sScreenW + landSpace);
        // The clip view gets the side gaps as left and right insets and no top or bottom inset, so
        // its clip rect is the frame inside a square.
        mWallpaperClipView.setClipRect(gapLeftWidth, 0, gapLeftWidth, 0);
        LogHelper.d("wallpaperClip", "mWallpaperClipRect height:" + mWallpaperClipRect.height());
        LogHelper.d("wallpaperClip", "mWallpaperClipRect width:" + mWallpaperClipRect.width());

        mTvFolderName = findViewById(R.id.tv_foldername);
        mIvArrow = findViewById(R.id.iv_arrow);
        mBottomLayout = findViewById(R.id.bottom_ly);
        mRootView = findViewById(R.id.root_view);
        //选择相册的layout+相册列表
        mSelectFolderLayout = findViewById(R.id.selectfolderlayout);
        RecyclerView folderRecyclerView = (RecyclerView) mSelectFolderLayout.findViewById(R.id.foler_recy);
        folderRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mFolderAdapter = new SelectFolderAdapter(this, mFolderData);
        folderRecyclerView.setAdapter(mFolderAdapter);
        //列表
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview);
        // Four-column vertical grid; the decoration below relies on span index 3 being the last
        // column.
        mManager = new WrapContentGridLayoutManager(this, 4);
        mManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        final int div = DisplayUtil.dip2px(this, R.dimen.dp_1);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = layoutParams.getSpanIndex();
                // Every cell gets a 1 dp gap to the right, except in the last column, and a 1 dp
                // gap below.
                if (spanIndex != 3) {
                    outRect.right = div;
                }
                outRect.bottom = div;
            }
        });
        mSelectImgAdapter = new SelectImgAdapter(this, mData);
        mRecyclerView.setAdapter(mSelectImgAdapter);
        // Keeps six off-screen item views attached for reuse.
        mRecyclerView.setItemViewCacheSize(6);

        mCoverview = (ClipCoverView) findViewById(R.id.coverview);

        mTvGalleryBtn = findViewById(R.id.gallery);
        mTvGalleryBtn.setText(MultiLang.getString("cameraAlbum", R.string.cameraAlbum));
        mPermissionGalleryLayout = findViewById(R.id.gallery_layout);

        mTvCameraBtn = findViewById(R.id.camera);
        mTvCameraBtn.setText(MultiLang.getString("takePhoto", R.string.takePhoto));
        mPermissionCameraLayout = findViewById(R.id.camera_layout);
        permission_camera = mPermissionCameraLayout.findViewById(R.id.permission_camera);
        permission_camera.setText(MultiLang.getString("allowCam", R.string.allowCam));
        permission_camera.setOnClickListener(this);
        // The ratio switch and story switch are hidden here and changeLayoutMode hides the ratio
        // switch again, so their click cases run only if another path shows them.
        mImgSwitchRatioBtn.setVisibility(View.GONE);

        mSelectImgAdapter.setSelectType(0);

        mBottomLayout.setVisibility(View.GONE);

        if (isFromGuide) {
            mTvNext.setText(MultiLang.getString("sure", R.string.sure));
        }

        mStorySwitchBtn.setVisibility(View.GONE);
    }

    @Override
    public View getRootViewGroup() {
        return mRootView;
    }

    /**
     * The draft's imgList must hold at least one element, since get(0) on an empty list throws; a
     * null draft returns before anything changes.
     */
    private void setImgHeaderDraft(UploadBean uploadBean_draft) {

        if (uploadBean_draft == null) {
            return;
        }
        SelectImgBean imgBean = uploadBean_draft.imgList.get(0);
        this.uploadBeanDraft = uploadBean_draft;
        mClipImageView.setScaleType(ImageView.ScaleType.MATRIX);

        if (imgBean == null) {
            return;
        }
        showLoadingLayout();

        // Type 0 is decoded as ARGB_8888 with no disk cache and set on the clip view from a posted
        // runnable; the loading layout closes only once the bitmap is ready.
        if (imgBean.getType() == 0) {
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(imgBean.getImgUrl())
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            BaseHanlder.mainHanlder.post(new Runnable() {
                                @Override
                                public void run() {
                                    mClipImageView.setVisibility(View.VISIBLE);
                                    mClipImageView.setImageBitmap(resource, 0);
                                    dismissAllPromptLayout();
                                }
                            });
                        }
                    });
        } else if (imgBean.getType() == 3) {
            mClipImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Glide.with(getApplicationContext())
                    .load(imgBean.getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mClipImageView);
            mClipImageView.setVisibility(View.VISIBLE);
            dismissAllPromptLayout();

        } else if (imgBean.getType() == 4) {
            mClipImageView.setVisibility(View.GONE);
            mWallpaperCoverView.setVisibility(View.GONE);
            mWallpaperClipOutLine.setVisibility(View.GONE);
            mWallpaperClipView.setVisibility(View.GONE);
        } else {
            mClipImageView.setVisibility(View.GONE);
        }
    }

    /**
     * imgBean must not be null, because its type is read right after it is stored; type 3 shows
     * the wallpaper crop views and starts the asynchronous load, every other type hides the clip
     * view and loads nothing.
     */
    private void setImageBitmap(SelectImgBean imgBean) {
        mClipImageView.setScaleType(ImageView.ScaleType.MATRIX);
        this.mSelectImgBean = imgBean;
        showLoadingLayout();

        if (mSelectImgBean.getType() == 3) {//壁纸
            mWallpaperCoverView.setVisibility(View.VISIBLE);
            mWallpaperClipOutLine.setVisibility(View.VISIBLE);
            mWallpaperClipView.setVisibility(View.VISIBLE);
            loadWallpaperImage(imgBean);
            // Runs as soon as the load is scheduled, so the loading layout is gone before the
            // decoded bitmap appears.
            dismissAllPromptLayout();
        } else {
            mClipImageView.setVisibility(View.GONE);
            LogHelper.d("MeiShe", "mSelectImgBean.videoUrl = " + mSelectImgBean.getVideoUrl());
        }

    }

    /**
     * Queries the folder list for fileType and records the type, which initPageModel,
     * updateSelectPreviewBean and resetAllAdapter use later for the empty view and UI mode.
     */
    private void loadData(SelectBeanFileType fileType) {

        mCurrentFileType = fileType;

        BSelectImgModel.getInstance(this).loadAllDataFolder(this, -1, fileType, new onDataResponseListener<ArrayList<SelectFolderBean>>() {
            @Override
            public void onBegin() {

                showLoadingLayout();
                // The extra loading dialog appears only for STORY; dismissAllPromptLayout closes
                // it along with the loading layout.
                if (fileType == SelectBeanFileType.STORY) {
                    showSelectLoadingDialog();
                }
            }

            @Override
            public void onDataSucess(ArrayList<SelectFolderBean> selectFolderBeans) {
                // Both log lines read element 0, so an empty folder list throws here before any
                // other step.
                LogHelper.d("loadAllDataFolder", "selectFolderBeans:" + selectFolderBeans.size());
                LogHelper.d("loadAllDataFolder", "selectFolderBeans 全部:" + selectFolderBeans.get(0).imgCount);
                mFolderData.clear();
                mFolderData.addAll(selectFolderBeans);
                mFolderAdapter.notifyDataSetChanged();

                // The adapter is refreshed first, but nothing more happens once the activity is
                // finishing or destroyed.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Only folder 0's count decides between opening that folder and showing the empty
                // view.
                if (mFolderData.get(0).imgCount > 0) {
                    initPageModel(mFolderData.get(0));
                    synchronousCover(mFolderData);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mSelectImgView.hideEmptyView(fileType);
                    mSelectImgView.reset();
                    mRecyclerView.scrollToPosition(0);

                    // For a folder of type 3 the crop tips dialog is shown half a second later,
                    // after the grid has been set up.
                    if (mFolderData.get(0).getFolderType() == 3) {
                        BaseHanlder.mainHanlder.postDelayed(() -> showClipWallTipsDialog(), 500);
                    }
                } else {
                    // Empty result: the selection and preview are cleared, the grid is hidden and
                    // mSelectImgBean becomes null, so clickNext and the zoom listener see no bean.
                    dismissAllPromptLayout();
                    mSelectImgAdapter.clearSelectData();
                    mSelectImgAdapter.setPreviewImgBean(null);
                    mRecyclerView.setVisibility(View.GONE);
                    mSelectImgView.showEmptyView(fileType);
                    mSelectImgBean = null;
                }
            }

            @Override
            public void onDataFailed(String str) {
                LogHelper.e("loadAllDataFolder", "加载数据失败");
                // Only a STORY load resets the screen on failure; for other types a failure just
                // logs.
                if (fileType == SelectBeanFileType.STORY && !isFinishing()) {
                    dismissAllPromptLayout();
                    mSelectImgAdapter.clearSelectData();
                    mSelectImgAdapter.setPreviewImgBean(null);
                    mRecyclerView.setVisibility(View.GONE);
                    mSelectImgView.showEmptyView(fileType);
                    mSelectImgBean = null;
                }
            }

            @Override
            public void onDataEmpty() {
                LogHelper.e("loadAllDataFolder", "数据为空");
            }

            @Override
            public void onNetError() {
                LogHelper.e("loadAllDataFolder", "网络失败？？？");
            }
        });
    }

    /**
     * The tips dialog keeps appearing until its click listener writes false under the preference
     * key; that listener also drops the cached dialog so the next call builds a new one.
     */
    private void showClipWallTipsDialog() {
        if (isFinishing()) {
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean needShow =
                sharedPreferences.getBoolean("clipwalltips", true);
        if (needShow) {
            if (mWallTipsDialog == null) {
                mWallTipsDialog = new ClipWallTipsDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sharedPreferences.edit().putBoolean("clipwalltips", false).apply();
                        mWallTipsDialog = null;
                    }
                });
            }
            try {
                // Shows the dialog only if it is not already up, and any exception from show is
                // caught and printed.
                if (!mWallTipsDialog.isShowing()) {
                    mWallTipsDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adding the dialog hide here makes every existing dismissAllPromptLayout call close the STORY
     * loading dialog as well.
     */
    @Override
    public void dismissAllPromptLayout() {
        super.dismissAllPromptLayout();
        hideSelectLoadingDialog();

    }

    private void showSelectLoadingDialog() {
        if (mAlertDialogLoading == null) {
            mAlertDialogLoading = new AlertDialogLoading(this);
        }

        mAlertDialogLoading.show();
    }

    private void hideSelectLoadingDialog() {
        if (mAlertDialogLoading != null) {
            mAlertDialogLoading.dismiss();
        }
    }


    //提前预加载相册数据
    private void preloadMoreData() {
        if (isMediaLoading) {
            return;
        }
        LogHelper.d("loadAllDataFolder", "preloadMoreData mMediaHasMore:" + mMediaHasMore);
        if (mSelectImgAdapter != null && mMediaHasMore) {
            mPage++;
            loadDataFromModel(mCurrentFolder.bucketId, mPage);
        }
    }

    /**
     * 从MediaModel获取数据并加载到adapter中
     *
     * @param bucketId
     * @param currentPage
     */
    private void loadDataFromModel(long bucketId, int currentPage) {
        final int isVideoImageType = 3;
        LogHelper.e(TAG, "loadAllDataFolder isVideoImageType :" + isVideoImageType);

        BSelectImgModel.getInstance(this).loadPageMediaData(this, mCurrentFolder.bucketId, mPage, isVideoImageType,
                new OnQueryDataResultListener() {

                    @Override
                    public void onComplete(List<SelectImgBean> data, int cpNum) {
                        // isMediaLoading is cleared before updateSelectPreviewBean so that a
                        // preload chained from there is not blocked by the guard in
                        // preloadMoreData.
                        dismissAllPromptLayout();
                        LogHelper.d("loadAllDataFolder", "initPageModel bucket onComplete:" + mCurrentFolder.bucketId + ":mMediaHasMore:" + mMediaHasMore);
                        isMediaLoading = false;
                        updateSelectPreviewBean(cpNum, data);
                    }

                    @Override
                    public void isMdeiaHasMore(boolean hasMore) {
                        mMediaHasMore = hasMore;
                    }

                    @Override
                    public void onDataSucess(Object data) {

                    }

                    // A failed page leaves mPage raised and the data unchanged; the next scroll to
                    // the end asks for the following page.
                    @Override
                    public void onDataFailed(String failedsTr) {
                        isMediaLoading = false;
                    }

                    @Override
                    public void onDataEmpty() {

                    }

                    @Override
                    public void onNetError() {

                    }

                    // On an IO worker, removes file names that no longer exist from each folder's
                    // temp list and lowers its count by that many, never below zero; with a count
                    // of 10, list [a, b, c] and missing [b, c, x], two match and the count becomes
                    // 8.
                    @Override
                    public void onStoryNoMatchRefresh(ArrayList<String> noExistFileList) {

                        Scheduler.Worker worker = Schedulers.io().createWorker();

                        worker.schedule(() -> {

                            for (int i = 0; i < mFolderData.size(); i++) {
                                SelectFolderBean folderBean = mFolderData.get(i);
                                if (folderBean.getFolderTempFileList() != null && noExistFileList != null) {
                                    ArrayList<String> filterList = new ArrayList<>(folderBean.getFolderTempFileList());
                                    filterList.retainAll(noExistFileList);

                                    folderBean.getFolderTempFileList().removeAll(filterList);
                                    int count = folderBean.imgCount - filterList.size();
                                    folderBean.imgCount = count < 0 ? 0 : count;
                                }
                            }
                            // Folder beans are changed on the worker, but the adapter is told only
                            // on the main thread.
                            BaseHanlder.mainHanlder.post(() -> {
                                mFolderAdapter.notifyDataSetChanged();

                            });

                            worker.dispose();
                        });
                    }

                    // Marks a query as running so preloadMoreData skips overlapping requests.
                    @Override
                    public void onBegin() {
                        isMediaLoading = true;
                    }
                });
    }

    /**
     * Page 1 replaces mData and picks the bean to preview; later pages are appended and announced
     * as an inserted range.
     */
    private void updateSelectPreviewBean(int cpNum, List<SelectImgBean> data) {
        LogHelper.d(TAG, "updateSelectPreviewBean");
        if (cpNum == 1) {
            mData.clear();
            mData.addAll(data);
            LogHelper.d(TAG, "updateSelectPreviewBean currentPage" + cpNum);

            if (mData.size() > 0) {
                SelectImgBean selectImgBean;
                // Keeps the previous preview if the reloaded page still contains it (by equals),
                // else previews the first item; with items [A, B, C] and B previewed, B stays.
                if (mSelectImgBean != null && mData.contains(mSelectImgBean)) {
                    int position = mData.indexOf(mSelectImgBean);
                    LogHelper.d(TAG, "index position:" + position);
                    if (position >= 0) {
                        selectImgBean = mData.get(position);
                    } else {
                        selectImgBean = null;
                    }
                } else {
                    selectImgBean = mData.get(0);
                }

                mSelectImgAdapter.setPreviewImgBean(selectImgBean);

                setImageBitmap(selectImgBean);
                mRecyclerView.setVisibility(View.VISIBLE);
                mSelectImgView.hideEmptyView(mCurrentFileType);
            } else {
                // An empty first page goes to resetAllAdapter, which shows the empty view.
                resetAllAdapter();
            }

            mSelectImgAdapter.notifyDataSetChanged();
        } else {
            // Appending at oldSize lets the adapter animate only the new range instead of
            // rebinding the whole grid.
            int oldSize = mData.size();
            mData.addAll(data);

            mSelectImgAdapter.notifyContentItemRangeInserted(oldSize, data.size());

            //数据为空的情况
            if (mMediaHasMore && mData.size() == 0) {
                preloadMoreData();
            }
            LogHelper.d(TAG, "updateSelectPreviewBean  preloadMoreData currentPage" + cpNum);
        }

        // While more data exists and at most 12 items are loaded, that is three grid rows, another
        // page is requested, so a sparse first page keeps pulling pages until the list grows or
        // the data runs out.
        if (mMediaHasMore && mData.size() <= 12) {
            LogHelper.d("loadAllDataFolder", "updateSelectPreviewBean  preloadMoreData currentPage" + cpNum);
            preloadMoreData();
        }

    }

    /**
     * Clears the preview and selection, hides the grid and shows the empty view; the folder
     * adapter is refreshed too so its counts redraw.
     */
    private void resetAllAdapter() {
        dismissAllPromptLayout();
        mSelectImgAdapter.clearSelectData();
        mSelectImgAdapter.setPreviewImgBean(null);
        mRecyclerView.setVisibility(View.GONE);
        mSelectImgView.showEmptyView(mCurrentFileType);
        mSelectImgBean = null;

        //更新数字到0
        mFolderAdapter.notifyDataSetChanged();
    }

    /**
     * On an IO worker, looks up each folder's first cover path and stores it as both first image
     * path and cover URL; no adapter refresh follows, so covers show on the next redraw.
     */
    private void synchronousCover(ArrayList<SelectFolderBean> foldeData) {

        Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(() -> {
            int count = mFolderData.size();
            for (int index = 0; index < count; index++) {
                SelectFolderBean folder = null;
                // The size is re-checked on each pass because the main thread can clear and refill
                // mFolderData while this loop runs.
                if (index < mFolderData.size()) {
                    folder = mFolderData.get(index);
                }
                //关联folder是否存在
                if (folder != null) {

                    String firstCover = BSelectImgModel.getInstance(this).getFirstCover(this, folder.bucketId);
                    folder.getFolderTempFileList();
                    folder.setFirstImagePath(firstCover);
                    folder.setCoverUrl(firstCover);
                }
            }
            worker.dispose();
        });
    }

    /**
     * Marks only the given folder as selected, resets paging to page 1 with more data assumed,
     * loads that page, and applies the UI mode once a file type is known; a null folder changes
     * nothing.
     */
    private void initPageModel(SelectFolderBean folderBean) {
        if (folderBean != null) {
            //选种状态修改
            Iterator<SelectFolderBean> iterator = mFolderData.iterator();
            while (iterator.hasNext()) {
                iterator.next().isSelected = false;
            }
            folderBean.isSelected = true;
            mMediaHasMore = true;
            mFolderAdapter.notifyDataSetChanged();

            mCurrentFolder = folderBean;
            mTvFolderName.setText(mCurrentFolder.folderName);
            if (mSelectImgAdapter != null) {
                mSelectImgAdapter.setmCurrentFolderName(mCurrentFolder.folderName);
            }
            LogHelper.d("loadAllDataFolder", "initPageModel ::mMediaHasMore:" + mMediaHasMore);
            mPage = 1;
            loadDataFromModel(mCurrentFolder.bucketId, mPage);
            if (mCurrentFileType != null) {
                mSelectImgView.changeUIMode(mCurrentFileType);
            }
        }
    }

    /**
     * One click path for all views registered with this listener; quick repeat clicks are dropped
     * first.
     */
    @Override
    public void onClick(View view) {
        if (CommonUtil.isQuickClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.story_switch_btn:

                if (mSelectImgView != null) {
                    mSelectImgView.openPreView();
                }
                break;
            case R.id.iv_arrow:
            case R.id.selectfolderlayout:
            case R.id.tv_foldername:
                if (mSelectFolderLayout.getVisibility() != View.VISIBLE) {
                    showSelectFolderLayout();
                } else {
                    hideSelectFolderLayout();
                }

                break;
            case R.id.tv_next:
                // Next is ignored while the loading layout shows; clickNext makes the same check
                // and also shows a toast.
                if (isShowLoadingLayout()) {
                    return;
                }

                clickNext();
                break;
            case R.id.back:
                // With the folder layout open, back closes it instead of leaving the page.
                if (mSelectFolderLayout != null && mSelectFolderLayout.getVisibility() == View.VISIBLE) {
                    hideSelectFolderLayout();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.camera_back:
            case R.id.gallery_back:
                onBackPressed();
                break;
            // When openPreView returns true the click only opens the preview. Type 2 only swaps
            // the icon based on mUploadBean.isVideoSquare; other types toggle fill mode between 0
            // and 1 and clear stored clip URLs, since the old crop no longer matches.
            case R.id.img_switch_ratio:
                if (mSelectImgBean == null) {
                    return;
                }

                if (mSelectImgView != null) {
                    boolean shouldShowPreView = mSelectImgView.openPreView();
                    if (shouldShowPreView) {
                        return;
                    }
                }
                if (mSelectImgBean.getType() == 2) {
                    if (mUploadBean.isVideoSquare()) {
                        mImgSwitchRatioBtn.setImageResource(R.drawable.ic_select_zoom1);
                    } else {
                        mImgSwitchRatioBtn.setImageResource(R.drawable.ic_select_zoom);
                    }
                } else if (mClipImageView.getmFillMode() > 0) {
                    mClipImageView.setFillMode(0);
                    mImgSwitchRatioBtn.setImageResource(R.drawable.ic_select_zoom);
                    reSetImageClip();
                } else {
                    mClipImageView.setFillMode(1);
                    mImgSwitchRatioBtn.setImageResource(R.drawable.ic_select_zoom1);
                    reSetImageClip();
                }
                LogHelper.d(TAG, "mClipImageView 444444444:" + mClipImageView.getmFillMode());
                break;
            case R.id.ic_ai_ratio:
                if (mSelectImgBean == null) {
                    return;
                }

                if (mSelectImgView != null) {
                    boolean shouldShowPreView = mSelectImgView.openPreView();
                    if (shouldShowPreView) {
                        return;
                    }
                }
                mClipImageView.setRandomZoom();
                break;
            case R.id.permission_camera:
                checkCameraPermission(true);
                break;
            case R.id.permission_gallery:
                checkGalleryPermission(true);
                break;
        }
    }

    /**
     * Only wallpaper mode can fill the selection, from the adapter's preview bean; outside that
     * mode the list stays empty and the empty-selection toast shows.
     */
    public void clickNext() {

        if (isShowLoadingLayout()) {
            ToastManager.showShort(this, MultiLang.getString("loadingTips", R.string.loadingTips));
            return;
        }

        mSelectedImgBeanDatas.clear();
        if (mSelectImgAdapter.isWallpaperMode()) {
            SelectImgBean imgBean = mSelectImgAdapter.getmPreviewImgBean();
            if (imgBean == null) {
                ToastManager.showShort(this, MultiLang.getString("notSelectPictureTips", R.string.notSelectPictureTips));
                return;
            }
            mSelectedImgBeanDatas.add(imgBean);
        }

        if (mSelectedImgBeanDatas.size() == 0) {
            ToastManager.showShort(this, MultiLang.getString("notSelectPictureTips", R.string.notSelectPictureTips));
            return;
        }

        // The crop uses mSelectImgBean, the bean last passed to setImageBitmap or
        // loadWallpaperImage; only type 3 is cropped and reported with a ChooseFinish click event,
        // other types are only logged.
        if (mSelectImgBean.getType() == 3) {
            startCropWallpaperAndSavedLocal(mSelectImgBean);

            //埋点
            AppEventReportUtils.getInstance().App_PageClick_Report(new AppEventBeanBuilder().element_name("ChooseFinish")
                    .image_id(mSelectImgBean.getId())
                    .page_name(getPageName())
                    .build());

        } else {
            LogHelper.d(TAG, "clickNext mSelectImgBean.getType:" + mSelectImgBean.getType());
        }

    }

    //裁剪壁纸并保存本地
    private void startCropWallpaperAndSavedLocal(SelectImgBean imageBean) {
        showLoadingLayout();
        Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(() -> {

            // EXIF metadata is read into the bean first so the copy made below carries it too.
            getWallPaperLocationAndExif(imageBean);

            Matrix matrix = mWallpaperClipView.getMatrix();
            float[] matrixValues = new float[9];
            matrix.getValues(matrixValues);

            // Maps the frame from view coordinates into bitmap coordinates, using MSCALE_X as a
            // uniform scale: with scale 2, MTRANS_X -100 and frame left 297, the X offset is (297
            // + 100) / 2 = 198.5 and a 486 px frame covers 243 bitmap px; offsets below zero clamp
            // to 0.
            RectF clipRect = mWallpaperClipView.getClipRect();

            float scale = matrixValues[Matrix.MSCALE_X];
            float clipOffsetX = Math.max(0, (clipRect.left - matrixValues[Matrix.MTRANS_X]) / scale);
            float clipOffsetY = Math.max(0, (clipRect.top - matrixValues[Matrix.MTRANS_Y]) / scale);
            float clipRectW = clipRect.width() / scale;
            float clipRectH = clipRect.height() / scale;

            imageBean.setClipOffsetX(clipOffsetX);
            imageBean.setClipOffsetY(clipOffsetY);
            imageBean.setClipRectW(clipRectW);
            imageBean.setClipRectH(clipRectH);
            imageBean.setOffsetX(matrixValues[Matrix.MTRANS_X]);
            imageBean.setOffsetY(matrixValues[Matrix.MTRANS_Y]);
            imageBean.setOffsetScale(scale);

            File cacheFile = UploadImgFileUtil.getUserGalleryWallpaperDir(this);
            LogHelper.d(TAG, "startCropWallpaperAndSavedLocal()  fireName:" + imageBean.getId());
            // The output file is named after the bean's id inside the user gallery wallpaper
            // directory, so a later crop with the same id writes to the same file.
            File imgFile = new File(cacheFile, imageBean.getId());
            Bitmap bitmap = mWallpaperClipView.getCurrentBmp();
            // The rectangle is given in the decoded bitmap's coordinates together with that
            // bitmap's size, for clipOriBitmap to crop the image.
            Bitmap bmpClip = UploadImgBitmapManager.getInstance().clipOriBitmap(imageBean, new Point(bitmap.getWidth(), bitmap.getHeight()), new RectF(clipOffsetX, clipOffsetY, clipRectW + clipOffsetX, clipRectH + clipOffsetY));
            //保存剪切后的大小
            SelectImgBean clipSelectImgBean = new SelectImgBean(imageBean);

            if (bmpClip != null) {
                imageBean.setClipWidth(bmpClip.getWidth());
                imageBean.setClipHeight(bmpClip.getHeight());
                clipSelectImgBean.setClipWidth(bmpClip.getWidth());
                clipSelectImgBean.setClipHeight(bmpClip.getHeight());
            }

            UploadImgFileUtil.saveBitmapToFile(bmpClip, imgFile, 100);

            String imgUrlClip = imgFile.getAbsolutePath();
            clipSelectImgBean.setImgUrl(imgUrlClip);
            clipSelectImgBean.setClipImgUrl(imgUrlClip);

            mSelectedImgBeanDatas.clear();
            mSelectedImgBeanDatas.add(clipSelectImgBean);

            // On the main thread the cropped bean list goes into the UploadBean, the text and
            // draft fields are cleared, the bean is posted to PublishLiveData, and the activity
            // finishes.
            BaseHanlder.mainHanlder.post(() -> {
                dismissAllPromptLayout();
                if (mUploadBean == null) {
                    mUploadBean = new UploadBean();
                }
                mUploadBean.setImgRatio(mClipWHRatio);
                mUploadBean.imgList = mSelectedImgBeanDatas;
                mUploadBean.isVideo = false;

                readyNewContent();
                PublishLiveData.getInstance().setValue(mUploadBean);
                finish();
            });
            worker.dispose();

            // The cropped bitmap is recycled after the runnable is posted; that runnable does not
            // read it.
            if (bmpClip != null) {
                bmpClip.recycle();
            }

        });
    }

    /**
     * Copies date, camera make and model, aperture, shutter, ISO and focal length from EXIF into
     * the bean; the GPS result is only logged, and any failure, including a null ExifInterface, is
     * caught and leaves the remaining fields unset.
     */
    public void getWallPaperLocationAndExif(SelectImgBean imgBean) {
        String url = imgBean.getImgUrl();
        LogHelper.d(TAG, "getImageLocation getImageUrl:" + url);
        try {
            ExifInterface exifInterface = initExifInterface(imgBean);
            float[] latlong = new float[2];
            boolean latLong = exifInterface.getLatLong(latlong);
            LogHelper.d(TAG, "getImageLocation:" + latLong);

            imgBean.setShootXY("");
            imgBean.setDateTime(exifInterface.getAttribute(ExifInterface.TAG_DATETIME));
            String make = exifInterface.getAttribute(ExifInterface.TAG_MAKE);
            String model = exifInterface.getAttribute(ExifInterface.TAG_MODEL);
            if (!TextUtils.isEmpty(make) && !TextUtils.isEmpty(model)) {
                imgBean.setCameraInfo(make + ", " + model);
            }
            String fN = exifInterface.getAttribute(ExifInterface.TAG_F_NUMBER);
            if (!TextUtils.isEmpty(fN)) {
                imgBean.setAperture(fN);
            }


            // A missing exposure time defaults to 1, giving shutter "1"; values of 1 or more are
            // truncated (2.5 gives "2") and smaller ones become a fraction, 0.125 giving "1/8".
            double exposureTime = exifInterface.getAttributeDouble(ExifInterface.TAG_EXPOSURE_TIME, 1);
            if (exposureTime >= 1) {
                imgBean.setShutter(String.valueOf((int) exposureTime));
            } else {
                imgBean.setShutter("1" + "/" + (int) (1 / exposureTime));
            }

            String iso = exifInterface.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS);
            if (!TextUtils.isEmpty(iso)) {
                imgBean.setIso(iso);
            }


            String focalLength = exifInterface.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);
            if (!TextUtils.isEmpty(focalLength)) {
                // The focal length is re-read as a double and suffixed, so "50/1" becomes "50.0
                // mm".
                imgBean.setFocalLength(exifInterface.getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, 0) + " mm");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When openPreView returns true the mode switch is skipped; otherwise the adapter goes to
     * single-image wallpaper mode and the upload work type is set to wallpaper.
     */
    private void changeTypeToWallpager() {
        if (mSelectImgView != null && mSelectImgView.openPreView()) {
            return;
        }

        mSelectImgAdapter.setWallpaperMode(true);
        mUploadBean.setWorkType(WORK_TYPE_WALLPAPER);
        mSelectImgAdapter.setMultPicModel(false);
        changeLayoutMode(SelectBeanFileType.WALLPAPER);
    }

    /**
     * NORMAL and WALLPAPER share one layout: wallpaper UI mode, hidden bottom bar and ratio
     * switch, dark background; other types change nothing.
     */
    private void changeLayoutMode(SelectBeanFileType type) {
        switch (type) {
            case NORMAL:
            case WALLPAPER:
                mSelectImgView.changeUIMode(SelectBeanFileType.WALLPAPER);
                mBottomLayout.setVisibility(View.GONE);
                mRootView.setBackground(getResources().getDrawable(R.drawable.drawable_selectimg_hei));
                mImgSwitchRatioBtn.setVisibility(View.GONE);
                break;

        }

    }

    /**
     * Sets each non-empty clip URL in the selection to an empty string, so those beans no longer
     * point at an earlier crop.
     */
    public void reSetImageClip() {
        if (mSelectedImgBeanDatas != null && mSelectedImgBeanDatas.size() > 0) {
            for (int i = 0; i < mSelectedImgBeanDatas.size(); i++) {
                if (!TextUtils.isEmpty(mSelectedImgBeanDatas.get(i).getClipImgUrl())) {
                    mSelectedImgBeanDatas.get(i).setClipImgUrl("");
                }
            }
        }
    }

    /**
     * The first touch anywhere hides the pop view and drops the reference, so later touches skip
     * the check; the event is still dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSelectPopView != null && mSelectPopView.getVisibility() == View.VISIBLE) {
            mSelectPopView.setVisibility(View.GONE);
            mSelectPopView = null;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * White arrow icons are used in wallpaper and story modes, the regular ones otherwise; both
     * show and hide also tell SelectImgView whether the layout is open.
     */
    private void showSelectFolderLayout() {
        if (mSelectImgAdapter.isWallpaperMode() || mSelectImgAdapter.isStoryMode()) {
            mIvArrow.setImageResource(R.drawable.ic_arrow_up_white);
        } else {
            mIvArrow.setImageResource(R.drawable.ic_arrow_up);
        }
        mSelectFolderLayout.setVisibility(View.VISIBLE);
        mSelectFolderLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_fade_in));
        mSelectImgView.setShow_SelectFolderLayout(true);
    }


    private void hideSelectFolderLayout() {
        if (mSelectImgAdapter.isWallpaperMode() || mSelectImgAdapter.isStoryMode()) {
            mIvArrow.setImageResource(R.drawable.ic_arrow_down_white);
        } else {
            mIvArrow.setImageResource(R.drawable.ic_arrow_down);
        }
        mSelectFolderLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_fade_out));
        mSelectFolderLayout.setVisibility(View.GONE);
        mSelectImgView.setShow_SelectFolderLayout(false);
    }

    /**
     * Creates an empty timestamped JPEG under the external cache camera directory and passes its
     * FileProvider URI as EXTRA_OUTPUT, with read access granted to the camera app.
     */
    public void camera() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        File dir = new File(getExternalCacheDir(), "camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, System.currentTimeMillis() + "camera.jpg");
        // Stored before the intent starts because the result intent does not name the output file.
        mCameraFile = file;
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The FileProvider authority comes from GlobalValue, so it must match the provider
        // declared for this directory.
        Uri valueFile = FileProvider.getUriForFile(this, GlobalValue.INSTANCE.getFileProvider(), file);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, valueFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivityForResult(intent, CODE_STARTACTIVITY_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogHelper.d("selectimgactivity", "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_STARTACTIVITY_CAMERA:
                    try {
                        LogHelper.d("selectimgactivity", "onActivityResult CODE_STARTACTIVITY_CAMERA = ");

                        SelectImgBean bean = new SelectImgBean();
                        // A file URI, because the image is read through the ContentResolver like a
                        // gallery one.
                        bean.setImgUrl(Uri.fromFile(mCameraFile).toString());
                        bean.setClipImgUrl(bean.getImgUrl());

                        getExifInfo(bean);
                        final int iw = bean.getWidth();
                        final int ih = bean.getHeight();
                        // Width and height are swapped for a 90 or 270 degree photo and the degree
                        // reset to 0, so loadWallpaperImage, which swaps for those degrees, does
                        // not swap a second time.
                        if (bean.getDegree() == 90 || bean.getDegree() == 270) {
                            bean.setWidth(ih);
                            bean.setHeight(iw);
                            bean.setDegree(0);
                        }

                        // The id names the cropped copy's file, so it is the file name and not
                        // a path.
                        bean.setId(mCameraFile.getName());
                        // The photo becomes the previewed wallpaper, as a tap on a gallery one
                        // does, so Next crops it.
                        bean.setType(3);
                        // The adapter refresh lets the grid redraw its preview state for a bean
                        // that is not in mData.
                        mSelectImgAdapter.setPreviewImgBean(bean);
                        setImageBitmap(bean);
                        mSelectImgAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        LogHelper.d("selectimgactivity", "getExifInfo Exception" + e.toString());
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Records where the clip rect falls in the image of mClipImageView, with the same matrix
     * mapping as the wallpaper crop; null beans and type 2 are skipped.
     */
    private void saveClipInfo(SelectImgBean mSelectImgBean) {

        if (mSelectImgBean == null) {
            return;
        }
        if (mSelectImgBean.getType() == 2) {
            return;
        }
        Matrix matrix = mClipImageView.getMatrix();
        float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);

        RectF clipRect = mClipImageView.getClipRect();

        float scale = matrixValues[Matrix.MSCALE_X];
        float clipOffsetX = Math.max(0, (clipRect.left - matrixValues[Matrix.MTRANS_X]) / scale);
        float clipOffsetY = Math.max(0, (clipRect.top - matrixValues[Matrix.MTRANS_Y]) / scale);
        float clipRectW = clipRect.width() / scale;
        float clipRectH = clipRect.height() / scale;

        mSelectImgBean.setClipOffsetX(clipOffsetX);
        mSelectImgBean.setClipOffsetY(clipOffsetY);
        mSelectImgBean.setClipRectW(clipRectW);
        mSelectImgBean.setClipRectH(clipRectH);

        mSelectImgBean.setOffsetX(matrixValues[Matrix.MTRANS_X]);
        mSelectImgBean.setOffsetY(matrixValues[Matrix.MTRANS_Y]);
        mSelectImgBean.setOffsetScale(scale);


        LogHelper.d(TAG, "clipimg saveClipInfo imgBean = " + mSelectImgBean + ""
                + ", clipOffsetX = " + mSelectImgBean.getOffsetX() + ", clipOffsetY = "
                + mSelectImgBean.getClipOffsetY() + ", clipRectW = " + mSelectImgBean.getClipRectW() + ""
                + ", clipRectH = " + mSelectImgBean.getClipRectH()
        );
    }

    /**
     * getImageBeanOriWh runs first and whether or not EXIF could be read; the orientation then
     * sets the degree, and the metadata fields are copied only when an ExifInterface exists.
     */
    public void getExifInfo(SelectImgBean bean) {
        ExifInterface exifInterface = initExifInterface(bean);

        try {
            UploadImgBitmapManager.getInstance().getImageBeanOriWh(bean);

            // -1 marks a missing orientation tag, in which case the bean keeps its previous
            // degree; any other value not in the three rotation cases gives 0.
            int rotation = -1;
            if (exifInterface != null) {
                rotation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            }

            if (rotation != -1) {
                int degree = 0;
                switch (rotation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                    default:
                        degree = 0;
                        break;
                }

                bean.setDegree(degree);
            }


            if (exifInterface != null) {
                //----   设置位置信息   ----
                bean.setShootXY("");
                bean.setAddress("");
                bean.setDateTime(exifInterface.getAttribute(ExifInterface.TAG_DATETIME));
                String make = exifInterface.getAttribute(ExifInterface.TAG_MAKE);
                String model = exifInterface.getAttribute(ExifInterface.TAG_MODEL);
                if (!TextUtils.isEmpty(make) && !TextUtils.isEmpty(model)) {
                    bean.setCameraInfo(make + ", " + model);
                }
                String fN = exifInterface.getAttribute(ExifInterface.TAG_F_NUMBER);
                if (!TextUtils.isEmpty(fN)) {
                    bean.setAperture(fN);
                }

                double exposureTime = exifInterface.getAttributeDouble(ExifInterface.TAG_EXPOSURE_TIME, 1);

                if (exposureTime >= 1) {
                    bean.setShutter(String.valueOf((int) exposureTime));
                } else {
                    bean.setShutter("1" + "/" + (int) (1 / exposureTime));
                }


                String iso = exifInterface.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS);
                if (!TextUtils.isEmpty(iso)) {
                    bean.setIso(iso);
                }

                String focalLength = exifInterface.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);
                if (!TextUtils.isEmpty(focalLength)) {
                    bean.setFocalLength(exifInterface.getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, 0) + " mm");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null for a null bean, an empty URL or any read failure. Above API 29 the image is
     * opened through the ContentResolver, and a plain path without a scheme is first wrapped as a
     * file URI; the ExifInterface is built while the stream is open and try-with-resources closes
     * it afterwards. Older versions pass the URL string as a file path.
     */
    private ExifInterface initExifInterface(SelectImgBean imgBean) {
        ExifInterface exifInterface = null;
        if (imgBean != null && !TextUtils.isEmpty(imgBean.getImgUrl())) {
            try {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    Uri exifUri = Uri.parse(imgBean.getImgUrl());
                    if (exifUri.getScheme() == null) {
                        exifUri = Uri.fromFile(new File(imgBean.getImgUrl()));
                    }
                    try (InputStream mFileStream = getContentResolver().openInputStream(exifUri)) {
                        if (mFileStream != null) {
                            exifInterface = new ExifInterface(mFileStream);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    exifInterface = new ExifInterface(imgBean.getImgUrl());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return exifInterface;
    }

    /**
     * With the permission missing, ReqPermissionHelper runs the request and the callback decides;
     * with it present the camera tab is marked active and the camera starts right away.
     */
    public void checkCameraPermission(boolean canJump) {
        String[] pers = new String[]{Manifest.permission.CAMERA};
        if (ReqPermissionHelper.getInstance().needReq(this, pers)) {//先判断是否是有权限，如果没有就跳转请求页面。
            ReqPermissionHelper.getInstance().reqPermission(this, pers, CODE_PERMISSION_CAMERA, CODE_PERMISSION_CAMERA, canJump, MultiLang.getString("grantCamPermission", R.string.grantCamPermission), MultiLang.getString("openSettings", R.string.openSettings), new ReqPermissionHelper.AfterPerListener() {
                @Override
                public void onResult(String[] deniedArray, List<String> grantedPers, List<String> permanentDeniedPers) {
                    //请求权限后的回调
                    if (permanentDeniedPers == null || permanentDeniedPers.size() == 0) {
                        mPermissionCameraLayout.setVisibility(View.GONE);
                        mTvGalleryBtn.setTextColor(0xff262626);
                        mTvCameraBtn.setTextColor(0xff666666);
                        try {
                            camera();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        mTvGalleryBtn.setTextColor(0xff666666);
                        mTvCameraBtn.setTextColor(0xff262626);
                        mPermissionCameraLayout.setVisibility(View.VISIBLE);
                        mPermissionGalleryLayout.setVisibility(View.GONE);
                    }
                }
            });
        } else {

            mPermissionCameraLayout.setVisibility(View.GONE);
            mTvGalleryBtn.setTextColor(0xff262626);
            mTvCameraBtn.setTextColor(0xff666666);

            try {
                camera();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests media access through ReqPermissionHelper; on API 33 and later
     * READ_MEDIA_VISUAL_USER_SELECTED is requested as well, so access to only some photos also
     * counts as a grant.
     */
    public void checkGalleryPermission(boolean canJump) {

        String[] reqPers;
        if (Build.VERSION.SDK_INT >= 33) {
            reqPers = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
        } else {
            reqPers = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        }

        String[] finalReqPers = reqPers;
        ReqPermissionHelper.getInstance().requestMediaPermission(this, reqPers, CODE_PERMISSION_GALLERY, CODE_PERMISSION_GALLERY, canJump, MultiLang.getString("grantCamPermission", R.string.grantCamPermission), MultiLang.getString("openSettings", R.string.openSettings), new ReqPermissionHelper.AfterPerListener() { //先判断是否是有权限，如果没有就跳转请求页面。
            @Override
            public void onResult(String[] deniedArray, List<String> grantedPers, List<String> permanentDeniedPers) {
                //如果全都拒绝了
                if (ReqPermissionHelper.getInstance().isDeniedMediaAllPermission(GalleryWallpaperSelectActivity.this, finalReqPers)) {
                    mPermissionCameraLayout.setVisibility(View.GONE);
                    mPermissionGalleryLayout.setVisibility(View.VISIBLE);

                    //弹框
                    AppEventReportUtils.getInstance().App_PopClick_Report(new AppEventBeanBuilder().pop_name(
                                    AppEventReportUtils.getInstance().MediaPop
                            )
                            .pop_clickname("NO")
                            .build());

                    //弹框埋点
                    AppEventReportUtils.getInstance().App_PageView_Report(new AppEventBeanBuilder().page_name(AppEventReportUtils.getInstance().MediaEmpowerPage).build());

                } else {
                    mPermissionCameraLayout.setVisibility(View.GONE);
                    mPermissionGalleryLayout.setVisibility(View.GONE);
                    loadData(SelectBeanFileType.WALLPAPER);
                    changeTypeToWallpager();

                    //弹框
                    AppEventReportUtils.getInstance().App_PopClick_Report(new AppEventBeanBuilder().pop_name(
                                    AppEventReportUtils.getInstance().MediaPop
                            )
                            .pop_clickname("Yes")
                            .build());
                }
            }
        });
    }

    /**
     * Navigation bar height is set to 0 on each resume; drafts are disabled, a type 2 preview
     * outside wallpaper and story mode or a type 4 preview in story mode is set again, and a
     * stored draft header is reapplied.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mSelectImgView != null) {
            mSelectImgView.setNaviBartH(0);
        }

        if (mSelectImgAdapter == null) {
            return;
        }

        mSelectImgAdapter.enableShowDraft(false);
        if (mSelectImgBean != null) {
            if ((mSelectImgBean.getType() == 2 && !mSelectImgAdapter.isWallpaperMode() && !mSelectImgAdapter.isStoryMode()) || (mSelectImgBean.getType() == 4 && mSelectImgAdapter.isStoryMode())) {
                setImageBitmap(mSelectImgBean);
            }
        }
        if (uploadBeanDraft != null) {
            setImgHeaderDraft(uploadBeanDraft);
        }
    }

    /**
     * super runs first, so the normal back handling happens before the folder layout is hidden.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mSelectFolderLayout.getVisibility() == View.VISIBLE) {
            hideSelectFolderLayout();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears description, place title and draft id so the published bean carries none of these
     * from an earlier upload.
     */
    private void readyNewContent() {
        if (mUploadBean == null) {
            return;
        }

        mUploadBean.desc = "";
        mUploadBean.poiTitle = "";
        mUploadBean.draftId = "";
    }
}
