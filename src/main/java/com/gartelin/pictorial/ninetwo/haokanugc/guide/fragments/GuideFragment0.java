/*
 * Shows a static first guide page. It only supplies the layout fragment_guidedialog_page0 and
 * leaves every view, listener and setup hook of Base92Fragment empty, so it holds no state and
 * handles no clicks.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.guide.fragments;

import android.view.View;

import androidx.annotation.Nullable;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Fragment;

public class GuideFragment0 extends Base92Fragment {
    public GuideFragment0() {

    }

    @Override
    protected void initView(@Nullable View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guidedialog_page0;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initOthers() {

    }
}
