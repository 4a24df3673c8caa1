/*
 * Shows a guide page whose tv_know button asks the host to close the guide dialog through
 * CloseGuideDialogCallback.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.guide.fragments;

import android.view.View;

import androidx.annotation.Nullable;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Fragment;

public class GuideFragment1 extends Base92Fragment {
    private CloseGuideDialogCallback closeGuideDialogCallback;

    /**
     * Used when the system recreates the page; with no callback set, a tap on tv_know does
     * nothing.
     */
    public GuideFragment1() {

    }

    public GuideFragment1(CloseGuideDialogCallback callback) {
        closeGuideDialogCallback = callback;
    }

    @Override
    protected void initView(@Nullable View view) {
        // The callback is checked on each tap, so a page built without one simply ignores the
        // button.
        view.findViewById(R.id.tv_know).setOnClickListener(view1 -> {
            if (closeGuideDialogCallback != null) {
                closeGuideDialogCallback.close();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guidedialog_page1;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initOthers() {

    }

}
