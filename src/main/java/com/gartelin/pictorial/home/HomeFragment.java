/*
 * Shows images as a horizontally paged, wrap-around list inside the host activity, filled by the
 * presenter through refreshData. The adapter is attached only on the first refresh, and the list
 * starts at 10 times the data size, so getImg can map any position back to an index with modulo.
 * Each page change is handed to Executor.singleExecutor, which records the neighbouring image id
 * in Prefs, asks Proxy for a new image list and lets the adapter revert subscribe states for ids
 * in subscribeFailImgIds. A GlobalObserver removal callback drops an image and re-centres the
 * list. Listeners and the screen-off receiver set up in initView/initData are torn down in
 * uninitView/uninitData.
 */
package com.gartelin.pictorial.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.StaticLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.BaseFragment;
import com.gartelin.pictorial.base.GlobalObserver;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.http.img.Img;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.gartelin.pictorial.utils.DialogUtils;
import com.gartelin.pictorial.utils.Executor;
import com.gartelin.pictorial.utils.OpenUtil;
import com.gartelin.pictorial.utils.PackageUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.Proxy;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.TextUtils;
import com.gartelin.pictorial.view.PersonPopupWindow;
import com.oplusos.sauaar.client.SauSelfUpdateAgent;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeView {
    /**
     * Also serves as the argument key in newInstance and as the GlobalObserver key, so the
     * registration in initListener and the removal in uninitListener match.
     */
    public static final String TAG = "HomeFragment";
    private HomeLayoutManager mHomeLayoutManager;
    private HomeAdapter2 mHomeAdapter;
    private PicRecycleView mRecycleview;
    /**
     * Set by putBundle; if it is still null when initData runs, no initial data is requested.
     */
    private Bundle bundle;
    private View back;
    private View more;
    /**
     * Full physical screen height in pixels, taken from getRealMetrics in initView.
     */
    private int mHeight;
    /**
     * True when the bundle carries fromtype_scheme; the back button then skips onBackPressed and
     * only fades the activity out.
     */
    private boolean isFromScheme;
    private PersonPopupWindow myMorePopupWindow;
    private ScreenStatusReceiver mScreenStatusReceiver;

    /**
     * Id of the image on the current page, written by the page listener on the executor thread and
     * read by getCurPosition after a removal.
     */
    private String mimageId;
    @Deprecated
    private List<String> followFailImgIds = new ArrayList<>();
    /**
     * Ids whose subscribe call failed, each kept once; every page change hands this list to the
     * adapter, and a later success takes the id out.
     */
    private List<String> subscribeFailImgIds = new ArrayList<>();
    /**
     * Wider of the two measured menu label widths in pixels; 0 means the popup has not been
     * measured, which forces showMorePopupWindow to rebuild it.
     */
    private int widthText = 0;
    /**
     * Optional; it is told only about successful subscribes.
     */
    private SubscribeListener subscribeListener;
    public void setSubscribeListener(SubscribeListener subscribeListener){
        this.subscribeListener = subscribeListener;
    }
    @Override
    protected int attachLayoutId() {
        return R.layout.pic_activity_main;
    }

    /**
     * The tag is stored in the arguments under the TAG key.
     */
    public static HomeFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString(TAG, tag);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before initData for any data to load; a null bundle leaves isFromScheme
     * unchanged, and a missing flag reads as false.
     */
    public void putBundle(Bundle bundle) {
        this.bundle = bundle;
        if (bundle != null) {
            this.isFromScheme = bundle.getBoolean("fromtype_scheme", false);
        }
    }

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            presenter.notifyFinish(getContext());
        }
    }

    @Override
    public void initView(View rootView) {
        back = rootView.findViewById(R.id.back_home_id);
        // The fade-out always runs; presenter.notifyFinish is reached only when the launch did not
        // come from the scheme.
        back.setOnClickListener(v -> {
            if (!isFromScheme) {  //从推送Scheme方式启动，不能退出到桌面
                onBackPressed();
            }
            finishActFade();
        });

        more = rootView.findViewById(R.id.person_more);
        more.setOnClickListener(this::showMorePopupWindow);
        mRecycleview = rootView.findViewById(R.id.recycleview);
        // Horizontal and not reversed, so higher positions lie to the right.
        mHomeLayoutManager = new HomeLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        // Starts empty and is attached to the RecyclerView only on the first refreshData.
        mHomeAdapter = new HomeAdapter2(getActivity(), getContext(), new ArrayList<>(), presenter);
        // Must follow the creation of both the layout manager and the adapter, because the
        // listeners use them.
        initListener();
        // Lays out up to 5 upcoming items ahead of time while scrolling.
        mHomeLayoutManager.setInitialPrefetchItemCount(5);
        mHomeLayoutManager.setItemPrefetchEnabled(true);
        mRecycleview.setHasFixedSize(true);

        // Keeps 2 off-screen item views bound so that swiping back does not rebind them.
        mRecycleview.setItemViewCacheSize(2);
        mRecycleview.setDrawingCacheEnabled(true);
        mRecycleview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Real metrics include the system bars, so this is the whole screen height, not only the
        // app window.
        DisplayMetrics metrics = getDisplayMetrics(mContext);
        mHeight = metrics.heightPixels;
    }

    @Override
    public void initData() {
        // The null check inside the register method stops a second registration if initData runs
        // again.
        registSreenStatusReceiver();
        if (bundle != null && null != presenter) {
            // The bundle's imageId may be absent, in which case null is passed to the presenter.
            presenter.loadInitData(getContext(), bundle.getString("imageId"));
        }
    }

    @Override
    public void uninitView() {
        uninitListener();
    }

    @Override
    public void uninitData() {
        // Pairs with the registration in initData; the field is cleared so a later initData can
        // register again.
        unregistScreenStatusReceiver();
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void refreshData(List<Img> data) {
        SLog.i(TAG, "refreshData");
        // The data is added before the checks below, so getDataSize already counts it when the
        // start position is computed.
        mHomeAdapter.addData(data);
        // On the first call the list is attached and scrolled, e.g. with 6 images to position 60,
        // which getImg maps to index 0 (60 % 6); later calls only notify the adapter.
        if (null == mRecycleview.getAdapter()) {
            mRecycleview.setLayoutManager(mHomeLayoutManager);
            mRecycleview.setAdapter(mHomeAdapter);
            //让RecycleView默认滚动到中间位置
            mRecycleview.scrollToPosition(10 * mHomeAdapter.getDataSize());
        } else {
            mHomeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showResumeMagzineDialog() {
        showResumeDialog();
    }

    /**
     * Runs on the executor thread from the page listener; only a PictorialSlideActivity host gets
     * dismissBg(1), and any failure is logged.
     */
    public void dismissHomeBg() {
        try {
            FragmentActivity context = getActivity();
            if (context != null) {
                Activity activity = (Activity) context;
                if (activity != null && activity instanceof PictorialSlideActivity)
                    ((PictorialSlideActivity) (activity)).dismissBg(1);
            }
        } catch (Throwable e) {
            SLog.e(TAG, "dismissHomeBg exception ", e);
        }
    }

    @Override
    public void showDataNetDialog() {
        try {
            // A detached fragment makes getActivity return null; the exception is caught and
            // logged, and no dialog is shown.
            if (!getActivity().isFinishing()) {
                showDialog();
            }
        } catch (Throwable e) {
            SLog.e(TAG, "showDataNetDialog", e);
        }
    }

    @Override
    public void checkSau() {
        try {
            // Same guard as showDataNetDialog: a finishing or missing activity means no update
            // check.
            if (!getActivity().isFinishing()){
                sauSelfChecked();
            }
        } catch (Throwable e) {
            SLog.e(TAG, "checkSau", e);
        }
    }

    @Override
    public void followSucc(String imgId) {
        // A later success clears an earlier failure for the same id.
        if (followFailImgIds.contains(imgId)) {
            followFailImgIds.remove(imgId);
        }
    }

    @Override
    public void followFailed(String imgId) {
        if (!followFailImgIds.contains(imgId)) {
            followFailImgIds.add(imgId);
        }
    }

    @Override
    public void subscribeSucc(String imgId) {
        // Clearing the id stops the next page change from reverting this image's subscribe state
        // in the adapter.
        if (subscribeFailImgIds.contains(imgId)) {
            subscribeFailImgIds.remove(imgId);
        }
        if (subscribeListener != null)
            subscribeListener.subscribeSucc();
    }

    @Override
    public void subscribeFailed(String imgId) {
        // The contains check keeps each id once, however many times it fails.
        if (!subscribeFailImgIds.contains(imgId)) {
            subscribeFailImgIds.add(imgId);
        }
    }

    /**
     * Builds the update agent with the COUI alert theme, the app's update title and content text
     * colour, and runs the check only where the device supports it.
     */
    private void sauSelfChecked() {
        String costumTitle = getString(R.string.updateTitle);
        SauSelfUpdateAgent sauSelfUpdateAgent = new SauSelfUpdateAgent.SauSelfUpdateBuilder
                (getContext(), R.style.Theme_COUI_Dialog_Alert).
                setTitle(costumTitle).setTextColorId(ContextCompat.getColor(getContext(), R.color.coui_alert_dialog_content_text_color)).
                build();
        if (sauSelfUpdateAgent.isSupportSau()) {
            sauSelfUpdateAgent.sauCheckSelfUpdate();
        } else {
            SLog.d(TAG, "sauSelfUpdateAgent not Support Sau");
        }
    }

    private void showResumeDialog() {
        // The dialog appears 1000 ms later, so the context and activity are checked again inside,
        // since the fragment may have been detached by then.
        getActivity().getWindow().getDecorView().postDelayed(new Executor.RunNoThrowable() {
            @Override
            public void rundo() {
                if (getContext() != null && getActivity () != null && !getActivity().isFinishing()) {
                    String lan = PackageUtil.getLanguage(getContext());
                    View dialogView = null;
                    // The codes CH, TW and zh, compared without case, pick the Chinese layout; any
                    // other code, including null, gets the other layout.
                    if ("CH".equalsIgnoreCase(lan) || "TW".equalsIgnoreCase(lan) || "zh".equalsIgnoreCase(lan)) {
                        dialogView = View.inflate(getContext(), R.layout.pic_resume_magzine_dialog_layout, null);
                    } else {
                        dialogView = View.inflate(getContext(), R.layout.pic_resume_magzine_dialog_layout_other, null);
                    }
                    // Shown anchored to the bottom of the screen; both buttons close over this
                    // dialog.
                    AlertDialog dialog = DialogUtils.showCustomDialog(getContext(), dialogView, Gravity.BOTTOM);
                    dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                        try {
                            if (!getActivity().isFinishing() && dialog.isShowing()) {
                                Analytics.get().eventLockScreenSelectDialogChooseState("close");
                                dialog.dismiss();
                            }
                        } catch (Throwable e) {
                            SLog.e(TAG, "showResumeDialog dismiss", e);
                        }
                    });
                    dialogView.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                        try {
                            // The preference is written before the finishing check, so choosing
                            // open is saved even when the dialog cannot be dismissed.
                            Prefs.checkOpenResumeMagazine(getContext(), 0);
                            if (!getActivity().isFinishing() && dialog.isShowing()) {
                                Analytics.get().eventLockScreenSelectDialogChooseState("open");
                                dialog.dismiss();
                            }
                        } catch (Throwable e) {
                            SLog.e(TAG, "showResumeDialog dismiss", e);
                        }
                    });
                }
            }
        }, 1000);
    }

    private void showDialog() {
        // Same 1000 ms delay and re-check of context and activity as showResumeDialog.
        getActivity().getWindow().getDecorView().postDelayed(new Executor.RunNoThrowable() {
            @Override
            public void rundo() {
                if (getContext() != null && getActivity() != null && !getActivity().isFinishing()) {
                    String lan = PackageUtil.getLanguage(getContext());
                    View dialogView = null;
                    if ("CH".equalsIgnoreCase(lan) || "TW".equalsIgnoreCase(lan) || "zh".equalsIgnoreCase(lan)) {
                        dialogView = View.inflate(getContext(), R.layout.pic_dialog_layout, null);
                    } else {
                        dialogView = View.inflate(getContext(), R.layout.pic_dialog_layout_other, null);
                    }
                    AlertDialog dialog = DialogUtils.showCustomDialog(getContext(), dialogView, Gravity.BOTTOM);
                    dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                        try {
                            if (!getActivity().isFinishing() && dialog.isShowing()) {
                                Analytics.get().eventNetDialogChooseState("close");
                                dialog.dismiss();
                            }
                        } catch (Throwable e) {
                            SLog.e(TAG, "showDialog dismiss", e);
                        }
                        // These writes sit outside the try, so the choice is saved even if
                        // dismissing throws: the dialog counts as shown and mobile-data auto
                        // update is turned off.
                        Prefs.putShowDataDialog(getContext(), true);
                        Prefs.putAutoUpdateMobile(getContext(), false);
                    });
                    dialogView.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                        try {
                            if (!getActivity().isFinishing() && dialog.isShowing()) {
                                Analytics.get().eventNetDialogChooseState("open");
                                dialog.dismiss();
                            }
                        } catch (Throwable e) {
                            SLog.e(TAG, "showDialog dismiss", e);
                        }
                        // Accepting also marks the dialog as shown, but turns mobile-data auto
                        // update on.
                        Prefs.putShowDataDialog(getContext(), true);
                        Prefs.putAutoUpdateMobile(getContext(), true);
                    });
                }
            }
        }, 1000);
    }

    /**
     * 显示更多界面
     *
     * @param view 显示的view
     */
    private void showMorePopupWindow(View view) {
        // Rebuilt on first use or when widthText is still 0; otherwise the popup and its click
        // handlers are reused.
        if (myMorePopupWindow == null || widthText == 0) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_person_setting, null);
            LinearLayout llPersonCenter = contentView.findViewById(R.id.ll_personcenter);
            TextView tvPersonCenter = llPersonCenter.findViewById(R.id.tv_personcenter);
            // Measures each label as one unwrapped line with its TextView's paint; the larger
            // width drives the horizontal offset below.
            int desiredWidth1 = (int) StaticLayout.getDesiredWidth(mContext.getResources().getString(R.string.personalCenter), tvPersonCenter.getPaint());
            LinearLayout llSubscribe = contentView.findViewById(R.id.ll_subscribe);
            TextView tvSubscribe = llSubscribe.findViewById(R.id.tv_subscribe);
            int desiredWidth2 = (int) StaticLayout.getDesiredWidth(mContext.getResources().getString(R.string.subscribe_center), tvSubscribe.getPaint());
            LinearLayout llSetting = contentView.findViewById(R.id.ll_setting);
            widthText = Math.max(desiredWidth1, desiredWidth2);
            // Created focusable, so touches outside can dismiss it.
            myMorePopupWindow = new PersonPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置动画效果
            myMorePopupWindow.setAnimationStyle(R.style.AnimationPreview);

            llPersonCenter.setOnClickListener(v -> {
                if (null != presenter) {
                    presenter.gotoPersonCenter(getActivity());
                }
                myMorePopupWindow.dismiss();
            });
            llSubscribe.setOnClickListener(v -> {
                if (null != presenter) {
                    presenter.gotoSubscribeCenter(getActivity());
                }
                myMorePopupWindow.dismiss();
            });
            llSetting.setOnClickListener(v -> {
                if (null != baseActivity) {
                    OpenUtil.launchSettingActivity(getContext(),baseActivity,true);
                }
                myMorePopupWindow.dismiss();
            });

        }
        myMorePopupWindow.setTouchable(true);
        // Returning false lets the popup handle every touch itself.
        myMorePopupWindow.setTouchInterceptor((v, event) -> {
            return false;
        });
        // Estimated menu width is dp_89 plus widthText; e.g. with a 300 px menu, a 96 px anchor
        // and 6 px for dp_2, x is 300 − 96 − 6 = 198.
        int desiredWidth1 = getResources().getDimensionPixelSize(R.dimen.dp_89)+widthText;
        int desiredWidth2 = view.getWidth();
        int dp2 = getResources().getDimensionPixelSize(R.dimen.dp_2);
        int x = desiredWidth1 - desiredWidth2 - dp2;
        int dp3 = getResources().getDimensionPixelSize(R.dimen.dp_9_5);
        // Negative offsets move the popup left by x and up by dp_9_5 from the anchor's lower-left
        // corner.
        myMorePopupWindow.showAsDropDown(view, -x, -dp3);
    }

    private void initListener() {
        // Each page change is handed to Executor.singleExecutor, so the Prefs writes, the sleep
        // and the Proxy call below run off the main thread.
        mHomeLayoutManager.setOnViewPagerListener((toPosition, fromPosition) -> Executor.singleExecutor(new Executor.RunNoThrowable() {
            @Override
            public void rundo() {
                Img currentImg = getImg(toPosition);
                // Moving forward means the page just left is at toPosition − 1, otherwise at
                // toPosition + 1; e.g. from 60 to 61 with 6 images, current is index 1 and the
                // neighbour index 0.
                Img nextImg = fromPosition < toPosition ? getImg(toPosition - 1) : getImg(toPosition + 1);
                if (null != currentImg) {
                    // Empty when the neighbour lookup returns null.
                    String fromImgId = null != nextImg ? nextImg.imageId : "";
                    mimageId = currentImg.imageId;
                    // With a neighbour, its id is saved as the last image and the slide status
                    // set; without one, both are cleared and the host background is dismissed.
                    if (!TextUtils.empty(fromImgId)) {
                        SLog.i(TAG, "onPageSelected`,next page fromPosition:" + fromPosition + " toPosition:" + toPosition + " imgId:" + currentImg.imageId + " fromImgId:" + fromImgId + " Prefs.inputImgId:" + Prefs.inputImgId);
                        Prefs.putLastImgId(BaseContext.getAppContext(), fromImgId, -1);
                        Prefs.setSlidePictorialStatus(BaseContext.getAppContext(), true);
                    } else {
                        SLog.i(TAG, "first, onPageSelected`,next page fromPosition:" + fromPosition + " toPosition:" + toPosition + " imgId:" + currentImg.imageId + " fromImgId:" + fromImgId + " Prefs.inputImgId:" + Prefs.inputImgId);
                        Prefs.putLastImgId(BaseContext.getAppContext(), "", -1);
                        Prefs.setSlidePictorialStatus(BaseContext.getAppContext(), false);
                        dismissHomeBg();
                        try {
                            // Holds this executor task for 100 ms after the background dismissal,
                            // before Proxy is notified; an interruption is only printed.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Proxy is notified only while a presenter exists, although the presenter
                    // itself is not passed.
                    if (null != presenter) {
                        Proxy.notifyGetImgList(getContext());
                    }
                    if (mHomeAdapter != null) {
                        // Lets the adapter undo the subscribe state of images whose subscribe
                        // failed.
                        mHomeAdapter.cancelSubscribeStatus(subscribeFailImgIds);
                    }
                } else {
                    SLog.e(TAG, "img is null fromPosition:" + fromPosition + " toPosition:" + toPosition);
                }
            }
        }));

        // removeData returns -1 when the id is not found; otherwise the list is re-centred on 10 ×
        // the new size plus the current image's index, or the removed index if the current image
        // is gone.
        GlobalObserver.get().registObserver(TAG, (GlobalObserver.RemoveDataListener) imgId -> {
            if (null != mHomeAdapter) {
                int ret = mHomeAdapter.removeData(imgId);
                if (-1 != ret) {
                    int currentPostion = getCurPosition();
                    // E.g. 6 images shrink to 5 with the current image at index 2: 50 + 2 = 52.
                    int basePosition = 10 * mHomeAdapter.getDataSize();
                    int postion;
                    if (currentPostion >= 0) {
                        postion = basePosition + currentPostion;
                    } else {
                        postion = basePosition + ret;
                    }
                    SLog.i(TAG, "currentPostion:" + currentPostion + " postion:" + postion + " ret:" + ret);
                    int finalPostion = postion;
                    // Scrolling and the data-change notice are posted to the decor view so they
                    // run on the main thread.
                    getActivity().getWindow().peekDecorView().post(new Executor.RunNoThrowable() {
                        @Override
                        public void rundo() {
                            mRecycleview.scrollToPosition(finalPostion);
                            mHomeAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * Linear search for mimageId in the adapter's list; returns -1 for an empty list or no match.
     */
    private int getCurPosition() {
        List<Img> imgs = mHomeAdapter.getImgList();
        if (null != imgs && imgs.size() > 0) {
            for (int i = 0; i < imgs.size(); i++) {
                if (imgs.get(i).imageId.equals(mimageId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Undoes initListener: clears the page listener, removes the observer under the same TAG and
     * destroys the adapter; a failure is logged without its stack trace.
     */
    private void uninitListener() {
        try {
            if (mRecycleview != null) {
                mRecycleview.setOnTouchListener(null);
            }
            if (mHomeLayoutManager != null) {
                mHomeLayoutManager.setOnViewPagerListener(null);
            }
            GlobalObserver.get().unRegistObserver(TAG);
            if (null != mHomeAdapter) {
                mHomeAdapter.destroy();
            }
        } catch (Throwable e) {
            SLog.e(TAG, "uninitListener exception");
        }
    }

    /**
     * Maps a wrap-around position to a data index by modulo, e.g. position 63 with 6 images gives
     * index 3; empty data gives null.
     */
    private Img getImg(int position) {
        int dataSize = mHomeAdapter.getDataSize();
        if (0 == dataSize)
            return null;
        int targetIndex = position % dataSize;
        return mHomeAdapter.getImg(targetIndex);
    }

    /**
     * Screen off closes the activity through finishActTouch; screen on is ignored.
     */
    final class ScreenStatusReceiver extends BroadcastReceiver {
        // 系统亮屏事件
        final String SCREEN_ON = "android.intent.action.SCREEN_ON";
        // 系统灭屏事件
        final String SCREEN_OFF = "android.intent.action.SCREEN_OFF";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SCREEN_ON.equals(intent.getAction())) {
            } else if (SCREEN_OFF.equals(intent.getAction())) {
                finishActTouch();
            }
        }
    }

    /**
     * Registered as not exported; the null check makes repeated calls register only once.
     */
    private void registSreenStatusReceiver() {
        try {
            if (mScreenStatusReceiver == null) {
                mScreenStatusReceiver = new ScreenStatusReceiver();
                IntentFilter screenStatusIF = new IntentFilter();
                screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
                screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
                getContext().registerReceiver(mScreenStatusReceiver, screenStatusIF, Context.RECEIVER_NOT_EXPORTED);
            }
        } catch (Throwable e) {
            SLog.e(TAG, "registSreenStatusReceiver Throwable", e);
        }
    }

    /**
     * The field is cleared after unregistering so that registSreenStatusReceiver can register
     * again.
     */
    private void unregistScreenStatusReceiver() {
        try {
            if (mScreenStatusReceiver != null) {
                getContext().unregisterReceiver(mScreenStatusReceiver);
                mScreenStatusReceiver = null;
            }
        } catch (Throwable e) {
            SLog.e(TAG, "unregistScreenStatusReceiver Throwable", e);
        }
    }

    /**
     * Fills metrics from the default display's real size, including system decorations.
     */
    public DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //获取真实屏幕
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

}
