/*
 * Lets the user browse wallpapers in a story view with previous and next buttons and apply the
 * current one as the lock-screen wallpaper. The set button resolves either a remote URL, which
 * Glide downloads to a file, or a local path, then hands the file to dispatcher, which runs on an
 * RxJava io worker. There, five SetWallpaperUtils checks are tried first, and WallpaperManager is
 * used only if all of them return false. The background work reports back through mHandler on the
 * main looper: message 3 disables the buttons and shows the progress overlay, 1 restores them and
 * shows the success dialog, and 2 only restores them.
 */
package com.gartelin.pictorial.notpreinstall;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gartelin.base.log.LogHelper;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.events.EventShowGuideLoginDialog;
import com.gartelin.pictorial.ninetwo.events.EventShowTip;
import com.gartelin.pictorial.notpreinstall.util.SetWallpaperUtils;
import com.gartelin.pictorial.notpreinstall.view.NotPreInstallStoryView;
import com.gartelin.pictorial.utils.StatusBarUtil;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;

/**
 * 非预装效果
 */
public class NotPreInstallFlowActivity extends Base92Activity implements View.OnClickListener {
    /**
     * Source of the current wallpaper's URL or path; the previous and next clicks are delegated to
     * it.
     */
    private NotPreInstallStoryView mNotPreInstallStoryView;
    private FrameLayout mSetWallpaperProgressBarView;
    /**
     * Created lazily on the first successful set and reused afterwards; onDestroy dismisses it if
     * it is still showing.
     */
    private NotPreinstallSetSuccessDialog mNotPreinstallSetSuccessDialog;
    /**
     * True between onPause and onResume; showSuccessDialog checks it so the dialog is not shown
     * while the activity is paused.
     */
    private boolean isOnPause;

    @Override
    protected void registerEventBus() {

    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    public void showGuideDialog(EventShowTip shopTip) {

    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), Color.TRANSPARENT, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_paper_flow);

        findViewById(R.id.previous_wallpaper).setOnClickListener(this);
        findViewById(R.id.next_wallpaper).setOnClickListener(this);
        findViewById(R.id.btn_set_wallpaper).setOnClickListener(this);
        findViewById(R.id.img_setting_more).setOnClickListener(this);

        mSetWallpaperProgressBarView = findViewById(R.id.set_wallpaper_progressbar);

