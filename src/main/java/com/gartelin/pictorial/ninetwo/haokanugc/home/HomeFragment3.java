/*
 * Fetches a list of home tags, shows them as a horizontal tag bar in a RecyclerView and builds one
 * child page per tag in a ViewPager2. Loading starts on the first resume or when the privacy
 * dialog reports a successful agreement, and isLoading drops overlapping requests. A non-empty
 * live result is saved as JSON in prefs. When a request fails or comes back empty, the saved JSON
 * is parsed on an io worker and used instead, or an error layout is shown. Selecting a page
 * selects and centres its tag, reports the label and preloads the neighbouring pages, while
 * clicking a tag scrolls it clear of the screen edges and switches the page.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.reflect.TypeToken;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.base.utils.JsonUtil;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.Base92Fragment;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.HomeTopResultBean;
import com.gartelin.pictorial.ninetwo.haokanugc.home.hometop.HomeTopFragmentStateAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.home.hometop.HomeTopTagAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.ota.OnClickOTAPrivacyListener;
import com.gartelin.pictorial.ninetwo.http.models.Home3Model;
import com.gartelin.pictorial.ninetwo.managers.GuideDialogController;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.utils.BarConfig;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment3 extends Base92Fragment {
    private String TAG = "Home_Fragment3";
    /**
     * Prefs file and key for the JSON copy of the last non-empty tag list; saveCacheData writes it
     * and loadCacheData reads it.
     */
    private String SP_HOME_TOP_TAG_CACHE_FILE = "home_top_tag_cache_file";
    private String SP_HOME_TOP_TAG_KEY = "home_top_tag_key";

    /**
     * Source markers for initFragmentData. Both sources end with an emptied page list, so in
     * effect they differ only in the isCache flag given to each page.
     */
    private int DATA_TYPE_CACHE = 1;
    private int DATA_TYPE_DATA = 2;
    /**
     * Set from onPageSelected and reset to 0 on each rebuild; makeCurrentPageToTop uses it to find
     * the visible page.
     */
    private int mCurrentPageIndex = 0;             //当前ViewPager展示页的index
    /**
     * Set in loadData and cleared by the success, empty, failure and network-error callbacks, but
     * not by onBegin.
     */
    private boolean isLoading = false;
    private RecyclerView mRecyclerView;
    private ViewPager2 mViewPager2;
    private HomeTopTagAdapter mTopTagAdapter = null;
    /**
     * Pixel margin, set in initOthers, that a clicked tag is scrolled to keep from either screen
     * edge.
     */
    private int mTopTagItemOffset = 0;          //TopTag item 点击时距屏幕边缘的偏移
    /**
     * Page i belongs to tag i of the same result list; the list is handed to each new pager
     * adapter.
     */
    private List<HomeBaseItemFragment> fragmentsList = new ArrayList<>();
    private HomeTopFragmentStateAdapter mFragmentStatePagerAdapter = null;

    @Override
    public void onResume() {
        // Only the first resume fetches data. A second call from the privacy dialog's onAgree is
        // dropped by isLoading while the first is still running.
        if (isFirstTimeShow) {
            isFirstTimeShow = false;
            loadData();
        }
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home3;
    }

    @Override
    public View getRootViewGroup() {
        return getViewRoot().findViewById(R.id.constraint);
    }

    @Override
    protected void initView(View root) {
        // The privacy dialog is shown before the views are found; its agree callback can start
        // loading on its own.
        showOTAPrivacyDialog();
        initRecyclerView(root);
    }

    private void showOTAPrivacyDialog() {
        GuideDialogController.showOTAPrivacyDialog(((Base92Activity) getActivity()), new OnClickOTAPrivacyListener() {
            @Override
            public void onExit() {
                // Exiting from the dialog closes the host activity unless it is already finishing.
                if(!getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }

            @Override
            public void onAgree(boolean success) {
                // A failed agreement leaves the screen without data until loadData is triggered
                // some other way.
                if (success) {
                    loadData();
                }
            }
        });
    }

    private void initRecyclerView(View root) {
        mRecyclerView = root.findViewById(R.id.home_top_recycler);
        mViewPager2 = root.findViewById(R.id.home_view_pager);
        // The cast requires the pager's parent to be a FrameLayout; any other parent throws
        // ClassCastException here.
        FrameLayout.LayoutParams marginLayoutParams = (FrameLayout.LayoutParams) mViewPager2.getLayoutParams();
        // The pager gets a bottom margin of dp_50 in pixels when BarConfig's check is true,
        // otherwise no margin.
        marginLayoutParams.bottomMargin = BarConfig.checkNavigationBarInteractionModeInFull() ?
                DisplayUtil.dip2px(mContext, R.dimen.dp_50) : 0;
        mViewPager2.setLayoutParams(marginLayoutParams);

        final int left = DisplayUtil.dip2px(mContext, R.dimen.dp_2);
         mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView
                    parent, RecyclerView.State state) {
                // Only the first tag (adapter position 0) gets the left inset; the base
                // implementation gives every other tag zero offsets.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(left, 0, 0, 0);
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                SLog.d(TAG, "initListeners  onPageSelected position:" + position);
                // The index is stored before the calls below so that preloadData and
                // makeCurrentPageToTop see the new page.
                mCurrentPageIndex = position;
                // The source argument 1 is not read by changTabLabelReport.
                changTabLabelReport(position, 1);
                updateTopTagState(position);
                preloadData(mCurrentPageIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Marks the tag at position as selected, brings it on screen, then centres it once the bar has
     * laid out again. Example: with a 1080 px screen, a tag at x=900 that is 200 px wide has its
     * centre at 1000, so delta = 1000 - 540 = 460 and the bar scrolls 460 px left.
     */
    private void updateTopTagState(int position) {
        if (mTopTagAdapter == null) {
            return;
        }
        if (mTopTagAdapter.getData() == null || mTopTagAdapter.getData().size() == 0) {
            return;
        }
        List<HomeTopResultBean> list = mTopTagAdapter.getData();
        if(position >= 0 && position < list.size()){
            // If setSelectPos yields no holder, the selection is still applied but the bar is not
            // scrolled at all.
            final HomeTopTagAdapter.ItemViewHolder destHolder =
                    mTopTagAdapter.setSelectPos(position, list.get(position).getTypeId());
            if (destHolder == null) {
                return;
            }
            if(destHolder.itemView == null){
                return;
            }
            // The jump comes first so the tag has a position in the bar; the posted task then
            // reads getX after layout and centres it.
            mRecyclerView.scrollToPosition(position);
            destHolder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    // 先获取左坐标
                    float left = destHolder.itemView.getX();
                    int width = destHolder.itemView.getWidth();
                    SLog.d(TAG, "updateTopTagState onPageSelected x = " + left + " , width = " + width);
                    left = left + width * 0.5F;
                    float delta = (float) (left - BaseConstant.sScreenW * 0.5);
                    SLog.d(TAG, "updateTopTagState onPageSelected dest = " + left + " , delta = " + delta);
                    mRecyclerView.smoothScrollBy((int) delta, 0);
                }
            });
        }
    }

    @Override
    protected void initOthers() {
        // Converted once here; tag clicks compare it against view edges in pixels.
        mTopTagItemOffset = DisplayUtil.dip2px(mContext, R.dimen.dp_10);

        //recyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

    }

    /**
     * Reads and parses the cached JSON on an io worker, then builds the pages on the main thread.
     * from (1, 2 or 3) picks the error layout shown if the cache is missing, unparsable or empty.
     */
    private void loadCacheData(final int from) {
        Scheduler.Worker localSaveWord = Schedulers.io().createWorker();
        localSaveWord.schedule(() -> {
            String json = Prefs.getString(mContext, SP_HOME_TOP_TAG_CACHE_FILE, SP_HOME_TOP_TAG_KEY, "");
            if (!TextUtils.isEmpty(json)) {
                List<HomeTopResultBean> topbeanList;
                try {
                    // A parse exception is caught below and shows the error layout for from.
                    topbeanList = JsonUtil.fromJson(json, new TypeToken<List<HomeTopResultBean>>() {
                    }.getType());
                    // Page building touches views, so it is posted to the main thread instead of
                    // running on the io worker.
                    BaseHanlder.mainHanlder.post(new Runnable() {
                        @Override
                        public void run() {
                            if (topbeanList != null && topbeanList.size() > 0) {
                                initFragmentData(DATA_TYPE_CACHE, topbeanList);
                            } else {
                                handleErrorStates(from);
                            }
                        }
                    });
                } catch (Exception e) {
                    handleErrorStates(from);
                }
            } else {
                handleErrorStates(from);
            }
            // The worker is disposed after every path, including the caught exception, because
            // each branch only posts work and then falls through.
            localSaveWord.dispose();
        });
    }

    private void handleErrorStates(final int from) {
        // Callers pass 1 after an empty live success, 2 after a failure and 3 after a network
        // error. Any other value shows nothing.
        BaseHanlder.mainHanlder.post(new Runnable() {
            @Override
            public void run() {
                // 1: 无内容, 2: 数据错误, 3: 网络错误
                if (1 == from) {
                    showNoContentLayout();
                } else if (2 == from) {
                    showDataErrorLayout();
                } else if (3 == from) {
                    showNetErrorLayout();
                }
            }
        });
    }

    public void makeCurrentPageToTop() {
        // The bounds check covers a call made before any pages exist, when the index is 0 and the
        // list is empty.
        if (fragmentsList != null && mCurrentPageIndex < fragmentsList.size()) {
            HomeBaseItemFragment homeBaseItemFragment = fragmentsList.get(mCurrentPageIndex);
            if (homeBaseItemFragment != null) {
                homeBaseItemFragment.makeCurrentPageToTop();
            }
        }

    }

    public void loadData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        Home3Model.getHomeTopData(mContext, new onDataResponseListener<List<HomeTopResultBean>>() {
            @Override
            public void onBegin() {
                // Posted to the main handler so the loading layout is shown on the main thread
                // whichever thread calls onBegin.
                BaseHanlder.mainHanlder.post(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingLayout();
                    }
                });
            }

            @Override
            public void onDataSucess(List<HomeTopResultBean> result) {
                dismissAllPromptLayout();
                isLoading = false;

                // initFragmentData ignores a null or empty list, so in that case the existing
                // pages stay and the cache is tried with code 1.
                initFragmentData(DATA_TYPE_DATA, result);

                // Only a non-empty list is saved, so an empty response never overwrites the last
                // good tags.
                if (result != null && result.size() > 0) {
                    //保存数据至本地
                    saveCacheData(result);
                } else {
                    //本地数据
                    loadCacheData(1);
                }
            }

            @Override
            public void onDataEmpty() {
                dismissAllPromptLayout();
                isLoading = false;

                // An empty response does not read the cache. It shows the no-content layout only
                // when there are no pages; otherwise it keeps them and shows a toast.
                if (fragmentsList == null || fragmentsList.size() <= 0) {
                    BaseHanlder.mainHanlder.post(new Runnable() {
                        @Override
                        public void run() {
                            showNoContentLayout();
                        }
                    });
                } else {
                    ToastManager.showNetErrorToast(mContext);
                }
            }

            @Override
            public void onDataFailed(String errorCode) {
                dismissAllPromptLayout();
                isLoading = false;

                // The cache is tried even when pages already exist, so a good cache rebuilds them.
                // The check below runs before that asynchronous load finishes, so it sees the
                // pages from before this call.
                loadCacheData(2);

                if (fragmentsList != null && fragmentsList.size() > 0) {
                    ToastManager.showShort(mContext, errorCode);
                }
            }

            @Override
            public void onNetError() {
                dismissAllPromptLayout();
                isLoading = false;
                // Same as failure but with code 3, so a missing cache shows the network-error
                // layout.
                loadCacheData(3);
                if (fragmentsList != null && fragmentsList.size() > 0) {
                    ToastManager.showNetErrorToast(mContext);
                }
            }
        });

    }


    private void saveCacheData(List<HomeTopResultBean> topbeanList) {
        // Runs on the calling thread; the list is stored as one JSON string under a single key.
        String json = JsonUtil.toJson(topbeanList);

        Prefs.putString(mContext, SP_HOME_TOP_TAG_CACHE_FILE, SP_HOME_TOP_TAG_KEY, json);
        SLog.d(TAG, "save2LocalHomeTopData:");
    }


    /**
     * Rebuilds the tag bar and the pager from a non-empty list. Live and cached data alike clear
     * the old pages first. Nothing is built once the host activity is gone or finishing, or the
     * fragment is detached, because new views and child pages would have no place to attach.
     */
    private void initFragmentData(int dataFrom, List<HomeTopResultBean> result) {
        if (result == null || result.size() == 0) {
            SLog.e(TAG, "initFragmentData error result empty");
            return;
        }
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            SLog.e(TAG, "initFragmentData error getActivity  null or Finishing");
            return;
        }

        boolean isCache;
        // Both branches leave fragmentsList empty; the size check in the else branch changes
        // nothing.
        if (dataFrom == DATA_TYPE_CACHE) {
            fragmentsList.clear();
            isCache = true;
        } else {
            if (fragmentsList.size() > 0) {
                fragmentsList.clear();
            }
            isCache = false;
        }

        mTopTagAdapter = new HomeTopTagAdapter(mContext, result);
        // With one tag the bar is hidden; result cannot be null here because of the check above.
        if (result != null && result.size() > 1) {
            //只有一个标签的不显示
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
        SLog.d(TAG, "initFragment isCache:" + isCache);
        mRecyclerView.setAdapter(mTopTagAdapter);
        mTopTagAdapter.notifyDataSetChanged();

        // Each tag becomes one page whose arguments carry its id, name, model, the cache flag and
        // its index. A typeModel of 2 gives a banner page and any other value a normal page.
        for (int i = 0; i < result.size(); i++) {
            HomeTopResultBean hb = result.get(i);
            int labelId = hb.getTypeId();
            String labelName = hb.getTypeName();
            int tigId = hb.getTypeModel();
            Bundle b = new Bundle();
            b.putInt("typeId", labelId);
            b.putString("typeName", labelName);
            b.putInt("typeModel", tigId);
            b.putBoolean("isCache", isCache);
            b.putInt("anchorIndex", i);

            HomeBaseItemFragment f = null;
            if( tigId == 2){
                f = new HomeItemFragmentWithBanner();
            }else{
                f = new HomeItemFragmentNormal();
            }
            f.setArguments(b);
            fragmentsList.add(f);
        }
        // A new adapter is built on every rebuild. An offscreen limit of 1 keeps one page on each
        // side of the current page.
        mFragmentStatePagerAdapter = new HomeTopFragmentStateAdapter(this, fragmentsList);
        mViewPager2.setOffscreenPageLimit(1);
        mViewPager2.setAdapter(mFragmentStatePagerAdapter);

        // Each rebuild returns to the first tag and page, so the previous selection is lost.
        mTopTagAdapter.setSelectPos(0, result.get(0).getTypeId());
        mCurrentPageIndex = 0;
        mViewPager2.setCurrentItem(0);

        // Scrolls a clicked tag so it ends at least mTopTagItemOffset from either edge. Example:
        // with offset 30, left=10 scrolls by -20; on a 1080 px screen, right=1070 scrolls by
        // 1070+30-1080=20.
        mTopTagAdapter.setTagClickListener(new HomeTopTagAdapter.OnFindViewTopTagClickListener() {
            @Override
            public void onTagClick(View v, int position) {
                // 先获取左坐标
                int left = v.getLeft();
                int right = v.getRight();
                SLog.d(TAG, "onTagClick left = " + left + ", right = " + right + "，mTopTagItemOffset：" + mTopTagItemOffset);
                if (left < mTopTagItemOffset) {
                    mRecyclerView.smoothScrollBy(left - mTopTagItemOffset, 0);
                } else if (right + mTopTagItemOffset > BaseConstant.sScreenW) {
                    mRecyclerView.smoothScrollBy(right + mTopTagItemOffset - BaseConstant.sScreenW, 0);
                }

                // The smooth page change fires onPageSelected, which then re-selects and centres
                // the tag.
                mViewPager2.setCurrentItem(position, true);
            }
        });
    }

    /**
     * Calls preLoadData on the page at position and on each neighbour that exists. Example: with 5
     * pages, position 4 preloads pages 4 and 3. With a single page, position 0 takes the first
     * branch and preloads only page 0.
     */
    private void preloadData(int position) {
        // 滑动到当前页面，预加载当前页面和它的前后页面
        SLog.d(TAG, " onPageSelected preloadData:" + position);
        if (fragmentsList == null || fragmentsList.size() == 0) {
            return;
        }
        int size = fragmentsList.size();
        if (position < 0 || position >= size) {
            return;
        }

        if (position == 0) {
            HomeBaseItemFragment fragment = fragmentsList.get(position);
            fragment.preLoadData();
            int next = position + 1;
            if (next < size) {
                fragment = fragmentsList.get(next);
                if (fragment != null) {
                    fragment.preLoadData();
                }
            }
        } else if (position > 0 && position < size - 1) {
            fragmentsList.get(position).preLoadData();
            int before = position - 1;
            if (before >= 0 && before < size) {
                HomeBaseItemFragment fragment = fragmentsList.get(before);
                if (fragment != null) {
                    fragment.preLoadData();
                }
            }
            int next = position + 1;
            if (next >= 0 && next < size) {
                HomeBaseItemFragment fragment = fragmentsList.get(next);
                if (fragment != null) {
                    fragment.preLoadData();
                }
            }
        } else if (position == size - 1) {
            // 到达最后position
            fragmentsList.get(position).preLoadData();
            int before = position - 1;
            if (before >= 0) {
                HomeBaseItemFragment fragment = fragmentsList.get(before);
                if (fragment != null) {
                    fragment.preLoadData();
                }
            }
        }

    }

    @Override
    public void pageClickReport(String page_name, String element_name, String label_id) {
        AppEventReportUtils.getInstance().App_PageClick_Report(new AppEventBeanBuilder()
                .label_id(label_id).page_name(page_name).element_name(element_name).build());
    }

    private void changTabLabelReport(int position, int source) {
        // Selections made while the fragment is not resumed, such as the rebuild's
        // setCurrentItem(0) before resume, are not reported.
        if (!isResumed()) {
            return;
        }
        if (mTopTagAdapter == null) {
            return;
        }
        List<HomeTopResultBean> list = mTopTagAdapter.getData();
        if (list == null || list.size() == 0) {
            return;
        }
        if (position < 0 || position >= list.size()) {
            return;
        }
        HomeTopResultBean resultBean = list.get(position);
        if (resultBean == null) {
            return;
        }
        // The reported label id is the tag's typeId as a string, with the fixed element name
        // "Label".
        String labelId = String.valueOf(resultBean.getTypeId());
        pageClickReport(AppEventReportUtils.getInstance().Home_Page, "Label", labelId);
    }


    @Override
    protected PromptLayoutHelper.onPromptListener onPromptListener() {
        return new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int flag) {
                // 重新加载数据
                showLoadingLayout();
                BaseHanlder.mainHanlder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 500);
            }

            @Override
            public boolean isFooterPrompt() {
                return false;
            }

            @Override
            public void showFooterLoading() {
            }

            @Override
            public void showFooterNoMore() {
            }

            @Override
            public void showFooterError() {

            }

            @Override
            public void hideFooter() {
            }

        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (fragmentsList != null && !fragmentsList.isEmpty()) {
                HomeBaseItemFragment homeBaseItemFragment = fragmentsList.get(0);
                homeBaseItemFragment.nativeAdDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getPageName() {
        return "";
    }
}
