/*
 * Hosts a discovery story view inside a view container that manages a stack of views. initView
 * looks both views up, and the first onResume initializes the story view with scheme arguments and
 * attaches it to the container; later resumes and pauses are forwarded to the container. A
 * push-scheme refresh that arrives before the views exist is stored in two flags and replayed on
 * the next onResume. On back, when the container's top view is a StoryView it asks the host
 * activity to switch to the story tab.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.gartelin.base.log.LogHelper;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.Base92Fragment;
import com.gartelin.pictorial.ninetwo.haokanugc.home.PreloadHomeData;
import com.gartelin.pictorial.ninetwo.managers.GuideManager;
import com.gartelin.pictorial.ninetwo.views.container.BaseViewContainer;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.gartelin.pictorial.utils.BarConfig;

public final class FindStoryFragment extends Base92Fragment {
    private String TAG = "FindStoryFragment";

    private BaseViewContainer findViewContainer;

    private PreinstallFindStoryView findStoryView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_story_layout;
    }

    @Override
    protected void initView(View view) {
        setLazyMode(true);

        findStoryView = view.findViewById(R.id.findStoryView);
        findViewContainer = view.findViewById(R.id.findViewContainer);
    }

    @Override
    protected void initOthers() {
        PreloadHomeData.preload();
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Returns false when the fragment is not resumed or not shown, and false after switching tabs
     * when the top view is a StoryView; any other top view gives true.
     */
    @Override
    public boolean onBackPressed() {
        LogHelper.d(TAG, "onBackPressed");
        if (!isResumed()) {
            return false;
        }
        if (!isShow()) {
            return false;
        }
        // 顶部是story时，切换到story tab
        if (findViewContainer.getTopView() instanceof StoryView) {
            LogHelper.d(TAG, "onBackPressed");
            FragmentActivity activity = getActivity();
            // Casts the host to PictorialSlideActivity to reach its main fragment.
            if (activity != null) {
                ((PictorialSlideActivity) activity).getMainFragment().changeToStoryTab();
            }
            return false;
        } else {
            LogHelper.d(TAG, "onBackPressed topView SearchView");
            return true;
        }
    }

    @Override
    public void pageViewShowReport() {

    }

    @Override
    public void adjustBottomPaddingByNavigationBarShowed(BarConfig config) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both views stay null until initView has run, so an early resume does nothing.
        if (findViewContainer == null || findStoryView == null) {
            return;
        }
        findViewContainer.setVisibility(View.VISIBLE);

        findViewContainer.onResume();
        findStoryView.reportImgExposure();
        // Replays the stored refresh with mode 2, where a direct call uses mode 1, and clears the
        // flag so it runs only once.
        if (isRefreshPushSchemeData) {
            findStoryView.onRefreshPushSchemeData(2, isWithImageId);
            isRefreshPushSchemeData = false;
        }

        // Runs on the first resume only. getInt returns 0 for an absent key, so fromSchemeType is
        // null only when the fragment has no arguments at all.
        if (isFirstTimeShow) {
            String keywords = null;
            Bundle bundle = getArguments();
            Integer fromSchemeType = null;
            if (bundle != null) {
                fromSchemeType = bundle.getInt("fromSchemeType");
            }

            Context context = getContext();
            if (context != null) {
                // The flag below is cleared whether or not a context was available, so this setup
                // is tried only on the first resume.
                findStoryView.initArgsWithScheme((Base92Activity) context, 1, null, null, 1, fromSchemeType);
                findViewContainer.initWithNavigatorView(findStoryView);
            }

            isFirstTimeShow = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (findViewContainer == null || findStoryView == null) {
            return;
        }
        findViewContainer.onPause();
    }

    @Override
    public void onDestroy() {
        // Tears down the story view and closes all guide windows before the base class destroys
        // the fragment.
        if (findStoryView != null) {
            findStoryView.onDestory();
        }
        GuideManager.getInstance().closeAllWindow();
        super.onDestroy();
    }

    @Override
    public void disappearViews() {
        super.disappearViews();
        findViewContainer.onPause();
    }

    public final void makeCurrentPageToTop() {
        if (findStoryView != null) {
            // Index 0 is the first page of the story view.
            findStoryView.scrollToIndex(0);
        }
    }

    public final void scrollToDefiniteImageIdPage() {
        if (findStoryView != null) {
            findStoryView.scrollToImageIdPage();
        }
    }

    /**
     * Set together with isWithImageId when a refresh arrives before the story view exists, and
     * cleared after onResume replays it.
     */
    private boolean isRefreshPushSchemeData;

    private boolean isWithImageId;

    // 视图尚未创建时先记下，等onResume再刷新
    public final void refreshPushSchemeData(boolean isWithId) {
        LogHelper.d("PictorialSlideActivity", "isWithId:" + isWithId);
        // Before initView the request is only recorded; once the view exists it refreshes at once
        // with mode 1.
        if (findStoryView == null) {
            isRefreshPushSchemeData = true;
            isWithImageId = isWithId;
        } else {
            if (findStoryView != null) {
                findStoryView.onRefreshPushSchemeData(1, isWithId);
            }
        }
    }

}
