/*
 * Shows a horizontally paged preview of a list of UploadBean items, starting at the position
 * passed in, and lets the user delete the page in view. Callers open it through startActivity,
 * which packs the list and start index into the intent. onCreate copies the list into
 * uploadBeanList, and initView binds that list to SelectWallpaperPreviewAdapter, which reads the
 * same list object. A scroll listener keeps currentIndex on the snapped page. onDeleteItem removes
 * that entry, announces it on the EventBus and refreshes the adapter, closing the screen once
 * nothing is left.
 */
package com.gartelin.pictorial.detainment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.events.EventDeleteUploadBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.utils.BarConfig;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectWallpaperPreviewActivity extends Base92Activity {
    private static final String TAG = "SelectWallpaperPreviewActivity";
    private COUIRecyclerView ry_preview;
    private LinearLayoutManager linearLayoutManager;
    private SelectWallpaperPreviewAdapter selectWallpaperPreviewAdapter;
    private List<UploadBean> uploadBeanList;
    /**
     * Start position read from the intent; -1 means no initial scroll, though onCreate turns a
     * missing extra into 0 rather than -1.
     */
    private int selectIndex = -1;
    /**
     * Intent extra keys written by startActivity and read back in onCreate.
     */
    public static String KEY_DATA_POSITION = "key_data_position";
    public static String KEY_DATA_LIST = "key_data_list";

    /**
     * Position of the page in view, kept by the scroll listener and used as the delete target; it
     * starts at 0, so a delete before any layout or scroll removes the first item.
     */
    private int currentIndex = 0;

    /**
     * @param activity
     * @param mItemList    数据源
     * @param selectIndex  预览预览图片的下标
     */
    public static void startActivity(Base92Activity activity, List<UploadBean> mItemList, int selectIndex) {
        // The list is cast to ArrayList for putParcelableArrayList, so callers must pass an
        // ArrayList or the cast throws ClassCastException.
        Intent intent = new Intent(activity, SelectWallpaperPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_DATA_LIST, (ArrayList<? extends Parcelable>) mItemList);
        intent.putExtra(KEY_DATA_POSITION, selectIndex);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), 0, false, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_wallpaper_preview);
        final Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        // A missing position extra yields 0, so the preview then opens at the first item.
        selectIndex = intent.getIntExtra(KEY_DATA_POSITION, 0);
        // A fresh list is filled so deletions change only this activity's list, which is also the
        // list the adapter reads.
        uploadBeanList = new ArrayList<>();
        List<UploadBean> list = (List<UploadBean>) mBundle.getSerializable(KEY_DATA_LIST);
        if (list != null) {
            uploadBeanList.addAll(list);
        }
        initView();
    }

    private void initView() {
        ry_preview = findViewById(R.id.ry_preview);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ry_preview.setLayoutManager(linearLayoutManager);
        ry_preview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once snapping has settled, the first visible position is taken as the page
                // shown; e.g. after swiping from page 2 to page 3, currentIndex becomes 3.
                if (newState == recyclerView.SCROLL_STATE_IDLE) {
                    //滚动停止了，业务逻辑
                    currentIndex = linearLayoutManager.findFirstVisibleItemPosition();
                    SLog.d(TAG, " onScrollStateChanged currentIndex "+currentIndex);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView also calls onScrolled with dx and dy of 0 after a layout changes
                // the visible range, such as the initial scrollToPosition. This idle check
                // therefore sets currentIndex to the start page before the user scrolls at all.
                if (recyclerView.getScrollState()==recyclerView.SCROLL_STATE_IDLE){
                    //滚动停止了，业务逻辑
                    currentIndex = linearLayoutManager.findFirstVisibleItemPosition();
                    SLog.d(TAG, " onScrolled currentIndex "+currentIndex);
                }

            }
        });
         // Snaps each fling to a single item so the list pages like a pager.
         new PagerSnapHelper().attachToRecyclerView(ry_preview);
        // The callback is null; deletions on this screen are reported through EventBus instead of
        // the adapter's CallBack.
        selectWallpaperPreviewAdapter = new SelectWallpaperPreviewAdapter(this, uploadBeanList, null);
        ry_preview.setAdapter(selectWallpaperPreviewAdapter);

        if (selectIndex != -1) {
            ry_preview.scrollToPosition(selectIndex);
        }
        findViewById(R.id.iv_back).setOnClickListener(v->finish());

        COUIRoundImageView iv_sketch_delete = findViewById(R.id.iv_sketch_delete);
        iv_sketch_delete.setOnClickListener(v->onDeleteItem());
        float bottomMargin = DisplayUtil.dip2px(this,  R.dimen.dp_30);
        boolean isGestureInteractionMode = BarConfig.checkNavigationBarInteractionModeInFull();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_sketch_delete.getLayoutParams();
        // The delete button's bottom margin grows by the navigation bar's height when the device
        // uses button navigation, so the bar does not cover it; in gesture mode nothing is added.
        bottomMargin += isGestureInteractionMode ? 0: new BarConfig(this).getNavigationBarHeight();
        layoutParams.setMargins(0,0,0, (int) bottomMargin);
        iv_sketch_delete.setLayoutParams(layoutParams);
        // With button navigation the bar is made transparent, so the preview shows behind it while
        // the raised margin keeps the button clear.
        if (!isGestureInteractionMode) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.transparent));
        }
    }

    // 删除当前item
    private void onDeleteItem() {
        try {
            // Removes from the same list the adapter holds, which is why this comes before
            // notifyItemRemoved. An out-of-range currentIndex throws IndexOutOfBoundsException,
            // which the catch below prints and swallows.
            UploadBean bean = uploadBeanList.remove(currentIndex);
            if (bean == null) return;
            // Listeners get the removed position and bean; the post comes before the empty check,
            // so the last deletion is announced too.
            EventBus.getDefault().post(new EventDeleteUploadBean(currentIndex, bean));
            // Deleting the only remaining item closes the preview instead of showing an empty
            // pager.
            if (uploadBeanList.isEmpty()) {
                finish();
                return;
            }
            selectWallpaperPreviewAdapter.notifyItemRemoved(currentIndex);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
