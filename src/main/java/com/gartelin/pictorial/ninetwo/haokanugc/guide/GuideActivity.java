/*
 * Runs a first-run guide screen where the user picks at least two items in total: their own
 * images, added through the publish picker, and recommended users from a horizontally paged list.
 * Every selection change goes through refreshSelectStatus, which enables the lock-screen button
 * and resizes a placeholder to fit the button text. Tapping the enabled button uploads the
 * selected images one task each, counts the per-image result events, then sends one config request
 * with those images and the chosen user ids joined by commas. A successful config, or tapping
 * skip, ends the guide through LoginHelper, and launcherHome guards this so it runs once.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.GlobalValue;
import com.gartelin.base.PreferenceKey;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.dialogs.GuideDialog;
import com.gartelin.pictorial.ninetwo.dialogs.UploadingAlertDialog;
import com.gartelin.pictorial.ninetwo.events.EventGuideUploadImgResult;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.GuideRecommendBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.ninetwo.haokanugc.guide.adapter.GuideCloudAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.guide.adapter.GuideRecommendAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishLiveData;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishSelectActivity;
import com.gartelin.pictorial.ninetwo.http.models.GuideMode;
import com.gartelin.pictorial.ninetwo.upload.OssManager;
import com.gartelin.pictorial.ninetwo.upload.PublishManager;
import com.gartelin.pictorial.ninetwo.upload.STS_Model;
import com.gartelin.pictorial.ninetwo.upload.UploadImageTask;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.utils.PackageUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the selection lists, the recommend paging flags and the upload counters that the event
 * handler and the network callbacks update, all on the main thread.
 */
public class GuideActivity extends Base92Activity {
    private static final String TAG = "GuideActivity";

    /**
     * onActivityResult only reacts when this code comes back with RESULT_OK, and then it reads the
     * picked item from PublishLiveData rather than from the Intent.
     */
    public static final int CODE_REQUEST_UPLOADBEAN = 104; // 本地选择图片

    private TextView tv_set_lockscreen;
    private RecyclerView recycler_cloud;
    //recommend
    private LinearLayout ll_recommend;
    private RecyclerView recycler_recommend;
    private List<GuideRecommendBean> recommendBeans;
    private LinearLayoutManager linearLayoutManager_recommend;
    private GuideRecommendAdapter guideRecommendAdapter;
    /**
     * Paging state for the recommend list: getRecommendDatas sets it and the scroll listener reads
     * it to decide whether to fetch the next page.
     */
    private boolean recommendHasMoreData = true;
    private boolean recommendIsLoading = false;
    /**
     * Next page to request, starting at 1; it only advances after a page that returned data.
     */
    private int recommendPageIndex = 1;
    private View placeholderView;

    // 绑定的数据
    private GuideCloudAdapter guideCloudAdapter;
    private List<UploadBean> uploadBeans; // 上传

    /**
     * Selected uploads plus selected recommended users, recomputed by refreshSelectStatus;
     * canMakeLockScreen is true once this reaches 2.
     */
    private int sizeSelected = 0;
    private boolean canMakeLockScreen = false;
    private View tv_skip;
    private UploadingAlertDialog mAlertDialogLoading;
    /**
     * Snapshots taken in setConfigs when the button is tapped: the selected uploads and the user
     * ids joined with commas, which are later sent by succUploadAllImgs.
     */
    private List<UploadBean> selectedUploadBeans;
    private List<GuideRecommendBean> selectRecommendBeans;
    private StringBuilder subUserIds;
    /**
     * Per-batch upload counters: the config request starts when the success count equals the
     * total, and isUploadFail keeps a batch to one failure toast.
     */
    private int uploadImgsCount = 0;
    private int uploadImgsSuccCount = 0;
    private boolean isUploadFail = false;

    /**
     * Counts passed to analytics once the config request succeeds.
     */
    private int resultCountPublish = 0;
    private int resultCountSubscribe = 0;

