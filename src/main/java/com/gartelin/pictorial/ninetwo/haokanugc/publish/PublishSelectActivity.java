/*
 * Lets the user pick local media or a saved draft for a new post. It checks media permissions,
 * lists the device's folders and pages a folder's items into a four-column grid. It previews the
 * picked item in a clip view and, on Next, crops the choice off the main thread and hands an
 * UploadBean to the upload screen through the shared PublishLiveData. onCreate runs initArgs,
 * initView, initListener and initData in that order, then either requests access or loads folders
 * in wallpaper mode. Folder data flows loadData → initPageModel → loadDataFromModel, whose
 * callback fills mData and either restores a carried-over selection or picks a preview through
 * updateSelectPreviewBean; scrolling near the end calls preloadMoreData. Decoding, EXIF reading
 * and cropping run on RxJava io workers that post results back through the main handler, and
 * EventBus draft events reset the screen to normal mode.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.publish;

import android.Manifest;
import android.app.Activity;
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
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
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
import com.gartelin.pictorial.ninetwo.events.EventRemoveDraftSuccess;
import com.gartelin.pictorial.ninetwo.events.EventSaveDraftSuccess;
import com.gartelin.pictorial.ninetwo.events.EventSelectImg;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectFolderBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.ninetwo.haokanugc.permission.ReqPermissionHelper;
import com.gartelin.pictorial.ninetwo.managers.DraftUploadModel;
import com.gartelin.pictorial.ninetwo.managers.UploadImgBitmapManager;
import com.gartelin.pictorial.ninetwo.managers.WrapContentGridLayoutManager;
import com.gartelin.pictorial.ninetwo.utils.AnimUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.utils.UploadImgFileUtil;
import com.gartelin.pictorial.ninetwo.views.clipimage.ClipCoverView;
import com.gartelin.pictorial.ninetwo.views.clipimage.ClipZoomImageViewForInstagram;
import com.gartelin.pictorial.ninetwo.views.clipimage.ClipZoomImageViewForWallpaper;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.StatusBarUtil;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for most of its own views, so onClick dispatches on view id. The
 * base-class hooks it overrides (getRootViewGroup, dismissAllPromptLayout, getPageName,
 * pageViewShowReport) tie it into the shared loading overlay and page-view reporting.
 */
public class PublishSelectActivity extends Base92Activity implements View.OnClickListener {

    private static final String TAG = "SelectPage";
    /**
     * Work-type codes written into mUploadBean through setWorkType: changeTypeToWallpager stores
     * WORK_TYPE_WALLPAPER, and a draft save or removal event stores WORK_TYPE_NORMAL.
     */
    public static final int WORK_TYPE_NORMAL = 0;
    public static final int WORK_TYPE_STORY = 1;
    public static final int WORK_TYPE_WALLPAPER = 2; // 壁纸

    private static final int BITMAP_MAX_WH = 1080; // 图片最大宽高

    //添加更多
    private boolean mAddMoreImg;
    private static final int REQUEST_CODE_ADD_MORE_IMG = 101;

    private WrapContentGridLayoutManager mManager;
    private RecyclerView mRecyclerView;
    private SelectImgAdapter mAdapter;
    /**
     * Backing list of the media grid, handed to SelectImgAdapter by reference in initView. Page 1
     * of a folder clears it and later pages append to it, and each change is followed by an
     * adapter notify so the grid matches the list.
     */
    private final ArrayList<SelectImgBean> mData = new ArrayList<>();
    /**
     * Folders from the last loadData call, shared with SelectFolderAdapter by reference. Entry 0
     * is the folder opened by default, and its imgCount decides between showing the grid and the
     * empty view.
     */
    private final ArrayList<SelectFolderBean> mFolderData = new ArrayList<>();
    private SelectFolderAdapter mFolderAdapter;
    /**
     * Folder whose pages are being loaded. It stays null until initPageModel runs, and page
     * queries read its bucketId and folder type directly.
     */
    private SelectFolderBean mCurrentFolder = null;
    /**
     * Mask strips around the square photo clip preview; switchClipRegion shows and sizes them so
     * only the clip region stays uncovered.
     */
    private View mLeftView;
    private View mTopView;
    private View mRightView;
    private View mBottomView;

    private TextView mTvFolderName;
    private ImageView mIvArrow, mImgSwitchRatioBtn, mSwitchWallpaperBtn, mImgRandomZoomBtn, mStorySwitchBtn;
    private View mSwitchMultiBtn;
    private View mSelectPopView, triangle_pop;
    private TextView mTvNext, tv_tips_multi;
    private View mClipViewParent; //裁剪父布局
    private ConstraintLayout mBottomLayout; // 底部拍摄、相册
    private ConstraintLayout funcbar;
    private ConstraintLayout funcbar_bg;


    //壁纸裁剪
    private ClipZoomImageViewForWallpaper mWallpaperClipView;
    /**
     * Container of the wallpaper clip view, sized to the square preview height in initView; the
     * gap views inside it are given the side widths that centre the screen-shaped frame.
     */
    private View mWallpaperClipViewParent;
    /**
     * Screen-coordinate bounds of the wallpaper frame, fixed once in initView; loadWallpaperImage
     * divides its width and height by the wallpaper target size to cap zooming.
     */
    private Rect mWallpaperClipRect; // 裁剪框位置
    private View mWallpaperLeft;
    private View mWallpaperTop;
    private View mWallpaperRight;
    private View mWallpaperBottom;
    private View mWallpaperClipOutLine;
    private View mWallpaperCoverView;
    private ClipWallTipsDialog mWallTipsDialog;

    /**
     * Items gathered by the last clickNext. The crop methods fill their clip paths and then pass
     * this same list object to mUploadBean.imgList, so a later clear here also empties that
     * UploadBean's list.
     */
    private final ArrayList<SelectImgBean> mSelectedImgBeanDatas = new ArrayList<>(); //已经选择的图片数据集合
    /**
     * Selection inherited from the PublishLiveData value, either at an add-more start or through
     * the observer. While it is non-empty, each completed page load tries to find all of it in
     * mData and restore it as the grid selection.
     */
    private final ArrayList<SelectImgBean> mAddMoreSelectImageDatas = new ArrayList<>();//已经选择的图片数据集合
    private UploadBean mUploadBean;

    /**
     * Both preview sides equal the screen width, so the photo clip area is a square that
     * switchClipRegion compares clip sizes against.
     */
    private final int mPreviewW = BaseConstant.sScreenW;
    private final int mPreviewH = BaseConstant.sScreenW;

    private SelectImgView mSelectImgView;
    private ClipZoomImageViewForInstagram mClipImageView;
    /**
     * Item shown in the preview. setImageBitmap and loadWallpaperImage replace it, background
     * decodes check it before applying a result, and clickNext chooses the crop path from its
     * type.
     */
    private SelectImgBean mSelectImgBean; //单选视频、图片对象
    /**
     * True between a page query's onBegin and its completion or failure; preloadMoreData returns
     * early while it is set, so scroll-triggered loads do not start a second page while one is
     * running.
     */
    private boolean isMediaLoading;
    /**
     * Starts false, which keeps preloadMoreData idle until initPageModel sets it for a folder;
     * after that the query's isMdeiaHasMore callback keeps it current.
     */
    private boolean mMediaHasMore;
    /**
     * Cleared on the first tap of the multi-select switch, which is the only tap that prepares and
     * may show the tip bubble.
     */
    private boolean mFirstLoad = true; //第一次加载多选弹框自动
    private boolean mSelectSingleImg; //是否选中一个图片
    private boolean isFromGuide = false; //是否从引导页进入
    private View mPermissionCameraLayout;
    private View mRequestPermissionView;
    private View mPermissionGalleryLayout;
    private TextView permission_camera;

    private TextView mTvCameraBtn, mTvGalleryBtn;
    private int mResultCode = 0;

    private String mTagName;
    private String mTagId;
    /**
     * Target file for the system camera, created in camera() and read back in onActivityResult to
     * build the captured item.
     */
    private File mCameraFile; // 相机拍摄的文件
    // 埋点
    private String mBurialPoint = "other";
    private int workType = WORK_TYPE_NORMAL;

    //是否选择草稿
    private boolean isSelectedDraft = false;
    private SelectImgBean mSelectDraftImgBean;
    /**
     * Draft tapped in the grid header. While isSelectedDraft is true, Next publishes this bean to
     * PublishLiveData and opens the upload screen without any cropping.
     */
    private UploadBean uploadBeanDraft;

    //请求相机、相册权限
    private static final int CODE_PERMISSION_CAMERA = 201;
    /**
     * Each permission code is passed to ReqPermissionHelper twice, as both of its request-code
     * arguments; CODE_STARTACTIVITY_CAMERA identifies the camera result in onActivityResult.
     */
    private static final int CODE_PERMISSION_GALLERY = 202;
    private static final int CODE_STARTACTIVITY_CAMERA = 103;

    /**
     * Page index of the current folder: -1 before any folder, reset to 1 by initPageModel, and
     * incremented by preloadMoreData before each further query.
     */
    private int mPage = -1;

    private ClipCoverView mCoverview;
    /**
     * File type of the last loadData call, reused for the empty view and the UI mode when pages
     * arrive later.
     */
    private SelectBeanFileType mCurrentFileType; //当前选择的文件类型

    private AlertDialogLoading mAlertDialogLoading;

    private boolean hasReadyVideoView = false;

