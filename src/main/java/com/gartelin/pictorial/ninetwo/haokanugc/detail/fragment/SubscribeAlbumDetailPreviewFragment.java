/*
 * Shows a horizontally paged preview of publicize beans, opened at a clicked index. The clicked
 * index and list travel in the arguments bundle. initView reads them back, builds the adapter and
 * RecyclerView, and wires the close paths. Both the item click and the close button post
 * EventHideAlbumDetailPreview on the default EventBus. refreshData re-targets an existing preview,
 * and onDestroyView forwards teardown to the adapter.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.base.utils.CommonUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Fragment;
import com.gartelin.pictorial.ninetwo.events.EventHideAlbumDetailPreview;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SubscribePublicizeBean;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.adapter.SubscribeAlbumDetailPreviewAdapter;
import com.gartelin.pictorial.ninetwo.managers.PagerLayoutManager;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;
import com.gartelin.pictorial.utils.BarConfig;
import com.gartelin.pictorial.utils.SLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubscribeAlbumDetailPreviewFragment extends Base92Fragment {

    /**
     * initView replaces this with the argument list, which is null if the bundle lacks that key;
     * refreshData then only stores the index.
     */
    private List<SubscribePublicizeBean> mPublicizeBeans = new ArrayList<>();
    private int mCurrentIndex;
    private RecyclerView recycler_view;
    private SubscribeAlbumDetailPreviewAdapter mPreviewAdapter;

    public SubscribeAlbumDetailPreviewFragment() {
        super();
    }

    @Override
    public void adjustBottomPaddingByNavigationBarShowed(BarConfig barConfig) {

    }

    /**
     * Stores the index and list under the exact keys initView reads back, so they must stay in
     * sync.
     */
    public static SubscribeAlbumDetailPreviewFragment newInstance(int clickIndex, ArrayList<SubscribePublicizeBean> subscribePublicizeListData ) {
        Bundle bundle = new Bundle();
        bundle.putInt("clickIndex", clickIndex);
        bundle.putParcelableArrayList("subscribePublicizeListData", subscribePublicizeListData);
        SubscribeAlbumDetailPreviewFragment fragment = new SubscribeAlbumDetailPreviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * An equal list (element-wise List.equals) only scrolls to the index, while a different list
     * is swapped in; the swap path dereferences the adapter and RecyclerView, so initView must
     * have run first.
     */
    public void refreshData(int clickIndex, List<SubscribePublicizeBean> subscribePublicizeListData) {
        mCurrentIndex = clickIndex;
        if (mPublicizeBeans != null) {
            if (mPublicizeBeans.equals(subscribePublicizeListData)) {
                if (recycler_view != null) {
                    recycler_view.scrollToPosition(clickIndex);
                }
            } else {
                // The old count is taken before clear, since size() is 0 afterwards; e.g. 5 old
                // items are reported as a removal starting at 0 with count 5.
                int size = mPublicizeBeans.size();
                mPublicizeBeans.clear();
                mPreviewAdapter.notifyContentItemRangeRemoved(0, size);

                // Refills the same list object the adapter was built with rather than assigning a
                // new one.
                mPublicizeBeans.addAll(subscribePublicizeListData);
                mPreviewAdapter.notifyDataSetChanged();
                recycler_view.scrollToPosition(mCurrentIndex);
            }
        }
    }

    public void pageViewShowReport() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subscribe_detail_preview_layout;
    }

    @Override
    protected void initView(View view) {
        // Unless that navigation check passes, the window draws a transparent status bar, lays
        // content out full-screen behind it and hides the navigation bar.
        if (!BarConfig.checkNavigationBarInteractionModeInFull()) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            mPublicizeBeans = bundle.getParcelableArrayList("subscribePublicizeListData");
            mCurrentIndex = bundle.getInt("clickIndex", 0);
        }
        SLog.d("TAG", "openImagePreview mCurrentIndex:" + mCurrentIndex);
        recycler_view = view.findViewById(R.id.recycler_view);
        mPreviewAdapter = new SubscribeAlbumDetailPreviewAdapter(mContext, mPublicizeBeans);
        PagerLayoutManager pageLayoutManager = new PagerLayoutManager(mContext, RecyclerView.HORIZONTAL);
        recycler_view.setAdapter(mPreviewAdapter);
        recycler_view.setLayoutManager(pageLayoutManager);
        // An item tap closes the preview the same way as the close button.
        mPreviewAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemClick(Object o) {
                EventBus.getDefault().post(new EventHideAlbumDetailPreview());
            }
        });

        // Issued after both adapter and layout manager are attached, so the clicked index can be
        // positioned.
        recycler_view.scrollToPosition(mCurrentIndex);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that CommonUtil.isQuickClick flags return early without posting the hide
                // event.
                if (CommonUtil.isQuickClick(v)) {
                    return;
                }
                EventBus.getDefault().post(new EventHideAlbumDetailPreview());
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initOthers() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the view is destroyed before initView built the adapter.
        if (mPreviewAdapter != null) {
            mPreviewAdapter.onDestroyView();
        }
    }

    @Override
    protected String getPageName() {
        return null;
    }

}
