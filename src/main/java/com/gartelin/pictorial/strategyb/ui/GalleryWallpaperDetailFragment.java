/*
 * Shows the user's saved gallery wallpapers as a three-column grid in a bottom sheet, and lets the
 * user add and delete them. onCreate loads the saved list into mData and subscribes to
 * PublishLiveData. Each upload it emits is hashed on an io worker and compared with every listed
 * image. The result then goes to notifyRecyclerViewChanged, which on the main thread either
 * inserts the image at the front or shows a duplicate toast. Tapping an item opens
 * GalleryWallpaperPreviewActivity with request code 1; a result code of 2 removes the item and
 * deletes its file. Each add or delete is broadcast on EventBus, and a static listener is handed
 * the dialog window when shown and told when the fragment is destroyed.
 */
package com.gartelin.pictorial.strategyb.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishLiveData;
import com.gartelin.pictorial.ninetwo.utils.FireUtils;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;
import com.gartelin.pictorial.strategyb.adapter.GalleryWallpaperDetailAdapter;
import com.gartelin.pictorial.strategyb.event.EventSelectWallPaperImg;
import com.gartelin.pictorial.utils.MD5;
import com.gartelin.pictorial.utils.TextUtils;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户照片集展示fragment
 */
public class GalleryWallpaperDetailFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Column count of the grid; the item decoration also uses it to recognise the last column.
     */
    private static final int mSpanCount = 3;

    private static final String TAG = "UserGalleryWallpaper";

    private RelativeLayout mBackView;
    private FrameLayout mContainerRecyclerView;

    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    private View mEmptyView;
    private ImageView mAddImgView;

    private GalleryWallpaperDetailAdapter mAdapter;
    /**
     * Filled by initData, then handed to the adapter and to each EventSelectWallPaperImg; after
     * that it is only changed inside the main-thread runnable of notifyRecyclerViewChanged.
     */
    private ArrayList<SelectImgBean> mData = new ArrayList<>();
    /**
     * The item last tapped, kept so onActivityResult can check it against the URL the preview
     * returns.
     */
    private SelectImgBean mSelectImgBean;

    /**
     * Only the first image of each emission is considered. Duplicates are found by comparing the
     * MD5 of file contents, not paths, so a copy of an existing image under a new path is still
     * rejected. Any exception while hashing drops that upload silently, and nothing is added.
     */
    Observer<UploadBean> mDataObserver = uploadBeans -> {
        Scheduler scheduler = Schedulers.io();
        Scheduler.Worker worker = scheduler.createWorker();
        // A new worker is created per emission and disposed at the end of its own task, so the
        // hashing never runs on the main thread.
        worker.schedule(() -> {
            if (!uploadBeans.imgList.isEmpty()) {
                try {
                    SelectImgBean selectImgBean = uploadBeans.imgList.get(0);
                    File localFile = new File(selectImgBean.getImgUrl());
                    String md5 = MD5.getString(localFile);
                    boolean isNew = true;
                    for (SelectImgBean imgBean : mData) {
                        // Every existing entry's file is hashed again for each upload, so the cost
                        // grows with the number of saved images.
                        if (TextUtils.equals(md5, MD5.getString(new File(imgBean.getImgUrl())))) {
                            isNew = false;
                            // The content is already listed, so the freshly saved copy is removed
                            // from disk before the duplicate toast is shown.
                            localFile.delete();
                            break;
                        }
                    }
                    // Option 1 means add; isNew decides between inserting and showing the toast.
                    notifyRecyclerViewChanged(1, isNew, selectImgBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            worker.dispose();
        });
    };

    public interface OnGetDialogWindowListener {
        void OnWindowShow(Window window);

        void OnWindowDismiss();
    }

    /**
     * Static, so it must be set before the sheet is shown; onDestroy clears it, so it serves a
     * single fragment lifetime and has to be set again for the next showing.
     */
    private static GalleryWallpaperDetailFragment.OnGetDialogWindowListener onGetDialogWindowListener;

    /**
     * startSelect is stored as "goGallerySelect"; onViewCreated reads it to open the picker
     * automatically, but only when no images are saved yet.
     */
    public static void showFragment(FragmentManager manager, boolean startSelect) {
        Bundle args = new Bundle();
        args.putBoolean("goGallerySelect", startSelect);

        GalleryWallpaperDetailFragment fragment = new GalleryWallpaperDetailFragment();
        fragment.setArguments(args);
        fragment.show(manager, "GalleryWallpaperDetail");
    }

    public static void setOnGetDialogWindowListener(GalleryWallpaperDetailFragment.OnGetDialogWindowListener listener) {
        onGetDialogWindowListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CommentSheetDialog);
        setCancelable(true);
        // Runs before onCreateView, so mData is already filled when the adapter is built and
        // checkEmptyView decides what to show.
        initData();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The Image_Card_Page view is reported only if the fragment is still resumed when the
        // sheet is dismissed.
        if (isResumed()) {
            AppEventReportUtils.getInstance().App_PageView_Report(new AppEventBeanBuilder().
                    page_name(AppEventReportUtils.getInstance().Image_Card_Page)
                    .build());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppEventReportUtils.getInstance().App_PageView_Report(new AppEventBeanBuilder().
                page_name(AppEventReportUtils.getInstance().Album_Page)
                .build());
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private void initData() {
        PublishLiveData.getInstance().observe(this, mDataObserver);
        ArrayList<SelectImgBean> list = FireUtils.getSavedGalleryWallpapers(getContext());
        // An empty saved list leaves mData as it is instead of clearing it.
        if (!list.isEmpty()) {
            mData.clear();
            mData.addAll(list);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_wallpaper_detail_layout, container);
        mBackView = view.findViewById(R.id.view_back);
        mBackView.setOnClickListener(this);
        mContainerRecyclerView = view.findViewById(R.id.container_recycler);
        mRecyclerView = view.findViewById(R.id.recycler_group);
        mAddImgView = view.findViewById(R.id.img_add);
        mAddImgView.setOnClickListener(this);
        initRecyclerView();
        // Must come after initRecyclerView, because it inserts the empty view into the same
        // container as the recycler.
        checkEmptyView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() instanceof BottomSheetDialog) {

            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) getDialog();
            bottomSheetDialog.setCanceledOnTouchOutside(true); //设置点击外边框消失弹框

            Window window = bottomSheetDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);

            if (onGetDialogWindowListener != null) {
                onGetDialogWindowListener.OnWindowShow(window);
            }
            // The sheet's container is forced to the same height as the peek height and given a
            // transparent background. The state is then set to expanded, so the sheet opens fully
            // at 13/16 of the screen instead of partly.
            FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = getPeekHeight();
            bottomSheet.setLayoutParams(layoutParams);
            bottomSheet.setBackgroundResource(R.color.transparent);

            bottomSheetDialog.getBehavior().setPeekHeight(getPeekHeight()); //设置弹框弹出后的高度
            bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        Bundle arguments = getArguments();
        // Both a null-checked argument and an empty list are required. The click is deferred by
        // 100 ms instead of being run while the view is still being created.
        if (arguments != null && mAddImgView != null && arguments.getBoolean("goGallerySelect")
        && mData.isEmpty()) {
            mAddImgView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAddImgView.performClick();
                }
            }, 100);
        }
    }

    private void initRecyclerView() {
        mGridLayoutManager = new GridLayoutManager(getContext(), mSpanCount);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // With 3 spans, the offsets are (left 0, right 1) for span 0, (1, 1) for span 1
                // and (1, 0) for span 2. Each inner gap is therefore 1 + 1 = 2 px, the outer edges
                // get none, and every row gets 2 px below it.
                int index = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                if (index == 0) {
                    outRect.set(0, 0, 1, 2);
                } else if (index == mSpanCount - 1) {
                    outRect.set(1, 0, 0, 2);
                } else {
                    outRect.set(1, 0, 1, 2);
                }
            }
        });
        mAdapter = new GalleryWallpaperDetailAdapter(getContext(), mData, onItemClickListener());
        mRecyclerView.setAdapter(mAdapter);
    }

    protected onItemClickListener onItemClickListener() {
        return item -> {
            // indexOf uses equals, so the tap is ignored if that item is no longer in the list.
            if (mData.indexOf(item) >= 0) {
                mSelectImgBean = (SelectImgBean) item;

                Intent intent = new Intent(getContext(), GalleryWallpaperPreviewActivity.class);
                intent.putExtra("imageUrl", mSelectImgBean.getImgUrl());
                // Request code 1 is the only one onActivityResult handles.
                startActivityForResult(intent, 1);
            }
        };
    }

    /**
     * 检测没有数据情况显示
     */
    private void checkEmptyView() {
        // When the list is empty, a fresh empty view is inflated and inserted at index 0, beneath
        // the recycler. When the list is not empty, only the most recently inflated empty view is
        // removed.
        if (mData.isEmpty()) {
            mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.cv_personcenter_releaseprompt, mContainerRecyclerView, false);
            ImageView emptyImageView = mEmptyView.findViewById(R.id.img_empty);
            emptyImageView.setImageResource(R.drawable.empty_posts_account);
            TextView emptyTextView = mEmptyView.findViewById(R.id.tv_empty_tip);
            emptyTextView.setText(MultiLang.getString("noImages", R.string.noImages_select));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;

            mContainerRecyclerView.addView(mEmptyView, 0, layoutParams);
            mEmptyView.setVisibility(View.VISIBLE);
        } else if (mEmptyView != null) {
            mContainerRecyclerView.removeView(mEmptyView);
        }
    }

    /**
     * 执行添加删除操作
     * @param option   1 增加  2 删除
     */
    private void notifyRecyclerViewChanged(int option, boolean isNew, SelectImgBean bean) {
        // Callers include the io worker in mDataObserver, so every list change and adapter
        // notification is moved onto the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (option == 1) {
                if (!isNew) {
                    Context context = getContext();
                    // If the fragment has been detached by the time the runnable runs, the
                    // duplicate toast is skipped.
                    if (!isAdded()) {
                        return;
                    }
                    if (context != null) {
                        Toast.makeText(context, R.string.gallery_select_duplicate_tips, Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                // New images go to the front, so the latest upload appears in the first cell.
                mData.add(0, bean);
            } else if (option == 2) {
                Iterator<SelectImgBean> iterator = mData.iterator();
                while (iterator.hasNext()) {
                    // Matches by identity (==), so only the exact instance passed in is removed,
                    // even if another entry is equal to it.
                    if (iterator.next() == bean) {
                        iterator.remove();
                        break;
                    }
                }
            }

            mAdapter.notifyDataSetChanged();
            checkEmptyView();
            // onActivityResult always passes true for deletes, so both adds and deletes are
            // broadcast; only rejected duplicates produce no event.
            if (isNew) {
                EventSelectWallPaperImg img = new EventSelectWallPaperImg();
                img.setOption(option);
                img.setSelectImgBean(bean);
                // The event receives mData itself along with the changed bean and the option (1
                // add, 2 delete).
                img.setSelectImgBeanList(mData);
                EventBus.getDefault().post(img);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult resultCode: " + resultCode + ",requestCode:" + requestCode);
        if (requestCode == 1) {
            // Result code 2 is what the preview's delete button sets.
            if (resultCode == 2) {
                String imageUrl = data.getStringExtra("imageUrl");
                // Both checks must pass: the tapped item is still listed, and the preview returned
                // its URL.
                if (mData.contains(mSelectImgBean) && TextUtils.equals(mSelectImgBean.getImgUrl(), imageUrl)) {
                    notifyRecyclerViewChanged(2, true, mSelectImgBean);
                    // The list update is posted first; the file is then deleted on a separate io
                    // worker.
                    deleteLocalUserGalleryWallpaper(mSelectImgBean.getImgUrl());
                }

            }
        }
    }

    private void deleteLocalUserGalleryWallpaper(String imgUrl) {
        Scheduler scheduler = Schedulers.io();
        Scheduler.Worker worker = scheduler.createWorker();
        worker.schedule(() -> {
            File img = new File(imgUrl);
            if (img.exists()) {
                img.delete();
            }
            // Each delete gets its own worker, which disposes itself after the single file
            // operation.
            worker.dispose();
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mBackView) {
            dismiss();
        } else if (v == mAddImgView) {
            pageClickReport("AlbumPage", "Create");
            // Images picked there come back through PublishLiveData into mDataObserver, not
            // through onActivityResult.
            GalleryWallpaperSelectActivity.startTargetActivity(getActivity());
        }
    }

    public int getPeekHeight() {
        return getBootSheetHeight();
    }

    public int getBootSheetHeight() {
        // The height is 13/16 of the stored screen height, for example 1600 px gives 1600 * 13 /
        // 16 = 1300 px. If integer division yields 0 (the screen height is unset or too small), it
        // falls back to the value DisplayUtil.dip2px computes.
        int peekHeight = BaseConstant.sScreenH * 13 / 16;
        if (peekHeight == 0) {
            peekHeight = DisplayUtil.dip2px(getContext(), R.dimen.dp_720);
        }
        return peekHeight;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls destoryData on the shared PublishLiveData, then notifies the static window
        // listener and clears it, so a later sheet does not reuse a stale listener.
        PublishLiveData.getInstance().destoryData();
        if (onGetDialogWindowListener != null) {
            onGetDialogWindowListener.OnWindowDismiss();
        }
        onGetDialogWindowListener = null;
    }

    public void pageClickReport(String Media_Page,String Media_Page_Click){
        AppEventReportUtils.getInstance().App_PageClick_Report(new AppEventBeanBuilder().
                page_name(Media_Page)
                .element_name(Media_Page_Click)
                .build());
    }
}