    public static void showActivity(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    /**
     * Gives the base activity the root layout view.
     */
    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.constraint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and listeners are set up before the dialog is shown. initListeners also starts the
        // first recommend request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initViews();
        new GuideDialog(this).show();
        Analytics.get().eventGuidePublishAndSubscribePageShow();
        // The upload-credential fetch and the upload manager init are wrapped so that a failure
        // here is only printed and the guide screen still opens.
        try {
            STS_Model.getAliYunSTS();
            OssManager.getInstance().init(BaseContext.getAppContext());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounts selections on every resume so the button matches any state changed while
        // another screen was on top.
        refreshSelectStatus();
    }

    //common 蒙层逻辑
    private void mask() {
        boolean publishSucc = PreferenceManager.getDefaultSharedPreferences(BaseContext.getAppContext()).getBoolean(PreferenceKey.INSTANCE.getKEY_SHOW_PULISH_GUIDE(), false);

        if (publishSucc || (!PackageUtil.isFirstTimeInstall(this))) {
            launcherHome(true);
        } else {
            logAction("104");
            PreferenceManager.getDefaultSharedPreferences(BaseContext.getAppContext()).edit()
                    .putBoolean(PreferenceKey.INSTANCE.getKEY_SHOW_PULISH_GUIDE(), true).apply();
        }
    }

    /**
     * makeLockScreenStatus runs last, after the listeners, so the button starts in its disabled
     * look with a count of 0.
     */
    private void initViews() {
        tv_skip = findViewById(R.id.tv_skip);
        tv_set_lockscreen = findViewById(R.id.tv_set_lockscreen);
        recycler_cloud = findViewById(R.id.recycler_cloud);

        ll_recommend = findViewById(R.id.ll_recommend);
        recycler_recommend = findViewById(R.id.recycler_recommend);
        placeholderView = findViewById(R.id.placeholder_view);

        initRecyclers();
        initListeners();
        makeLockScreenStatus();
    }

    private void initRecyclers() {
        initCloudRecycler();
        initRecommendRecycler();
    }

    private void initCloudRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        uploadBeans = new ArrayList<>();
        recycler_cloud.setLayoutManager(linearLayoutManager);
        // Every item gets a 10dp left gap. The position equal to uploadBeans.size() also gets a
        // 10dp right gap, so that cell has space before the list's right edge.
        int itemDistance = DisplayUtil.dip2px(this, R.dimen.dp_10);
        recycler_cloud.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.set(itemDistance, 0, 0, 0);
                } else if (position == uploadBeans.size()) {
                    outRect.set(itemDistance, 0, itemDistance, 0);
                } else {
                    outRect.set(itemDistance, 0, 0, 0);
                }
            }
        });

        // The adapter shares the uploadBeans list and reports taps on the add cell and on image
        // cells back to this activity.
        guideCloudAdapter = new GuideCloudAdapter(this, uploadBeans, new GuideCloudAdapter.OnItemClick() {
            @Override
            public void onAddClick() {
                goToChooseImages();
            }

            @Override
            public void onImageClick(UploadBean bean) {
                clickCloudImg(bean);
            }
        });
        recycler_cloud.setAdapter(guideCloudAdapter);
    }

    private void initRecommendRecycler() {
        linearLayoutManager_recommend = new LinearLayoutManager(this);
        linearLayoutManager_recommend.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendBeans = new ArrayList<>();
        recycler_recommend.setLayoutManager(linearLayoutManager_recommend);
        // The first item gets a 15dp left margin and the last item a 15dp right margin, and items
        // in between get a 10dp left gap. For example, with 3 items, position 2 gets 10dp left and
        // 15dp right.
        int itemMarginSE = DisplayUtil.dip2px(this, R.dimen.dp_15);
        int itemDistance = DisplayUtil.dip2px(this, R.dimen.dp_10);
        recycler_recommend.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.set(itemMarginSE, 0, 0, 0);
                } else if (position == recommendBeans.size() - 1) {
                    outRect.set(itemDistance, 0, itemMarginSE, 0);
                } else {
                    outRect.set(itemDistance, 0, 0, 0);
                }
            }
        });

        guideRecommendAdapter = new GuideRecommendAdapter(this, recommendBeans,
                (bean) -> clickRecommend(bean));
        recycler_recommend.setAdapter(guideRecommendAdapter);
        // Loads the next page when scrolling stops or starts while the last visible item is within
        // 10 of the end. For example, with 20 items loaded and item 11 visible, 11 + 10 = 21 > 20,
        // so a fetch starts unless one is running or no more data is expected.
        recycler_recommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = linearLayoutManager_recommend.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (recommendBeans.size() > 0) {
                        if ((lastVisibleItemPosition + 10) > recommendBeans.size()) {
                            if (recommendHasMoreData && !recommendIsLoading) {
                                getRecommendDatas(false);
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

    private void initListeners() {
        tv_skip.setOnClickListener(this::skip);
        tv_set_lockscreen.setOnClickListener(this::makeLockScreen);


        initDatas();
    }

    private void skip(View view) {
        logAction("106");
        launcherHome(true);
    }

    /**
     * mIsDestory makes this run once, so a skip tap and a config success cannot both finish the
     * guide. Skip passes true and takes completeLogin, while a successful config passes false and
     * takes completeLoginGuideFinish.
     */
    public void launcherHome(boolean isFromLogin) {
        if(mIsDestory) return;
        mIsDestory = true;

        // Records the current pid in BaseConstant before the login flow is completed.
        BaseConstant.sOldPid = GlobalValue.INSTANCE.getPid();
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_retain);
        if(isFromLogin)
            LoginHelper.completeLogin(false);
        else{
            LoginHelper.completeLoginGuideFinish(false);
        }
    }

    private void goToChooseImages() {
        PublishSelectActivity.startTargetActivityFromGuide(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is only called for the picker's successful result. Other request codes and
        // cancelled results are ignored here.
        if (requestCode == CODE_REQUEST_UPLOADBEAN) {
            if (resultCode == RESULT_OK) {
                super.onActivityResult(requestCode, resultCode, data);
                UploadBean value = PublishLiveData.getInstance().getValue();
                if (value == null) {
                    return;
                }
                // A newly picked image starts selected, so it counts toward the two-item minimum
                // straight away.
                value.isSelected = true;
                if (uploadBeans == null) {
                    uploadBeans = new ArrayList<>();
                }
                boolean needAdd = true;
                // Duplicates are found by the clip URL of each bean's first image, so every bean
                // must have a non-empty imgList. Picking the same clip again changes nothing.
                for (UploadBean bean : uploadBeans) {
                    if (bean.imgList.get(0).getClipImgUrl().equals(value.imgList.get(0).getClipImgUrl())) {
                        needAdd = false;
                        break;
                    }
                }
                if (!needAdd) {
                    return;
                }
                // New picks go to the front of the list, so the latest one is shown first.
                uploadBeans.add(0, value);
                refreshCloudDatas();
                refreshSelectStatus();
            }
        }
    }

    private void refreshCloudDatas() {
        if (guideCloudAdapter != null) {
            guideCloudAdapter.refreshDatas(uploadBeans);
        }
    }

    /**
     * Finds the stored bean by its first image id and copies isSelected from the bean the adapter
     * passed in, then recounts.
     */
    private void clickCloudImg(UploadBean bean) {
        if (uploadBeans == null) {
            return;
        }
        for (int i = 0; i < uploadBeans.size(); i++) {
            if (uploadBeans.get(i).imgList.get(0).getId().equals(bean.imgList.get(0).getId())) {
                uploadBeans.get(i).isSelected = bean.isSelected;
            }
        }
        refreshSelectStatus();
    }

    /**
     * bean.isSelected already holds the state after the tap. A selected bean is added and a
     * deselected one is removed by equals. The list exists only once a user has been tapped.
     */
    private void clickRecommend(GuideRecommendBean bean) {
        if (recommendBeans == null) {
            return;
        }
        if (selectRecommendBeans == null) {
            selectRecommendBeans = new ArrayList<>();
        }
        if (bean.isSelected) {
            selectRecommendBeans.add(bean);
        } else {
            selectRecommendBeans.remove(bean);
        }
        refreshSelectStatus();
    }

    /**
     * Only uploads flagged isSelected are counted, while every recommended user in the list
     * counts. For example, 1 selected upload plus 1 user gives 2, which enables the button.
     */
    private void refreshSelectStatus() {
        int uploadSize = 0;
        int recommendSize = 0;
        if (uploadBeans != null) {
            for (UploadBean bean : uploadBeans) {
                if (bean.isSelected) {
                    uploadSize++;
                }
            }
        }
        if (selectRecommendBeans != null) {
            recommendSize = selectRecommendBeans.size();
        }
        sizeSelected = uploadSize + recommendSize;
        canMakeLockScreen = sizeSelected >= 2;
        makeLockScreenStatus();
    }

    /**
     * The background and the text both follow the count: below 2 the button shows the not-ready
     * text and the faded background. The count is passed to the text as a string.
     */
    private void makeLockScreenStatus() {
        tv_set_lockscreen.setBackground(canMakeLockScreen ? this.getResources().getDrawable(R.drawable.radius_26_blue) :
                this.getResources().getDrawable(R.drawable.radius_26_blue_40));

        if (sizeSelected >= 2) {
            tv_set_lockscreen.setText(MultiLang.getStubText("guideSetLock", R.string.guideSetLock, String.valueOf(sizeSelected)));
        } else {
            tv_set_lockscreen.setText(MultiLang.getStubText("guideSetnotLock", R.string.guideSetnotLock, String.valueOf(sizeSelected)));
        }

        //根据按钮影响的行数进行处理。包含已选文案，按钮，推荐列表，要求整体展示。
        BaseHanlder.mainHanlder.postDelayed(new Runnable() {
            @Override
            public void run() {
                int count = tv_set_lockscreen.getLineCount();
                ViewGroup.LayoutParams layoutParams = placeholderView.getLayoutParams();
                if (count > 4) {
                    layoutParams.height = DisplayUtil.dip2px(GuideActivity.this, R.dimen.dp_170);
                } else if (count > 3) {
                    layoutParams.height = DisplayUtil.dip2px(GuideActivity.this, R.dimen.dp_140);
                } else if (count > 2) {
                    layoutParams.height = DisplayUtil.dip2px(GuideActivity.this, R.dimen.dp_120);
                } else {
                    layoutParams.height = DisplayUtil.dip2px(GuideActivity.this, R.dimen.dp_100);
                }
                placeholderView.setLayoutParams(layoutParams);
            }
        }, 100);
    }

    //recommend
    private void initDatas() {
        getRecommendDatas(true);
    }

    /**
     * A refresh resets paging to page 1. The page index only advances after a non-empty page, so
     * the same page is requested again after a failure.
     */
    private void getRecommendDatas(boolean refresh) {
        if (refresh) {
            recommendPageIndex = 1;
            recommendHasMoreData = true;
        }
        GuideMode.getGuideRecommend(this, recommendPageIndex, new onDataResponseListener<List<GuideRecommendBean>>() {
            @Override
            public void onBegin() {
                // The flag is set when the request begins and cleared in every callback, and it
                // stops the scroll listener from starting overlapping requests.
                recommendIsLoading = true;
            }

            @Override
            public void onDataSucess(List<GuideRecommendBean> obj) {
                recommendIsLoading = false;
                recommendHasMoreData = true;
                // An empty or null page, or a missing adapter, stops further paging. Errors only
                // clear the loading flag, so a later scroll can try again.
                if ((obj == null || obj.size() <= 0) || guideRecommendAdapter == null) {
                    recommendHasMoreData = false;
                } else {
                    // Page 1 replaces the list, and later pages append to it. The recommend
                    // section stays hidden until some data arrives.
                    if (recommendPageIndex == 1) {
                        recommendBeans.clear();
                    }
                    ll_recommend.setVisibility(View.VISIBLE);
                    recommendBeans.addAll(obj);
                    guideRecommendAdapter.refreshDatas(recommendBeans);
                    recommendPageIndex++;
                }
            }

            @Override
            public void onDataEmpty() {
                recommendIsLoading = false;
                recommendHasMoreData = false;
            }

            @Override
            public void onDataFailed(String errorContent) {
                recommendIsLoading = false;
            }

            @Override
            public void onNetError() {
                recommendIsLoading = false;
            }
        });
    }

    /**
     * The disabled state is checked here rather than by disabling the view, so taps below two
     * selections do nothing.
     */
    private void makeLockScreen(View view) {
        if (!canMakeLockScreen) {
            return;
        }
        logAction("107");
        setConfigs();
    }

    /**
     * Rebuilds both snapshots before checking the network, so they reflect the selection at the
     * moment of the tap even if the request is not sent.
     */
    private void setConfigs() {
        // 本地图片
        if (selectedUploadBeans == null) {
            selectedUploadBeans = new ArrayList<>();
        }
        selectedUploadBeans.clear();
        for (UploadBean bean : uploadBeans) {
            if (bean.isSelected) {
                selectedUploadBeans.add(bean);
            }
        }
        // 订阅id
        subUserIds = new StringBuilder();
        if (selectRecommendBeans != null) {
            resultCountSubscribe = selectRecommendBeans.size();
            for (int i = 0; i < selectRecommendBeans.size(); i++) {
                GuideRecommendBean bean = selectRecommendBeans.get(i);
                subUserIds.append(bean.userId);
                if (i != selectRecommendBeans.size() - 1) {
                    subUserIds.append(",");
                }
            }
        }

        if (!CommonUtil.checkNetWorkConnect()) {
            ToastManager.showShort(this, MultiLang.getString("netErrorTips", R.string.netErrorTips));
            return;
        }

        // With no images selected, the flow skips uploading and sends the config straight away
        // with only the subscriptions.
        showUploadDialog();
        // 本地图片上传
        if (selectedUploadBeans.size() > 0) {
            upLoadToOSS(selectedUploadBeans);
        } else {
            succUploadAllImgs();
        }
    }

    /**
     * Resets the batch counters and clears UploadImgsHelper before queuing, so results from an
     * earlier batch are not counted here. Each bean is queued as its own UploadImageTask, and
     * results come back as events.
     */
    private void upLoadToOSS(List<UploadBean> uploadBeans) {
        if (!CommonUtil.checkNetWorkConnect()) {
            ToastManager.showShort(this, MultiLang.getString("netErrorTips", R.string.netErrorTips));
            return;
        }
        isUploadFail = false;
        uploadImgsCount = uploadBeans.size();
        uploadImgsSuccCount = 0;
        UploadImgsHelper.getInstance().clear();
        LogHelper.e(TAG, "upLoadToOSS uploadImgsCount:" + uploadImgsCount);

        for (UploadBean bean : uploadBeans) {
            preUpLoadToOSS(bean);
        }
    }

    private void preUpLoadToOSS(UploadBean bean) {
        UploadImageTask dataInfo = new UploadImageTask(bean);
        PublishManager.getInstance().preUpload(dataInfo);
    }

    /**
     * Called on the main thread for each image result. Once the success count equals the batch
     * size the config request is sent. For example, with 3 images the third success triggers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadImageSucc(EventGuideUploadImgResult eventUploadImg) {
        if (eventUploadImg.isSucc) {
            uploadImgsSuccCount++;
            LogHelper.e(TAG, "uploadImageSucc uploadImgsSuccCount:" + uploadImgsSuccCount);
            if (uploadImgsCount == uploadImgsSuccCount) {
                succUploadAllImgs();
            }
        } else {
            failedUploadAllImgs();
        }
    }

    private void succUploadAllImgs() {
        LogHelper.d("uploadImageSucc", "Succ");
        // subUserIds must already have been built by setConfigs, because its toString is sent with
        // the request.
        if (selectedUploadBeans != null) {
            resultCountPublish = selectedUploadBeans.size();
        }
        GuideMode.setConfigs(this, selectedUploadBeans, subUserIds.toString(), new onDataResponseListener<BaseResultBody>() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onDataSucess(BaseResultBody obj) {
                configLockScreenSucc();
            }

            @Override
            public void onDataFailed(String errorContent) {
                hideUploadDialog();
                if (TextUtils.isEmpty(errorContent)) {
                    errorContent = MultiLang.getString("setFail", R.string.setFail);
                }
                ToastManager.showShort(getWeakActivity(), errorContent);
            }

            // Hides the dialog and then reuses onDataFailed with the generic failure text. The
            // second hide is harmless because hideUploadDialog checks isShowing.
            @Override
            public void onDataEmpty() {
                hideUploadDialog();
                onDataFailed(MultiLang.getString("setFail", R.string.setFail));
            }

            @Override
            public void onNetError() {
                hideUploadDialog();
                ToastManager.showShort(getWeakActivity(), MultiLang.getString("netErrorTips", R.string.netErrorTips));
            }
        });
    }

    /**
     * The flag is reset only when a new batch starts in upLoadToOSS, so later failures in the same
     * batch stay silent.
     */
    private void failedUploadAllImgs() {
        LogHelper.d("uploadImageSucc", "Fail");
        hideUploadDialog();
        if (!isUploadFail) {
            isUploadFail = true;
            ToastManager.showShort(GuideActivity.this, MultiLang.getString("setFail", R.string.setFail));
        }
    }

    /**
     * The dialog is created once with the loading text and reused on later attempts.
     */
    private void showUploadDialog() {
        if (mAlertDialogLoading == null) {
            mAlertDialogLoading = new UploadingAlertDialog(this, MultiLang.getString("loadingTips", R.string.loadingTips));
        }
        mAlertDialogLoading.show();
    }

    /**
     * Safe to call repeatedly: it does nothing when the dialog was never created or is already
     * hidden.
     */
    private void hideUploadDialog() {
        if (mAlertDialogLoading == null) {
            return;
        }
        if (mAlertDialogLoading.isShowing()) {
            mAlertDialogLoading.dismiss();
        }
    }

    /**
     * Sets a flag in BaseConstant and records the publish and subscribe counts before leaving.
     * launcherHome(false) takes the guide-finished login path.
     */
    private void configLockScreenSucc() {
        logAction("105");
        BaseConstant.isNeedShowSuccAfterGuide = true;
        Analytics.get().eventCompleteGuidePublishAndSubscribePage(resultCountPublish,resultCountSubscribe);
        launcherHome(false);
        hideUploadDialog();

    }

    private void logAction(String type) {
    }

    /**
     * Reports true to the base activity so this screen can appear over the lock screen.
     */
    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

}