    private ConstraintLayout mRootView;

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), Color.BLACK, false);
    }

    /**
     * Setup order matters here: initArgs reads the flags that initView depends on, initListener
     * attaches to views and adapters that initView creates, and only then does the permission
     * check decide whether to request access or load folders right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_img);

        // EventBus throws when the same subscriber registers twice, hence the check; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        hasReadyVideoView = false;
        initArgs();
        initView();
        initListener();
        initData();
        String[] permissions;
        // From Android 13, media access is asked through READ_MEDIA_IMAGES plus the user-selected
        // variant that covers partial photo access; older versions use the storage permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        }

        // When the helper reports the media permissions as denied, the request flow runs and its
        // callback loads data on success; otherwise the permission overlays are hidden and
        // wallpaper folders load at once.
        if (ReqPermissionHelper.getInstance().isDeniedMediaAllPermission(this, permissions)) {
            checkGalleryPermission(false);
        } else {
            mPermissionCameraLayout.setVisibility(View.GONE);
            mPermissionGalleryLayout.setVisibility(View.GONE);

            loadData(SelectBeanFileType.WALLPAPER);
            changeTypeToWallpager();
        }
    }

    /**
     * Only records that the publish feature has been used.
     */
    private void initData() {
        savePublishFunctionStatus();
    }

    /**
     * 保存发布功能使用状态
     */
    private void savePublishFunctionStatus() {
        // The flag is written off the main thread on a new single-thread executor. It is only ever
        // set to true, so later calls just read it.
        Executors.newSingleThreadExecutor().execute(() -> {
            try {
                boolean is_publish = Prefs.getBoolean(this, "file_record_function_status", "key_publish", false);
                if (!is_publish) {
                    Prefs.putBoolean(this, "file_record_function_status", "key_publish", true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Unlocks the keyguard first and starts the screen only on success. The selectSingleImg flag
     * turns Next into a confirm button and makes a finished wallpaper crop post EventSelectImg and
     * close instead of opening the upload screen.
     */
    public static void startActivityForSelectImg(Activity activity) {
        PictorialApp.getKeyguardUtil().unlockScreen(activity, KeyguardUtil.Keyguard_Type.PUBLISH_SELECT,
                new WeakReference<>(new KeyguardUtil.KeyguardListener() {
                    @Override
                    public void onSucceed() {
                        Intent intent = new Intent(activity, PublishSelectActivity.class);
                        intent.putExtra("selectSingleImg", true);
                        activity.startActivity(intent);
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
     * A burialPoint of "createcard" selects the PUBLISH_PHOTO keyguard type, any other value
     * PUBLISH_SELECT. Tag id, tag name and source are passed as extras for initArgs once the
     * unlock succeeds.
     */
    public static void startTargetActivity(Context srcActivity, String tagId, String tagName, String burialPoint) {
        KeyguardUtil.Keyguard_Type type = "createcard".equals(burialPoint) ? KeyguardUtil.Keyguard_Type.PUBLISH_PHOTO : KeyguardUtil.Keyguard_Type.PUBLISH_SELECT;
        PictorialApp.getKeyguardUtil().unlockScreen(srcActivity, type,
                new WeakReference<>(new KeyguardUtil.KeyguardListener() {
                    @Override
                    public void onSucceed() {
                        Intent intent = new Intent(srcActivity, PublishSelectActivity.class);
                        intent.putExtra("tagId", tagId);
                        intent.putExtra("tagName", tagName);
                        intent.putExtra("burialPoint", burialPoint);
                        srcActivity.startActivity(intent);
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
     * Passes a null source, so the keyguard type is PUBLISH_SELECT and mBurialPoint ends up null.
     */
    public static void startTargetActivity(Context context, String tagId, String tagName) {
        startTargetActivity(context, tagId, tagName, null);
    }

    /**
     * Starts the screen for a result with request code 104. With isFromGuide set, Next reads as a
     * confirm button, and a finished wallpaper crop returns RESULT_OK and closes.
     */
    public static void startTargetActivityFromGuide(Activity srcActivity) {
        PictorialApp.getKeyguardUtil().unlockScreen(srcActivity, KeyguardUtil.Keyguard_Type.PUBLISH_SELECT,
                new WeakReference<>(new KeyguardUtil.KeyguardListener() {
                    @Override
                    public void onSucceed() {
                        Intent intent = new Intent(srcActivity, PublishSelectActivity.class);
                        intent.putExtra("isFromGuide", true);
                        srcActivity.startActivityForResult(intent, 104);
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
     * Reads the launch extras and chooses between two data sources. Add-more mode continues
     * editing the UploadBean already held in PublishLiveData, while a new flow starts with an
     * empty UploadBean and keeps it in step with that LiveData.
     */
    private void initArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            mSelectSingleImg = intent.getBooleanExtra("selectSingleImg", false);
            mAddMoreImg = intent.getBooleanExtra("addMoreImg", false);
            mResultCode = intent.getIntExtra("resultCode", 0);
            mTagName = intent.getStringExtra("tagName");
            mTagId = intent.getStringExtra("tagId");
            isFromGuide = intent.getBooleanExtra("isFromGuide", false);
            mBurialPoint = intent.getStringExtra("burialPoint");
        }
        if (mAddMoreImg) {
            // The current LiveData value, if any, becomes mUploadBean directly, and its images
            // seed mAddMoreSelectImageDatas so the first page load can reselect them.
            mUploadBean = PublishLiveData.getInstance().getValue();
            if (null != mUploadBean && mAddMoreImg) {
                mAddMoreSelectImageDatas.addAll(mUploadBean.imgList);
            }
        } else {
            mUploadBean = new UploadBean();
            // The observer is added before initView, but LiveData delivers only once the activity
            // is started, so mAdapter exists by the first callback. The lifecycle-bound observer
            // is removed with the activity.
            PublishLiveData.getInstance().observe(this, new Observer<UploadBean>() {
                @Override
                public void onChanged(UploadBean uploadBean) {
                    Log.d("publishSelectActivity", "onChanged");
                    if (uploadBean != null) {
                        mUploadBean = uploadBean;
                        mAddMoreSelectImageDatas.clear();
                        mAddMoreSelectImageDatas.addAll(mUploadBean.imgList);
                        // The adapter's selection is replaced with the published images. A value
                        // published by tapping Next then skips the full grid refresh and clears
                        // the flag; any other update, such as a camera capture, redraws the grid.
                        mAdapter.resetSelectImageBean(mAddMoreSelectImageDatas);
                        //点击下一步引起的变化不刷新列表
                        if (isClickNextBtn) {
                            isClickNextBtn = false;
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                }
            });
        }
    }

    private void initListener() {
        mSelectImgView.findViewById(R.id.back).setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mImgSwitchRatioBtn.setOnClickListener(this);
        mImgRandomZoomBtn.setOnClickListener(this);
        mSwitchMultiBtn.setOnClickListener(this);
        mTvFolderName.setOnClickListener(this);
        mIvArrow.setOnClickListener(this);
        // mSelectFolderLayout is declared further down the class but assigned in initView, which
        // has already run.
        mSelectFolderLayout.setOnClickListener(this);
        mPermissionGalleryLayout.setOnClickListener(this);
        mPermissionGalleryLayout.findViewById(R.id.gallery_back).setOnClickListener(this);
        mPermissionCameraLayout.findViewById(R.id.camera_back).setOnClickListener(this);
        mPermissionGalleryLayout.findViewById(R.id.permission_gallery).setOnClickListener(this);

        mPermissionCameraLayout.setOnClickListener(this);
        TextView mPermissionGallery = mPermissionGalleryLayout.findViewById(R.id.permission_gallery);
        mPermissionGallery.setText(MultiLang.getString("allowToAlbum", R.string.allowToAlbum));
        mFolderAdapter.setOnItemClickListener(new onItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                SelectFolderBean folderBean = (SelectFolderBean) obj;
                // Tapping the folder already shown only closes the list; another folder resets
                // paging through initPageModel. The hide is posted, so it runs after the click
                // handling returns.
                if (folderBean != mCurrentFolder) {
                    initPageModel(folderBean);
                    LogHelper.d("loadAllDataFolder", "onItemClick");
                }
                BaseHanlder.mainHanlder.post(() -> {
                    hideSelectFolderLayout();
                });
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isDestory() || isFinishing()) {
                    return;
                }
                // Glide requests are paused during a fling and resumed when the grid stops, so
                // thumbnails load for the rows the user settles on.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Glide.with(PublishSelectActivity.this).pauseRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(PublishSelectActivity.this).resumeRequests();
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Prefetches when the last visible cell is within 20 of the end: with 100
                    // items, position 80 triggers the next page and position 79 does not.
                    // preloadMoreData itself skips the call while a page is loading or none
                    // remain.
                    if (mManager.findLastVisibleItemPosition() + 20 >= mData.size()) {
                        preloadMoreData();
                    }

                    //判断RecyclerView停止滑动时，第一个可见的ItemView是不是第一项
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        // Tells the preview container whether cell 0 is fully visible after
                        // scrolling stops.
                        int firstCompletelyVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                        mSelectImgView.setRecyclerToTop(firstCompletelyVisibleItemPosition == 0);
                    }
                }
            }
        });
        mAdapter.setOnSelectListener(new SelectImgAdapter.OnSelectListener() {
            @Override
            public void onSelectHeader(UploadBean uploadBeanDraft) {
                // A tapped draft swaps the function bar for its plain background, shows the
                // draft's first image in the preview and is remembered, so Next goes straight to
                // the upload screen.
                isSelectedDraft = true;
                PublishSelectActivity.this.funcbar.setVisibility(View.GONE);
                PublishSelectActivity.this.funcbar_bg.setVisibility(View.VISIBLE);
                setImgHeaderDraft(uploadBeanDraft);
                PublishSelectActivity.this.uploadBeanDraft = uploadBeanDraft;
                mRecyclerView.smoothScrollToPosition(0);
                mSelectImgView.reset();
            }

            @Override
            public void onSelectChange(SelectImgBean bean, int position, View scrollView) {
                isSelectedDraft = false;
                PublishSelectActivity.this.funcbar.setVisibility(View.VISIBLE);
                PublishSelectActivity.this.funcbar_bg.setVisibility(View.GONE);
                // A grid tap leaves draft mode. The previous item's framing is saved before
                // setImageBitmap replaces mSelectImgBean, which lets that framing be restored when
                // the user returns to the item in multi-select mode.
                saveClipInfo(mSelectImgBean);
                setImageBitmap(bean);

                // The grid scrolls itself only for a known position when no scroll view was passed
                // in.
                if (position >= 0 && scrollView == null) {
                    mRecyclerView.smoothScrollToPosition((position));
                }

                mSelectImgView.showPreviewLayoutAndArrange(scrollView);
            }

            @Override
            public void onClickCamera() {
                camera();
            }

            @Override
            public void onSelectWallpaperChange(SelectImgBean bean, int position, View scrollView) {
                // Wallpaper taps neither save framing nor touch draft state; setImageBitmap routes
                // type 3 items to the wallpaper clip view.
                setImageBitmap(bean);

                if (position >= 0 && scrollView == null) {
                    mRecyclerView.smoothScrollToPosition(position);
                }
                mSelectImgView.showPreviewLayoutAndArrange(scrollView);
            }
        });
        mClipImageView.setZoomMoveListener(new ClipZoomImageViewForInstagram.ZoomMoveListener() {
            @Override
            public void zoom(double dx, double dy) {
                // While zooming past the clip bounds, the cover shows an inset of half the
                // overshoot on each side: dx = -40 gives a 20 px gap left and right, while
                // non-negative values give none.
                mCoverview.setVisibility(View.VISIBLE);
                int dxInt = dx >= 0 ? 0 : (int) (-dx * 0.5);
                int dyInt = dy >= 0 ? 0 : (int) (-dy * 0.5);
                mCoverview.setGap(dxInt, dyInt, dxInt, dyInt);
            }

            @Override
            public void onMove(double dx, double dy) {
                // Moving a photo (type 0) drops any cached clip path, so clipImage crops it again
                // from the new position on Next.
                if (mSelectImgBean != null && mSelectImgBean.getType() == 0) {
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
        mTvGalleryBtn.setOnClickListener(v -> {
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            // Ignored while the gallery permission overlay is already up. Otherwise the gallery
            // tab becomes active and the overlay shows if any listed permission is missing; on
            // Android 13 and later only READ_MEDIA_IMAGES is checked here.
            if (mPermissionGalleryLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            mTvGalleryBtn.setTextColor(0xFF262626);
            mTvCameraBtn.setTextColor(0xFF666666);
            mPermissionCameraLayout.setVisibility(View.GONE);

            String[] permissions;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            } else {
                permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            }

            boolean hasPermission = true;
            for (int i = 0; i < permissions.length; i++) {
                int checkSelfPermission = ContextCompat.checkSelfPermission(this, permissions[i]);
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }
            if (hasPermission) {
                mPermissionGalleryLayout.setVisibility(View.GONE);
            } else {
                mPermissionGalleryLayout.setVisibility(View.VISIBLE);
            }
        });
        mTvCameraBtn.setOnClickListener(v -> {
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            if (mPermissionCameraLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            // Without camera permission, the request flow runs and opens the camera on success;
            // with it, the camera opens directly and any launch error is logged.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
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
     * Decodes the wallpaper bitmap on an io worker, then on the main thread shows it and caps
     * zooming relative to the original image's resolution.
     */
    private void loadWallpaperImage(SelectImgBean bean) {
        if (bean == null) {
            return;
        }
        mSelectImgBean = bean;
        showLoadingLayout();

        Scheduler.Worker createWorker = Schedulers.io().createWorker();
        createWorker.schedule(() -> {
            Bitmap bitmap = UploadImgBitmapManager.getInstance().getBitmapFast(bean, bean.getImgUrl());
            BaseHanlder.mainHanlder.post(() -> {
                if (bitmap != null) {
                    mWallpaperClipView.setImageBitmap(bitmap);
                    dismissAllPromptLayout();

                    int imgW = bean.getWidth();
                    int imgH = bean.getHeight();

                    // Bean width and height are swapped for 90 and 270 degree rotations so they
                    // match the upright bitmap.
                    if (bean.getDegree() == 90 || bean.getDegree() == 270) {
                        int tmp = imgW;
                        imgW = imgH;
                        imgH = tmp;
                    }

                    // scale is the original width over the decoded width: a 4000 px original
                    // decoded at 1000 px gives 4, so the allowed zoom is four times what a
                    // full-size decode would permit. Each axis compares the frame size with the
                    // wallpaper target size, and the smaller cap wins.
                    final float scale = imgW * 1.0f / bitmap.getWidth();//壁纸采用原图裁剪，最大缩放值需要按照原图/当前bitmap的宽度比例增长
                    float zoomMinWScale = scale * mWallpaperClipRect.width() / SelectImgModel.WALLPAPER_WIDTH / mWallpaperClipView.getZoomMinScale();
                    float zoomMinHScale = scale * mWallpaperClipRect.height() / SelectImgModel.WALLPAPER_HEIGHT / mWallpaperClipView.getZoomMinScale();
                    float zoomMaxScale = Math.min(zoomMinHScale, zoomMinWScale);
                    mWallpaperClipView.setZommMaxScale(zoomMaxScale);
                }
            });
            // The worker is disposed once the result has been posted, so it is not reused.
            createWorker.dispose();
        });
    }

    private void initView() {
        mSelectImgView = findViewById(R.id.selectimgview);
        mSelectImgView.reset();
        int mStatusBarH = StatusBarUtil.getStatusBarHeight(this);
        mSelectImgView.setStatusBarH(mStatusBarH);
        LogHelper.d("statusBarH", "initView mStatusBarH :" + mStatusBarH);

        // Binds the base class's loading overlay to loading_frame; showLoadingLayout,
        // isShowLoadingLayout and dismissAllPromptLayout all act on it.
        setPromptLayoutHelper(this, mSelectImgView.findViewById(R.id.loading_frame), null); // 设置loading等加载中布局
        ((TextView) findViewById(R.id.allowGartelinAlbum)).setText(MultiLang.getString("allowGartelinAlbum", R.string.allowGartelinAlbum));
        ((TextView) findViewById(R.id.tv_take_photo)).setText(MultiLang.getString("takePhoto", R.string.takePhoto));
        ((TextView) findViewById(R.id.allowCamPhoto)).setText(MultiLang.getString("allowCamPhoto", R.string.allowCamPhoto));
        ((TextView) findViewById(R.id.mTvGallery)).setText(MultiLang.getString("cameraAlbum", R.string.cameraAlbum));
        ((TextView) findViewById(R.id.use_gartelin_take_photo)).setText(MultiLang.getString("useGartelinTakePhoto", R.string.useGartelinTakePhoto));
        ((TextView) findViewById(R.id.tv_share_your_photo)).setText(MultiLang.getString("shareYourPhoto", R.string.shareYourPhoto));

        mTvNext = findViewById(R.id.tv_next);
        // Single-image mode labels the Next button as a confirm action.
        if (mSelectSingleImg) {
            mTvNext.setText(MultiLang.getString("sure", R.string.sure));
        }
        funcbar = findViewById(R.id.funcbar);
        funcbar_bg = findViewById(R.id.funcbar_bg);
        mImgSwitchRatioBtn = findViewById(R.id.img_switch_ratio);
        mImgRandomZoomBtn = findViewById(R.id.ic_ai_ratio);
        mSwitchMultiBtn = findViewById(R.id.switch_multi);
        mSwitchWallpaperBtn = findViewById(R.id.wallpaper_switch_btn);
        mSwitchWallpaperBtn.setOnClickListener(this);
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
        // The photo clip preview is made square, one screen width high.
        ViewGroup.LayoutParams params = mClipViewParent.getLayoutParams();
        params.height = mPreviewH;
        mClipViewParent.setLayoutParams(params);

        mWallpaperClipViewParent = findViewById(R.id.clip_wallpaper_parent);
        mWallpaperClipView = mWallpaperClipViewParent.findViewById(R.id.wallpaper_clip_imageview);
        mWallpaperLeft = mWallpaperClipViewParent.findViewById(R.id.gap_left);
        mWallpaperTop = mWallpaperClipViewParent.findViewById(R.id.gap_top);
        mWallpaperRight = mWallpaperClipViewParent.findViewById(R.id.gap_right);
        mWallpaperBottom = mWallpaperClipViewParent.findViewById(R.id.gap_bottom);
        mWallpaperClipOutLine = mWallpaperClipViewParent.findViewById(R.id.iv_clipoutline);
        mWallpaperCoverView = mWallpaperClipViewParent.findViewById(R.id.wallpaper_cover);

        params = mWallpaperClipViewParent.getLayoutParams();
        params.height = mPreviewH;
        mWallpaperClipViewParent.setLayoutParams(params);

        // 壁纸裁剪框宽度按屏幕宽高比缩放
        final int wallpaperWidth = (int) (BigDecimal.valueOf(BaseConstant.sScreenW).divide(BigDecimal.valueOf(BaseConstant.sScreenH),
                2, RoundingMode.HALF_DOWN).floatValue() * BaseConstant.sScreenW);
        // The frame keeps the screen's aspect ratio at preview height. The ratio is rounded to two
        // decimals, half down: on a 1080 × 2400 screen it is 0.45, giving a frame 486 px wide and
        // 1080 px high.
        final int wallpaperHeight = BaseConstant.sScreenW;
        // Equal side gaps centre the frame; in the example each is (1080 - 486) / 2 = 297 px.
        final int gapLeft = (BaseConstant.sScreenW - wallpaperWidth) / 2;
        params = mWallpaperLeft.getLayoutParams();
        params.width = gapLeft;
        mWallpaperLeft.setLayoutParams(params);

        params = mWallpaperRight.getLayoutParams();
        params.width = gapLeft;
        mWallpaperRight.setLayoutParams(params);

        // Top of the frame in screen coordinates: a 48dp bar plus the status bar height.
        int gapTopHeight = DisplayUtil.dip2px(this, R.dimen.dp_48) + StatusBarUtil.getStatusBarHeight(this);
        LogHelper.d("wallpaperClip", "mGapLeftWidth marginLeft:" + gapLeft);
        LogHelper.d("wallpaperClip", "mGapRightWidth marginLeft:" + gapLeft);

        //裁剪框边框大小
        final int lineWidth = DisplayUtil.dip2px(this, R.dimen.dp_1);
        // The outline matches the frame size, with a one-dp margin above and below.
        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) mWallpaperClipOutLine.getLayoutParams();
        params2.width = wallpaperWidth;
        params2.height = wallpaperHeight;
        params2.topMargin = lineWidth;
        params2.bottomMargin = lineWidth;
        mWallpaperClipOutLine.setLayoutParams(params2);

        // Frame bounds in screen coordinates, e.g. left 297 and right 783 on the example screen,
        // with a height equal to the full preview height.
        mWallpaperClipRect = new Rect(gapLeft, gapTopHeight, BaseConstant.sScreenW - gapLeft, BaseConstant.sScreenW + gapTopHeight);
        // Only left and right insets are set, because the frame spans the whole preview height.
        mWallpaperClipView.setClipRect(gapLeft, 0, gapLeft, 0); // 壁纸裁剪只设置左右边距
        LogHelper.d("wallpaperClip", "mWallpaperClipRect height:" + mWallpaperClipRect.height());
        LogHelper.d("wallpaperClip", "mWallpaperClipRect width:" + mWallpaperClipRect.width());

        mTvFolderName = findViewById(R.id.tv_foldername);
        mIvArrow = findViewById(R.id.iv_arrow);
        mBottomLayout = findViewById(R.id.bottom_ly);
        mRootView = findViewById(R.id.root_view);

        mSelectFolderLayout = findViewById(R.id.selectfolderlayout);
        RecyclerView folerRecy = mSelectFolderLayout.findViewById(R.id.foler_recy);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        folerRecy.setLayoutManager(llm);
        mFolderAdapter = new SelectFolderAdapter(this, mFolderData);
        folerRecy.setAdapter(mFolderAdapter);

        mRequestPermissionView = findViewById(R.id.select_ing_notice_parent);
        // The limited-access banner shows only when the helper reports
        // READ_MEDIA_VISUAL_USER_SELECTED as needing no request while READ_MEDIA_IMAGES still
        // does, which is the user-selected-photos state; its button reruns the gallery request.
        boolean partPermission = ReqPermissionHelper.getInstance().needReq(this,
                new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED});
        boolean getPermission = !ReqPermissionHelper.getInstance().needReq(this,
                new String[]{Manifest.permission.READ_MEDIA_IMAGES});
        if (mRequestPermissionView != null) {
            if (!partPermission && !getPermission) {
                mRequestPermissionView.setVisibility(View.VISIBLE);
            } else {
                mRequestPermissionView.setVisibility(View.GONE);
            }
            findViewById(R.id.click_select_manager_btn).setOnClickListener(this::onClick);
        }

        mRecyclerView = findViewById(R.id.recycleview);

        // Four columns; the item decoration below keeps the gaps between them one dp wide.
        mManager = new WrapContentGridLayoutManager(this, 4);
        mManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        int div = DisplayUtil.dip2px(this, R.dimen.dp_1);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                // Columns 0 to 2 get a right gap and every cell gets a bottom gap, so the last
                // column stays flush with the edge.
                if (params.getSpanIndex() != 3) { //左右间隔
                    outRect.right = div;
                }
                outRect.bottom = div;
            }
        });

        mAdapter = new SelectImgAdapter(this, mData);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemViewCacheSize(6);

        mCoverview = findViewById(R.id.coverview);

        mTvGalleryBtn = findViewById(R.id.gallery);
        mTvGalleryBtn.setText(MultiLang.getString("cameraAlbum", R.string.cameraAlbum));
        mPermissionGalleryLayout = findViewById(R.id.gallery_layout);

        mTvCameraBtn = findViewById(R.id.camera);
        mTvCameraBtn.setText(MultiLang.getString("takePhoto", R.string.takePhoto));
        mPermissionCameraLayout = findViewById(R.id.camera_layout);
        permission_camera = mPermissionCameraLayout.findViewById(R.id.permission_camera);
        permission_camera.setText(MultiLang.getString("allowCam", R.string.allowCam));
        permission_camera.setOnClickListener(this);

        mImgSwitchRatioBtn.setVisibility(View.GONE);
        mImgRandomZoomBtn.setVisibility(View.GONE);
        mSwitchMultiBtn.setVisibility(View.GONE);
        // Initial state: multi-select with select type 0 and all mode switches hidden. When media
        // access is available, changeTypeToWallpager then switches multi-select off and enters
        // wallpaper mode.
        mAdapter.setSelectType(0);
        mAdapter.setMultPicModel(true);
        mBottomLayout.setVisibility(View.GONE);
        mSwitchWallpaperBtn.setVisibility(View.GONE); // 是否展示 壁纸会社 ic
        if (isFromGuide) {
            mTvNext.setText(MultiLang.getString("sure", R.string.sure));
        }
        mStorySwitchBtn.setVisibility(View.GONE); // 是否展示 创作会社 ic
    }

    @Override
    public View getRootViewGroup() {
        return mRootView;
    }

    /**
     * Shows a draft's first image in the preview; get(0) expects the draft to hold at least one
     * image. Type 0 loads as an ARGB_8888 bitmap into the clip view, type 3 loads straight into it
     * centred inside, type 4 hides every preview view, and other types hide the photo clip view.
     */
    private void setImgHeaderDraft(UploadBean uploadBeanDraft) {
        if (uploadBeanDraft == null) {
            return;
        }
        SelectImgBean selectImgBeanDraft = uploadBeanDraft.imgList.get(0);
        this.uploadBeanDraft = uploadBeanDraft;
        mSelectDraftImgBean = selectImgBeanDraft;
        mClipImageView.setScaleType(ImageView.ScaleType.MATRIX);
        if (selectImgBeanDraft == null) {
            return;
        }
        showLoadingLayout();
        if (selectImgBeanDraft.getType() == 0) {
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(selectImgBeanDraft.getImgUrl())
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Glide delivers on the main thread; the post moves the display to a
                            // later pass of the main loop.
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
        } else if (selectImgBeanDraft.getType() == 3) {
            mClipImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Glide.with(getApplicationContext())
                    .load(selectImgBeanDraft.getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mClipImageView);
            mClipImageView.setVisibility(View.VISIBLE);
            dismissAllPromptLayout();
        } else if (selectImgBeanDraft.getType() == 4) {
            mClipImageView.setVisibility(View.GONE);
            mWallpaperCoverView.setVisibility(View.GONE);
            mWallpaperClipOutLine.setVisibility(View.GONE);
            mWallpaperClipView.setVisibility(View.GONE);
        } else {
            mClipImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Makes bean the previewed item and loads it into the view for its type. It also decides ratio
     * and random-zoom button visibility, first by mode and, for photos in single mode, again once
     * the bitmap is known.
     */
    private void setImageBitmap(SelectImgBean bean) {
        mClipImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mSelectImgBean = bean;
        showLoadingLayout();
        if (mSelectImgBean.getType() == 0) {
            if (mAdapter != null) {
                if (mAdapter.isMultPicMode()) {
                    mImgSwitchRatioBtn.setVisibility(View.GONE);
                    mImgRandomZoomBtn.setVisibility(View.VISIBLE);
                } else {
                    mImgSwitchRatioBtn.setVisibility(View.VISIBLE);
                    mImgRandomZoomBtn.setVisibility(View.GONE);
                }
            }
            Scheduler.Worker createWorker = Schedulers.io().createWorker();
            createWorker.schedule(() -> {
                Bitmap bitmap = UploadImgBitmapManager.getInstance().getBitmapFast(bean, bean.getImgUrl());
                BaseHanlder.mainHanlder.post(() -> {
                    // A decode that finishes after the user picked another item is dropped, since
                    // only the bean still held in mSelectImgBean, or a null one, is shown.
                    if ((bean == mSelectImgBean || mSelectImgBean == null)) {
                        mClipImageView.setVisibility(View.VISIBLE);
                        mClipImageView.setImageBitmap(bitmap, 0);
                        mImgSwitchRatioBtn.setImageResource(R.drawable.ic_select_zoom);
                        // In multi-select mode, framing saved by saveClipInfo is restored; an
                        // offsetScale of 0, as written by clearImageLocationInfo, means nothing
                        // was saved.
                        if (bean.getOffsetScale() > 0 && mAdapter.isMultPicMode()) {
                            mClipImageView.setClipInitInfo(bean.getOffsetX(), bean.getOffsetY(), bean.getOffsetScale());
                        }
                        dismissAllPromptLayout();
                        if (bitmap != null && mAdapter != null && !mAdapter.isMultPicMode()) {
                            // A square photo has no other ratio to switch to, so both ratio
                            // buttons hide in single mode.
                            if (bitmap.getWidth() == bitmap.getHeight()) {
                                mImgSwitchRatioBtn.setVisibility(View.GONE);
                                mImgRandomZoomBtn.setVisibility(View.GONE);
                            } else {
                                mImgSwitchRatioBtn.setVisibility(View.VISIBLE);
                                mImgRandomZoomBtn.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                createWorker.dispose();
            });
        } else if (mSelectImgBean.getType() == 3) {
            mWallpaperCoverView.setVisibility(View.VISIBLE);
            mWallpaperClipOutLine.setVisibility(View.VISIBLE);
            mWallpaperClipView.setVisibility(View.VISIBLE);

            // Type 3 items go to the wallpaper clip view, which loadWallpaperImage fills.
            loadWallpaperImage(bean);
            dismissAllPromptLayout();
        } else if (mSelectImgBean.getType() == 4) {
            mClipImageView.setVisibility(View.GONE);
            mWallpaperCoverView.setVisibility(View.GONE);
            mWallpaperClipOutLine.setVisibility(View.GONE);
            mWallpaperClipView.setVisibility(View.GONE);
        } else {
            mClipImageView.setVisibility(View.GONE);
            LogHelper.d("MeiShe", "mSelectImgBean.videoUrl = " + mSelectImgBean.getVideoUrl());
        }

        // Types 2 and 4 never keep random zoom visible, whatever the branches above set.
        int type = bean.getType();
        if (type == 2 || type == 4) {
            mImgRandomZoomBtn.setVisibility(View.GONE);
        }
    }

    private String getFilePathFromUri(Context context, Uri uri) {
        File cacheDir = context.getExternalFilesDir(null);
        String fileName = getFileName(uri);
        if (!TextUtils.isEmpty(fileName)) {
            File copyFile = new File(cacheDir + File.separator + fileName);
            copyFile(context, uri, copyFile);
            return copyFile.getAbsolutePath();
        }
        return null;
    }

    private void copyFile(Context context, Uri srcUri, File dstFile) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(srcUri);

            if (inputStream == null) {
                return;
            }
            OutputStream outputStream = new FileOutputStream(dstFile);
            copyFileStream(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies input to output through 2 KB buffers, closes both streams even on failure while
     * ignoring close errors, and returns the number of bytes copied.
     */
    public int copyFileStream(InputStream input,
                              OutputStream output)
            throws Exception, IOException {
        final int IO_BUFFER_SIZE = 2 * 1024;
        byte[] buffer = new byte[IO_BUFFER_SIZE];
        BufferedInputStream in = new BufferedInputStream(input, IO_BUFFER_SIZE);
        BufferedOutputStream out = new BufferedOutputStream(output, IO_BUFFER_SIZE);
        int count = 0, n;
        try {
            while ((n = in.read(buffer, 0, IO_BUFFER_SIZE)) != -1) {
                out.write(buffer, 0, n);
                count += n;
            }
            out.flush();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
            }
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        return count;
    }

    private String getFileName(Uri uri) {
        if (uri == null) return null;
        String fileName = null;
        String path = uri.getPath();
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }
        return fileName;
    }

    /**
     * Loads the folder list for beanFileType and opens folder 0 when it has content; otherwise it
     * clears the selection and shows the empty view. Story loads also show a blocking dialog,
     * which dismissAllPromptLayout hides.
     */
    private void loadData(SelectBeanFileType beanFileType) {
        mCurrentFileType = beanFileType;
        SelectImgModel.getInstance(this).loadAllDataFolder(this, -1, beanFileType, new onDataResponseListener<ArrayList<SelectFolderBean>>() {
            @Override
            public void onBegin() {
                showLoadingLayout();
                if (beanFileType == SelectBeanFileType.STORY) {
                    showSelectLoadingDialog();
                }
            }

            @Override
            public void onDataEmpty() {
                LogHelper.e("loadAllDataFolder", "数据为空");
            }

            @Override
            public void onDataSucess(ArrayList<SelectFolderBean> selectFolderBeans) {
                LogHelper.d("loadAllDataFolder", "selectFolderBeans:" + selectFolderBeans.size());
                LogHelper.d("loadAllDataFolder", "selectFolderBeans 全部:" + selectFolderBeans.get(0).imgCount);

                mFolderData.clear();
                mFolderData.addAll(selectFolderBeans);
                mFolderAdapter.notifyDataSetChanged();//获取文件夹数据

                // The folder list is updated even when finishing, but no page is loaded for a
                // closing activity.
                if (isFinishing()) {
                    return;
                }

                if (mFolderData.get(0).imgCount > 0) {
                    initPageModel(mFolderData.get(0)); //点击第一个文件夹，默认加载相册所有找到的图片或视频
                    // Folder covers are looked up on an io worker while the first page loads.
                    synchronousCover(mFolderData);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mSelectImgView.hideEmptyView(beanFileType);
                    mSelectImgView.reset();
                    mRecyclerView.scrollToPosition(0);

                    // Folder type 3 shows the wallpaper clip tips 500 ms later. This repeats on
                    // each such load until the dialog's button stores clipwalltips = false, and it
                    // is skipped for a finishing or destroyed activity.
                    if (mFolderData.get(0).getFolderType() == 3) {
                        BaseHanlder.mainHanlder.postDelayed(() -> {
                            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(PublishSelectActivity.this);
                            boolean show = prefs.getBoolean("clipwalltips", true);
                            if (show && !isFinishing() && !isDestroyed()) {
                                if (mWallTipsDialog == null) {
                                    mWallTipsDialog = new ClipWallTipsDialog(PublishSelectActivity.this, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            prefs.edit().putBoolean("clipwalltips", false).apply();
                                            mWallTipsDialog = null;
                                        }
                                    });
                                }
                                if (!mWallTipsDialog.isShowing()) {
                                    mWallTipsDialog.show();
                                }
                            }
                        }, 500);
                    }
                } else {
                    dismissAllPromptLayout();
                    mAdapter.clearSelectData();
                    mAdapter.setPreviewImgBean(null);
                    mRecyclerView.setVisibility(View.GONE);
                    mSelectImgView.showEmptyView(beanFileType);
                    mSelectImgBean = null;
                }
            }

            @Override
            public void onDataFailed(String msg) {
                LogHelper.e("loadAllDataFolder", "加载数据失败");
                // Only story loads reset the grid on failure; other types keep their current
                // content.
                if (beanFileType == SelectBeanFileType.STORY && !isFinishing()) {
                    dismissAllPromptLayout();
                    mAdapter.clearSelectData();
                    mAdapter.setPreviewImgBean(null);
                    mRecyclerView.setVisibility(View.GONE);
                    mSelectImgView.showEmptyView(beanFileType);
                    mSelectImgBean = null;
                }
            }

            @Override
            public void onNetError() {
                LogHelper.e("loadAllDataFolder", "网络失败？？？");
            }
        });
    }

    /**
     * Also hides the story loading dialog, so every call that clears the overlay clears both.
     */
    @Override
    public void dismissAllPromptLayout() {
        super.dismissAllPromptLayout();
        hideSelectLoadingDialog();
    }

    private void showSelectLoadingDialog() {
        // The dialog is created on first use and reused; hideSelectLoadingDialog does nothing
        // before that.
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

    /**
     * Requests the next page of the current folder. It does nothing while a page is loading,
     * before any folder is open (mMediaHasMore starts false), or once the last page has arrived.
     */
    private void preloadMoreData() {
        if (isMediaLoading) return;
        LogHelper.d("loadAllDataFolder", "preloadMoreData mMediaHasMore:" + mMediaHasMore);
        if (mAdapter == null || !mMediaHasMore) {
            return;
        }
        mPage++;
        loadDataFromModel(mCurrentFolder.bucketId, mPage);
    }

    private void loadDataFromModel(long bucketId, int page) {
        // Maps the folder type to the query type: 4 and 3 pass through, and anything else queries
        // type 1.
        int isVideoImageType = 1;
        if (mCurrentFolder.getFolderType() == 4) {
            isVideoImageType = 4;
        } else if (mCurrentFolder.getFolderType() == 3) {
            isVideoImageType = 3;
        }
        final int finalIsVideoImageType = isVideoImageType;
        LogHelper.d(TAG, "loadAllDataFolder isVideoImageType :" + finalIsVideoImageType);
        // The query reads the fields mCurrentFolder.bucketId and mPage rather than this method's
        // parameters, so callers must set those fields first.
        SelectImgModel.getInstance(this).loadPageMediaData(this, mCurrentFolder.bucketId, mPage, finalIsVideoImageType, new OnQueryDataResultListener() {
            @Override
            public void onComplete(List<SelectImgBean> beanList, int mPage) {
                dismissAllPromptLayout();
                LogHelper.d("loadAllDataFolder", "initPageModel bucket onComplete:" + mCurrentFolder.bucketId + ":mMediaHasMore:" + mMediaHasMore);
                // The callback's mPage parameter shadows the field and names the page just
                // delivered. Clearing isMediaLoading here lets preloadMoreData continue from
                // inside this callback.
                isMediaLoading = false;
                // A carried-over selection is restored only once every selected item is present in
                // mData, which relies on SelectImgBean equality; page 1 replaces the list before
                // the check.
                if (null != mAddMoreSelectImageDatas && mAddMoreSelectImageDatas.size() > 0) {
                    if (mPage == 1) {
                        mData.clear();
                    }
                    makeDatas(beanList);
                    //判断之前选中的这些张图片，是否在之前的数据范围里面
                    boolean cantailAll = true;
                    for (int i = 0; i < mAddMoreSelectImageDatas.size(); i++) {
                        SelectImgBean selectImgBean = mAddMoreSelectImageDatas.get(i);
                        if (!mData.contains(selectImgBean)) {
                            cantailAll = false;
                            break;
                        }
                    }
                    //如果选中的这些张图片在数据范围内
                    if (cantailAll) {
                        //取选中的最后一个元素,这个元素用来显示
                        int mCurrentLastPosition = mAddMoreSelectImageDatas.size() - 1;
                        // The last selected item becomes the preview, and its type is set to the
                        // query type so the adapter selects within that type.
                        SelectImgBean selectImgBean = mAddMoreSelectImageDatas.get(mCurrentLastPosition);
                        //查询类型为0时，类型4改为2，类型3改为查询类型
                        if (finalIsVideoImageType == 0) {
                            if (selectImgBean.getType() == 4) {
                                selectImgBean.setType(2);
                            } else if (selectImgBean.getType() == 3) {
                                selectImgBean.setType(finalIsVideoImageType);
                            }
                        } else {
                            selectImgBean.setType(finalIsVideoImageType);
                        }
                        int currentLastPosition = mData.indexOf(selectImgBean);
                        LogHelper.d(TAG, "loadAllDataFolder currentLastPosition :" + currentLastPosition);
                        // Add-more mode re-enters multi-select with the carried-over items
                        // selected and hides the single-mode controls. For photos, the masks are
                        // sized to the current clip rect, the same way the multi-select switch
                        // does.
                        if (mAddMoreImg) {
                            mAdapter.setSelectType(selectImgBean.getType());
                            mAdapter.setMultPicModel(true);
                            mAdapter.resetSelectImageBean(mAddMoreSelectImageDatas);

                            mImgSwitchRatioBtn.setVisibility(View.GONE);
                            mImgRandomZoomBtn.setVisibility(View.GONE);
                            mBottomLayout.setVisibility(View.GONE);
                            if (selectImgBean.getType() == 0) {
                                RectF clipRegin = mClipImageView.getClipRect();
                                mClipImageView.fixClipRect(true, clipRegin);
                                switchClipRegion(clipRegin.width(), clipRegin.height());
                                mImgRandomZoomBtn.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mAdapter == null) {
                                return;
                            }
                            // Otherwise an existing adapter selection is kept, or the preview item
                            // alone becomes the selection.
                            ArrayList<SelectImgBean> tempSelectImageBeanArrayList = new ArrayList<>();
                            if (mAdapter.getSelectDatas().size() <= 0) {
                                tempSelectImageBeanArrayList.add(selectImgBean);
                            } else {
                                tempSelectImageBeanArrayList = mAdapter.getSelectDatas();
                            }
                            mAdapter.resetSelectImageBean(tempSelectImageBeanArrayList);
                            LogHelper.d(TAG, "loadAllDataFolder finalIsVideoImageType :" + finalIsVideoImageType);
                            LogHelper.d("SelectImgView", "resetSelectImageBean mholder size:" + mAdapter.getHolderSize());
                        }

                        mAdapter.setPreviewImgBean(selectImgBean);
                        setImageBitmap(selectImgBean);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.notifyDataSetChanged();
                        //如果选中的数据不在新的数据范围内，继续加载下一页数据
                        if (mMediaHasMore) {
                            // While some selected items are not loaded yet, further pages are
                            // fetched. If page 1 was the only page, the plain preview path runs;
                            // because it clears mData first, the page is not added twice.
                            preloadMoreData();
                        } else if (mPage == 1) {
                            updateSelectPreviewBean(mPage, beanList);
                        }
                    }


                } else {
                    // With no carried-over selection, the page goes through ordinary preview
                    // handling.
                    updateSelectPreviewBean(mPage, beanList);
                }
            }

            @Override
            public void onBegin() {
                isMediaLoading = true;
            }

            @Override
            public void onDataFailed(String msg) {
                isMediaLoading = false;
            }

            @Override
            public void onDataEmpty() {
            }

            @Override
            public void onDataSucess(Object o) {
            }

            @Override
            public void onNetError() {
            }

            @Override
            public void isMdeiaHasMore(boolean hasMore) {
                mMediaHasMore = hasMore;
            }

            // Per folder, subtracts the temp-file entries found in storyTempTimeSet from imgCount,
            // clamped at 0, and removes them from the folder's list: 10 images with 3 matching
            // entries leaves 7. Counting runs on an io worker and the adapter refresh on the main
            // thread.
            @Override
            public void onStoryNoMatchRefresh(ArrayList<String> storyTempTimeSet) {
                Scheduler.Worker createWorker = Schedulers.io().createWorker();
                createWorker.schedule(() -> {
                    for (int i = 0; i < mFolderData.size(); i++) { //通知文件夹数据变化
                        SelectFolderBean folderBean = mFolderData.get(i);
                        if (folderBean.getFolderTempFileList() != null && storyTempTimeSet != null) {
                            ArrayList<String> commonList = new ArrayList<>(folderBean.getFolderTempFileList());
                            commonList.retainAll(storyTempTimeSet);

                            int differentSize = commonList.size();
                            folderBean.getFolderTempFileList().removeAll(commonList); //剔除
                            int filterStoryCount = folderBean.imgCount - differentSize;

                            if (filterStoryCount < 0) {
                                filterStoryCount = 0;
                            }
                            folderBean.imgCount = filterStoryCount;
                        }
                    }
                    BaseHanlder.mainHanlder.post(() -> {
                        mFolderAdapter.notifyDataSetChanged();
                    });
                    createWorker.dispose();
                });
            }
        });
    }

    /**
     * Appends only; callers clear mData first for page 1.
     */
    private void makeDatas(List<SelectImgBean> beanList) {
        mData.addAll(beanList);
    }

    /**
     * Page 1 replaces the grid and keeps the current preview if it is still in the folder,
     * otherwise previews the first item; an empty page 1 shows the empty state. Later pages are
     * appended with a range-insert notify.
     */
    private void updateSelectPreviewBean(int mPage, List<SelectImgBean> beanList) {
        LogHelper.d(TAG, "updateSelectPreviewBean");
        if (mPage == 1) {
            mData.clear();
            makeDatas(beanList);
            LogHelper.d(TAG, "updateSelectPreviewBean currentPage" + mPage);
            if (mData.size() > 0) {
                SelectImgBean previewBean = null;
                if (mSelectImgBean != null && mData.contains(mSelectImgBean)) {
                    int index = mData.indexOf(mSelectImgBean);
                    LogHelper.d(TAG, "index position:" + index);
                    if (index >= 0) {
                        previewBean = mData.get(index);
                    }
                } else {
                    previewBean = mData.get(0);
                }
                mAdapter.setPreviewImgBean(previewBean);
                setImageBitmap(previewBean);

                mRecyclerView.setVisibility(View.VISIBLE);
                mSelectImgView.hideEmptyView(mCurrentFileType);
            } else {
                resetAllAdapter();
            }
            mAdapter.notifyDataSetChanged();
        } else {
            int size = mData.size();
            makeDatas(beanList);
            mAdapter.notifyContentItemRangeInserted(size, beanList.size());
            // An empty grid after appending means the page had nothing to show, so the next page
            // is requested.
            if (mMediaHasMore && mData.size() == 0) {
                preloadMoreData();
            }
            LogHelper.d(TAG, "updateSelectPreviewBean  preloadMoreData currentPage" + mPage);
        }

        // Twelve items or fewer (three rows of four) are too few to fill the grid, so loading
        // continues: a first page of 8 with more available requests another page.
        if (mMediaHasMore && mData.size() <= 12) { //加载12个以内时，继续往后加载 足够一页展示
            LogHelper.d("loadAllDataFolder", "updateSelectPreviewBean  preloadMoreData currentPage" + mPage);
            preloadMoreData();
        }
    }

    /**
     * Empty state: no selection, no preview, the grid hidden and the empty view shown for the
     * current file type.
     */
    private void resetAllAdapter() {
        dismissAllPromptLayout();
        mAdapter.clearSelectData();
        mAdapter.setPreviewImgBean(null);
        mRecyclerView.setVisibility(View.GONE);
        mSelectImgView.showEmptyView(mCurrentFileType);
        mSelectImgBean = null;
        mFolderAdapter.notifyDataSetChanged();//选中情况
    }

    /**
     * Looks up each folder's first cover on an io worker; the index is checked again against the
     * current size in case the list changes meanwhile.
     */
    private void synchronousCover(ArrayList<SelectFolderBean> mFolderData) {
        Scheduler.Worker createWorker = Schedulers.io().createWorker();
        createWorker.schedule(() -> {
            int size = mFolderData.size();
            for (int i = 0; i < size; i++) {
                SelectFolderBean bean = null;
                if (i < mFolderData.size()) {
                    bean = mFolderData.get(i);
                }
                if (bean != null) {
                    String url = SelectImgModel.getInstance(this).getFirstCover(this, bean.bucketId);
                    bean.getFolderTempFileList();
                    bean.setFirstImagePath(url);
                    bean.setCoverUrl(url);
                }
            }
            createWorker.dispose();
        });
    }

    /**
     * Makes bean the only selected folder and starts its first page. mData is not cleared here but
     * when page 1 arrives, so the old grid stays visible until then; a null bean is ignored.
     */
    private void initPageModel(SelectFolderBean bean) {
        if (bean != null) {
            for (SelectFolderBean folderBean : mFolderData) { //设置选中状态
                folderBean.isSelected = false;
            }
            bean.isSelected = true;
            mMediaHasMore = true;
            mFolderAdapter.notifyDataSetChanged();//选中情况
            mCurrentFolder = bean;

            mTvFolderName.setText(bean.folderName);
            if (null != mAdapter) {
                mAdapter.setmCurrentFolderName(mCurrentFolder.folderName);
            }

            LogHelper.d("loadAllDataFolder", "initPageModel ::mMediaHasMore:" + mMediaHasMore);
            mPage = 1;
            loadDataFromModel(mCurrentFolder.bucketId, mPage);
            if (null != mCurrentFileType) {
                mSelectImgView.changeUIMode(mCurrentFileType);
            }
        }
    }

    private int getCurrentLastPosition(SelectImgBean bean) {
        int mCurrentLastPosition = 0;

        for (int i = 0; i < mData.size(); i++) {
            if (bean.getImgUrl().equals(mData.get(i).getImgUrl())) {
                mCurrentLastPosition = i;
            }
        }

        return mCurrentLastPosition;
    }

    /**
     * Folder list overlay, assigned in initView; isClickNextBtn tells the LiveData observer that
     * the next update came from Next.
     */
    private View mSelectFolderLayout;
    private boolean isClickNextBtn;

    /**
     * Routes clicks by view id, after dropping rapid repeat taps through CommonUtil.isQuickClick.
     */
    @Override
    public void onClick(View v) {
        if (CommonUtil.isQuickClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                // Back first closes an open folder list.
                if (mSelectFolderLayout != null && mSelectFolderLayout.getVisibility() == View.VISIBLE) {
                    hideSelectFolderLayout();
                    return;
                }
                onBackPressed();
                break;
            case R.id.click_select_manager_btn:
                checkGalleryPermission(false);
                break;
            case R.id.permission_camera:
                checkCameraPermission(true);
                break;
            case R.id.permission_gallery:
                checkGalleryPermission(true);
                break;
            case R.id.tv_next:
                // isClickNextBtn is set before the loading check, and isGoingToNext then blocks
                // back while the next step is prepared. If clickNext ends without showing the
                // loading overlay, back is re-enabled at once; otherwise onResume or the crop's
                // failure path clears it.
                isClickNextBtn = true;
                if (isShowLoadingLayout()) {//文件处理没完成回到该activity无法进行下一步
                    return;
                }
                isGoingToNext = true;

                if (isSelectedDraft) {
                    //在有草稿情况下，点选草稿直接进入上传页面，上传页面展示草稿内容
                    PublishLiveData.getInstance().setValue(uploadBeanDraft);
                    // The draft goes to the upload screen as it is, with mBurialPoint as its
                    // source.
                    PublishUploadActivity.startUploadImageActivityFromDraft(PublishSelectActivity.this, mBurialPoint);
                } else {
                    clickNext();
                    if (!isShowLoadingLayout()) {
                        isGoingToNext = false;
                    }
                }
                break;
            case R.id.camera_back:
            case R.id.gallery_back:
                onBackPressed();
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
            case R.id.ic_ai_ratio:
                // Random zoom needs a loaded item and is ignored while the full preview is open.
                if (mSelectImgBean == null) {//目前还没加载图片资源
                    return;
                }
                if (mSelectImgView != null && mSelectImgView.openPreView()) {//已经是预览页
                    return;
                }
                mClipImageView.setRandomZoom();
                break;
            case R.id.img_switch_ratio:

                if (mSelectImgBean == null) {//目前还没加载图片资源
                    return;
                }
                if (mSelectImgView != null && mSelectImgView.openPreView()) {//已经是预览页
                    return;
                }

                // For type 2 only the button icon changes, following mUploadBean.isVideoSquare().
                if (mSelectImgBean.getType() == 2) {
                    if (mUploadBean.isVideoSquare()) {
                        mImgSwitchRatioBtn.setImageResource(R.drawable.ic_select_zoom1);
                    } else {
                        mImgSwitchRatioBtn.setImageResource(R.drawable.ic_select_zoom);
                    }
                } else {
                    // Photos toggle between fill modes 0 and 1; reSetImageClip then drops the
                    // cached crops of the last selection so they are cut again with the new mode.
                    if(mClipImageView.getmFillMode() > 0){
                        mClipImageView.setFillMode(0);
                        mImgSwitchRatioBtn.setImageResource(R.drawable.ic_select_zoom);
                        reSetImageClip();
                    }else{
                        mClipImageView.setFillMode(1);
                        mImgSwitchRatioBtn.setImageResource(R.drawable.ic_select_zoom1);
                        reSetImageClip();
                    }
                    LogHelper.d(TAG, "mClipImageView 444444444:"+mClipImageView.getmFillMode());
                }
                break;
            case R.id.story_switch_btn:
                // The story switch only opens the preview.
                if (mSelectImgView != null) {
                    mSelectImgView.openPreView();
                    return;
                }
                break;
            case R.id.switch_multi: //多选开关
                if (mSelectImgBean == null) { //目前还没加载图片资源
                    return;
                }
                if (mSelectImgView != null && mSelectImgView.openPreView()) { //已经是预览页
                    return;
                }

                // The first tap prepares the tip bubble. It shows while the selectpop preference
                // is true, and that first display sets it to false; otherwise mSelectPopView is
                // dropped.
                if (mFirstLoad) {
                    mFirstLoad = false;
                    if (mSelectPopView != null) {

                        RelativeLayout.LayoutParams triangleMarginStart = (RelativeLayout.LayoutParams) triangle_pop.getLayoutParams();
                        if (MultiLang.isRTL()) {
                            // In right-to-left layouts the start margin is measured from the right
                            // edge: on a 1080 px screen, with the button at x = 900 and dp_36 at
                            // 108 px, the margin is 1080 - 1008 = 72.
                            int offsetX = (int) (mSwitchMultiBtn.getX() + DisplayUtil.dip2px(this, R.dimen.dp_36));
                            triangleMarginStart.setMarginStart(BaseConstant.sScreenW - offsetX);
                        } else {
                            triangleMarginStart.setMarginStart((int) (mSwitchMultiBtn.getX() + DisplayUtil.dip2px(this, R.dimen.dp_m_8) / 2));
                        }
                        triangle_pop.setLayoutParams(triangleMarginStart);

                        String tips = MultiLang.getString("selectMaxTips", R.string.selectMaxTips);
                        // Two known translations get a line break at a fixed position; any other
                        // text is shown as returned.
                        if (tips.equals("Up to 9 photos can be selected, and their sizes are the same as the first one")) {
                            tips = "Up to 9 photos can be selected, and their\nsizes are the same as the first one";
                        }

                        if (tips.equals("Sebanyak 9 foto dapat dipilih, dan ukurannya sama dengan yang pertama")) {
                            tips = "Sebanyak 9 foto dapat dipilih, dan ukurannya\nsama dengan yang pertama";
                        }

                        tv_tips_multi.setText(tips);
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                        boolean show = prefs.getBoolean("selectpop", true);
                        if (show) {
                            mSelectPopView.setVisibility(View.VISIBLE);
                            Animation showAnimation = AnimationUtils.loadAnimation(this, R.anim.tip_select_image_in);
                            mSelectPopView.startAnimation(showAnimation);
                            prefs.edit().putBoolean("selectpop", false).apply();

                            // The bubble animates away after 4.2 s. A touch anywhere hides it
                            // sooner through dispatchTouchEvent, which also nulls the field this
                            // runnable checks.
                            BaseHanlder.mainHanlder.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mSelectPopView == null) {
                                        return;
                                    }
                                    if (MultiLang.isRTL()) {
                                        AnimUtil.reverseSelectPopRTL(mSelectPopView);
                                    } else {
                                        AnimUtil.reverseSelectPop(mSelectPopView);
                                    }
                                }
                            }, 4200);
                        } else {
                            mSelectPopView = null;
                        }
                    }
                }
                // Leaving multi-select restores the single-mode controls. Photos get a free square
                // clip region with fill mode 0; for other types, a width not larger than the
                // height hides both ratio buttons.
                if (mAdapter.isMultPicMode()) {
                    v.setSelected(false);
                    mImgSwitchRatioBtn.setVisibility(View.VISIBLE);
                    mImgRandomZoomBtn.setVisibility(View.VISIBLE);
                    mAdapter.setMultPicModel(false);
                    mBottomLayout.setVisibility(View.VISIBLE);

                    if (mSelectImgBean.getType() == 0) {
                        mClipImageView.fixClipRect(false, null);
                        switchClipRegion(mPreviewW, mPreviewH);
                        mClipImageView.setFillMode(0);
                        mImgSwitchRatioBtn.setImageResource(R.drawable.ic_select_zoom);
                    } else {
                        //非横向的图片隐藏比例按钮
                        if (mSelectImgBean.getWidth() <= mSelectImgBean.getHeight()) {
                            mImgSwitchRatioBtn.setVisibility(View.GONE);
                            mImgRandomZoomBtn.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Entering multi-select limits selection to the current item's type; for
                    // photos the current clip rect is fixed and the masks are sized to it.
                    v.setSelected(true);
                    mAdapter.setSelectType(mSelectImgBean.getType());
                    mAdapter.setMultPicModel(true);
                    mImgSwitchRatioBtn.setVisibility(View.GONE);
                    mImgRandomZoomBtn.setVisibility(View.GONE);
                    mBottomLayout.setVisibility(View.GONE);

                    if (mSelectImgBean.getType() == 0) {
                        RectF rect = mClipImageView.getClipRect();
                        mClipImageView.fixClipRect(true, rect);
                        switchClipRegion(rect.width(), rect.height());
                        mImgRandomZoomBtn.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Switches the screen to wallpaper mode unless the full preview is open: single selection,
     * work type WALLPAPER and no carried-over selection.
     */
    private void changeTypeToWallpager() {
        if (mSelectImgView != null && mSelectImgView.openPreView()) { //已经是预览页
            return;
        }
        workType = WORK_TYPE_WALLPAPER;
        mAdapter.setWallpaperMode(true);
        mUploadBean.setWorkType(WORK_TYPE_WALLPAPER);
        mAdapter.setMultPicModel(false);
        mSwitchMultiBtn.setSelected(false);
        mSwitchWallpaperBtn.setVisibility(View.GONE);
        mAddMoreSelectImageDatas.clear();
        changeLayoutMode(SelectBeanFileType.WALLPAPER);
    }

    /**
     * Applies the control visibility and background for a mode; NORMAL is the only mode that shows
     * the bottom bar and the ratio, random-zoom and multi-select buttons.
     */
    private void changeLayoutMode(SelectBeanFileType type) {
        switch (type) {
            case NORMAL:
                mSelectImgView.changeUIMode(SelectBeanFileType.NORMAL);
                mBottomLayout.setVisibility(View.VISIBLE);
                mRootView.setBackground(getResources().getDrawable(R.drawable.drawable_selectimg_bai));
                mImgSwitchRatioBtn.setVisibility(View.VISIBLE);
                mImgRandomZoomBtn.setVisibility(View.VISIBLE);
                mSwitchMultiBtn.setVisibility(View.VISIBLE);
                mSwitchWallpaperBtn.setVisibility(View.GONE); // 是否展示 壁纸会社 ic
                break;
            case WALLPAPER:
                mSelectImgView.changeUIMode(SelectBeanFileType.WALLPAPER);
                mBottomLayout.setVisibility(View.GONE);
                mRootView.setBackground(getResources().getDrawable(R.drawable.drawable_selectimg_hei));
                mImgSwitchRatioBtn.setVisibility(View.GONE);
                mImgRandomZoomBtn.setVisibility(View.GONE);
                mSwitchMultiBtn.setVisibility(View.GONE);
                mSwitchWallpaperBtn.setVisibility(View.GONE); // 是否展示 壁纸会社 ic
                break;
            case STORY:
                mSelectImgView.changeUIMode(SelectBeanFileType.STORY);
                mBottomLayout.setVisibility(View.GONE);
                mRootView.setBackground(getResources().getDrawable(R.drawable.drawable_selectimg_hei));
                mImgSwitchRatioBtn.setVisibility(View.GONE);
                mImgRandomZoomBtn.setVisibility(View.GONE);
                mSwitchMultiBtn.setVisibility(View.GONE);
                mSwitchWallpaperBtn.setVisibility(View.GONE); // 是否展示 壁纸会社 ic
                break;
            default:
                break;
        }
    }

    /**
     * Empties the clip paths of the last Next selection so clipImage crops them again; clipImage
     * treats an empty string and null alike as missing.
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
     * Any touch hides the tip bubble for good by dropping the reference, and the event is still
     * dispatched normally.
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
     * Resets all saved framing, since it belongs to the old region, then masks the preview outside
     * a centred clipW × clipH area: an 810 px wide clip in a 1080 px preview gets 135 px strips
     * left and right. Sides that fill the preview hide their strips.
     */
    private void switchClipRegion(float clipW, float clipH) {
        clearImageLocationInfo();
        if (clipW < mPreviewW) {
            mLeftView.setVisibility(View.VISIBLE);
            mRightView.setVisibility(View.VISIBLE);

            int gapWidth = (int) (0.5f * (mPreviewW - clipW));

            ViewGroup.LayoutParams params = mLeftView.getLayoutParams();
            params.width = gapWidth;
            mLeftView.setLayoutParams(params);

            params = mRightView.getLayoutParams();
            params.width = gapWidth;
            mRightView.setLayoutParams(params);
        } else {
            mLeftView.setVisibility(View.GONE);
            mRightView.setVisibility(View.GONE);
        }
        if (clipH < mPreviewH) {
            mTopView.setVisibility(View.VISIBLE);
            mBottomView.setVisibility(View.VISIBLE);

            int gapHeight = (int) (0.5f * (mPreviewH - clipH));
            ViewGroup.LayoutParams params = mTopView.getLayoutParams();
            params.height = gapHeight;
            mTopView.setLayoutParams(params);

            params = mBottomView.getLayoutParams();
            params.height = gapHeight;
            mBottomView.setLayoutParams(params);
        } else {
            mTopView.setVisibility(View.GONE);
            mBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Zeroing offsetScale also stops setImageBitmap from restoring framing for these items.
     */
    private void clearImageLocationInfo() {
        for (int i = 0; i < mData.size(); i++) {
            SelectImgBean bean = mData.get(i);
            bean.setOffsetX(0);
            bean.setOffsetY(0);
            bean.setOffsetScale(0);
            bean.setClipOffsetX(0);
            bean.setClipOffsetY(0);
            bean.setClipRectW(0);
            bean.setClipRectH(0);
        }
    }

    /**
     * White arrows are used in wallpaper and story modes, dark ones otherwise.
     */
    private void showSelectFolderLayout() {
        if (mAdapter.isWallpaperMode() || mAdapter.isStoryMode()) {
            mIvArrow.setImageResource(R.drawable.ic_arrow_up_white);
        } else {
            mIvArrow.setImageResource(R.drawable.ic_arrow_up);
        }
        mSelectFolderLayout.setVisibility(View.VISIBLE);
        mSelectFolderLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_fade_in));
        mSelectImgView.setShow_SelectFolderLayout(true);
    }

    private void hideSelectFolderLayout() {
        if (mAdapter.isWallpaperMode() || mAdapter.isStoryMode()) {
            mIvArrow.setImageResource(R.drawable.ic_arrow_down_white);
        } else {
            mIvArrow.setImageResource(R.drawable.ic_arrow_down);
        }
        mSelectFolderLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_fade_out));
        mSelectFolderLayout.setVisibility(View.GONE);
        mSelectImgView.setShow_SelectFolderLayout(false);
    }

    /**
     * Launches the system camera with a fresh file in the camera subfolder of the external cache,
     * named by the current time and shared through the FileProvider with read access;
     * onActivityResult picks it up under CODE_STARTACTIVITY_CAMERA.
     */
    public void camera() {
        Intent intent = new Intent();
        // 指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        File dir = getExternalCacheDir();
        dir = new File(dir, "camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mCameraFile = new File(dir, System.currentTimeMillis() + "camera.jpg");
        try {
            // A failure to create the file is only logged, and the content Uri is still built for
            // it.
            mCameraFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri contentUri = FileProvider.getUriForFile(
                this,
                GlobalValue.INSTANCE.getFileProvider(),
                mCameraFile
        );
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivityForResult(intent, CODE_STARTACTIVITY_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogHelper.d("selectimgactivity", "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);

        // Only a successful camera result is handled here.
        if (resultCode == RESULT_OK && requestCode == CODE_STARTACTIVITY_CAMERA) {
            try {
                LogHelper.d("selectimgactivity", "onActivityResult CODE_STARTACTIVITY_CAMERA = ");
                SelectImgBean imgBean = new SelectImgBean();
                imgBean.setImgUrl(mCameraFile.getAbsolutePath());
                // The clip path equals the original, so the capture is used uncropped.
                imgBean.setClipImgUrl(imgBean.getImgUrl());
                getExifInfo(imgBean);
                int width = imgBean.getWidth();
                int height = imgBean.getHeight();
                // Width and height are swapped for a 90 or 270 degree capture and the degree is
                // reset to 0, so later code sees upright dimensions.
                if (imgBean.getDegree() == 90 || imgBean.getDegree() == 270) {
                    imgBean.setWidth(height);
                    imgBean.setHeight(width);
                    imgBean.setDegree(0);
                }

                imgBean.setId(imgBean.getImgUrl());
                // Outside add-more mode, a new UploadBean holding only this capture is published;
                // its ratio is width over height, e.g. 3000 × 4000 gives 0.75. The LiveData
                // observer from initArgs then adopts it.
                if (!mAddMoreImg) {
                    float imgRatio;
                    if (imgBean.getDegree() == 90 || imgBean.getDegree() == 270) {
                        imgRatio = imgBean.getHeight() * 1.0f / imgBean.getWidth() * 1.0f;
                    } else {
                        imgRatio = imgBean.getWidth() * 1.0f / imgBean.getHeight() * 1.0f;
                    }
                    mUploadBean = new UploadBean();
                    mUploadBean.setImgRatio(imgRatio);
                    mUploadBean.imgList.add(imgBean);
                    PublishLiveData.getInstance().setValue(mUploadBean);
                }
            } catch (Exception e) {
                LogHelper.d("selectimgactivity", "getExifInfo Exception" + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * 图片位置保存，用于多选切换，同步图片当前位置的状态
     */
    private void saveClipInfo(SelectImgBean mSelectImgBean) {
        // The view matrix gives scale and translation, and the clip rect is mapped into bitmap
        // pixels. With the image shifted to x = -300 at scale 1.5 and the clip starting at 0,
        // clipOffsetX is 300 / 1.5 = 200, and a 1080 px wide clip covers 720 bitmap pixels.
        // Offsets are clamped at 0, and type 2 items keep no framing.
        if (mSelectImgBean == null) {
            return;
        }
        if (mSelectImgBean.getType() != 2) {
            Matrix matrix = mClipImageView.getMatrix();
            float[] values = new float[9];
            matrix.getValues(values);
            RectF rectf = mClipImageView.getClipRect();
            float scale = values[Matrix.MSCALE_X];
            float clipOffsetX = Math.max(0, (rectf.left - values[Matrix.MTRANS_X]) / scale);
            float clipOffsetY = Math.max(0, (rectf.top - values[Matrix.MTRANS_Y]) / scale);
            float clipRectW = rectf.width() / scale;
            float clipRectH = rectf.height() / scale;
            mSelectImgBean.setClipOffsetX(clipOffsetX);
            mSelectImgBean.setClipOffsetY(clipOffsetY);
            mSelectImgBean.setClipRectW(clipRectW);
            mSelectImgBean.setClipRectH(clipRectH);
            mSelectImgBean.setOffsetX(values[Matrix.MTRANS_X]);
            mSelectImgBean.setOffsetY(values[Matrix.MTRANS_Y]);
            mSelectImgBean.setOffsetScale(scale);
            LogHelper.d(TAG, "clipimg saveClipInfo imgBean = " + mSelectImgBean
                    + ", clipOffsetX = " + mSelectImgBean.getClipOffsetX() + ", clipOffsetY = " + mSelectImgBean.getClipOffsetY()
                    + ", clipRectW = " + mSelectImgBean.getClipRectW() + ", clipRectH = " + mSelectImgBean.getClipRectH());
        }
    }

    /**
     * 对本地文件裁剪，获得裁剪后本地路径
     *
     * @param bean
     */
    public void clipImage(SelectImgBean bean) {
        //裁剪图片
        try {
            // Crops only when no clip path is cached, so items unchanged since their last crop are
            // reused. An out-of-memory error shows a toast on the main thread, and either failure
            // leaves the clip path empty for the caller to replace.
            if (TextUtils.isEmpty(bean.getClipImgUrl())) {//无裁剪之后的路径
                bean.setClipImgUrl(UploadImgBitmapManager.getInstance().clipImageSyncV2(this, bean, mClipImageView.getClipRect()));
            }
        } catch (OutOfMemoryError e) {
            LogHelper.d(TAG, "clipimg---- 加载图片内存溢出");
            BaseHanlder.mainHanlder.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(PublishSelectActivity.this,
                            "您有图片占用内存太大,可能会导致上传失败,请尝试压缩图片后再次上传",
                            Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        } catch (Exception e) {
            LogHelper.d(TAG, "clipimg---- 加载图片Exception = " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 点击下一步按钮
     */
    public void clickNext() {
        // Checks the overlay again for direct callers, then gathers items by mode: the wallpaper
        // preview, the multi-select set or the single preview. A new flow needs at least two items
        // in multi-select mode, while add-more accepts one and closes the screen when nothing is
        // chosen.
        if (isShowLoadingLayout()) {//文件处理没完成回到该activity无法进行下一步
            ToastManager.showShort(PublishSelectActivity.this, MultiLang.getString("loadingTips", R.string.loadingTips));
            return;
        }
        mSelectedImgBeanDatas.clear();
        if (mAdapter.isWallpaperMode()) {
            SelectImgBean wallPaperBean = mAdapter.getmPreviewImgBean();
            if (wallPaperBean == null) {
                ToastManager.showShort(PublishSelectActivity.this, MultiLang.getString("notSelectPictureTips", R.string.notSelectPictureTips));
                return;
            }
            mSelectedImgBeanDatas.add(wallPaperBean);
        } else if (mAdapter.isMultPicMode()) {
            mSelectedImgBeanDatas.addAll(mAdapter.getSelectData());
            if (mAddMoreImg) {//追加图片不强制要求2张
                if (mSelectedImgBeanDatas.size() == 0) {
                    finish();
                    return;
                }
            } else {
                if (mSelectedImgBeanDatas.size() < 2) {
                    ToastManager.showShort(PublishSelectActivity.this, MultiLang.getString("mutilsSelectTips", R.string.mutilsSelectTips));
                    return;
                }
            }
        } else {
            SelectImgBean previewImgBeanBean = mAdapter.getmPreviewImgBean();
            if (previewImgBeanBean != null) {
                mSelectedImgBeanDatas.add(previewImgBeanBean);
            } else {
                ToastManager.showShort(PublishSelectActivity.this, MultiLang.getString("notSelectPictureTips", R.string.notSelectPictureTips));
                return;
            }
        }
        if (mSelectedImgBeanDatas.size() == 0) {
            ToastManager.showShort(PublishSelectActivity.this, MultiLang.getString("notSelectPictureTips", R.string.notSelectPictureTips));
            return;
        }
        // The tag name from the launch extras travels with the upload.
        mUploadBean.setTagName(mTagName);
        // The crop path follows the previewed item's type: 3 crops the wallpaper, 4 does nothing,
        // 2 sets each video view's height to its width when isVideoSquare is set, and anything
        // else crops the photo set.
        if (mSelectImgBean.getType() == 3) {
            startCropWallpaper(mSelectImgBean); // 壁纸裁剪
        } else if (mSelectImgBean.getType() == 4) {
            // 类型4不做处理
        } else if (mSelectImgBean.getType() == 2) {
            if (mUploadBean.isVideoSquare()) {
                for (int i = 0; i < mSelectedImgBeanDatas.size(); i++) {
                    SelectImgBean bean = mSelectedImgBeanDatas.get(i);
                    bean.setVideoViewHeight(bean.getVideoViewWidth());
                }
            }
        } else {
            LogHelper.d(TAG, "clickNext picture");
            startCropImages(); // 图集裁剪
        }
    }

    /**
     * Runs the wallpaper crop on an io worker and publishes the result on the main thread. The
     * copy cutBean, not the previewed bean, goes out with the saved file as both image and clip
     * path, so the grid item keeps pointing at the original.
     */
    private void startCropWallpaper(SelectImgBean mSelectImgBean) {
        showLoadingLayout();
        Scheduler.Worker createWorker = Schedulers.io().createWorker();
        createWorker.schedule(() -> {
            //获取壁纸信息
            getWallPaperLocationAndExif(mSelectImgBean);

            // Same mapping as saveClipInfo, from view to bitmap pixels; clipOriBitmap receives the
            // displayed bitmap's size to scale that rect to the original.
            Matrix matrix = mWallpaperClipView.getMatrix();
            float[] values = new float[9];
            matrix.getValues(values);
            RectF rectf = mWallpaperClipView.getClipRect();
            // Frame width over height, e.g. 486 / 1080 = 0.45, later stored as the upload's image
            // ratio.
            mClipWHRatio = rectf.width() / rectf.height();
            float scale = values[Matrix.MSCALE_X];
            float clipOffsetX = Math.max(0, (rectf.left - values[Matrix.MTRANS_X]) / scale);
            float clipOffsetY = Math.max(0, (rectf.top - values[Matrix.MTRANS_Y]) / scale);
            float clipRectW = rectf.width() / scale;
            float clipRectH = rectf.height() / scale;
            mSelectImgBean.setClipOffsetX(clipOffsetX);
            mSelectImgBean.setClipOffsetY(clipOffsetY);
            mSelectImgBean.setClipRectW(clipRectW);
            mSelectImgBean.setClipRectH(clipRectH);
            mSelectImgBean.setOffsetX(values[Matrix.MTRANS_X]);
            mSelectImgBean.setOffsetY(values[Matrix.MTRANS_Y]);
            mSelectImgBean.setOffsetScale(scale);
            SelectImgBean cutBean = new SelectImgBean(mSelectImgBean);
            File clipDir = UploadImgFileUtil.getClipDir(this);
            // Each crop gets a new name from SystemClock.uptimeMillis and is stored as JPEG at
            // quality 100.
            File saveFile = new File(clipDir, "wallpaper_" + SystemClock.uptimeMillis() + ".jpg");

            Bitmap bitmap = mWallpaperClipView.getCurrentBmp();
            Bitmap cropViewBmp = UploadImgBitmapManager.getInstance().clipOriBitmap(mSelectImgBean, new Point(bitmap.getWidth(), bitmap.getHeight()), new RectF(clipOffsetX, clipOffsetY, clipOffsetX + clipRectW, clipOffsetY + clipRectH));
            if (cropViewBmp != null) {
                mSelectImgBean.setClipWidth(cropViewBmp.getWidth());
                mSelectImgBean.setClipHeight(cropViewBmp.getHeight());
                cutBean.setClipWidth(cropViewBmp.getWidth());
                cutBean.setClipHeight(cropViewBmp.getHeight());
            }

            UploadImgFileUtil.saveBitmapToFile(cropViewBmp, saveFile, 100);
            String url = saveFile.getAbsolutePath();
            cutBean.setImgUrl(url);

            cutBean.setClipImgUrl(url);
            mSelectedImgBeanDatas.clear();
            mSelectedImgBeanDatas.add(cutBean);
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

                // Single-image mode hands the bean back through EventSelectImg and the guide flow
                // through RESULT_OK; otherwise the upload screen opens and the Continue click is
                // reported with the source.
                if (mSelectSingleImg) {
                    EventBus.getDefault().post(new EventSelectImg(mUploadBean));
                    finish();
                } else if (isFromGuide) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    PublishUploadActivity.startUploadImageActivityFromDraft(PublishSelectActivity.this, mBurialPoint);
                    pageClickReportForSource("Continue", mBurialPoint);
                }
            });
            createWorker.dispose();
            // The crop bitmap is recycled on the worker after saving; the main-thread step above
            // uses only the saved path.
            if (cropViewBmp != null) {
                cropViewBmp.recycle();
            }
        });
    }

    /**
     * Copies capture details from the image's EXIF into the bean; the location is read only for
     * logging and shootXY is blanked. Exposures of a second or more become whole seconds and
     * shorter ones 1/n, so 0.004 s gives "1/250" and a missing tag gives "1". If no EXIF opens,
     * the first access throws and the bean stays unchanged.
     */
    public void getWallPaperLocationAndExif(SelectImgBean mSelectImgBean) {
        LogHelper.d(TAG, "getImageLocation getImageUrl:" + mSelectImgBean.getImgUrl());
        try {
            ExifInterface exifInterface = initExifInterface(mSelectImgBean);

            float[] floats = new float[2];
            boolean location = exifInterface.getLatLong(floats);
            LogHelper.d(TAG, "getImageLocation:" + location);

            mSelectImgBean.setShootXY("");
            mSelectImgBean.setDateTime(exifInterface.getAttribute(ExifInterface.TAG_DATETIME));
            String make = exifInterface.getAttribute(ExifInterface.TAG_MAKE);
            String model = exifInterface.getAttribute(ExifInterface.TAG_MODEL);
            if (!TextUtils.isEmpty(make) && !TextUtils.isEmpty(model)) {
                mSelectImgBean.setCameraInfo(make + ", " + model);
            }

            String aperture = exifInterface.getAttribute(ExifInterface.TAG_F_NUMBER);
            if (!TextUtils.isEmpty(aperture)) {
                mSelectImgBean.setAperture(aperture);
            }

            double exposureTime = exifInterface.getAttributeDouble(ExifInterface.TAG_EXPOSURE_TIME, 1.0d);
            if (exposureTime >= 1) {
                mSelectImgBean.setShutter(String.valueOf((int) exposureTime));
            } else {
                int v = (int) (1 / exposureTime);
                mSelectImgBean.setShutter("1/" + v);
            }
            String ISO = exifInterface.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS);
            if (!TextUtils.isEmpty(ISO)) {
                mSelectImgBean.setIso(ISO);
            }

            if (!TextUtils.isEmpty(exifInterface.getAttribute(ExifInterface.TAG_FOCAL_LENGTH))) {
                double focalLength = exifInterface.getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, 0d);
                mSelectImgBean.setFocalLength(focalLength + " mm");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads an ISO 6709 style location from a video and stores it as "lat,lon":
     * "+12.3456+065.4321/" splits on '+' into "", "12.3456" and "065.4321/", and the slash part is
     * cut, giving "12.3456,065.4321". Fewer than three parts or no metadata store an empty string,
     * and the retriever is released once created.
     */
    public void getVideoLocation(SelectImgBean mSelectImgBean) {
        if (!TextUtils.isEmpty(mSelectImgBean.getVideoUrl()) && fileIsExists(mSelectImgBean.getVideoUrl())) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(this, Uri.parse(mSelectImgBean.getVideoUrl()));
                String lat = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
                LogHelper.d(TAG, "getVideoLocation latLon:" + lat);
                if (TextUtils.isEmpty(lat)) {
                    mSelectImgBean.setShootXY("");
                } else {
                    String[] latitudes = lat.split("[+]");
                    LogHelper.d(TAG, "getVideoLocation split.length:" + latitudes.length);
                    if (latitudes.length > 2) {
                        String xWidth = latitudes[1];
                        String yHeight = latitudes[2];
                        if (yHeight.contains("/")) {
                            int xie = yHeight.indexOf("/");
                            if (xie > 0) {
                                yHeight = yHeight.substring(0, xie);
                            }
                        }
                        LogHelper.d(TAG, "lat:" + xWidth + ",lon numbers:" + yHeight);
                        mSelectImgBean.setShootXY(xWidth + "," + yHeight);
                    } else {
                        mSelectImgBean.setShootXY("");
                    }
                }
            } catch (Exception ex) {
                LogHelper.d("video", ex.toString());
            } finally {
                try {
                    retriever.release();
                } catch (RuntimeException | IOException exx) {
                    exx.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns false for a missing file, and also when the File cannot be built, such as for a null
     * path.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Width over height of the last crop's frame, written to mUploadBean.setImgRatio when
     * publishing.
     */
    private float mClipWHRatio; // 裁剪图片 w / h

    /**
     * Crops every selected photo and publishes the result. The previewed item's framing is saved
     * first, since the others were saved when the user switched away from them, and the ratio is
     * read from the clip rect on the main thread before the worker starts.
     */
    private void startCropImages() {
        showLoadingLayout();
        saveClipInfo(mSelectImgBean); // 保存当前操作数据

        RectF rectf = mClipImageView.getClipRect();
        mClipWHRatio = rectf.width() / rectf.height();

        Scheduler.Worker createWorker = Schedulers.io().createWorker();
        createWorker.schedule(() -> {
            try {
                for (int i = 0; i < mSelectedImgBeanDatas.size(); i++) {
                    SelectImgBean bean = mSelectedImgBeanDatas.get(i);
                    getExifInfo(bean);
                    clipImage(bean); //对当前bean进行实际裁剪
                    bean.setGpuFilterType(null); // 裁剪完清空滤镜
                    // An item without a crop result falls back to its original file and
                    // dimensions.
                    if (TextUtils.isEmpty(bean.getClipImgUrl())) {
                        bean.setClipImgUrl(bean.getImgUrl());
                        bean.setClipWidth(bean.getWidth());
                        bean.setClipHeight(bean.getHeight());
                    }
                }

                // Blocking decode of the first clip at screen-width size on the worker. Its result
                // is only logged, and a failure here reaches the catch below, which ends loading
                // without navigating.
                Bitmap bitmap = Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(mSelectedImgBeanDatas.get(0).getClipImgUrl())
                        .into(BaseConstant.sScreenW, BaseConstant.sScreenW).get();

                LogHelper.d(TAG, "bitmap:" + (bitmap == null));
                BaseHanlder.mainHanlder.post(() -> {
                    dismissAllPromptLayout();
                    // Add-more mode replaces the image list of the UploadBean it borrowed and
                    // closes; a new flow sets the ratio, clears the text fields and opens the
                    // upload screen.
                    if (mAddMoreImg) {
                        //追加图片，将选中的图片放入当前的uploadBean中
                        if (mUploadBean == null) {
                            mUploadBean = new UploadBean();
                        }
                        mUploadBean.imgList = mSelectedImgBeanDatas;
                        mUploadBean.isVideo = false;
                        PublishLiveData.getInstance().setValue(mUploadBean);
                        finish();
                    } else {
                        if (mUploadBean == null) {
                            mUploadBean = new UploadBean();
                        }
                        mUploadBean.setImgRatio(mClipWHRatio);
                        mUploadBean.imgList = mSelectedImgBeanDatas;
                        mUploadBean.isVideo = false;
                        readyNewContent();
                        PublishLiveData.getInstance().setValue(mUploadBean);
                        PublishUploadActivity.startUploadImageActivity(PublishSelectActivity.this);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                BaseHanlder.mainHanlder.post(() -> {
                    dismissAllPromptLayout();
                    isGoingToNext = false;
                });
            }
            createWorker.dispose();
        });
    }

    /**
     * Fills in the original size, rotation and capture details from EXIF. Rotate-90, -180 and -270
     * orientations map to those degrees, any other value present gives 0, and a missing tag leaves
     * the degree as it was. Location and address are blanked.
     */
    public void getExifInfo(SelectImgBean mSelectImgBean) {
        ExifInterface exifInterface = initExifInterface(mSelectImgBean);
        try {
            UploadImgBitmapManager.getInstance().getImageBeanOriWh(mSelectImgBean);
            if (exifInterface != null) {
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                if (orientation != -1) {
                    int degree = 0;
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            degree = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            degree = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            degree = 270;
                            break;
                    }
                    mSelectImgBean.setDegree(degree);
                }
                mSelectImgBean.setShootXY("");
                mSelectImgBean.setAddress("");
                mSelectImgBean.setDateTime(exifInterface.getAttribute(ExifInterface.TAG_DATETIME));
                String make = exifInterface.getAttribute(ExifInterface.TAG_MAKE);
                String model = exifInterface.getAttribute(ExifInterface.TAG_MODEL);
                if (!TextUtils.isEmpty(make) && !TextUtils.isEmpty(model)) {
                    mSelectImgBean.setCameraInfo(make + ", " + model);
                }

                String aperture = exifInterface.getAttribute(ExifInterface.TAG_F_NUMBER);
                if (!TextUtils.isEmpty(aperture)) {
                    mSelectImgBean.setAperture(aperture);
                }

                double exposureTime = exifInterface.getAttributeDouble(ExifInterface.TAG_EXPOSURE_TIME, 1.0d);
                if (exposureTime >= 1) {
                    mSelectImgBean.setShutter(String.valueOf((int) exposureTime));
                } else {
                    int v = (int) (1 / exposureTime);
                    mSelectImgBean.setShutter("1/" + v);
                }
                String ISO = exifInterface.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS);
                if (!TextUtils.isEmpty(ISO)) {
                    mSelectImgBean.setIso(ISO);
                }
                if (!TextUtils.isEmpty(exifInterface.getAttribute(ExifInterface.TAG_FOCAL_LENGTH))) {
                    double focalLength = exifInterface.getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, 0d);
                    mSelectImgBean.setFocalLength(focalLength + " mm");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens EXIF for the bean's image, or returns null for an empty path or any failure. Above
     * Android 10 it reads through the content resolver, turning a scheme-less path into a file Uri
     * first; Android 10 and earlier pass the path directly.
     */
    private ExifInterface initExifInterface(SelectImgBean imgBean) {
        ExifInterface exifInterface = null;
        if (imgBean != null && !TextUtils.isEmpty(imgBean.getImgUrl())) {
            try {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) { // Android Q 以上版本使用流读取
                    Uri exifUri = Uri.parse(imgBean.getImgUrl());
                    if (exifUri.getScheme() == null) {
                        exifUri = Uri.fromFile(new File(imgBean.getImgUrl()));
                    }
                    // The stream is closed as soon as the ExifInterface constructor returns.
                    try (InputStream inputStream = getContentResolver().openInputStream(exifUri)) {
                        if (inputStream != null) {
                            exifInterface = new ExifInterface(inputStream);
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
     * Requests the camera permission when needed, passing refuseListener on to the helper. A
     * denial shows the camera overlay with the camera tab active; a grant, or a permission already
     * held, restores the gallery tab colours and opens the camera.
     */
    public void checkCameraPermission(boolean refuseListener) {
        String[] permissions = {Manifest.permission.CAMERA};
        boolean needReq = ReqPermissionHelper.getInstance().needReq(this, permissions);
        if (needReq) { //需要申请，并且还没有权限
            ReqPermissionHelper.getInstance().reqPermission(this, permissions, CODE_PERMISSION_CAMERA, CODE_PERMISSION_CAMERA, refuseListener,
                    MultiLang.getString("grantCamPermission", R.string.grantCamPermission),
                    MultiLang.getString("openSettings", R.string.openSettings),
                    new ReqPermissionHelper.AfterPerListener() {
                        @Override
                        public void onResult(String[] permissions, List<String> granted, List<String> denied) {
                            if (denied != null && denied.size() != 0) {
                                mTvGalleryBtn.setTextColor(0xFF666666);
                                mTvCameraBtn.setTextColor(0xFF262626);
                                mPermissionCameraLayout.setVisibility(View.VISIBLE);
                                mPermissionGalleryLayout.setVisibility(View.GONE);
                            } else {
                                mPermissionCameraLayout.setVisibility(View.GONE);
                                mTvGalleryBtn.setTextColor(0xFF262626);
                                mTvCameraBtn.setTextColor(0xFF666666);
                                try {
                                    camera();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } else {
            mPermissionCameraLayout.setVisibility(View.GONE);
            mTvGalleryBtn.setTextColor(0xFF262626);
            mTvCameraBtn.setTextColor(0xFF666666);
            try {
                camera();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests media access and, in the result, sets the limited-access banner from whether
     * READ_MEDIA_IMAGES still needs a request. If the media permissions are reported denied, the
     * gallery overlay shows; otherwise wallpaper folders load, the same path onCreate takes when
     * access already exists.
     */
    public void checkGalleryPermission(boolean refuseListener) {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        ReqPermissionHelper.getInstance().requestMediaPermission(this, permissions, CODE_PERMISSION_GALLERY, CODE_PERMISSION_GALLERY,
                refuseListener, MultiLang.getString("grantCamPermission", R.string.grantCamPermission),
                MultiLang.getString("openSettings", R.string.openSettings),
                new ReqPermissionHelper.AfterPerListener() {
                    @Override
                    public void onResult(String[] resultPermissions, List<String> granted, List<String> denied) {

                        boolean partPermission = ReqPermissionHelper.getInstance().needReq(PublishSelectActivity.this,
                                new String[]{Manifest.permission.READ_MEDIA_IMAGES});
                        if (mRequestPermissionView != null) {
                            mRequestPermissionView.setVisibility(partPermission ? View.VISIBLE : View.GONE);
                        }
                        mPermissionCameraLayout.setVisibility(View.GONE);
                        if (ReqPermissionHelper.getInstance().isDeniedMediaAllPermission(PublishSelectActivity.this, permissions)) {
                            mPermissionGalleryLayout.setVisibility(View.VISIBLE);
                        } else {
                            mPermissionGalleryLayout.setVisibility(View.GONE);
                            loadData(SelectBeanFileType.WALLPAPER);
                            changeTypeToWallpager();
                        }
                    }
                });


    }

    /**
     * Back is re-enabled here, which covers returning from the upload screen. Video items outside
     * wallpaper and story modes, and type 4 items in story mode, are reloaded into the preview,
     * and a chosen draft is redrawn.
     */
    @Override
    public void onResume() {
        super.onResume();

        isGoingToNext = false;
        if (null != mSelectImgView) {
            mSelectImgView.setNaviBartH(0);
        }
        if (mAdapter == null) {
            return;
        }
        // The draft header is offered except when adding images to an existing post.
        mAdapter.enableShowDraft(!mAddMoreImg);
        if (mSelectImgBean != null) {
            if (mSelectImgBean.getType() == 2 && !mAdapter.isWallpaperMode() && !mAdapter.isStoryMode()
                    || mSelectImgBean.getType() == 4 && mAdapter.isStoryMode()) {
                setImageBitmap(mSelectImgBean);
            }
        }
        if (uploadBeanDraft != null) {
            setImgHeaderDraft(uploadBeanDraft);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.e("pauseTime", "start======" + System.currentTimeMillis());


        Log.e("pauseTime", "end======" + System.currentTimeMillis());
    }

    /**
     * Page name used for page-view reports.
     */
    @Override
    public String getPageName() {
        return AppEventReportUtils.getInstance().Create_Page;
    }


    /**
     * Both draft events arrive on the main thread and reset the screen through
     * refreshStatusOfDraftDatasChange.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSaveDraftSuccess event){
        refreshStatusOfDraftDatasChange();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRemoveDraftSuccess event){
        refreshStatusOfDraftDatasChange();
    }


    //草稿数据变化后恢复界面状态并刷新数据
    private void refreshStatusOfDraftDatasChange(){
        // Returns to normal single-selection mode, reloads the NORMAL folders and refreshes the
        // header with the current draft list.
        if (mAdapter.isMultPicMode()) {
            mSwitchMultiBtn.setSelected(false);
            mImgSwitchRatioBtn.setVisibility(View.VISIBLE);
            mImgRandomZoomBtn.setVisibility(View.VISIBLE);
            mAdapter.setMultPicModel(false);
            mBottomLayout.setVisibility(View.VISIBLE);
        }
        mAdapter.setStoryMode(false);
        mAdapter.setWallpaperMode(false);
        mUploadBean.setWorkType(WORK_TYPE_NORMAL);
        mStorySwitchBtn.setImageResource(R.drawable.icon_story_unselect);
        mSwitchWallpaperBtn.setImageResource(R.drawable.icon_wallpaper_unselect);

        loadData(SelectBeanFileType.NORMAL);
        changeLayoutMode(SelectBeanFileType.NORMAL);

        mAdapter.setDraftDatas(DraftUploadModel.getDraftUploadDataList(this,-1));
        mAdapter.refreshDatasInHeaderView();
        // A draft chosen before the change is taken again as now saved, so Next opens its newest text.
        for (UploadBean draft : mAdapter.getDraftDatas()) {
            if (uploadBeanDraft != null && TextUtils.equals(draft.draftId, uploadBeanDraft.draftId)) uploadBeanDraft = draft;
        }
    }

    /**
     * Blocks back while moving to the next step: set by Next, and cleared in onResume, on a crop
     * failure, or when clickNext started nothing.
     */
    private boolean isGoingToNext; //跳转下一步期间屏蔽返回

    /**
     * When not blocked, the default back action runs first, then an open folder list is hidden.
     */
    @Override
    public void onBackPressed() {
        if (isGoingToNext) return;
        super.onBackPressed();
        if (mSelectFolderLayout.getVisibility() == View.VISIBLE) {
            hideSelectFolderLayout();
        }
    }

    /**
     * Clears the static album info and unregisters from EventBus. Unless the screen was adding to
     * an existing post whose data belongs to the caller, it also tears down the shared
     * PublishLiveData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PublishUploadActivity.AlbumInfoBean_FromGroupToPublish = null;
        EventBus.getDefault().unregister(this);
        if (!mAddMoreImg){
            PublishLiveData.getInstance().destoryData();
        }
    }

    /**
     * Blanks the description, place title and draft id so the upload screen treats the content as
     * a new post rather than an existing draft.
     */
    private void readyNewContent() {
        if (mUploadBean == null) {
            return;
        }
        mUploadBean.desc = "";
        mUploadBean.poiTitle = "";
        mUploadBean.draftId = "";
    }

    /**
     * Reports a page view with mBurialPoint as the source entrance whenever a page name exists.
     */
    @Override
    protected void pageViewShowReport() {
        if (!TextUtils.isEmpty(getPageName())) {
            AppEventReportUtils.getInstance().App_PageView_Report(new AppEventBeanBuilder()
                    .page_name(getPageName())
                    .source_entrance(mBurialPoint)
                    .build());
        }
    }
}