        mNotPreInstallStoryView = (NotPreInstallStoryView) findViewById(R.id.find_story_view);
        mNotPreInstallStoryView.initArgs(this, 1,
                null, null, 1);
    }

    @Override
    public void onClick(View v) {
        // The last case has no break, and needs none because it ends the switch.
        switch (v.getId()) {
            case R.id.previous_wallpaper:
                if (mNotPreInstallStoryView != null) {
                    mNotPreInstallStoryView.clickShowPrevious();
                }
                break;

            case R.id.next_wallpaper:
                if (mNotPreInstallStoryView != null) {
                    mNotPreInstallStoryView.clickShowNext();
                }
                break;

            case R.id.btn_set_wallpaper:
                if (mNotPreInstallStoryView != null) {
                    // An empty URL means the current item has no remote source, so its local file
                    // path is used instead and flagged as local to skip the download.
                    String currentWallpaperUrl = mNotPreInstallStoryView.geyCurrentWallpaperUrl();

                    String url;
                    boolean islocal = false;
                    if (TextUtils.isEmpty(currentWallpaperUrl)) {
                        islocal = true;
                        url = mNotPreInstallStoryView.geyCurrentWallpaperPath();
                    } else {
                        url = currentWallpaperUrl;
                    }

                    downloadBitmapAndSetWallpaper(url, islocal);
                }
                break;

            case R.id.img_setting_more: {
                startActivity(new Intent(this, NotPreInstallSettingActivity.class));
            }
        }
    }

    /**
     * A local path is wrapped in a File directly; anything else is fetched by Glide's file loader,
     * whose callback runs on the main thread and then calls dispatcher. An empty url or a failed
     * load only shows the setFail toast.
     */
    private void downloadBitmapAndSetWallpaper(String url, boolean isLocalFile) {
        if (!TextUtils.isEmpty(url)) {
            if (isLocalFile) {
                dispatcher(this, new File(url));
            } else {
                Glide.with(this).asFile().load(url).into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        dispatcher(NotPreInstallFlowActivity.this, resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Toast.makeText(NotPreInstallFlowActivity.this, R.string.setFail, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            Toast.makeText(this, R.string.setFail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 先实时屏幕适配设置，如果不成功再走通用接口
     */
    private void dispatcher(Context context, File file) {
        // Each call creates a fresh worker, and the worker is disposed at the end of its own task,
        // so every set request gets a single-use worker.
        Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(() -> {
            boolean adapted = false; //是否成功进行实时屏幕适配设置
            // The assignment inside each condition records that check's result, and the chain
            // stops at the first check that returns true. For example, if the first check fails
            // and the second succeeds, adapted ends up true and the remaining three are never
            // called.
            if (adapted = SetWallpaperUtils.isOppoSupport(context, file)) {

            } else if (adapted = SetWallpaperUtils.isVivoSupport(context, file)) {

            } else if (adapted = SetWallpaperUtils.isHuaweiSupport1(context, file)) {

            } else if (adapted = SetWallpaperUtils.isHuaweiSupport2(context, file)) {

            } else if (adapted = SetWallpaperUtils.isMiuiSupport(context, file)) {

            }

            // When one of the checks succeeded, no handler message is sent, so that path shows
            // neither the progress overlay nor the success dialog.
            if (!adapted) {   //没有做屏幕适配才走系统通用壁纸设置
                // Message 3 is handled on the main looper, so the buttons are disabled and the
                // overlay is shown while this io thread goes on to the blocking set call.
                mHandler.sendEmptyMessage(3);
                setWallpaperOnIOThreadWithApi(context, file);
            }
            worker.dispose();
        });
    }

    /**
     * Runs on the calling thread, which is the io worker here. A null crop hint uses the whole
     * image, allowBackup is false, and FLAG_LOCK applies the image to the lock screen only.
     */
    public void setWallpaperOnIOThreadWithApi(Context context, File file) {
        try {
            WallpaperManager.getInstance(context).setStream(new FileInputStream(file),
                    null, false, WallpaperManager.FLAG_LOCK);
            // Success reaches the handler as message 1 after 100 ms. Any Throwable instead shows
            // the toast through runOnUiThread, because this code is off the main thread, and sends
            // message 2 to re-enable the buttons.
            mHandler.sendEmptyMessageDelayed(1, 100);
            LogHelper.d(TAG, "set setWallpaperWithApi success");
        } catch (Throwable throwable) {
            runOnUiThread(() -> Toast.makeText(this, R.string.setFail, Toast.LENGTH_SHORT).show());
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Bound to the main looper, so the view updates below run on the UI thread whichever thread
     * sends the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    showUsingContainer();
                    break;

                case 1:
                    hideUsingContainer();
                    showSuccessDialog();
                    break;

                case 2:
                    hideUsingContainer();
                    break;
            }
        }
    };

    /**
     * Blocks navigation and repeated set taps while a set is in progress; the visibility check
     * makes repeated calls harmless.
     */
    private void showUsingContainer() {
        findViewById(R.id.btn_set_wallpaper).setEnabled(false);
        findViewById(R.id.next_wallpaper).setEnabled(false);
        findViewById(R.id.previous_wallpaper).setEnabled(false);
        if (mSetWallpaperProgressBarView.getVisibility() == View.GONE) {
            mSetWallpaperProgressBarView.setVisibility(View.VISIBLE);
        }
    }

    private void hideUsingContainer() {
        findViewById(R.id.btn_set_wallpaper).setEnabled(true);
        findViewById(R.id.next_wallpaper).setEnabled(true);
        findViewById(R.id.previous_wallpaper).setEnabled(true);
        if (mSetWallpaperProgressBarView.getVisibility() == View.VISIBLE) {
            mSetWallpaperProgressBarView.setVisibility(View.GONE);
        }
    }

    /**
     * A failure to show the dialog is only printed. Because nothing is queued when the activity is
     * paused, a success that arrives in the background never shows the dialog later.
     */
    public void showSuccessDialog() {
        try {
            if (mNotPreinstallSetSuccessDialog == null) {
                mNotPreinstallSetSuccessDialog = new NotPreinstallSetSuccessDialog(this);
            }
            if (!isOnPause && !mNotPreinstallSetSuccessDialog.isShowing()) {
                mNotPreinstallSetSuccessDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void showGuideLoginDialog(EventShowGuideLoginDialog dialog) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnPause = false;
        if (null != mNotPreInstallStoryView) {
            mNotPreInstallStoryView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnPause = true;
        if (null != mNotPreInstallStoryView) {
            mNotPreInstallStoryView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mNotPreInstallStoryView) {
            mNotPreInstallStoryView.onDestory();
        }
        // Dismissing a dialog that is still showing keeps it from outliving the activity's window.
        if (mNotPreinstallSetSuccessDialog != null) {
            if (mNotPreinstallSetSuccessDialog.isShowing()) {
                mNotPreinstallSetSuccessDialog.dismiss();
            }
        }
    }
}
