/*
 * Lets the user build a horizontal strip of images for the lock screen magazine and submit it. On
 * creation it reads the current lock wallpaper into the strip and adds an add placeholder; the
 * user can then pick more images or delete entries. On confirm, the selected images are uploaded,
 * and the adapter's list is then sent through LockMagazineModel. While the dialog is showing, it
 * is registered on the default EventBus, which delivers both picked images and per-image upload
 * results. A cached JPEG copy of the wallpaper lives in clipImgFile until dismiss or a successful
 * submit deletes it.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.base.utils.FileUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.events.EventGuideUploadImgResult;
import com.gartelin.pictorial.ninetwo.events.EventSelectImg;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.ninetwo.haokanugc.guide.UploadImgsHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.permission.ReqPermissionHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishSelectActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.story.LockMagazineGuideAdapter;
import com.gartelin.pictorial.ninetwo.http.models.LockMagazineModel;
import com.gartelin.pictorial.ninetwo.managers.GuideManager;
import com.gartelin.pictorial.ninetwo.upload.PublishManager;
import com.gartelin.pictorial.ninetwo.upload.UploadImageTask;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.utils.UploadImgFileUtil;
import com.gartelin.pictorial.ninetwo.views.NestingRecycler;
import com.gartelin.pictorial.utils.Prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockMagazineGuideDialog extends Dialog {
    private static final String TAG = "LockMagazineGuideDialog";

    /**
     * The list given to the constructor; initData appends to it and the adapter is built on it, so
     * edits here are followed by notifyDataSetChanged.
     */
    private List<UploadBean> dataList;

    private TextView tvCancel;
    private TextView tvConfirm;
    private ImageView checkBox;
    private boolean isSelect = false;
    private NestingRecycler collectionRecycler;
    private LockMagazineGuideAdapter selectCollectionAdapter;
    private View btnLoadingView;

    private final Base92Activity baseActivity;

    /**
     * Filled by onConfirm with the entries marked isSelected; uploadImgsCount is its size and
     * uploadImgsSuccCount counts success events until the two are equal.
     */
    private List<UploadBean> selectedUploadBeans;
    private int uploadImgsCount = 0;
    private int uploadImgsSuccCount = 0;
    /**
     * Set by the first failure so the failure toast shows once per confirm; onConfirm resets it.
     */
    private boolean isUploadFail = false;

    private static final int CODE_PERMISSION_EXTERNAL_STORAGE = 204;

    private final LockMagazineModel lockMagazineModel;
    /**
     * Cached wallpaper copy written by getLockWallpaper; it is nulled after deletion, so a second
     * cleanup call does nothing.
     */
    private File clipImgFile;

    public LockMagazineGuideDialog(Base92Activity activity, List<UploadBean> uploadBeans) {
        super(activity, R.style.InvitionCodeDialog);
        dataList = uploadBeans;
        baseActivity = activity;
        lockMagazineModel = new LockMagazineModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lock_magazine);

        // Outside taps are ignored but the back key still closes the dialog, which goes through
        // dismiss and its cleanup.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        initViews();
        // initData runs after initRecycler, so the adapter already exists when the wallpaper and
        // placeholder entries are appended.
        initData();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }
    private void initViews() {
        collectionRecycler = findViewById(R.id.recycler_choose_collection);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        checkBox = findViewById(R.id.check);
        btnLoadingView = findViewById(R.id.using_progressbar_container);
        checkBox.setSelected(isSelect);

        initRecycler();
        initListeners();

    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        collectionRecycler.setLayoutManager(linearLayoutManager);
        // The first callback opens the image picker, whose result comes back as an EventSelectImg;
        // the second removes the tapped entry.
        selectCollectionAdapter = new LockMagazineGuideAdapter(baseActivity, dataList, item -> {
            AppEventReportUtils.getInstance().App_PopClick_Report(new AppEventBeanBuilder().
                    pop_name(AppEventReportUtils.getInstance().Restore_Bright_Pop).pop_clickname("Create").build());
            addItem(item);
        }, item -> deleteItem(item));
        collectionRecycler.setAdapter(selectCollectionAdapter);
        int itemDistance = DisplayUtil.dip2px(baseActivity, R.dimen.dp_10);
        int itemDisStartEnd = DisplayUtil.dip2px(baseActivity, R.dimen.dp_15);
        collectionRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Offsets mirror for RTL. In LTR the first item gets a 15dp start gap and a 10dp
                // end gap, middle items get only a 10dp end gap, and the last item gets a 15dp end
                // gap. With one item, position 0 takes the first branch.
                final int childAdapterPosition = parent.getChildAdapterPosition(view);
                boolean isRTL = MultiLang.isRTL();
                if (childAdapterPosition == 0) {
                    if (isRTL) {
                        outRect.set(itemDistance, 0, itemDisStartEnd, 0);
                    } else {
                        outRect.set(itemDisStartEnd, 0, itemDistance, 0);
                    }
                } else if (childAdapterPosition == selectCollectionAdapter.getItemCount() - 1){
                    if (isRTL) {
                        outRect.set(itemDisStartEnd, 0, 0, 0);
                    } else {
                        outRect.set(0, 0, itemDisStartEnd, 0);
                    }
                } else {
                    if (isRTL) {
                        outRect.set(itemDistance, 0, 0, 0);
                    } else {
                        outRect.set(0, 0, itemDistance, 0);
                    }
                }
            }
        });
        // Toggles the box and stores the new state through GuideManager at once, independent of
        // confirm or cancel.
        checkBox.setOnClickListener(v -> {
            if (checkBox.isSelected()){
                checkBox.setSelected(false);
                GuideManager.getInstance().updateLockMagazineFlag(baseActivity, false);
            }else {
                checkBox.setSelected(true);
                GuideManager.getInstance().updateLockMagazineFlag(baseActivity, true);
            }

        });

    }

    private void addItem(UploadBean item) {
        PublishSelectActivity.startActivityForSelectImg(baseActivity);

    }

    /**
     * After removing the entry, the add placeholder (work type 1) is restored if it is missing and
     * fewer than 9 entries remain, mirroring the 10-entry cap in createCollectionEvent.
     */
    private void deleteItem(UploadBean item) {
        if (dataList != null) {
            dataList.remove(item);
            boolean hasAdd = false;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getWorkType() == 1) {
                    hasAdd = true;
                    break;
                }
            }

            if (!hasAdd && dataList.size() < 9) {
                UploadBean addItem = new UploadBean();
                addItem.setWorkType(1);
                dataList.add(addItem);
            }
            selectCollectionAdapter.notifyDataSetChanged();

            setRecyclerviewCenter();
        }
    }

    /**
     * With two or fewer entries, symmetric padding centers them. Example: screen 1080px and item
     * 300px give (1080-300-50)/2 = 365px per side for one item, and (1080-600-100)/2 = 190px for
     * two. With more entries the padding is cleared.
     */
    private void setRecyclerviewCenter() {
        if (dataList.size() <= 2 && baseActivity != null && !baseActivity.isFinishing()) {
            int addViewWith = selectCollectionAdapter.getAddViewWith();
            // The adapter reports 0 before any item has been measured, so 100dp is used instead.
            if (addViewWith == 0) {
                addViewWith = DisplayUtil.dip2px(baseActivity, R.dimen.dp_100);
            }

            int itemWidth = addViewWith;
            int width = BaseConstant.sScreenW;
            // An item as wide as the screen would make the padding negative, so the padding is
            // left unchanged.
            if (itemWidth >= width) {
                return;
            }

            int paddingLeft;
            if (dataList.size() == 1) {
                paddingLeft = (width -itemWidth - 50) / 2;
            } else {
                paddingLeft = (width -itemWidth * 2 - 100) / 2;
            }

            collectionRecycler.setPadding(paddingLeft, 0, paddingLeft, 0);
        } else {
            collectionRecycler.setPadding(0, 0, 0, 0);
        }
    }

    private void initData() {
        LockScreen lockScreen = getLockWallpaper(baseActivity);
        // With no permission, no lock wallpaper file or a read error, only the add placeholder is
        // added.
        if (lockScreen != null && lockScreen.bitmap != null) {

            UploadBean lockItem = new UploadBean();
            lockItem.bitmap = lockScreen.bitmap;
            List<SelectImgBean> lockSelectList = new ArrayList<>();
            SelectImgBean selectImgBean = new SelectImgBean();
            selectImgBean.setType(2);
            selectImgBean.setImgUrl(lockScreen.path);
            selectImgBean.setClipWidth(lockScreen.bitmap.getWidth());
            selectImgBean.setClipHeight(lockScreen.bitmap.getHeight());
            lockSelectList.add(selectImgBean);
            lockItem.imgList = (lockSelectList);
            // Work type 2 marks the wallpaper entry, as opposed to 1 for the placeholder and 3 for
            // picked images.
            lockItem.setWorkType(2);
            dataList.add(lockItem);
        }
        UploadBean uploadBean = new UploadBean();
        uploadBean.setWorkType(1);
        dataList.add(uploadBean);

        if (selectCollectionAdapter != null) {
            selectCollectionAdapter.notifyDataSetChanged();
        }
        setRecyclerviewCenter();

    }

    private void initListeners() {

        tvCancel.setOnClickListener(v -> {
            if (isShowing()) {
                Analytics.get().eventLockScreenSelectDialogChooseState("close");

                AppEventReportUtils.getInstance().App_PopClick_Report(new AppEventBeanBuilder().
                        pop_name(AppEventReportUtils.getInstance().Restore_Bright_Pop).pop_clickname("No").build());
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(v -> {
            Analytics.get().eventLockScreenSelectDialogChooseState("open");

            AppEventReportUtils.getInstance().App_PopClick_Report(new AppEventBeanBuilder().
                    pop_name(AppEventReportUtils.getInstance().Restore_Bright_Pop).pop_clickname("Yes").build());
            onConfirm();
        });
    }

    /**
     * Stops with a toast when offline. Otherwise it starts one preUpload per selected entry and
     * shows the spinner. Completion is driven by uploadImageSucc events rather than by a return
     * value here.
     */
    private void onConfirm() {
        if (!CommonUtil.checkNetWorkConnect()) {
            ToastManager.showBlackCenter(baseActivity, MultiLang.getString("netErrorTips", R.string.netErrorTips));
            return;
        }
        List<UploadBean> uploadBeans = selectCollectionAdapter.getDataList();
        if (uploadBeans == null) {
            ToastManager.showShort(baseActivity, MultiLang.getString("dataError", R.string.dataError));
            return;
        }
        if (selectedUploadBeans == null) {
            selectedUploadBeans = new ArrayList<>();
        }

        selectedUploadBeans.clear();
        for (UploadBean uploadBean : uploadBeans) {
            if (uploadBean.isSelected) {
                selectedUploadBeans.add(uploadBean);
            }
        }
        // The counters are reset before the uploads start so that stale events from an earlier
        // confirm do not count toward this one.
        if (selectedUploadBeans.size() > 0) {
            isUploadFail = false;
            uploadImgsCount = selectedUploadBeans.size();
            uploadImgsSuccCount = 0;
            UploadImgsHelper.getInstance().clear();
            for (UploadBean selectedUploadBean : selectedUploadBeans) {
                preUpLoadToOSS(selectedUploadBean);
            }
            btnLoadingView.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.INVISIBLE);
        } else {
            
            // With nothing selected, the lock screen is configured off, and the adapter's list is
            // still submitted without uploading.
            baseActivity.getDialogManager().configLockScreen(false, 33);
            succUploadAllImgs();
        }

    }

    /**
     * Posted to the main thread because the model callbacks may arrive elsewhere; it restores the
     * button and shows the one-time failure toast.
     */
    private void recoverBtn() {
        BaseHanlder.mainHanlder.post(() -> {
            btnLoadingView.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
            failedUploadAllImgs();
        });
    }

    private void preUpLoadToOSS(UploadBean uploadBean) {
        UploadImageTask uploadImageTask = new UploadImageTask(uploadBean);
        PublishManager.getInstance().preUpload(uploadImageTask);
    }

    /**
     * Delivered on the main thread only while the dialog is registered, that is between show and
     * dismiss. Equality is checked after each success, so completion is reported once, when the
     * last expected success arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadImageSucc(EventGuideUploadImgResult event) {
        if (event.isSucc) {
            uploadImgsSuccCount++;
            LogHelper.d(TAG, "uploadImageSucc uploadImgsSuccCount:" + uploadImgsSuccCount + "\uff0cuploadImgsCount:" + uploadImgsCount);
            if (uploadImgsCount == uploadImgsSuccCount) {
                succUploadAllImgs();
            }

        } else {
            // A failure is reported after 2 seconds; later failures are ignored through
            // isUploadFail.
            BaseHanlder.mainHanlder.postDelayed(() -> {
                failedUploadAllImgs();
            }, 2000);
        }
    }

    /**
     * Sends every entry the adapter holds, not only the selected ones. On success it dismisses the
     * dialog, sets the lock feature from the stored entry count, and deletes the cached wallpaper.
     * An empty list just dismisses the dialog.
     */
    private void succUploadAllImgs() {
        LogHelper.d(TAG, "succUploadAllImgs()");
        List<UploadBean> uploadBeans = selectCollectionAdapter.getDataList();
        if (!uploadBeans.isEmpty()) {
            btnLoadingView.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.INVISIBLE);
            lockMagazineModel.uploadMagazineImgList(baseActivity, uploadBeans, new onDataResponseListener<BaseResultBody>() {
                @Override
                public void onDataSucess(BaseResultBody response) {

                    BaseHanlder.mainHanlder.post(() -> {
                        if (isShowing()) {
                            dismiss();
                        }
                        if (baseActivity != null && !baseActivity.isFinishing()) {
                            // Example: an entry count of 2 enables the lock screen feature, while
                            // 0 or 1 configures it off.
                            int intoStoryTimes = Prefs.getIntWithSRName (baseActivity, "flag_into_story_times", 0);
                            boolean isOpenLockFunc = intoStoryTimes > 1;
                            baseActivity.getDialogManager().configLockScreen(isOpenLockFunc, 33);
                            Prefs.checkOpenResumeMagazine(baseActivity,5);
                        }

                        cleanLockScreenFile();
                    });
                }

                @Override
                public void onDataEmpty() {
                    // Empty, failed and network-error responses all restore the confirm button the
                    // same way.
                    recoverBtn();

                }

                @Override
                public void onDataFailed(String msg) {
                    recoverBtn();
                }
                @Override
                public void onNetError() {
                    recoverBtn();

                }

                @Override
                public void onBegin() {

                }
            });
        } else {
            if (isShowing()) {
                dismiss();
            }
            Prefs.checkOpenResumeMagazine(baseActivity,5);
        }
    }


    /**
     * Guarded by isUploadFail so the spinner reset and toast happen once; the window and activity
     * checks avoid showing a toast on a closed screen.
     */
    private void failedUploadAllImgs() {
        LogHelper.d("uploadImageSucc", "Fail");
        if (!isUploadFail) {
            isUploadFail = true;
            btnLoadingView.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
            if (baseActivity != null && !baseActivity.isFinishing() && getWindow() != null) {
                String msg = baseActivity.getString(R.string.upload_some_fail_toast);
                ToastManager.showBlackCenterOnWindow(baseActivity, getWindow(), msg);
            }
        }
    }

    /**
     * Receives an image chosen in the picker. The first image is marked type 2 and the entry work
     * type 3, then it is inserted before the last entry, where the placeholder normally sits; a
     * list of 0 or 1 entries takes it at index 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createCollectionEvent(EventSelectImg eventSelectImg) {
        if (eventSelectImg.uploadBean == null
                || eventSelectImg.uploadBean.imgList == null
                || eventSelectImg.uploadBean.imgList.isEmpty()) {

            return;
        }
        List<SelectImgBean> selectList = eventSelectImg.uploadBean.imgList;
        selectList.get(0).setType(2);
        eventSelectImg.uploadBean.setWorkType(3);
        int dataSize = dataList.size();
        if (dataSize > 1) {
            dataList.add(dataSize - 1, eventSelectImg.uploadBean);
        } else {
            dataList.add(0, eventSelectImg.uploadBean);
        }

        // Once the list is full, drop the "add" placeholder item
        if (dataList.size() == 10) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getWorkType() == 1) {
                    dataList.remove(i);
                    break;
                }
            }
        }
        selectCollectionAdapter.notifyDataSetChanged();
        setRecyclerviewCenter();
        // Scrolls to the pre-insert size, which is the index just after the new entry.
        collectionRecycler.scrollToPosition(dataSize);
    }


    /**
     * Registers only once the dialog is visible, so events sent before show are missed.
     */
    @Override
    public void show() {
        super.show();
        registerEventBus();
    }

    /**
     * Unregisters first so that no upload or pick events reach a closing dialog, then deletes the
     * cached wallpaper.
     */
    @Override
    public void dismiss() {
        unRegisterEventBus();
        cleanLockScreenFile();
        super.dismiss();

    }

    /**
     * isRegistered guards against EventBus rejecting a second registration of the same subscriber.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Returns null unless media read permission is available. It decodes the lock wallpaper, saves
     * a copy into the clip directory, and returns the bitmap together with the copy's path and
     * file.
     */
    private LockScreen getLockWallpaper(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API level 33 itself never reads the wallpaper.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                return null;
            }
            // When the helper check returns true, no wallpaper is read.
            boolean hasPermForAndroid13 = ReqPermissionHelper.getInstance()
                    .isDeniedMediaAllPermission(activity, new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED});
            if (hasPermForAndroid13) {
                return null;
            }
        } else {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
        }

        try {
            LockScreen lockScreen = new LockScreen();
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
            ParcelFileDescriptor fd = wallpaperManager.getWallpaperFile( WallpaperManager.FLAG_LOCK);
            // getWallpaperFile returns null when the device has no separate lock wallpaper file.
            if (fd == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor());

            //Save to lockscreen cache dirs
            File parentFile = UploadImgFileUtil.getClipDir(BaseContext.getAppContext());
            // The uptime prefix keeps repeated openings from reusing one file name, and the field
            // keeps the file for later deletion.
            clipImgFile = new File(parentFile, SystemClock.uptimeMillis() + "_lock_screen.jpg");
            FileUtil.saveBitmapToFile(activity, bitmap, clipImgFile,false);

            lockScreen.bitmap = bitmap;
            lockScreen.path = clipImgFile.getAbsolutePath();
            lockScreen.clipImgFile = clipImgFile;
            LogHelper.d(TAG, "getLockWallpaper path " + lockScreen.path);
            fd.close();
            return lockScreen;
        } catch (Exception ee) {
            ee.printStackTrace();
            LogHelper.e(TAG, "Exception  " + ee.toString());
            return null;
        }

    }

    /**
     * Deletes the cached copy of the lock screen wallpaper.
     */
    private void cleanLockScreenFile() {
        try {
            if(clipImgFile != null){
                FileUtil.deleteFile(clipImgFile);
                clipImgFile = null;
                LogHelper.d(TAG, "cleanLockScreenFile success ");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.d(TAG, "cleanLockScreenFile fail ");
        }
    }

}
