/*
 * Reports list items that have become at least half visible, handing each one to the listener once
 * while its view stays attached. init hooks a scroll listener and an adapter observer, and both
 * end in reportExposure: the first when scrolling stops, the second 500 ms after a data change.
 * reportExposure works out the visible position range from the layout manager and skips positions
 * already in exposureDataList. It measures each remaining view's visible area and collects the
 * data items at 50% or more that the listener does not filter. A position leaves the record when
 * its view detaches from the window, so it can be reported again when scrolled back; clearCache
 * empties the whole record.
 */
package com.gartelin.pictorial.burial;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gartelin.base.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewExposureHelper implements OnAdapterHolderChangeListener {

    private RecyclerView mRecyclerView;
    private final OnGetAdapterDataListener mOnGetAdapterDataListener;
    /**
     * Starts true, so a reportExposure before any scroll still runs; the scroll listener then
     * keeps it in step with the scroll state.
     */
    private boolean isIdle = true;

    /**
     * Adapter positions already reported, held as decimal strings, for example "7"; lookups are
     * linear scans of the list.
     */
    private List<String> exposureDataList = new ArrayList<>();

    /**
     * Only stores its arguments; init reads getAdapter once, so it must run after the adapter is
     * attached or no data observer is registered.
     */
    public RecyclerViewExposureHelper(RecyclerView recyclerView, OnGetAdapterDataListener onGetAdapterDataListener) {
        mRecyclerView = recyclerView;
        mOnGetAdapterDataListener = onGetAdapterDataListener;

    }

    //曝光计算调用
    public void init() {
        // A GONE RecyclerView gets neither listener, and a later visibility change does not add
        // them.
        if (mRecyclerView != null && mRecyclerView.getVisibility() != View.GONE) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Dragging or settling marks the list busy, which turns reportExposure into a
                    // no-op until the next idle state.
                    isIdle = newState == RecyclerView.SCROLL_STATE_IDLE;
                    if (isIdle) {
                        reportExposure();
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
            if (adapter != null) {
                // Only onChanged is overridden; item-range notifications fall to the base class
                // methods, which do nothing, so they trigger no report.
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        super.onChanged();
                        LogHelper.d("RecyclerViewExposureHelper", "数据源发生变化 ");

                        if (mOnGetAdapterDataListener != null) {
                            // Clears the listener's own cache; exposureDataList is left as it is.
                            mOnGetAdapterDataListener.clearCache();
                        }

                        // The delay gives the RecyclerView a layout pass with the new data before
                        // views are measured.
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reportExposure();
                            }
                        }, 500);
                    }
                });
            }
        }
    }

    public void reportExposure() {
        // Returns without reporting while a scroll is in progress or the list is GONE.
        if (isIdle && mRecyclerView != null && mRecyclerView.getVisibility() != View.GONE) {
            if (mOnGetAdapterDataListener == null) return;
            RecyclerView.LayoutManager mLayoutManager = mRecyclerView.getLayoutManager();
            int firstVisibleItemPosition = -1;
            int lastVisibleItemPosition = -1;
            List data = mOnGetAdapterDataListener.onData();
            if (data == null) {
                return;
            }
            if (mLayoutManager instanceof LinearLayoutManager) {
                firstVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
                lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
            } else if (mLayoutManager instanceof GridLayoutManager) {
                firstVisibleItemPosition = ((GridLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
                lastVisibleItemPosition = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
            } else if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager mStaggeredGridLayoutManager = (StaggeredGridLayoutManager) mLayoutManager;
                // One slot per span, filled with that span's first or last visible position.
                int[] lastPositions = new int[mStaggeredGridLayoutManager.getSpanCount()];
                int[] firstPositions = new int[mStaggeredGridLayoutManager.getSpanCount()];
                mStaggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);//来获取到每列第一个可见的itemposition
                mStaggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);//来获取到每列最后一个可见的itemposition
                // Takes the smallest real position across spans and ignores NO_POSITION: spans {5,
                // 3, -1} give 3.
                for (int position : firstPositions) {
                    if (position != RecyclerView.NO_POSITION && (firstVisibleItemPosition == -1 || position < firstVisibleItemPosition)) {
                        firstVisibleItemPosition = position;
                    }
                }
                // Takes the largest across spans; NO_POSITION is -1, so it never beats a real
                // position: {9, 11, -1} give 11.
                for (int position : lastPositions) {
                    lastVisibleItemPosition = Math.max(lastVisibleItemPosition, position);
                }
            }

            // Either bound still at -1 means nothing is visible or the layout manager matched none
            // of the branches above, and then report is not called.
            if (firstVisibleItemPosition != -1 && lastVisibleItemPosition != -1) {
                List reportList = new ArrayList<>();
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    // Only positions inside the data list are checked against the record.
                    if (i < data.size() && exposureDataList.contains(String.valueOf(i))) {
                        LogHelper.d("RecyclerViewExposureHelper", "去重： " + i);
                        continue;
                    }
                    // Returns null for positions that are not laid out, and such positions are
                    // skipped.
                    View view = mLayoutManager.findViewByPosition(i);
                    Rect rect = new Rect();
                    // getLocalVisibleRect is false when the view is fully clipped; otherwise rect
                    // holds the visible part in the view's own coordinates.
                    if (view != null && view.getLocalVisibleRect(rect)) {
                        // Visible share in percent: a 1080x400 view with 1080x250 showing gives
                        // 270000 / 432000 * 100 = 62.5 and is reported; 1080x150 gives 37.5 and is
                        // not.
                        if (i < data.size() && (float) rect.width() * rect.height() / (view.getWidth() * view.getHeight()) * 100 >= 50) {
                            //添加埋点
                            if (!mOnGetAdapterDataListener.isFilterData(i)) {
                                exposureDataList.add(String.valueOf(i));
                                reportList.add(data.get(i));
                            }
                        }
                    }
                }

                // Called even with an empty list when no new item qualified.
                mOnGetAdapterDataListener.report(reportList);
            }
        }
    }


    @Override
    public void onViewAttachWindow(int position) {
        LogHelper.d("RecyclerViewExposureHelper", "onViewAttachWindow " + position);

    }

    @Override
    public void onViewDetachedWindow(int position) {
        LogHelper.d("RecyclerViewExposureHelper", "onViewDetachedWindow " + position);
        // Forgetting the position lets the item count as a fresh exposure when it comes back on
        // screen.
        if (exposureDataList != null && exposureDataList.contains(String.valueOf(position))) {
            exposureDataList.remove(String.valueOf(position));
        }
    }

    @Override
    public void onDetachedFromRecyclerView() {
        LogHelper.d("RecyclerViewExposureHelper", "onDetachedFromRecyclerView ");
    }

    /**
     * After this, every item still visible is reported again on the next reportExposure.
     */
    public void clearCache() {
        if (exposureDataList != null) {
            exposureDataList.clear();
        }
    }

    /**
     * onData supplies items indexed by adapter position, isFilterData vetoes a position, report
     * receives the newly exposed items, and clearCache runs on every full data change.
     */
    public interface OnGetAdapterDataListener<T> {
        List<T> onData();

        boolean isFilterData(int position);

        void report(List<T> reportList);

        void clearCache();
    }
}
